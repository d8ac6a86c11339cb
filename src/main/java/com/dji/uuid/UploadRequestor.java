package com.dji.uuid;

import com.dji.SettingUtil.CloudRequest;

/** The upload POST of a camera-use or flight record. */
public class UploadRequestor extends CloudRequest {
	public enum Type {
		Camera, FlyGpsRecord
	}

	public UploadRequestor(Type type, String url, String data) {
		super(type, url, data);
	}

	public String submit() {
		return send();
	}
}
