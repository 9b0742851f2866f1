/*
 * Holds the fields of one document operation as a mutable bean with no logic of its own: every
 * field has a getter and a setter that return or store the value unchecked. Fields that are never
 * set keep Java defaults, so strings are null, numbers are 0 and useSDK is false. Nothing here
 * ties the fields to each other, so any agreement between them, such as page staying within
 * totalPage, is up to the code that fills the bean.
 */
package com.bokecc.ccdocview.model;

public class DocOperatorBean {

    /**
     * String identifiers and addresses, all null until set, so readers must cope with a bean whose
     * setters were not all called.
     */
    private String docId, userid, roomId, operation, url, pageTitle, recordId, fileName, picDomain, docRoomId;
    /**
     * Eight doubles in two groups of four, the outer leftR, topR, widthR and heightR and the
     * in-prefixed set; the two groups are independent and both start at 0.0.
     */
    private double leftR, topR, widthR, heightR, inLeftR, inTopR, inWidthR, inHeightR;
    /**
     * Plain ints with no range check; page and totalPage are set separately, so nothing stops page
     * from exceeding totalPage.
     */
    private int zIndex, display, totalPage, page, mode, pptDisplay;
    /**
     * Being a boolean, its getter is isUseSDK rather than getUseSDK, following the JavaBean
     * convention.
     */
    private boolean useSDK;

    public double getInLeftR() {
        return inLeftR;
    }

    public void setInLeftR(double inLeftR) {
        this.inLeftR = inLeftR;
    }

    public double getInTopR() {
        return inTopR;
    }

    public void setInTopR(double inTopR) {
        this.inTopR = inTopR;
    }

    public double getInWidthR() {
        return inWidthR;
    }

    public void setInWidthR(double inWidthR) {
        this.inWidthR = inWidthR;
    }

    public double getInHeightR() {
        return inHeightR;
    }

    public void setInHeightR(double inHeightR) {
        this.inHeightR = inHeightR;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPptDisplay() {
        return pptDisplay;
    }

    public void setPptDisplay(int pptDisplay) {
        this.pptDisplay = pptDisplay;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public double getLeftR() {
        return leftR;
    }

    public void setLeftR(double leftR) {
        this.leftR = leftR;
    }

    public double getTopR() {
        return topR;
    }

    public void setTopR(double topR) {
        this.topR = topR;
    }

    public double getWidthR() {
        return widthR;
    }

    public void setWidthR(double widthR) {
        this.widthR = widthR;
    }

    public double getHeightR() {
        return heightR;
    }

    public void setHeightR(double heightR) {
        this.heightR = heightR;
    }

    /**
     * The accessors keep the field's lowercase z as getzIndex and setzIndex, so any code that
     * finds them by name must use that exact spelling.
     */
    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDocRoomId(String docRoomId) {
        this.docRoomId = docRoomId;
    }

    public String getDocRoomId() {
        return docRoomId;
    }
}
