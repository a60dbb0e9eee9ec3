/*
 * The console that plays Unity's and the player's part (Unity is not rebuilt here). Robolectric
 * plays Android: it creates MuApplication and the launcher MainActivity from the manifest. Each
 * line read from standard input names an activity hook and its argument as Unity calls it
 * ("ExecuteVoid DoInitSDK", "login", "pay {...}", "back"), or acts as the player on the SDK's
 * windows ("screen", "type <id> <text>", "click <id>") or as the push service
 * ("push <title>#<body>[#<imageUrl>]"). Return values print as "=> value";
 * UnitySendMessage prints its own line. After each line the main looper runs until posted work
 * and network replies settle. Run through main(), which starts the Robolectric runner.
 */
package unityconsole;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.TextView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class GameConsole {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host's part: Android checks the server certificate's names, as OkHttp's verifier does. */
    public static void installAndroidHostnameVerifier() {
        HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
    }

    @Test
    public void play() throws Exception {
        installAndroidHostnameVerifier();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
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
                View view = find(arg.trim());
                System.out.println(view == null ? "no view " + arg : "clicked " + arg + ": " + view.performClick());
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
            case "back":
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            default:
                Object value = hook(activity, cmd, arg);
                if (value != null) {
                    System.out.println("=> " + value);
                }
        }
    }

    /** Calls the activity hook of that name, with the argument when it takes one. */
    public static Object hook(Activity activity, String name, String arg) throws Exception {
        for (Method method : activity.getClass().getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            int count = method.getParameterCount();
            if (count == 0 && arg == null) {
                return method.invoke(activity);
            }
            if (count == 1 && method.getParameterTypes()[0] == String.class && arg != null) {
                return method.invoke(activity, arg);
            }
        }
        throw new IllegalArgumentException("no hook " + name + (arg == null ? "()" : "(String)"));
    }

    /**
     * The device's part: a sign-in or share screen that a stand-in started for a result (its
     * intent marked "sdk_stub_deliver") is finished by the player at once and its result handed back.
     */
    public static void deliverResults(Activity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            if (started.intent.getBooleanExtra("sdk_stub_deliver", false)) {
                shadow.receiveResult(started.intent, Activity.RESULT_OK, started.intent);
            }
        }
    }

    /** Runs the main looper until nothing has been posted for a while (network replies included). */
    public static void settle(Activity activity) throws InterruptedException {
        settle();
        deliverResults(activity);
        settle();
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
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            if (id == 0) {
                // a framework dialog's own views (AlertDialog's button1/button2)
                id = root.getResources().getIdentifier(idName, "id", "android");
            }
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static void printScreen() {
        for (View root : windows()) {
            System.out.println("window " + root.getContext().getClass().getSimpleName() + " " + root.getClass().getSimpleName());
            printView(root, "  ");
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
        line.append(" enabled=").append(view.isEnabled()).append(" visible=").append(view.isShown());
        if (view.isShown() && (view.getId() != View.NO_ID || view instanceof TextView)) {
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
