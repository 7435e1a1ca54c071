/*
 * Encrypts and decrypts strings for server traffic with AESCoder, using a key built from the UTF-8
 * bytes of the fixed KEY string. getEncryptData encrypts the input's UTF-8 bytes and returns them
 * Base64-encoded through Converts; getDecryptData reverses these steps. Both return null for empty
 * input, and any failure is passed on to the caller.
 */
package cn.com.p2m.mornstar.jtjy.secure;

import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import java.security.Key;

/**
 *
 * 数据通讯加密解密工具
 *
 */
public class SecureTool {

    /***
     * 服务器的密钥
     */
    private static final String KEY = "1234567890123456";

    /**
     * 加密方法
     * @param data
     * @return
     * @throws Exception
     */
    public static String getEncryptData(String data) throws Exception {
        try {
            String result = null;
            if (StringTools.isNotEmpty(data)) {
                // The key object is rebuilt from KEY on every call; nothing is cached between
                // calls.
                byte[] key = KEY.getBytes("utf-8");
                Key k = AESCoder.toKey(key);
                byte[] encryptData = AESCoder.encrypt(data.getBytes("utf-8"), k);
                result = Converts.base64ToString(encryptData);

            }
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 解密方法
     * @param data
     * @return
     * @throws Exception
     */
    public static String getDecryptData(String data) throws Exception {
        try {
            String result = null;
            if (StringTools.isNotEmpty(data)) {
                byte[] key = KEY.getBytes("utf-8");

                Key k = AESCoder.toKey(key);
                byte[] encryptData = Converts.strToBase64(data);
                byte[] d_data = AESCoder.decrypt(encryptData, k);
                result = new String(d_data);
            }
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    

}
