/*
 * Encrypts and decrypts strings with a symmetric javax.crypto Cipher and carries the ciphertext as
 * hex text. The constructor builds one key and initialises one encrypting and one decrypting
 * Cipher from it; every later call reuses those two objects. encrypt turns the string into bytes,
 * runs encryptBytes, then toHex; decrypt reverses this with fromHex and decryptBytes, returning an
 * empty string on any failure.
 */
package app.crypto;

import android.util.Log;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util2.XorCodec;

public class CipherHelper {

    /**
     * Both ciphers are built and initialised once in the constructor and shared by all later calls
     * on this instance.
     */
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;
    /**
     * Key used by the no-argument constructor.
     */
    private static String defaultKey = XorCodec.xorToString(new byte[]{}, "");

    public CipherHelper() throws Exception{
        this(defaultKey);
    }

    /**
     * Each byte becomes its unsigned value in base 16, so the buffer is sized at two characters
     * per byte.
     */
    public static String toHex(byte bytes[])throws Exception{
        int i = bytes.length;
        StringBuffer stringbuffer = new StringBuffer(i * 2);
        for(int j = 0; j < i; j++)
        {
            int k;
            // Raises a negative byte into 0..255, for example -1 becomes 255 and prints as "ff".
            for(k = bytes[j]; k < 0; k += 256);
            if(k < 16)
               stringbuffer.append(XorCodec.xorToString(new byte[]{},""));
            stringbuffer.append(Integer.toString(k, 16));
        }

        return stringbuffer.toString();
    }

    /**
     * Copies at most the first 8 key bytes; shorter keys leave the remaining bytes zero, and
     * longer keys are cut off.
     */
    private Key makeKey(byte theKey[])throws Exception{
        byte theData[] = new byte[8];
        for(int z = 0; z < theKey.length && z < theData.length; z++)
            theData[z] = theKey[z];

        return new SecretKeySpec(theData, XorCodec.xorToString(new byte[]{},""));
    }

    /**
     * Reads the string two characters at a time, so an odd-length string makes the last new String
     * call throw.
     */
    public static byte[] fromHex(String s)throws Exception{
        byte bytes[] = s.getBytes();
        int i = bytes.length;
        byte result[] = new byte[i / 2];
        for(int j = 0; j < i; j += 2)
        {
            String s1 = new String(bytes, j, 2);
            // Integer.parseInt gives 0..255 and the cast folds it back into a signed byte, for
            // example "ff" becomes -1.
            result[j / 2] = (byte)Integer.parseInt(s1, 16);
        }

        return result;
    }

    /**
     * Modes 1 and 2 are the Cipher ENCRYPT_MODE and DECRYPT_MODE constants, and both ciphers take
     * the same key.
     */
    public CipherHelper(String theKey)throws Exception{
        Key key = makeKey(theKey.getBytes());
        encryptCipher = Cipher.getInstance(XorCodec.xorToString(new byte[]{},""));
        encryptCipher.init(1, key);
        decryptCipher = Cipher.getInstance(XorCodec.xorToString(new byte[]{},""));
        decryptCipher.init(2, key);
    }

    public String encrypt(String s)throws Exception{
        // Uses the platform default charset, as does decrypt when it rebuilds the string.
        return toHex(encryptBytes(s.getBytes()));
    }

    public String decrypt(String s)throws Exception{
        try {
            return new String(decryptBytes(fromHex(s)));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(XorCodec.xorToString(new byte[]{},""),e.getMessage());
            // A bad hex string or failed decryption yields an empty string instead of an
            // exception.
            return "";
        }
    }

    public byte[] encryptBytes(byte data[])throws Exception{
        return encryptCipher.doFinal(data);
    }

    public byte[] decryptBytes(byte theData[])throws Exception{

        // Locks on the shared decrypt cipher so that concurrent decryptBytes calls each run
        // doFinal on their own.
        synchronized (decryptCipher) {

            return decryptCipher.doFinal(theData);

        }
    }

}
