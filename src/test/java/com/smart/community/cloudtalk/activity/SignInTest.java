/*
 * Walks the welcome, login-or-register, login, register, verification, forgotten-password,
 * agreement and server-route screens under Robolectric against a CloudServerStandIn on the port of
 * the shipped local configuration. localServer starts that server, selects the local server
 * configuration by name and calls loginOverdue on the cloud manager before every test; a test that
 * needs a registered, signed-in user replaces the server with CloudSession.start. Screens are
 * chained by reading the intent one screen starts with next and building the following screen from
 * that intent. next pumps the main looper with real sleeps in between, because the app reaches the
 * server on other threads.
 */
package com.smart.community.cloudtalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.orhanobut.hawk.Hawk;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.user.AgreementActivity;
import com.smart.community.cloudtalk.bean.Country;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.db.UserInfoDBManager;
import com.smart.community.cloudtalk.language.SpUtil;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.stub.cloud.CloudServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start and the sign-in screens, from the launcher, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Reassigned by storedUserLogsInAgainAndReachesMain, so stopServer stops whichever server the
     * test left running.
     */
    private CloudServerStandIn standIn;

    @Before
    public void localServer() throws Exception {
        // CloudSession.standIn retries while another process holds the port, so this step can
        // block for up to two minutes.
        standIn = CloudSession.standIn();
        // The configuration is chosen by its name index, so the test does not depend on its
        // position in the shipped list.
        ConfigManage.getInstance().setCurrentServerConfig(ConfigManage.getInstance().findServerConfigByNameIndex("local 127.0.0.1"));
        CloudServerManage.getInstance().loginOverdue();
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    /** Runs the main looper until the app starts an activity (the app works on threads too). */
    static Intent next(Activity from) throws InterruptedException {
        // At most 100 rounds: each round advances the looper clock by 100 ms and sleeps 50 ms of
        // real time, so the looper clock advances 10 s and real sleep totals 5 s before giving up.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // An intent started through the application context is recorded on the application,
            // not on the activity, so both queues are checked, the application first.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(50);
        }
        // A null result becomes the "no screen started" failure in className.
        return null;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static String className(Intent intent) {
        // Fails with a readable message instead of a NullPointerException when next found nothing.
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksOnceThenGoesToLoginOrRegister() throws Exception {
        // With the first-start flag and the stored login user both removed, the welcome screen
        // takes the first-start path and shows its dialog.
        Hawk.delete("isAppFirst");
        UserInfoDBManager.getInstance().deleteLoginUser();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Confirming the dialog must set isAppFirst; only then does the screen move on to
        // LoginOrRegisterActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertTrue(Hawk.get("isAppFirst", false));
        assertEquals(LoginOrRegisterActivity.class.getName(), className(next(welcome)));
    }

    @Test
    public void storedUserLogsInAgainAndReachesMain() throws Exception {
        // A plain server has no user, so it is replaced by one with the registered phone signed
        // in; logout then leaves only the stored user for the welcome screen to sign in with.
        standIn.stop();
        standIn = CloudSession.start();
        CloudServerManage.getInstance().logout();
        // Marks the first start as already done, so no first-start dialog stands in the way.
        Hawk.put("isAppFirst", true);
        UserInfo user = new UserInfo();
        user.setPhoneNo("8613900000001");
        user.setToken("secret");
        // This stored row is what the welcome screen signs in with on its own to reach
        // MainActivity.
        UserInfoDBManager.getInstance().insert(user);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), className(next(welcome)));
    }

    @Test
    public void loginOrRegisterOpensEachWayAndTheHiddenServerChoice() throws Exception {
        LoginOrRegisterActivity screen = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        // Each next call consumes the intent it returns, so the following click is checked against
        // a clean queue.
        screen.findViewById(R.id.goto_login).performClick();
        assertEquals(LoginActivity.class.getName(), className(next(screen)));
        screen.findViewById(R.id.goto_register).performClick();
        assertEquals(RegisterActivity.class.getName(), className(next(screen)));
        // Five taps on the logo open the server choice, which has no visible button.
        for (int i = 0; i < 5; i++) screen.findViewById(R.id.ll_logo).performClick();
        assertEquals(SetRouteActivity.class.getName(), className(next(screen)));
    }

    @Test
    public void emptyFieldsAndAnUncheckedAgreementAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty form must be refused for the user name first, then the password.
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.msg_unusername), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.username)).setText("13900000002");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes one tap a second
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.msg_unpassword), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.password)).setText("pw");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.login).performClick();
        // A filled form with the agreement unchecked is still refused; only the toast's start is
        // compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(login.getString(R.string.please_agree)));
    }

    @Test
    public void registerByEmailThenLogInAndReachMain() throws Exception {
        // The registration type is saved before the screen is built; this e-mail registration uses
        // 1, the phone tests below use 0.
        SpUtil.saveInt("login_register_type", 1);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.username)).setText("li@example.com");
        ((EditText) register.findViewById(R.id.password)).setText("pw1");
        register.findViewById(R.id.bt_next).performClick();
        // The intent toward the code screen is passed on as it is, so the code screen gets the
        // registration data from it.
        Intent toCode = next(register);
        assertEquals(VerificationCodeActivity.class.getName(), className(toCode));
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.ct_verification)).setText("123456");
        code.findViewById(R.id.bt_next).performClick();
        Intent toLogin = next(code);
        assertEquals(LoginActivity.class.getName(), className(toLogin));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The login screen must come back with the registered user name already filled in.
        assertEquals("li@example.com", ((EditText) login.findViewById(R.id.username)).getText().toString());
        ((android.widget.CheckBox) login.findViewById(R.id.cb_checkbox)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        assertEquals(MainActivity.class.getName(), className(next(login)));
        // The cloud token must also be saved under health_token, and the user stored as the
        // current login user under the name used at registration.
        assertEquals(CloudServerManage.getInstance().getLoginInfoBean().getToken(), SharedPreferencesTool.getString("health_token", ""));
        assertEquals("li@example.com", UserInfoDBManager.getInstance().getCurrentLoginUser().getPhoneNo());
    }

    @Test
    public void forgottenPasswordIsChangedWithASmsCode() throws Exception {
        SpUtil.saveInt("login_register_type", 0);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.username)).setText("13900000003");
        ((EditText) forget.findViewById(R.id.password)).setText("new");
        forget.findViewById(R.id.bt_next).performClick();
        Intent toCode = next(forget);
        // The forget extra marks the code screen as a password change instead of a registration.
        assertTrue(toCode.getBooleanExtra("forget", false));
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.ct_verification)).setText("654321");
        code.findViewById(R.id.bt_next).performClick();
        Intent toLogin = next(code);
        assertEquals(LoginActivity.class.getName(), className(toLogin));
        // After the password change, the login screen receives the area code with its leading
        // plus.
        assertEquals("+86", toLogin.getStringExtra("areaCode"));
    }

    @Test
    public void registerTakesTheCountryCodeChosenOnTheLoginForm() throws Exception {
        SpUtil.saveInt("login_register_type", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView countries = login.findViewById(R.id.country_list);
        // Every list entry with area code 44 is clicked; the loop does not stop at the first
        // match.
        for (int i = 0; i < countries.getCount(); i++) {
            if ("44".equals(((Country) countries.getItemAtPosition(i)).getAreaCode())) countries.performItemClick(countries, i, i);
        }
        login.findViewById(R.id.fastRegister).performClick();
        // The intent that fastRegister starts is used to build the register screen, so the chosen
        // code travels with it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        ((EditText) register.findViewById(R.id.username)).setText("7700900123");
        ((EditText) register.findViewById(R.id.password)).setText("pw1");
        register.findViewById(R.id.bt_next).performClick();
        // The chosen area code must reach the verification intent under EXTRA_PREFIX, without a
        // plus.
        assertEquals("44", next(register).getStringExtra(RegisterActivity.EXTRA_PREFIX));
    }

    @Test
    public void agreementAndPolicyPagesAreTheShippedAssets() throws Exception {
        // Type 2 makes the agreement screen load the English privacy policy, and that file must
        // exist among the assets.
        Intent intent = new Intent().putExtra("type", 2);
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("privacyPolicyEN.html"));
        assertNotNull(page.getAssets().open("privacyPolicyEN.html"));
    }

    @Test
    public void serverChoiceIsKept() throws Exception {
        SetRouteActivity route = Robolectric.buildActivity(SetRouteActivity.class).setup().get();
        android.widget.ListView list = route.findViewById(R.id.listView);
        int local = ConfigManage.getInstance().findServerConfigByNameIndex("local 127.0.0.1");
        // performItemClick needs no view here, so null is passed for it.
        list.performItemClick(null, local, local);
        route.findViewById(R.id.bt_confirm).performClick();
        assertEquals("local 127.0.0.1", ConfigManage.getInstance().getCurrentServerConfig().getConfigName());
        assertEquals(LoginOrRegisterActivity.class.getName(), className(next(route)));
    }

    @Test
    public void configFileWithNoServersKeepsTheListLoadedBefore() throws Exception {
        SetRouteActivity route = Robolectric.buildActivity(SetRouteActivity.class).setup().get();
        File servers = new File(route.getCacheDir(), "servers.xml");
        // The shipped server list is copied into the cache, followed by a file that has no server
        // entries; both are then loaded in that order.
        Files.copy(route.getAssets().open("server_config.xml"), servers.toPath());
        File none = new File(route.getCacheDir(), "none.xml");
        Files.write(none.toPath(), "<ServerConfigs></ServerConfigs>".getBytes());
        for (File file : new File[]{servers, none}) {
            route.findViewById(R.id.ll_get).performClick();
            // Returning RESULT_OK with the file's Uri to the started picker intent acts as if the
            // user had picked that file.
            shadowOf(route).receiveResult(shadowOf(route).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // The local entry is still found after loading the empty file, so that load must not have
        // replaced the list loaded before it.
        int local = ConfigManage.getInstance().findServerConfigByNameIndex("local 127.0.0.1");
        ((ListView) route.findViewById(R.id.listView)).performItemClick(null, local, local);
        route.findViewById(R.id.bt_confirm).performClick();
        assertEquals("local 127.0.0.1", ConfigManage.getInstance().getCurrentServerConfig().getConfigName());
    }

    @Test
    public void expiredTokenBringsTheLoginScreenWithItsNotice() throws Exception {
        // The first-start dialog is skipped, and the first next call consumes whatever the welcome
        // screen starts first.
        Hawk.put("isAppFirst", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome);
        // Marking the login overdue while the app is running must bring up LoginActivity with
        // logout set to "2".
        CloudServerManage.getInstance().loginOverdue();
        Intent intent = next(welcome);
        assertEquals(LoginActivity.class.getName(), className(intent));
        assertEquals("2", intent.getStringExtra("logout"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The login screen built from that intent must show the login_agin message in an alert
        // dialog.
        assertEquals(login.getString(R.string.login_agin), shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
