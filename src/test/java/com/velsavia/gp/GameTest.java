/*
 * Base of the job tests: starts the SDK server replacement in this JVM (once), starts the game as
 * the program does (MuApplication and MainActivity from the manifest), drives it with console
 * lines as Unity and the player would, and records what the program prints (UnitySendMessage,
 * the stand-ins and the server's log lines).
 */
package com.velsavia.gp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;
import unityconsole.GameConsole;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static SdkServer server;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected MainActivity activity;

    @Before
    public void startGame() throws Exception {
        if (server == null) {
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true, "UTF-8"));
            server = SdkServer.start(8443);
        }
        GameConsole.installAndroidHostnameVerifier();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameConsole.settle();
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) throws Exception {
        int from = printed().length();
        for (String line : lines) {
            System.out.println("> " + line);
            GameConsole.run(activity, line);
            GameConsole.settle(activity);
        }
        return printed().substring(from);
    }

    /** A finger's tap (down, up) on the view, for views that answer touches rather than clicks. */
    protected void tap(String idName) throws Exception {
        View view = GameConsole.find(idName);
        assertNotNull(idName, view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        GameConsole.settle(activity);
    }

    /** The first WebView in the view tree, or null. */
    protected static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The userid of the login callback that Unity got in out. */
    protected static String loginUid(String out) {
        Matcher m = Pattern.compile("OnLoginCallback \\{\"userid\":\"(\\d+)\"").matcher(out);
        assertTrue("no login callback in:\n" + out, m.find());
        return m.group(1);
    }

    protected static String printed() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    protected static void assertPrinted(String output, String expected) {
        assertTrue("expected \"" + expected + "\" in:\n" + output, output.contains(expected));
    }
}
