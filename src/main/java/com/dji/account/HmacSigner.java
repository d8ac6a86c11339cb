/*
 * Computes an HMAC-SHA1 over a string and returns it as uppercase hex, two characters per byte, so
 * a 20-byte MAC yields 40 characters; ForumAuth uses it to sign its sorted request parameters.
 */
package com.dji.account;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
	
	final ForumAuth owner;
	private final String algorithm;
	
	public HmacSigner(ForumAuth owner) {
		this.owner = owner;
		this.algorithm = "HmacSHA1";
	}

	private String toHex(byte value) {
		char[] hexDigit = {'0', '1', '2', '3', '4', '5', '6', '7','8',
		                   '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		// The unsigned shift and mask pick the high nibble even for negative bytes: -1 (0xFF)
		// gives 'F' twice.
		char[] chars = {
			hexDigit[value >>> 4 & 0x0f],
			hexDigit[value & 0x0f]
		};
		return new String(chars).toUpperCase(Locale.getDefault());
	}
	
    public String sign(String data, String key) 
    		throws InvalidKeyException, NoSuchAlgorithmException {
		byte[] keyBytes = key.getBytes();
		SecretKeySpec signingKey = new SecretKeySpec(keyBytes, this.algorithm);
		Mac mac = Mac.getInstance(this.algorithm);
		mac.init(signingKey);
		byte[] rawHmac = mac.doFinal(data.getBytes());
		StringBuilder hexBytes = new StringBuilder();
		for (byte b : rawHmac) {
			hexBytes.append(this.toHex(b));
		}
		return hexBytes.toString();
    }
}
