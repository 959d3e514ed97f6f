/*
 * Sets up log4j on Android with the root level at DEBUG, message-only logcat output, the
 * configurator's own file appender off, then a CustomDailyFileAppender on the root logger writing
 * to a file named after today's date. setKeepDays and setFilePattern only take effect when called
 * before configure, which reads both once.
 */
package com.smart.community.health.utils.log;

import android.content.Context;
import android.os.Environment;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class CustomLogConfigurator {

  /**
   * Passed to the daily appender by configure.
   */
  private int keepDays = 7 ; //保留多少天的日志文件

  private String filePattern = "%d{yyy-MM-dd HH:mm:ss} %p %t %l %m%n" ;
  public void setFilePattern(String filePattern) {
    this.filePattern = filePattern;
  }

  public void setKeepDays(int keepDays) {
    this.keepDays = keepDays;
  }

  public void configure(Context context){

    LogConfigurator logConfigurator = new LogConfigurator();

    // 得到当前年月日
    SimpleDateFormat smd = new SimpleDateFormat("yyyyMMdd");
    String time = smd.format(new Date(System.currentTimeMillis()));

    // The name is the current date as yyyyMMdd plus ".log", placed under the external cache dir
    // and package folder when storage is mounted, otherwise under the app's data folder.
    String fileName = File.separator + "log" + File.separator + time + ".log";
    if (isSdcardMounted()) { //sdcard加载成功
      fileName = context.getExternalCacheDir() + File.separator + context.getPackageName() + fileName;
    } else {
      fileName = "//data" + "//data" + "//" + context.getPackageName() + fileName;
    }
    logConfigurator.setFileName(fileName);

    logConfigurator.setRootLevel(Level.DEBUG);

    //设置日志文件格式
    logConfigurator.setFilePattern(filePattern);
    //设置控制台打印日志格式
    logConfigurator.setLogCatPattern("%m%n");
    //设置是否使用控制台日志appender
    logConfigurator.setUseLogCatAppender(true);
    //设置是否使用文件系统日志appender
    logConfigurator.setUseFileAppender(false);
    //设置是否重置
    logConfigurator.setResetConfiguration(true);
    logConfigurator.setInternalDebugging(false);

    logConfigurator.setLevel("org.apache", Level.INFO);

    // Reset is enabled, so this call clears earlier appenders; the daily appender is added after
    // it and so survives.
    logConfigurator.configure();

    CustomDailyFileAppender rfAppender = null;
    try {
      // The appender gets the same pattern as the file pattern and the date pattern
      // "yyyyMMdd'.log'".
      rfAppender = new CustomDailyFileAppender(new PatternLayout(filePattern), fileName, "yyyyMMdd'.log'");

    } catch (IOException e) {
      e.printStackTrace();
    }

    if(rfAppender != null) {
      rfAppender.setKeepDays(keepDays);
    }
    Logger.getRootLogger().addAppender(rfAppender);
  }

  /**
   * 判断内存卡是否可用
   *
   * @return
   */
  private boolean isSdcardMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? true : false;
  }


}
