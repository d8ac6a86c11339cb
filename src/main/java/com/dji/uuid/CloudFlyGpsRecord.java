/*
 * Sends one stored flight position to a server as a signed form body. request turns the element
 * into name=value pairs, sorts them with SpellComparator, joins them with '&' and signs that
 * string through the HMACSHA1 helper. It then posts the values with the signature appended through
 * UploadRequestor and reads the reply as an integer. The signer sits in the static mHMACSHA1,
 * which only the constructor sets, so an instance must exist before UploadFlyGpsRecord or request
 * runs; UuidService builds one in onStart before its threads start.
 */
package com.dji.uuid;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.dji.uuid.UploadRequestor.Type;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CloudFlyGpsRecord 
{
	protected Context mContext;
	protected ContentResolver mResolver;
	/**
	 * Shared by every instance and by the static request; each constructor call replaces it with a
	 * new HMACSHA1 bound to that instance.
	 */
	protected static HMACSHA1 mHMACSHA1;   
	private static final String AuthenticateKey = "";
	public static final String STAT_TEST_URL = "";
	public static final String STAT_CMD_FLY_GPS = "";
	public static final String STAT_TYPE = "djivision";
	
	public CloudFlyGpsRecord(Context context) 
	{
		mContext = context;
		mHMACSHA1 = new HMACSHA1();
	}
	
	/**
	 * Percent-encodes str as UTF-8 and turns the '+' that URLEncoder gives for a space into %20,
	 * so "a b" becomes "a%20b". If encoding throws, the input is returned unchanged.
	 */
	public static String StringToURLEncoder(String str)
	{
		try 
		{
			str = URLEncoder.encode(str,"utf-8");
			str = str.replaceAll("\\+", "%20");
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * The host comes from the server.url system property, with a built-in fallback. The result is
	 * true only when the server answers 0.
	 */
	public static boolean UploadFlyGpsRecord(FlyGpsDetailElement element)
	{   
		return request(Type.FlyGpsRecord, System.getProperty("server.url", "http://upload.example"), element );
	}
	
	/**
	 * Cuts the last three digits off the millisecond clock, giving whole seconds as decimal text:
	 * 1234567890123 becomes 1234567890.
	 */
	public static String getTimestamp()
	{
		String s = String.valueOf(System.currentTimeMillis());
		return s.substring(0, s.length() - 3);
	}
	/**
	 * Fills length characters with picks from the base alphabet of digits and letters; a length
	 * below 1 returns null. request calls it with 32 to make the nonce.
	 */
	public static String randomString(int length)
	{   
		String result = null;    
		if( length >= 1)
		{ 
			char [] rands = null;    
			Random random = null;
			if(rands == null)
			{
				random = new Random();
				char base[] = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();   
				rands = base;
			}
			char buf[] = new char[length];       
			for(int i=0; i<buf.length; i++)
			{            
				buf[i] = rands[random.nextInt(71)];   
			}        
			result = new String(buf);
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static boolean request(Type type, String host_url, FlyGpsDetailElement element)
	{  
		String value = null; 
		boolean res = false;
		
		String timestamp = getTimestamp();
		String nonce = randomString(32);
		String cmd = "";
		
		// Only FlyGpsRecord picks a command; any other type leaves cmd empty, and the request is
		// still signed and sent.
		if(type == Type.FlyGpsRecord)
		{
			cmd = STAT_CMD_FLY_GPS;
		}
		// Each entry is a whole name=value pair with only the value encoded, so the sort orders by
		// parameter name first.
		List<String> spells = new ArrayList();
		spells.add("type="+StringToURLEncoder(STAT_TYPE));
		spells.add("cmd="+StringToURLEncoder(cmd));
		spells.add("sysHarewareID="+StringToURLEncoder(element.sysHarewareID));
		spells.add("createTime="+StringToURLEncoder(element.createTime));
		spells.add("Latitude="+StringToURLEncoder(Integer.toString(element.Latitude)));
		spells.add("Lontitude="+StringToURLEncoder(Integer.toString(element.Lontitude)));
		spells.add("Height="+StringToURLEncoder(Integer.toString(element.Height)));
		spells.add("timestamp="+StringToURLEncoder(timestamp));
		spells.add("nonce="+StringToURLEncoder(nonce));
		// the signature is computed over the sorted, encoded parameters
		Collections.sort(spells, new SpellComparator());
		// The nine names sort as Height, Latitude, Lontitude, cmd, createTime, nonce,
		// sysHarewareID, timestamp, type, because uppercase letters compare below lowercase.
		String baseString = "";
		for(int i=0;i<spells.size();i++)
		{   
			System.out.println(spells.get(i));
			baseString += spells.get(i)+"&";
		}
		// Drops the '&' left after the last pair; the list always has nine entries, so the string
		// is never empty here.
		baseString = baseString.substring(0,baseString.length()-1);
		String signature = null;
		try {
			// On any signing exception the trace is printed, signature stays null, and the request
			// is still sent.
			signature = mHMACSHA1.getSignature(baseString, AuthenticateKey);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The body lists the values in a fixed order and without URL encoding; only the signature
		// reflects the sorted, encoded form.
		String data = "type="+STAT_TYPE
				+"&cmd="+cmd
				+"&sysHarewareID="+element.sysHarewareID
				+"&createTime="+element.createTime
				+"&Latitude="+Integer.toString(element.Latitude)
				+"&Lontitude="+Integer.toString(element.Lontitude)
				+"&Height="+Integer.toString(element.Height)
				+"&timestamp="+timestamp
				+"&nonce="+nonce;
		
		data += "&"+"signature="+signature;
		Log.e("发送的内容：",data);
		Log.e("",host_url);

        int result = -1;
		// submit returns the reply text; after trimming, a parsable integer replaces the -1
		// default, and empty or non-numeric text keeps -1.
		UploadRequestor request = new UploadRequestor(type,host_url, data);
		value = request.submit();
		value = value.trim();  
		if (value != null && !value.equals("")) 
		{
			try {
				result = Integer.valueOf(value).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
        Log.e("", "ResultNum =" + result);
	
		// A reply of exactly 0 is the only success; -1 and any other code give false.
		if(result==0)
		{
			res = true;
		}
		return res;
	}

	/**
	 * Being an inner, non-static class, it can only be created with an enclosing instance, so
	 * static code reaches it only through mHMACSHA1.
	 */
	public class HMACSHA1
	{
	    private final String HMAC_SHA1 = "HmacSHA1";  	
		
		/**
		 * Maps one byte to two uppercase hex digits: the unsigned shift plus mask picks the high
		 * nibble and the mask alone the low one, so byte -89 (0xA7) gives "A7".
		 */
		private String byteToHexString(byte mByte)
		{
			char[] Digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',  
	            'a', 'b', 'c', 'd', 'e', 'f' };
	        char[] tempArr = new char[2]; 
	        tempArr[0] = Digit[(mByte >>> 4) & 0X0F];  
	        tempArr[1] = Digit[mByte & 0X0F]; 
	        String mString = new String(tempArr); 
	        return mString.toUpperCase(Locale.getDefault());
		}
	    
	    /**
	     * Computes HMAC-SHA1 of value under key, both turned into bytes with the platform default
	     * charset, and returns the 20-byte digest as 40 uppercase hex characters.
	     */
	    public String getSignature(String value, String key)
	                throws InvalidKeyException, NoSuchAlgorithmException 
	    {   
	        byte[] keyBytes = key.getBytes();     
	        SecretKey secretKey = new SecretKeySpec(keyBytes, HMAC_SHA1);     
	        Mac mac = Mac.getInstance(HMAC_SHA1);     
	        mac.init(secretKey);     
	        byte[] textBytes = value.getBytes();     
	        byte mByte[] =  mac.doFinal(textBytes);
	        StringBuilder mStringBuffer = new StringBuilder();
	        for(byte b:mByte)
	        {
	            mStringBuffer.append(byteToHexString(b));
	        }
	        return mStringBuffer.toString();
	    } 
	}

	/**
	 * Encodes each string to GB2312 and reads the bytes back as ISO-8859-1, one char per byte, so
	 * compareTo compares byte values. For ASCII-only pairs this is plain String order. If encoding
	 * fails, the pair counts as equal (0).
	 */
	public static class SpellComparator implements Comparator<String>{

		@Override
		public int compare(String lhs, String rhs) {
			
			int res =0;
				
				try {  
					String str1 = new String(lhs.getBytes("GB2312"), "ISO-8859-1");
					String str2 = new String(rhs.getBytes("GB2312"), "ISO-8859-1");
					res = str1.compareTo(str2); 
					
					} catch (Exception e) {  		 
							e.printStackTrace();  
					}	
				return res;
		}

	}
}
