/*
 * Signs a string with HMAC-SHA1 and returns the result as 40 uppercase hex characters, which
 * CloudAuthClient uses to sign request parameters.
 */
package com.dji.SettingUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    private final String algorithm;
    final CloudAuthClient client;

    public HmacSigner(CloudAuthClient client) {
        this.client = client;
        algorithm = "HmacSHA1";
    }

    private String byteToHex(byte b) {
        char[] dig = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] buf = new char[2];
        // Shifting sign-extends the byte, so the mask keeps only the high nibble: (byte)0xA7 gives
        // a and then 7, returned as "A7".
        int index = (b >>> 4) & 0x0F;
        buf[0] = dig[index];
        index = b & 0x0F;
        buf[1] = dig[index];
        return new String(buf).toUpperCase(Locale.getDefault());
    }

    public String sign(String rawString, String signingKey) throws InvalidKeyException, NoSuchAlgorithmException {
        // The key and the message are both encoded with the platform default charset.
        byte[] bytekey = signingKey.getBytes();
        SecretKeySpec key = new SecretKeySpec(bytekey, algorithm);
        Mac mac = Mac.getInstance(algorithm);
        mac.init(key);
        byte[] bytes = mac.doFinal(rawString.getBytes());

        StringBuilder hash = new StringBuilder();

        // Each byte of the 20-byte MAC becomes two hex digits.
        for (byte b : bytes) {
            hash.append(byteToHex(b));
        }

        return hash.toString();
    }
}
