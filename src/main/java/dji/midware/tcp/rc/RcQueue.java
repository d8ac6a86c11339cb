/*
 * Holds a lazily created shared queue; close destroys it so the next getinstance builds a new one.
 */
package dji.midware.tcp.rc;

import dji.midware.tcp.Queue;

class RcQueue extends Queue {
	private static RcQueue instance = null;

	public static void close() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
	}

	public static RcQueue getinstance() {
		if (instance == null) {
			instance = new RcQueue();
		}
		return instance;
	}
}
