/*
 * Drives the house binding, house update, house member and frequent contact screens under
 * Robolectric; CloudSession.start gives each test a fresh CloudServerStandIn and a signed-in user.
 * Tests seed data either through the request API with send, which blocks until the callback
 * delivers the reply, or by posting raw records to the server's admin endpoint. Screens are
 * chained by taking the intent one screen starts with next and building the following screen from
 * it with start. Clicks go through click, which advances the looper clock by a second first, and
 * results are checked both on screen and by reading the server back with send.
 */
package com.smart.community.cloudtalk.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.FindPersonBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseNewRet;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.smart.community.cloudtalk.HouseManage;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.user.AddHouseActivity;
import com.smart.community.cloudtalk.activity.user.AddHouseSubmitActivity;
import com.smart.community.cloudtalk.activity.user.HouseActivity;
import com.smart.community.cloudtalk.activity.user.QrcodeHouseActivity;
import com.smart.community.cloudtalk.activity.user.UpdateHouseActivity;
import com.smart.community.cloudtalk.bean.EventPicBean;
import com.smart.community.cloudtalk.activity.CloudSession;
import com.smart.community.health.HealthStandIn;
import com.smart.community.stub.cloud.CloudServerStandIn;
import com.smart.community.stub.health.HealthServer;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Houses, house members and frequent contacts through their screens, signed in to the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class HouseAndContactsTest {
    /**
     * The same number that CloudSession signs in with; the owner bindings below pass it as the
     * bound phone.
     */
    private static final String PHONE = "13800000000";
    /**
     * Replaced by each run of signIn and stopped after each test; a test that stops it early to
     * force failures leaves stopStandIn to stop it a second time.
     */
    private CloudServerStandIn standIn;

    /**
     * Lets a method reference such as CloudServerRequest::getHouseListNew, or a lambda over a
     * longer call, be handed to send, which supplies the callback; the int returned is not used.
     */
    interface Request {
        int send(ICloudServerRequestCallBack callBack);
    }

    @Before
    public void signIn() throws Exception {
        standIn = CloudSession.start();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseRet> T send(Request request) throws Exception {
        // The queue carries the reply across from the network thread; poll returns null after ten
        // seconds without a reply, and the unchecked cast means the caller's target type must
        // match the reply's real class.
        BlockingQueue<BaseRet> replies = new LinkedBlockingQueue<>();
        request.send((ok, ret) -> replies.add(ret));
        return (T) replies.poll(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds, while replies come in on other threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before the final assert decides.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass sets the component to the given screen, so an intent taken from next can be
        // reused as it is.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // Waits on peek without consuming the intent, then takes it once it exists.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap a second after the last one, past the screens' double-tap guards. */
    private static void click(View view) {
        // Moves the looper clock forward a second so that the screens' time-based tap guards
        // accept this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertToast(int message) {
        assertEquals(RuntimeEnvironment.getApplication().getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Opens a choice list of the form and takes the entry with that name once it is listed. */
    private static void choose(Activity activity, int select, String name) throws InterruptedException {
        // The selector is clicked again on every round, so the list is reopened until the server's
        // reply has filled it; if several rows match, the last one is kept.
        LinearLayout list = activity.findViewById(R.id.house_info_list);
        View[] found = new View[1];
        await(() -> {
            activity.findViewById(select).performClick();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.houst_info_content_text)).getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        found[0].performClick();
    }

    private static RecyclerView rows(Activity activity, int count) throws InterruptedException {
        // Waits for the expected row count, then measures and lays the list out at 1080 by 1920,
        // because view holders exist only for laid-out rows and findViewHolderForAdapterPosition
        // would otherwise return null.
        RecyclerView list = activity.findViewById(R.id.listView);
        await(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tapRow(RecyclerView list, int row) {
        // The click goes to the parent of the name view, the element that this test treats as the
        // row's tappable body.
        click((View) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name).getParent());
    }

    /** Swipes a row open and taps its delete menu. */
    private static void swipeDelete(RecyclerView list, int row) {
        // Scans the item's children for a swipe menu that has buttons, scrolls the item by that
        // menu's width to open it, then taps the menu's first button.
        SwipeMenuLayout item = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(row).itemView;
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) item.getChildAt(i)).getChildCount() > 0) {
                SwipeMenuView menu = (SwipeMenuView) item.getChildAt(i);
                item.scrollTo(menu.getWidth(), 0);
                click(menu.getChildAt(0));
            }
        }
    }

    private static void admin(String store, String json) throws Exception {
        // Unlike CloudSession.admin, this writes the JSON body itself and asserts that the server
        // answers 200.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18003/admin/" + store).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void houseBoundByItsPartsIsListedAndKnownThenItsQrCodeOpensTheFormForThePersonKnown() throws Exception {
        AddHouseActivity add = start(AddHouseActivity.class, new Intent());
        // Community, building, unit and room are chosen in that order, each list being filled
        // after the previous choice.
        choose(add, R.id.community_select, "Garden Court");
        choose(add, R.id.building_select, "1栋");
        choose(add, R.id.unit_select, "1单元");
        choose(add, R.id.house_select, "101");
        click(add.findViewById(R.id.bt_next));
        AddHouseSubmitActivity submit = start(AddHouseSubmitActivity.class, next(add));
        // Submitting with no name and then with no card id must be refused, each with its own
        // toast.
        click(submit.findViewById(R.id.house_add));
        assertToast(R.string.input_username_info);
        type(submit, R.id.house_username, "Li");
        click(submit.findViewById(R.id.house_add));
        assertToast(R.string.input_user_card);
        type(submit, R.id.house_cardid, "id1");
        click(submit.findViewById(R.id.ll_sex));
        // The second entry of the sex dialog is picked; the bound house is read back below with
        // sex "1".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2));
        click(submit.findViewById(R.id.user_type_layout_id));
        ((LinearLayout) submit.findViewById(R.id.house_info_list)).getChildAt(0).performClick();
        click(submit.findViewById(R.id.house_add));

        Intent houses = next(submit);
        assertEquals(HouseActivity.class.getName(), houses.getComponent().getClassName());
        ListView list = start(HouseActivity.class, houses).findViewById(R.id.house_list_view);
        await(() -> list.getAdapter() != null && list.getCount() == 1);
        // The stored house for the community reads building, unit and room joined by hyphens.
        assertEquals("1栋-1单元-101", HouseManage.getInstance().querryHouseByCommunityName("Garden Court"));
        assertEquals("1", ((UserHouseNewRet) send(CloudServerRequest::getHouseListNew)).getObject().get(0).getSex());

        AddHouseActivity scan = start(AddHouseActivity.class, new Intent());
        click(scan.findViewById(R.id.bt_scan));
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        assertEquals(QrcodeHouseActivity.class.getName(), scanner.getComponent().getClassName());
        // The QR payload is JSON naming a community and a house; CaptureManager.resultIntent wraps
        // it the way the scanner screen returns a result.
        Result code = new Result("{\"communityId\":\"c1\",\"houseId\":\"h102\"}", null, null, BarcodeFormat.QR_CODE);
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(code, null), null));
        Intent form = next(scan);
        // The form opens for house h102, already filled with the person bound earlier in this
        // test.
        assertEquals("h102", form.getStringExtra("houseid"));
        assertEquals("Li", ((FindPersonBean.ObjectBean) form.getSerializableExtra("findPersonBean")).getName());
    }

    @Test
    public void myDataInAHouseIsChangedThenTheHouseUnbound() throws Exception {
        String me = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
        // The seeded record links house h102 to the signed-in user, so the house list shows
        // exactly one row to open.
        admin("houseUsers", "{\"houseUserId\":\"hu9\",\"houseId\":\"h102\",\"appUserId\":\"" + me
                + "\",\"userName\":\"Li\",\"sex\":\"Female\",\"cardId\":\"id1\",\"phoneNo\":\"139\",\"userTypeId\":\"2\",\"state\":\"2\"}");
        HouseActivity houses = start(HouseActivity.class, new Intent());
        ListView list = houses.findViewById(R.id.house_list_view);
        await(() -> list.getAdapter() != null && list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        UpdateHouseActivity update = start(UpdateHouseActivity.class, next(houses));
        assertEquals("Li", text(update, R.id.house_username));
        type(update, R.id.house_username, "Li Ming");
        click(update.findViewById(R.id.house_update));
        // The screen finishing is the sign that the update reply came back.
        await(update::isFinishing);
        assertToast(R.string.MESSAGE_MODIFY_HOUSE_SUCCESS);
        UserHouseNewRet mine = send(CloudServerRequest::getHouseListNew);
        assertEquals("Li Ming", mine.getObject().get(0).getUserName());
        // The sex was seeded as "Female" and after the save reads "1".
        assertEquals("1", mine.getObject().get(0).getSex());

        // The second tap on the list must also pass the tap guard, so the clock is moved on a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(null, 0, 0);
        UpdateHouseActivity unbind = start(UpdateHouseActivity.class, next(houses));
        // The delete button unbinds the house; afterwards the server's house list for the user
        // must be empty.
        click(unbind.findViewById(R.id.house_del));
        await(unbind::isFinishing);
        assertToast(R.string.MESSAGE_DEL_HOUSE_SUCCESS);
        assertTrue(((UserHouseNewRet) send(CloudServerRequest::getHouseListNew)).getObject().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedRefreshLeavesNoStaleHouseRowToTap() throws Exception {
        String me = CloudServerManage.getInstance().getLoginInfoBean().getUserId();
        admin("houseUsers", "{\"houseUserId\":\"hu9\",\"houseId\":\"h102\",\"appUserId\":\"" + me + "\",\"userName\":\"Li\",\"userTypeId\":\"2\",\"state\":\"2\"}");
        HouseActivity houses = start(HouseActivity.class, new Intent());
        ListView list = houses.findViewById(R.id.house_list_view);
        await(() -> list.getAdapter() != null && list.getCount() == 1);
        standIn.stop();
        // There is no pull gesture to drive here, so the refresh listener is read from the private
        // field by reflection and called directly while the server is stopped.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        PullToRefreshScrollView pull = houses.findViewById(R.id.house_pull_refresh_scrollview);
        ((PullToRefreshBase.OnRefreshListener<ScrollView>) listener.get(pull)).onRefresh(pull);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertToast(R.string.get_house_list_fa);
        // a row left from the earlier list would open its house from the failed, empty result
        assertEquals(0, list.getCount());
    }

    @Test
    public void memberAddedFromContactsGivenAFaceThenDeleted() throws Exception {
        // Binds the signed-in user to h101 as owner and adds one frequent contact, who will be
        // picked as the new member.
        send(cb -> CloudServerRequest.bindHouse("0", "h101", "Li", "0", "id1", PHONE, "", "0", "0", "", "", "0", cb));
        send(cb -> CloudServerRequest.addCommonPeople("Wang", "1", "id2", "139", "", "", "1", cb));
        Intent house = new Intent().putExtra("houseId", "h101").putExtra("communityId", "c1");
        HomeMemberListActivity members = start(HomeMemberListActivity.class, house);
        rows(members, 1);
        // The add button shows only after the member list has loaded.
        await(() -> members.findViewById(R.id.bt_ok).getVisibility() == View.VISIBLE);
        click(members.findViewById(R.id.bt_ok));
        SelectorMenberListActivity selector = start(SelectorMenberListActivity.class, next(members));
        tapRow(rows(selector, 1), 0);
        MenberInfoActivity info = start(MenberInfoActivity.class, next(selector));
        assertEquals("Wang", text(info, R.id.et_name));
        click(info.findViewById(R.id.bt_save));
        await(info::isFinishing);
        // The member screen returns result code 2000 after a successful save.
        assertEquals(2000, shadowOf(info).getResultCode());

        HomeMemberListActivity again = start(HomeMemberListActivity.class, house);
        // A fresh list screen now has two rows, and row 1 is the member just added.
        tapRow(rows(again, 2), 1);
        MenberInfoActivity member = start(MenberInfoActivity.class, next(again));
        EventPicBean face = new EventPicBean();
        face.setHalfPath("face/9.jpg");
        face.setUpdatePerson(true);
        // An EventPicBean with updatePerson set, posted on the EventBus, hands the open member
        // screen a face path before saving.
        EventBus.getDefault().post(face);
        click(member.findViewById(R.id.bt_save));
        await(member::isFinishing);
        // The server lists the owner first, so index 1 is the added member whose face is checked.
        String houseUserId = ((ContactsListBean) send(cb -> CloudServerRequest.getHousePersonList("c1", "h101", cb))).getObject().get(1).getHouseUserId();
        ContactsInfoBean wang = send(cb -> CloudServerRequest.getHousePersonInfo(houseUserId, cb));
        assertEquals("face/9.jpg", wang.getObject().getFacePath());

        // Deleting row 1 must leave one row and show the delete toast.
        swipeDelete(rows(again, 2), 1);
        rows(again, 1);
        assertToast(R.string.detele_success);
    }

    @Test
    public void memberWhoseFieldsAreEditableIsSavedWithTheEdits() throws Exception {
        send(cb -> CloudServerRequest.bindHouse("0", "h101", "Li", "0", "id1", PHONE, "", "0", "0", "", "", "0", cb));
        // This member is seeded through the admin endpoint with no app user id, and the test
        // expects its name field to be editable.
        admin("houseUsers", "{\"houseUserId\":\"hu8\",\"houseId\":\"h101\",\"userName\":\"Wang\",\"cardId\":\"id2\",\"userTypeId\":\"1\",\"state\":\"2\"}");
        HomeMemberListActivity members = start(HomeMemberListActivity.class, new Intent().putExtra("houseId", "h101").putExtra("communityId", "c1"));
        tapRow(rows(members, 2), 1);
        MenberInfoActivity member = start(MenberInfoActivity.class, next(members));
        ((TextView) member.findViewById(R.id.et_name)).setText("Wang Wei");
        click(member.findViewById(R.id.bt_save));
        await(member::isFinishing);
        assertEquals("Wang Wei", ((ContactsInfoBean) send(cb -> CloudServerRequest.getHousePersonInfo("hu8", cb))).getObject().getName());
    }

    @Test
    public void newMemberWhoseSaveGetsNoAnswerStaysOnTheForm() throws Exception {
        // A new member's form gets only a house id; the server is stopped before saving, so the
        // save gets no answer.
        MenberInfoActivity info = start(MenberInfoActivity.class, new Intent().putExtra("houseId", "h101"));
        ((TextView) info.findViewById(R.id.et_name)).setText("Zhao");
        ((TextView) info.findViewById(R.id.et_id_num)).setText("id3");
        standIn.stop();
        click(info.findViewById(R.id.bt_save));
        // Once the waiting dialog closes, the form must still be open.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
    }

    @Test
    public void ownerWhoDeletesTheirOwnEntryNoLongerManagesTheMembers() throws Exception {
        send(cb -> CloudServerRequest.bindHouse("0", "h101", "Li", "0", "id1", PHONE, "", "0", "0", "", "", "0", cb));
        // Two bindings on h101: the signed-in user as owner first, then a second person.
        send(cb -> CloudServerRequest.bindHouse("1", "h101", "Wang", "1", "id2", "139", "", "1", "0", "", "", "0", cb));
        HomeMemberListActivity members = start(HomeMemberListActivity.class, new Intent().putExtra("houseId", "h101").putExtra("communityId", "c1"));
        await(() -> members.findViewById(R.id.bt_ok).getVisibility() == View.VISIBLE);
        // Row 0 is the owner's own entry; deleting it must hide the add button.
        swipeDelete(rows(members, 2), 0);
        rows(members, 1);
        assertEquals(View.GONE, members.findViewById(R.id.bt_ok).getVisibility());
    }

    @Test
    public void contactAddedAfterTheMissingNameAndIdAreRefusedThenEditedAndDeleted() throws Exception {
        ContactsListActivity contacts = start(ContactsListActivity.class, new Intent());
        // The contact list must first show its empty state.
        await(() -> contacts.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(contacts.findViewById(R.id.bt_ok));
        Intent adding = next(contacts);
        AddContactsActivity add = start(AddContactsActivity.class, adding);
        click(add.findViewById(R.id.bt_save));
        assertToast(R.string.name_no_empty);
        type(add, R.id.et_name, "Wang");
        click(add.findViewById(R.id.bt_save));
        assertToast(R.string.id_no_empty);
        type(add, R.id.et_id_num, "id2");
        click(add.findViewById(R.id.tv_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2));
        click(add.findViewById(R.id.et_identity));
        // Sex and identity are picked from their dialogs, the second and third entries, and read
        // back as femal and house_tenant when the contact is edited.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item3));
        click(add.findViewById(R.id.bt_save));
        await(add::isFinishing);
        // Hands the list screen the 2000 result the add screen would have returned, so it loads
        // the new contact.
        shadowOf(contacts).receiveResult(adding, 2000, null);

        tapRow(rows(contacts, 1), 0);
        Intent editing = next(contacts);
        AddContactsActivity edit = start(AddContactsActivity.class, editing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.femal), text(edit, R.id.tv_sex));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.house_tenant), text(edit, R.id.et_identity));
        type(edit, R.id.et_phone_num, "138");
        click(edit.findViewById(R.id.bt_save));
        await(edit::isFinishing);
        assertToast(R.string.update_success);
        ContactsListBean.ObjectBean wang = ((ContactsListBean) send(CloudServerRequest::getContactsList)).getObject().get(0);
        assertEquals("138", wang.getPhoneNo());
        // The edited contact keeps the sex chosen when it was added, stored as "1".
        assertEquals("1", wang.getSex());

        // The edit result is delivered too, so the list reloads before the row is swiped away.
        shadowOf(contacts).receiveResult(editing, 2000, null);
        swipeDelete(rows(contacts, 1), 0);
        await(() -> contacts.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void contactsFacePhotoPickedUploadedThenDeleted() throws Exception {
        HealthServer health = HealthStandIn.get();
        send(cb -> CloudServerRequest.addCommonPeople("Wang", "1", "id2", "139", "", "", "1", cb));
        String peopleId = ((ContactsListBean) send(CloudServerRequest::getContactsList)).getObject().get(0).getPeopleId();
        // A 64 by 64 JPEG in the cache serves as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wang.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShowUpdatePicActivity pic = start(ShowUpdatePicActivity.class, new Intent().putExtra("isDetail", true).putExtra("peopleId", peopleId));
        click(pic.findViewById(R.id.tv_edit));
        // The edit dialog leads to a second dialog whose second entry starts the picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2));
        Intent picker = shadowOf(pic).getNextStartedActivity();
        // The content Uri is given both a cursor row with the file path and an input stream, so
        // the screen can read the photo either way.
        Uri picked = Uri.parse("content://gallery.example/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, row);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(pic).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        String face = ((ContactsListBean) send(CloudServerRequest::getContactsList)).getObject().get(0).getFacePath();
        // The uploaded face is stored under a path starting with files/.
        assertTrue(face.startsWith("files/"));

        click(pic.findViewById(R.id.tv_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2));
        // Confirming the delete finishes the screen, opens TakePicActivity and leaves the contact
        // with no face path.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        await(pic::isFinishing);
        assertEquals(TakePicActivity.class.getName(), shadowOf(pic).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ((ContactsListBean) send(CloudServerRequest::getContactsList)).getObject().get(0).getFacePath());
    }
}
