package com.mitenix.xiaoliankaimen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the screen tests: the server stand-in runs in-process and the app's {@code server}
 * setting points at it. Robolectric gives each test fresh preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            System.setProperty("server", "http://127.0.0.1:" + server.port());
        }
    }

    /** Each Robolectric sandbox (graphics mode, ...) has its own server: point the app at this test's one. */
    @Before
    public void pointAtServer() {
        System.setProperty("server", "http://127.0.0.1:" + server.port());
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** A pull on the screen's refresh layout: its listener runs as at the gesture's end, then its 2 s delay passes. */
    protected static void pullToRefresh(Activity a) {
        SwipeRefreshLayout srl = a.findViewById(R.id.main_srl_view);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
