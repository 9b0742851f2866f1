/*
 * Holds one courseware file of a course: its names, extension, type name and preview address.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * One courseware file of a course. The name shown is cName, else eName, else fileName, followed by
 * fileExt.
 */
public class CoursewaresBean implements Serializable {
    /**
     * Gson maps this field to the JSON key cName; the getter is getCName.
     */
    private String cName;
    private String eName;
    private String fileName;
    private String fileExt;
    /**
     * Read-only, like cName and eName, while fileName, fileExt and previewUrl have setters.
     */
    private String coursewareTypeName;
    private String previewUrl;

    public String getCName() {
        return cName;
    }

    public String getEName() {
        return eName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getCoursewareTypeName() {
        return coursewareTypeName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
