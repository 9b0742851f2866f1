/*
 * Serializable description of one courseware file: its type name, cName, eName, file name,
 * extension and preview URL.
 */
package com.dorletro.platformsdk.model;

import java.io.Serializable;

public class CoursewaresModel implements Serializable {

    /**
     * 课件类型名称
     */
    public String coursewareTypeName;
    public String cName;
    public String eName;
    public String fileExt;
    public String fileName;
    public String previewUrl;

}
