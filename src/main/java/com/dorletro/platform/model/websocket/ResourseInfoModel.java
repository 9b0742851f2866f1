/*
 * Public, unvalidated fields describing one resource entry.
 */
package com.dorletro.platform.model.websocket;

public class ResourseInfoModel {

    public String rId;
    public String rName;
    public int rType;
    public String rUrl;
    public int pages;
    public String resolution;

}
