/*
 * Encodes a string in a given charset. Below Gingerbread it uses the charset-name overload,
 * because String.getBytes(Charset) exists only from that API level.
 */
package com.seltetix.base.galleryfinal.utils.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringCodingUtils {

	public static byte[] getBytes(String s, Charset charset) {

		byte[] bytes = null;

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
			try {
				bytes = s.getBytes(charset.name());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else {
			bytes = s.getBytes(charset);
		}
		return bytes;
	}
}
