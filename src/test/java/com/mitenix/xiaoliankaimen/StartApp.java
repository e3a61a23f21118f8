package com.mitenix.xiaoliankaimen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The start command (README): starts the app from its launcher activity under Robolectric, with the
 * server stand-in in-process unless -Dserver is given, goes through the entry screens as a first-time
 * user would (splash, guide, login as the demo user 13800000001 / 123456, consent, the main screen's
 * tabs and the door window, then a second start) and writes a PNG of each screen to target/screens/.
 * Not in the normal test run (its name doesn't end in Test): mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        if (System.getProperty("server") == null) {
            StubServer server = new StubServer(0);
            System.setProperty("server", "http://127.0.0.1:" + server.port());
        }
        dir.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shot("welcome", launch(launcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Activity guide = next();
        shot("guide", guide);
        ViewPager pages = (ViewPager) ((Banner) guide.findViewById(R.id.banner_guide)).getChildAt(0);
        pages.setCurrentItem(4, false);
        shot("guide-last", guide);
        guide.findViewById(R.id.guideTv).performClick();

        Activity login = next();
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        shot("login", login);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Activity main = next();
        PopupWindow adPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageView adImage = adPopup.getContentView().findViewById(R.id.linearLayout01);
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView status = main.findViewById(R.id.main_textView01);
        // loaded: the placeholder (a resource bitmap) gave way to the ad
        waitFor(() -> !(adImage.getDrawable() instanceof BitmapDrawable) && status.getText().toString().endsWith("室"));
        shot("main-privacy", main, adPopup.getContentView().getRootView(), privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_confirm).performClick();
        idle();
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shot("main-help", main, adPopup.getContentView().getRootView(), help.getContentView().getRootView());
        help.dismiss();
        shot("main-ad", main, adPopup.getContentView().getRootView());
        adImage.performClick();
        Banner banner = main.findViewById(R.id.main_banner);
        waitFor(() -> banner.isShown() && ((ImageView) ((ViewPager) banner.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        shot("home", main);
        main.findViewById(R.id.tab_call).performClick();
        shot("dial-pad", main);
        main.findViewById(R.id.tab_me).performClick();
        ImageView photo = main.findViewById(R.id.me_image);
        waitFor(() -> photo.getDrawable() != null);
        shot("me", main);
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.iv_unlock).performClick();
        idle();
        Dialog unlock = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot("door", main, unlock.getWindow().getDecorView());
        unlock.dismiss();

        // started again: the splash shows the operator's ad, then the logged-in user goes straight on
        Activity again = launch(launcher);
        ImageView ad = again.findViewById(R.id.iv_pic);
        waitFor(() -> ad.getDrawable() != null);
        shot("welcome-ad", again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(); // login: the user is logged in, so it goes straight on
        Activity mainAgain = next();
        waitFor(() -> ((TextView) mainAgain.findViewById(R.id.main_textView01)).getText().toString().endsWith("室"));
        shot("main-again", mainAgain);
        System.out.println("screens written to " + dir.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the app started last. */
    private static Activity next() throws Exception {
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there");
            }
        }
        idle();
    }

    /** Draws the screen, then its pop-up windows over it (dimmed below when they ask), into NN-name.png. */
    private void shot(String name, Activity a, View... windows) throws Exception {
        idle();
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), decor, windows);
        // once more when the images' fade-in (started by the first drawing) is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        draw(new Canvas(bitmap), decor, windows);
        File f = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(Canvas canvas, View decor, View... windows) {
        decor.draw(canvas);
        for (View w : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            canvas.save();
            canvas.translate((decor.getWidth() - w.getWidth()) / 2f,
                    (lp.gravity & Gravity.TOP) == Gravity.TOP ? 0 : (decor.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
    }
}
