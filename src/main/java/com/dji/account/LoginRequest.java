/*
 * Sign-in POST: execute sends the form through CloudRequest and returns its answer, empty on
 * failure.
 */
package com.dji.account;

import com.dji.SettingUtil.CloudRequest;

/** The forum's sign-in POST. */
public class LoginRequest extends CloudRequest {
	public LoginRequest(LoginType type, String url, String data) {
		super(type, url, data);
	}

	public String execute() {
		return send();
	}
}
