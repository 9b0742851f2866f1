// Stand-in for the BokeCC board line point (com.bokecc.sskt.base.doc.LinePoint): a point of a
// stroke in document-relative coordinates (0..1).
package com.bokecc.sskt.base.doc;

public class LinePoint {
    private final String drawId;
    private final float x;
    private final float y;

    public LinePoint(String drawId, float x, float y) {
        this.drawId = drawId;
        this.x = x;
        this.y = y;
    }
}
