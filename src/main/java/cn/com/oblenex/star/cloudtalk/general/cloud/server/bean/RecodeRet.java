/*
 * Holds the record list beside BaseRet's result code; the list is stored and returned as given,
 * and is null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Record list reply.
 */
public class RecodeRet extends BaseRet {
    private List<RecodeInfo> list;

    public List<RecodeInfo> getList() {
        return list;
    }

    public void setList(List<RecodeInfo> list) {
        this.list = list;
    }
}
