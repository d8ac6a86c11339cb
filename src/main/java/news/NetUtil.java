/*
 * Static helpers: one opens a URL's HTTP input stream, returning null on any exception, and one
 * hashes a string with MD5 into lowercase hex.
 */
package news;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetUtil {
	public static InputStream openStream(String url) {
		URL ur;
		InputStream in = null;
		try {
			ur = new URL(url);
			HttpURLConnection con = (HttpURLConnection) ur.openConnection();
			in = con.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	private static String toHexString(MessageDigest md) {
		StringBuilder sb = new StringBuilder();
		for (byte b : md.digest()) {
			// Each byte yields two hex digits: for 0xA3, b>>4 is -6, masked to 10 ('a'); b<<4 then
			// >>4 restores -93, masked to 3 ('3').
			int n = b >> 4;
			sb.append(Integer.toHexString(n & 0x0F));
			n = b << 4;
			n >>= 4;
			sb.append(Integer.toHexString(n & 0x0F));
		}
		return sb.toString();
	}

	public static String md5(String s) {
		String hexString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash depends on it; the method
			// returns null if MD5 is unavailable.
			md.update(s.getBytes());
			hexString = toHexString(md);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString;
	}
}
