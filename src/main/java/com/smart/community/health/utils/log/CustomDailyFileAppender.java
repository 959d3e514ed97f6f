package com.smart.community.health.utils.log;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;

import java.io.File;
import java.io.IOException;

/**
 * The daily log file appender, which also keeps only the last keepDays days of log files in its
 * folder.
 */
public class CustomDailyFileAppender extends DailyRollingFileAppender {

  public CustomDailyFileAppender(Layout layout, String filename, String datePattern) throws IOException {
    super(layout, filename, datePattern);
  }

  /** Deletes the files of the log folder last written more than days days ago. */
  public void setKeepDays(int days) {
    File[] files = new File(getFile()).getParentFile().listFiles();
    long oldest = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isFile() && file.lastModified() < oldest) {
        file.delete();
      }
    }
  }
}
