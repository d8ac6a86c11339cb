/*
 * Checks that a crash log waiting in the report folder is mailed as an attachment and then
 * deleted. Before each test a GreenMail SMTPS server with authentication off starts on a free
 * local port, the JVM's default SSL context is swapped for one that accepts the server's own
 * certificate, and BugReporter's static host and port are pointed at it. After each test the saved
 * context is restored and the server stops.
 */
package com.utils;

import android.os.Environment;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.security.Security;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static org.junit.Assert.assertEquals;

/**
 * With Conscrypt off, the JDK's own TLS provider makes the connection, so the security property
 * and the default context set below apply to it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BugReporterTest {
    private GreenMail mail;
    private SSLContext systemDefault;

    @Before
    public void mailServer() throws Exception {
        // the app's mail library asks for TLSv1, which this JDK turns off by default
        Security.setProperty("jdk.tls.disabledAlgorithms",
                Security.getProperty("jdk.tls.disabledAlgorithms").replaceAll("TLSv1(\\.1)?,\\s*", ""));
        // Port 0 lets the system pick a free port, which is read back for SMTP_PORT below.
        mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        // the test server's certificate is its own
        systemDefault = SSLContext.getDefault();
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String type) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        SSLContext.setDefault(trusting);
        // BugReporter keeps host and port as static Strings, so they must be set before any send.
        BugReporter.SMTP_HOST = "127.0.0.1";
        BugReporter.SMTP_PORT = String.valueOf(mail.getSmtps().getPort());
    }

    @After
    public void stop() {
        SSLContext.setDefault(systemDefault);
        // mail stays null if @Before failed before creating it.
        if (mail != null) mail.stop();
    }

    @Test
    public void aPendingReportIsMailedWithItsAttachmentAndTheFolderEmptied() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File reports = new File(ReportPaths.reportDir);
        // mkdirs returns without error when the folder already exists.
        reports.mkdirs();
        try (FileWriter out = new FileWriter(new File(reports, "crash-1.log"))) {
            out.write("java.lang.IllegalStateException: boom");
        }
        // The assertions read the server at once, so they rely on the send having finished when
        // this call returns.
        new BugReporter(RuntimeEnvironment.getApplication()).sendPendingReports();

        MimeMessage[] received = mail.getReceivedMessages();
        assertEquals(1, received.length);
        Multipart parts = (Multipart) received[0].getContent();
        assertEquals("crash-1.log", parts.getBodyPart(0).getFileName());
        // The mailed log was deleted, which leaves the folder empty.
        assertEquals(0, reports.list().length);
    }
}
