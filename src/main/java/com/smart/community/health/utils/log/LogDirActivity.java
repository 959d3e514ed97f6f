/*
 * Lists the entries of a log directory and opens a tapped file in LogDetailActivity, passing its
 * path as the "path" extra. The directory defaults to the external-cache path that
 * CustomLogConfigurator writes to when storage is mounted. A non-empty "filePath" intent extra
 * replaces it, and so does a path typed into the text field when the button is pressed, which also
 * reloads the list.
 */
package com.smart.community.health.utils.log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogDirActivity extends Activity {

  private LocalLogAdapter adapter;
  private EditText et ;
  private String filePath ;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_local_log);

    // Matches the log folder used by CustomLogConfigurator when external storage is mounted.
    filePath =
            getExternalCacheDir() + File.separator + getPackageName() + File.separator + "log" ;
    String filePathTemp = getIntent().getStringExtra("filePath");
    //可以从别的界面传递日志文件路径过来
    if(!TextUtils.isEmpty(filePathTemp)) filePath = filePathTemp ;

    et = (EditText)findViewById(R.id.et);
    // The active path is shown as a hint, so the field stays empty until the user types.
    et.setHint(filePath);
    ((Button) findViewById(R.id.bt)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String filePathTemp = et.getText().toString() ;
        // Empty input is ignored and the current path and list stay as they are.
        if(!TextUtils.isEmpty(filePathTemp)) {
          filePath = filePathTemp ;
          setData();
        }
      }
    });
    RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
    adapter = new LocalLogAdapter();
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current list, the one set by the latest setData call.
        File file = (File) adapter.getData().get(position);
        startActivity(new Intent(LogDirActivity.this, LogDetailActivity.class).putExtra("path",file.getPath()));
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    setData();
  }

  private void setData() {

    // Rebuilds the list from disk on every call; entries appear in the order listFiles returns
    // them, which is not sorted.
    File fileDir = new File(filePath);
    List<File> data = new ArrayList<>();
    if (fileDir.exists()){
      // listFiles also returns null when an I/O error occurs, which leaves the list empty.
      File[] files = fileDir.listFiles();
      // listFiles() 对非目录返回 null
      if (files != null) {
        data = Arrays.asList(files);
      }
    }

    // An empty or missing directory clears the adapter's previous list.
    if(data.size() > 0) {
      adapter.setNewData(data);
    } else {
      adapter.setNewData(new ArrayList<File>());
    }
  }

  class LocalLogAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    LocalLogAdapter() {
      // Each row uses item_local_log and shows the entry's name and full path.
      super(R.layout.item_local_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, File file) {
      helper.setText(R.id.name, file.getName())
              .setText(R.id.path, file.getPath());
      if(!file.isDirectory())helper.addOnClickListener();
    }
  }
}
