// Stand-in for Aliyun HA TLog (com.alibaba.ha.adapter.service.tlog): log levels, lowest first.
package com.alibaba.ha.adapter.service.tlog;

public enum TLogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
