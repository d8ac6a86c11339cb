package dji.midware.camera;

import dji.midware.transport.CallbackRegistry;

/**
 * Lazily created singleton with no locking: the registry of the camera link's synchronous
 * replies.
 */
class ActiveClient extends CallbackRegistry {
	private static ActiveClient instance = null;

	public ActiveClient() {
	}

	public static ActiveClient getInstance() {
		if (instance == null) {
			instance = new ActiveClient();
		}
		return instance;
	}
}
