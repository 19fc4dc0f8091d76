/*
 * Turns a string into AES-CBC ciphertext under the fixed key and IV below, and renders bytes as
 * hex. Utils.encrypt chains encrypt and then toHex for every request value, and RemoveCard reads
 * both constants to reverse the process.
 */
package com.fenrano.zuhu.app.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the API exchanges: AES/CBC/PKCS5Padding over the UTF-8 text, under the key
 * and IV the app shares with its server. Values travel as lower-case hex (toHex); RemoveCard
 * undoes both steps.
 */
public class LoadCard {
    /**
     * Package-private so RemoveCard can reuse them; AES picks its key size from the key's byte
     * length, and CBC needs a 16-byte IV.
     */
    static final byte[] KEY = "Zuhu#CardKey2020".getBytes(StandardCharsets.UTF_8);
    static final byte[] IV = "GreetingLogo#IV1".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws Exception {
        // A new Cipher per call, since Cipher objects hold state; with a fixed IV the same text
        // always gives the same bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // %02x keeps leading zeros, so every byte gives exactly two characters: byte 10 gives
            // "0a", and byte -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
