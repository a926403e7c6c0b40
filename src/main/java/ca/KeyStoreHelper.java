/*
 * Makes sure a symmetric key of one fixed shape exists in a named key store provider, and creates
 * it when the alias is absent. The static initializer sets the provider name, aliases, the 256-bit
 * size and defaultSpec before any method runs. buildSpec makes specs for encrypt-and-decrypt use
 * with one block mode, one padding and that size. ensureKey validates a spec against those same
 * settings, asks keyExists about its alias and calls generateKey only when the alias is missing,
 * so repeated calls leave an existing key untouched and return the same alias.
 */
package ca;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.util2.XorCodec;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = 23)
public final class KeyStoreHelper {
    /**
     * Shared by generateKey and keyExists, so new keys land in the same store that is queried.
     */
    private static String keyStoreProvider;

    static final String masterAlias;

    static String defaultAlias;

    @NonNull
    public static final KeyGenParameterSpec defaultSpec;

    /**
     * Both written into every spec built here and demanded by validateSpec.
     */
    private static final int keySize;

    @NonNull
    private static KeyGenParameterSpec buildDefaultSpec() {
        return buildSpec(defaultAlias);
    }

    @NonNull
    private static KeyGenParameterSpec buildSpec(@NonNull String keyAlias) {
        // Purpose 3 is PURPOSE_ENCRYPT (1) OR PURPOSE_DECRYPT (2), the exact value validateSpec
        // requires.
        return new KeyGenParameterSpec.Builder(keyAlias, 3)
                .setBlockModes(XorCodec.xorToString(new byte[]{}, ""))
                .setEncryptionPaddings(XorCodec.xorToString(new byte[]{}, ""))
                .setKeySize(keySize).build();
    }

    @NonNull
    public static String ensureKey(@NonNull KeyGenParameterSpec keyGenParameterSpec) throws GeneralSecurityException, IOException {
        // Validation comes first, so a mismatched spec throws IllegalArgumentException before the
        // key store is touched or any key is created.
        validateSpec(keyGenParameterSpec);
        if (!keyExists(keyGenParameterSpec.getKeystoreAlias())) {
            generateKey(keyGenParameterSpec);
        }
        return keyGenParameterSpec.getKeystoreAlias();
    }

    private static void generateKey(@NonNull KeyGenParameterSpec keyGenParameterSpec) throws GeneralSecurityException {
        KeyGenerator instance = KeyGenerator.getInstance(XorCodec.xorToString(new byte[]{}, ""), keyStoreProvider);
        instance.init(keyGenParameterSpec);
        instance.generateKey();
    }

    private static boolean keyExists(@NonNull String keystoreAlias) throws GeneralSecurityException, IOException {
        KeyStore instance = KeyStore.getInstance(keyStoreProvider);
        // The key store must be loaded before it is queried; this provider is loaded with a null
        // parameter instead of a stream.
        instance.load(null);
        return instance.containsAlias(keystoreAlias);
    }

    /**
     * Checks run in order: key size, block modes, purposes, paddings. The first mismatch throws
     * with the offending value in its message. Arrays.equals needs exactly one matching entry, so
     * a spec listing two block modes fails even if one of them matches.
     */
    private static void validateSpec(KeyGenParameterSpec keyGenParameterSpec) {
        if (keyGenParameterSpec.getKeySize() != keySize) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorCodec.xorToString(new byte[]{}, ""));
            sb.append(keyGenParameterSpec.getKeySize());
            sb.append(XorCodec.xorToString(new byte[]{}, ""));
            throw new IllegalArgumentException(sb.toString());
        } else if (!Arrays.equals(keyGenParameterSpec.getBlockModes(), new String[]{XorCodec.xorToString(new byte[]{}, "")})) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorCodec.xorToString(new byte[]{}, ""));
            sb.append(Arrays.toString(keyGenParameterSpec.getBlockModes()));
            throw new IllegalArgumentException(sb.toString());
        } else if (keyGenParameterSpec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorCodec.xorToString(new byte[]{}, ""));
            sb.append(keyGenParameterSpec.getPurposes());
            throw new IllegalArgumentException(sb.toString());
        } else if (!Arrays.equals(keyGenParameterSpec.getEncryptionPaddings(), new String[]{XorCodec.xorToString(new byte[]{}, "")})) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorCodec.xorToString(new byte[]{}, ""));
            sb.append(Arrays.toString(keyGenParameterSpec.getEncryptionPaddings()));
            throw new IllegalArgumentException(sb.toString());
        }
    }

    static {
        keyStoreProvider = "";
        defaultAlias = "";

        keyStoreProvider = XorCodec.xorToString(new byte[]{}, "");
        masterAlias = XorCodec.xorToString(new byte[]{}, "");
        defaultAlias = XorCodec.xorToString(new byte[]{}, "");
        // keySize must be assigned before buildSpec runs below, since buildSpec reads it; read any
        // earlier, it would still be 0.
        keySize = 256;
        defaultSpec = buildSpec(XorCodec.xorToString(new byte[]{}, ""));
    }
}
