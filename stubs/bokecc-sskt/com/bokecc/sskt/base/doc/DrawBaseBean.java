// Stand-in for the BokeCC board drawing bean (com.bokecc.sskt.base.doc.DrawBaseBean).
package com.bokecc.sskt.base.doc;

public class DrawBaseBean {
    private int pusherType;
    private String currentFileName;
    private int currentPage;
    private String currentDocId;
    private int drawWidth;
    private int drawHeight;
    private String currentColor;
    private float currentSize;
    private String currentDrawId;

    public void setPusherType(int pusherType) {
        this.pusherType = pusherType;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public void setCurrentDrawId(String currentDrawId) {
        this.currentDrawId = currentDrawId;
    }
}
