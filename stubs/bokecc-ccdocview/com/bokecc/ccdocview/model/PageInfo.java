// Stand-in for the BokeCC document page bean (com.bokecc.ccdocview.model.PageInfo). A new page is
// the whiteboard page ("WhiteBorad", the id DocView checks for), page 0, with no picture.
package com.bokecc.ccdocview.model;

public class PageInfo {
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private int pageIndex;
    private String picUrl = "#";
    private int docMode;
    private boolean useSDK;

    public PageInfo() {
    }

    public String getDocId() {
        return docId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getDocMode() {
        return docMode;
    }

    public boolean isUseSDK() {
        return useSDK;
    }
}
