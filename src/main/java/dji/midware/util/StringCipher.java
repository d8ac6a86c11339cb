/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns the ciphertext as unwrapped
 * Base64, or an empty string if any step throws.
 */
package dji.midware.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES encryption of the forum login request; the key is the setting forum.cipher.key. */
public class StringCipher {
	public static String encryptDes(String text) {
		try {
			byte[] key = System.getProperty("forum.cipher.key", "").getBytes(StandardCharsets.UTF_8);
			// DES takes exactly 8 key bytes: a longer key is cut to its first 8, a shorter one is
			// padded with zero bytes.
			byte[] desKey = new byte[8];
			System.arraycopy(key, 0, desKey, 0, Math.min(8, key.length));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DES"));
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
