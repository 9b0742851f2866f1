/*
 * Groups integer constants in nested interfaces: MplatformType codes 101 to 108 for course
 * platform types, and ApiType codes 0 to 2 for the server environment.
 */
package com.dorletro.platform.model;

public class LksEnum {

    /**
     * 课程类型
     */
    public interface MplatformType {
        int Gensee = 101;
        int Webex = 102;
        int GenseeWebcast = 103;
        int Gensee2 = 104;
        int WangsuCloud = 105;
        int BokeCC = 106;
        int Agora = 107;
        int TXCloud = 108;
    }

    public interface ApiType {
        int RELEASE = 0; // 正式环境
        int ONLINE = 1;  // 线上环境
        int GROUP = 2;   // 组内测试
    }
}
