/*
 * Shows a full-screen fragment that loads its url argument in a WebView. JavaScript and DOM
 * storage are on, caching is off, and passwords and form data are not saved. onStart sizes the
 * dialog window to the display's pixel size, and initView finds the views, wires the close icon to
 * dismiss and starts the load. The client overrides only pass through to the defaults, so links
 * and JavaScript alerts and confirms behave as in a plain WebView.
 */
package com.nordevik.mobsdk.dialog;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;

public class HyWebDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * initView sets this to the newest instance; onDestroyView clears it again.
     */
    public static HyWebDialog defaultInstance;
    private String TAG = "HyWebDialog";
    private WebView mWebView;
    private ImageView mCloseBtn;
    private ImageView mBackBtn;
    private String mUrl = "";
    private String type = "";

    @Override
    public void onStart() {
        super.onStart();
        //设置对话框全屏显示
        DisplayMetrics dm = new DisplayMetrics();
        // This runs in onStart because the dialog's window must already exist to be resized. For
        // example, a 1080x2340 display gives a 1080x2340 window.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public String getLayoutId() {
        return "hy_web_common";
    }

    @Override
    public void initView(View view) {
        defaultInstance = this;
        // The fragment must be created with arguments that hold "url". Without arguments,
        // getArguments() returns null and this line throws.
        mUrl = getArguments().getString("url");
        mCloseBtn = view.findViewById(HyComUtil.getIdByName("id", "hy_iv_close_pay_way"));
        DealTouchDelegate.expandViewTouchDelegateCom(mCloseBtn, 10);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "******onClick");
                dismiss();
            }
        });
        mCloseBtn.setVisibility(View.VISIBLE);

        mWebView = view.findViewById(HyComUtil.getIdByName("id", "hy_web_view_id"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocus();
        mWebView.setVerticalScrollbarOverlay(true);
        //设置Web视图
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);
        // LOAD_NO_CACHE makes each opening fetch fresh content instead of reusing cached pages.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning the default result lets the WebView load every link inside this dialog
                // rather than handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        // Loads after both clients are attached, so their callbacks cover the first page too.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.destroy();
        if (defaultInstance == this) {
            defaultInstance = null;
        }
    }

    @Override
    public void onClick(View view) {


    }


}
