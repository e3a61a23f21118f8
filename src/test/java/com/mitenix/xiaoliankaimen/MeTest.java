/*
 * End-to-end Robolectric tests of the Me section for a seeded, logged-in user: profile fields,
 * photo, names, addresses, wallet and payments, settings, service centre, password and parking
 * applications. Each test saves the user into preferences with login(), opens screens by tapping
 * controls and starting the Intent that was asked for, then checks toasts, dialogs, list rows and
 * the fake server's tables. The shared helpers keep a fixed order: a click idles the main looper
 * so posted work runs, and started() consumes the application's next started Intent, so each call
 * returns a different one or null.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mitenix.cropimage.ImageSelectorActivity;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.view.SwitchButton;
import com.mitenix.xiaoliankaimen.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Me part as user 61 of seed-me.json (logged in, house approved). */
public class MeTest extends AppTest {

    /**
     * The application context holding the preferences and the started-activity queue the helpers
     * read.
     */
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The array holds alternating key and value, so the step of two pairs kv[i] with kv[i + 1].
     * The user id and mobile match the seeded server row that user() reads.
     */
    static void login() {
        String[] kv = {"userId", "61", "OPERID", "1", "MOBILE", "13800000061", "USERNAME", "小李", "REALNAME", "李四",
                "photo", "head1.png", "SEX", "男", "BIRTHDATE", "", "EDUCATION", "本科", "JOB", "教师", "SIGNATURE", "你好",
                "PTNADDUP", "150", "state", "3", "COMMUNITYID", "1", "HOUSING", "阳光花园1号楼1单元0102", "TELPHONE", "010-12345678"};
        for (int i = 0; i < kv.length; i += 2) {
            PrefrenceUtils.saveUser(kv[i], kv[i + 1], ctx());
        }
    }

    /**
     * The server's live row for user 61, used to check what a screen actually saved.
     */
    static Map<String, Object> user() {
        return server.row("users", "userId", "61");
    }

    /** The Me page, hosted as the main screen hosts it. */
    static Activity mePage() {
        // The Me fragment is committed with commitNow, so its views exist as soon as this returns
        // and findViewById can reach them through the host.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Me_Activity()).commitNow();
        return a;
    }

