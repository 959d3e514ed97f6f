/*
 * Keeps the file list beside BaseRet's result code, storing and returning it by reference; it is
 * null until setListFile runs.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Snapshot list reply; its elements are RecordSnapInfo.
 */
public class RecordSnapRet extends BaseRet {
    private List<RecordSnapInfo> listFile;

    public List<RecordSnapInfo> getListFile() {
        return listFile;
    }

    public void setListFile(List<RecordSnapInfo> listFile) {
        this.listFile = listFile;
    }
}
