/*
 * Encrypts and decrypts strings with a symmetric cipher under a caller-supplied key string that is
 * first cut or padded toward 16 characters. Both methods shape the key the same way, build a
 * SecretKeySpec and a Cipher from settings returned by XorCodec, and report every failure by
 * returning null instead of throwing. Decryption only recovers the input when it gets the same key
 * string that encryption used.
 */
package ca;

import com.google.crypto.tink.subtle.Base64;

import android.text.TextUtils;

import app.util2.XorCodec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static String decrypt(String encrypted, String mSecretKey) {
        try {
            // Bring the key to exactly 16 characters: cut longer keys, pad shorter ones
            if (mSecretKey.length() != 16) {
                if (mSecretKey.length() > 16) {
                    // A longer key keeps only its first 16 characters: a 20-character key loses
                    // its last 4.
                    mSecretKey = mSecretKey.substring(0, 16);
                } else if (mSecretKey.length() < 16) {
                    // The loop appends once per missing character: a 10-character key gets 6
                    // appends. An empty key is not rejected here and gets 16 appends.
                    int padding = 16 - mSecretKey.length();
                    for (int i = 0; i < padding; i++) {
                        mSecretKey = mSecretKey + XorCodec.xorToString(new byte[]{}, "");
                    }
                }
            }
            SecretKeySpec sKeySpec = new SecretKeySpec(mSecretKey.getBytes(XorCodec.xorToString(new byte[]{}, "")), XorCodec.xorToString(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
            // A null key or malformed Base64 throws inside the outer try, so setup failures end in
            // the outer catch.
            byte[] original = Base64.decode(encrypted);
            // The inner try separates cipher failures, such as a wrong key or corrupted input,
            // which print only the message; both paths return null.
            try {
                byte[] encryption_byte = cipher.doFinal(original);
                return new String(encryption_byte, XorCodec.xorToString(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String fullname, String mSecretKey) {
        try {
            // A null or empty key prints a message and returns null before any cipher work.
            if (TextUtils.isEmpty(mSecretKey)) {
                System.out.print(XorCodec.xorToString(new byte[]{}, ""));
                return null;
            }
            // Bring the key to exactly 16 characters: cut longer keys, pad shorter ones
            if (mSecretKey.length() != 16) {
                if (mSecretKey.length() > 16) {
                    mSecretKey = mSecretKey.substring(0, 16);
                } else if (mSecretKey.length() < 16) {
                    int padding = 16 - mSecretKey.length();
                    for (int i = 0; i < padding; i++) {
                        mSecretKey = mSecretKey + XorCodec.xorToString(new byte[]{}, "");
                    }
                }
            }
            SecretKeySpec sKeySpec = new SecretKeySpec(mSecretKey.getBytes(XorCodec.xorToString(new byte[]{}, "")), XorCodec.xorToString(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);
            // The ciphertext bytes are returned as Base64 text, which decrypt decodes first; a
            // null input throws and is turned into null below.
            return Base64.encode(cipher.doFinal(fullname.getBytes(XorCodec.xorToString(new byte[]{}, ""))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
