/*
 * Turns plain text into a Base64 transport string and decrypts DES-CBC byte arrays. encryptString
 * makes a random eight-character key and IV with randomString and encrypts the UTF-8 input. It
 * then Base64-encodes the ciphertext, wraps it as key + ciphertext + IV, and Base64-encodes that
 * again. Last, it inserts one random character after each eight-character block. decryptBytes
 * stands apart: it takes its key from the caller and uses a constant IV. All random characters
 * come from the one SecureRandom held in RANDOM.
 */
package app.core;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {

    /**
     * Both methods use this transformation; DES in CBC mode needs an eight-byte key and an
     * eight-byte IV.
     */
    public static final String CIPHER_TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encryptString(String strToBeEncrypted) throws Exception {
        try {
            // randomString yields only ASCII letters and digits, so each eight-character string
            // gives exactly the eight bytes that DESKeySpec and the IV need.
            String key = randomString(8);
            String iv = randomString(8);

            byte[] keyBytes = key.getBytes();
            byte[] ivBytes = iv.getBytes();
            byte[] input = strToBeEncrypted.getBytes("UTF-8");

            DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] output = cipher.doFinal(input);
            String strCipherText = new String(Base64.encode(output, Base64.NO_WRAP));
            // The key fills the first eight characters and the IV the last eight, with the inner
            // Base64 ciphertext between them.
            strCipherText = key + strCipherText + iv;
            strCipherText = new String(Base64.encode(strCipherText.getBytes("UTF-8"),
                            Base64.NO_WRAP));
            String strToBeTransferred = "";
            String tempStr = "";
            int begIndex = 0;
            int endIndex = 0;
            int splitLength = 8;
            // splitSize counts the eight-character blocks that have at least one more character
            // after them. Example: length 40 gives 39 / 8 = 4 filled blocks, and the last eight
            // characters are appended unchanged. Even empty input pads to an 8-byte ciphertext, so
            // the wrapped string is 8 + 12 + 8 = 28 bytes and encodes to at least 40 characters.
            int splitSize = (strCipherText.length() - 1) / splitLength;
            int i;
            // Insert one random character after every block of eight characters.
            for (i = 0; i < splitSize; i++) {
                begIndex = i * splitLength;
                endIndex = begIndex + splitLength;
                tempStr = strCipherText.substring(begIndex, endIndex);
                tempStr = tempStr + randomString(1);
                strToBeTransferred += tempStr;
            }
            // begIndex still marks the last filled block, so this appends everything after that
            // block without a filler character.
            if (begIndex + splitLength < strCipherText.length()) {
                strToBeTransferred += strCipherText.substring(begIndex + splitLength, strCipherText.length());
            }

            return strToBeTransferred;
        } catch (Exception e) {
            // Any failure, such as an unavailable algorithm or encoding, is rethrown wrapped in a
            // plain Exception.
            throw new Exception(e);
        }
    }

    /**
     * DESKeySpec uses the first eight bytes of the caller's key and throws if there are fewer;
     * that error, like any decryption failure, is rethrown wrapped.
     */
    public static byte[] decryptBytes(String key, byte[] encodedString) throws Exception {
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            String iv = "12345678";
            byte[] ivBytes = iv.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] output = cipher.doFinal(encodedString);
            return output;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static String randomString(int length) {
        SecureRandom random = RANDOM;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is first assigned a class with probability one third: an uppercase
            // letter (65 is 'A'), a lowercase letter (97 is 'a') or a digit. A given digit is
            // therefore likelier than a given letter.
            switch (random.nextInt(3)) {
                case 0:
                    stringBuffer.append(String
                                    .valueOf((char) (random.nextInt(26) + 65)));
                break;
                case 1:
                    stringBuffer.append(String
                                    .valueOf((char) (random.nextInt(26) + 97)));
                break;
                case 2:
                    stringBuffer.append(String.valueOf(random.nextInt(10)));
                break;
                default:
                    break;
            }
        }
        return stringBuffer.toString();
    }
}
