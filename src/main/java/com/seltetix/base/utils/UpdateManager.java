/*
 * Checks a remote text notice for a newer package name, asks the user whether to download it,
 * saves it under saveBase and then opens the system package installer. checkUpdate shows a spinner
 * and runs checkRunnable on a new thread. That thread reads the notice, picks a file name after
 * the versions marker and posts CHECK_HAS_NEWAPP or CHECK_NO_NEWAPP to mHandler. mHandler runs on
 * the thread that built the manager and does all dialog work; confirming the notice dialog opens
 * the progress dialog and starts MyRunnable, which streams the file and posts DOWN_UPDATE,
 * DOWN_OVER or DOWN_FAIL. The two threads share progress, interceptFlag and the static
 * saveFileName, and interceptFlag is the cancel signal between them.
 */
package com.seltetix.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seltetix.base.dialog.MyDialog;
import com.seltetix.mall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级
 */
public class UpdateManager {

	/**
	 * Message codes that the background threads post to mHandler; each is handled by one case of
	 * its switch.
	 */
	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	//检查是否有新的软件包的状态
	private static final int CHECK_HAS_NEWAPP = 4;
	private static final int CHECK_NO_NEWAPP = 5;

	private static final int WithOutSD = 7;

	/**
	 * apkUrl is this base joined with the file name read from the notice, so the notice must name
	 * a file that sits under this base.
	 */
	private static String baseDownApkUrl = "https://updates.example/apps/";
	private static String updateUrl = baseDownApkUrl + "update_NetNotice.txt";
	public static final String saveBase = "/sdcard/NetNotice/";//apk所在文件夹所在文件夹
	public static final String versions = "NetNotice_v1.0.apk";//软件包名字
	/**
	 * Static, so every instance shares it; it is set in the OK click before the download starts
	 * and read by the DOWN_OVER case to install the file.
	 */
	private static String saveFileName = "";//真正apk所在路径
	private static String apkUrl = "";//下载路径，是通过将下载的基路径与下载文件名连接在一起得到的

	private Context ctx;

	private ProgressBar mProgress;
	public String msgUpdate = "     有最新的软件包，赶快下载吧！";
	public String msgDown = "     检测本机未安装此软件，是否下载安装？";

	private int progress = 0;
	/**
	 * Cancel signal for the download loop: set true by the Cancel button and by DOWN_FAIL, reset
	 * to false before each new download, and checked after every chunk is written.
	 */
	private boolean interceptFlag = false;
	private boolean showNoUpdateDlg = false;

	private ProgressDialog checkDialog;
	private Dialog downloadDialog;
	private Dialog noticeDialog;

	public UpdateManager(Context context) {
		this.ctx = context;
	}

	/**
	 * Created with the no-argument constructor as an instance field, so it binds to the looper of
	 * the thread that constructs the manager and runs its cases there, where dialogs and toasts
	 * may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WithOutSD:
					downloadDialog.dismiss();
					Toast.makeText(ctx, "未装载SD卡", 4000).show();
					break;
				case CHECK_NO_NEWAPP:
					if (checkDialog != null && checkDialog.isShowing()) {
						checkDialog.dismiss();
					}
					if (showNoUpdateDlg) {
						showNoUpdateDialog();
					}
					break;
				case CHECK_HAS_NEWAPP:
					if (checkDialog != null && checkDialog.isShowing()) {
						checkDialog.dismiss();
					}
					// For example, a notice part "NetNotice_v1.1.apk" becomes the base URL
					// followed by "NetNotice_v1.1.apk"; the same name is passed on as the save
					// file name.
					apkUrl = baseDownApkUrl + msg.obj.toString();
					showNoticeDialog("软件版本更新", msgUpdate, (String) msg.obj, apkUrl);
					break;
				case DOWN_UPDATE:
					mProgress.setProgress(progress);

					break;

				case DOWN_OVER:
					downloadDialog.dismiss();
					// Reads the static saveFileName rather than the runnable's own field; the OK
					// click sets it before the thread starts.
					installApk(saveFileName);

					break;
				case DOWN_FAIL:
					downloadDialog.dismiss();
					interceptFlag = true;
					Toast.makeText(ctx, "更新失败！", 888).show();
					break;
				default:
					break;

			}
		}
	};

	/**
	 * 判断更新点
	 * 是否有新的版本,指定位是否有";"标识符需要根据其它更新公告txt文件的结构决定
	 *
	 * @param showNoUpdateDlg 是否显示无更新的警告框，true显示，false不显示
	 */
	public void checkUpdate(boolean showNoUpdateDlg) {
		// Without a network nothing is shown and no thread is started.
		if (Util.hasNet(ctx, false)) {
			showCheckProgressDialog();
			// Stored before the thread starts, so the CHECK_NO_NEWAPP case sees this call's
			// choice.
			this.showNoUpdateDlg = showNoUpdateDlg;
			new Thread(checkRunnable).start();
		}
	}

