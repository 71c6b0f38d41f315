// A stand-in for the maker's native message cipher, EncJNI (its library isn't available): the
// Bluetooth set-up messages are encrypted with AES under the key that encInit() gives and sent as
// Base64 text, and read back the same way; a camera stand-in that uses this class too agrees with
// the app.
package com.ixvonor.enctools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncJNI {
    private static final String KEY_SEED = "elvoro-ble-setup";

    /** The session key (128-bit AES). */
    public byte[] encInit() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UTF-8 text encrypted under key, as Base64 bytes; null if it can't be encrypted. */
    public byte[] encryptTob64data(byte[] key, String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The text that encryptTob64data gave these Base64 bytes under key; null if they don't decrypt. */
    public String decryptFromb64data(byte[] key, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
