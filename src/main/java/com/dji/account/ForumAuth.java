/*
 * Signs forum login credentials and either sends them or packs them into a login URL. Both paths
 * gather email, password, a seconds timestamp, platform 1 and a 20-character nonce. They sort the
 * encoded name=value pairs with ParamComparator, join them with '&' and sign that string with the
 * shared HmacSigner. submitLogin posts the body through a LoginRequest and reads the reply as a
 * status code. buildLoginUrl instead passes the body through StringCipher.encryptDes and appends
 * it as one data parameter.
 */
package com.dji.account;

import android.content.Context;

import dji.midware.util.StringCipher;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ForumAuth
{
	
	/**
	 * Read once at class load from the server.url system property, with a built-in fallback; the
	 * trailing slash lets page paths be appended directly.
	 */
	private static final String FORUM_BASE_URL = System.getProperty("server.url", "http://forum.example") + "/";
	
	
	protected Context context;
	/**
	 * Static, so each new ForumAuth replaces the signer that every instance uses.
	 */
	protected static HmacSigner signer;
	
	public ForumAuth(Context context) {
		this.context = context;
		signer = new HmacSigner(this);
	}
	
	public static String currentTimestamp() {
		// Whole seconds as a decimal string: 12345678 ms gives "12345".
		return System.currentTimeMillis() / 1000 + "";
	}
	
	/*
	 * 字符串编码改成utf-8
	 */
	public static String urlEncode(String utf8String)
	{
		try {
			utf8String = URLEncoder.encode(utf8String, "utf-8");
			// URLEncoder writes spaces as '+', which are rewritten here to %20, so "a b" becomes
			// "a%20b"; if encoding throws, the input comes back unchanged.
			utf8String = utf8String.replaceAll("\\+", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return utf8String;
	}

	public static String randomNonce(int length) {
		if (length < 1)
			return null;
		
		// Digits appear twice in this 72-character alphabet, so each digit is twice as likely as
		// any letter.
		char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz" + 
			                        	"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
		Random randGen = null;
		char[] randBuffer = null;
		char[] result = null;
	    
	    randGen = new SecureRandom();
	    randBuffer = new char[length];
	    result = new char[randBuffer.length];
	    
	    for (int i = 0; i < result.length; i ++) {
	        result[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
	    }
	  
	    return new String(result);		
	}
	
	public boolean submitLogin(LoginType loginType, String url, String email, String password) {
		// build request params
		String timestamp = currentTimestamp();
		String nonce = randomNonce(20);
		ArrayList<String> paramsArray = new ArrayList<String>();
		paramsArray.add("email=" + urlEncode(email));
		paramsArray.add("password=" + urlEncode(password));
		paramsArray.add("timestamp=" + urlEncode(timestamp));
		paramsArray.add("platform=" + urlEncode("1"));
		paramsArray.add("nonce=" + urlEncode(nonce));
		
		// sort params in alphabet order
		String s = "";
		// The resulting order is email, nonce, password, platform, timestamp ('pa' sorts before
		// 'pl').
		Collections.sort(paramsArray, new ParamComparator());
		for(int i = 0; i < paramsArray.size(); i ++) {
			s += paramsArray.get(i) + "&";
		}
		s = s.substring(0, s.length() - 1);
		
		// sign params
		String signature = null;
		try {
			signature = signer.sign(s, "HMAC_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// build request data
		String requestData = "";
		// Repeats the sorted order by hand so the body matches the signed string; nonce and
		// timestamp hold only letters and digits, so they need no encoding.
		requestData = "email=" + urlEncode(email) + "&nonce=" + nonce + "&password=" + urlEncode(password) + "&platform=1" + "&timestamp=" + timestamp;
		requestData += "&";
		requestData += "signature=" + signature;
		
		// request login
		LoginRequest request = new LoginRequest(loginType, url, requestData);
		String result = request.execute();
		if (result != null)
			result = result.trim();
		int i;
		try {
			// Only a reply that trims to exactly 0 counts as success; null, empty or non-numeric
			// replies map to -1.
			i = (result == null || result.equals("")) ? -1 : Integer.valueOf(result);
		} catch (NumberFormatException e) {
			i = -1;
		}
		if(i == 0)
			return true;
		else
			return false;
	}
	
	public boolean login(String email, String password) {
		return submitLogin(LoginType.FormLogin, 
				FORUM_BASE_URL + "login.php?mod=login",
				email, password);
	}

	public String buildLoginUrl(String email, String password) {
		// build request params
		String timestamp = currentTimestamp();
		String nonce = randomNonce(20);
		ArrayList<String> paramsArray = new ArrayList<String>();
		paramsArray.add("email=" + urlEncode(email));
		paramsArray.add("password=" + urlEncode(password));
		paramsArray.add("timestamp=" + urlEncode(timestamp));
		paramsArray.add("platform=" + urlEncode("1"));
		paramsArray.add("nonce=" + urlEncode(nonce));
		
		// sort params in alphabet order
		String s = "";
		Collections.sort(paramsArray, new ParamComparator());
		for(int i = 0; i < paramsArray.size(); i ++) {
			s += paramsArray.get(i) + "&";
		}
		s = s.substring(0, s.length() - 1);
		
		// sign params
		String signature = null;
		try {
			signature = signer.sign(s, "HMAC_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// build request data
		String requestData = "";
		requestData = "email=" + email + "&nonce=" + nonce + "&password=" + password + "&platform=1" + "&timestamp=" + timestamp;
		requestData += "&";
		requestData += "signature=" + signature;

		// encrypt and encode the request data
		String data = StringCipher.encryptDes(requestData);
		data = urlEncode(data);
		
		String result = "";
		result = FORUM_BASE_URL + "login.php?mod=login";
		result += "&";
		result += "data=" + data;
		
		return result;
	}

}