	public void checkUpdate() {
		checkUpdate(false);
	}

	Runnable checkRunnable = new Runnable() {

		@Override
		public void run() {
			String allAppName = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				URL url = new URL(updateUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();

				conn.getContentLength();
				is = conn.getInputStream();
				// Fills the buffer until it is full or the stream ends; any bytes after the first
				// 500 are ignored, so the marker and the name must appear within them.
				byte c[] = new byte[500]; //最多存储500字节
				int num = 0;
				int n;
				while (num < c.length && (n = is.read(c, num, c.length - num)) > 0) {
					num += n;
				}
				// Decoded with the platform default charset.
				allAppName = new String(c, 0, num);
				System.out.println("allAppName为：" + allAppName);
			} catch (Exception e) {
				System.out.println("读文件失败");
				// A failed read is reported as "no new version", so the caller sees the same
				// result as an up-to-date check.
				mHandler.sendEmptyMessage(CHECK_NO_NEWAPP);
				return;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception ignored) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

			//在allAppName获得有需要更新的apk文件到apk后，
			// 其到";"间的字符串即为下载apk的路径名所在
			if (allAppName == null) {
				mHandler.sendEmptyMessage(CHECK_NO_NEWAPP);
				return;
			}
			// The versions constant acts as a marker in the notice; text before its first
			// occurrence is discarded.
			int start = allAppName.indexOf(versions);
			if (start == -1) {
				mHandler.sendEmptyMessage(CHECK_NO_NEWAPP);
				return;
			}
			// For "x;NetNotice_v1.0.apk;NetNotice_v1.1.apk", mStr is
			// "NetNotice_v1.0.apk;NetNotice_v1.1.apk".
			String mStr = allAppName.substring(start);
			System.out.println("mStr为：" + mStr);
			if (mStr.indexOf(";") == -1) {
				mHandler.sendEmptyMessage(CHECK_NO_NEWAPP);
			} else {
				String[] ss = new String[mStr.length()];
				// The split drops trailing empty strings, so "NetNotice_v1.0.apk;B.apk;" gives
				// ["NetNotice_v1.0.apk", "B.apk"], and "NetNotice_v1.0.apk;" gives only the marker
				// itself, which is then offered as the name.
				String[] someAppName = mStr.split(";");
				Message msg = Message.obtain();
				msg.what = CHECK_HAS_NEWAPP;
				// The last part after the marker is taken as the file name to download.
				msg.obj = someAppName[someAppName.length - 1];
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * 显示检查版本进度框
	 */
	private void showCheckProgressDialog() {
		checkDialog = new ProgressDialog(ctx);
		checkDialog.setTitle("正在检查.....");
		checkDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		checkDialog.setIndeterminate(false);
		checkDialog.show();
	}

	/**
	 * 显示已经最新版本了
	 */
	private void showNoUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("软件版本更新");
		builder.setMessage("当前为最新版本了,没有更新版本了！");
		builder.setPositiveButton("知道了", null);
		builder.create().show();
	}

	//显示提示信息的对话框
	public void showDialog(String title, String msg, String btn1) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(btn1, null);
		builder.create().show();
	}

	//显示软件更新的对话框，title为升版标题，msg为升版信息，saveName为保存的文件名
	public void showNoticeDialog(String title, String msg, String saveName, String apkUrl) {
		showNoticeDialog(title, msg, saveName, apkUrl, "下载更新", "一会再说");
	}

	//显示软件更新的对话框，title为升版标题，msg为升版信息，saveName为保存的文件名
	public MyDialog showNoticeDialog(String title, String msg, final String saveName, final String apkUrl, String okText, String cancelText) {

		// Util.getDialog builds the dialog; the R.id.ok and R.id.cancel buttons in its layout
		// receive the listeners below.
		final MyDialog customDialog = Util.getDialog(ctx, title, msg, okText, cancelText);
		customDialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				//恢复下载标志
				interceptFlag = false;
				showDownloadDialog();
				// Must be set before downloadApk because DOWN_OVER installs from this static path.
				saveFileName = saveBase + saveName;
				downloadApk(saveFileName, apkUrl);

			}
		});

		customDialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
		return customDialog;
	}


	/**
	 * 显示下载进度框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("正在下载...");

		//加载布局，以下代码的效果是：将layout文件夹下的progress_dialog文件加载到View下
		View v = LayoutInflater.from(ctx).inflate(R.layout.progress_dialog, null);

		// Reassigned for each download dialog; DOWN_UPDATE always updates the bar of the latest
		// one.
		mProgress = (ProgressBar) v.findViewById(R.id.progress_dialog);

		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The loop stops after its current chunk; no DOWN_OVER is posted, so nothing is
				// installed.
				interceptFlag = true;

			}
		});

		downloadDialog = builder.create();
		downloadDialog.show();


	}

	/**
	 * SD卡是否存在
	 *
	 * @return
	 */
	public boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	//下载那个软件。要下载的软件的文件名和URL
	private void downloadApk(String saveName, String apkUrl) {
		//先判断SD卡是否存在，如果不存在，则显示未装载SD卡的消息
		if (hasSDCard()) {
			// mkdir creates only the last directory level, so it succeeds only when the parent
			// exists.
			File file = new File(saveBase);
			if (!file.exists()) {
				file.mkdir();
			}

			MyRunnable mdownApkRunnable = new MyRunnable(saveName, apkUrl);
			new Thread(mdownApkRunnable).start();
		} else {
			// The WithOutSD case also dismisses the download dialog opened by the OK click.
			mHandler.sendEmptyMessage(WithOutSD);
		}

	}

	//实现运行线程接口的命令模式
	private class MyRunnable implements Runnable {
		private String savefilename = "";
		private String apkUrl = "";

		public MyRunnable(String savefilename, String apkUrl) {
			this.savefilename = savefilename;
			this.apkUrl = apkUrl;
		}

		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				System.out.println("apkUrl为：" + apkUrl);
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();

				int length = conn.getContentLength();
				is = conn.getInputStream();
				File apkFile = new File(savefilename);
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// Percent computed in float before truncation: 51200 of 102400 bytes gives 50.
					progress = (int) (((float) count / length) * 100);

					//sendEmptyMessage(int what)对MSg收件一个Message对像，并根据what写入
					mHandler.sendEmptyMessage(DOWN_UPDATE);

					// A read of zero or -1 ends the download; a DOWN_UPDATE has already been
					// posted for that read, and DOWN_OVER follows it.
					if (numread <= 0) {
						//下载完成
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}

					fos.write(buf, 0, numread);
				} while (!interceptFlag);//点击取消时停止下载
				fos.close();
				is.close();
			} catch (Exception e) {
				System.out.println("下载失败！！e为：" + e);
				// DOWN_FAIL closes the dialog and sets interceptFlag, which also ends any loop
				// still checking it.
				mHandler.sendEmptyMessage(DOWN_FAIL);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ignored) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	/**
	 * 安装下载的apk软件
	 *
	 * @param saveName
	 */
	private void installApk(String saveName) {
		File apkfile = new File(saveName);
		//判断这个apk是否存在，只有存在才进行安装
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// The file URI with the package-archive MIME type lets ACTION_VIEW resolve to the
			// system package installer.
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			System.out.println("-------------------->>" + Uri.parse("file://" + apkfile.toString()));
			System.out.println("++++++++++++++++>>" + apkfile.toString());
			ctx.startActivity(i);
		}

	}
}
