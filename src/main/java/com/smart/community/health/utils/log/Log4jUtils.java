/*
 * Wraps log4j with static info and error shortcuts and acts as the process-wide handler for
 * uncaught exceptions. getInstance keeps the Context from its first call. Setters return the
 * shared instance so they can be chained before init, which configures the log files and, when
 * capture is on, installs this object as the default handler while remembering the one it
 * replaces. On a crash it logs the throwable on the root logger, runs the callback, then hands the
 * exception to the previous handler.
 */
package com.smart.community.health.utils.log;

import android.content.Context;
import android.text.TextUtils;

import org.apache.log4j.Logger;

public class Log4jUtils implements Thread.UncaughtExceptionHandler {

  private final static boolean SWITCH_LOG = true; //是否开启log ，默认开启 ,全局只有这一个开关。
  private CustomLogConfigurator configurator;
  private CaughtExceptionCallback callback;
  private static Log4jUtils instance ;
  private Context mContext ;
  private boolean needCaught = true;
  private Thread.UncaughtExceptionHandler defaultHandler;


  private Log4jUtils(Context context) {
    mContext = context ;
    configurator = new CustomLogConfigurator();
  }

  public static Log4jUtils getInstance(Context context) {
    if (instance == null) {
      synchronized (Log4jUtils.class) {
        if (instance == null) {
          instance = new Log4jUtils(context);
        }
      }
    }
    return instance;
  }

  public void init()  {
    configurator.configure(mContext);
    //是否捕获未被try-catch的异常，默认捕获
    if (needCaught) {
      Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
      // Skipping itself means a second init does not make uncaughtException forward to itself over
      // and over.
      if (current != this) defaultHandler = current;
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  public Log4jUtils setKeepDays(int days){
    configurator.setKeepDays(days);
    // Returns the shared instance, which is this object once getInstance has run.
    return instance ;
  }

  public Log4jUtils setFilePattern(String filePattern){
    configurator.setFilePattern(filePattern);
    return instance ;
  }

  public static void i(String tag, Object object) {
    if (SWITCH_LOG) {
      getLogger(tag).info(object);
    }
  }

  public static void i(Object object) {
    if (SWITCH_LOG) {
      getLogger(null).info(object);
    }
  }

  public static void e(String tag, Object object) {
    if (SWITCH_LOG) {
      getLogger(tag).error(object);
    }
  }

  public static void e(Object object) {
    if (SWITCH_LOG) {
      getLogger().error(object);
    }
  }

  public static Logger getLogger(){
    return getLogger(null) ;
  }

  public static Logger getLogger(String name) {
   // A null or empty tag logs through the root logger; any other tag gets a named logger.
   return TextUtils.isEmpty(name) ? Logger.getRootLogger()  : Logger.getLogger(name) ;
  }

  /**
   * 捕获并记录未捕获的异常
   * @param thread
   * @param ex
   */
  @Override
  public void uncaughtException(Thread thread, Throwable ex) {

      // The exception type and stack trace are logged.
      getLogger().error(String.valueOf(ex), ex);

      // The callback runs after logging, then the previous default handler.
      if(callback != null){
        callback.caughtException(thread,ex);
      }
      if (defaultHandler != null) {
        defaultHandler.uncaughtException(thread, ex);
      }
  }

  /**
   * Must be called before init; setting need to false afterwards does not remove a handler already
   * installed.
   */
  public  Log4jUtils setCaughtException(boolean need,CaughtExceptionCallback callback){
    this.needCaught = need ;
    this.callback = callback ;
    return instance ;
  }

  /**
   * 捕获到未知异常回调接口
   */
  public interface CaughtExceptionCallback{
    void caughtException(Thread thread, Throwable ex);
  }

}
