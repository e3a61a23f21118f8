/*
 * Drives the door-opening screens against the in-process test server. Each test starts from a
 * logged-in demo user written to preferences, opens a screen directly or by tapping a home-grid
 * tile, acts on its views, and then runs the main looper until toasts, list contents or started
 * activities appear. Server rows are read and changed directly to check points, deletions and
 * offline locks. The server system property is swapped to force a network failure. Helpers find
 * views by id or by visible text and tap unlock keys by their label.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.chad4.AudioConverseActivity;
import com.mitenix.chad4.VideoConverseActivity;
import com.mitenix.cropimage.ImageSelectorActivity;
import com.mitenix.face.AddFaceActivity;
import com.mitenix.face.FaceListActivity;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.dialog.PtnDialog;
import com.mitenix.xiaoliankaimen.fragment.HuHuTongFragment;
import com.mitenix.xiaoliankaimen.popuwindow.Main_UnLockPopuWindow;
import com.yzx.api.UCSService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import device.DoorLock;

/** Opening doors: the unlock window, faces, Bluetooth, guest passwords, the dial pad. */
public class DoorTest extends AppTest {

    /**
     * The Robolectric application, passed to every PrefrenceUtils call so the app reads the same
     * preferences the test writes.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** The demo user with the approved house 阳光花园 1号楼1单元0101, as MainActivity saves it. */
    @Before
    public void login() {
        // Each pair is one preference key and its value. PTNADDUP 150 is the points balance the
        // unlock test expects to grow to 155.0. FORBIDFACEFLAG F allows face uploads until the
        // face test flips it.
        String[][] user = {{"userId", "1"}, {"OPERID", "1"}, {"MOBILE", "13800000001"}, {"LOGINTOKEN", "token-demo"},
                {"PTNADDUP", "150"}, {"state", "3"}, {"COMMUNITYID", "1"}, {"BLOCKID", "1"}, {"BLOCKNO", "01"},
                {"CELLID", "1"}, {"CELLNO", "01"}, {"UNITID", "1"}, {"CALLINFO", "101010101"},
                {"HOUSINGINFO", "1号楼1单元0101室"}, {"FORBIDFACEFLAG", "F"}};
        for (String[] kv : user) {
            PrefrenceUtils.saveUser(kv[0], kv[1], ctx());
        }
        // Each test starts with UCS disconnected, so the first unlock through UCS has to connect,
        // and with no toast left over from an earlier test.
        UCSService.setConnected(false);
        ShadowToast.reset();
    }

