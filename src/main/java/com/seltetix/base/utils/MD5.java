/*
 * MD5 digests of bytes, strings and files, each returned as a hex string. getMD5 throws on failure
 * and formats through ByteFormatUtils. toMD5 and encode(File) return null on failure, while
 * encode(String) returns "". The format loops all give 32 lowercase hex characters for the 16-byte
 * digest.
 */
package com.seltetix.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class MD5 {
	
	public static String getMD5(byte[] word)throws Exception{
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(word);
		byte[] desKey = md.digest();
		String mdv = ByteFormatUtils.byte2hex(desKey);
		return mdv;
		
	}


	public static String toMD5(byte[] source) {

		String s = null;
		try {
			MessageDigest md = MessageDigest
					.getInstance("MD5");
			md.update(source);
			StringBuffer buf = new StringBuffer();
			for (byte b : md.digest()) {
				// Masking with 0xff turns the byte into 0..255, so a byte of -1 prints as "ff" and
				// each byte always makes two digits.
				buf.append(String.format("%02x", b & 0xff));
			}
			s = buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}


	public static String encode(String str) {
		String s = null;
		try{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The string is hashed as UTF-8, so the hex is the same on every platform default
			// charset.
			md5.update(str.getBytes("UTF-8"));

			byte[] messageDigest = md5.digest();

			StringBuilder hexString = new StringBuilder();
			for (byte b : messageDigest) {
				hexString.append(String.format("%02X", b));
			}
			// Formatted with uppercase %02X and then lowercased, so the result matches toMD5's
			// lowercase form.
			s=hexString.toString().toLowerCase();
		}catch (Exception e){
			e.printStackTrace();
		}

		return s==null?"":s;
	}
	
	public static String encode(File file) {
		String s = null;
		try{
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			FileInputStream inputStream = new FileInputStream(file);
			DigestInputStream digestInputStream = new DigestInputStream(inputStream,messageDigest);

			// The DigestInputStream updates the digest as a side effect of each read, so the empty
			// loop just drains the file in 4 KB chunks until read returns -1.
			byte[] buffer = new byte[4*1024];
			while (digestInputStream.read(buffer) > -1);
			messageDigest = digestInputStream.getMessageDigest();
			digestInputStream.close();
			byte[] md5 = messageDigest.digest();

			StringBuilder builder = new StringBuilder();
			for (byte b : md5) {
				builder.append(String.format("%02X", b));
			}

			s=builder.toString().toLowerCase();
		}catch (Exception e){
			e.printStackTrace();
		}

		return s;
	}

}
