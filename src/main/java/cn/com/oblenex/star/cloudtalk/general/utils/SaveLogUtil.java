/*
 * Appends log lines to log.txt in a Log folder on external storage, away from the calling thread.
 * A lazily created singleton empties the file when it is first built. saveLogToFile tags each
 * message with the calling class and method and queues it on one static single-thread executor. As
 * a result, lines are handled in call order and only that thread touches the buffer, which reaches
 * the file in batches.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveLogUtil {

    private final static String TAG= "SaveLogUtil";
    private final static String PATH= Environment.getExternalStorageDirectory().getPath()+"/Log/";
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static volatile SaveLogUtil saveLogUtil;
    private final int FILE_SIZE = 10*1024*1024;
    /**
     * Number of characters buffered before a batch is written. Shorter contents stay in memory
     * until a later line pushes the buffer past this limit.
     */
    private final int CACHE_SIZE = 50000;
    private StringBuffer tempContent = new StringBuffer();
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Runs once per process: it creates the folder if needed, then deletes and recreates log.txt,
     * so logs from earlier runs are discarded.
     */
    private SaveLogUtil(){

        File file = new File(PATH);
        if (!file.exists()){
            file.mkdirs();
        }
        File file2 = new File(PATH+"log.txt");
        try {
            if (!file2.exists()){
                file2.createNewFile();
            }else{
                file2.delete();
                file2.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static SaveLogUtil getInstance(){

        if (saveLogUtil == null){
            synchronized(SaveLogUtil.class){
                if (saveLogUtil == null){
                    saveLogUtil = new SaveLogUtil();
                }
            }
        }
        return saveLogUtil;
    }


    public void saveLogToFile(String lev, String msg){

        MyRunnable myRunnable = new MyRunnable();
        // createMessage has to run here on the caller's thread, because it reads the current
        // stack.
        myRunnable.setArgs(lev,createMessage(msg));
        executorService.execute(myRunnable);
    }


    private static String createMessage(String log){

        // Depth 3 skips createMessage, saveLogToFile and the LogUtil method, landing on the code
        // that called LogUtil.
        StackTraceElement st = new Throwable().getStackTrace()[3];
        String className= st.getClassName();
        // Keeps only the simple name, so "a.b.Foo" becomes "Foo". Without a dot, lastIndexOf gives
        // -1 and the whole name is kept.
        className= className.substring(className.lastIndexOf(".")+1);
        String methodName= st.getMethodName();
        StringBuilder buffer = new StringBuilder();
        buffer.append(className).append(".").append(methodName).append("(): ").append(log);
        return buffer.toString();
    }


    private class MyRunnable implements Runnable{

        private String logType;
        private String content;

        public void setArgs(String lev,String msg){
            this.logType= lev;
            this.content= msg;
        }

        @Override
        public void run() {
            File file = new File(PATH+"log.txt");
            if (file.isFile()){
                FileWriter fw = null;

                try {
                    long  fileLen= file.length();
                    // Past 10 MiB the file is cleared, and this line is dropped because the method
                    // returns before buffering it.
                    if (fileLen > FILE_SIZE){
                        fw = new FileWriter(file,false);
                        fw.write("");   //如果日志文件超过规定大小，那么会清空原来的内容
                        fw.flush();
                        fw.close();
                        return;
                    }
                    // The timestamp is taken when the task runs, not when the message was logged.
                    content= sdf.format(new Date(System.currentTimeMillis()))+":"+this.logType+":"+ this.content+ "\n";
                    tempContent.append(content);
                    int content_len= tempContent.length();
                    // For example, with 49,990 characters buffered, a 20-character line makes
                    // 50,010, which exceeds 50000 and writes the whole buffer at once.
                    if (content_len > CACHE_SIZE){
                        fw = new FileWriter(file,true);
                        BufferedWriter bw = new BufferedWriter(fw);
                        bw.write(tempContent.toString());
                        bw.flush();
                        bw.close();
                        tempContent.setLength(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                // When log.txt is absent or not a regular file, the line goes only to logcat and
                // is lost.
                Log.d(TAG,"Log File not exist!");
            }
        }
    }

}
