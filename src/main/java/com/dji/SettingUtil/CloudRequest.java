/*
 * Builds one HTTP form POST from a URL and a content string and returns the trimmed UTF-8 answer.
 * Subclasses such as the sign-in and upload requests pass their own type enum and call send. Any
 * exception, from opening the connection to reading or decoding, turns into an empty string.
 */
package com.dji.SettingUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One form POST to the cloud: the content as the body, the answer's text back ("" on any failure,
 * never null).
 */
public class CloudRequest {
	final Enum<?> type;
	final String url;
	final String content;

	public CloudRequest(Enum<?> type, String url, String content) {
		this.type = type;
		this.url = url;
		this.content = content;
	}

	public String send() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body must be written before getInputStream, which sends the request and waits
			// for the answer.
			try (OutputStream out = con.getOutputStream()) {
				out.write(content.getBytes(StandardCharsets.UTF_8));
			}
			byte[] body;
			try (InputStream in = con.getInputStream()) {
				body = HttpUtil.readAll(in);
			}
			con.disconnect();
			return new String(body, StandardCharsets.UTF_8).trim();
		} catch (Exception e) {
			return "";
		}
	}
}
