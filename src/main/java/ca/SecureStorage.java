/*
 * Singleton that encrypts and decrypts strings with a Tink AEAD whose keyset is kept in shared
 * preferences and wrapped by a key from KeyStoreHelper. The constructor registers the AEAD key
 * types, ensures the default key store key, then builds an AndroidKeysetManager with an
 * AES-256-GCM template, with preference and key names suffixed by the package name and a master
 * key URI that ends in the alias, and takes its Aead primitive. encrypt and decrypt convert
 * between UTF-8 text and Base64 around that primitive.
 */
package ca;

import com.google.crypto.tink.subtle.Base64;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.util2.XorCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

@RequiresApi(api = 23)
public class SecureStorage {
    private static final String masterKeyName;
    private static final String preferenceName;
    private static SecureStorage instance;
    private final Aead aead;
    private final String packageName;

    private SecureStorage(Context context) throws GeneralSecurityException, IOException {
        // Registration must happen before the keyset manager builds and asks for an Aead
        // primitive.
        AeadConfig.register();
        this.packageName = context.getPackageName();
        String keystoreAlias = KeyStoreHelper.ensureKey(KeyStoreHelper.defaultSpec);
        KeyTemplate.OutputPrefixType outputPrefixType = KeyTemplate.OutputPrefixType.RAW;
        this.aead = new AndroidKeysetManager.Builder()
                .withKeyTemplate(AesGcmKeyManager.aes256GcmTemplate())
                .withSharedPref(context, XorCodec.xorToString(new byte[]{}, "") + context.getPackageName(), XorCodec.xorToString(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(XorCodec.xorToString(new byte[]{}, "") + keystoreAlias).build()
                .getKeysetHandle().getPrimitive(Aead.class);
    }

    /**
     * Only the first successful caller's context is used; later contexts are ignored. If
     * construction throws, instance stays null and the next call tries again.
     */
    public static synchronized SecureStorage getInstance(Context context) throws GeneralSecurityException, IOException {
        SecureStorage secureStorage;
        synchronized (SecureStorage.class) {
            if (instance == null) {
                instance = new SecureStorage(context);
            }
            secureStorage = instance;
        }
        return secureStorage;
    }

    public String decrypt(String value, String associatedData) throws GeneralSecurityException {
        byte[] encryptedInput = Base64.decode(value, 0);
        byte[] decryptedBytes = this.aead.decrypt(encryptedInput,
                TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8));
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(decryptedBytes)).toString();
    }

    public String encrypt(String value, String associatedData) throws GeneralSecurityException {
        byte[] plainBytes = value.getBytes(StandardCharsets.UTF_8);
        byte[] cipherBytes = this.aead.encrypt(
                plainBytes,
                TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8));
        // The Base64 text returned here is what decrypt expects as its value argument.
        return Base64.encode(cipherBytes);
    }

    static {
        preferenceName = XorCodec.xorToString(new byte[]{}, "");
        masterKeyName = XorCodec.xorToString(new byte[]{}, "");
    }
}
