/*
 * The game's base activity: shows the Unity player as its content and then hands over to
 * initOnCreate, declares the hooks that Unity calls by name, and sends results back to the game
 * through UnityPlayer.UnitySendMessage. The back key goes to the game (which opens its quit
 * window) and does not finish the activity.
 */
package com.mu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mu.data.RXSdkCallBack;
import com.mu.update.ConfigInfo;
import com.mu.utility.MuDebug;
import com.unity3d.player.UnityPlayer;

public abstract class MainActivityBase extends Activity {
    /** Unity object that receives the callbacks. */
    public static final String UNITY_OBJECT = "FirstScene";
    public static final String CALLBACK_LOGIN = "OnLoginCallback";
    public static final String CALLBACK_LOGOUT = "OnLogoutCallback";
    public static final String CALLBACK_OPEN_QUIT_WND = "OnOpenQuitWnd";

    protected UnityPlayer mUnityPlayer;
    private boolean systemInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        initOnCreate(savedInstanceState);
    }

    public void initOnCreate(Bundle savedInstanceState) {
    }

    /** Runs once the SDK is ready; the SDK may report ready more than once. */
    public void initSystem() {
        if (systemInited || !ConfigInfo.isSDKInit) {
            return;
        }
        systemInited = true;
        MuDebug.Log("initSystem");
    }

    public void sendCallback(String name, String data) {
        MuDebug.Log("sendCallback " + name + " " + data);
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, name, data);
    }

    public void sendOpenQuitWndCallback(String data) {
        sendCallback(CALLBACK_OPEN_QUIT_WND, data);
    }

    /** A native alert; confirm answers onSuccess, cancel onFail. Null texts leave that part out. */
    public void ShowAlert(String content, String confirmText, String cancelText, String title, final RXSdkCallBack callBack) {
        final Activity activity = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage(content);
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.setPositiveButton(confirmText != null ? confirmText : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.onSuccess("");
                            }
                        });
                if (cancelText != null) {
                    builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onFail("");
                        }
                    });
                }
                builder.show();
            }
        });
    }

    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Unity player takes the back key; the game answers it with its quit window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public abstract void login();

    public abstract void pay(String jsonData);

    public abstract void logoutAccount();

    public abstract void submitExtendData(String extendData);

    public abstract String GetInstallResVersion();

    public abstract boolean IsSdk();

    public abstract int IsSDKDevelopApk();

    public abstract boolean IsNeedRuntimeUpdate();

    public abstract int IsExternalNet();

    public abstract String GetHotUpdateConfigUrl(String language);

    public abstract void ExecuteVoid(String funName);

    public abstract String ExecuteString(String funName);
}
