/*
 * Robolectric tests that drive the property-service screens against the test `server`, then check
 * what those screens show, which screen each tap starts and which rows the server gains. Each test
 * first calls `seedUser`, whose saved preferences decide the community, block, cell and unit whose
 * bills, notices and repairs come back. Some tests change a server row or a preference to reach
 * another case, and the server rows are put back in `finally`. `selector` and `answer` share the
 * `opened` field, so `answer` only works after `selector` on the same test instance.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.cropimage.ImageSelectorActivity;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Property services: menu, bills, paying through WeChat, repairs, ImageSelector, contacts, suggestions, notices. */
public class PropertyTest extends AppTest {

    /** The demo user, logged in with the approved house 阳光花园 1号楼 1单元 0101. */
    static void seedUser() {
        // Key/value pairs saved one by one through `PrefrenceUtils.saveUser`, so any screen
        // reading the user from preferences sees this house; later tests overwrite single keys
        // (UNITID, BLOCKID, CELLID) to reach other answers.
        String[][] user = {{"userId", "1"}, {"OPERID", "1"}, {"MOBILE", "13800000001"}, {"REALNAME", "张三"},
                {"state", "3"}, {"COMMUNITYID", "1"}, {"BLOCKID", "1"}, {"CELLID", "1"}, {"UNITID", "1"},
                {"HOUSING", "阳光花园1号楼1单元0101"}};
        for (String[] kv : user) {
            PrefrenceUtils.saveUser(kv[0], kv[1], RuntimeEnvironment.getApplication());
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of view id in row i of the list, as the list draws it. */
    static String row(ListView lv, int i, int id) {
        // A null convertView makes the adapter inflate a fresh row, so this reads the text the row
        // would draw even when the ListView has not laid that row out.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Lists fill only after the server answers, so this waits until an adapter exists and holds
     * exactly `rows` items; a different count keeps the wait going until it gives up.
     */
    static ListView listOnceLoaded(Activity a, int rows) throws Exception {
        ListView lv = a.findViewById(R.id.lv_list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    static Intent next(Activity a, Class<?> screen) {
        // `getNextStartedActivity` takes the intent off the shadow's queue, so each call checks
        // the next start in order; if nothing was started it returns null and `getComponent`
        // throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void propertyMenuOpensItsFiveScreens() {
        SmartCommunity a = Robolectric.buildActivity(SmartCommunity.class).setup().get();
        // `ids` and `to` pair by index: each menu entry's click must start the screen at the same
        // position.
        int[] ids = {R.id.ll_bill, R.id.ll_repair, R.id.ll_contact, R.id.ll_suggest, R.id.ll_notice};
        Class<?>[] to = {BillList.class, MaintainList.class, ContactPropertyList.class, FeedbackActivity.class, NoticeList.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            next(a, to[i]);
        }
        a.findViewById(R.id.regis_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void billsCountTotalTabsAndRows() throws Exception {
        seedUser();
        BillList a = Robolectric.buildActivity(BillList.class).setup().get();
        // The count is only filled in after the server answers, so this wait also gates the price
        // and tab asserts below.
        waitFor(() -> text(a, R.id.tv_count).equals("3"));
        assertEquals("796.00元", text(a, R.id.tv_price));
        // The pager's fragments are read by position: 0 holds the unpaid bills and 1 the paid
        // ones, as the two lookups below assume.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        ListView unpaid = tabs.get(0).getView().findViewById(R.id.lv_list);
        ListView paid = tabs.get(1).getView().findViewById(R.id.lv_list);
        assertEquals(2, unpaid.getCount());
        assertEquals("2026-12 物业账单", row(unpaid, 0, android.R.id.text1));
        assertEquals("￥256.5  已缴", row(paid, 0, android.R.id.text2));

        ViewPager pager = a.findViewById(R.id.pager);
        // Tapping the paid-tab label moves the pager to item 1.
        a.findViewById(R.id.tx_yjf).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0); // swipe back
        // After moving back to item 0, the unpaid tab's label must be drawn in white, the colour
        // of the chosen tab.
        assertEquals(a.getResources().getColor(R.color.white), ((TextView) a.findViewById(R.id.tx_wjf)).getCurrentTextColor());

        // Position 1 is the second unpaid row, the 2026-11 bill; its uuid and its price, as the
        // string "268.0", are what BillDetails receives.
        unpaid.performItemClick(null, 1, 1);
        Intent details = next(a, BillDetails.class);
        assertEquals(0, details.getIntExtra("index", -1));
        assertEquals("B202611-0101", details.getStringExtra("uuid"));
        assertEquals("268.0", details.getStringExtra("price"));
        // a bill paid meanwhile leaves the unpaid tab on a pull
        Map<String, Object> bill = server.row("bills", "BILLUUID", "B202611-0101");
        // The server row is changed in place, so the next fetch returns this bill as paid and the
        // unpaid tab should drop from 2 rows to 1.
        bill.put("BILLSTATE", "P");
        try {
            pullToRefresh(a);
            // The tab's view is looked up again on every poll and may be null while it reloads,
            // hence the null check.
            waitFor(() -> {
                View page = a.getSupportFragmentManager().getFragments().get(0).getView();
                return page != null && ((ListView) page.findViewById(R.id.lv_list)).getCount() == 1;
            });
        } finally {
            // Put back in `finally` so later tests see the bill unpaid even if the wait above
            // fails.
            bill.put("BILLSTATE", "N");
        }

        // No bills exist for unit 2, so a fresh BillList must answer with the no-bills toast; this
        // preference stays changed for the rest of the test.
        PrefrenceUtils.saveUser("UNITID", "2", a);
        Robolectric.buildActivity(BillList.class).setup();
        waitFor(() -> "沒有账单信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void billDetailsShowLinesAndPayOnlyWhenUnpaid() throws Exception {
        seedUser();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BillDetails.class)
                .putExtra("index", 0).putExtra("uuid", "B202611-0101").putExtra("price", "268.0");
        BillDetails a = Robolectric.buildActivity(BillDetails.class, start).setup().get();
        ListView lines = a.findViewById(R.id.message_listView1);
        // The detail lines come from the server; an adapter means the answer arrived.
        waitFor(() -> lines.getAdapter() != null);
        assertEquals(3, lines.getCount());
        assertEquals("水费", row(lines, 1, android.R.id.text1));
        assertEquals("￥50", row(lines, 1, android.R.id.text2));
        a.findViewById(R.id.tv_pay).performClick();
        Intent pay = next(a, PayActivity.class);
        assertEquals("268.0", pay.getStringExtra("price"));
        assertEquals("B202611-0101", pay.getStringExtra("uuid"));

        // The same start intent is reused with the uuid of the already-paid bill, whose details
        // must hide the pay button.
        start.putExtra("uuid", "B202610-0101");
        BillDetails paid = Robolectric.buildActivity(BillDetails.class, start).setup().get();
        ListView paidLines = paid.findViewById(R.id.message_listView1);
        waitFor(() -> paidLines.getAdapter() != null);
        assertEquals(View.GONE, paid.findViewById(R.id.tv_pay).getVisibility());
    }

    @Test
    public void payBillGoesThroughWeChatWhichAnswersUnpaid() throws Exception {
        seedUser();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("index", 0).putExtra("price", "268.0").putExtra("uuid", "B202611-0101");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        assertEquals("￥268.0", text(a, R.id.bill_price));
        // The payment countdown starts at 15:00; 61 seconds of main-looper time leave 15:00 − 1:01
        // = 13:59.
        assertEquals("15:00", text(a, R.id.id_cv_home_count_down));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("13:59", text(a, R.id.id_cv_home_count_down));

        // The method checkbox starts checked; this first click clears it, so paying is refused,
        // and the click after the toast checks it again.
        a.findViewById(R.id.cb_setdefault).performClick(); // no method chosen: refused
        a.findViewById(R.id.login_textView04).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cb_setdefault).performClick();

        // The prepay table's size before paying is the index the new prepay row will have.
        int prepays = server.table("prepays").size();
        a.findViewById(R.id.login_textView04).performClick();
        Intent[] answer = new Intent[1];
        // A one-element array lets the lambda hand out the started intent; the assignment inside
        // the wait takes it off the queue as soon as it appears.
        waitFor(() -> (answer[0] = shadowOf(a).getNextStartedActivity()) != null);
        Map<String, Object> prepay = server.table("prepays").get(prepays);
        assertEquals("B202611-0101", prepay.get("ORDERNUM"));
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());

        // WeChat answers unpaid through the app's entry screen
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        // The intent is passed on unchanged, with no error code extra, and the entry screen
        // reports it as a cancelled payment.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.regis_back).performClick(); // leaving asks first
        // `button2` is the dialog's negative button; choosing it must leave the pay screen open.
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertFalse(a.isFinishing());

        // a test alone makes WeChat answer paid
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(answer[0]).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0)).setup();
        // A copy of the answer with EXTRA_ERRCODE 0 stands for a paid result; it must toast
        // success and close the pay screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void prepayRefusesWrongAmountAndPaidBill() throws Exception {
        seedUser();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("index", 0).putExtra("price", "1.0").putExtra("uuid", "B202611-0101");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        // The price 1.0 does not match the 268.0 bill, so the server refuses the prepay and the
        // refusal toast follows.
        a.findViewById(R.id.login_textView04).performClick();
        waitFor(() -> "支付金额与账单不符".equals(ShadowToast.getTextOfLatestToast()));

        // 256.5 matches the paid 2026-10 bill, but a paid bill is refused too, and no WeChat
        // screen may start.
        start.putExtra("price", "256.5").putExtra("uuid", "B202610-0101");
        PayActivity b = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        b.findViewById(R.id.login_textView04).performClick();
        waitFor(() -> "该账单已缴费".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void repairWithPhotosIsListedOnReturn() throws Exception {
        seedUser();
        // Two 40x40 images are enough for the two picks below; see `deviceImages` for their
        // colours.
        deviceImages(2, 40, 40);
        ActivityController<MaintainList> c = Robolectric.buildActivity(MaintainList.class).setup();
        ListView lv = listOnceLoaded(c.get(), 1);
        assertEquals("厨房水管漏水（已处理）", row(lv, 0, R.id.tv_title));
        c.get().findViewById(R.id.tv_add).performClick();
        MaintainListAdd a = Robolectric.buildActivity(MaintainListAdd.class, next(c.get(), MaintainListAdd.class)).setup().get();
        // Pausing and stopping the list stands for leaving it for the add screen;
        // `start().resume()` below brings it back so it reloads.
        c.pause().stop();

        a.findViewById(R.id.lv_sumbut).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        EditText content = a.findViewById(R.id.et_content);
        // A 200-char array of '\0' replaced char by char gives 200 copies of one character, the
        // field's limit.
        content.setText(new String(new char[200]).replace('\0', '修'));
        content.setSelection(200);
        // Inserting a 201st character at the end must be refused with the limit toast and leave
        // the length at 200.
        content.getText().insert(200, "多"); // typed at the end
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, content.length());
        content.setText("入户门锁无法锁上");
        ((EditText) a.findViewById(R.id.et_title)).setText("门锁坏了");
        // a send that fails (no network, a server error) closes its wait dialog
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to this server answers 502 with no body (length −1); port 0 let the system
        // pick a free port.
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        down.start();
        // Two failing targets: port 1 on loopback, where nothing should be listening, and the 502
        // server; for each the wait dialog must be closed once the failure toast has shown.
        for (String url : new String[] {"http://127.0.0.1:1", "http://127.0.0.1:" + down.getAddress().getPort()}) {
            System.setProperty("server", url);
            int shown = ShadowToast.shownToastCount();
            a.findViewById(R.id.lv_sumbut).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertFalse(wait.isShowing());
        }
        down.stop(0);
        // Both failure cases are over, so requests go back to the test server before the real
        // submit.
        pointAtServer();

        a.findViewById(R.id.iv_add).performClick();
        ImageSelectorActivity s = selector(a);
        GridView grid = s.findViewById(R.id.gv_images);
        // Grid position 0 is the camera cell, so positions 1 and 2 pick the two images.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        s.findViewById(R.id.tv_submit).performClick();
        answer(a, s);

        a.findViewById(R.id.lv_sumbut).performClick();
        waitFor(a::isFinishing);
        assertEquals("报修已提交", ShadowToast.getTextOfLatestToast());
        c.start().resume();
        // The new repair comes back first, with the pending state in its title and one thumbnail
        // per picked photo.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("门锁坏了（待处理）", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((LinearLayout) first.findViewById(R.id.ll_pics)).getChildCount());
    }

    /** Puts n images (w x h PNGs) in the device's media store, and allows reading them and the camera. */
    static void deviceImages(int n, int w, int h) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The selector reads storage and opens the camera, so both permissions are granted up
        // front.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        for (int i = 0; i < n; i++) {
            File f = new File(app.getExternalFilesDir(null), "photo" + i + ".png");
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Each image gets its own colour, red = 40 × i, e.g. the second image (i = 1) is
            // rgb(40, 100, 200), which the crop test checks.
            b.eraseColor(Color.rgb(40 * i, 100, 200));
            try (OutputStream os = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            c.addRow(new Object[] {f.getPath()});
        }
        // Registering under MediaStore's authority routes content-resolver queries for media to
        // this provider instead of the real store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media(c));
    }

    /** The device's media store, holding the images of one cursor. */
    static class Media extends ContentProvider {
        /**
         * The one cursor, built in `deviceImages`, that every images query returns.
         */
        private final Cursor images;

        Media(Cursor images) {
            this.images = images;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Only the external images URI is answered; every other URI gets null, and the write
            // methods below change nothing.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * The intent `selector` started, kept so `answer` can hand the result back as the reply to
     * that same request.
     */
    private Intent opened;

    /** Opens the picking screen that the activity asked for. */
    ImageSelectorActivity selector(Activity from) {
        // Takes the ImageSelectorActivity start off `from`'s queue and builds the selector from
        // it.
        opened = next(from, ImageSelectorActivity.class);
        return Robolectric.buildActivity(ImageSelectorActivity.class, opened).setup().get();
    }

    /** The selector's answer handed back to the activity that opened it. */
    Intent answer(Activity from, ImageSelectorActivity s) {
        // The selector must already have finished with RESULT_OK; its result intent is then
        // delivered to `from` as if the user came back.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Intent data = shadowOf(s).getResultIntent();
        shadowOf(from).receiveResult(opened, Activity.RESULT_OK, data);
        return data;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectorTakesUpToTheLimitWithCameraAndShowsThumbnails() throws Exception {
        seedUser();
        deviceImages(5, 60, 40);
        MaintainListAdd a = Robolectric.buildActivity(MaintainListAdd.class).setup().get();
        a.findViewById(R.id.iv_add).performClick();
        ImageSelectorActivity s = selector(a);
        GridView grid = s.findViewById(R.id.gv_images);
        // Five images plus the camera cell at position 0 make six grid items.
        assertEquals(6, grid.getAdapter().getCount()); // camera + 5 images
        for (int i = 1; i <= 5; i++) {
            grid.performItemClick(null, i, i);
        }
        // Picking all five goes over the limit of four, so the fifth pick is refused with a toast
        // and four stay picked.
        assertEquals("最多选择4张图片", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 2, 2); // unselect one
        // Unpicking position 2 leaves 3 of 4, shown on the submit button.
        assertEquals("完成(3/4)", text(s, R.id.tv_submit));

        grid.performItemClick(null, 0, 0); // the camera's photo is the fourth
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to EXTRA_OUTPUT; the test writes a few bytes to the matching
        // file under the cache dir itself, since no camera runs.
        try (OutputStream os = new FileOutputStream(new File(s.getCacheDir(), out.getPath().replaceFirst("^/cache/", "")))) {
            os.write(new byte[] {1, 2, 3});
        }
        // A null data intent with RESULT_OK counts as a photo taken, added as the fourth pick;
        // with four picked the selector then finishes.
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        ArrayList<String> paths = answer(a, s).getStringArrayListExtra("select_result");
        assertEquals(4, paths.size());
        assertTrue(paths.get(3).endsWith(".jpg"));
        // At four photos the add button hides and all four thumbnails sit in the container's first
        // row.
        assertEquals(View.GONE, a.findViewById(R.id.iv_add).getVisibility());
        assertEquals(4, ((LinearLayout) ((LinearLayout) a.findViewById(R.id.llContainer)).getChildAt(0)).getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headPhotoIsOneImageCroppedToSize() throws Exception {
        deviceImages(2, 300, 120);
        seedUser();
        MemberInfoActivity a = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        a.findViewById(R.id.civ_head_portrait).performClick();
        ImageSelectorActivity s = selector(a);
        ((GridView) s.findViewById(R.id.gv_images)).performItemClick(null, 2, 2);
        String path = shadowOf(s).getResultIntent().getStringArrayListExtra("select_result").get(0);
        Bitmap b;
        try (InputStream in = new FileInputStream(path)) {
            b = BitmapFactory.decodeStream(in);
        }
        // The 300x120 source comes back as a 200x200 crop.
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        int p = b.getPixel(100, 100);
        // The centre pixel keeps the source colour within 3, allowing for scaling and PNG
        // round-trips.
        assertEquals(40, Color.red(p), 3);
        assertEquals(200, Color.blue(p), 3);
    }

    @Test
    public void contactsListedAndATapOffersToCall() throws Exception {
        seedUser();
        ContactPropertyList a = Robolectric.buildActivity(ContactPropertyList.class).setup().get();
        ListView lv = listOnceLoaded(a, 2);
        assertEquals("维修班 王师傅", row(lv, 1, android.R.id.text1));
        lv.performItemClick(null, 1, 1);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a contact asks before calling; only the positive button goes on to dial.
        assertEquals("拨打 13900000011？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in, rather than calling straight
        // away.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void suggestionsListedEmptyRefusedSentListed() throws Exception {
        seedUser();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ListView lv = listOnceLoaded(a, 1);
        assertEquals("物业回复：已列入明年计划", row(lv, 0, R.id.tv_content));
        // An empty suggestion is refused before any request is sent.
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("楼道灯晚上不亮");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("提交成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        // The new suggestion is listed first, still waiting for a reply.
        assertEquals("楼道灯晚上不亮", row(lv, 0, R.id.tv_title));
        assertEquals("等待物业回复", row(lv, 0, R.id.tv_content));
    }

    @Test
    public void noticesOfTheUsersCommunityBlockAndCell() throws Exception {
        seedUser();
        ListView lv = listOnceLoaded(Robolectric.buildActivity(NoticeList.class).setup().get(), 2);
        assertEquals("电梯保养", row(lv, 0, R.id.tv_title));
        assertEquals("本周六上午9点至12点小区停水检修", row(lv, 1, R.id.tv_content));
        // Block 2 with cell 0 changes which notices match the user, and one notice is expected.
        PrefrenceUtils.saveUser("BLOCKID", "2", RuntimeEnvironment.getApplication());
        PrefrenceUtils.saveUser("CELLID", "0", RuntimeEnvironment.getApplication());
        listOnceLoaded(Robolectric.buildActivity(NoticeList.class).setup().get(), 1);
    }
}
