/*
 * Keeps one static map, shared by the whole package, from parameter index to the last int set for
 * it. get returns 0 for an index never set or since cleared, so a stored zero looks the same as a
 * missing entry.
 */
package dji.midware.tcp.rc;

import dji.midware.util.BytesUtil;

import java.util.HashMap;

class DataMap {
	private static HashMap<Integer, Integer> dataMap = new HashMap<Integer, Integer>();

	protected static void set(byte index, byte[] data) {
		Integer key = BytesUtil.getInt(index);
		Integer value = BytesUtil.getInt(data);
		dataMap.put(key, value);
	}

	protected static int get(byte index) {
		Integer key = BytesUtil.getInt(index);
		Integer item = dataMap.get(key);
		return  (item == null) ? 0 : item;
	}
	protected static int[] get(byte[] keys) {
		int[] result = new int[keys.length];
		for (int i = 0; i < keys.length; i++) {
			result[i] = get(keys[i]);
		}
		return result;
	}

	protected static void clear() {
		dataMap.clear();
	}

}
