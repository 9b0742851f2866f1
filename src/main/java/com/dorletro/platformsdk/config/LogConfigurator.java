/*
 * Sets up logback in code. init wipes any existing configuration, then attaches a daily rolling
 * file appender and a logcat appender to the root logger, both sharing one encoder. Every level
 * from TRACE upward goes to both outputs.
 */
package com.dorletro.platformsdk.config;

import android.os.Environment;
import android.text.TextUtils;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.io.File;

import org.slf4j.LoggerFactory;

public class LogConfigurator {
    /**
     * Built once when the class loads, under the external storage root.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "acmeapp" + File.separator + "log";
    public static final String PLATFORM_LOG_RREFIX = "p";
    public static void init() {
        configureLogbackDirectly(LOG_DIR, PLATFORM_LOG_RREFIX);
    }

    private static void configureLogbackDirectly(String path, String prefix) {
        try {
            LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
            // reset() drops the appenders and levels configured before, so calling init again
            // replaces the outputs rather than adding duplicates.
            lc.reset();
            RollingFileAppender<ILoggingEvent> rfAppender = new RollingFileAppender<>();
            rfAppender.setAppend(true);
            rfAppender.setContext(lc);
            // A non-empty prefix gets an underscore, so "p" names files as p_ followed by eight
            // date digits and .log.
            if (!TextUtils.isEmpty(prefix)) {
                prefix = prefix + "_";
            } else {
                prefix = "";
            }

            // rolling policies need to know their parent
            // it's one of the rare cases, where a sub-node knows about its parent
            TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<>();
            // No file name is set on the appender, so logback writes the current day directly to
            // the file this pattern produces.
            rollingPolicy.setFileNamePattern(path + "/" + prefix + "%d{yyyyMMdd}.log");
            // Keeps three days of files; setCleanHistoryOnStart also removes older ones each time
            // this runs.
            rollingPolicy.setMaxHistory(3);
            rollingPolicy.setCleanHistoryOnStart(true);

            rollingPolicy.setParent(rfAppender);
            rollingPolicy.setContext(lc);
            rollingPolicy.start();

            rfAppender.setRollingPolicy(rollingPolicy);

            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n \n");
            encoder.setContext(lc);
            encoder.start();

            rfAppender.setEncoder(encoder);
            rfAppender.start();

            LogcatAppender logcatAppender = new LogcatAppender();
            logcatAppender.setContext(lc);
            // The same encoder instance formats both the file output and the logcat output.
            logcatAppender.setEncoder(encoder);
            logcatAppender.setName("logcat1");
            logcatAppender.start();

            //root
            Logger root = (Logger) LoggerFactory.getLogger("ROOT");
            root.setLevel(Level.TRACE);
            root.addAppender(rfAppender);
            root.addAppender(logcatAppender);
        } catch (Exception e) {
        }
    }

}
