/*
 * Checks DesCipher, CryptoUtils and CipherHelper only on data the tests create. A private
 * DES/CBC/PKCS5Padding helper built on the standard JCE Cipher serves as a reference. Its output
 * is what CryptoUtils must decrypt, and its decryption reads what CryptoUtils encrypts. The
 * framing of `encryptString` output is unpacked step by step to reach the key, IV and ciphertext.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.CipherHelper;

/** DES, DES/CBC and the hex helper, on input made here. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    /**
     * Eight bytes long, the key length DES takes.
     */
    private static final byte[] KEY = "k3y-8byt".getBytes(StandardCharsets.UTF_8);

    @Test
    public void desRoundTripAndRefusals() {
        String sealed = DesCipher.encrypt(KEY, "score=42 ünï");
        assertNotEquals("score=42 ünï", sealed);
        assertEquals("score=42 ünï", DesCipher.decrypt(KEY, sealed));
        assertThrows(IllegalArgumentException.class, () -> DesCipher.encrypt("short".getBytes(), "x"));
        // Both a 5-byte and a 9-byte key are refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> DesCipher.decrypt(new byte[9], sealed));
        assertNull(DesCipher.decrypt(KEY, "AAAA"));  // 3 bytes: not a whole DES block
    }

    /**
     * Builds the cipher from the key's and IV's platform-default bytes, so both must give exactly
     * 8 bytes.
     */
    private static byte[] desCbc(int mode, String key, String iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
                new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(input);
    }

    @Test
    public void desCbcStringCarriesKeyAndIvBetweenFillerCharacters() throws Exception {
        String text = "{\"uid\":\"player-1\",\"coins\":1250}";
        String sent = CryptoUtils.encryptString(text);
        assertNotEquals(sent, CryptoUtils.encryptString(text));  // a new key and IV each time
        StringBuilder framed = new StringBuilder();
        for (int i = 0; i < sent.length(); i++) {
            // Every ninth character, at indexes 8, 17, 26 and so on, is dropped unless it is the
            // last one.
            if (i % 9 != 8 || i == sent.length() - 1) {  // one filler after each block of eight
                framed.append(sent.charAt(i));
            }
        }
        String inner = new String(Base64.decode(framed.toString(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        // The decoded text is an 8-character key, then base64 ciphertext, then an 8-character IV.
        String key = inner.substring(0, 8);
        String iv = inner.substring(inner.length() - 8);
        byte[] sealed = Base64.decode(inner.substring(8, inner.length() - 8), Base64.NO_WRAP);
        assertEquals(text, new String(desCbc(Cipher.DECRYPT_MODE, key, iv, sealed), StandardCharsets.UTF_8));
    }

    @Test
    public void desCbcDecryptsWithTheFixedIvAndRefusesShortKeys() throws Exception {
        // Encrypted under the IV "12345678", which `decryptBytes` has to use as well to get
        // "reply" back.
        byte[] sealed = desCbc(Cipher.ENCRYPT_MODE, "serverK1", "12345678", "reply".getBytes());
        assertEquals("reply", new String(CryptoUtils.decryptBytes("serverK1", sealed)));
        assertThrows(Exception.class, () -> CryptoUtils.decryptBytes("short", sealed));
        // Five bytes are not a whole 8-byte block, so decryption throws.
        assertThrows(Exception.class, () -> CryptoUtils.decryptBytes("serverK1", new byte[5]));
    }

    @Test
    public void hexHelperRoundTripAndBadHexRefused() throws Exception {
        byte[] bytes = {0x10, 0x7f, (byte) 0x80, (byte) 0xab, (byte) 0xff};
        // Lowercase, two digits per byte, so 0x10 gives "10" and 0xff gives "ff".
        assertEquals("107f80abff", CipherHelper.toHex(bytes));
        assertArrayEquals(bytes, CipherHelper.fromHex("107f80abff"));
        // 'g' is not a hex digit, so parsing throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> CipherHelper.fromHex("1g"));
    }
}
