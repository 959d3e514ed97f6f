package com.smart.community.health.utils.log;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.community.cloudtalk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Shows the text of the file whose path arrives in the "path" extra.
 */
public class LogDetailActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_log_detail);
    TextView tv = (TextView) findViewById(R.id.tv);
    //读取传过来的日志文件路径
    String path = getIntent().getStringExtra("path");
    // Without a path the TextView keeps its layout text.
    if (!TextUtils.isEmpty(path))tv.setText(readTxtFile(path));
  }
  /**
   * 读取文本文件中的内容
   *
   * @param strFilePath
   * @return
   */
  public String readTxtFile(String strFilePath) {
    ArrayList<String> list = new ArrayList<String>();
    String path = strFilePath;
    // 打开文件
    File file = new File(path);
    // 如果path是传递过来的参数，可以做一个非目录的判断
    if (file.isDirectory()) {
      // A directory shows a toast and yields "".
      Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
    } else {
      try {
        InputStream inputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(
                inputStream);
        BufferedReader bufferedReader = new BufferedReader(
                inputStreamReader);

        // 分行读取
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
          // Each line gets two newlines, and the lines are joined as they are, for example lines a and b
          // give "a\n\nb\n\n". The whole file is held in memory.
          list.add(line + "\n\n");
        }
        inputStream.close();
      } catch (FileNotFoundException e) {
        Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
      } catch (IOException e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
    return TextUtils.join("", list);
  }
}
