/*
 * Login modes accepted by submitLogin; login() always passes FormLogin.
 */
package com.dji.account;

public enum LoginType {
	FormLogin
}
