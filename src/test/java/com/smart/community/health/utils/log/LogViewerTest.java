/*
 * Drives the log viewer under Robolectric. The first test writes a line through Log4jUtils, opens
 * LogDirActivity, clicks the only listed file and opens LogDetailActivity with the intent that
 * click started. The second test skips the list and hands LogDetailActivity a file path directly
 * through the "path" extra.
 */
package com.smart.community.health.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.LogManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A line that Log4jUtils writes is listed in the log folder and shown in full. */
@RunWith(RobolectricTestRunner.class)
public class LogViewerTest {

    @Test
    public void logFileListedAndShown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Log4jUtils.getInstance(RuntimeEnvironment.getApplication()).setKeepDays(7).setCaughtException(false, null).init();
        Log4jUtils.i("door opened at gate 3");
        // Shutting down log4j flushes and closes its appenders, so the line is on disk before the
        // viewer reads it.
        LogManager.shutdown();

        LogDirActivity dir = Robolectric.setupActivity(LogDirActivity.class);
        RecyclerView list = dir.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt(0) would have no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        Intent shown = shadowOf(dir).getNextStartedActivity();
        LogDetailActivity detail = Robolectric.buildActivity(LogDetailActivity.class, shown).setup().get();
        String text = ((TextView) detail.findViewById(R.id.tv)).getText().toString();
        assertTrue(text, text.contains("door opened at gate 3"));
    }

    @Test
    public void logLinesShownAsWritten() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two.log");
        Files.write(log.toPath(), "first\nsecond\n".getBytes());
        LogDetailActivity detail = Robolectric.buildActivity(LogDetailActivity.class, new Intent().putExtra("path", log.getPath())).setup().get();
        // Each line read is shown followed by an extra blank line, so two lines give
        // "first\n\nsecond\n\n".
        assertEquals("first\n\nsecond\n\n", ((TextView) detail.findViewById(R.id.tv)).getText().toString());
    }
}
