/*
 * Collects device and app version details once at construction, then mails every regular file in
 * the crash log directory to a fixed mailbox and deletes those files after a successful send.
 * upload() builds one mixed MIME message: one attachment per log file, followed by a text part
 * holding the stored device details. It passes the message to sendEmail, which opens an
 * authenticated SMTP session over SSL. The uploading flag is set once a non-empty directory is
 * found and is cleared on both return paths after the send, so a call made while it is set returns
 * at once.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dji.frame.util.V_FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/*
 * 类说明 a)读程序启动和异常时产生的日志文件，将其以邮件的形式发送到开发者邮箱。
 */
public class LogUploader {
	/**
	 * Public and static, so a change here applies to every instance; sendEmail reads it as
	 * "mail.host" each time it sends.
	 */
	public static String mailhost = "smtp.gmail.com";
	private String mailName = "sender@mail.example";
	private String mailNameTo = "receiver@mail.example";
	private String mailPwd = "YOUR_MAIL_PASSWORD";
	/**
	 * Set just before the message is built and cleared after sendEmail returns, whether it
	 * succeeded or failed; upload() returns early while it is true.
	 */
	private boolean uploading = false;
	/**
	 * Stays empty until collectDeviceInfo runs; the constructor calls it, so each instance
	 * normally has the text before upload().
	 */
	private String deviceInfo = "";

