/*
 * Collects device and app details once at construction, then mails every file in the crash report
 * directory as attachments of one SMTP message, with those details as the body. sendPendingReports
 * builds the multipart and hands it to send. It empties the directory only when send returns true,
 * so the files stay for the next call after a failure. Credentials reach the mail session through
 * SmtpAuthenticator, which reads the sender address and password fields directly.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.dji.util2.FileUtils;

public class BugReporter {
	/**
	 * Read once when the class loads, so a later change to the mail.smtp.host system property does
	 * not affect this process.
	 */
	public static String SMTP_HOST = System.getProperty("mail.smtp.host", "smtp.gmail.com");

	static String SMTP_PORT = System.getProperty("mail.smtp.port", "465");

	/**
	 * Package-private together with password so SmtpAuthenticator can read them as the login.
	 */
	String fromAddress = "crash.sender@mail.example";

	private String toAddress = "bug.reports@mail.example";

	String password = "YOUR_SMTP_PASSWORD";

	/**
	 * Set while a pass of sendPendingReports is running, so a call that arrives during the pass
	 * returns at once.
	 */
	private boolean sending = false;

	private String deviceInfo = "";

	public BugReporter(Context context) {
		super();
		collectDeviceInfo(context);
	}

	/**
	 * Uses implicit TLS: the SSL socket factory on the SMTP port (465 by default) with fallback
	 * off, so a failed handshake aborts rather than continuing in plain text. quitwait false lets
	 * the send return without waiting for the server's reply to QUIT. Any exception is printed and
	 * turned into false.
	 */
	private boolean send(MimeMultipart parts) {
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", SMTP_HOST);
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.port", SMTP_PORT);
		props.put("mail.smtp.socketFactory.port", SMTP_PORT);
		props.put("mail.smtp.socketFactory.class",
				"javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.socketFactory.fallback", "false");
		props.setProperty("mail.smtp.quitwait", "false");

		Session session = Session.getInstance(props, new SmtpAuthenticator(this));
		try {
			InternetAddress from = new InternetAddress(fromAddress);// 自己的邮箱地址
			InternetAddress to = new InternetAddress(toAddress);// 管理邮箱地址
			MimeMessage message = new MimeMessage(session);
			message.setContent(parts);
			message.setSubject("(android)SkyView-错误报告 机型："
					+ android.os.Build.MODEL);
			message.setSender(from);
			message.addRecipient(Message.RecipientType.TO, to);
			Transport.send(message);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void sendPendingReports() {
		if (sending) {
			return;
		}
		// Reports live on external storage, so nothing is attempted unless it is mounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		File f = new File(ReportPaths.reportDir);
		// A missing directory is created and the pass ends, since it can hold nothing to send yet.
		if (!f.exists()) {
			f.mkdirs();
			return;
		}
		File[] subs = f.listFiles();
		if (subs.length == 0) {
			return;
		}
		sending = true;
		MimeMultipart parts = new MimeMultipart("mixed");// 附件 multipart object
		for (int i = 0; i < subs.length; i++) {
			File file = subs[i];
			// Subdirectories are skipped; if only those exist, the message still goes out with
			// just the device-info body.
			if (!file.isFile()) {
				// 仅仅处理文件
				continue;
			}
			// 创建并添加附件
			MimeBodyPart part = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(file);
			try {
				part.setDataHandler(new DataHandler(fds));
				part.setFileName(fds.getName());
				parts.addBodyPart(part);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
		// 添加正文内容
		MimeBodyPart part = new MimeBodyPart();
		try {
			part.setText("机器信息:\n" + deviceInfo, "utf-8");
			parts.addBodyPart(part);
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		if (send(parts)) {
			try {
				FileUtils.clearDirectory(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		sending = false;
	}

	/**
	 * Builds CRLF-terminated "KEY = value" lines, separated into groups by blank lines: hardware
	 * identity, build and CPU fields, OS version, then the app's versionName and versionCode. A
	 * null versionName is written as the text "null". If the package lookup fails, both version
	 * lines are left out.
	 */
	public void collectDeviceInfo(Context ctx) {
		// 收集设备参数信息
		StringBuffer deviceInfo = new StringBuffer();
		deviceInfo.append("\r\n");
		deviceInfo.append("MODEL = " + android.os.Build.MODEL + "\r\n");
		deviceInfo.append("DEVICE = " + android.os.Build.DEVICE + "\r\n");
		deviceInfo.append("BRAND = " + android.os.Build.BRAND + "\r\n");
		deviceInfo.append("PRODUCT = " + android.os.Build.PRODUCT + "\r\n");
		deviceInfo.append("MANUFACTURER = "
				+ android.os.Build.MANUFACTURER + "\r\n");
		deviceInfo.append("HARDWARE = " + android.os.Build.HARDWARE + "\r\n");

		deviceInfo.append("\r\n");
		deviceInfo.append("USER = " + android.os.Build.USER + "\r\n");
		deviceInfo.append("TAGS = " + android.os.Build.TAGS + "\r\n");
		deviceInfo.append("SERIAL = " + android.os.Build.SERIAL + "\r\n");
		deviceInfo.append("CPU_ABI = " + android.os.Build.CPU_ABI + "\r\n");
		deviceInfo.append("CPU_ABI2 = " + android.os.Build.CPU_ABI2 + "\r\n");

		deviceInfo.append("\r\n");
		deviceInfo.append("SDK_INT = " + android.os.Build.VERSION.SDK_INT
				+ "\r\n");
		deviceInfo.append("SDK_RELEASE = " + android.os.Build.VERSION.RELEASE
				+ "\r\n");

		try {

			PackageManager pm = ctx.getPackageManager();

			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.append("versionName = " + versionName + "\r\n");
				deviceInfo.append("versionCode = " + versionCode + "\r\n");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		this.deviceInfo = deviceInfo.toString();
	}
}
