package com.zaldefen.ulifeplus.util;

import android.support.v4.content.ContextCompat;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC for the stored credentials. The key comes from the time the credentials were saved
 * (generateKey), which is stored beside them, and from a random secret of this install that is kept
 * in a file of its own outside the preferences and out of backups, so the preferences alone do not
 * give the key; the text is Base64 of a random IV followed by the cipher text.
 */
public final class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final int SECRET_LENGTH = 32;

    private CryptoUtils() {
    }

    /** Base64 of the first 16 bytes of SHA-256 over this install's secret and the time. */
    public static String generateKey(long time) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(installSecret());
            byte[] hash = digest.digest(("ulifeplus:" + time).getBytes(UTF8));
            return Base64.encodeToString(Arrays.copyOf(hash, 16), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plainText, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plainText.getBytes(UTF8));
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns "" when the text was not made by encrypt with this key. */
    public static String decrypt(String cipherText, String key) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Made on first use and kept in the app's no-backup folder, never in the preferences. */
    private static synchronized byte[] installSecret() throws IOException {
        File file = new File(ContextCompat.getNoBackupFilesDir(AppPrefs.getContext()), "credential_secret");
        byte[] secret = new byte[SECRET_LENGTH];
        if (file.length() == SECRET_LENGTH) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(secret);
            }
        } else {
            new SecureRandom().nextBytes(secret);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(secret);
            }
        }
        return secret;
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
