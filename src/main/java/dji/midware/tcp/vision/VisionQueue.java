/*
 * Keeps one lazily created VisionQueue shared through getinstance; close destroys it and clears
 * the field, so the next getinstance builds a new one.
 */
package dji.midware.tcp.vision;

import dji.midware.tcp.Queue;

class VisionQueue extends Queue {
	private static VisionQueue instance = null;

	public VisionQueue() {
	}

	public static void close() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
	}

	public static VisionQueue getinstance() {
		if (instance == null) {
			instance = new VisionQueue();
		}
		return instance;
	}
}
