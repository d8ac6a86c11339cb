/*
 * Orders strings by their GB2312 bytes: each byte becomes one ISO-8859-1 char, so compareTo
 * compares byte values and ASCII sorts as usual. Encoding failures compare as equal.
 */
package com.dji.account;

import java.util.Comparator;

public class ParamComparator implements Comparator {
	
	public int compareGbk(String O1, String O2){
		int result = 0;
		try {
			String s1 = new String(O1.getBytes("GB2312"), "ISO-8859-1");
			String s2 = new String(O2.getBytes("GB2312"), "ISO-8859-1");
			result = s1.compareTo(s2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareGbk((String)arg0, (String)arg1);
	}
}
