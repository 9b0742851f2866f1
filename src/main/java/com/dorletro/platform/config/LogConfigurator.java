/*
 * Replaces the logback setup with a fixed one: it resets the shared logger context, builds a daily
 * rolling file appender under Config.LOG_DIR and a logcat appender, gives both one pattern encoder
 * and attaches them to the root logger at TRACE. Each call to confifure repeats the whole setup,
 * so the last type passed decides the file name prefix.
 */
package com.dorletro.platform.config;

import android.text.TextUtils;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import org.slf4j.LoggerFactory;

public class LogConfigurator {


    /**
     * 日志配置
     * @param type 日志类型用作区分
     * */
    public static void confifure(String type) {
        // The directory always comes from Config.LOG_DIR; type only changes the file name prefix.
        configureLogbackDirectly(Config.LOG_DIR,type);
    }

    private static void configureLogbackDirectly(String dir,String type) {
        try {
            // reset the default context (which may already have been
            // initialized)
            // since we want to reconfigure it
            LoggerContext loggerContext = (LoggerContext) LoggerFactory
                    .getILoggerFactory();

            // reset detaches and stops appenders attached earlier, so calling this setup again
            // does not leave duplicate appenders on the root logger.
            loggerContext.reset();

            // setup FileAppender
            RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<ILoggingEvent>();
            appender.setAppend(true);
            appender.setContext(loggerContext);
            String prefix = "";
            // A null or empty type gives no prefix, while type "p" gives files named p_ followed
            // by the yyyyMMdd date and .log.
            if(!TextUtils.isEmpty(type)){
                prefix = type+"_";
            }
            TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
            // The appender has no file of its own, so the active file name comes from this pattern
            // and changes each day.
            rollingPolicy.setFileNamePattern(dir + "/" + prefix + "%d{yyyyMMdd}.log");
            // Keeps three days of files, and cleanHistoryOnStart deletes older ones when the
            // policy starts, not only when it rolls over.
            rollingPolicy.setMaxHistory(3);
            rollingPolicy.setCleanHistoryOnStart(true);
            // The policy needs its parent appender before start is called, and the appender must
            // be given the started policy before it starts itself.
            rollingPolicy.setParent(appender);
            rollingPolicy.setContext(loggerContext);
            rollingPolicy.start();
            appender.setRollingPolicy(rollingPolicy);

            // shared by the file and logcat appenders
            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
            encoder.setContext(loggerContext);
            encoder.start();

            appender.setEncoder(encoder);
            // The encoder and the rolling policy are both started before this, because the
            // appender needs them at start.
            appender.start();

            // setup LogcatAppender
            LogcatAppender logcatAppender = new LogcatAppender();
            logcatAppender.setContext(loggerContext);
            logcatAppender.setEncoder(encoder);
            logcatAppender.setName("logcat1");
            logcatAppender.start();

            // add the newly created appenders to the root logger;
            // qualify Logger to disambiguate from org.slf4j.Logger
            Logger root = (Logger) LoggerFactory.getLogger("ROOT");
            // TRACE lets every event reach both appenders.
            root.setLevel(Level.TRACE);
            root.addAppender(appender);
            root.addAppender(logcatAppender);

        } catch (Exception e) {
        }
    }
}
