/*
 * End-to-end Robolectric tests of the notice, fee, repair and suggestion screens against a
 * CloudServerStandIn that CloudSession.start() opens before each test and that is stopped after
 * it. Tests seed records by posting JSON to admin paths with HttpHelper, start screens with the
 * home() extras, and poll with await(), which sleeps and idles the main looper so replies arriving
 * on other threads get delivered. The rows(), count() and clickRow() helpers find a tab page's
 * list by its fragment arguments, count only data rows, and turn a tap into the intent it started.
 * Some tests stop the server midway to check that failed reloads and replies leave the screen as
 * it was.
 */
package com.smart.community.cloudtalk.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.PaymentRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionReplyInfoRet;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.helper.HttpHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.BigImageActivity;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices, fees, repairs and suggestions through their screens, signed in to the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServicesTest {
    private static final String PHONE = "13800000000";
    /**
     * Seed records are posted to admin paths under this base; the screens then read those records
     * back through their own requests.
     */
    private static final String BASE = "http://127.0.0.1:18003";
    /**
     * Used for resource strings, for granting permissions and for finding the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudServerStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** Runs the main looper until the condition holds, while replies come in on other threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once; otherwise it tries at most 500 rounds of 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs the tasks that have been posted to the main looper since the last round, which
            // is how replies handled off the main thread reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Turns a timeout into a test failure instead of a silent return.
        assertTrue(done.getAsBoolean());
    }

    private static Intent home(Class<?> screen) {
        // communityId "c1" matches the communityId of the seeded records, and the repair test
        // later finds communityArea as the listed repair's area.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("communityId", "c1")
                .putExtra("houseId", "h101").putExtra("communityArea", "1栋1单元101").putExtra("userName", "Li");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows of the tab page whose fragment was made for the given state or type. */
    private static ListView rows(FragmentActivity activity, int page) {
        // Each fragment's "state" argument is read, falling back to "type", so the helper works
        // for screens whose tab fragments carry either key. Fragments that have no view yet are
        // skipped, and null is returned when no page matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("state", fragment.getArguments().getInt("type")) == page && fragment.getView() != null) {
                return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
            }
        }
        return null;
    }

    private static int count(ListView list) {
        // A null list or one with no adapter counts as 0. For example, 22 adapter items with one
        // header and one footer give 20 data rows.
        return list == null || list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Intent clickRow(Activity activity, ListView list, int row) {
        // performItemClick positions include header views, so row 0 is shifted to the first data
        // row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        // Returns and consumes the intent that the tap started, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // The private listener field is read by reflection so its onPullUpToRefresh can be called
        // directly, standing in for a pull-up gesture; the field name has to match the
        // PullToRefreshBase library.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** Taps a view, then lets the main looper run what the tap posted (ButterKnife re-enables clicks so). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling right after the tap runs what the tap posted; no sleep is needed because nothing
        // waits on another thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void noticesArePagedByTwentyAndOpenInTheirDetail() throws Exception {
        // Twenty-one notices are one more than a 20-row page, so the second load adds exactly one
        // row.
        for (int i = 1; i <= 21; i++) {
            HttpHelper.sendHttpPost(BASE + "/admin/notices", "{\"communityId\":\"c1\",\"isDeleted\":\"0\",\"noticeTitle\":\"Notice " + i
                    + "\",\"noticeText\":\"text " + i + "\",\"createTime\":\"2026-12-17 09:30:00\"}");
        }
        NoticeActivity notices = start(NoticeActivity.class, home(NoticeActivity.class));
        PullToRefreshListView pull = (PullToRefreshListView) notices.findViewById(R.id.listView);
        await(() -> count(pull.getRefreshableView()) == 20);
        pullUp(pull);
        await(() -> count(pull.getRefreshableView()) == 21);
        pullUp(pull);
        // A third pull finds nothing more and shows the all_data_loaded toast, and the next line
        // checks that the row count stays at 21.
        await(() -> app.getString(R.string.all_data_loaded).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, count(pull.getRefreshableView()));

        // The first data row is expected to carry the 21st posted notice.
        Intent detail = clickRow(notices, pull.getRefreshableView(), 0);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Notice 21", detail.getStringExtra("noticeTitle"));
        assertEquals("text 21", detail.getStringExtra("noticeText"));
    }

    @Test
    public void feesAreShownUnderTheTabOfTheirState() throws Exception {
        // A state "0" fee, which is expected under tab page 0.
        HttpHelper.sendHttpPost(BASE + "/admin/payments", "{\"communityId\":\"c1\",\"state\":\"0\",\"paymentMonthly\":\"2026-11\",\"money\":\"120\","
                + "\"paymentDetails\":\"water and power\",\"noticeTime\":\"2026-12-01 08:00:00\"}");
        // A state "2" fee, which is expected only under tab page 2.
        HttpHelper.sendHttpPost(BASE + "/admin/payments", "{\"communityId\":\"c1\",\"state\":\"2\",\"paymentMonthly\":\"2026-09\",\"money\":\"80\"}");
        FreeNoticeActivity fees = start(FreeNoticeActivity.class, home(FreeNoticeActivity.class));
        await(() -> count(rows(fees, 0)) == 1);
        Intent detail = clickRow(fees, rows(fees, 0), 0);
        // Fee rows open the detail screen with type 2, and its title is the month followed by the
        // payment_notice string.
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals("2026-11" + app.getString(R.string.payment_notice), detail.getStringExtra("noticeTitle"));
        assertEquals("water and power", detail.getStringExtra("noticeText"));

        // rows() is called again inside the condition because page 2's fragment and list may only
        // exist after the tab switch.
        click(fees, R.id.tv_after_sales);
        await(() -> count(rows(fees, 2)) == 1);
        // Offsetting by the header count makes getItemAtPosition return the first data item.
        assertEquals("2026-09", ((PaymentRet.Items)
                rows(fees, 2).getItemAtPosition(rows(fees, 2).getHeaderViewsCount())).getPaymentMonthly());
    }

    @Test
    public void repairWithTwoPhotosIsListedRepliedToAndConfirmedFinished() throws Exception {
        // Storage permissions are granted before the screen starts, so its permission checks pass
        // when photos are picked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddRepairActivity add = start(AddRepairActivity.class, home(AddRepairActivity.class));
        // Submitting with empty content shows a dialog with please_input_repair_content instead of
        // filing a repair.
        click(add, R.id.bt_ok);
        assertEquals(app.getString(R.string.please_input_repair_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        ShadowActivity shadow = shadowOf(add);
        for (int i = 1; i <= 2; i++) {
            // A real 8×8 JPEG is written to the cache directory so that the picked Uri points to a
            // decodable image.
            File photo = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            click(add, i == 1 ? R.id.ll_select1 : R.id.ll_select2);
            // The popup's tv_second option starts an activity for result, and receiveResult
            // replays it as RESULT_OK with the photo's file Uri.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_second).performClick();
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
        }
        // After two photos, the second item and a third picker slot are shown.
        assertTrue(add.findViewById(R.id.rl_item2).isShown());
        assertTrue(add.findViewById(R.id.ll_select3).isShown());
        click(add, R.id.image1);
        // Tapping image1 only records the start intent, so BigImageActivity is built from it by
        // hand; a non-null drawable shows the photo was loaded, and tapping the image finishes
        // that screen.
        BigImageActivity big = start(BigImageActivity.class, shadow.getNextStartedActivity());
        assertNotNull(((ImageView) big.findViewById(R.id.iv_big_image)).getDrawable());
        click(big, R.id.iv_big_image);
        assertTrue(big.isFinishing());

        type(add, R.id.et_content, "tap leaks");
        click(add, R.id.bt_ok);
        // The screen finishes only after the submit is handled, so finishing marks the repair as
        // filed.
        await(add::isFinishing);

        RepairListActivity list = start(RepairListActivity.class, home(RepairListActivity.class));
        // A new repair is expected under the Pending page, state 0.
        await(() -> count(rows(list, 0)) == 1);
        Intent open = clickRow(list, rows(list, 0), 0);
        // The row's full item is passed as the "repairListRetItem" serializable extra; its area is
        // the communityArea extra from home().
        RepairListRet.Items item = (RepairListRet.Items) open.getSerializableExtra("repairListRetItem");
        assertEquals("tap leaks", item.getInfo());
        assertEquals("1栋1单元101", item.getArea());
        RepairDetailActivity detail = start(RepairDetailActivity.class, open);
        ListView thread = (ListView) detail.findViewById(R.id.listView);
        // The thread holds one entry, the initial report, and the grid holds the two uploaded
        // photos.
        await(() -> thread.getCount() == 1 && ((GridView) detail.findViewById(R.id.gridView)).getCount() == 2);
        type(detail, R.id.et_repaly, "when?");
        click(detail, R.id.bt_reply);
        await(detail::isFinishing);

        // Reopening with the same intent reloads the thread, which now holds the user_repair entry
        // followed by the reply.
        RepairDetailActivity again = start(RepairDetailActivity.class, open);
        ListView thread2 = (ListView) again.findViewById(R.id.listView);
        await(() -> thread2.getCount() == 2);
        assertEquals(app.getString(R.string.user_repair), ((RepairInfoRet.RepairProcessPoList) thread2.getItemAtPosition(0)).getRepairInfo());
        assertEquals("when?", ((RepairInfoRet.RepairProcessPoList) thread2.getItemAtPosition(1)).getRepairInfo());
        // The screen's bt_confirm opens a dialog whose own bt_confirm button is then tapped.
        click(again, R.id.bt_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        await(again::isFinishing);

        RepairListActivity finished = start(RepairListActivity.class, home(RepairListActivity.class));
        // A repair confirmed as finished is expected under page 2.
        click(finished, R.id.tv_after_sales);
        await(() -> count(rows(finished, 2)) == 1);
    }

    /** Files one repair and opens the repair list on Pending, where it shows. */
    private ActivityController<RepairListActivity> listWithOneRepair() throws Exception {
        AddRepairActivity add = start(AddRepairActivity.class, home(AddRepairActivity.class));
        type(add, R.id.et_content, "door sticks");
        click(add, R.id.bt_ok);
        await(add::isFinishing);
        // The controller is returned, not just the activity, so callers can pause and resume the
        // list to reload it.
        ActivityController<RepairListActivity> list = Robolectric.buildActivity(RepairListActivity.class, home(RepairListActivity.class)).setup();
        await(() -> count(rows(list.get(), 0)) == 1);
        return list;
    }

    @Test
    public void aRepairConfirmedFinishedLeavesPendingAtOnce() throws Exception {
        ActivityController<RepairListActivity> list = listWithOneRepair();
        RepairDetailActivity detail = start(RepairDetailActivity.class, clickRow(list.get(), rows(list.get(), 0), 0));
        click(detail, R.id.bt_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        await(detail::isFinishing);
        list.pause().resume();
        // After the confirm, the reload is expected to empty the Pending page.
        await(() -> count(rows(list.get(), 0)) == 0);
    }

    @Test
    public void aReloadThatFailsKeepsTheRepairsShown() throws Exception {
        ActivityController<RepairListActivity> list = listWithOneRepair();
        // Stopping the server first makes the reload that the resume triggers fail.
        standIn.stop();
        list.pause().resume();
        // A fixed wait of 50 rounds, about one second, is used because success here means that
        // nothing changes, which await() could not detect.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, count(rows(list.get(), 0)));
    }

    @Test
    public void aReplyThatCannotBeSentIsNotReportedAsSent() throws Exception {
        // Seeds suggestion s90 with no replies, so its thread starts with a single entry.
        HttpHelper.sendHttpPost(BASE + "/admin/suggestions", "{\"suggestionId\":\"s90\",\"communityId\":\"c1\",\"type\":\"0\","
                + "\"createTime\":\"2026-12-17 09:30:00\",\"replies\":[]}");
        CsDetailActivity detail = start(CsDetailActivity.class, home(CsDetailActivity.class).putExtra("suggestionId", "s90").putExtra("info", "noisy lift"));
        ListView thread = (ListView) detail.findViewById(R.id.listView);
        await(() -> thread.getCount() == 1);
        // The server is stopped after the thread has loaded, so only the reply request fails.
        standIn.stop();
        type(detail, R.id.et_reply_content, "still noisy");
        click(detail, R.id.bt_reply);
        // A failed reply shows the failure_to_submit toast, and the screen stays open.
        await(() -> app.getString(R.string.failure_to_submit).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void complaintIsFiledListedUnderItsTabAndRepliedTo() throws Exception {
        AddSuggestionActivity add = start(AddSuggestionActivity.class, home(AddSuggestionActivity.class));
        type(add, R.id.et_content, "noisy lift");
        click(add, R.id.bt_ok);
        // Submitting before a type is picked shows the please_choose_type toast.
        assertEquals(app.getString(R.string.please_choose_type), ShadowToast.getTextOfLatestToast());
        click(add, R.id.ll_content);
        // tv_second picks complaint, which the next line confirms through tv_type.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_second).performClick();
        assertEquals(app.getString(R.string.complaint), ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        click(add, R.id.bt_ok);
        await(add::isFinishing);

        SuggestionListActivity list = start(SuggestionListActivity.class, home(SuggestionListActivity.class));
        // The complaint is listed under page 1 only, and page 0 stays empty.
        await(() -> count(rows(list, 1)) == 1);
        assertEquals(0, count(rows(list, 0)));
        Intent open = clickRow(list, rows(list, 1), 0);
        // The detail intent carries type 1, and the detail screen shows the filed text in
        // et_content.
        assertEquals(1, open.getIntExtra("type", 0));
        CsDetailActivity detail = start(CsDetailActivity.class, open);
        assertEquals("noisy lift", ((TextView) detail.findViewById(R.id.et_content)).getText().toString());
        ListView thread = (ListView) detail.findViewById(R.id.listView);
        await(() -> thread.getCount() == 1);
        type(detail, R.id.et_reply_content, "still noisy");
        click(detail, R.id.bt_reply);
        await(detail::isFinishing);

        CsDetailActivity again = start(CsDetailActivity.class, open);
        ListView thread2 = (ListView) again.findViewById(R.id.listView);
        await(() -> thread2.getCount() == 2);
        // The reloaded thread opens with the user_complaint entry, followed by the reply.
        assertEquals(app.getString(R.string.user_complaint), ((SuggestionReplyInfoRet.SuggestionReplyPoList) thread2.getItemAtPosition(0)).getInfo());
        assertEquals("still noisy", ((SuggestionReplyInfoRet.SuggestionReplyPoList) thread2.getItemAtPosition(1)).getInfo());
    }
}
