/*
 * Notified when an action finishes, with no result value.
 */
package com.dji.util.callback;

public interface ActionCallback {
	void onComplete();
}
