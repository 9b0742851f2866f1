// Stand-in for Aliyun HA (com.alibaba.ha.adapter): the settings HA is started with.
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public String appKey;
    public String appSecret;
    public String appVersion;
    public String channel;
    public String userNick;
    public String rsaPublicKey;
    public Application application;
    public Context context;
    public boolean isAliyunos;
}
