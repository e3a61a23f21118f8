/*
 * Robolectric tests for the app's entry screens: splash, guide, login, registration, WeChat
 * binding, the main screen's tabs, home and me pages, push notifications and log-out. Each test
 * builds activities with Robolectric, acts on their views through the helpers at the top, and then
 * checks the next started activity, the latest toast or dialog, and the user values saved through
 * PrefrenceUtils. Answers that arrive later are awaited with waitFor and by idling the main
 * looper. MainActivity's isgetHous and isRefresh are static and shared by every home page, so
 * tests call settle before setting up the next user.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;

import com.mitenix.face.FaceListActivity;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.popuwindow.Main_UnLockPopuWindow;
import com.mitenix.xiaoliankaimen.popuwindow.PrivacyHintDialog;
import com.mitenix.xiaoliankaimen.wxapi.WXEntryActivity;
import com.youth.banner.Banner;
import com.yzx.api.UCSService;
import com.yzx.service.ConnectionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Launch, account and the main screen. */
public class EntryTest extends AppTest {

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the next started activity's intent, consuming it so the following call sees a later
     * start, and asserts its class is cls. A null intent is compared as null, so the assertion
     * fails with a message instead of a NullPointerException.
     */
    private static Intent started(Class<?> cls) {
        Intent i = app().getNextStartedActivity();
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /**
     * Builds the activity from the very intent that started it, so extras the previous screen put
     * in reach it; this fails first if cls was not the next activity started.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /**
     * Peeks rather than pops, so a following started() can still check and consume the same
     * intent.
     */
    private static void waitStarted() throws Exception {
        waitFor(() -> app().peekNextStartedActivity() != null);
    }

    /**
     * Idles the main looper after the click so work the click posted has run before the test
     * asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user as login saves one; the house comes from the home page's sync. */
    private static void loggedIn(String mobile) {
        // Keys and values as login saves them, with state "1"; the home page's house sync is what
        // moves a user with an approved house on.
        String[][] user = {{"userId", "1"}, {"OPERID", "1"}, {"MOBILE", mobile}, {"USERNAME", "demo"},
                {"photo", "head1.png"}, {"LOGINTOKEN", "token-demo"}, {"state", "1"}};
        for (String[] kv : user) {
            PrefrenceUtils.saveUser(kv[0], kv[1], ctx());
        }
        // Both static flags are set so the next home page created runs its house sync and refresh
        // for this user.
        MainActivity.isgetHous = MainActivity.isRefresh = true;
    }

    /** Lets the home page's last requests finish: they would answer the next user's screen (isgetHous is shared). */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling with a 20 ms sleep in the loop's update clause, about one second
        // of wall time, give background answers time to post to the main looper and be run.
        for (int k = 0; k < 50; k++, Thread.sleep(20)) {
            idle();
        }
    }

    /** The main screen past its first-start dialogs. */
    private static Start_Main main() {
        // These two flags skip the consent dialog and the help popup that a first start shows.
        PrefrenceUtils.put(ctx(), "privacy_agreed", true);
        PrefrenceUtils.put(ctx(), "help_shown", true);
        return Robolectric.buildActivity(Start_Main.class).setup().get();
    }

