/*
 * Caches images and downloaded files as files in one directory, and records each source URL and
 * its file path in the t_files table through FileCacheHelper. The directory is on external storage
 * when it is mounted, otherwise inside the app cache directory. Each write method first looks up
 * the URL and returns the stored path if that file still exists; otherwise it writes a new file
 * named from the current time and calls insert. The read methods resolve paths the same way and
 * delete rows whose file is gone. getPathByUrl, insert and delete all prefix URLs lacking "http"
 * with Constant.downalImageUrl so their keys match.
 */
package com.seltetix.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.seltetix.base.Constant;
import com.seltetix.base.SVApp;
import com.seltetix.base.db.FileCacheHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 图片缓存工具类
 */
public class FileCache {
	private final String TAG = FileCache.class.getSimpleName();
	private static FileCache instance;
	private File cacheDir;
	private File fileDir;
	public final String cachePath = "/mnt/sdcard/seltetix/cache/";
	public final String cachePath2 = "/sdcard/seltetix/cache/";
	public final String imgCacheDir = "imgCacheDir/";
	private Context mContext;
	private FileCacheHelper fileCacheHelper;
	public final String houzhui = ".zy";// 图片缓存后缀名

	/**
	 * With storage mounted, cachePath is tried first; if that directory could not be created,
	 * exists() is false and cachePath2 is tried instead, with no further check.
	 */
	public FileCache(Context context) {
		mContext = context;
		if (hasSDCard()) {
			cacheDir = createFilePath(cachePath + imgCacheDir);
			if (!cacheDir.exists()) {
				cacheDir = createFilePath(cachePath2 + imgCacheDir);
			}

		} else {
			cacheDir = createFilePath(new File(context.getCacheDir(), imgCacheDir));
		}
		fileCacheHelper = new FileCacheHelper(context);
	}

	public static FileCache getInstance() {
		return getInstance(SVApp.getInstance());
	}

	/**
	 * The context passed on the first call builds the shared instance; contexts passed later are
	 * ignored.
	 */
	public static FileCache getInstance(Context context) {
		if (instance == null) {
			instance = new FileCache(context);
		}
		return instance;
	}

	/**
	 * 判断是否安装SD卡
	 * 
	 * @return true 安装了 false 未安装
	 */
	public boolean hasSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 创建文件路径
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件
	 */
	private File createFilePath(String path) {
		return createFilePath(new File(path));
	}

