// Stand-in for the BokeCC board text bean (com.bokecc.sskt.base.doc.DrawTextBean).
package com.bokecc.sskt.base.doc;

public class DrawTextBean extends DrawBaseBean {
    private String label;
    private float x;
    private float y;
    private int width;
    private int height;
    private int ppt_width;
    private int ppt_Height;
    private int textSize;

    public DrawTextBean() {
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPpt_width(int ppt_width) {
        this.ppt_width = ppt_width;
    }

    public void setPpt_Height(int ppt_Height) {
        this.ppt_Height = ppt_Height;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
