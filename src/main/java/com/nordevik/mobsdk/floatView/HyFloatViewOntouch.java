/*
 * Touch handling of the floating button. A tap is reported to HyFloatView's handler as a click
 * (10026). A drag moves the popup with the finger (10023 while moving), and on release docks it
 * at the nearer screen edge, reported as 10013 (left) or 10022 (right). mScreenX / mScreenY keep
 * the popup's last top-left position for HyFloatView.
 */
package com.nordevik.mobsdk.floatView;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nordevik.mobsdk.statistics.util.DensityUtil;

/**
 * A lazily created singleton that ignores touches until setHyFloatViewOntouch supplies the handler
 * and popup, and again after onDestroy clears them. Each gesture starts at ACTION_DOWN, which
 * records where the finger and popup were. ACTION_MOVE then offsets the popup by the finger's
 * travel once the touch slop is passed. ACTION_UP or ACTION_CANCEL ends the gesture by reporting a
 * tap or snapping the popup to an edge.
 */
public class HyFloatViewOntouch implements View.OnTouchListener {

    static final int MSG_CLICK = 10026;
    static final int MSG_MOVE = 10023;
    static final int MSG_DOCK_LEFT = 10013;
    static final int MSG_DOCK_RIGHT = 10022;

    private static HyFloatViewOntouch mInstance;

    public int mScreenX;
    public int mScreenY;

    private Activity mActivity;
    private Handler mHandler;
    private HyFloatView mFloatView;
    private boolean mIsFloatSmall;
    /**
     * While true every touch is declined, so the popup neither drags nor reports taps.
     */
    private boolean mIsPopShow;
    private boolean mIsStartTimer;

    private float mDownRawX;
    private float mDownRawY;
    private int mDownScreenX;
    private int mDownScreenY;
    /**
     * Set once a gesture passes the touch slop, and read at release to choose between a tap and a
     * dock; it is reset per gesture so one drag cannot turn the next tap into a dock.
     */
    private boolean mMoved;

    public static HyFloatViewOntouch getInstance() {
        if (mInstance == null) {
            mInstance = new HyFloatViewOntouch();
        }
        return mInstance;
    }

    public void setHyFloatViewOntouch(Activity activity, Handler handler, HyFloatView floatView) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mFloatView = floatView;
    }

    /** Whether HyFloatView's shrink countdown is running. */
    public void isStartTimer(boolean isStartTimer) {
        this.mIsStartTimer = isStartTimer;
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        this.mIsFloatSmall = isFloatSmall;
    }

    public void setIsPopShow(boolean isPopShow) {
        this.mIsPopShow = isPopShow;
    }

    /** Drops the references to the activity, handler and popup; the position is kept. */
    public void onDestroy() {
        mActivity = null;
        mHandler = null;
        mFloatView = null;
        mIsStartTimer = false;
        mMoved = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here declines the gesture, so this listener gets none of its later
        // events.
        if (mFloatView == null || mHandler == null || mIsPopShow) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // The start position is read from getxy at each press, and every move is measured
                // against it, not against the previous move event.
                int[] location = mFloatView.getxy();
                mDownScreenX = location[0];
                mDownScreenY = location[1];
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Example: with a slop of 16 px, a finger that drifts 10 px right and 5 px down is
                // still a tap. MSG_MOVE is sent only on the first event past the slop.
                if (!mMoved && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return true;
                }
                if (!mMoved) {
                    mMoved = true;
                    mHandler.sendEmptyMessage(MSG_MOVE);
                }
                // Clamped at 0 so the popup cannot pass the left or top edge. Example: a start x
                // of 40 and a drag of -100 gives max(0, -60) = 0.
                mScreenX = Math.max(0, mDownScreenX + (int) dx);
                mScreenY = Math.max(0, mDownScreenY + (int) dy);
                mFloatView.update(mScreenX, mScreenY, -1, -1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mMoved) {
                    // A cancel without movement sends nothing, so only a real lift counts as a
                    // click.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mHandler.sendEmptyMessage(MSG_CLICK);
                    }
                    return true;
                }
                mMoved = false;
                // Uses the view's context when no activity was stored.
                int screenWidth = DensityUtil.getWidth(mActivity != null ? mActivity : v.getContext());
                // Compares the popup's centre with the screen's centre. Example: on a screen 1080
                // wide, a popup 120 wide at mScreenX 400 gives 400 + 60 = 460 < 540, so it docks
                // left; at 500, 560 is not less, so it docks right.
                if (mScreenX + v.getWidth() / 2 < screenWidth / 2) {
                    mScreenX = 0;
                    mFloatView.update(0, mFloatView.changeFloatVH(mScreenY), -1, -1);
                    mHandler.sendEmptyMessage(MSG_DOCK_LEFT);
                } else {
                    // Right docking passes the full screen width as x, not the width minus the
                    // popup's width.
                    mScreenX = screenWidth;
                    mFloatView.update(screenWidth, mFloatView.changeFloatVH(mScreenY), -1, -1);
                    mHandler.sendEmptyMessage(MSG_DOCK_RIGHT);
                }
                return true;
            default:
                return false;
        }
    }
}
