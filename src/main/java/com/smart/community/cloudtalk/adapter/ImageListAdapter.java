/*
 * Gives a grid one ImageView per repair picture, reusing recycled views. Glide loads each
 * picture's path into its view and uses the photoalbum drawable as the error image.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * The photos of a repair in a grid. A path that is not a URL is fetched under the server's file
 * URL, as BigImageActivity does.
 */
public class ImageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RepairInfoRet.Pics> list;

    public ImageListAdapter(Context context, List<RepairInfoRet.Pics> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_image_layout, parent, false));
        String path = list.get(position).getImgPath();
        // Example: with file URL F, the path "a/1.jpg" is loaded from F + "a/1.jpg". A path that
        // already starts with "http", including "https", is kept as it is, and a null path is
        // passed on unchanged.
        if (path != null && !path.startsWith("http")) {
            path = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + path;
        }
        // Glide.with(context) ties the load to that context's lifecycle. Loading into a recycled
        // view replaces any earlier request for that view.
        Glide.with(context).load(path).error(R.drawable.photoalbum).into(view);
        return view;
    }
}
