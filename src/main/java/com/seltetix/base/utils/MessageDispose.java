/*
 * Packs a string for sending: a new random 8-byte key encrypts the UTF-8 text with DES. The key is
 * then placed in front of the ciphertext and the whole is zlib-compressed. RecieveMessageDispose
 * undoes this layout.
 */
package com.seltetix.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/** 
 * <p>Title: MessageDispose</p>
 * <p>Description:本地数据整理类</p> 
 */
public class MessageDispose {
	/**
	 * 待加密的原始数据
	 */
	private String message;
	/**
	 * 用于做DES加密的随机密钥
	 */
	private byte[] secertKey={0,1,2,3,4,5,6,7};
	/**
	 * 加密后的数据
	 */
	private byte[] messageByte;
	/**
	 * 拼装好加密后的数据
	 */
	private byte[] disposedMessage=null;
	
	public MessageDispose(String m){
		message=m;
	}
	/**
	 * 对数据进行加密加头压缩
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public byte[] getDisposedMessage() throws UnsupportedEncodingException{
		try {
			// A new key is made on every call and replaces the field's initial value; the receiver
			// learns it from the first 8 bytes of the packed data.
			secertKey=MessageDispose.createKey();
			messageByte=message.getBytes("UTF-8");	
			messageByte=DESPlus.encrypt(messageByte, secertKey);
			disposedMessage=secertKey;
			disposedMessage=ByteFormatUtils.appendByte(disposedMessage, messageByte);
			disposedMessage=ZLibUtils.compress(disposedMessage);
			
		} catch (Exception e) {
			// Failures are only printed; the method returns whatever disposedMessage held at that
			// point, which may be null.
			e.printStackTrace();
		}
		
		return disposedMessage;
	}
	/**
	 * 随机生成一个八字节密钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] createKey()throws Exception{
	String keyStr=new String();
	SecureRandom rd=new SecureRandom();
	for(int i=0;i<8;i++){
	// Each draw is a single digit from 0 to 8, so the string is 8 characters and getBytes yields
	// exactly 8 bytes.
	keyStr+=rd.nextInt(9);
	}
	return keyStr.getBytes();
	}

}
