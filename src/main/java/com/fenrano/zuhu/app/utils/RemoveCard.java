/*
 * Reverses LoadCard: parses the hex back to bytes, then decrypts them with the key and IV the two
 * classes share.
 */
package com.fenrano.zuhu.app.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what LoadCard encrypted: hex text in, the original UTF-8 bytes out.
 */
public class RemoveCard {

    public byte[] decrypt(String hexText) throws Exception {
        // Two characters per byte: "0aff" gives {10, -1}, and an odd trailing character is
        // ignored.
        byte[] data = new byte[hexText.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LoadCard.KEY, "AES"), new IvParameterSpec(LoadCard.IV));
        // Data encrypted under a different key, or altered data, usually fails the padding check
        // and throws BadPaddingException.
        return cipher.doFinal(data);
    }
}
