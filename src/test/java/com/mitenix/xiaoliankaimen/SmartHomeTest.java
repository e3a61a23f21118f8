/*
 * Tests of the smart-home screens, driven under Robolectric: each test builds an activity, clicks
 * a tile or a list row, and checks the class of the activity it starts, the latest toast, the list
 * rows, or the rows kept by `server`. `opened` turns the last started intent into a running
 * activity, and `fromMenu` reaches a screen through the menu. `rows` reads list labels through the
 * adapter, `click` finds a view by its text, and `longPress` and `namePopup` drive the dialogs and
 * name popups. Lists fill in after setup, so most steps poll with `waitFor` before they assert.
 * The assertions rely on seed rows such as 客厅, 回家 and 开门亮灯.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Smart home: tiles, menu, areas, devices, linkages, scenes, IR remotes; indoor unit 1 of the seed is chosen. */
public class SmartHomeTest extends AppTest {

    /**
     * Runs before each test, so every screen starts with the same indoor unit id and MAC in the
     * user preferences. It also restores the MAC that the IR test overwrites.
     */
    @Before
    public void chooseIndoorUnit() {
        PrefrenceUtils.saveUser("INDOORUNITID", "1", RuntimeEnvironment.getApplication());
        PrefrenceUtils.saveUser("MAC", "A0:B1:C2:D3:E4:01", RuntimeEnvironment.getApplication());
    }