    /** Runs the action and reads the SMS code printed for it (by the server or the SMS SDK). */
    static String smsCode(Runnable action) throws Exception {
        // System.out is swapped before the action runs so the code printed for it is captured, and
        // it is restored in finally even when waitFor fails.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            action.run();
            // Captures the digits after the fixed label and a single space; the first match in the
            // buffer is returned.
            Pattern p = Pattern.compile("验证码 (\\d+)");
            waitFor(() -> p.matcher(buf.toString("UTF-8")).find());
            // A fresh matcher over the whole buffer, because the one built inside the lambda is
            // not kept.
            Matcher m = p.matcher(buf.toString("UTF-8"));
            m.find();
            return m.group(1);
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void splashShowsTheAdCountsDownAndGoesToGuideThenLogin() throws Exception {
        // Only OPERID is saved, which is enough for the splash to go on to the guide in this test.
        PrefrenceUtils.saveUser("OPERID", "1", ctx());
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView pic = w.findViewById(R.id.iv_pic);
        waitFor(() -> pic.getDrawable() != null);
        // Reads only the first character as a digit, so this works for a single-digit countdown;
        // for "3秒 跳过", left is 3 and the label must read "2秒 跳过" after one second.
        int left = text(w, R.id.tv_wl_time).charAt(0) - '0';
        idleFor(1000);
        assertEquals((left - 1) + "秒 跳过", text(w, R.id.tv_wl_time));
        // The remaining seconds elapse, so the splash starts the guide on its own and finishes.
        idleFor(2000);
        started(Guide_Activity.class);
        assertTrue(w.isFinishing());

        // A second splash, tapped on its layout, skips the countdown and starts login.
        click(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), R.id.ll_welcome);
        started(Login_Activity.class);

        // back pressed during the countdown, before the ad came: nothing more happens
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        // The splash is destroyed before its wait or image ends, so no start may follow even after
        // three more seconds.
        settle();
        idleFor(3000);
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void guideShowsTheButtonOnTheLastOfFourPages() {
        Guide_Activity g = Robolectric.buildActivity(Guide_Activity.class).setup().get();
        ViewPager pager = (ViewPager) ((Banner) g.findViewById(R.id.banner_guide)).getChildAt(0);
        // The banner adapter reports six items for the four guide pages; the test visits items 1
        // to 4, and the button may show only on item 4.
        assertEquals(6, pager.getAdapter().getCount());
        for (int page = 1; page <= 4; page++) {
            pager.setCurrentItem(page, false);
            assertEquals(page == 4, g.findViewById(R.id.guideTv).isShown());
        }
        click(g, R.id.guideTv);
        started(Login_Activity.class);
        assertTrue(g.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordThenSavesTheUser() throws Exception {
        Login_Activity l = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Checks run in this order: empty mobile, then empty password, and only then a server
        // request.
        click(l, R.id.btn_login);
        assertEquals("手机号码不能为空", toast());
        type(l, R.id.et_mobile, "13800000001");
        click(l, R.id.btn_login);
        assertEquals("密码不能为空", toast());
        type(l, R.id.et_password, "654321");
        click(l, R.id.btn_login);
        // A wrong password is refused by the server's answer, so the toast is awaited rather than
        // read at once.
        waitFor(() -> "密码错误".equals(toast()));

        type(l, R.id.et_password, "123456");
        click(l, R.id.btn_login);
        waitFor(l::isFinishing);
        started(Start_Main.class);
        // Values saved by a successful login; REALNAME comes from the server's row for this
        // mobile.
        for (String[] kv : new String[][] {{"userId", "1"}, {"REALNAME", "张三"}, {"LOGINTOKEN", "token-demo"}, {"state", "1"}}) {
            assertEquals(kv[1], PrefrenceUtils.getStringUser(kv[0], ctx()));
        }

        // With a user saved, a new login screen finishes at once and starts the main screen.
        assertTrue(Robolectric.buildActivity(Login_Activity.class).setup().get().isFinishing());
        started(Start_Main.class);
    }

    @Test
    public void registerAsksForEachFieldAndTheServersCodeThenTheUserLogsIn() throws Exception {
        Login_Activity l = Robolectric.buildActivity(Login_Activity.class).setup().get();
        click(l, R.id.tv_register);
        MyRegister_Activity r = open(MyRegister_Activity.class);
        String code = null;
        // each step: the commit's answer, then what the user does about it
        Object[][] steps = {{"用户名不能为空", R.id.et_user, "lisi"}, {"真实姓名不能为空", R.id.et_realname, "李四"},
                {"手机号码不能为空", R.id.user_name, "13911110004"}, {"请获取验证码", R.id.get_validate, null},
                {"验证码不能为空", R.id.validate, null}, {"密码不能为空", R.id.password, "abc123"},
                {"确认密码不能为空", R.id.et_pwd_ok, "abc124"}, {"两次密码输入不一样", R.id.et_pwd_ok, "abc123"},
                {"请阅读并同意《笑脸开门软件平台服务协议》", R.id.ck_agree, null}, {"注册成功", 0, null}};
        for (Object[] step : steps) {
            // 1210 ms exceeds the 1.2 s window in which the screen ignores a repeated tap.
            Thread.sleep(1210); // the screen refuses a second tap within 1.2 s
            click(r, R.id.commit_button);
            waitFor(() -> step[0].equals(toast()));
            int id = (Integer) step[1];
            // The get_validate row captures the code as the SMS is sent, and the later validate
            // row types it, so that row must come first.
            if (id == R.id.get_validate) {
                code = smsCode(() -> click(r, R.id.get_validate));
                waitFor(() -> "验证码已发送".equals(toast()));
            } else if (id == R.id.ck_agree) {
                ((CheckBox) r.findViewById(id)).setChecked(true);
            } else if (id != 0) {
                type(r, id, id == R.id.validate ? code : (String) step[2]);
            }
        }
        // A successful registration finishes the screen, leaving the first login screen
        // underneath.
        assertTrue(r.isFinishing());

        // The login screen opened at the start is reused to sign in with the new account.
        type(l, R.id.et_mobile, "13911110004");
        type(l, R.id.et_password, "abc123");
        click(l, R.id.btn_login);
        waitStarted();
        started(Start_Main.class);
        assertEquals("lisi", PrefrenceUtils.getStringUser("USERNAME", ctx()));
    }

    @Test
    public void weChatSignInBindsANewAccountThroughTheSmsCodeThenLogsIn() throws Exception {
        // This screen is opened and destroyed before the sign-in, so a late answer to it must not
        // show a toast (checked at the end).
        Robolectric.buildActivity(WXRegister_Activity.class).setup().pause().stop().destroy(); // opened and left
        Login_Activity l = Robolectric.buildActivity(Login_Activity.class).setup().get();
        click(l, R.id.tv_wx_login);
        // WeChat sign-in for an unbound account leads on to the binding screen.
        open(WXEntryActivity.class);
        waitStarted();
        WXRegister_Activity w = open(WXRegister_Activity.class);
        type(w, R.id.login_username, "wangwu");
        type(w, R.id.regis_putphone, "13911110005");
        String code = smsCode(() -> click(w, R.id.ctv_verify));
        waitFor(() -> "发送验证码成功".equals(toast()));
        type(w, R.id.cet_realName, "王五");
        type(w, R.id.login_editText2, "wx1234");
        type(w, R.id.login_editText3, "wx1234");
        // A code sure to differ from the real one: "0001" when the real code is "0000", otherwise
        // "0000".
        type(w, R.id.et_verification_code, code.equals("0000") ? "0001" : "0000");
        click(w, R.id.regis_next);
        waitFor(() -> "验证码错误".equals(toast()));
        type(w, R.id.et_verification_code, code);
        click(w, R.id.regis_next);
        waitFor(w::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功!"));

        // A second sign-in finds the account now bound and goes straight to the main screen with
        // the bound user's values saved.
        click(l, R.id.tv_wx_login);
        open(WXEntryActivity.class);
        waitStarted();
        started(Start_Main.class);
        assertEquals("13911110005", PrefrenceUtils.getStringUser("MOBILE", ctx()));
        assertEquals("wangwu", PrefrenceUtils.getStringUser("USERNAME", ctx()));
        assertTrue(l.isFinishing());
        assertFalse(ShadowToast.showedToast("手机号码不能为空")); // the screen left first got no answer
    }

    @Test
    public void firstStartAsksForConsentShowsHelpOnceAndTheAd() throws Exception {
        loggedIn("13800000001");
        Start_Main m = Robolectric.buildActivity(Start_Main.class).setup().get();
        PopupWindow ad = app().getLatestPopupWindow();
        ImageView adImage = ad.getContentView().findViewById(R.id.linearLayout01);
        // Waits until the ad popup is showing and its image has been replaced by something other
        // than a BitmapDrawable.
        waitFor(() -> !(adImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) && ad.isShowing());

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyHintDialog && privacy.isShowing());
        TextView content = privacy.findViewById(R.id.id_content);
        Spanned text = (Spanned) content.getText();
        // The consent text carries two clickable spans, in order; each must cover its document's
        // title and open that document's screen.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] names = {"《用户协议》", "《隐私政策》"};
        Class<?>[] pages = {UserAgreeActivity.class, SecretsActivity.class};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            started(pages[i]);
        }

        // Agreeing closes consent and opens the help popup, a second popup distinct from the ad;
        // tapping its content dismisses it.
        privacy.findViewById(R.id.tv_confirm).performClick();
        idle();
        PopupWindow help = app().getLatestPopupWindow();
        assertTrue(help != ad && help.isShowing());
        help.getContentView().performClick();
        assertFalse(help.isShowing());

        // the next start: the ad, no consent, no help
        Robolectric.buildActivity(Start_Main.class).setup();
        // The latest dialog is still the earlier consent dialog, so no new consent was shown, and
        // the latest popup holds the ad image rather than the help.
        assertEquals(privacy, ShadowDialog.getLatestDialog());
        assertTrue(app().getLatestPopupWindow().getContentView().findViewById(R.id.linearLayout01) instanceof ImageView);

        // With consent reset, cancelling it finishes both the new main screen and the one built
        // earlier in this test.
        PrefrenceUtils.put(ctx(), "privacy_agreed", false);
        Start_Main refused = Robolectric.buildActivity(Start_Main.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(refused.isFinishing() && m.isFinishing());
    }

    @Test
    public void mainScreenTabsDoorQrAndTheUcsBroadcast() throws Exception {
        loggedIn("13800000001");
        Start_Main m = main();
        // tabs and shown pair up by index, so the i == j check proves that only the chosen tab's
        // page is visible.
        int[] tabs = {R.id.tab_call, R.id.tab_me, R.id.tab_home};
        int[] shown = {R.id.edtNumber, R.id.tv_username, R.id.main_textView01};
        for (int i = 0; i < tabs.length; i++) {
            click(m, tabs[i]);
            for (int j = 0; j < shown.length; j++) {
                assertEquals(i == j, m.findViewById(shown[j]).isShown());
            }
        }
        // the pages taken off by a back-stack step and put back: the home page is bound again
        m.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new Fragment()).addToBackStack(null).commit();
        m.getSupportFragmentManager().executePendingTransactions();
        m.getSupportFragmentManager().popBackStackImmediate();
        settle();
        click(m, R.id.iv_unlock);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Main_UnLockPopuWindow && ShadowDialog.getLatestDialog().isShowing());
        click(m, R.id.tab_qr);
        started(QrCodeDoorActivity.class);

        // The "YZXLOGIIN" broadcast must reconnect UCSService after it is marked disconnected.
        UCSService.setConnected(false);
        m.sendBroadcast(new Intent("YZXLOGIIN"));
        idle();
        assertTrue(UCSService.isConnected());

        // pulled to refresh, then left before the refresh (2 s) and the answers came
        ActivityController<Start_Main> left = Robolectric.buildActivity(Start_Main.class).setup();
        View srl = left.get().findViewById(R.id.main_srl_view);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        left.pause().stop().destroy();
        // The 2 s refresh and the server's answers then reach a destroyed screen; the test passes
        // as long as nothing throws.
        idleFor(2000);
        settle();
    }

    @Test
    public void homeFollowsTheHouseStateAndOpensItsScreens() throws Exception {
        // A pending house ("P") for the second mobile, so that user is under review.
        Map<String, Object> pending = new HashMap<>();
        pending.put("MOBILE", "13911110002");
        pending.put("UNITID", 2);
        pending.put("STATE", "P");
        server.insert("houses", pending);
        // Each row: mobile (null means not logged in), the home label expected, the toast every
        // grid item then shows, and the screen it opens.
        Object[][] states = {{null, "您尚未登录（点击登录）", "请先登录", Login_Activity.class},
                {"13911110001", "您尚未认证（点击认证房屋）", "请先验证房屋", HousingList.class},
                {"13911110002", "房屋尚未通过审核（审核中）", "请先审核房屋", HousingList.class}};
        for (Object[] s : states) {
            // Clears the saved user between rounds so each state starts fresh.
            Util.exit(ctx());
            if (s[0] != null) {
                loggedIn((String) s[0]);
            }
            Start_Main m = main();
            // For a logged-in user, also waits for the house sync to end, so the label cannot
            // change again during the grid clicks.
            waitFor(() -> s[1].equals(text(m, R.id.main_textView01)) && (s[0] == null || !MainActivity.isgetHous));
            GridView grid = m.findViewById(R.id.function_grid);
            // All twelve grid items share the same guard in these states: the same toast and the
            // same screen.
            for (int i = 0; i < 12; i++) {
                grid.performItemClick(null, i, i);
                assertEquals(s[2], toast());
                started((Class<?>) s[3]);
            }
            // Lets the last requests finish before the next user, because isgetHous is shared.
            settle();
        }

        Util.exit(ctx());
        loggedIn("13800000001");
        Start_Main m = main();
        waitFor(() -> "阳光花园1号楼1单元0101室".equals(text(m, R.id.main_textView01)));
        // The house sync saves state "3" and the call info for this approved user.
        assertEquals("3", PrefrenceUtils.getStringUser("state", ctx()));
        assertEquals("101010101", PrefrenceUtils.getStringUser("CALLINFO", ctx()));
        waitFor(() -> "1号楼1单元电梯周一保养".equals(text(m, R.id.tv_kuaibao)));
        Banner banner = m.findViewById(R.id.main_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Four adapter items back the two notice images; the viewer's "2/2" shows the second one
        // was opened.
        waitFor(() -> banner.isShown() && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2, false);
        idleFor(100);
        // The child whose left edge matches the scroll position is the page on screen, so only
        // that page is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals("2/2", text(open(ImagePagerActivity.class), R.id.indicator));
        click(m, R.id.tv_more);
        started(NoticeList.class);
        click(m, R.id.main_textView01);
        started(HousingList.class);

        // Bluetooth is switched on so the Bluetooth item opens its screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // One screen per grid position; null marks the item that shows the not-yet-open toast and
        // starts nothing.
        Class<?>[] screens = {FaceListActivity.class, BlueToothActivity.class, GuestPassActivity.class,
                SmartCommunity.class, SmartJiaJuActivity.class, SmartMedicalActivity.class, SmartSchoolActivity.class,
                SaleActivity.class, SmartParkingActivity.class, null, HousingAuthorityActivity.class, SortActivity.class};
        GridView grid = m.findViewById(R.id.function_grid);
        for (int i = 0; i < 12; i++) {
            grid.performItemClick(null, i, i);
            if (screens[i] == null) {
                assertEquals("此功能暂未开放", toast());
                assertNull(app().getNextStartedActivity());
            } else {
                started(screens[i]);
            }
        }
    }

    @Test
    public void mePageShowsTheUserAndOpensItsItemsByState() throws Exception {
        // Ten items in the me page, each paired by index with the screen it opens for an approved
        // user.
        int[] items = {R.id.ll_myinfo, R.id.rel_layout2, R.id.ll_car, R.id.myorder, R.id.address, R.id.openrecord,
                R.id.rel_wallet, R.id.re_bjrecord, R.id.re_service_center, R.id.tv_login};
        Class<?>[] screens = {MemberInfoActivity.class, MyShopActivity.class, StallApplyActivity.class,
                MyShopActivity.class, AddressManageActivity1.class, RecordActivity.class, WalletActivity.class,
                SmartSetActivity.class, ServiceCenterActivity.class, HousingList.class};
        // what each item opens, by state (not logged in, no house, approved): its screen, or else
        Class<?>[][] instead = {{Login_Activity.class, null, null}, {Login_Activity.class, null, null},
                {Login_Activity.class, null, null}, {Login_Activity.class, HousingList.class, null},
                {Login_Activity.class, HousingList.class, null}, {Login_Activity.class, HousingList.class, null},
                {Login_Activity.class, HousingList.class, null}, {null, null, null}, {null, null, null},
                {Login_Activity.class, HousingAuthorityActivity.class, null}};
        // Index 0 stays logged out; 1 has no house; 2 is approved once the sync has run.
        String[] mobiles = {null, "13911110001", "13800000001"};
        Start_Main m = null;
        for (int state = 0; state < 3; state++) {
            Util.exit(ctx());
            if (state > 0) {
                loggedIn(mobiles[state]);// the home page's sync moves the approved user on to state 3
            }
            m = main();
            if (state > 0) {
                // Waits for the house sync to save the state before the me items are tapped, since
                // their guards read it.
                waitFor(() -> !MainActivity.isgetHous);
                settle();
            }
            click(m, R.id.tab_me);
            for (int i = 0; i < items.length; i++) {
                click(m, items[i]);
                // A non-null entry in instead, for this state, overrides the item's own screen.
                started(instead[i][state] != null ? instead[i][state] : screens[i]);
            }
        }
        // m is now the approved user's main screen from the last round.
        assertEquals("demo", text(m, R.id.tv_username));
        assertEquals("13800000001", text(m, R.id.tv_mobile));
        ImageView photo = m.findViewById(R.id.me_image);
        waitFor(() -> photo.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);

        // With contact permissions granted, opening settings inserts contacts; at least one data1
        // value must match the pattern.
        app().grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        click(m, R.id.rel_set);
        started(SetActivity.class);
        assertTrue(shadowOf(m.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> String.valueOf(s.getContentValues().get("data1")).matches("0000-000000[123]")));
    }

    @Test
    public void pushNotificationOpensTheScreenItsTypeNames() {
        // Each push type paired with the screen it opens; types 14 and 7 open the main screen.
        Object[][] types = {{"2", HousingList.class}, {"13", NoticeList.class}, {"15", BillList.class},
                {"14", Start_Main.class}, {"7", Start_Main.class}};
        for (Object[] t : types) {
            Intent push = new Intent(ctx(), PopupPushActivity.class).putExtra("title", "通知")
                    .putExtra("summary", "1号楼大门").putExtra("extraMap", "{\"type\":\"" + t[0] + "\"}");
            Robolectric.buildActivity(PopupPushActivity.class, push).setup();
            started((Class<?>) t[1]);
        }
        // The summary of the pushes is kept as the door address.
        assertEquals("1号楼大门", Util.dooraddress);
        // The pushes also start ConnectionService and send the "YZXLOGIIN" broadcast.
        assertEquals(ConnectionService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        assertTrue(app().getBroadcastIntents().stream().anyMatch(i -> "YZXLOGIIN".equals(i.getAction())));

        // Every media file reports a 60 s length, so the alarm's player can prepare under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent alarm = new Intent(ctx(), PopupPushActivity.class).putExtra("extraMap", "{\"type\":\"110\"}");
        // Type 110 vibrates and starts no screen; after 41 s the vibration has stopped.
        Robolectric.buildActivity(PopupPushActivity.class, alarm).setup();
        Vibrator vibrator = (Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertNull(app().getNextStartedActivity());
        idleFor(41000);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        loggedIn("13800000001");
        Start_Main m = main();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.rel_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Log-out saves "0" for state and userId, starts login and finishes both the main and
        // settings screens.
        assertEquals("0", PrefrenceUtils.getStringUser("state", ctx()));
        assertEquals("0", PrefrenceUtils.getStringUser("userId", ctx()));
        started(Login_Activity.class);
        assertTrue(m.isFinishing() && set.isFinishing());
    }
}
