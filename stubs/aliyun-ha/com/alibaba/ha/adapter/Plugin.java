// Stand-in for Aliyun HA (com.alibaba.ha.adapter): the HA plugins that can be switched on.
package com.alibaba.ha.adapter;

public enum Plugin {
    tlog
}
