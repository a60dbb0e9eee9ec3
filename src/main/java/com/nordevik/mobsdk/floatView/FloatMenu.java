/*
 * Builds the expanded popup menu that opens next to the floating button. The constructor inflates
 * a layout looked up by name and routes clicks on its entries to this object. It hides or shows
 * entries from the global InitInfo data, the unread message count and a third-party SDK check.
 * showFloatmenu places the popup at screen coordinates on the UI thread. Clicks are posted to the
 * main looper, and most entries open a screen and then call showFloatView, which tears this menu
 * down and shrinks HyFloatView's button.
 */
package com.nordevik.mobsdk.floatView;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.hythdsdk.ThirdSdkApi;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.lang.reflect.Field;

/**
 * Float Menu
 * 
 */
public class FloatMenu extends PopupWindow implements View.OnClickListener {

	private RelativeLayout rel_float_com = null;
	private RelativeLayout rel_user = null;
	private LinearLayout rel_community = null;
	private RelativeLayout rel_customer = null;

	private LinearLayout rel_ld = null;
	private LinearLayout rel_switch = null;

	private ImageView float_img = null;
	private ImageView float_user = null;
	private ImageView float_community = null;
	private ImageView float_customer = null;
	private ImageView float_gift = null;
	private ImageView float_switch = null;

	private TextView tv_unread_msg;
	public View floatMenuV = null;
	public int floatType;

	/**
	 * Activity used for inflation, UI-thread posting and as the host of the screens opened from
	 * clicks; onClick replaces it with HyComUtil's current activity only when it is null.
	 */
	private Activity activity;

	public FloatMenu(Activity activity, int type) {
		super();
		this.floatType = type;
		this.activity = activity;
		// Building the view here means floatMenuV is already set when showFloatmenu is first
		// called.
		this.initFloatMenu();
	}

	private void initFloatMenu() {
		// Layout and ids are resolved by name at runtime through HyComUtil.getIdByName, so
		// resources with these exact names must exist in the host package.
		floatMenuV = LayoutInflater.from(this.activity).inflate(HyComUtil.getIdByName("layout", "floatmenu"), null);

		rel_float_com = floatMenuV.findViewById(HyComUtil.getIdByName("id", "rel_float_com"));
		rel_user = floatMenuV.findViewById(HyComUtil.getIdByName("id", "rel_user"));
		rel_community = floatMenuV.findViewById(HyComUtil.getIdByName("id", "rel_community"));
		rel_customer = floatMenuV.findViewById(HyComUtil.getIdByName("id", "rel_customer"));
		// Customer service is hidden when init data has not arrived or carries no cs_url; the
		// later check repeats only the visible case.
		rel_customer.setVisibility(InitInfo.getInstance().data == null
				|| TextUtils.isEmpty(InitInfo.getInstance().data.getCs_url()) ? View.GONE : View.VISIBLE);
		rel_ld = floatMenuV.findViewById(HyComUtil.getIdByName("id", "rel_ld"));
		rel_switch = floatMenuV.findViewById(HyComUtil.getIdByName("id", "rel_switch"));

		tv_unread_msg = floatMenuV.findViewById(HyComUtil.getIdByName("id", "tv_unread_msg"));
		// The badge reflects the unread count only at construction time.
		tv_unread_msg.setVisibility(HyBaseData.msg_unread_num > 0 ? View.VISIBLE : View.GONE);

		float_img = floatMenuV.findViewById(HyComUtil.getIdByName("id", "float_img"));
		float_user = floatMenuV.findViewById(HyComUtil.getIdByName("id", "float_user"));
		float_community = floatMenuV.findViewById(HyComUtil.getIdByName("id", "float_community"));
		float_customer = floatMenuV.findViewById(HyComUtil.getIdByName("id", "float_customer"));
		float_gift = floatMenuV.findViewById(HyComUtil.getIdByName("id", "float_gift"));
		float_switch = floatMenuV.findViewById(HyComUtil.getIdByName("id", "float_switch"));

		float_img.setOnClickListener(this);
		rel_user.setOnClickListener(this);
		rel_community.setOnClickListener(this);
		rel_customer.setOnClickListener(this);
		rel_switch.setOnClickListener(this);

		// Community starts hidden and is shown below only when init data has a non-empty
		// fb_share_url; its click handler opens fb_url.
		rel_community.setVisibility(View.GONE);

		// The ld entry is shown and given a listener only when the third-party SDK check passes
		// and the manifest value is non-empty; otherwise it keeps the layout's visibility and
		// receives no clicks.
		if (rel_ld != null && ThirdSdkApi.getInstance().isThirdSdkCheck()) {// ld 的 APP_KEY 从 meta-data 读取
			String ld_AppId = Util.getStringFromMetaData(HyComUtil.getInfo().getActivity(), "com.ld.APP_KEY");
			if (!TextUtils.isEmpty(ld_AppId)) {
				rel_ld.setVisibility(View.VISIBLE);
				rel_ld.setOnClickListener(this);
			}
		}

		if (InitInfo.getInstance().data != null && !TextUtils.isEmpty(InitInfo.getInstance().data.getFb_share_url())) {
			rel_community.setVisibility(View.VISIBLE);
		}
		if (InitInfo.getInstance().data != null && !TextUtils.isEmpty(InitInfo.getInstance().data.getCs_url())) {
			rel_customer.setVisibility(View.VISIBLE);
		}

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(floatMenuV);// 设置弹出窗体的视图

		// Lets the popup be laid out in screen coordinates so it can reach over the status bar.
		fitPopupWindowOverStatusBar(this, true);

	}

