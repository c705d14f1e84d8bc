/*
 * Encrypts text with Triple DES and Base64-encodes it, and reverses that; any failure is logged
 * and turned into a null return. Both public methods build a fresh Cipher through cipher(), so no
 * cipher state is shared between calls and the logger is the only shared member.
 */
package com.pelrinor.security;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * <p>Title: 3DES加密、Base64编码</p>
 * <p>Description: 密钥取密钥字符串的UTF-8字节，补0或截取为24字节</p>
 */
public class Encrypt {
    private static final Logger logger = Logger.getLogger(Encrypt.class);

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede");
        // The key is the UTF-8 bytes of key, zero-padded or cut to 24 bytes: "abc" gives 3 bytes
        // plus 21 zero bytes, and a 30-byte key loses its last 6 bytes.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return cipher;
    }

    /**
     * 3DES加密后以Base64编码
     * @param key String 密钥
     * @param text String 明文
     * @return String 密文，出错时为null
     */
    public static String encodeBase643Des(String key, String text) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            logger.error("3DES加密发生错误：" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Base64解码后3DES解密
     * @param key String 密钥
     * @param text String 密文
     * @return String 明文，密文为null或无法解密时为null
     */
    public static String decodeBase643Des(String key, String text) {
        // A null ciphertext returns null without building a cipher.
        if (text == null) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("3DES解密发生错误：" + e.getMessage());
            return null;
        }
    }
}
