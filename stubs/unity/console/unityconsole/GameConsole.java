/*
 * The console that plays Unity's and the player's part (Unity is not rebuilt here). Robolectric
 * plays Android: it creates MuApplication and the launcher MainActivity from the manifest. Each
 * line read from standard input names an activity hook and its argument as Unity calls it
 * ("ExecuteVoid DoInitSDK", "login", "pay {...}"; called from one Unity thread while the main
 * looper runs), or acts as the player on the device ("screen", "type <id> <text>",
 * "click <id> [n]", "link <id> <n>", "back", "pause", "resume", "close", "scan <text>") or as the push service
 * ("push <title>#<body>[#<imageUrl>]"). Return values print as "=> value"; UnitySendMessage,
 * each toast and each intent for another app print their own line. After each line the main
 * looper runs until posted work and network replies settle. Run through main(), which starts
 * the Robolectric runner.
 */
package unityconsole;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;
import com.nordevik.mobsdk.haiwai.HyFirebaseMessagingService;
import com.velsavia.gp.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {

    /** The scanner app's action; the console's device has one (see installScanner). */
    public static final String SCAN = "com.google.zxing.client.android.SCAN";

    /** Unity's own thread, which calls every hook. */
    private static final ExecutorService UNITY = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "Unity");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** An activity that the app started: the console's opening of it (none for another app's). */
    private static class Started {
        final ShadowActivity.IntentForResult request;
        final Activity starter;
        final ActivityController<? extends Activity> controller;

        Started(ShadowActivity.IntentForResult request, Activity starter, ActivityController<? extends Activity> controller) {
            this.request = request;
            this.starter = starter;
            this.controller = controller;
        }
    }

    private static ActivityController<MainActivity> game;
    /** The app's own activities that are open, the last on top. */
    private static final List<Started> opened = new ArrayList<Started>();
    /** Other apps' screens started for a result that the player has yet to give (the scanner's). */
    private static final List<Started> waiting = new ArrayList<Started>();
    private static int toastsPrinted;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the game as Android does (MuApplication, then the launcher MainActivity), with the
     * host's part: Android checks the server certificate's names, as OkHttp's verifier does.
     */
    public static MainActivity start() throws InterruptedException {
        HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        opened.clear();
        waiting.clear();
        toastsPrinted = 0;
        game = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return game.get();
    }

    /** The device's scanner app, which answers the scan intent. */
    public static void installScanner() {
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(SCAN), scanner);
    }

    @Test
    public void play() throws Exception {
        installScanner();
        final MainActivity activity = start();
        // an app that ends itself (the update prompt) still shows the page it opened
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                for (ShadowActivity.IntentForResult request : takeStarted(activity)) {
                    if (!own(request.intent)) {
                        printOpen(request.intent);
                    }
                }
            }
        });
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("//")) {
                continue;
            }
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            System.out.println("> " + line);
            try {
                run(activity, line);
            } catch (Throwable e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            settle(activity);
        }
    }

    /** Acts on one console line. */
    public static void run(Activity activity, String line) throws Exception {
        String[] parts = line.split(" ", 2);
        String cmd = parts[0];
        String arg = parts.length > 1 ? parts[1] : null;
        switch (cmd) {
            case "screen":
                printScreen();
                return;
            case "click": {
                String[] idNumber = arg.trim().split(" ");
                View view = find(idNumber[0], idNumber.length > 1 ? Integer.parseInt(idNumber[1]) : 1);
                if (view == null) {
                    System.out.println("no view " + arg);
                } else if (answersTouches(view)) {
                    tap(view);
                    System.out.println("tapped " + arg);
                } else {
                    // a tap lands on the nearest clickable view around the one it hits (a list row)
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    System.out.println("clicked " + arg + ": " + view.performClick());
                }
                return;
            }
            case "link": {
                // a finger on the n-th link (from 1, in reading order) inside a text: its span's onClick
                String[] idNumber = arg.trim().split(" ");
                View view = find(idNumber[0]);
                int n = Integer.parseInt(idNumber[1]);
                ClickableSpan[] links = new ClickableSpan[0];
                if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
                    final Spanned text = (Spanned) ((TextView) view).getText();
                    links = text.getSpans(0, text.length(), ClickableSpan.class);
                    Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
                }
                if (n < 1 || n > links.length) {
                    System.out.println("no link " + arg);
                } else {
                    links[n - 1].onClick(view);
                    System.out.println("tapped link " + arg);
                }
                return;
            }
            case "type": {
                String[] idText = arg.split(" ", 2);
                View view = find(idText[0]);
                if (view instanceof TextView) {
                    ((TextView) view).setText(idText.length > 1 ? idText[1] : "");
                } else {
                    System.out.println("no text view " + idText[0]);
                }
                return;
            }
            case "push": {
                // the messaging service's part: a notification message delivered to the app's service
                String[] fields = arg.split("#", -1);
                Bundle message = new Bundle();
                message.putString("gcm.n.title", fields[0]);
                message.putString("gcm.n.body", fields.length > 1 ? fields[1] : "");
                if (fields.length > 2) {
                    message.putString("gcm.n.image", fields[2]);
                }
                Robolectric.buildService(HyFirebaseMessagingService.class).create().get()
                        .onMessageReceived(new RemoteMessage(message));
                return;
            }
            case "back": {
                // the key goes to the topmost window that takes keys (a dialog, an activity)
                View top = null;
                for (View root : windows()) {
                    if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        top = root;
                    }
                }
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                for (Started page : opened) {
                    if (page.controller.get().isFinishing()) {
                        // Robolectric's onBackPressed finishes an activity past its own finish(), which Android's runs
                        page.controller.get().finish();
                    }
                }
                return;
            }
            case "pause":
                game.pause().stop();
                return;
            case "resume":
                game.restart().resume();
                return;
            case "close":
                // the player closes the game: its activity is destroyed
                game.pause().stop().destroy();
                return;
            case "scan":
                // what the scanner app's camera reads, handed back to the request that started it
                for (Started scan : waiting) {
                    if (SCAN.equals(scan.request.intent.getAction())) {
                        waiting.remove(scan);
                        Shadows.shadowOf(scan.starter).receiveResult(scan.request.intent, Activity.RESULT_OK,
                                new Intent().putExtra("SCAN_RESULT", arg));
                        return;
                    }
                }
                System.out.println("no scan request");
                return;
            default:
                Object value = hook(activity, cmd, arg);
                if (value != null) {
                    System.out.println("=> " + value);
                }
        }
    }

    /** Calls the activity hook of that name, with the argument when it takes one, from Unity's thread. */
    public static Object hook(final Activity activity, String name, final String arg) throws Exception {
        for (final Method method : activity.getClass().getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            int count = method.getParameterCount();
            if (count == 0 && arg == null || count == 1 && method.getParameterTypes()[0] == String.class && arg != null) {
                Future<Object> answer = UNITY.submit(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return arg == null ? method.invoke(activity) : method.invoke(activity, arg);
                    }
                });
                long end = System.currentTimeMillis() + 30000;
                while (!answer.isDone() && System.currentTimeMillis() < end) {
                    ShadowLooper.shadowMainLooper().idle();
                    Thread.sleep(20);
                }
                try {
                    return answer.get(0, TimeUnit.MILLISECONDS);
                } catch (ExecutionException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new IllegalArgumentException("no hook " + name + (arg == null ? "()" : "(String)"));
    }

    /** The activities started since last asked, in the order they were started. */
    private static List<ShadowActivity.IntentForResult> takeStarted(Activity activity) {
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        ShadowActivity.IntentForResult request;
        while ((request = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null) {
            started.add(0, request);
        }
        Shadows.shadowOf(activity).clearNextStartedActivities();
        return started;
    }

    /** Whether the intent names one of the app's own activities. */
    private static boolean own(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void printOpen(Intent intent) {
        System.out.println("open " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getDataString()));
    }

    /**
     * The device's part for the activities that the app starts. A sign-in or share screen that a
     * stand-in started (its intent marked "sdk_stub_deliver") is finished by the player at once
     * and its result handed back. The app's own activities open; when one finishes, it closes and
     * its result goes to the activity that started it. An intent for another app prints a line,
     * and one started for a result waits for the player (the scanner's: "scan"). Says whether
     * anything was started or closed.
     */
    public static boolean deliverResults(Activity activity) {
        List<ShadowActivity.IntentForResult> started = takeStarted(activity);
        for (ShadowActivity.IntentForResult request : started) {
            Activity starter = opened.isEmpty() ? activity : opened.get(opened.size() - 1).controller.get();
            if (request.intent.getBooleanExtra("sdk_stub_deliver", false)) {
                Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
            } else if (own(request.intent)) {
                Class<? extends Activity> page;
                try {
                    page = Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                opened.add(new Started(request, starter, Robolectric.buildActivity(page, request.intent).setup()));
            } else {
                printOpen(request.intent);
                if (request.requestCode >= 0) {
                    waiting.add(new Started(request, starter, null));
                }
            }
        }
        boolean closed = false;
        for (int i = opened.size() - 1; i >= 0; i--) {
            Started page = opened.get(i);
            if (page.controller.get().isFinishing()) {
                opened.remove(i);
                closed = true;
                page.controller.pause().stop().destroy();
                if (page.request.requestCode >= 0) {
                    ShadowActivity result = Shadows.shadowOf(page.controller.get());
                    Shadows.shadowOf(page.starter).receiveResult(page.request.intent, result.getResultCode(), result.getResultIntent());
                }
            }
        }
        return closed || !started.isEmpty();
    }

    /** Runs the main looper until nothing has been posted for a while, then prints the new toasts. */
    public static void settle(Activity activity) throws InterruptedException {
        settle();
        boolean acted;
        do {
            acted = deliverResults(activity);
            settle();
        } while (acted);
        List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("toast " + ReflectionHelpers.getField(Shadows.shadowOf(toasts.get(toastsPrinted)), "text"));
        }
    }

    public static void settle() throws InterruptedException {
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !looper.isIdle();
            looper.idleFor(Duration.ofMillis(100));
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince > 1200) {
                return;
            }
            Thread.sleep(40);
        }
    }

    /** The showing windows, the last on top. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The view with that id name in the topmost window that holds one. */
    public static View find(String idName) {
        return find(idName, 1);
    }

    /** The n-th view (from 1, in layout order) with that id name in the topmost window that holds one. */
    public static View find(String idName, int n) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            if (id == 0) {
                // a framework dialog's own views (AlertDialog's button1/button2)
                id = root.getResources().getIdentifier(idName, "id", "android");
            }
            List<View> found = new ArrayList<View>();
            collect(root, id, found);
            if (!found.isEmpty()) {
                return n <= found.size() ? found.get(n - 1) : null;
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Whether the view handles touches itself (an OnTouchListener), as the floating button does. */
    private static boolean answersTouches(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    /** A finger's tap (down, up) on the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    public static void printScreen() {
        List<Activity> activities = new ArrayList<Activity>();
        activities.add(game.get());
        for (Started page : opened) {
            activities.add(page.controller.get());
        }
        for (View root : windows()) {
            String owner = root.getContext().getClass().getSimpleName();
            for (Activity activity : activities) {
                owner = activity.getWindow().getDecorView() == root ? activity.getClass().getSimpleName() : owner;
            }
            System.out.println("window " + owner + " " + root.getClass().getSimpleName());
            printView(root, "  ");
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : Shadows.shadowOf(manager).getAllNotifications()) {
            System.out.println("notification \"" + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" opens "
                    + (posted.contentIntent == null ? null : Shadows.shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName()));
        }
    }

    private static void printView(View view, String indent) {
        StringBuilder line = new StringBuilder(indent);
        if (view.getId() != View.NO_ID) {
            try {
                line.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (Exception e) {
                line.append('#').append(view.getId()).append(' ');
            }
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(" checked=").append(((Checkable) view).isChecked());
        }
        if (view instanceof WebView) {
            line.append(" url=").append(Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        }
        line.append(" enabled=").append(view.isEnabled()).append(" visible=").append(view.isShown());
        if (view.isShown() && (view.getId() != View.NO_ID || view instanceof TextView || view instanceof WebView)) {
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
