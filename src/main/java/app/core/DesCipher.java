/*
 * Encrypts and decrypts strings with DES under an 8-byte raw key, turning UTF-8 text into Base64
 * ciphertext without line wraps and back. Both methods catch any cipher or encoding failure and
 * return null; only a wrong key length throws.
 */
package app.core;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * des加解密
 */
public class DesCipher {

	/** 密钥算法 */
	private static final String ALGORITHM = "DES";

	/**
	 * des加密
	 * @param buf 密钥
	 * @param content 需要加密的内容
	 */
	public static String encrypt(byte[] buf, String content) {
		// The key is checked outside the try, so the IllegalArgumentException reaches the caller
		// instead of becoming a null result.
		checkKeyLength(buf);
		try {
			SecretKeySpec key = new SecretKeySpec(buf, ALGORITHM);
			
			// Naming only "DES" leaves the mode and padding to the provider's default for that
			// algorithm.
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			
			cipher.init(Cipher.ENCRYPT_MODE, key);
			
			byte[] contentByte = content.getBytes("utf-8");
			
			byte[] resultByte = cipher.doFinal(contentByte);
			
			return Base64.encodeToString(resultByte,Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null; 
	}
	
	/**
	 * des解密
	 * @param buf 密钥
	 * @param content 需要解密的内容
	 */
	public static String decrypt(byte[] buf, String content) {
		checkKeyLength(buf);
		try {
			
			// NO_WRAP matches what encrypt produces; bad Base64 or bad padding is caught below and
			// yields null.
			byte[] contentByte = Base64.decode(content,Base64.NO_WRAP);
			
			SecretKeySpec key = new SecretKeySpec(buf, ALGORITHM);
			
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			
			cipher.init(Cipher.DECRYPT_MODE, key);
			
			
			byte[] resultByte = cipher.doFinal(contentByte);
			
			return new String(resultByte,"utf-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 判断密钥是否是8位
	 * @param buf des加密密钥
	 */
	private static void checkKeyLength(byte[] buf) {
		// For example, a 16-byte key is rejected here, and a null array fails with a
		// NullPointerException.
		if(buf.length != 8) {
			throw new IllegalArgumentException("key byte lenght should = 8");
		}
	}
	
}
