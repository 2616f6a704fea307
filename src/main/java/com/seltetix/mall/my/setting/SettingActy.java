/*
 * Runs the settings screen: onCreate loads the "baseData" preferences, findViews fills the phone
 * number, cache size, update dot and skin label, and setOnclicks sends every row to onClick. The
 * skin popup stores the chosen skin name under the key "VIOLET", reapplies the skin and posts a
 * SkinEvent. Logout results from LoginHelper reach this class through MyLogoutView as LoginEvents,
 * which onEvent receives on the main thread. The exit dialog clears the user, resets stored
 * values, logs out of chat and live IM, broadcasts the logout and finishes.
 */
package com.seltetix.mall.my.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.seltetix.base.EventBus.LoginEvent;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.EventBus.UpdateEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.dialog.MyDialog;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.service.VersionUpdateHelper;
import com.seltetix.base.utils.AppSpUtil;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DataCleanManager;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.live.presenters.LoginHelper;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;
import com.seltetix.mall.my.login.ModifyBaseInfoActy;
import com.seltetix.mall.my.login.ModifyPassActy;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LogoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class SettingActy extends BaseActy {

	protected final String TAG = SettingActy.class.getSimpleName();
	private TextView phoneNumberTV, exitTV, cacheTV, ast_tv_skinselect,
			ast_tv_skin;
	private UserItem userItem;
	private TextView tv_point;

	private Intent intent;
	private LoginHelper mLoginHeloper;
	/**
	 * Extra key telling ModifyBaseInfoActy which field is being changed; the value sent is the
	 * clicked row's id.
	 */
	private String MODIFY_TYPE = "modify_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_setting);
		// Must run before findViews, which reads the skin from baseDataSpf.
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
		findViews();
		setOnclicks();

	}

	private void findViews() {
		initTitleBar(R.id.ast_tb_titlebar, "设置", null, " ");
		// MyLogoutView is static, so it holds no reference to this activity; results come back as
		// EventBus LoginEvents.
		mLoginHeloper = new LoginHelper(appContext, new MyLogoutView());
		phoneNumberTV = (TextView) findViewById(R.id.ast_tv_phonenumber);
		ast_tv_skinselect = (TextView) findViewById(R.id.ast_tv_skinselect);
		ast_tv_skin = (TextView) findViewById(R.id.ast_tv_skin);
		phoneNumberTV.setText(getUserItem().getUserPhone());
		exitTV = (TextView) findViewById(R.id.ast_bn_exit);
		tv_point = (TextView) findViewById(R.id.tv_point);
		skinChange(exitTV, titleBar);
		cacheTV = (TextView) findViewById(R.id.ast_tv_clearcache);
		// With no context the label shows "0k". Otherwise it shows DataCleanManager's size string.
		// If measuring throws, setText is skipped and the layout's own text stays.
		if (mContext == null) {
			cacheTV.setText("0k");
		} else {
			try {
				canche = DataCleanManager.getTotalCacheSize(appContext);

				cacheTV.setText(canche);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The "newVersion" flag shows the update dot; INVISIBLE hides it but keeps its space.
		// onEvent(UpdateEvent) repeats this check when an update event arrives.
		boolean newVersion = sp.getBoolean("newVersion", false);
		if (newVersion) {
			tv_point.setVisibility(View.VISIBLE);
		} else {
			tv_point.setVisibility(View.INVISIBLE);
		}
		skin = baseDataSpf.getString("VIOLET", "BLACK");
		// 设置当前的皮肤
		currentSkin();
	}

	String skin;

	/**
	 * Maps the stored skin name to its label, defaulting to "BLACK" when nothing is stored; any
	 * other stored value leaves the label unchanged.
	 */
	private void currentSkin() {
		skin = baseDataSpf.getString("VIOLET", "BLACK");
		if ("VIOLET".equals(skin)) {
			ast_tv_skinselect.setText("经典熏衣紫");
		} else if ("PINK".equals(skin)) {
			ast_tv_skinselect.setText("粉色少女心");
		} else if ("BLACK".equals(skin)) {
			ast_tv_skinselect.setText("简约黑白灰");
		}
	}

	private LinearLayout ll_popup;

	/**
	 * 选择主题
	 */
	private void initPop() {
		// The popup is built anew each time the skin row is clicked. The 300 height given here is
		// replaced at once by MATCH_PARENT width and WRAP_CONTENT height.
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		final PopupWindow popupWindow = new PopupWindow(view, width, 300);
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the popup together with
		// setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		// Layout ids are reused for skins: camera is black, Photo is violet and cancel is pink.
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		bt1.setText("简约黑白灰");
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		bt2.setText("经典熏衣紫");
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		bt3.setText("粉色少女心");

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ll_popup.clearAnimation();
			}
		});

		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only a different choice is saved (commit writes synchronously), applied and
				// announced with SkinEvent(3); picking the current skin just closes the popup.
				if (!"BLACK".equals(skin)) {
					skin = "BLACK";
					baseDataSpf.edit().putString("VIOLET", skin)
							.commit();
					skinChange(exitTV, titleBar);
					ast_tv_skinselect.setText("简约黑白灰");
					EventBus.getDefault().post(
							new SkinEvent(3));

				}
				popupWindow.dismiss();
				ll_popup.clearAnimation();

			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same flow for violet, announced as SkinEvent(1).
				if (!"VIOLET".equals(skin)) {
					skin = "VIOLET";
					baseDataSpf.edit().putString("VIOLET", skin)
							.commit();
					skinChange(exitTV, titleBar);
					ast_tv_skinselect.setText("经典熏衣紫");
					EventBus.getDefault().post(
							new SkinEvent(1));

				}
				popupWindow.dismiss();
				ll_popup.clearAnimation();

			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same flow for pink, announced as SkinEvent(2).
				if (!"PINK".equals(skin)) {
					skin = "PINK";
					baseDataSpf.edit().putString("VIOLET", skin)
							.commit();
					skinChange(exitTV, titleBar);
					ast_tv_skinselect.setText("粉色少女心");
					EventBus.getDefault().post(new SkinEvent(2));
				}
				popupWindow.dismiss();
				ll_popup.clearAnimation();
			}
		});

		// Anchored through exitTV's window and pinned to the bottom of the screen.
		popupWindow.showAtLocation(exitTV, Gravity.BOTTOM, 0, 0);
	}

	private void setOnclicks() {
		exitTV.setOnClickListener(this);
		findViewById(R.id.ast_rl_skin).setOnClickListener(this);
		findViewById(R.id.ast_rl_phonenumber).setOnClickListener(this);
		findViewById(R.id.ast_rl_modifypass).setOnClickListener(this);
		findViewById(R.id.ast_rl_clearcache).setOnClickListener(this);
		findViewById(R.id.ast_rl_contact).setOnClickListener(this);
		findViewById(R.id.ast_rl_about).setOnClickListener(this);
		findViewById(R.id.ast_rl_changenumber).setOnClickListener(this);
		findViewById(R.id.ast_rl_update).setOnClickListener(this);
	}

	/**
	 * Holds the last measured cache size string; "dd" is only its initial value.
	 */
	String canche = "dd";

	@Override
	protected void onResume() {
		// Refreshes the skin, phone number and skin label on every return, so changes made on
		// other screens show here.
		skinChange(exitTV, titleBar);
		phoneNumberTV.setText(getUserItem().getUserPhone());
		currentSkin();
		super.onResume();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvent event) {
		if (event.type == LoginEvent.LogoutSucc) {
			logoutSucc();
		} else if (event.type == LoginEvent.LogoutFail) {
			logoutFail();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateEvent event) {
		boolean newVersion = sp.getBoolean("newVersion", false);
		if (newVersion) {
			tv_point.setVisibility(View.VISIBLE);
		} else {
			tv_point.setVisibility(View.INVISIBLE);
		}
	}

	
	
	/**
	 * Turns LoginHelper's logout callbacks into LoginEvents so results reach this screen through
	 * EventBus instead of a direct reference.
	 */
	static class MyLogoutView implements LogoutView {
		@Override
		public void logoutSucc() {
			EventBus.getDefault().post(new LoginEvent(LoginEvent.LogoutSucc));
		}

		@Override
		public void logoutFail() {
			EventBus.getDefault().post(new LoginEvent(LoginEvent.LogoutFail));
		}
	}

	/**
	 * Empty hooks, called from onEvent(LoginEvent).
	 */
	public void logoutSucc() {
	}

	public void logoutFail() {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ast_rl_skin:
			WWLog.e("", "ast_rl_skin");
			initPop();
			break;
		case R.id.ast_rl_modifypass:

			// Stores "true" under the key "true" before opening the password screen.
			baseDataSpf.edit().putString("true", "true").commit();
			Intent intentinfor = new Intent(this, ModifyPassActy.class);
			startActivity(intentinfor);
			break;
		case R.id.ast_rl_changenumber:
			intent = new Intent(mContext, ModifyBaseInfoActy.class);
			intent.putExtra("item",
					SVApp.getApp().getUserItem());
			
			intent.putExtra(MODIFY_TYPE, R.id.ast_rl_changenumber);
			// Sends the current user item and the changed-field marker with request code 0; the
			// phone label is refreshed in onResume on return.
			startActivityForResult(intent, 0);
					break;
		case R.id.ast_rl_update:
			new VersionUpdateHelper(this, 1).doCheckUpdateTask();
			break;
		case R.id.ast_rl_clearcache:
			// Clears the cache, then measures it again. A result of "0.0Byte" is shown as "0k",
			// like the null-context case in findViews. If measuring throws, the previous canche
			// text is shown, and the success toast still appears.
			if (mContext == null) {
			} else {
				DataCleanManager.clearAllCache(appContext);
				try {
					canche = DataCleanManager.getTotalCacheSize(appContext);
				} catch (Exception e) {
					e.printStackTrace();
				}

				cacheTV.setText(canche);
				if (canche.equals("0.0Byte")) {
					cacheTV.setText("0k");
				}
				CustomToast.showToast(appContext, "清除成功！");
			}
			break;
		case R.id.ast_rl_contact:
			callPhone();
			break;
		case R.id.ast_rl_about:
			intent = new Intent(mContext, AboutUsActy.class);
			startActivity(intent);
			break;

		case R.id.ast_bn_exit:
			showExitDialog();
			break;

		default:
			break;
		}

		super.onClick(v);

	}

	/**
	 * EasyPermissions calls this method again once the permission with request code 1005 is
	 * granted. If the permission is granted, a phone dialog opens; if it is denied, nothing
	 * happens.
	 */
	@AfterPermissionGranted(1005)
	private void callPhone() {
		hasCallPhone(new PermsCallbacks() {

			@Override
			public void onPermsGranted() {
				Util.showPhoneDialog(mContext);
			}

			@Override
			public void onPermsDenied() {

			}
		});
	}

	public void showExitDialog() {

		final MyDialog customDialog = Util.getDialog(mContext,
				"提示", "您确认要退出么？", "确认", "取消");
		customDialog.setOnClickListener(R.id.ok,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						customDialog.dismiss();
						// Clears the user first, then resets keys "1", "2", "9" and "3" to "0";
						// apply writes them asynchronously.
						getSVApp().setUserItem(null);
						SVApp.getInstance().baseDataSpf.edit()
								.putString("1", "0").putString("2", "0")
								.putString("9", "0").putString("3", "0")
								.apply();
						// 登出环信
						DemoHelper.getInstance().logout(false,
								new EMCallBack() {
									@Override
									public void onSuccess() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												WWLog.e("", "退出环信");
												AppSpUtil.clean();
											}
										});
									}

									@Override
									public void onProgress(int progress,
											String status) {

									}

									@Override
									public void onError(int code, String message) {
									}
								});

						// 登出小米推送
						DemoHelper.getInstance().logout(true, new EMCallBack() {
							@Override
							public void onSuccess() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										WWLog.e("", "退出小米推送");
									}
								});
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int code, String message) {
							}
						});
					
						// 登出直播IM
						mLoginHeloper.imLogout();

						Intent intent = new Intent();
						// "action.delete" is broadcast before "action.logout". finish() then runs
						// without waiting for the logout callbacks above.
						sendBroadcast(new Intent("action.delete"));
						// 把登出状态传递
						intent.setAction("action.logout");
						sendBroadcast(intent);
						finish();
					}
				});
		customDialog.setOnClickListener(R.id.cancel,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
		customDialog.show();
	}

}
