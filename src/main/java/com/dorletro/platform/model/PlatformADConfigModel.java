/*
 * Holds the advertising configuration: a class type number plus lists of resource addresses kept
 * separately per client platform.
 */
package com.dorletro.platform.model;

import java.util.List;

/**
 * 课前载入阶段等待广告配置
 *
 */

public class PlatformADConfigModel {

    /**
     * Android : ["http://127.0.0.1:9010/dowply_2/20180928/345a968309f84ec1a1c086602d2afed2.jpg"]
     * Ipad : []
     * Iphone : []
     * Apad : []
     * Web : []
     */

    public Resource Resource;
    /**
     * Resource : {"Android":["http://127.0.0.1:9010/dowply_2/20180928/345a968309f84ec1a1c086602d2afed2.jpg"],"Ipad":[],"Iphone":[],"Apad":[],"Web":[]}
     * ClassType : 4
     */

    public long ClassType;

    /**
     * This inner class is not static, so it can only be created through an enclosing
     * PlatformADConfigModel. Any list may be empty.
     */
    public class Resource {
        public List<String> Android;
        public List<String> Ipad;
        public List<String> Iphone;
        public List<String> Apad;
        public List<String> Web;
    }
}