	/**
	 * 创建文件路径
	 * 
	 * @param file
	 *            文件路径
	 * @return 文件
	 */
	private File createFilePath(File file) {
		// mkdirs also creates missing parents, but its result is not checked, so callers that need
		// the directory must test exists() themselves.
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/***
	 * InputStream 转换 Bitmap 添加到SD卡，返回路径
	 * 
	 * @param in
	 *            InputStream
	 * @return 图片路径
	 */
	public String addBitmapToSdCard(InputStream in) {
		String filePath = null;

		if (in == null) {
			return null;
		}

		// BitmapFactory returns null for data it cannot decode, and the Bitmap overload then
		// returns null without writing anything.
		Bitmap b = BitmapFactory.decodeStream(in);
		filePath = addBitmapToSdCard(b);
		return filePath;
	}

	/**
	 * 添加图片到SD卡
	 * 
	 * @param b
	 *            图片
	 * @return 图片路径
	 */
	public String addBitmapToSdCard(Bitmap b) {
		String filePath = null;
		if (b == null) {
			return null;
		}

		try {
			// The content is always JPEG at quality 100, whatever the houzhui extension says.
			String fileName = System.currentTimeMillis() + houzhui;
			// Recreates the directory in case it was removed after construction.
			createFilePath(cacheDir);
			File myCaptureFile = new File(cacheDir, fileName);
			myCaptureFile.createNewFile();
			WWLog.e(TAG, TAG + "中：bitmap:Width为：" +b.getWidth());
			WWLog.e(TAG, TAG + "中：bitmap:Height为：" +b.getHeight());
			WWLog.e(TAG, TAG + "中：bitmap:ByteCount为：" +b.getByteCount());		
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			try {
				b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			filePath = myCaptureFile.getAbsolutePath();
		} catch (IOException e) {
			WWLog.e("", TAG + "中：保存图片错误-------为：" + e);
		}
		return filePath;
	}

	/**
	 * 缓存图片
	 * 
	 * @param url
	 *            图片地址
	 * @param b
	 *            图片
	 * @return 缓存路径
	 */
	public String addBitmapCache(String url, Bitmap b) {

		if (b == null) {
			return null;
		}
		// An existing row is reused only while its file is still on disk; otherwise a new file is
		// written and insert replaces the stale path.
		String cachePath = getPathByUrl(url);
		if (cachePath != null) {
			File file = new File(cachePath);
			if (file.exists()) {
				return cachePath;
			}
		}
		try {
			long time = System.currentTimeMillis();
			String fileName = time + houzhui;// houzhui是拓展名（.zy）
			createFilePath(cacheDir);
			File myCaptureFile = new File(cacheDir, fileName);
			// createNewFile returns false when the name is taken, so the timestamp is bumped one
			// millisecond at a time, e.g. 1000.zy taken gives 1001.zy.
			while (!myCaptureFile.createNewFile()) {
				myCaptureFile = new File(cacheDir, (++time) + houzhui);
			}
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			try {
				b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			cachePath = myCaptureFile.getAbsolutePath();
			insert(url, cachePath);
		} catch (IOException e) {
			WWLog.e("", TAG + "中：保存图片错误-------为：" + e);
			cachePath = null;
		}

		return cachePath;
	}

	/**
	 * 根据图片地址缓存图片
	 * 
	 * @param url
	 *            URL地址
	 * @return 图片缓存地址
	 */
	public String addBitmapCache(String url) {
		String cachePath = getPathByUrl(url);
		if (cachePath != null && new File(cachePath).exists()) {
			return cachePath;
		}
		// getInputSteamFromNet returns null on any failure, and the stream overload then returns
		// null.
		InputStream in = getInputSteamFromNet(url);
		return addBitmapCache(url, in);
	}

	/**
	 * 通过网络流缓存图片地址
	 * 
	 * @param url
	 *            URL地址
	 * @param in
	 *            网络流
	 * @return 图片缓存路径
	 */
	public String addBitmapCache(String url, InputStream in) {
		if (in == null) {
			return null;
		}
		String cachePath = getPathByUrl(url);
		if (cachePath != null) {
			File file = new File(cachePath);
			if (file.exists()) {
				return cachePath;
			}
		}

		// Unlike the Bitmap overload there is no retry: if this name already exists, the else
		// branch returns null and nothing is written.
		String fileName = System.currentTimeMillis() + houzhui;
		createFilePath(cacheDir);
		File file = new File(cacheDir, fileName);

		if (!file.exists()) {
			try {
				file.createNewFile();

				// The whole stream is read into memory and closed before decoding.
				byte[] data = convertInputStream(in);

				Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);

				FileOutputStream fos = new FileOutputStream(file);
				try {
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
				
				// The decoded bitmap is also put in MemoryCache under the same url, so a later
				// lookup can skip the disk.
				MemoryCache.getInstance().addBitmapToCache(url, b);

				cachePath = file.getAbsolutePath();
				insert(url, cachePath);
			} catch (Exception e) {
				WWLog.e(TAG, " create fileIOException ----------------->" + e);
				file.delete();
				cachePath = null;
			}
		} else {
			cachePath = null;
		}
		return cachePath;
	}

	/**
	 * 通过网络流写文件方法
	 * 
	 * @param url
	 *            URL地址
	 * @param in
	 *            保存图片的网络流
	 * @return 文件的路径
	 */
	public synchronized String addFileCache(String url, InputStream in) {
		if (in == null) {
			return null;
		}
		String cacheFilePath = getPathByUrl(url);
		if (cacheFilePath != null) {
			File file = new File(cacheFilePath);
			if (file.exists()) {
				return cacheFilePath;
			}
		}
		OutputStream os = null;
		File file = null;
		try {
			// The name always ends in .png, whatever the stream holds.
			String fileName = System.currentTimeMillis() + ".png";
			file = new File(cacheDir, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			os = new FileOutputStream(file);
			int temp = in.read();
			while (temp != -1) {
				os.write(temp);
				temp = in.read();
			}
			in.close();
			os.close();
			cacheFilePath = file.getAbsolutePath();
			insert(url, cacheFilePath);
		} catch (Exception e) {
			WWLog.e(TAG, " write to file filed----------------->" + e);
			cacheFilePath = null;
		} finally {
			if (os != null) {
				try {
					in.close();
					os.close();
				} catch (IOException e) {
					WWLog.e(TAG, " close stream filed----------------->" + e);
				}
			}

		}

		return cacheFilePath;
	}

	/**
	 * 
	 * 将网络流转化成字节数组数据
	 * 
	 * InputStream inStream需要转化的输入流
	 * 
	 */

	private byte[] convertInputStream(InputStream inStream) throws Exception {

		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

		byte[] buffer = new byte[4096];

		int len = 0;

		while ((len = inStream.read(buffer)) != -1) {

			outSteam.write(buffer, 0, len);

		}

		outSteam.close();

		inStream.close();

		return outSteam.toByteArray();

	}

	/**
	 * 根据网络地址获得输入流
	 * 
	 * @param urlStr
	 *            网络地址
	 * @return
	 */
	public InputStream getInputSteamFromNet(String urlStr) {
		InputStream in = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			in = urlConn.getInputStream();
		} catch (Exception e) {
			WWLog.e(TAG, "getInputSteamFromNet方法中-------->：e为：" + e);
		}
		return in;
	}

	/**
	 * 获得缓存文件地址
	 * 
	 * @param url
	 *            URL地址
	 * @return 存在则返回文件路径 否则返回空
	 */
	public String getCacheFilePath(String url) {
		// A row whose file is missing is deleted here, so the next lookup for that URL finds no
		// row and a write method makes a fresh file.
		String cachePath = getPathByUrl(url);
		if (cachePath != null) {
			File file = new File(cachePath);

			if (file.exists()) {
			} else {
				delete(url);
				cachePath = null;
			}
		} else {
			delete(url);
			cachePath = null;
		}
		return cachePath;
	}

	/**
	 * 获得缓存图片压缩适应
	 * 
	 * @param url
	 *            URL地址
	 * @param height
	 *            高度
	 * @param width
	 *            宽度
	 * @param crop
	 *            是否裁剪
	 * @return
	 */
	public Bitmap getcacheBitmap(String url, int height, int width, boolean crop) {
		// Returns null without decoding when no cached file exists for the URL.
		String filePath = getCacheFilePath(url);
		if (filePath == null) {
			return null;
		}
		return BitmapUtil.decodePathAsBitmap(filePath, height, width, crop);
	}

	/**
	 * 获得缓存文件
	 * 
	 * @param url
	 *            URL地址
	 * @return 文件
	 */
	public File getCacheFile(String url) {
		String cachePath = getPathByUrl(url);
		File file = null;
		if (cachePath != null) {
			file = new File(cachePath);

			if (file.exists()) {
			} else {
				delete(url);
				file = null;
			}
		} else {
			delete(url);
			file = null;
		}
		return file;
	}

	// ////////////////插入缓存地址//////////////
	public void insert(String url, String filePath) {
		// url must be non-null, since contains is called on it; the same prefix rule as
		// getPathByUrl keeps the stored key matching later lookups.
		String sql = "insert or replace into t_files ([url], [filePath]) values (?, ?)";
		doSql(sql, new Object[] {
				!url.contains("http") ? Constant.downalImageUrl + url : url,
				filePath });
	}

	// //////////////////删除缓存/////////////////
	public void delete(String url) {
		String sql = "delete from t_files where url = ?";
		// A null url is passed to the query unchanged.
		doSql(sql, new Object[] {
				url != null && !url.contains("http") ? Constant.downalImageUrl + url : url });
	}

	/**
	 * Null or empty urls return null without a query; if several rows match, the loop keeps the
	 * last row's filePath.
	 */
	private String getPathByUrl(String url) {
		String cachePath = null;

		if (TextUtils.isEmpty(url)) {
			return cachePath;
		}

		if (!url.contains("http")) {
			url = Constant.downalImageUrl + url;
		}

		String sql = "select * from t_files where url = ?";
		Cursor c = fileCacheHelper.getReadableDatabase().rawQuery(sql, new String[] { url });

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				cachePath = c.getString(c.getColumnIndex("filePath"));
			}
		}
		c.close();
		return cachePath;
	}

	// //////////////////SQL执行/////////////////
	private void doSql(String sql, Object[] bindArgs) {
		fileCacheHelper.getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * 保存图片到缓存文件夹里
	 * 
	 * @param bm
	 *            图片
	 * @param fileName
	 *            路径（不用加SD卡目录）
	 * @throws IOException
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// Overwrites any file of the same name, records no t_files row and, unlike getFile, does
		// not recreate cacheDir first.
		WWLog.e("", "----saveFile---->" + fileName);

		File myCaptureFile = new File(cacheDir, fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
		bos.flush();
		bos.close();

	}

	/**
	 * 保存图片到缓存文件夹里并返回该文件
	 * 
	 * @param bm
	 *            图片
	 * @param fileName
	 *            路径（不用加SD卡目录）
	 * @throws IOException
	 */
	public File getFile(Bitmap bm, String fileName) throws IOException {
		WWLog.e("", "----saveFile---->" + fileName);
		// Recreates the cache directory first, so this works even after it was deleted.
		createFilePath(cacheDir);
		File myCaptureFile = new File(cacheDir, fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
		bos.flush();
		bos.close();
		return myCaptureFile;
	}

	/**
	 * 清理缓存
	 */
	public void clearCache() {
		// Deletes only direct children (File.delete fails on non-empty subdirectories) and leaves
		// t_files rows, which getCacheFilePath and getCacheFile later delete once they see the
		// file is gone.
		File[] fl = cacheDir.listFiles();
		if (fl != null) {
			for (File f : fl) {
				if (f != null) {
					f.delete();
				}
			}
		}
	}

	/**
	 * 清除文件夹内容
	 */
	public void clearFile() {
		if (fileDir == null) {
			return;
		}
		File[] fl = fileDir.listFiles();
		if (fl != null) {
			for (File f : fl) {
				if (f != null) {
					f.delete();
				}
			}
		}
	}

	/**
	 * 清除应用缓存目录
	 */
	public void clearSoft() {

		if (mContext.getCacheDir().exists()) {
			File[] array = mContext.getCacheDir().listFiles();
			if (array != null) {
				for (File f : array) {
					if (f != null) {
						f.delete();
					}
				}
			}
		}

	}

	/**
	 * 获得缓存目录
	 * 
	 * @return 缓存目录
	 */
	public File getCacheDir() {
		return cacheDir;
	}

	// 取得文件夹大小
	private long getFileSize(File f) {

		// Adds up file lengths recursively through subdirectories.
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	public long getCacheSize() {
		if (cacheDir.exists() && cacheDir.isDirectory()) {
			return getFileSize(cacheDir);
		}
		// -1 marks a missing directory, which callers turn into zero.
		return -1;
	}

	/**
	 * Limits are 1024, 2^20 and 2^30 bytes; e.g. 1536 bytes gives 1.5 and prints as "1.50K". The
	 * "#.00" pattern drops a leading zero, so 0.5 prints ".50", and a missing directory (-1)
	 * prints "-1.00B".
	 */
	public String FormetFileSize() {
		long fileS = getCacheSize();
		DecimalFormat df = new DecimalFormat("#.00");
		String filesize = "";
		if (fileS < 1024) {
			filesize = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			filesize = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			filesize = df.format((double) fileS / 1048576) + "M";
		} else {
			filesize = df.format((double) fileS / 1073741824) + "G";
		}

		return filesize;
	}

	public long getFileSize() {
		if (fileDir != null && fileDir.exists() && fileDir.isDirectory()) {
			return getFileSize(fileDir);
		}
		return -1;
	}

	public long getSoftSize() {
		if (mContext.getCacheDir().exists()
				&& mContext.getCacheDir().isDirectory()) {
			return getFileSize(mContext.getCacheDir());
		}
		return -1;
	}

	/**
	 * Adds fileDir and the app cache directory, counting -1 as zero, converts to megabytes and
	 * truncates to two decimals: 1,100,000 bytes is 1.049 MB, 104.9 truncates to 104, giving 1.04.
	 */
	public double getFileCache() {
		long fileBytes = 0, softBytes = 0;
		if (getFileSize() != -1) {
			fileBytes = getFileSize();
		}
		if (getSoftSize() != -1) {
			softBytes = getSoftSize();
		}
		double megabytes = (double) (fileBytes + softBytes) / (double) (1024 * 1024);
		return ((int) (megabytes * 100)) / (double) (100);
	}

	// 获取图片缓存文件夹大小
	public double getPicCache() {
		// Returns 0 instead of -1 when the image directory is missing, then truncates to two
		// decimals as getFileCache does.
		if (getCacheSize() == -1) {
			return 0;
		}
		double megabytes = (double) getCacheSize() / (double) (1024 * 1024);

		return ((int) (megabytes * 100)) / (double) (100);

	}

	// 获取文件夹大小
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;

	}

	// 格式化单位
	public static String getFormatSize(double size) {
		// Anything under 1024 bytes returns "0K"; larger sizes move up a unit while the value
		// stays at 1024 or more, then round half-up to two places, e.g. 1536 becomes 1.5 and then
		// "1.50KB".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Double.toString gives BigDecimal the short decimal form of the double, so rounding
			// acts on the value as it prints rather than its full binary expansion.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