	/**
	 * 提供发件邮箱的登录账号和密码
	 */
	public class PassAuthenticator extends Authenticator{
		/**
		 * The mail Session calls this when "mail.smtp.auth" is true; as an inner class it reads
		 * the outer instance's account fields at the moment of the call.
		 */
		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(mailName, mailPwd);
		}
	}
	
	/**
	 * Device details are captured only here, so later package or OS changes show up only if
	 * collectDeviceInfo is called again.
	 */
	public LogUploader(Context context){
		collectDeviceInfo(context);
	}

	/**
	 * 
	 * @Description: log上传到开发者的邮箱，发送成功后删除日志文件
	 */
	public void upload() {

		// Nothing is read or sent while another upload is flagged or when external storage is not
		// mounted.
		if (uploading || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		File dir = new File(CrashHandler.dirName);
		// A missing directory is created and the call returns, because a new directory cannot hold
		// any logs yet.
		if (!dir.exists()) {
			dir.mkdirs();
			return;
		}

		File[] files = dir.listFiles();
		if (files.length == 0)
			return;
		// The flag is set only after at least one directory entry is found, so empty directories
		// never block a later call.
		uploading = true;
		Log.d("", "mUploadLogThread upload start");

		// 这个集合对象是一个组合的多种对象，注意是"mixed"
		MimeMultipart allMultipart = new MimeMultipart("mixed");
		// Holds only files whose attachment part was built without error; only these are deleted
		// after a send, so a file that failed to attach stays for the next upload.
		List<File> attached = new ArrayList<File>();

		for (int i = 0; i < files.length; i++)// 以附件的形式发送
		{
			File file = files[i];
			// Subdirectories are skipped and never attached or deleted.
			if (!file.isFile())
				continue;

			MimeBodyPart attachPart = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(file);
			try {
				attachPart.setDataHandler(new DataHandler(fds));
				attachPart.setFileName(fds.getName());
				// 添加文件到"附件集合"中
				allMultipart.addBodyPart(attachPart);
				attached.add(file);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}

		// 添加内容信息
		MimeBodyPart attachPart = new MimeBodyPart();
		try {
			// The text part is added after all attachments. If every entry was a subdirectory, the
			// message still goes out with only this part, and nothing is deleted.
			attachPart.setText("机器信息:\n" + deviceInfo, "utf-8");
			allMultipart.addBodyPart(attachPart);
		} catch (MessagingException e1) {
			e1.printStackTrace();
		}

		boolean sendok = sendEmail(allMultipart);
		Log.d("", "mUploadLogThread send " + sendok);
		// On failure every log file is kept and the flag is cleared, so a later call retries with
		// the same files.
		if (!sendok) {
			uploading = false;
			Log.d("", "mUploadLogThread upload end");
			return;
		}

		// The attached files are deleted only after a confirmed send.
		for (File file : attached) {
			file.delete();
		}
		uploading = false;
		Log.d("", "mUploadLogThread upload end");
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		// Builds CRLF-terminated "KEY = value" lines, e.g. "MODEL = <model>\r\n", in three groups
		// separated by blank lines: hardware, build identity and OS version. The app version lines
		// are then added from PackageManager.
		StringBuffer deviceInfoSB = new StringBuffer();
		deviceInfoSB.append("\r\n");
		deviceInfoSB.append("MODEL = " + android.os.Build.MODEL + "\r\n");
		deviceInfoSB.append("DEVICE = " + android.os.Build.DEVICE + "\r\n");
		deviceInfoSB.append("BRAND = " + android.os.Build.BRAND + "\r\n");
		deviceInfoSB.append("PRODUCT = " + android.os.Build.PRODUCT + "\r\n");
		deviceInfoSB.append("MANUFACTURER = " + android.os.Build.MANUFACTURER + "\r\n");
		deviceInfoSB.append("HARDWARE = " + android.os.Build.HARDWARE + "\r\n");
		deviceInfoSB.append("\r\n");
		deviceInfoSB.append("USER = " + android.os.Build.USER + "\r\n");
		deviceInfoSB.append("TAGS = " + android.os.Build.TAGS + "\r\n");
		deviceInfoSB.append("SERIAL = " + android.os.Build.SERIAL + "\r\n");
		deviceInfoSB.append("CPU_ABI = " + android.os.Build.CPU_ABI + "\r\n");
		deviceInfoSB.append("CPU_ABI2 = " + android.os.Build.CPU_ABI2 + "\r\n");
		deviceInfoSB.append("\r\n");
		deviceInfoSB.append("SDK_INT = " + android.os.Build.VERSION.SDK_INT + "\r\n");
		deviceInfoSB.append("SDK_RELEASE = " + android.os.Build.VERSION.RELEASE + "\r\n");

		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is written as the literal text "null", so the line is
				// always present when package info was found.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfoSB.append("versionName = " + versionName + "\r\n");
				deviceInfoSB.append("versionCode = " + versionCode + "\r\n");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version lines are left out and the device lines are
			// still stored.
			e.printStackTrace();
		}

		deviceInfo = deviceInfoSB.toString();
	}

	/**
	 * 
	 * @Description: send email to the developer mailbox
	 */
	private boolean sendEmail(MimeMultipart allMultipart) {
		// Returns true unless any exception is thrown while the message is built or sent.
		boolean isSuccess = true;
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", mailhost);
		props.put("mail.smtp.auth", "true");
		// These four settings select implicit SSL on port 465 through the SSL socket factory, with
		// no fallback to a plain socket.
		props.put("mail.smtp.port","465");
		props.put("mail.smtp.socketFactory.port","465");
		props.put("mail.smtp.socketFactory.class","javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.socketFactory.fallback","false");//设置是否使用ssl安全连接 ---一般都使用
		// With "mail.smtp.quitwait" set to "false", closing the connection does not wait for the
		// server's reply to QUIT.
		props.setProperty("mail.smtp.quitwait", "false");

		Authenticator auth = new PassAuthenticator();
		// A new Session is made on each call, with PassAuthenticator supplying the account login.
		Session session = Session.getInstance(props, auth);
		try {
			InternetAddress fromAddr = new InternetAddress(mailName);
			InternetAddress toAddr = new InternetAddress(mailNameTo);

			// 根据session对象生成一个邮件消息对象
			MimeMessage message = new MimeMessage(session);
			// 设置邮件内容
			message.setContent(allMultipart);
			// The subject carries the device model, so reports from different devices can be told
			// apart.
			message.setSubject("(android)SampleApp-错误报告 "+"机型："+Build.MODEL);
			// 设置邮件发送者地址
			message.setSender(fromAddr);
			// 设置邮件接收方地址
			message.addRecipient(Message.RecipientType.TO, toAddr);

			// Connects, sends and closes in one call; any MessagingException from the server
			// reaches the catch below and makes the result false.
			Transport.send(message);
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
}
