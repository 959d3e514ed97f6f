/*
 * Checks that NoticeDetailActivity shows a notice's title and time from its launch extras, and
 * that tapping the image opens BigImageActivity with the relative url joined onto the selected
 * server's file address.
 */
package com.smart.community.cloudtalk.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.BigImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    @Test
    public void relativeAttachmentOpensFromTheCurrentServersFileUrl() {
        // ConfigManage must be initialised before getInstance is used. The server is chosen before
        // the activity is built because the expected image URL comes from that server's config.
        ConfigManage.init(RuntimeEnvironment.getApplication());
        ConfigManage.getInstance().setCurrentServerConfig(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("noticeTitle", "Water off").putExtra("createTime", "2026-12-17 09:30:00")
                .putExtra("url", "notice/1.jpg");
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        assertEquals("Water off", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The time is expected with three spaces between the date part and the clock part, where
        // the extra has a single space.
        assertEquals("2026-12-17   09:30:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.iv_img).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18003/icloud/file/notice/1.jpg", next.getStringExtra("imageUrl"));
    }
}