    /**
     * Takes and consumes the intent the activity started last, and fails with NullPointerException
     * if none was started. It checks the target class, then clears toasts so later toast checks
     * only see the new screen's. The class is built with that same intent, so its extras reach the
     * new screen.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        ShadowToast.reset();
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Builds a fresh menu screen on each call, so earlier started intents never leak in. For
     * example, `fromMenu(R.id.tongzhi, SmartHomeQuYuActivity.class)` returns the areas screen.
     */
    private static <T extends Activity> T fromMenu(int tile, Class<T> cls) {
        SmartSetActivity menu = Robolectric.buildActivity(SmartSetActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        return opened(menu, cls);
    }

    /**
     * Asks the adapter for a fresh view per row and casts it to TextView, so a row layout that is
     * not a TextView throws ClassCastException. A list without an adapter gives an empty list
     * rather than failing, so `waitFor` conditions can poll before loading ends.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    /** Clicks the view in the tree that shows the text. */
    private static boolean click(View v, String text) {
        // Searches depth first and clicks the first match only. The result is false when no view
        // shows the text, and callers here ignore it, so a missing label leaves the screen
        // unchanged and a later assertion fails instead.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with no row view and the position as id, so the listener may
        // only use the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // Drains the main looper so the dialog opened by the long press is the one
        // `ShadowDialog.getLatestDialog` returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the name popup of an area or scene and confirms. */
    private static void namePopup(String name) {
        // Uses the latest popup window of the application, which must already be open or this
        // throws.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.name)).setText(name);
        click(popup, "确定");
    }

    private static void waitToast(String text) throws Exception {
        // Any toast with equal text passes, even one left over from an earlier step; that is why
        // `opened` resets toasts.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tilesOpenIndoorUnitsOthersAreNotOpenYet() {
        SmartJiaJuActivity a = Robolectric.buildActivity(SmartJiaJuActivity.class).setup().get();
        a.findViewById(R.id.ll_indoor).performClick();
        assertEquals(IndoorUnitActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[] {R.id.ll_zn_lock, R.id.ll_cat_eye, R.id.ll_dengguan_control, R.id.ll_chuanglian,
                R.id.ll_electric_control, R.id.ll_music_bg, R.id.ll_bjGas, R.id.ll_bjSmoke, R.id.ll_redbj,
                R.id.ll_danger_button, R.id.ll_newwind}) {
            // Reset per tile, so each assertion sees that tile's own toast and not the one before.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        }
        // The indoor intent was consumed above, so null here means none of the eleven other tiles
        // started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void menuOpensTheSmartHomeScreens() {
        SmartSetActivity a = Robolectric.buildActivity(SmartSetActivity.class).setup().get();
        // The two arrays run in parallel: `tiles[i]` must open `screens[i]`, so R.id.lianxi must
        // open SmartHomeChangjingSetActivity.
        int[] tiles = {R.id.tongzhi, R.id.weixiu, R.id.lianxi, R.id.tusu, R.id.hongwai};
        Class<?>[] screens = {SmartHomeQuYuActivity.class, SmartHomeChangjingActivity.class,
                SmartHomeChangjingSetActivity.class, SmartLinkageMainActivity.class, SmartHomeHongwaiActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void areasAreAddedEditedDeletedInPairsAndOpened() throws Exception {
        SmartHomeQuYuActivity a = fromMenu(R.id.tongzhi, SmartHomeQuYuActivity.class);
        ListView list = a.findViewById(R.id.message_listView1);
        waitFor(() -> rows(list).contains("撤防"));
        // Counted before adding, so the deletion below can be checked against the seed count.
        int before = rows(list).size();

        a.findViewById(R.id.add).performClick();
        // An empty name is refused with a toast, and the popup is then filled again with a real
        // name.
        namePopup("");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        namePopup("书房");
        waitFor(() -> rows(list).contains("书房"));

        longPress(list, rows(list).indexOf("书房"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑区域");
        namePopup("儿童房");
        // Waits for both conditions, so the rename replaced the row rather than adding one.
        waitFor(() -> rows(list).contains("儿童房") && !rows(list).contains("书房"));

        longPress(list, rows(list).indexOf("布防"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除区域");
        // Worked count: adding 书房 gives before + 1, and the rename keeps it. Deleting 布防 must
        // remove two rows, 布防 and its paired 撤防, which gives before − 1.
        waitFor(() -> rows(list).size() == before - 1);
        assertFalse(rows(list).contains("撤防"));
        // The paired row must also be gone from the smartscenes rows on the server side, not just
        // from the list.
        assertTrue(server.rows("smartscenes", r -> "撤防".equals(r.get("SCENENAME"))).isEmpty());

        // After the edits the first row is 客厅, which the opened screen must show as its title.
        list.performItemClick(null, 0, 0);
        SmartHomeControlActivity devices = opened(a, SmartHomeControlActivity.class);
        assertEquals("客厅", ((TextView) devices.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void devicesOpenSensorsWithRecordsAndTheSceneSwitch() throws Exception {
        SmartHomeQuYuActivity areas = fromMenu(R.id.tongzhi, SmartHomeQuYuActivity.class);
        ListView areaList = areas.findViewById(R.id.message_listView1);
        waitFor(() -> rows(areaList).contains("客厅"));
        areaList.performItemClick(null, rows(areaList).indexOf("客厅"), 0);
        SmartHomeControlActivity a = opened(areas, SmartHomeControlActivity.class);
        ListView list = a.findViewById(R.id.list);
        // All 11 rows must be in before positions are looked up, since `indexOf` returns −1 for a
        // missing label.
        waitFor(() -> rows(list).size() == 11);

        // Each entry holds the row label, the sensor activity's simple class name, the expected
        // state text, and the text of the first record.
        String[][] expected = {{"入户门（门磁）", "SensorDoorActivity", "状态:开门", "门磁--关门"},
                {"厨房燃气（燃气探测器）", "SensorGasActivity", "状态:正常", "燃气探测器--燃气泄漏报警"},
                {"客厅人体（人体红外）", "SensorHumanActivity", "状态:正常", "人体红外--有人经过"},
                {"客厅烟感（烟雾探测器）", "SensorSmokeActivity", "状态:报警", "烟雾探测器--烟雾报警"},
                {"紧急按钮（SOS按钮）", "SensorSosActivity", "状态:正常", "SOS按钮--紧急求助"},
                {"卫生间水浸（水浸探测器）", "SensorWaterActivity", "状态:正常", "水浸探测器--漏水报警"}};
        for (String[] e : expected) {
            list.performItemClick(null, rows(list).indexOf(e[0]), 0);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals("com.mitenix.xiaoliankaimen." + e[1], i.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity s = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
            assertEquals(e[2], ((TextView) s.findViewById(R.id.tv_deviceState)).getText().toString());
            assertTrue(((TextView) s.findViewById(R.id.tv_electricity)).getText().toString().startsWith("电量:"));
            ListView records = s.findViewById(R.id.lv_record);
            // Records fill in after setup, so the first row is read only once the adapter has one.
            waitFor(() -> records.getAdapter().getCount() > 0);
            View first = records.getAdapter().getView(0, null, records);
            assertEquals(e[3], ((TextView) first.findViewById(R.id.tv_name_state)).getText().toString());
        }
        list.performItemClick(null, rows(list).indexOf("客厅温湿度（温湿度传感器）"), 0);
        SensorThtbActivity thtb = opened(a, SensorThtbActivity.class);
        assertEquals("温度:26℃", ((TextView) thtb.findViewById(R.id.tv_temperature)).getText().toString());
        list.performItemClick(null, rows(list).indexOf("客厅灯（开关）"), 0);
        // The switch row starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        list.performItemClick(null, rows(list).indexOf("玄关面板（情景面板）"), 0);
        SmartSceneSwichControlActivity sw = opened(a, SmartSceneSwichControlActivity.class);
        ListView devices = sw.findViewById(R.id.lv_device);
        ListView scenes = sw.findViewById(R.id.lv_sence);
        waitFor(() -> rows(scenes).contains("回家"));
        // The panel screen lists four devices, which must include the IR air conditioner.
        assertEquals(4, rows(devices).size());
        assertTrue(rows(devices).contains("卧室空调（红外空调）"));
    }

    /** Opens the add screen from the list, picks the kind and names the linkage; returns its form. */
    private static View newLinkage(SmartLinkageMainActivity main, int kind, String name) throws Exception {
        main.findViewById(R.id.add).performClick();
        SmartLinkageAddActivity add = opened(main, SmartLinkageAddActivity.class);
        // Waits for the scenes to load before choosing the kind, so the spinners in the new form
        // have their entries.
        waitFor(() -> add.deviceScenarios.size() > 0);
        ((Spinner) add.findViewById(R.id.linkage_type)).setSelection(kind);
        // Drains the looper so the selection listener can swap fragments. The loop then keeps the
        // last fragment that is not hidden, which is the form of the chosen kind; if every
        // fragment were hidden, `form` stays null and `setText` throws.
        shadowOf(Looper.getMainLooper()).idle();
        View form = null;
        for (android.support.v4.app.Fragment f : add.getSupportFragmentManager().getFragments()) {
            form = f.isHidden() ? form : f.getView();
        }
        ((EditText) form.findViewById(R.id.linkage_name)).setText(name);
        return form;
    }

    /** Position of a device in the form's lists. */
    private static int device(View form, String uid) {
        // The form's context must be the SmartLinkageAddActivity itself for this cast. The search
        // is linear by UID and returns −1 when no device matches.
        List<com.mitenix.xiaoliankaimen.vo.SmartControl> devices = ((SmartLinkageAddActivity) form.getContext()).deviceInfos;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getUID().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    private static Spinner ruleSpinner(View form, int index) {
        // Reads only the first rule row. Its children are indexed in order, and in the timed form
        // child 0 is a time EditText rather than a Spinner.
        ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.rules)).getChildAt(0);
        return (Spinner) row.getChildAt(index);
    }

    /** The first rule of the saved linkage: the fields asked for, joined by spaces. */
    @SuppressWarnings("unchecked")
    private static String rule(String name, String... keys) {
        // Takes the first smartlinkages row whose master NAME matches; `get(0)` throws if none was
        // saved. It then reads the first detail entry, and a key missing from it is appended as
        // "null".
        Map<String, Object> l = server.rows("smartlinkages", r -> name.equals(((Map<?, ?>) r.get("master")).get("NAME"))).get(0);
        Map<String, Object> d = ((List<Map<String, Object>>) l.get("detail")).get(0);
        StringBuilder out = new StringBuilder();
        for (String k : keys) {
            out.append(out.length() > 0 ? " " : "").append(d.get(k));
        }
        return out.toString();
    }

    private static void save(View form) throws Exception {
        // The sure button lives in the activity's layout, not in the fragment form, hence the
        // lookup from the root view.
        form.getRootView().findViewById(R.id.sure).performClick();
        waitToast("添加成功");
    }

    @Test
    public void linkagesAreAddedEditedAndDeleted() throws Exception {
        SmartLinkageMainActivity main = fromMenu(R.id.tusu, SmartLinkageMainActivity.class);
        ListView list = main.findViewById(R.id.message_listView1);
        waitFor(() -> rows(list).contains("开门亮灯（报警联动）"));

        View form = newLinkage(main, 0, "");
        form.getRootView().findViewById(R.id.sure).performClick();
        // With kind 0 and an empty name, saving is refused with this toast.
        assertEquals("当前没有联动信息保存", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.linkage_name)).setText("漏水关窗帘");
        ruleSpinner(form, 0).setSelection(device(form, "11"));// 卫生间水浸
        ruleSpinner(form, 2).setSelection(device(form, "3"));// 客厅窗帘
        ruleSpinner(form, 3).setSelection(1);// 关
        save(form);
        // Traced: kind 0 saves TYPE A; source device 11 saves SRCSTATE T; target device 3 saves
        // EXETYPE A; state position 1 saves EXESTATE F. The fields are joined as "A 11 T 3 A F".
        assertEquals("A 11 T 3 A F", rule("漏水关窗帘", "TYPE", "SRCCELLID", "SRCSTATE", "EXECELLID", "EXETYPE", "EXESTATE"));

        form = newLinkage(main, 1, "晚上离家");
        ((EditText) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.rules)).getChildAt(0)).getChildAt(0)).setText("22:00");
        ruleSpinner(form, 1).setSelection(ruleSpinner(form, 1).getCount() - 1);// the last scene, 离家
        save(form);
        // Kind 1 saves TYPE B and the time as typed. EXECELLID holds the scene name 离家 rather than
        // an id, with EXETYPE B and EXESTATE T.
        assertEquals("B 22:00 离家 B T", rule("晚上离家", "TYPE", "TIME", "EXECELLID", "EXETYPE", "EXESTATE"));

        form = newLinkage(main, 2, "关灯开窗帘");
        ruleSpinner(form, 1).setSelection(1);// when it is off
        ruleSpinner(form, 2).setSelection(device(form, "3"));
        save(form);
        // Kind 2 saves TYPE C. Selecting position 1 of the second spinner gives SRCSTATE F for
        // source 1, and target 3 gets EXESTATE T.
        assertEquals("C 1 F 3 T", rule("关灯开窗帘", "TYPE", "SRCCELLID", "SRCSTATE", "EXECELLID", "EXESTATE"));

        list.performItemClick(null, rows(list).indexOf("开门亮灯（报警联动）"), 0);
        SmartLinkageAddActivity edit = opened(main, SmartLinkageAddActivity.class);
        TextView sure = edit.findViewById(R.id.sure);
        assertEquals("修改", sure.getText().toString());
        waitFor(() -> edit.deviceScenarios.size() > 0);
        // An existing linkage opens with a single fragment, so the first one is the form.
        View editForm = edit.getSupportFragmentManager().getFragments().get(0).getView();
        assertFalse(ruleSpinner(editForm, 3).isEnabled());
        // The state spinner is disabled at first; this first click on 修改 only unlocks the form,
        // and the second click at save stores it.
        sure.performClick();
        ruleSpinner(editForm, 3).setSelection(1);
        save(editForm);
        // Looked up by the bare name, because the list label appends the kind in parentheses.
        assertEquals("6 T 1 F", rule("开门亮灯", "SRCCELLID", "SRCSTATE", "EXECELLID", "EXESTATE"));

        // Kept as a controller, so the screen can be paused and resumed later to reload the list.
        ActivityController<SmartLinkageMainActivity> c = Robolectric.buildActivity(SmartLinkageMainActivity.class).setup();
        SmartLinkageMainActivity again = c.get();
        ListView list2 = again.findViewById(R.id.message_listView1);
        waitFor(() -> rows(list2).contains("晚上离家（定时联动）"));
        int count = rows(list2).size();
        longPress(list2, rows(list2).indexOf("晚上离家（定时联动）"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitToast("删除成功");
        assertEquals(count - 1, rows(list2).size());
        assertFalse(rows(list2).contains("晚上离家（定时联动）"));

        server.table("smartlinkages").clear();// deleted on another phone: the refresh leaves no row to tap
        // The toast awaited below shows that resume reloads the list from the now empty table.
        c.pause().resume();
        waitToast("当前没有消息数据！");
        assertTrue(rows(list2).isEmpty());
    }

    @Test
    public void scenesRunThroughTheIndoorUnitAndAreAddedRenamedDeleted() throws Exception {
        SmartHomeChangjingActivity run = fromMenu(R.id.weixiu, SmartHomeChangjingActivity.class);
        ListView list = run.findViewById(R.id.list);
        waitFor(() -> rows(list).contains("回家"));
        list.performItemClick(null, rows(list).indexOf("回家"), 0);
        // Tapping a scene on the run screen answers with a toast and does not open a screen.
        waitToast("场景已执行");

        SmartHomeChangjingSetActivity set = fromMenu(R.id.lianxi, SmartHomeChangjingSetActivity.class);
        ListView scenes = set.findViewById(R.id.list);
        waitFor(() -> rows(scenes).contains("离家"));
        // a name stands once on the unit, areas included: a scene and an area are deleted by name
        set.findViewById(R.id.add).performClick();
        // 客厅 is an area, yet it is refused as a scene name, which proves names are checked across
        // both kinds.
        namePopup("客厅");
        waitToast("名称已存在");
        set.findViewById(R.id.add).performClick();
        namePopup("观影");
        waitFor(() -> rows(scenes).contains("观影"));
        longPress(scenes, rows(scenes).indexOf("观影"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑场景");
        namePopup("回家");
        waitToast("名称已存在");
        // The refused rename left 观影 in place, so it is long-pressed again under its old name.
        longPress(scenes, rows(scenes).indexOf("观影"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑场景");
        namePopup("影院");
        waitFor(() -> rows(scenes).contains("影院"));
        longPress(scenes, rows(scenes).indexOf("影院"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除场景");
        waitFor(() -> !rows(scenes).contains("影院"));
        assertTrue(rows(scenes).contains("回家"));
    }

    /** Asks the child screen to save its remote under the name. */
    private static void saveRemote(SmartHomeHongwaiChildActivity ir, String name) {
        ir.findViewById(R.id.save).performClick();
        // The name is typed into the first child of the dialog's custom view, then confirmed with
        // the positive button. Drains the looper so the resulting request or toast follows.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText et = (EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        et.setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void irKeysAreLearntAndRemotesSavedByTheGateway() throws Exception {
        SmartHomeHongwaiActivity remotes = fromMenu(R.id.hongwai, SmartHomeHongwaiActivity.class);
        ListView list = remotes.findViewById(R.id.list);
        // The seed holds one remote. Its intent is kept so the child screen can be rebuilt three
        // times with the same extras.
        waitFor(() -> rows(list).size() == 1);
        list.performItemClick(null, 0, 0);
        Intent child = shadowOf(remotes).getNextStartedActivity();

        ActivityController<SmartHomeHongwaiChildActivity> c = Robolectric.buildActivity(SmartHomeHongwaiChildActivity.class, child).setup();
        saveRemote(c.get(), "");
        // An empty name is refused at once, so no waiting is needed here.
        assertEquals("遥控器名称不能为空！", ShadowToast.getTextOfLatestToast());
        saveRemote(c.get(), "客厅电视");// nothing learnt yet: the gateway refuses
        waitToast("操作失败，请检测红外转发器");

        click(c.get().findViewById(R.id.keys), "电源");
        // Pressing a key shows a countdown dialog while the key is learnt. The save that follows
        // succeeds and finishes the screen.
        AlertDialog countdown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(countdown.isShowing());
        waitToast("保存成功");
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // Destroying the screen must also close its countdown dialog.
        assertFalse(countdown.isShowing());

        // Cleared because the next wait is for the same 保存成功 text, which the old toast would
        // otherwise satisfy at once.
        ShadowToast.reset();
        c = Robolectric.buildActivity(SmartHomeHongwaiChildActivity.class, child).setup();
        saveRemote(c.get(), "客厅电视");
        waitToast("保存成功");
        c.pause().stop().destroy();

        PrefrenceUtils.saveUser("MAC", "", RuntimeEnvironment.getApplication());// no unit answers
        c = Robolectric.buildActivity(SmartHomeHongwaiChildActivity.class, child).setup();
        saveRemote(c.get(), "卧室电视");
        // Polls by hand: each round drains the looper and sleeps 100 ms, for up to 15000 ms, or
        // about 150 rounds. On timeout, `assertEquals` then reports the toast actually shown.
        long end = System.currentTimeMillis() + 15000;
        while (!"操作失败，请检查设备是否在线".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("操作失败，请检查设备是否在线", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
