/*
 * Full-screen image viewer whose source depends on the int extra type. Type 1 decodes a content
 * Uri from imageUri into a Bitmap. Type 2 loads imageUrl with Glide and puts the current server's
 * file URL in front of relative paths. Any other type leaves the view empty, and tapping the image
 * closes the activity.
 */
package com.smart.community.cloudtalk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;

public class BigImageActivity extends BaseActivity {


    /**
     * Filled in by BigImageActivity_ViewBinding, so it stays null until that binding has run.
     */
    ImageView ivBigImage;


    @Override
    protected void initData() {
        Intent intent = getIntent();
        int type=intent.getIntExtra("type",0);
        if (type==1){
            try {
                Uri imageUri = Uri.parse(intent.getStringExtra("imageUri"));
                // The stream is closed in finally even if decoding throws; any failure, including
                // a missing extra or an unreadable Uri, is only printed and the image stays blank.
                InputStream in = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                ivBigImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (type==2){
            String imageUrl = intent.getStringExtra("imageUrl");
            String url;
            // For example photos/a.jpg becomes the file URL followed by photos/a.jpg, while a
            // value starting with http is used unchanged; a missing imageUrl extra makes
            // startsWith throw.
            if (!imageUrl.startsWith("http")) {
                url = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl() + imageUrl;
            } else {
                url = imageUrl;
            }
            // If loading fails, the photoalbum drawable is shown instead.
            Glide.with(context).load(url).error(R.drawable.photoalbum).into(ivBigImage);
        }


    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }


    @Override
    protected void initView() {

    }
}
