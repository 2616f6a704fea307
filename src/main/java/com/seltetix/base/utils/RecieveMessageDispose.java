/*
 * Reverses MessageDispose for data from the server. It inflates the zlib data, takes the first 8
 * bytes as the DES key and decrypts the rest. The message field holds each stage in turn, ending
 * with the plaintext or null.
 */
package com.seltetix.base.utils;

/** 
 * <p>Title: RecieveMessageDispose</p>
 * <p>Description:服务器数据处理类</p> 
 */
public class RecieveMessageDispose {
	/**
	 * 存放服务器返回的数据
	 */
	private byte[] message;
	/**
	 * 用于做DES解密的八字节密钥信息
	 */
	private byte[] secertKey;
	
	public RecieveMessageDispose(byte[] m){
		message=m;
	}
	/**
	 * 对数据进行解密
	 * @return
	 */
	public byte[] disposeReciveMessge(){
		// Decompression must come first: the key and ciphertext are only separable in the inflated
		// bytes.
		message=ZLibUtils.decompress(message);
		secertKey=ByteFormatUtils.interceptByte(message, 0, 8);
		// Everything after the 8-byte key prefix is ciphertext, so the data must be at least 8
		// bytes long.
		message=ByteFormatUtils.interceptByte(message, 8, message.length-8);
		try {
			message=DESPlus.decrypt(message, secertKey);
			
		} catch (Exception e) {
			e.printStackTrace();
			// On decryption failure the field itself is set to null, so getMessage also returns
			// null afterwards.
			message=null;
		}
		
		return message;
	}


	/**
	 * @return message
	 */
	public byte[] getMessage() {
		return message;
	}


	/**
	 * @return secertKey
	 */
	public byte[] getSecertKey() {
		return secertKey;
	}


	/**
	 * @param message 要设置的 message
	 */
	public void setMessage(byte[] message) {
		this.message = message;
	}


	/**
	 * @param secertKey 要设置的 secertKey
	 */
	public void setSecertKey(byte[] secertKey) {
		this.secertKey = secertKey;
	}

}
