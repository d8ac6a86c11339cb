/*
 * Sends signed login, register and ping requests to a remote account service and reports the
 * numeric reply by broadcast. request builds four URL-encoded key=value pairs, sorts them with
 * SpellComparator, joins them with '&', and signs that text with HMACSHA1 as uppercase hex. It
 * then builds the form body, appends the signature and fixed fields, and hands a CloudRequestor to
 * CloudUserAsync. The background task submits the request, parses the trimmed reply as an integer
 * (or -1), and broadcasts it. mUsername and mPassword keep the last values passed to request.
 */
package com.dji.SettingUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CloudUser {

	private String mUsername;
	private String mPassword;
	protected Context mContext;
	protected ContentResolver mResolver;
	protected HMACSHA1 mHMACSHA1; // 加密类
	private final String AuthenticateKey = "YOUR_AUTHENTICATE_KEY";

	public CloudUser(Context context) {
		mContext = context;
		mHMACSHA1 = new HMACSHA1();
	}

	public void login(String username, String password) {

		String url = "http://auth.vendor.example/ios/signin";
		request(CloudRequestor.Type.Login, url, username, password);
	}

	public void signup(String username, String password) {
		
		String url = "http://auth.vendor.example/ios/register";
		request(CloudRequestor.Type.Register, url, username, password);
	}

	/**
	 * Ping 请求
	 */
	public void ping() {
		String url = "http://auth.vendor.example/ios/register";
		
		request(CloudRequestor.Type.Ping, url, "admin@admin.example", "111111");
	}

	/**
	 * 向服务器请求
	 * 
	 * @param type
	 *            类型
	 * @param url
	 *            请求的Url
	 * @param username
	 *            用户名
	 * @param password
	 *            用户密码
	 */
	public void request(CloudRequestor.Type type, String url, String username, String password) {
		mUsername = username;
		mPassword = password;

		// 随机生成20位数nonce
		String timestamp = getTimestamp();
		// The nonce is a fresh 20-character string per request, and the timestamp is in whole
		// seconds.
		String nonce = randomString(20);

		// 将各字段和值放入数组，按照规则排序
		ArrayList<String> arrs = new ArrayList<String>();
		arrs.add("user=" + StringToURLEncoder(username));
		arrs.add("password=" + StringToURLEncoder(password));
		arrs.add("timestamp=" + StringToURLEncoder(timestamp));
		arrs.add("nonce=" + StringToURLEncoder(nonce));

		String textToHMAC = "";
		// 按照规则排序
		Collections.sort(arrs, new SpellComparator());
		for (int i = 0; i < arrs.size(); i++) {
			textToHMAC += arrs.get(i) + "&";
		}
		// Drops the trailing '&'; the list always holds four entries, so the string is never empty
		// here.
		textToHMAC = textToHMAC.substring(0, textToHMAC.length() - 1);

		String signature = null;

		try {
			signature = mHMACSHA1.getSignature(textToHMAC, AuthenticateKey);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("加密后的signature：", signature);

		// The body lists the fields in the order user, password, timestamp, nonce, not in the
		// sorted order that was signed.
		String content = "user=" + StringToURLEncoder(username) + "&password=" + StringToURLEncoder(password)
				+ "&timestamp=" + StringToURLEncoder(timestamp) + "&nonce=" + StringToURLEncoder(nonce);
		content = content + "&signature=" + signature;
		// These fixed fields are appended after the signature, so they are not part of the signed
		// text.
		content = content + "&os_type=1&product=phantom2vision";
		
		Log.e("发送的URL:", url);
		CloudUserAsync async = new CloudUserAsync();

		CloudRequestor requestor = new CloudRequestor(type, url, content);
		// execute runs the submission on a background thread, and request returns at once without
		// waiting for a result.
		async.execute(requestor);

	}

	// URL 编码，空格编码为 %20
	public String StringToURLEncoder(String content) {
		try {
			// 中文转码
			content = URLEncoder.encode(content, "utf-8");
			// URLEncoder turns spaces into '+'; this swaps them for %20. Example: "a b" becomes
			// "a+b", then "a%20b". A literal '+' was already encoded as %2B, so it is untouched.
			content = content.replaceAll("\\+", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public String getTimestamp() {
		// Integer division truncates milliseconds to seconds since the epoch.
		String timestamp = "" + System.currentTimeMillis() / 1000;
		return timestamp;
	}

	/**
	 * 随机生成位数的方法
	 * 
	 * @param iStringLength
	 *            生成随机字符串的长度
	 * @return String 返回的生成的随机数
	 */
	public String randomString(int iStringLength) {
		// Lengths below 1 yield null instead of an empty string.
		if (iStringLength < 1) {
			return null;
		}
		int i = 0;
		char[] randBuffer = new char[iStringLength];
		Random randGen = null;
		char[] numbersAndLetters = null;

		if (i == 0) {
			randGen = new Random();
			// The 72-character pool contains the digits twice, so each digit is drawn with chance
			// 2/72 and each letter with 1/72.
			numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")
					.toCharArray();
		}

		for (int ii = 0; ii < randBuffer.length; ++ii) {
			randBuffer[ii] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
		}
		return new String(randBuffer);
	}

	/**
	 * Encodes each string as GB2312 and reads the bytes back as ISO-8859-1, one char per byte, so
	 * compareTo compares raw bytes. On an encoding error it reports the strings as equal (0).
	 */
	protected class SpellComparator implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			int comp = 0;
			try {
				// 将字符按 GB2312 编码后以 ISO-8859-1 解读，再按字节顺序比较
				s1 = new String(s1.getBytes("GB2312"), "ISO-8859-1");
				s2 = new String(s2.getBytes("GB2312"), "ISO-8859-1");

				comp = s1.compareTo(s2);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return comp;
		}
	}

	/**
	 * 用来加密的类
	 */
	public class HMACSHA1 {

		private final String HMAC_SHA1 = "HmacSHA1";

		public String getSignature(String data, String key) throws Exception {

			byte[] rawHmac = null;
			// Both key and data are turned into bytes with the platform default charset.
			byte[] keyBytes = key.getBytes();
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, HMAC_SHA1);
			Mac mac = Mac.getInstance(HMAC_SHA1);
			mac.init(signingKey);
			rawHmac = mac.doFinal(data.getBytes());

			StringBuilder builder = new StringBuilder();
			// Each byte yields two hex chars, so a 20-byte HMAC-SHA1 gives a 40-char signature.
			for (byte b : rawHmac) {
				builder.append(byteToHexString(b));
			}
			return builder.toString();
		}

		private String byteToHexString(byte ib) {
			char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			char[] ob = new char[2];
			// The byte is sign-extended to int, and masking with 0x0F keeps only the wanted
			// nibble. Example: byte 0xA5 (-91) gives 'a' and '5', uppercased to "A5".
			ob[0] = Digit[(ib >>> 4) & 0X0F];
			ob[1] = Digit[ib & 0X0F];
			String s = new String(ob);

			return s.toUpperCase(Locale.getDefault());
		}
	}

	public enum CloudUserStatus {
		Recorded, FLAG_LATEST
	};

	public class CloudUserAsync extends AsyncTask<CloudRequestor, Void, Boolean> {
		@Override
		protected Boolean doInBackground(CloudRequestor... requestor) {
			CloudRequestor cloudReq = requestor[0];
			String result = cloudReq.submit();
			Intent intent = null;
			// Stays -1 when the reply is null, empty or not a whole number.
			int ResultNum = -1;
			if (result != null) {
				result = result.trim();
			}
			if (!(result == null) && !(result.equals(""))) {
				try {
					ResultNum = Integer.valueOf(result);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			intent = new Intent();
			intent.setAction("android.intent.action.cloundreslut");
			intent.putExtra("CloundResultKey", ResultNum);
			// The broadcast is sent from the background thread; listeners read the result from the
			// "CloundResultKey" extra.
			mContext.sendBroadcast(intent);
			return true;
		}
	}

}
