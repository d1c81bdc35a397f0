package com.velneria.service;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EABox报文加解密：AES/CBC，随机IV放在密文前，整体转成16进制文本
 */
public class Encryption {
	/**
	 * AES accepts only 16, 24 or 32 key bytes, so the key text's encoded length must stay one of
	 * these.
	 */
	private static final byte[] KEY = "EABox#Velneria16".getBytes();
	private static final String MODE = "AES/CBC/PKCS5Padding";

	public static String encrypt(String text) throws Exception {
		// A fresh IV per message makes equal texts encrypt differently; it becomes the first 32
		// hex digits.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(MODE);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : iv) {
			// Two lowercase digits per byte, a negative byte as its low two's-complement byte (-1
			// gives ff). A 5-byte text gives 32 + 32 = 64 digits.
			sb.append(String.format("%02x", b));
		}
		for (byte b : body) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public static String decrypt(String hex) throws Exception {
		// An odd trailing digit is ignored; fewer than 32 digits leave no full IV, and init
		// throws.
		hex = hex.trim();
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance(MODE);
		// The first 16 bytes are the IV; the rest is the ciphertext.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(data, 0, 16));
		return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
	}
}
