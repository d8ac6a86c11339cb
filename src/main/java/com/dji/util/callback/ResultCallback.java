/*
 * Receives a single untyped result object when an operation finishes.
 */
package com.dji.util.callback;

public interface ResultCallback {
	void onResult(Object obj);
}
