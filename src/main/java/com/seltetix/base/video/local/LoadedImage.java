/*
 * Wraps one Bitmap and hands it back through getBitmap.
 */
package com.seltetix.base.video.local;

import android.graphics.Bitmap;

public class LoadedImage {
	Bitmap mBitmap;

	public LoadedImage(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

}
