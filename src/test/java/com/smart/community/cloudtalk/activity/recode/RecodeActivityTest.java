/*
 * Seeds the server from CloudSession.start with call logs, an unlock log and a snapshot, then
 * checks the records screens against them. RecodeActivity first lists calls. Checking the unlock
 * radio button switches the list, and clicking a row starts UnlockRecordActivity. Robolectric then
 * builds that activity from the started intent. The server starts before each test and stops after
 * it, so seeded rows stay within one test.
 */
package com.smart.community.cloudtalk.activity.recode;

import static com.smart.community.cloudtalk.activity.CloudSession.admin;
import static com.smart.community.cloudtalk.activity.CloudSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.cloudtalk.utils.DateUtils;
import com.smart.community.stub.cloud.CloudServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Records: the call and unlock lists of the last 30 days, and an unlock record's snapshots. */
@RunWith(RobolectricTestRunner.class)
public class RecodeActivityTest {
    private CloudServerStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void unlockRecordOpensWithItsSnapshots() throws Exception {
        String today = DateUtils.format(DateUtils.getNow(), "yyyy-MM-dd");
        // Only this call log is dated today. The next one lies far outside the last 30 days, so a
        // count of 1 shows it was left out.
        admin("talkLogs", "{\"destType\":\"1\",\"destAddr\":\"1-1-1\",\"unlockDt\":\"" + today + " 08:00:00\"}");
        admin("talkLogs", "{\"destType\":\"1\",\"destAddr\":\"old\",\"unlockDt\":\"2001-01-01 08:00:00\"}");
        // This log carries the signed-in phone as appAccount and shares its id L7 with the
        // snapshot row below.
        admin("unlockLogs", "{\"unlock_log_id\":\"L7\",\"destType\":\"1\",\"destAddr\":\"1-1-1\",\"unlockTypeId\":\"130\","
                + "\"unlockDt\":\"" + today + " 09:00:00\",\"appAccount\":\"" + CloudSession.PHONE + "\"}");
        admin("snaps", "{\"unlock_log_id\":\"L7\",\"file_type\":\"1\",\"file_path\":\"snap/L7.jpg\"}");

        RecodeActivity activity = Robolectric.buildActivity(RecodeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The lists load asynchronously, so each count is polled rather than read once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        ((RadioGroup) activity.findViewById(R.id.rg_bt)).check(R.id.rb_unlock);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        UnlockRecordActivity record = Robolectric.buildActivity(UnlockRecordActivity.class, next).setup().get();
        // The record opened for this log is expected to label unlock type 130 as Password.
        assertEquals("Password", ((TextView) record.findViewById(R.id.tv_type)).getText().toString());
        ListView pictures = record.findViewById(R.id.listView);
        waitFor(() -> pictures.getAdapter() != null);
        // The first row is inflated straight from the adapter. Its nine-cell grid should hold
        // exactly the one seeded snapshot.
        ViewGroup row = (ViewGroup) pictures.getAdapter().getView(0, null, pictures);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ninePlaceGridView)).getChildCount());
    }
}