	/**
	 * Sets PopupWindow's private mLayoutInScreen field by reflection; if the platform lacks the
	 * field, the exception is printed and the popup keeps its default layout.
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

	public void showFloatmenu(final int x, final int y) {
		if (floatMenuV == null) {
			return;
		}
		// A finishing activity's window can no longer host a popup, so showing is skipped.
		if (activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner.
				showAtLocation(floatMenuV, Gravity.LEFT | Gravity.TOP, x, y);
			}
		});

	}

	public void hideFloatMenuView() {
		if (floatMenuV != null) {
			dismiss();
		}
	}

	/**
	 * floatMenuV is cleared first, so showFloatmenu and hideFloatMenuView do nothing on this
	 * instance afterwards; a new FloatMenu is needed to show the menu again. Any Throwable is
	 * swallowed.
	 */
	public void removeFloatMenuView() {
		try {
			if (floatMenuV != null) {
				floatMenuV = null;

			}
			if (isShowing()) {
				dismiss();
			}
		} catch (Throwable e) {
		}

	}

	@Override
	public void onClick(final View v) {
		try {
			if (activity == null) {
				if (HyComUtil.getInfo().getActivity() == null) {
					return;
				} else {
					activity = HyComUtil.getInfo().getActivity();
				}
			}
			// Posting to the main looper runs the branches after the current touch dispatch
			// completes rather than inside it.
			new Handler(activity.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Branches compare view identity; tapping the button image only closes the
					// menu and restores the floating button.
					if (v == float_img) {
						showFloatView();
					} else if (v == rel_user) {
						HyControlCenter.getInstance().showUserCenter(activity);
						showFloatView();
					} else if (v == rel_community) {
						if (InitInfo.getInstance().data != null) {
							String url = InitInfo.getInstance().data.getFb_url();
							HyControlCenter.getInstance().showWebCommon(url);
							showFloatView();
						}
					} else if (v == rel_customer) {
						BelmeDex.getInstance().showCustomerService(activity);
						showFloatView();
					} else if (v == rel_switch) {// 切换账号
						HyCallBack.getInstance().onSwitchAccountResult(activity);
					} else if (v == rel_ld) {// ld
						ld_showUserCenter();
					}
				}
			});
		} catch (Throwable e) {
		}
	}

	private void ld_showUserCenter() {
		ThirdSdkApi.getInstance().showUserCenterView(activity);
	}

	/**
	 * The menu is removed first, then the button popup is shown again, then changeNormal(false)
	 * cancels the shrink timer and applies the small translucent icon.
	 */
	private void showFloatView() {
		removeFloatMenuView();
		HyFloatView.getInstance().showPop();
		HyFloatView.getInstance().changeNormal(false);
	}

	public void setRedPointVisible(boolean visible) {
	}

}
