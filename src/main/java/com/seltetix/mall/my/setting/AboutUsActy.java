/*
 * Shows the about screen: onCreate inflates the layout, findViews applies the skin to the title
 * bar and looks up the text views, and bindViews fills the version text and makes this activity
 * the click listener of three rows. onClick sends those rows to the agreement screen, to the app's
 * page in an installed app market, or back to LogoActy. filterInstalledPkgs and launchAppDetail
 * are standalone helpers for matching installed packages and opening a market detail page.
 */
package com.seltetix.mall.my.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltetix.base.service.DownloadService;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.LogoActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActy extends BaseActy implements View.OnClickListener {
	protected DownloadService.DownloadBinder binder;
	private PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_about_us);
		findViews();
		bindViews();
	}

	private TextView versionTV, scoreTV, welcomeTV, versionstateTV;

	private void findViews() {
		initTitleBar(R.id.aas_bn_titlebar, "关于星享", null, " ");
		skinChange(null, titleBar);
		versionTV = (TextView) findViewById(R.id.aas_iv_versions);
		versionstateTV = (TextView) findViewById(R.id.ass_tv_versionstate);
		scoreTV = (TextView) findViewById(R.id.ass_tv_score);
		welcomeTV = (TextView) findViewById(R.id.ass_tv_welcome);

	}

	private void bindViews() {// versionName
		packageInfo = Util.getVersionCode(mContext);
		// The version text comes from baseDataSpf under the key "5.4"; when nothing is stored it
		// shows "0".
		versionTV.setText("最新版本号:" + baseDataSpf.getString("5.4", "0"));
		findViewById(R.id.rl_score).setOnClickListener(this);
		findViewById(R.id.rl_welcome).setOnClickListener(this);
		findViewById(R.id.rl_versionstate).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		// Reapplied on every resume so the title bar matches the skin currently stored when the
		// user returns here.
		skinChange(null, titleBar);
		super.onResume();
	}

	private Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_versionstate:
			intent = new Intent(mContext, AgreementActy.class);
			intent.putExtra("url", "agree");
			intent.putExtra("advert","false");
			// Both puts use the key "advert", so the later value replaces the earlier one and
			// AgreementActy receives "版权申明".
			intent.putExtra("advert","版权申明");
			startActivity(intent);
			break;
		case R.id.rl_score:
			int size = Util.queryInstalledMarketPkgs(mContext).size();
			if (size > 0) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				CustomToast.showToast(mContext, "您当前未安装任何应用商城");
			}
			break;
		case R.id.rl_welcome:
			LogoActy.enterActivity(mContext);
			break;
		default:
			break;
		}
		// BaseActy's onClick also runs after this activity's own handling, for every clicked view.
		super.onClick(v);

	}

	/**
	 * 过滤已安装的应用商城pkg
	 * 
	 * @param filterPkgs
	 * @return
	 */
	public static ArrayList<String> filterInstalledPkgs(Context context,
			ArrayList<String> filterPkgs) {
		// The result keeps the order of filterPkgs, and the inner break stops at the first match,
		// so filter [a, b] against installed [b, c] gives [b]. A package listed twice in
		// filterPkgs is added twice. A null context or a null or empty list returns an empty list.
		ArrayList<String> rightPkgs = new ArrayList<String>();

		if (context != null && filterPkgs != null && filterPkgs.size() != 0) {
			PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> installedPackgeInfo = packageManager
					.getInstalledPackages(0);

			int li = installedPackgeInfo.size();
			int lj = filterPkgs.size();

			for (int j = 0; j < lj; j++) {
				for (int i = 0; i < li; i++) {
					String installPkg = "";
					String checkPkg = filterPkgs.get(j);
					// If reading the package name throws, installPkg stays empty and the isEmpty
					// check skips that entry.
					try {
						installPkg = installedPackgeInfo.get(i).applicationInfo.packageName;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(installPkg)
							&& installPkg.equals(checkPkg)) {
						rightPkgs.add(installPkg);
						break;
					}
				}
			}

		}
		return rightPkgs;
	}

	/**
	 * 启动app应用市场详情界面
	 * 
	 * @param appPkg 需要跳转的app应用包名
	 * @param marketPkg 在某个具体应用商城打开，非强制
	 */
	public void launchAppDetail(String appPkg, String marketPkg) {
		try {
			if (!TextUtils.isEmpty(appPkg)) {
				Uri uri = Uri.parse("market://details?id=" + appPkg);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				if (!TextUtils.isEmpty(marketPkg)) {
					intent.setPackage(marketPkg);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