    /** Taps a control and starts the screen it asked for, checked to be the one expected. */
    static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> cls) {
        // The Intent is read from the application's queue rather than the activity's, so a start
        // made by a fragment is found too.
        click(from, id);
        Intent i = started();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The screen is built from the very Intent the app sent, so its extras reach the new
        // activity.
        return Robolectric.buildActivity(cls, i).setup();
    }

    static Intent started() {
        // Consumes the next started Intent. It returns null when nothing was started since the
        // last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the looper after the click lets handlers posted by the click, such as toasts or
        // popup updates, happen before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into a field, taps the button and reads what the screen says. */
    static void refused(Activity a, int button, int field, String value, String says) {
        // Only this one field is changed, so a chain of calls can fill a form field by field and
        // check the message for the next missing field each time.
        type(a, field, value);
        click(a, button);
        assertEquals(says, toast());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Idles first so a toast posted during the last action is the one returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void toastSays(String text) throws Exception {
        // Used where the toast follows a server reply and may appear only after some delay.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view showing this text. */
    static boolean tap(View v, String label) {
        // Depth-first match on exact text. It clicks only the first matching view and reports
        // whether one was found.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks an entry of the latest pop-up's list. */
    static void choose(String item) {
        // The popup's content is expected to hold the choice ListView; the region picker reuses
        // the same popup for each level.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_choice);
        int i = 0;
        // Walks positions until the label matches, so the item has to be in the list.
        while (!item.equals(list.getItemAtPosition(i))) {
            i++;
        }
        // The position is passed as the row id too, and no row view is supplied.
        list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list row as "name|info|value". */
    static String row(ListView list, int i) {
        // Builds a fresh row view from the adapter instead of reading on-screen children, so rows
        // can be read even when the list is not laid out.
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) v.findViewById(R.id.tv_info)).getText()
                + "|" + ((TextView) v.findViewById(R.id.tv_val)).getText();
    }

    static ListView rows(Activity a, int id, int n) throws Exception {
        ListView list = a.findViewById(id);
        // Waits for the exact count, so a refresh that adds or removes a row can be awaited by its
        // new size.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    @Test
    public void profileShowsUserAndSavesChoicesAndBirthday() throws Exception {
        login();
        MemberInfoActivity a = open(mePage(), R.id.ll_myinfo, MemberInfoActivity.class).get();
        assertEquals("小李 李四 13800000061", text(a, R.id.tv_username) + " " + text(a, R.id.tv_relname) + " " + text(a, R.id.tv_number));
        // The three arrays line up by index: row to tap, field that shows the pick, preference
        // key, and value to pick.
        int[] rows = {R.id.rl_sex, R.id.rl_school, R.id.rl_professional}, shown = {R.id.tv_sex, R.id.tv_school, R.id.tv_professional};
        String[] keys = {"SEX", "EDUCATION", "JOB"}, picks = {"女", "硕士", "医生"};
        for (int i = 0; i < 3; i++) {
            click(a, rows[i]);
            choose(picks[i]);
            String key = keys[i], pick = picks[i];
            // The preference changes only after the server answers, so the loop waits for it
            // before checking the server row and the view.
            waitFor(() -> pick.equals(PrefrenceUtils.getStringUser(key, ctx())));
            assertEquals(pick, user().get(key));
            assertEquals(pick, text(a, shown[i]));
        }

        click(a, R.id.rl_birthday);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(1995, 5, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1995年6月15日".equals(user().get("BIRTHDATE")));
        assertEquals("1995年6月15日", text(a, R.id.tv_birthday));

        click(a, R.id.rl_number);
        assertEquals("暂不支持修改手机号码", toast());
        // Tapping the mobile number only toasts; no screen may start.
        assertNull(started());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhotoIsPickedCroppedUploadedAndShown() throws Exception {
        login();
        // Puts one image on the fake device to be picked. PropertyTest is a sibling test class.
        PropertyTest.deviceImages(1, 300, 120);
        MemberInfoActivity a = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        a.findViewById(R.id.civ_head_portrait).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ImageSelectorActivity s = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ((GridView) s.findViewById(R.id.gv_images)).performItemClick(null, 1, 1);
        // Hands the picker's result back to the profile, as the system would after
        // startActivityForResult.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        toastSays("头像修改成功");

        // The new file name saved locally must match what the server recorded for the user.
        assertEquals(PrefrenceUtils.getStringUser("photo", ctx()), user().get("photo"));
        // the uploaded photo (blue; the old one is green) is shown, as the server serves it
        ImageView head = a.findViewById(R.id.civ_head_portrait);
        waitFor(() -> {
            Drawable dr = head.getDrawable();
            if (dr == null) {
                return false;
            }
            Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            dr.setBounds(0, 0, 20, 20);
            dr.draw(new Canvas(b));
            // The drawable is rendered at 20x20 and the centre pixel is sampled until its blue
            // channel passes 150, which tells the new photo from the old green one.
            return Color.blue(b.getPixel(10, 10)) > 150;
        });
    }

    @Test
    public void userNameAndSignatureAreSavedOnlyWhenChanged() throws Exception {
        login();
        ActivityController<MemberInfoActivity> profile = Robolectric.buildActivity(MemberInfoActivity.class).setup();
        UpdateUserInfoActivity u = open(profile.get(), R.id.rl_username, UpdateUserInfoActivity.class).get();
        View save = u.findViewById(R.id.tv_save);
        assertEquals("小李", text(u, R.id.et_update));
        // Save shows only for a non-empty name that differs from the current one: empty and
        // unchanged keep it hidden, and only the third value shows it.
        for (String name : new String[] {"", "小李", "李小四"}) {
            type(u, R.id.et_update, name);
            assertEquals(name.equals("李小四"), save.getVisibility() == View.VISIBLE);
        }
        save.performClick();
        waitFor(u::isFinishing);
        assertEquals("修改用户名成功!", toast());
        assertEquals("李小四", user().get("USERNAME"));
        // Pause and resume make the profile read the updated preference again.
        profile.pause().resume();
        assertEquals("李小四", text(profile.get(), R.id.tv_username));

        u = open(profile.get(), R.id.rl_signature, UpdateUserInfoActivity.class).get();
        // Builds a string of 51 identical characters, one over the limit, which must raise the
        // warning toast.
        type(u, R.id.et_sintrue, new String(new char[51]).replace('\0', '好'));
        assertEquals("最多只能输入50个字符", toast());
        type(u, R.id.et_sintrue, "今天也要开心");
        click(u, R.id.tv_save);
        waitFor(u::isFinishing);
        assertEquals("修改个性签名成功!", toast());
        profile.pause().resume();
        assertEquals("今天也要开心", text(profile.get(), R.id.tv_signature));
    }

    @Test
    public void realNameAsksForACodeAndSavesANonEmptyName() throws Exception {
        login();
        MemberInfoActivity profile = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        UpdateRealNameActivity r = open(profile, R.id.rl_realname, UpdateRealNameActivity.class).get();
        assertEquals("13800000061", text(r, R.id.tv_phone));
        refused(r, R.id.tv_save, R.id.cet_real_name, "李思", "请获取验证码");
        // EntryTest.smsCode runs the click and returns the code the fake server sent.
        String code = EntryTest.smsCode(() -> click(r, R.id.tv_get_verify));
        toastSays("发送验证码成功");
        // After three seconds of the countdown the button reads a value from 50 to 59 seconds and
        // cannot be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(text(r, R.id.tv_get_verify).matches("5[0-9]秒"));
        assertFalse(r.findViewById(R.id.tv_get_verify).isClickable());

        type(r, R.id.cet_real_name, "");
        assertEquals(View.GONE, r.findViewById(R.id.tv_save).getVisibility());
        click(r, R.id.tv_save);
        assertEquals("真实姓名不能为空", toast());
        type(r, R.id.cet_real_name, "李思");
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_save).getVisibility());
        click(r, R.id.tv_save);
        assertEquals("验证码不能为空", toast());
        // Picks a code that surely differs from the real one: 0001 if the real code is 0000, else
        // 0000.
        type(r, R.id.cet_verify_code, code.equals("0000") ? "0001" : "0000");
        click(r, R.id.tv_save);
        toastSays("验证码错误");
        // A rejected code must leave the server's real name unchanged.
        assertEquals("李四", user().get("REALNAME"));
        type(r, R.id.cet_verify_code, code);
        click(r, R.id.tv_save);
        waitFor(r::isFinishing);
        assertEquals("李思", user().get("REALNAME"));
        assertEquals("李思", PrefrenceUtils.getStringUser("REALNAME", ctx()));
    }

    @Test
    public void mePageIsBoundAgainWhenItComesBackFromTheBackStack() {
        login();
        FragmentActivity a = (FragmentActivity) mePage();
        // Replacing the Me fragment and popping back twice checks that its views are bound again
        // each time it returns, with the name and a working tap.
        for (int i = 0; i < 2; i++) {
            a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            a.getSupportFragmentManager().executePendingTransactions();
            a.getSupportFragmentManager().popBackStackImmediate();
        }
        assertEquals("小李", text(a, R.id.tv_username));
        click(a, R.id.tv_login);
        // For an approved user the login row opens the house list instead of the login screen.
        assertEquals(HousingList.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() throws Exception {
        login();
        ActivityController<AddressManageActivity1> lc = open(mePage(), R.id.address, AddressManageActivity1.class);
        ListView list = rows(lc.get(), R.id.lv_address, 2);
        // The row format is consignee and mobile, then region and details, then the default mark;
        // the seeded default comes first.
        assertEquals("李四  13800000061|北京市 北京市 朝阳区 阳光花园1号楼1单元0102|默认", row(list, 0));

        // The details field is prefilled from the saved housing.
        AddressEditActivity e = open(lc.get(), R.id.tv_add_address, AddressEditActivity.class).get();
        assertEquals("阳光花园1号楼1单元0102", text(e, R.id.et_details_address));
        // Blank space counts as empty. Each next call fills the field the previous toast asked
        // for.
        refused(e, R.id.tv_save, R.id.et_details_address, " ", "详细地址不能为空");
        refused(e, R.id.tv_save, R.id.et_details_address, "科技园8号", "收货人姓名不能为空");
        refused(e, R.id.tv_save, R.id.et_consignee, "王五", "联系电话不能为空");
        type(e, R.id.et_contact, "13900000000");
        click(e, R.id.rel_region);
        // The region popup moves from province to city to district, one choice per level.
        choose("广东省");
        choose("深圳市");
        choose("南山区");
        assertEquals("广东省 深圳市 南山区", text(e, R.id.et_region));
        click(e, R.id.sb_set_default);
        click(e, R.id.tv_save);
        waitFor(e::isFinishing);
        assertEquals("添加成功", toast());
        lc.pause().resume();
        rows(lc.get(), R.id.lv_address, 3);
        String added = "王五  13900000000|广东省 深圳市 南山区 科技园8号|默认";
        // The new default address moves to the top with the default mark.
        assertEquals(added, row(list, 0));
        // The old default loses its mark, so its row ends with an empty value.
        assertTrue(row(list, 1).endsWith("|"));

        // editing the default address shows it as saved and keeps its region and default mark
        list.performItemClick(null, 0, 0);
        e = Robolectric.buildActivity(AddressEditActivity.class, started()).setup().get();
        assertEquals("科技园8号", text(e, R.id.et_details_address));
        assertTrue(((SwitchButton) e.findViewById(R.id.sb_set_default)).isOn());
        type(e, R.id.et_consignee, "王小五");
        click(e, R.id.tv_save);
        waitFor(e::isFinishing);
        lc.pause().resume();
        // The edit changes only the name, so the expected row is the added one with its first
        // character replaced: 王 becomes 王小, then the rest follows.
        waitFor(() -> row(list, 0).equals("王小" + added.substring(1)));

        // a long press deletes after asking
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        rows(lc.get(), R.id.lv_address, 2);
        assertEquals("删除成功", toast());
        assertEquals(2, server.rows("addresses", r -> "61".equals(r.get("USERID"))).size());
    }

    @Test
    public void walletShowsBalanceRecordsAndRecharges() throws Exception {
        login();
        Activity me = mePage();
        ActivityController<WalletActivity> wc = open(me, R.id.rel_wallet, WalletActivity.class);
        WalletActivity w = wc.get();
        double before = ((Number) server.row("wallets", "USERID", "61").get("BALANCE")).doubleValue();
        // The balance is shown with two decimals: a double such as 100.0 turns into "100.0", and
        // the appended zero gives "100.00".
        waitFor(() -> text(w, R.id.tv_val).equals(before + "0"));

        ListView spent = rows(open(w, R.id.rel_consume_record, ConsumeRecordActivity.class).get(), R.id.lv_record, 1);
        assertEquals("停车费|2026-11-25 18:30:00|2元", row(spent, 0));
        click(w, R.id.iv_list);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu's listener is called directly with the pay-record item, since a menu item
        // cannot be clicked through a view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.pay_record));
        ListView paid = rows(Robolectric.buildActivity(PayRecordActivity.class, started()).setup().get(), R.id.lv_payrecord, 1);
        assertEquals("物业缴费|WY202611010001  2026-11-01 09:00:00|120元", row(paid, 0));

        RechargeActivity r = open(w, R.id.rel_recharge, RechargeActivity.class).get();
        click(r, R.id.tv_50);
        assertEquals("立即充值: 50元", text(r, R.id.tv_pay));
        click(r, R.id.tv_pay);
        Intent[] answer = new Intent[1];
        // The one-slot array keeps the Intent the lambda consumed, because started() can return it
        // only once.
        waitFor(() -> (answer[0] = started()) != null);
        List<Map<String, Object>> prepays = server.table("prepays");
        Map<String, Object> prepay = prepays.get(prepays.size() - 1);
        // The newest prepay must be a 50 recharge of type CZ for user 61.
        assertEquals("61 CZ 50", prepay.get("USERID") + " " + prepay.get("TYPE") + " " + prepay.get("VAL"));
        // Without an error code extra, the payment answer is reported as cancelled.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        assertEquals("支付取消", toast());

        // a test alone answers paid: it credits the wallet on the server's tables, as WeChat's notice to the back-end would, then answers the app
        server.row("wallets", "USERID", "61").put("BALANCE", before + 50);
        Map<String, Object> credit = new HashMap<>();
        credit.put("USERID", "61");
        credit.put("VAL", "50");
        credit.put("REMARK", "余额充值");
        credit.put("CRETIME", "2026-12-01 00:00:00");
        server.table("walletadds").add(credit);
        // Error code 0 is the success answer, sent after the server already shows the credit.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer[0]).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0)).setup();
        assertEquals("支付成功", toast());
        wc.pause().resume();
        // The new balance is before plus 50, shown with two decimals the same way.
        waitFor(() -> text(w, R.id.tv_val).equals((before + 50) + "0"));
        // the recharge is on the records, also the Me page's door records
        for (Activity from : new Activity[] {w, me}) {
            // The wallet's record row and the Me page's record row both lead to the same records
            // screen, which must list the credit first.
            ListView added = open(from, from == w ? R.id.rel_record : R.id.openrecord, RecordActivity.class).get().findViewById(R.id.lv_record);
            waitFor(() -> added.getAdapter() != null && added.getCount() == 2);
            assertTrue(row(added, 0).matches("余额充值\\|.+\\|50元"));
        }
    }

    @Test
    public void pointsOpenFromWalletAndProfile() {
        login();
        for (Class<? extends Activity> c : Arrays.asList(WalletActivity.class, MemberInfoActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            // Both screens show the PTNADDUP value saved by login().
            assertEquals("150", text(a, R.id.tv_ptn));
            open(a, R.id.rl_ptn, PtnActivity.class);
        }
    }

    @Test
    public void settingsSwitchCacheVersionPermissionsHotlineAndPages() throws Exception {
        login();
        File junk = new File(ctx().getCacheDir(), "junk.bin");
        // 3000 bytes makes the cache label show a size in KB before it is cleared.
        Files.write(junk.toPath(), new byte[3000]);
        // Granted here so the settings screen does not stop to ask for contacts access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        SetActivity s = open(mePage(), R.id.rel_set, SetActivity.class).get();
        waitFor(() -> text(s, R.id.tv_clean_cache).endsWith("KB)"));
        click(s, R.id.rel_clean_cache);
        yes();
        waitFor(() -> text(s, R.id.tv_clean_cache).equals("清除缓存(0B)"));
        assertFalse(junk.exists());

        assertFalse(((SwitchButton) s.findViewById(R.id.sb_dnd)).isOn());
        click(s, R.id.sb_dnd);
        toastSays("勿扰模式已开启");
        // A second settings screen shows that the switch state was stored and is read back when
        // the screen opens.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor(() -> ((SwitchButton) again.findViewById(R.id.sb_dnd)).isOn());
        click(again, R.id.sb_dnd);
        toastSays("勿扰模式已关闭");
        // Turning it off again saves status F on the server.
        assertEquals("F", server.row("nodisturb", "USERID", "61").get("STATUS"));

        click(s, R.id.rel_versions);
        toastSays("当前已是最新版本了");
        // A newer upgrade row, version 2 for the same operator, makes the same tap offer an
        // update.
        Map<String, Object> v2 = new HashMap<>(Map.of("TYPE", "3", "OPERID", "1", "VERSIONNUMBER", "2", "URL", "xlkm.apk"));
        server.table("upgrades").add(v2);
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            click(s, R.id.rel_versions);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "有新版本是否更新？".equals(message()));
            yes();
            assertEquals("通知栏下载中", toast());
            Intent[] install = new Intent[1];
            waitFor(() -> (install[0] = started()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("content://com.mitenix.xiaoliankaimen.fileprovider/cache/mitenix.apk", install[0].getDataString());
            // The downloaded file is the 152-byte asset the server serves for this URL.
            assertEquals(152, new File(ctx().getCacheDir(), "mitenix.apk").length()); // images/xlkm.apk
        } finally {
            // The row is removed even on failure, so later tests still see no update.
            server.table("upgrades").remove(v2);
        }

        // on a phone without the vendors' permission screens, the system's app details open
        ComponentName details = new ComponentName("com.android.settings", "AppDetails");
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(ctx().getPackageManager()).addActivityIfNotPresent(details);
        shadowOf(ctx().getPackageManager()).addIntentFilterForActivity(details, filter);
        // With activity checks on, starting an Intent that nothing resolves fails, so only the
        // registered details screen can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.rl_notice, R.id.rl_bg}) {
            click(s, id);
            assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            // Both rows open the app's system details page through a package URI.
            assertEquals("package:com.mitenix.xiaoliankaimen", started().getDataString());
        }
        // Checks are turned off again so later starts are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        callsHotline(s);
        SynopsisActivity intro = open(s, R.id.rel_synopsis, SynopsisActivity.class).get();
        assertEquals("file:///android_asset/synopsis.html", shadowOf((WebView) intro.findViewById(R.id.show)).getLastLoadedUrl());
        open(s, R.id.ll_setpwd, SetPwdActivity.class);
        feedbackNeedsLogin(s);
    }

    static void callsHotline(Activity a) {
        click(a, R.id.rel_phone);
        // The hotline shown is the TELPHONE value saved by login().
        assertEquals("客服热线:010-12345678", message());
        yes();
        Intent call = started();
        // Confirming places a direct call, not a dialer Intent.
        assertEquals(Intent.ACTION_CALL + " tel:010-12345678", call.getAction() + " " + call.getDataString());
    }

    static void feedbackNeedsLogin(Activity a) {
        open(a, R.id.rel_feedback, FeedbackActivity.class);
        // State 0 marks the user as not logged in, so the same row then opens the login screen.
        PrefrenceUtils.saveUser("state", "0", ctx());
        open(a, R.id.rel_feedback, Login_Activity.class);
    }

    @Test
    public void serviceCentreOpensIntroGuideHotlineAndFeedback() throws Exception {
        login();
        ServiceCenterActivity c = open(mePage(), R.id.re_service_center, ServiceCenterActivity.class).get();
        open(c, R.id.rel_synopsis, SynopsisActivity.class);
        open(c, R.id.rel_guide, UseGuideActivity.class);
        callsHotline(c);
        feedbackNeedsLogin(c);
    }

    @Test
    public void passwordChangeRefusesBadInputAndTheNewOneLogsIn() throws Exception {
        login();
        SetPwdActivity p = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        // Each case fills one more field than the one before; the last has matching new passwords
        // but a wrong old one.
        String[][] cases = {{"", "", "", "原密码不能为空"}, {"000000", "", "", "新密码不能为空"},
                {"000000", "654321", "654320", "两次密码输入不一样"}, {"000000", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            type(p, R.id.et_old_pwd, c[0]);
            type(p, R.id.et_new_pwd, c[1]);
            type(p, R.id.et_confirm_pwd, c[2]);
            click(p, R.id.tv_save);
            toastSays(c[3]);
        }
        assertFalse(p.isFinishing());
        // Only the old password changes; the new and confirm fields keep 654321 from the last
        // case.
        type(p, R.id.et_old_pwd, "123456");
        click(p, R.id.tv_save);
        waitFor(p::isFinishing);
        assertEquals("密码修改成功", toast());
        // Logs out so the login screen can show that the new password works.
        com.mitenix.util.Util.exit(ctx());
        Login_Activity l = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(l, R.id.et_mobile, "13800000061");
        type(l, R.id.et_password, "654321");
        click(l, R.id.btn_login);
        waitFor(() -> shadowOf(l).getNextStartedActivity() != null);
        // A successful login saves user 61's id again.
        assertEquals("61", PrefrenceUtils.getStringUser("userId", ctx()));
    }

    @Test
    public void carApplicationsAreListedAndOneIsSent() throws Exception {
        login();
        ActivityController<StallApplyActivity> lc = open(mePage(), R.id.ll_car, StallApplyActivity.class);
        ListView list = rows(lc.get(), R.id.message_listView1, 1);
        // The seeded application shows plate and name, then mobile and time, then its status.
        assertEquals("京A12345  李四|13800000061  2026-10-08 08:00:00|已通过", row(list, 0));

        StallApplyAddActivity add = open(lc.get(), R.id.add_maintain, StallApplyAddActivity.class).get();
        // Each refusal names the next empty field, in the order name, mobile, plate.
        refused(add, R.id.tv_submit, R.id.et_name, "", "姓名不能为空");
        refused(add, R.id.tv_submit, R.id.et_name, "李四", "手机号码不能为空");
        refused(add, R.id.tv_submit, R.id.et_mobile, "13800000061", "车牌号不能为空");
        type(add, R.id.et_carno, "京B54321");
        click(add, R.id.tv_submit);
        waitFor(add::isFinishing);
        assertEquals("申请已提交", toast());
        lc.pause().resume();
        rows(lc.get(), R.id.message_listView1, 2);
        // The new application comes first and is marked as under review.
        assertTrue(row(list, 0).matches("京B54321  李四\\|13800000061  .+\\|审核中"));
    }
}
