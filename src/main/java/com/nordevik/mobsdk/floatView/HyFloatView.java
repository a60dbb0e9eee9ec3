/*
 * Manages a singleton floating button drawn as a PopupWindow over the host activity.
 * startFloatView inflates the button and hands touch handling to HyFloatViewOntouch together with
 * mHandler. It then shows the popup and starts a 100 ms timer that, after 18 ticks, shrinks the
 * button to a translucent icon at the left or right edge. The touch helper reports clicks, drags,
 * docking side and menu state back as integer codes on mHandler, which cancel or restart that
 * timer. A click opens a fresh FloatMenu at the touch position and hides the button until the menu
 * closes. onDestroyFloatView dismisses everything and resets the docking state.
 */
package com.nordevik.mobsdk.floatView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.statistics.util.DensityUtil;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class HyFloatView extends PopupWindow {

	private View mFloatLayout;// 悬浮窗布局
	private ImageButton mFloatView;// 悬浮按钮控件
	private TextView tv_unread_msg; // 小红点

	private View mParentView;// 主视图
	/**
	 * Created on the first getInstance call; every later call, including after onDestroyFloatView,
	 * returns this same object.
	 */
	private static HyFloatView mInstance;

	private Activity mContext;// 上下文
	private Timer mTimer;// 定时器
	private int mCnt;// 计时器次数
	private boolean mIsFloatViewSmall;// 是否悬浮窗小了
	private boolean mIsPopMenuShow;// 是否有popmenu打开
	/**
	 * Has the same value as the handler code that docks the button on the left.
	 */
	private final int POSITIONLEFT = 10013;
	private int mPosition = POSITIONLEFT;// 记录悬浮窗停靠位置
	/**
	 * True until the first startTimer call; that call skips telling HyFloatViewOntouch to start
	 * its timer, and every later call does tell it.
	 */
	private boolean mIsFirLogin = true;
	private FloatMenu floatMenu;
	private boolean isPopInRight = false;// pop显示在右边

	public boolean isHaveFloat = false;

	public static HyFloatView getInstance() {
		if (mInstance == null) {
			mInstance = new HyFloatView();
		}
		return mInstance;
	}

	public void startFloatView(Activity context) {
		if (!BelmeDex.getInstance().isOpenFloatView) {
			return;
		}
		// These guards return without side effects, so repeated calls leave an already visible
		// button untouched.
		if (context.isDestroyed() || context.isFinishing()) {
			Log.d("startFloatView activity  " + context.getClass().getName() + " is destoryed");
			return;
		}

		if (isShowing()) {
			Log.d("startFloatView isShowing");
			return;
		}
		// mContext must be set before initView, which inflates with it and reads its decor view.
		this.mContext = context;// 获取上下文

		initView();// 初始化控件
		startTimer();// 开始计时
		initFloatHideTip();

		isHaveFloat = true;
	}

	@SuppressLint("InflateParams")
	private void initView() {
		mFloatLayout = LayoutInflater.from(mContext).inflate(HyComUtil.getIdByName("layout", "hy_service_floatwindow"), null, false);
		mFloatView = mFloatLayout.findViewById(HyComUtil.getIdByName("id", "img_floatwindows"));
		// The decor view's first child is the anchor passed to showAtLocation in showPop.
		mParentView = ((ViewGroup) mContext.getWindow().getDecorView()).getChildAt(0);

		// The touch helper is given this handler, so its gestures come back as the messages
		// handled in mHandler.
		HyFloatViewOntouch.getInstance().setHyFloatViewOntouch(mContext, mHandler, this);
		mFloatView.setOnTouchListener(HyFloatViewOntouch.getInstance());

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setContentView(mFloatLayout);
		fitPopupWindowOverStatusBar(this, true);

		showPop();
		// Until this lookup runs, showRedPoint only logs that the badge view is null.
		tv_unread_msg = mFloatLayout.findViewById(HyComUtil.getIdByName("id", "tv_unread_msg"));

	}
	
	public void updateRedPoint(){
		Log.d("updateRedPoint msg_unread_num:" + HyBaseData.msg_unread_num);
		canShowRedPoint = HyBaseData.msg_unread_num > 0;
		// Alpha 0.7 is the shrunk state set by the timer and changeNormal(false), and the badge is
		// refreshed only then; a full-size button keeps its badge until its next shrink.
		if(mFloatView != null && mFloatView.getAlpha() == 0.7f){
			showRedPoint();
		}
	}

	private boolean canShowRedPoint = false;
	public void showRedPoint() {
		if (tv_unread_msg != null) {
			tv_unread_msg.setVisibility(canShowRedPoint ? View.VISIBLE : View.GONE);
		}else{
			Log.d("tv_unread_msg view is null");
		}
	}

	/**
	 * PopupWindow 全屏可以使用
	 */
	public static void fitPopupWindowOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
		try {
			Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
			field.setAccessible(needFullScreen);
			field.set(popupWindow, needFullScreen);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行点击事件
	 */
	public void clickDown() {
		// Each click builds a new menu and places it at the touch helper's last screen X and a
		// clamped Y. The button is hidden while the menu is open, and handler code 10017 makes it
		// visible again.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initFloatMenu();
				showFloatMenu(HyFloatViewOntouch.getInstance().mScreenX,
						changeFloatVH(HyFloatViewOntouch.getInstance().mScreenY));
				mFloatLayout.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 改变悬浮窗正常状态
	 */
	public void changeNormal(final boolean isNormal) {
		// Both branches cancel the shrink countdown. True restores the full-size opaque icon;
		// false applies the small 0.7-alpha icon and refreshes the badge, without moving the
		// popup.
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cancelTimer();// 取消计时器
					HyFloatViewOntouch.getInstance().isStartTimer(true);
					if (isNormal) {
						mFloatView.setBackgroundResource(HyComUtil.getIdByName(mContext, "drawable", "hy_toolbar_normalbtn"));
						mIsFloatViewSmall = false;
						HyFloatViewOntouch.getInstance().setIsFloatSmall(false);
						mFloatView.setAlpha(1f);
					} else {
						mIsFloatViewSmall = true;
						HyFloatViewOntouch.getInstance().setIsFloatSmall(true);
						mFloatView.setBackgroundResource(HyComUtil.getIdByName(mContext, "drawable", "hy_smillfloat"));
						mFloatView.setAlpha(0.7f);// 设置透明度
						showRedPoint();
					}
				}
			});
		}
	}

	/**
	 * 初始化FloatMenu
	 */
	private void initFloatMenu() {
		// The previous menu is dismissed before it is replaced, so at most one FloatMenu is held.
		removeFloatMenu();
		floatMenu = new FloatMenu(mContext, 0);
	}

	/**
	 * 隐藏FloatMenu
	 */
	public void hideFloatMenu() {
		floatMenu.hideFloatMenuView();
	}

	public void hideAll() {
		if (!BelmeDex.getInstance().isOpenFloatView) {
			return;
		}
		onDestroyFloatView();
	}

	/**
	 * 显示FloatMenu
	 */
	public void showFloatMenu(int x, int y) {
		floatMenu.showFloatmenu(x, y);
	}

	/**
	 * 删除FloatMenu
	 */
	public void removeFloatMenu() {
		if (floatMenu != null) {
			floatMenu.removeFloatMenuView();
			floatMenu = null;
		}
	}

	/** 开始计时 */
	public void startTimer() {
		if (!BelmeDex.getInstance().isOpenFloatView) {
			return;
		}
		try {
			HyFloatViewOntouch.getInstance().setIsFloatSmall(false);
			// Resetting the count and cancelling any running Timer before making a new one means
			// every call restarts the full countdown of 18 ticks at 100 ms, or 1.8 s.
			mCnt = 0;
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (!mIsFirLogin) {
				HyFloatViewOntouch.getInstance().isStartTimer(true);
			} else {
				mIsFirLogin = false;
			}

			final Timer timer = mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mCnt++;
					// Ticks run on the Timer's own thread, so view changes are posted to the
					// button's UI thread; cancelling this task's own timer right after posting makes
					// the shrink happen once per countdown, and leaves a newer one from startTimer
					// running.
					if (mCnt >= 18) {// 计时满18次(每次100毫秒)时缩小悬浮窗
						mFloatView.post(new Runnable() {
							@Override
							public void run() {
								HyFloatViewOntouch.getInstance().setIsFloatSmall(true);
								if (isPopInRight) {

									mFloatView.setAlpha(0.7f);
									mFloatView.setBackgroundResource(HyComUtil
											.getIdByName(mContext, "drawable", "hy_smillfloat"));
									// Measures with unspecified specs before the content width is
									// read for the right-edge position.
									getContentView().measure(0, 0);
									if(BelmeDex.sdkType==1){

										
										// For the right edge, x is the screen width plus the
										// content view's width, for example 1080 + 150 = 1230 px;
										// Y goes through changeFloatVH.
										update(
												DensityUtil.getWidth(mContext)
														+ getContentView().getWidth(),
												changeFloatVH(HyFloatViewOntouch.getInstance()
														.mScreenY), -1, -1);
									}else{
										update(DensityUtil.getWidth(mContext)+ getContentView().getWidth(),changeFloatVH(HyFloatViewOntouch.getInstance()
														.mScreenY), -1, -1);
									}
									
								
								} else {
									mFloatView.setAlpha(0.7f);// 设置透明度
									mFloatView
											.setBackgroundResource(HyComUtil.getIdByName(mContext, "drawable", "hy_smillfloat"));
									// On the left edge, the popup moves to x 0 with the clamped Y;
									// passing -1 for width and height keeps the current size.
									update(0, changeFloatVH(HyFloatViewOntouch.getInstance().mScreenY), -1, -1);
								}
								showRedPoint();
							}
						});
						timer.cancel();// 取消定时器
					}
				}
			}, 0, 100);

		} catch (Throwable e) {
			Log.i("startTimer Throwable e=" + e.toString());
		}
	}

	/** 停止计时 */
	private void cancelTimer() {
		// Timer.cancel has no further effect on an already cancelled timer, so this may run
		// repeatedly; resetting mCnt makes the next countdown start from zero.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mCnt = 0;
	}

	/**
	 * The same array is returned on every call and holds the last location read; if the button was
	 * never created, it stays {0, 0}.
	 */
	private int[] location = new int[2];
	public int[] getxy() {
		if(mFloatView!=null&&location!=null)
		{
			mFloatView.getLocationOnScreen(location);
		}
		return location;
	}

	/** 根据悬浮按钮位置改变FloatView高宽 */
	public int changeFloatVH(int y) {
		if (y == 0) {
			return 120;// 如果为0则返回默认高度
		}
		if (mFloatView != null) {
			int floatViewHeight = mFloatLayout.getHeight();
			if (y <= floatViewHeight) {
				return floatViewHeight;
			} else if (y + floatViewHeight > DensityUtil.getHeight(mContext)) {// 上面剩余高够了,下面的不够了
				return (DensityUtil.getHeight(mContext) - (floatViewHeight + 5));
			}
		}
		return y;
	}

	/** 根据悬浮按钮位置改变FloatView高宽 */
	public int changeFloatVW(int x) {
		// Zero or negative x becomes 0; once the button exists, x beyond the screen width becomes
		// the width, so 1200 on a 1080 px screen gives 1080.
		if (x <= 0) {
			return 0;// 如果小于或等于0则返回0
		}
		if (mFloatView != null) {
			int floatViewWidth = mFloatLayout.getWidth();
			if (x > DensityUtil.getWidth(mContext)) {
				floatViewWidth = DensityUtil.getWidth(mContext);
				return floatViewWidth;
			}
		}

		return x;
	}

	/** 悬浮按钮位移动画 */
	public void viewTranslateA(float x1, float x2, float y1, float y2, Animation.AnimationListener animationListener) {
		// Animates only the content view's drawing for 2 seconds; the popup window's position is
		// not changed.
		Animation mAnimation = new TranslateAnimation(x1, x2, y1, y2);
		mAnimation.setDuration(2000);
		mAnimation.setAnimationListener(animationListener);
		if (getContentView() != null) {
			getContentView().startAnimation(mAnimation);
		}
	}

	/**
	 * 设置悬浮窗按钮是否可被点击
	 */
	public void setFloatClickable(boolean isclickable) {
		if (mFloatView != null) {
			mFloatView.setClickable(isclickable);
		}
	}

	/**
	 * 显示Popupwindow
	 */
	public void showPop() {
		if (!BelmeDex.getInstance().isOpenFloatView) {
			return;
		}
		// With no anchor view, a popup that is already showing is left alone.
		if (mParentView == null) {
			if (isShowing()) {
				return;
			}
		}
		if (mFloatLayout != null) {
			mFloatLayout.setVisibility(View.VISIBLE);
		}

		// The button always opens at x 0 with the clamped Y; any Throwable, such as one caused by
		// a null anchor, is swallowed silently.
		try {
			showAtLocation(mParentView, Gravity.LEFT | Gravity.TOP, 0,
					changeFloatVH(HyFloatViewOntouch.getInstance().mScreenY));
		} catch (Throwable e) {
		}
	}

	/** 显示悬浮窗 */
	public void resumePop() {
		if (mFloatView != null) {
			mFloatView.setVisibility(View.VISIBLE);
		}
	}

	public void ondismiss() {
		if (mFloatView != null) {
			mFloatView.setVisibility(View.INVISIBLE);
		}
	}

	public HyFloatView() {
	}

	/**
	 * Bound to the main looper of HyComUtil's current activity when the singleton is constructed,
	 * so that activity must exist before the first getInstance call.
	 */
	private Handler mHandler = new Handler(HyComUtil.getInfo().getActivity().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HyFloatViewOntouch.MSG_CLICK: // 悬浮按钮 鼠标点击弹起
				cancelTimer();
				// The countdown is stopped before the menu opens, so the button cannot shrink
				// underneath it.
				clickDown();
				break;
			case 10017: // FloatMenu关闭
				// A full-size button restarts its countdown and a small one stays small; either
				// way the button hidden by clickDown reappears.
				if (!mIsFloatViewSmall) {
					startTimer();
				}
				mFloatLayout.setVisibility(View.VISIBLE);
				HyFloatViewOntouch.getInstance().setIsPopShow(false);
				break;
			case 10020:// PopipInfo和FloatMenu打开
				mIsPopMenuShow = true;
				HyFloatViewOntouch.getInstance().setIsPopShow(true);
				cancelTimer();// 取消计时器
				break;
			case HyFloatViewOntouch.MSG_MOVE:// 悬浮窗移动
				cancelTimer();// 取消计时器
				break;
			case 10024:
				HyFloatViewOntouch.getInstance().setIsPopShow(false);
				break;
			case 10025: // PopipInfo和FloatMenu关闭
				mIsPopMenuShow = false;
				HyFloatViewOntouch.getInstance().setIsPopShow(false);
				startTimer();// 开始计时
				break;
			case 10021:
				// Restores the full-size icon and, when docked right, moves the popup to x =
				// screen width before the countdown restarts.
				if (mContext != null) {
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mFloatView.setBackgroundResource(HyComUtil.getIdByName(mContext, "drawable", "hy_toolbar_normalbtn"));
							if (isPopInRight) {
								update(DensityUtil.getWidth(mContext),
										changeFloatVH(HyFloatViewOntouch.getInstance().mScreenY), -1, -1);
							}
							mIsFloatViewSmall = false;
							HyFloatViewOntouch.getInstance().setIsFloatSmall(false);
							startTimer();// 开始计时
						}
					});
				}
				break;
			case 10002:
				Log.d("HANDLER_RUNONBACKGROUND");
				mFloatLayout.setVisibility(View.INVISIBLE);
				break;
			case HyFloatViewOntouch.MSG_DOCK_RIGHT:
				// These two codes record the docking side that the timer's shrink step reads, then
				// shrink the button at once through changeNormal(false).
				isPopInRight = true;
				HyFloatView.getInstance().changeNormal(false);// 设置右边白色logo图标
				break;
			case HyFloatViewOntouch.MSG_DOCK_LEFT:
				isPopInRight = false;
				HyFloatView.getInstance().changeNormal(false);// 设置左边白色logo图标
			default:
				break;
			}

			// Runs after every message, so while mIsPopMenuShow is set, no case leaves a countdown
			// running, including one just started above.
			if (mIsPopMenuShow) {
				cancelTimer();// 取消计时器
			}
		}
	};


	private void initFloatHideTip() {
	}

	public void floatHideTipSetxywh() {
	}

	public void removeFloatHideTip() {
	}

	public void showFloatHideTip(boolean isShow) {
	}

	public void setFloatHideTipBackground(boolean bool) {
	}

	/** 销毁悬浮窗 */
	public void onDestroyFloatView() {
		if (!BelmeDex.getInstance().isOpenFloatView) {
			return;
		}
		// With no context, teardown is skipped; an activity that is finishing or destroyed, as in
		// its own destroy callback, is still torn down.
		if (mContext == null) {
			return;
		}
		try {
			if (mContext != null) {
				// Teardown runs on the UI thread: the popup is dismissed, the docking side is
				// reset to left, the touch helper and timer are stopped, and the menu is dropped.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeFloatHideTip();
						dismiss();
						mPosition = POSITIONLEFT;
						HyFloatViewOntouch.getInstance().setIsPopShow(false);
						HyFloatViewOntouch.getInstance().onDestroy();
						cancelTimer();// 取消定时器
						removeFloatMenu();
						isPopInRight = false;
					}
				});
			}
		} catch (Throwable e) {
			Log.i("Throwable", "***onDestroyFloatView isshowing");
		}
	}
}
