/*
 * Supplies the BugReporter's sender address and password as the SMTP login whenever the mail
 * session asks for credentials.
 */
package com.utils;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SmtpAuthenticator extends Authenticator {// 认证类
	final BugReporter reporter;

	public SmtpAuthenticator(BugReporter reporter) {
		super();
		this.reporter = reporter;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(reporter.fromAddress,
				reporter.password);

	}
}
