/*
 * Holds an area code and a node location plus a list of default nodes. Each default node has its
 * own area code, location and an is_abroad value that its constructor leaves null.
 */
package com.dorletro.platform.model;

import java.util.List;

/**
 * 节点选择model
 */
public class CCNetNodeModel {

    public String area_code; // 地区代码
    public String loc; // 节点

    public List<NodeDefaultModel> data; // 默认节点信息

    public static class NodeDefaultModel {

        public String area_code; // 地区代码
        public String loc; // 节点
        public Integer is_abroad;

        public NodeDefaultModel(String area_code, String loc) {
            this.area_code = area_code;
            this.loc = loc;
        }
    }
}
