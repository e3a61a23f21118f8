/*
 * Robolectric tests for the app's single-purpose screens: unopened school tiles, bundled HTML
 * pages, the fixed-phone dialog, a user's space, the points ring, a thermo-hygrometer card and the
 * QR-code door. Each test seeds preferences or an Intent, builds the activity through setup(), and
 * reads views, toasts, the WebView shadow or drawn pixels. Posted work is run by idling the main
 * looper or by waitFor. The QR test also decodes the rendered code with ZXing and checks that the
 * screen brightness is put back after the activity is destroyed.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.widget.HoloCircularProgressBar;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

/** The screens that show one thing each: info pages, fixed phone, space, points, thermo-hygrometer, QR code door. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoScreensTest extends AppTest {

    /**
     * The application every test writes preferences to and builds Intents from.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Assumes the view with this id is a TextView; a null or other view type fails the test with
     * an exception.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void smartSchoolTilesAreNotOpenYetAndBackCloses() {
        SmartSchoolActivity a = Robolectric.buildActivity(SmartSchoolActivity.class).setup().get();
        // ShadowToast is reset for each tile, so the assertion sees only the toast from that click
        // and not one left by the tile before.
        for (int id : new int[] {R.id.ll_school_news, R.id.ll_activity_notice, R.id.ll_online_pay,
                R.id.ll_contact_teacher, R.id.ll_photo_video}) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        }
        // No tile may start a screen, so the application's queue of started activities must still
        // be empty.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.regis_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void assetPagesLoad() throws Exception {
        // Each row is the activity class, the asset it should load and a title that asset's HTML
        // must contain.
        Object[][] pages = {{UseGuideActivity.class, "useguide.html", "使用指南"},
                {UserAgreeActivity.class, "userAgree.html", "用户协议"},
                {SoftWareServiceActivity.class, "protocol.html", "软件服务协议"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) p[0]).setup().get();
            WebView show = a.findViewById(R.id.show);
            // The WebView shadow records the URL only, so the asset file is opened separately to
            // prove it exists and has the expected content.
            assertEquals("file:///android_asset/" + p[1], shadowOf(show).getLastLoadedUrl());
            try (InputStream in = a.getAssets().open((String) p[1])) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream as one token.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains((String) p[2]));
            }
        }
    }

    @Test
    public void fixedPhoneShowsMobileAndAnswersTheDialog() {
        PrefrenceUtils.saveUser("MOBILE", "13800000001", ctx());
        FixedPhoneActivity a = Robolectric.buildActivity(FixedPhoneActivity.class).setup().get();
        assertEquals("13800000001", text(a, R.id.tv_current_number));

        a.findViewById(R.id.current_layout).performClick();
        // With the input field left empty, the positive button is expected to toast the
        // placeholder text, as the first assertion checks.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any toast posted by the click handler before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ssss", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.current_layout).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's EditText has no id known here, so it is found by walking the decor view.
        findEditText(dialog.getWindow().getDecorView()).setText("010-12345678");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("010-12345678", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first EditText met in child order, or null when the tree
     * holds none.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = findEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void spaceShowsNameAndPhoto() throws Exception {
        Intent i = new Intent(ctx(), SpaceActivity.class).putExtra("photo", "head1.png").putExtra("USERNAME", "张三");
        final SpaceActivity a = Robolectric.buildActivity(SpaceActivity.class, i).setup().get();
        assertEquals("张三的空间", text(a, R.id.tv_title));
        final ImageView head = a.findViewById(R.id.civ_space_head);
        // The photo loads asynchronously, so the test waits until the ImageView has a drawable
        // before sampling it.
        waitFor(() -> head.getDrawable() != null);
        // the seed's head1.png is green; the error placeholder would be grey
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        head.getDrawable().setBounds(0, 0, 16, 16);
        head.getDrawable().draw(new Canvas(b));
        int p = b.getPixel(8, 8);
        // The centre pixel of a 16x16 render must have a green channel more than twice its red
        // one, for example green 200 against red 50, which tells the seeded photo apart from a
        // grey placeholder.
        assertTrue(Color.green(p) > 2 * Color.red(p));
    }

    /**
     * Saves the points value, opens the points screen and idles three seconds of looper time so
     * the count-up animation ends. The ring is returned through the one-slot array and the number
     * text as the result.
     */
    private static String ptnAfterAnimation(String points, HoloCircularProgressBar[] bar) {
        PrefrenceUtils.saveUser("PTNADDUP", points, ctx());
        PtnActivity a = Robolectric.buildActivity(PtnActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        bar[0] = a.findViewById(R.id.holoCircularProgressBar);
        return text(a, R.id.tv_integral_num);
    }

    @Test
    public void pointsShowLevelAndCount() {
        HoloCircularProgressBar[] bar = new HoloCircularProgressBar[1];
        assertEquals("150", ptnAfterAnimation("150", bar));
        assertEquals(0.4f, bar[0].getProgress(), 0.0001f);
        final StringBuilder drawn = new StringBuilder();
        // This Canvas subclass records every string the ring draws in place of painting it, so the
        // label can be compared as text.
        bar[0].draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String t, float x, float y, Paint paint) {
                drawn.append(t);
            }
        });
        // All drawText calls joined in order, including the leading space, must equal this level
        // label.
        assertEquals(" 开门小白", drawn.toString());

        // Besides the 150 case, 600 must fill the ring and 0 must leave it empty.
        assertEquals("600", ptnAfterAnimation("600", bar));
        assertEquals(1f, bar[0].getProgress(), 0.0001f);
        assertEquals("0", ptnAfterAnimation("0", bar));
        assertEquals(0f, bar[0].getProgress(), 0.0001f);
    }

    @Test
    public void thermoHygrometerShowsTheDevice() {
        SmartControl device = new SmartControl();
        device.setDEVICENAME("客厅温湿度");
        device.setTEP("26");
        device.setHUMIDITY("55");
        device.setBATTERY("80");
        // The SmartControl instance travels as the "info" extra, and the screen is expected to
        // prefix each reading with its label.
        Intent i = new Intent(ctx(), SensorThtbActivity.class).putExtra("info", device);
        SensorThtbActivity a = Robolectric.buildActivity(SensorThtbActivity.class, i).setup().get();
        assertEquals("客厅温湿度", text(a, R.id.tv_name));
        assertEquals("温度:26", text(a, R.id.tv_temperature));
        assertEquals("湿度:55", text(a, R.id.tv_humidity));
        assertEquals("电量:80", text(a, R.id.tv_electricity));
    }

    @Test
    public void qrCodeDoorShowsHouseCodeAndRestoresBrightness() throws Exception {
        PrefrenceUtils.saveUser("CALLINFO", "1010101", ctx());
        PrefrenceUtils.saveUser("USERNAME", "demo", ctx());
        // The system brightness of 100, out of 255, is the value the screen must put back when it
        // closes.
        Settings.System.putInt(ctx().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        ActivityController<QrCodeDoorActivity> c = Robolectric.buildActivity(QrCodeDoorActivity.class).setup();
        QrCodeDoorActivity a = c.get();
        assertEquals("demo", text(a, R.id.tv_username));
        // While open, the window forces full brightness, 1.0.
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        final ImageView qr = a.findViewById(R.id.iv_qrcode);
        waitFor(() -> qr.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // pad with a quiet zone: the app trims the QR code's white border
        int pad = 40, w = b.getWidth() + 2 * pad, h = b.getHeight() + 2 * pad;
        int[] padded = new int[w * h];
        java.util.Arrays.fill(padded, 0xffffffff);
        for (int y = 0; y < b.getHeight(); y++) {
            // Row y of the source goes to row y+40 of the padded image, starting 40 pixels in:
            // offset (y + pad) * w + pad.
            System.arraycopy(px, y * b.getWidth(), padded, (y + pad) * w + pad, b.getWidth());
        }
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, padded)))).getText();
        // The decoded text must begin with the saved CALLINFO value and a slash. The whole text is
        // given as the failure message.
        assertTrue(decoded, decoded.startsWith("1010101/"));

        c.pause().stop().destroy();
        // After destroy the window holds the saved system brightness as a fraction, 100/255, about
        // 0.392.
        assertEquals(100 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
