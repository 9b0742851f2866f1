/*
 * Converts text to hexadecimal AES cipher text and back. encrypt and decrypt each build a fresh
 * Cipher through cipher(mode), then convert between bytes and hex with toHex and fromHex. The two
 * directions fail differently: encrypt wraps any error in an IllegalStateException, while decrypt
 * returns its input unchanged. No Cipher is cached, so calls share no state.
 */
package com.dorletro.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values that the app and the server exchange in protected form: the account and the
 * mobile sent at sign-in and when a mobile is replaced (sent with IsEncrpt / encrpt = true), a new
 * password, and the encrypted mobile the server returns.
 * <p>
 * Scheme: AES-128 in CBC mode with PKCS#5 padding, over the UTF-8 bytes of the text, with the
 * fixed 16-byte key {@link #KEY} and the fixed 16-byte IV {@link #IV}; the cipher text is written
 * as upper-case hexadecimal (two characters a byte). The same input always gives the same output,
 * so the server can look an account up by its encrypted form, and the server side reads a value
 * back with {@link #decrypt(String)} of this class.
 * <p>
 * Only java/javax classes are used, so the same code runs on the device and on the server side.
 */
public class SecurityUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The key and IV strings must each encode to exactly 16 UTF-8 bytes, since AES-128 needs a
     * 16-byte key and CBC a 16-byte IV. Changing either one makes all earlier cipher text
     * unreadable.
     */
    private static final String KEY = "dorletro#app#key";
    private static final String IV = "dorletro@app@iv0";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private SecurityUtils() {
    }

    /**
     * @param text plain text
     * @return the hexadecimal cipher text; "" for null or empty text
     */
    public static String encrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // Example: PKCS#5 pads up to the next full 16-byte block. An 11-byte text gives 16
            // cipher bytes, which is 32 hex characters; a 16-byte text gives 32 bytes, which is 64
            // characters.
            return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * @param text hexadecimal cipher text made by {@link #encrypt(String)}
     * @return the plain text; "" for null or empty text; the text itself when it is not cipher
     * text of this scheme (e.g. a mobile that was sent in plain form)
     */
    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(fromHex(text)), UTF_8);
        } catch (Exception e) {
            // Bad hex, a wrong block length and a padding error all land here. Callers therefore
            // can't tell a plain value that passed through from one that was decrypted.
            return text;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A new Cipher is built and initialised on each call because Cipher instances hold state
        // and are not meant to be shared between threads.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"), new IvParameterSpec(IV.getBytes(UTF_8)));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift is masked with 0x0F so sign extension can't leak in. Example: byte 0xA7
            // (-89) gives HEX[10] = 'A', then HEX[7] = '7'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * @throws IllegalArgumentException when the text is not an even run of hexadecimal digits
     */
    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both letter cases, so lower-case hex decodes too; it returns
            // -1 for any other character.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hexadecimal");
            }
            // Example: "7F" gives high 7 and low 15, so 0x7F. The cast turns values above 127 into
            // negative bytes, matching what toHex reads.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
