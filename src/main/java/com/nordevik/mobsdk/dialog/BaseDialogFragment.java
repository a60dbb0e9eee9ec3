/*
 * Base for dialog fragments that inflate a layout chosen by name, strip the title and background,
 * hide the status bar, and size the window to a square of 95% of the screen's shorter side on
 * every start. Subclasses supply the layout name and wire their views in initView. initView runs
 * inside onCreateView after the window setup and before the progress dialog is built. onAttach
 * must run first, because mContext feeds both the progress dialog and getResId. There is also a
 * helper that scrolls a root view so a chosen input stays above the soft keyboard.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.custom.CustProgressDialog;
import com.nordevik.mobsdk.utils.AppInfoUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.lang.reflect.Method;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Assigned in onAttach and null before attachment.
     */
    public Activity mContext;
    protected final static float ALPHA = 1.0f;
    /**
     * A new progress dialog is built on every onCreateView and also handed to HyControlCenter, so
     * the control center always holds the one from the most recent view.
     */
    public Dialog mProgressdialog;
    public BaseDialogFragment() {
        mProgressdialog = null;
    }

    public abstract String getLayoutId();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The layout resource is resolved at runtime from the name string the subclass returns.
        View view = inflater.inflate(HyComUtil.getIdByName(getActivity(), "layout", getLayoutId()), container);
        //背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature is requested before the dialog's content is shown, because window
        // features cannot be requested after that point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen(getDialog());
        // Overridable hook; the default makes back presses and outside taps leave the dialog open.
        setCancel();
        initView(view);
       // The wait message comes from the activity held by HyComUtil's info, not from mContext.
       String progressMsg= HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_progress_wait"));
        mProgressdialog = new CustProgressDialog(mContext, HyComUtil.getIdByName("style","hy_progress_wait"), progressMsg);
        HyControlCenter.getInstance().setmDialog(mProgressdialog);
        return view;
    }

    //设置取消对话框
    protected void setCancel() {
        // Subclasses can override setCancel to let the dialog be cancelled.
        setCancelable(false);
    }

    //设置布局大小
    protected void showTwLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        final Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w;
        int h;
        //横屏
        if (dm.widthPixels >= dm.heightPixels) {
            // Both branches build a square from the shorter side. A 1920x1080 landscape screen
            // gives (int)(1080*0.95)=1026, so the window is 1026x1026; a 1080x1920 portrait screen
            // gives the same.
            w = (int) (dm.heightPixels * 0.95);
            h = (int) (dm.heightPixels * 0.95);
            getDialog().getWindow().setLayout(w, h);

        } else {//竖屏
            w = (int) (dm.widthPixels * 0.95);
            h = (int) (dm.widthPixels * 0.95);
            getDialog().getWindow().setLayout(w, h);
        }
    }

    //初始化布局
    public abstract void initView(View view);

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs here, once the dialog window exists, and runs again on every restart.
        showTwLayout();
    }

    /**
     * Sets the fullscreen flag and sets it again whenever system UI visibility changes, so the
     * status bar is hidden once more after it reappears.
     */
    private void setFullScreen(final Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    //保存输入框，输入软键盘，底部view显示，同时实现输入框底部和软键盘上的对齐,键盘收起即复原
    public void dealEditViewKeepOut(final View rootView, final View scrollToInput) {
        Log.v("BaseDialogFragment","1111");
        // The listener fires on every layout pass and is never removed, so each call to this
        // method adds another one. The hidden height is the root height minus the bottom of the
        // visible frame, and anything over 100 pixels counts as the keyboard being shown.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect rect = new Rect();
                        Log.v("BaseDialogFragment","222");
                        rootView.getWindowVisibleDisplayFrame(rect);
                        // 计算root view的高度及可视屏高度
                        int rootInvisibleHeight = rootView.getRootView().getHeight()
                                - rect.bottom;

                        Log.v("BaseDialogFragment","rootInvisibleHeight="+rootInvisibleHeight+
                                "rootView.getRootView().getHeight()="+rootView.getRootView().getHeight()+
                                "rect.bottom="+rect.bottom);
                        // 若rootInvisibleHeight高度大于100，则说明当前视图上移了，软键盘弹出
                        if (rootInvisibleHeight > 100) {
                            // Example: the visible frame ends at 1100 and the input's bottom sits
                            // at 1250, so the root scrolls by 150 pixels. If the input is already
                            // above the frame bottom, the value is negative.
                            int[] location = new int[2];
                            // 获取scrollToInput在窗体的坐标
                            scrollToInput.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToInput在可见区域
                            int scrollHeight = (location[1] + scrollToInput
                                    .getHeight()) - rect.bottom;
                            Log.v("BaseDialogFragment", "scrollHeight=" + scrollHeight);
                            rootView.scrollTo(0, scrollHeight);
                        } else {
                            // 键盘隐藏
                            rootView.scrollTo(0, 0);
                            Log.v("BaseDialogFragment", " scrollTo(0, 0)");
                        }
                    }
                });
    }
    /**
     * Uses the platform's config_showNavigationBar boolean when that resource exists, and the
     * qemu.hw.mainkeys property overrides it: "1" forces no nav bar, "0" forces one. Without the
     * resource, a nav bar is assumed exactly when there is no permanent menu key.
     */
    private boolean hasNavBar() {
        Resources res = getActivity().getResources();
        int re = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (re != 0) {
            boolean hasNav = res.getBoolean(re);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
        }
    }
    /**
     * Reads the property through reflection on SystemProperties.get. Any failure is swallowed and
     * returns null, which leaves hasNavBar's config value unchanged.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;

        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, new Object[]{"qemu.hw.mainkeys"});
        } catch (Throwable e) {
        }

        return sNavBarOverride;
    }
    /**
     * 获取id
     */
    protected int getResId(String name) {
        // Resolves a view id by name against mContext, so the fragment must already be attached.
        return AppInfoUtils.getStaticId(mContext, name, "id");
    }
}
