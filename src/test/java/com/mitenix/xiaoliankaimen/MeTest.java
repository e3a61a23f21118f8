package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The Me part as user 61 of seed-me.json: profile, addresses, wallet, car applications. */
public class MeTest extends AppTest {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** User 61, logged in with an approved house, as login and MainActivity save it. */
    static void login() {
        String[] kv = {"userId", "61", "OPERID", "1", "MOBILE", "13800000061", "USERNAME", "小李", "REALNAME", "李四",
                "photo", "head1.png", "SEX", "男", "BIRTHDATE", "", "EDUCATION", "本科", "JOB", "教师", "SIGNATURE", "你好",
                "PTNADDUP", "150", "state", "3", "COMMUNITYID", "1", "HOUSING", "阳光花园1号楼1单元0102", "TELPHONE", "010-12345678"};
        for (int i = 0; i < kv.length; i += 2) {
            PrefrenceUtils.saveUser(kv[i], kv[i + 1], ctx());
        }
    }

    static Map<String, Object> user() {
        return server.row("users", "userId", "61");
    }

    /** The Me page, hosted as the main screen hosts it. */
    static Activity mePage() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Me_Activity()).commitNow();
        return a;
    }

    /** Taps a control, then starts the screen it asked for (checked to be the one expected). */
    static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> cls) {
        click(from, id);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view showing this text in a dialog or pop-up. */
    static boolean tap(View v, String label) {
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

    /** Picks an entry of the latest pop-up's list. */
    static void choose(String item) {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pw.getContentView().findViewById(R.id.lv_choice);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** The rows of a list as "name|info|value". */
    static String row(ListView list, int i) {
        ListAdapter ad = list.getAdapter();
        View v = ad.getView(i, null, list);
        return ((TextView) v.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) v.findViewById(R.id.tv_info)).getText()
                + "|" + ((TextView) v.findViewById(R.id.tv_val)).getText();
    }

    static void waitRows(ListView list, int n) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    @Test
    public void profileShowsUserAndSavesChoicesAndBirthday() throws Exception {
        login();
        MemberInfoActivity a = open(mePage(), R.id.ll_myinfo, MemberInfoActivity.class).get();
        assertEquals("小李", text(a, R.id.tv_username));
        assertEquals("李四", text(a, R.id.tv_relname));
        assertEquals("13800000061", text(a, R.id.tv_number));

        int[] rows = {R.id.rl_sex, R.id.rl_school, R.id.rl_professional};
        String[] keys = {"SEX", "EDUCATION", "JOB"}, picks = {"女", "硕士", "医生"};
        int[] shown = {R.id.tv_sex, R.id.tv_school, R.id.tv_professional};
        for (int i = 0; i < 3; i++) {
            click(a, rows[i]);
            choose(picks[i]);
            String key = keys[i], pick = picks[i];
            waitFor(() -> pick.equals(PrefrenceUtils.getStringUser(key, ctx())));
            assertEquals(pick, user().get(key));
            assertEquals(pick, text(a, shown[i]));
        }

        click(a, R.id.rl_birthday);
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(1995, 5, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1995年6月15日".equals(user().get("BIRTHDATE")));
        assertEquals("1995年6月15日", text(a, R.id.tv_birthday));

        click(a, R.id.rl_number);
        assertEquals("暂不支持修改手机号码", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void userNameAndSignatureAreSavedOnlyWhenChanged() throws Exception {
        login();
        ActivityController<MemberInfoActivity> profile = Robolectric.buildActivity(MemberInfoActivity.class).setup();
        UpdateUserInfoActivity u = open(profile.get(), R.id.rl_username, UpdateUserInfoActivity.class).get();
        EditText name = u.findViewById(R.id.et_update);
        View save = u.findViewById(R.id.tv_save);
        assertEquals("小李", name.getText().toString());
        name.setText("");
        assertEquals(View.GONE, save.getVisibility());
        name.setText("小李");
        assertEquals(View.GONE, save.getVisibility());
        name.setText("李小四");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        waitFor(u::isFinishing);
        assertEquals("修改用户名成功!", toast());
        assertEquals("李小四", user().get("USERNAME"));
        profile.pause().resume();
        assertEquals("李小四", text(profile.get(), R.id.tv_username));

        u = open(profile.get(), R.id.rl_signature, UpdateUserInfoActivity.class).get();
        EditText sign = u.findViewById(R.id.et_sintrue);
        sign.setText(new String(new char[51]).replace('\0', '好'));
        assertEquals("最多只能输入50个字符", toast());
        sign.setText("今天也要开心");
        u.findViewById(R.id.tv_save).performClick();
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
        click(r, R.id.tv_get_verify);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(text(r, R.id.tv_get_verify).matches("5[0-9]秒"));
        assertFalse(r.findViewById(R.id.tv_get_verify).isClickable());

        EditText name = r.findViewById(R.id.cet_real_name);
        name.setText("");
        assertEquals(View.GONE, r.findViewById(R.id.tv_save).getVisibility());
        click(r, R.id.tv_save);
        assertEquals("真实姓名不能为空", toast());
        name.setText("李思");
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_save).getVisibility());
        click(r, R.id.tv_save);
        waitFor(r::isFinishing);
        assertEquals("李思", user().get("REALNAME"));
        assertEquals("李思", PrefrenceUtils.getStringUser("REALNAME", ctx()));
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() throws Exception {
        login();
        ActivityController<AddressManageActivity1> lc = open(mePage(), R.id.address, AddressManageActivity1.class);
        ListView list = lc.get().findViewById(R.id.lv_address);
        waitRows(list, 2);
        assertEquals("李四  13800000061|北京市 北京市 朝阳区 阳光花园1号楼1单元0102|默认", row(list, 0));

        AddressEditActivity e = open(lc.get(), R.id.tv_add_address, AddressEditActivity.class).get();
        EditText detail = e.findViewById(R.id.et_details_address), name = e.findViewById(R.id.et_consignee),
                mobile = e.findViewById(R.id.et_contact);
        assertEquals("阳光花园1号楼1单元0102", detail.getText().toString());
        detail.setText(" ");
        click(e, R.id.tv_save);
        assertEquals("详细地址不能为空", toast());
        detail.setText("科技园8号");
        click(e, R.id.tv_save);
        assertEquals("收货人姓名不能为空", toast());
        name.setText("王五");
        click(e, R.id.tv_save);
        assertEquals("联系电话不能为空", toast());
        mobile.setText("13900000000");
        click(e, R.id.rel_region);
        choose("广东省");
        choose("深圳市");
        choose("南山区");
        assertEquals("广东省 深圳市 南山区", text(e, R.id.et_region));
        click(e, R.id.sb_set_default);
        click(e, R.id.tv_save);
        waitFor(e::isFinishing);
        assertEquals("添加成功", toast());

        lc.pause().resume();
        waitRows(list, 3);
        assertEquals("王五  13900000000|广东省 深圳市 南山区 科技园8号|默认", row(list, 0));
        assertEquals("", row(list, 1).split("\\|", -1)[2]);

        // editing the default address shows it as saved and keeps its region and default mark
        list.performItemClick(null, 0, 0);
        e = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(lc.get()).getNextStartedActivity()).setup().get();
        assertEquals("科技园8号", ((EditText) e.findViewById(R.id.et_details_address)).getText().toString());
        assertTrue(((SwitchButton) e.findViewById(R.id.sb_set_default)).isOn());
        ((EditText) e.findViewById(R.id.et_consignee)).setText("王小五");
        click(e, R.id.tv_save);
        waitFor(e::isFinishing);
        lc.pause().resume();
        waitFor(() -> row(list, 0).startsWith("王小五"));
        assertEquals("王小五  13900000000|广东省 深圳市 南山区 科技园8号|默认", row(list, 0));

        // a long press deletes after asking
        int last = list.getCount() - 1;
        list.getOnItemLongClickListener().onItemLongClick(list, null, last, last);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(tap(ask.getWindow().getDecorView(), "确定"));
        waitRows(list, 2);
        assertEquals("删除成功", toast());
        List<Map<String, Object>> left = server.rows("addresses", r -> "61".equals(r.get("USERID")));
        assertEquals(2, left.size());
    }

    @Test
    public void carApplicationsAreListedAndOneIsSent() throws Exception {
        login();
        ActivityController<StallApplyActivity> lc = open(mePage(), R.id.ll_car, StallApplyActivity.class);
        ListView list = lc.get().findViewById(R.id.message_listView1);
        waitRows(list, 1);
        assertEquals("京A12345  李四|13800000061  2026-10-08 08:00:00|已通过", row(list, 0));

        StallApplyAddActivity add = open(lc.get(), R.id.add_maintain, StallApplyAddActivity.class).get();
        click(add, R.id.tv_submit);
        assertEquals("姓名不能为空", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        click(add, R.id.tv_submit);
        assertEquals("手机号码不能为空", toast());
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13800000061");
        click(add, R.id.tv_submit);
        assertEquals("车牌号不能为空", toast());
        ((EditText) add.findViewById(R.id.et_carno)).setText("京B54321");
        click(add, R.id.tv_submit);
        waitFor(add::isFinishing);
        assertEquals("申请已提交", toast());

        lc.pause().resume();
        waitRows(list, 2);
        assertTrue(row(list, 0).matches("京B54321  李四\\|13800000061  .+\\|审核中"));
    }
    static void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void walletShowsBalanceAndRecords() throws Exception {
        login();
        Activity me = mePage();
        WalletActivity w = open(me, R.id.rel_wallet, WalletActivity.class).get();
        Object balance = server.row("wallets", "USERID", "61").get("BALANCE");
        waitFor(() -> text(w, R.id.tv_val).equals(((Number) balance).doubleValue() + "0"));

        ListView list = open(w, R.id.rel_record, RecordActivity.class).get().findViewById(R.id.lv_record);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("余额充值|2026-11-20 10:00:00|50元", row(list, list.getCount() - 1));
        ListView doors = open(me, R.id.openrecord, RecordActivity.class).get().findViewById(R.id.lv_record);
        waitFor(() -> doors.getAdapter() != null);
        ListView spent = open(w, R.id.rel_consume_record, ConsumeRecordActivity.class).get().findViewById(R.id.lv_record);
        waitRows(spent, 1);
        assertEquals("停车费|2026-11-25 18:30:00|2元", row(spent, 0));

        click(w, R.id.iv_list);
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.pay_record));
        Intent i = started();
        assertEquals(PayRecordActivity.class.getName(), i.getComponent().getClassName());
        ListView paid = Robolectric.buildActivity(PayRecordActivity.class, i).setup().get().findViewById(R.id.lv_payrecord);
        waitRows(paid, 1);
        assertEquals("物业缴费|WY202611010001  2026-11-01 09:00:00|120元", row(paid, 0));
    }

    @Test
    public void pointsOpenFromWalletAndProfile() {
        login();
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("150", text(w, R.id.tv_ptn));
        open(w, R.id.rl_ptn, PtnActivity.class);
        MemberInfoActivity m = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        assertEquals("150", text(m, R.id.tv_ptn));
        open(m, R.id.rl_ptn, PtnActivity.class);
    }

    @Test
    public void settingsSwitchCacheVersionPermissionsHotlineAndPages() throws Exception {
        login();
        File junk = new File(ctx().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[3000]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        SetActivity s = open(mePage(), R.id.rel_set, SetActivity.class).get();

        waitFor(() -> text(s, R.id.tv_clean_cache).endsWith("KB)"));
        click(s, R.id.rel_clean_cache);
        positive();
        waitFor(() -> text(s, R.id.tv_clean_cache).equals("清除缓存(0B)"));
        assertFalse(junk.exists());

        SwitchButton dnd = s.findViewById(R.id.sb_dnd);
        assertFalse(dnd.isOn());
        click(s, R.id.sb_dnd);
        waitFor(() -> "勿扰模式已开启".equals(ShadowToast.getTextOfLatestToast()));
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor(() -> ((SwitchButton) again.findViewById(R.id.sb_dnd)).isOn());
        click(again, R.id.sb_dnd);
        waitFor(() -> "勿扰模式已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("F", server.row("nodisturb", "USERID", "61").get("STATUS"));

        click(s, R.id.rel_versions);
        waitFor(() -> "当前已是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> v2 = new java.util.HashMap<>();
        v2.put("TYPE", "3");
        v2.put("OPERID", "1");
        v2.put("VERSIONNUMBER", "2");
        v2.put("URL", "xlkm.apk");
        server.table("upgrades").add(v2);
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Dialog before = ShadowDialog.getLatestDialog();
            click(s, R.id.rel_versions);
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals("有新版本是否更新？", message());
            positive();
            assertEquals("通知栏下载中", toast());
            Intent[] install = new Intent[1];
            waitFor(() -> (install[0] = started()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(Environment.getExternalStorageDirectory(), "mitenix.apk");
            assertEquals("content://com.mitenix.xiaoliankaimen.fileprovider/external/mitenix.apk", install[0].getDataString());
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File("stubs/server/stubserver/images/xlkm.apk").toPath()),
                    Files.readAllBytes(apk.toPath())));
        } finally {
            server.table("upgrades").remove(v2);
        }

        // on a phone without the vendors' permission screens, the system's app details open
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails");
        ShadowPackageManager pm = shadowOf(ctx().getPackageManager());
        pm.addActivityIfNotPresent(details);
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        pm.addIntentFilterForActivity(details, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.rl_notice, R.id.rl_bg}) {
            click(s, id);
            assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            Intent i = started();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
            assertEquals("package:com.mitenix.xiaoliankaimen", i.getDataString());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(s, R.id.rel_phone);
        assertEquals("客服热线:010-12345678", message());
        positive();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-12345678", call.getDataString());

        SynopsisActivity intro = open(s, R.id.rel_synopsis, SynopsisActivity.class).get();
        assertEquals("file:///android_asset/synopsis.html", shadowOf((WebView) intro.findViewById(R.id.show)).getLastLoadedUrl());
        open(s, R.id.rel_feedback, FeedbackActivity.class);
        open(s, R.id.ll_setpwd, SetPwdActivity.class);
        PrefrenceUtils.saveUser("state", "0", ctx());
        open(s, R.id.rel_feedback, Login_Activity.class);
    }

    @Test
    public void serviceCentreOpensIntroFeedbackHotlineAndGuide() throws Exception {
        login();
        ServiceCenterActivity c = open(mePage(), R.id.re_service_center, ServiceCenterActivity.class).get();
        open(c, R.id.rel_synopsis, SynopsisActivity.class);
        open(c, R.id.rel_guide, UseGuideActivity.class);
        open(c, R.id.rel_feedback, FeedbackActivity.class);
        click(c, R.id.rel_phone);
        assertEquals("客服热线:010-12345678", message());
        positive();
        assertEquals("tel:010-12345678", started().getDataString());
        PrefrenceUtils.saveUser("state", "0", ctx());
        open(c, R.id.rel_feedback, Login_Activity.class);
    }

    @Test
    public void passwordChangeRefusesBadInput() throws Exception {
        login();
        SetPwdActivity p = open(Robolectric.buildActivity(SetActivity.class).setup().get(), R.id.ll_setpwd, SetPwdActivity.class).get();
        String[][] cases = {{"", "", "", "原密码不能为空"}, {"000000", "", "", "新密码不能为空"},
                {"000000", "654321", "654320", "两次密码输入不一样"}, {"000000", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            ((EditText) p.findViewById(R.id.et_old_pwd)).setText(c[0]);
            ((EditText) p.findViewById(R.id.et_new_pwd)).setText(c[1]);
            ((EditText) p.findViewById(R.id.et_confirm_pwd)).setText(c[2]);
            click(p, R.id.tv_save);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.et_old_pwd)).setText("123456");
        click(p, R.id.tv_save);
        waitFor(p::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("654321", user().get("PASSWORD"));
    }
}