    /** Taps a tile of the home screen's grid; returns the screen it starts. */
    private static Intent fromHome(int position) {
        // A bare FragmentActivity hosts MainActivity, which is added as a fragment. commitNow
        // attaches it before the grid is looked up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainActivity()).commitNow();
        AdapterView<?> grid = host.findViewById(R.id.function_grid);
        // Builds the tile's view from the adapter so performItemClick gets a view for that
        // position without relying on laid-out children.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Null when the tile starts nothing, as the Bluetooth tile does while Bluetooth is off.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Waits until the latest toast has exactly this text, then clears toasts so the next call
     * cannot match the same one.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Inflates a new row view for position i from the adapter instead of reading the list's
     * laid-out children.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, or null
     * if there is none. It finds controls by label, such as the revoke dialog's confirm button.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Shows the unlock window over the host and waits until either its key grid has an adapter or
     * its status line is visible. The status line is how the window reports no keys or a network
     * error.
     */
    private static Main_UnLockPopuWindow unlock(Activity host) throws Exception {
        Main_UnLockPopuWindow w = new Main_UnLockPopuWindow(host, 0);
        w.show();
        waitFor(() -> ((AdapterView<?>) w.findViewById(R.id.unlock_gridview)).getAdapter() != null
                || w.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        return w;
    }

    private static void tapKey(Main_UnLockPopuWindow w, String name) {
        AdapterView<?> grid = w.findViewById(R.id.unlock_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each key's view is a TextView holding its label, so the cast and the text compare
            // identify it. The click then uses the key's own position.
            View key = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) key).getText().toString())) {
                grid.performItemClick(key, i, i);
                return;
            }
        }
        throw new AssertionError("no key " + name);
    }

    /**
     * Walks each unlock path in turn: a key without GAP opened by the server, an offline key, UCS
     * connecting on first use, a lock answering over UCS and earning 5 points, a silent lock
     * falling back to the server, a lock gone offline after listing, a network failure, and a
     * community with no network keys.
     */
    @Test
    public void unlockWindowOpensByNetworkOrLockAndEarnsPoints() throws Exception {
        // A plain Activity is enough to host the window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Main_UnLockPopuWindow w = unlock(host);
        AdapterView<?> grid = w.findViewById(R.id.unlock_gridview);
        assertEquals(4, grid.getAdapter().getCount()); // the network keys of the house, not the Bluetooth ones

        tapKey(w, "1号楼1单元门"); // no GAP: opened by the server
        toast("开门成功");
        assertFalse(w.isShowing());

        // Each successful open closes the window, so it is shown again before the next tap.
        w = unlock(host);
        tapKey(w, "地下车库门");
        // Checked immediately without waitFor, so the offline answer is given synchronously on the
        // tap.
        assertEquals("请稍后，当前设备不在线", ShadowToast.getTextOfLatestToast());
        tapKey(w, "小区正门"); // UCS not connected: it connects, and the server opens
        assertTrue(UCSService.isConnected());
        toast("开门成功");

        w = unlock(host);
        tapKey(w, "小区正门"); // the lock answers over UCS
        // Advances the looper clock by 1.6 s so that delayed steps after the UCS open run before
        // the points dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PtnDialog);
        PtnDialog ptn = (PtnDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获得5积分", text(ptn.getWindow().getDecorView(), R.id.tv_tip));
        // 150 plus 5 gives 155.0. The balance is stored as the text of a floating-point value both
        // in preferences and on the server.
        assertEquals("155.0", PrefrenceUtils.getStringUser("PTNADDUP", ctx()));
        assertEquals("155.0", server.row("users", "userId", "1").get("PTNADDUP"));
        ptn.findViewById(R.id.tv_sign).performClick();
        assertFalse(ptn.isShowing());

        DoorLock.power("AA0000000004", false); // no answer: the server opens, no points
        w = unlock(host);
        tapKey(w, "小区东门");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        toast("开门成功");
        assertEquals("155.0", PrefrenceUtils.getStringUser("PTNADDUP", ctx()));

        w = unlock(host);
        server.row("locks", "LOCKMAC", "AA:00:00:00:00:04").put("GAP", "F"); // offline since the list came
        tapKey(w, "小区东门");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        toast("设备不在线");
        // Restores GAP T so the shared server row does not leak into later steps or tests.
        server.row("locks", "LOCKMAC", "AA:00:00:00:00:04").put("GAP", "T");

        String url = System.getProperty("server");
        // Port 1 on the loopback address is expected to refuse the connection, forcing the network
        // error. The finally block restores the real address even if the assert fails.
        System.setProperty("server", "http://127.0.0.1:1");
        try {
            assertEquals("网络异常", text(unlock(host).getWindow().getDecorView(), R.id.tv_status));
        } finally {
            System.setProperty("server", url);
        }
        PrefrenceUtils.saveUser("COMMUNITYID", "2", ctx()); // 翠湖小区 has a Bluetooth lock only
        // With no network key for that community, the window shows the empty-keys status instead
        // of a grid.
        assertEquals("当前没有钥匙", text(unlock(host).getWindow().getDecorView(), R.id.tv_status));
    }

    /**
     * Lists the unit's two faces and deletes one with its delete control and the other by long
     * press, then checks the server holds no face for unit 1. It next checks the upload ban and
     * uploads a new face through the add screen and the image picker.
     */
    @Test
    public void facesListDeleteAndUpload() throws Exception {
        // Tile 0 of the home grid is the face list.
        Intent start = fromHome(0);
        assertEquals(FaceListActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<FaceListActivity> c = Robolectric.buildActivity(FaceListActivity.class, start).setup();
        FaceListActivity list = c.get();
        ListView lv = list.findViewById(R.id.lv_face);
        // The list loads asynchronously, so the adapter may still be null at first.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // The ID number is shown masked, keeping its first six and last four characters. The
        // second face has no ID number, so its line is hidden.
        assertEquals("身份证号：110101********1234", text(row(lv, 0), R.id.tv_idCard));
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.tv_idCard).getVisibility());

        row(lv, 1).findViewById(R.id.tv_delete).performClick();
        // Confirms the delete dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        assertEquals(1, lv.getAdapter().getCount());
        // Long-pressing a row is a second way to delete, confirmed the same way.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        assertEquals(0, lv.getAdapter().getCount());
        // Checks the server side too: no face row is left with UNITID 1.
        assertTrue(server.rows("faces", r -> "1".equals(r.get("UNITID"))).isEmpty());

        // With FORBIDFACEFLAG T the add button only shows a toast and starts nothing. The flag is
        // flipped without restarting, so it is read at click time.
        PrefrenceUtils.saveUser("FORBIDFACEFLAG", "T", ctx());
        list.findViewById(R.id.add_face).performClick();
        assertEquals("该小区禁止上传人脸！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        PrefrenceUtils.saveUser("FORBIDFACEFLAG", "F", ctx());
        list.findViewById(R.id.add_face).performClick();
        AddFaceActivity add = Robolectric.buildActivity(AddFaceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_idcard)).setText("11010119920202222X");
        // rb_family selects the family type, which the list later shows as 类型：家人.
        add.findViewById(R.id.rb_family).performClick();
        add.findViewById(R.id.iv_photo).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity(); // ImageSelector's screen; its answer is a picked file
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The test image is copied to a temp file, and its path is handed back as the picker's
        // select_result list, the same shape a real pick returns.
        File photo = File.createTempFile("face", ".png");
        Files.copy(new File("stubs/server/stubserver/images/face2.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting uploads in the background, and the add screen finishes once it succeeds.
        waitFor(add::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        c.pause().resume(); // back on the list, which reloads
        // The new face is the only one left after the two deletions, so the reloaded list has
        // exactly one row.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("姓名：李四", text(row(lv, 0), R.id.tv_name));
        assertEquals("类型：家人", text(row(lv, 0), R.id.tv_type));
        // With 222X as the last four characters, the mask keeps a trailing X as it is.
        assertEquals("身份证号：110101********222X", text(row(lv, 0), R.id.tv_idCard));
    }

    /**
     * With Bluetooth off, tile 1 only shows a toast and starts nothing. With it on, the tile opens
     * the Bluetooth screen, which lists two locks and opens the first on tap.
     */
    @Test
    public void bluetoothLocksOpenWhenBluetoothIsOn() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertNull(fromHome(1));
        assertEquals("请打开蓝牙", ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BlueToothActivity a = Robolectric.buildActivity(BlueToothActivity.class, fromHome(1)).setup().get();
        ListView lv = a.findViewById(R.id.lv_lock);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // Items are the lock names themselves, so getItem returns the label string.
        assertEquals("1号楼1单元蓝牙门", lv.getAdapter().getItem(0));
        lv.performItemClick(row(lv, 0), 0, 0);
        toast("1号楼1单元蓝牙门已打开");
    }

    /**
     * Adds a guest password after failing the phone check and the 24-hour limit, sees it listed
     * with unlimited uses and 3 hours, then revokes it.
     */
    @Test
    public void guestPassesAreAddedListedAndRevoked() throws Exception {
        ActivityController<GuestPassActivity> c = Robolectric.buildActivity(GuestPassActivity.class, fromHome(2)).setup();
        GuestPassActivity list = c.get();
        ListView lv = list.findViewById(R.id.message_listView1);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(0, lv.getAdapter().getCount()); // the seed's passes are expired or revoked

        list.findViewById(R.id.add_maintain).performClick();
        GuestPassAddActivity add = Robolectric.buildActivity(GuestPassAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText number = add.findViewById(R.id.et_number);
        EditText time = add.findViewById(R.id.et_time);
        // Seven digits fail the phone check, which is reported while the time field is still
        // empty.
        number.setText("1390000");
        add.findViewById(R.id.tv_sumbut).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        number.setText("13900000003");
        // 25 hours is over the 24-hour maximum.
        time.setText("25");
        add.findViewById(R.id.tv_sumbut).performClick();
        assertEquals("有效时间不能大于24小时", ShadowToast.getTextOfLatestToast());
        time.setText("3");
        // ck_infinite makes the password unlimited in uses, which the list shows as 不限次数.
        add.findViewById(R.id.ck_infinite).performClick();
        add.findViewById(R.id.tv_sumbut).performClick();
        waitFor(add::isFinishing);
        // The toast starts with 访客密码 and continues with the generated password, which the test
        // does not pin.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("访客密码"));

        c.pause().resume();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        String shown = text(row(lv, 0), R.id.tv_phone);
        // One text line carries the phone number, the unlimited flag and the hours, so each part
        // is checked with contains.
        assertTrue(shown, shown.contains("13900000003") && shown.contains("不限次数") && shown.contains("3 小时"));

        row(lv, 0).findViewById(R.id.tv_revoke).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The confirm control is found by its label 确定 through withText.
        withText(ask.getWindow().getDecorView(), "确定").performClick();
        toast("撤销成功");
        // The list reloads after revoking, so the wait is for the row count to drop to zero.
        waitFor(() -> lv.getAdapter().getCount() == 0);
    }

    /** A click on the dial pad (ButterKnife takes one click per turn of the main looper). */
    private static void press(Activity host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Dials refused numbers and checks each refusal toast, then edits the number with the cancel
     * key. It next starts a video call and a voice call to the edited number and hangs up the
     * voice call.
     */
    @Test
    public void dialPadCallsAnotherUnit() throws Exception {
        // Calls need phone, microphone and camera permissions. Granting them up front keeps
        // permission requests from stopping the calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HuHuTongFragment()).commitNow();
        EditText number = host.findViewById(R.id.edtNumber);
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9};

        // Each pair is a key sequence and the toast it must produce: empty, a star, seven digits,
        // the user's own number, and a room that does not exist. The valid form is eight digits,
        // as 01010102 later shows.
        Object[][] refused = {{"", "呼叫号码不能为空"}, {"0101010*", "呼叫格式有误"}, {"0101010", "呼叫格式有误"},
                {"01010101", "不能呼叫自己"}, {"01010999", "该房间不存在"}};
        for (Object[] r : refused) {
            number.setText("");
            for (char ch : ((String) r[0]).toCharArray()) {
                // '*' maps to btn_xin and each digit c maps to keys[c - '0'], so '7' presses
                // keys[7].
                press(host, ch == '*' ? R.id.btn_xin : keys[ch - '0']);
            }
            // Checks the pad wrote the sequence unchanged, star included, before dialling.
            assertEquals(r[0], number.getText().toString());
            press(host, R.id.huhubohao);
            toast((String) r[1]);
        }
        // The field still holds the last refused number, 01010999. Each cancel removes one
        // trailing character: 01010999 to 0101099 to 010109 to 01010. Pressing 1, 0 and 2 then
        // gives 01010102.
        press(host, R.id.btnCancel);
        assertEquals("0101099", number.getText().toString());
        press(host, R.id.btnCancel);
        press(host, R.id.btnCancel);
        press(host, R.id.btn_1);
        press(host, R.id.btn_0);
        press(host, R.id.btn_2);
        assertEquals("01010102", number.getText().toString());

        // The call screen starts asynchronously, so the test waits with peek and only then takes
        // the intent.
        press(host, R.id.huhuvideo);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(VideoConverseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        press(host, R.id.huhubohao);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(AudioConverseActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("41", call.getStringExtra("userId")); // the first of the unit's call order

        // The voice screen is built from the captured intent. Hanging up finishes it, and the
        // controller then tears it down fully.
        ActivityController<AudioConverseActivity> cc = Robolectric.buildActivity(AudioConverseActivity.class, call).setup();
        AudioConverseActivity screen = cc.get();
        // 1栋1单元0102室 names the room that 01010102 dialled.
        assertEquals("1栋1单元0102室", text(screen.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("语音呼叫中…", text(screen.getWindow().getDecorView(), R.id.tv_status));
        screen.findViewById(R.id.tv_hangup).performClick();
        assertTrue(screen.isFinishing());
        cc.pause().stop().destroy();
    }
}
