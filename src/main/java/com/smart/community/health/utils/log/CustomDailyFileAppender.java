package com.smart.community.health.utils.log;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

import java.io.File;
import java.io.IOException;

/**
 * A daily log file that also deletes the files in its folder older than the days to keep, when it
 * is set up and then once a day.
 */
public class CustomDailyFileAppender extends DailyRollingFileAppender {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private int keepDays = 7;
    private long lastCleanup;

    public CustomDailyFileAppender(Layout layout, String fileName, String datePattern) throws IOException {
        super(layout, fileName, datePattern);
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
        cleanup();
    }

    @Override
    protected void subAppend(LoggingEvent event) {
        if (System.currentTimeMillis() - lastCleanup > DAY) {
            cleanup();
        }
        super.subAppend(event);
    }

    private void cleanup() {
        lastCleanup = System.currentTimeMillis();
        File dir = getFile() == null ? null : new File(getFile()).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && lastCleanup - f.lastModified() > keepDays * DAY) {
                f.delete();
            }
        }
    }
}
