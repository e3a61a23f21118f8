package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mitenix.cropimage.ImageSelectorActivity;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Property services: paying a bill through WeChat, ImageSelector, ... */
public class PropertyTest extends AppTest {


    static void seedUser() {
        Context ctx = RuntimeEnvironment.getApplication();
        String[][] user = {{"userId", "1"}, {"OPERID", "1"}, {"MOBILE", "13800000001"}, {"REALNAME", "张三"},
                {"state", "3"}, {"COMMUNITYID", "1"}, {"BLOCKID", "1"}, {"CELLID", "1"}, {"UNITID", "1"},
                {"HOUSING", "阳光花园1号楼1单元0101"}, {"CALLINFO", "101010101"}};
        for (String[] kv : user) {
            PrefrenceUtils.saveUser(kv[0], kv[1], ctx);
        }
    }

    @Test
    public void payBillGoesThroughWeChatWhichAnswersUnpaid() throws Exception {
        seedUser();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("index", 0).putExtra("price", "268.0").putExtra("uuid", "B202611-0101");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        assertEquals("￥268.0", ((TextView) a.findViewById(R.id.bill_price)).getText().toString());
        TextView count = a.findViewById(R.id.id_cv_home_count_down);
        assertEquals("15:00", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("13:59", count.getText().toString());

        // no method chosen: refused
        a.findViewById(R.id.cb_setdefault).performClick();
        a.findViewById(R.id.login_textView04).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cb_setdefault).performClick();

        int prepays = server.table("prepays").size();
        a.findViewById(R.id.login_textView04).performClick();
        Intent[] answer = new Intent[1];
        waitFor(() -> (answer[0] = shadowOf(a).getNextStartedActivity()) != null);
        Map<String, Object> prepay = server.table("prepays").get(prepays);
        assertEquals("B202611-0101", prepay.get("ORDERNUM"));
        assertEquals("WY", prepay.get("TYPE"));
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());

        // WeChat answers unpaid through the app's entry screen
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // leaving asks first
        a.findViewById(R.id.regis_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(a.isFinishing());

        // a test alone makes WeChat answer paid
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(answer[0]).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0)).setup();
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
        a.findViewById(R.id.login_textView04).performClick();
        waitFor(() -> "支付金额与账单不符".equals(ShadowToast.getTextOfLatestToast()));

        start.putExtra("price", "256.5").putExtra("uuid", "B202610-0101");
        PayActivity b = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        b.findViewById(R.id.login_textView04).performClick();
        waitFor(() -> "该账单已缴费".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }


    /** Puts n images (w x h PNGs) in the device's media store, and allows reading them and the camera. */
    static void deviceImages(int n, int w, int h) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        for (int i = 0; i < n; i++) {
            File f = new File(app.getExternalFilesDir(null), "photo" + i + ".png");
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i, 100, 200));
            try (OutputStream os = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            c.addRow(new Object[] {f.getPath()});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media(c));
    }

    /** The device's media store, holding the images of one cursor. */
    static class Media extends ContentProvider {
        private final Cursor images;

        Media(Cursor images) {
            this.images = images;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private Intent opened;

    /** Opens the picking screen that the activity asked for. */
    ImageSelectorActivity selector(Activity from) {
        Intent open = opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ImageSelectorActivity.class, open).setup().get();
    }

    /** The selector's answer handed back to the activity that opened it. */
    Intent answer(Activity from, ImageSelectorActivity s) {
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Intent data = shadowOf(s).getResultIntent();
        shadowOf(from).receiveResult(opened, Activity.RESULT_OK, data);
        return data;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void repairPhotosUpToFourWithCameraAndThumbnails() throws Exception {
        seedUser();
        deviceImages(5, 60, 40);
        MaintainListAdd a = Robolectric.buildActivity(MaintainListAdd.class).setup().get();
        a.findViewById(R.id.iv_add).performClick();
        ImageSelectorActivity s = selector(a);
        GridView grid = s.findViewById(R.id.gv_images);
        assertEquals(6, grid.getAdapter().getCount()); // camera + 5 images
        for (int i = 1; i <= 5; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择4张图片", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 2, 2); // unselect one
        assertEquals("完成(3/4)", ((TextView) s.findViewById(R.id.tv_submit)).getText().toString());

        // the camera's photo is the fourth
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(s.getCacheDir(), out.getPath().replaceFirst("^/cache/", ""));
        try (OutputStream os = new FileOutputStream(photo)) {
            os.write(new byte[] {1, 2, 3});
        }
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        ArrayList<String> paths = answer(a, s).getStringArrayListExtra("select_result");
        assertEquals(4, paths.size());
        assertTrue(paths.get(3).endsWith(".jpg"));

        LinearLayout container = a.findViewById(R.id.llContainer);
        assertEquals(View.GONE, a.findViewById(R.id.iv_add).getVisibility());
        assertEquals(4, ((LinearLayout) container.getChildAt(0)).getChildCount());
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
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        int p = b.getPixel(100, 100);
        assertEquals(40, Color.red(p), 3);
        assertEquals(200, Color.blue(p), 3);
    }
}
