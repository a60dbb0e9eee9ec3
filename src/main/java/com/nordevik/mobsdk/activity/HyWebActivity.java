/*
 * Hosts a WebView that loads a URL passed in the launching intent, and hands links that are not
 * web links to other apps. onCreate wires the close and back buttons, reads the "webUrl" extra
 * into mUrl, then calls initWebView. initWebView configures the view, rewrites mUrl through
 * HyUtilCenter and loads it. Links with other schemes go through handleIntent, which falls back to
 * a store listing when the target app cannot be started. File-chooser results arrive in
 * onActivityResult and go to whichever upload callback is pending, which is then cleared so each
 * callback gets one value.
 */
package com.nordevik.mobsdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HySPUtils;
import com.nordevik.mobsdk.utils.HyUtilCenter;

import java.util.Map;

import org.json.JSONObject;

public class HyWebActivity extends Activity {

    private WebView mPayWebView;
    private ImageView mCloseBtn;
    private ImageView mBackBtn;
    private String mUrl = "";
    private String TAG = "nordevik";
    private ProgressDialog progressDialog = null;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final static int FILECHOOSER_RESULTCODE = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and view ids are resolved by resource name at runtime rather than through R
        // fields, so renaming these resources breaks the lookups.
        setContentView(HyComUtil.getIdByName(this, "layout", "activity_pay_layout"));

        mCloseBtn = findViewById(HyComUtil.getIdByName(this, "id", "hy_iv_close_pay_way"));
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "******onClick");

                // Close ends the activity outright, whatever the WebView history holds.
                finish();
            }
        });
        mCloseBtn.setVisibility(View.VISIBLE);

        mBackBtn = findViewById(HyComUtil.getIdByName(this, "id", "hy_iv_back_pay_way"));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigates within the WebView history and never closes the activity.
                if (mPayWebView != null) {
                    mPayWebView.goBack();
                }
            }
        });
        // mUrl is null if the extra is missing; it must be set here before initWebView reads it.
        mUrl = getIntent().getStringExtra("webUrl");


        initWebView();
    }

    private void initWebView() {
        mPayWebView = findViewById(HyComUtil.getIdByName(this, "id", "hy_webview_ggcz"));
        mPayWebView.getSettings().setJavaScriptEnabled(true);//加载js
        mPayWebView.setVerticalScrollBarEnabled(false);
        mPayWebView.setVerticalScrollbarOverlay(false);
        mPayWebView.requestFocus();
        WebSettings webSettings = mPayWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        // 保存密码，缺省是true
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // LOAD_NO_CACHE sends every load to the network, so pages always reflect the current
        // server state.
        mPayWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mPayWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mPayWebView.getSettings().setJavaScriptEnabled(true);
        mPayWebView.getSettings().setDomStorageEnabled(true);

        mPayWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https stay in the WebView, since returning false lets it load
                // them. Any other scheme is consumed here and passed to handleIntent.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    handleIntent(url);
                    return true;
                }
                return false;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            String packageName;

            private void handleIntent(String url) {
                packageName = null;
                try {
                    Intent intent;
                    if (url.startsWith("intent://")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        packageName = intent.getPackage();
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mycard://post"));
                    }
                    // If no activity handles the intent, this throws ActivityNotFoundException,
                    // and parseUri can throw on a malformed URI. Both cases land in handleCatch.
                    startActivity(intent);
                } catch (Exception e) {
                    handleCatch(e);
                }
            }

            private void handleCatch(Exception e) {
                if (packageName != null) {
                    toGooglePlay(packageName);
                } else {
                    Toast.makeText(HyWebActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            private void toGooglePlay(String packageName) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        // The URL actually loaded is the one returned here, not the raw intent extra.
        mUrl = HyUtilCenter.getInstance().zuhecanshu(mUrl);
        // initWebView runs from onCreate on the UI thread, so this Runnable runs immediately.
        HyWebActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                Log.i("murl", "mul");
                mPayWebView.loadUrl(mUrl);
            }
        });
    }

    /**
     * Appends a query string to mUrl after "?". The string is built from the common parameters,
     * keeping only String values that are non-empty, followed by cp_data. Example: {a="1", b=""}
     * yields "?a=1&cp_data=...".
     */
    public void zuhecanshu() {

        String cpData = getCpData();
        String mParam = "&lang=" + HyComUtil.getSystemLang() + "&username=" + HyUserData.getInstance().getUserName() + "&uid=" + HyUserData.getInstance().getUid()
                + "&appid=" + HyBaseData.gAppId + "&os=3&cp_data=" + cpData;
        HttpParamsCommon mComPara = new HttpParamsCommon();
        Map map = mComPara.createCommonParams();

        StringBuffer publicPara = new StringBuffer();
        if (map != null) {
            for (Object key : map.keySet()) {
                if (key instanceof String && !TextUtils.isEmpty((CharSequence) map.get(key)) && map.get(key) instanceof String) {
                    publicPara = publicPara.append("&" + key + "=" + map.get(key));
                }
            }
        }
        // substring(1) drops the "&" in front of the first appended pair.
        mUrl = mUrl + "?" + publicPara.toString().substring(1) + "&cp_data=" + cpData;
        Log.d(HyWebActivity.this.TAG, "murl is " + mUrl);

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser request code is handled; other results stop after super.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL)
                return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // When both callbacks are set, only mUploadCallbackAboveL receives a value.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                // A null result is delivered when the chooser was cancelled or returned no data.
                // The callback is nulled so it is never invoked twice.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multiple selection arrives as ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, that single Uri replaces the
                // ClipData array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // results stays null on cancel or when no intent came back; the callback is still invoked
        // once and then cleared.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Packs the server and role values saved through HySPUtils into a JSON string, e.g.
     * {"serverID":"7","serverName":"S1","roleID":"r","roleName":"n"}. serverID is forced to a
     * String by concatenation; the other values keep their stored types. Any failure is printed
     * and an empty string is returned.
     */
    public String getCpData() {

        String cpData = "";

        try {

            String serverCode = "" + HySPUtils.get(this, "serverId", "");

            Object serverName = HySPUtils.get(this, "serverName", "");
            Object roleCode = HySPUtils.get(this, "roleId", "");
            Object roleName = HySPUtils.get(this, "roleName", "");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("serverID", serverCode);
            jsonObject.put("serverName", serverName);
            jsonObject.put("roleID", roleCode);
            jsonObject.put("roleName", roleName);

            cpData = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cpData;
    }

    /**
     * Shows at most one dialog, returning early while one is held. The dialog can be cancelled
     * with back but not by an outside touch. The cancel listener does nothing, so a cancelled
     * dialog stays in progressDialog until hideProgressDialog runs.
     */
    private void showProgressDialog(Activity activity, String message) {

        if (progressDialog != null) {
            return;
        }

        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        progressDialog.show();
    }

    private void hideProgressDialog(Activity activity) {

        if (progressDialog == null) {
            return;
        }

        // Clearing the field after dismiss lets the next showProgressDialog create a fresh dialog.
        progressDialog.dismiss();
        progressDialog = null;
    }
}
