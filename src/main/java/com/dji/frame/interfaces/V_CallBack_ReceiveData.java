package com.dji.frame.interfaces;

/** Receives a result of an asynchronous call. */
public interface V_CallBack_ReceiveData {
	void exec(Object data);
}
