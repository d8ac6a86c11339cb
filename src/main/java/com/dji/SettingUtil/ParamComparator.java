/*
 * Orders request parameters for signing by comparing their GB2312 bytes.
 */
package com.dji.SettingUtil;

import java.util.Comparator;

public class ParamComparator implements Comparator {
    final CloudAuthClient client;

    protected ParamComparator(CloudAuthClient client) {
        this.client = client;
    }

    public int compareStrings(String first, String second) {
        int i = 0;
        try {
            // Decoding as ISO-8859-1 turns each byte into one char from 0 to 255, so compareTo
            // orders by unsigned byte value, which for ASCII matches plain string order. An
            // encoding error yields 0, as if the two were equal.
            i = new String(first.getBytes("GB2312"), "ISO-8859-1").compareTo(new String(second.getBytes("GB2312"), "ISO-8859-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareStrings((String)o1, (String)o2);
    }
}
