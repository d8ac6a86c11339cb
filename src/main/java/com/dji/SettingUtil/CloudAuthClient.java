/*
 * Builds signed login and registration requests for a cloud account service and sends them on a
 * background task. Each request carries the user name, password, a timestamp in seconds and a
 * 20-character nonce. These four are sorted, joined with ampersands and signed by HmacSigner, and
 * the post body repeats them with the signature and fixed client fields. Login hashes the password
 * with NetUtil.md5 and adds is_md5=1, while registration sends it as given. The reply reaches the
 * app as a broadcast from CloudRequestTask.
 */
package com.dji.SettingUtil;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import news.NetUtil;

public class CloudAuthClient {
    protected HmacSigner signer;
    private final String signingKey = "YOUR_SIGNING_KEY";
    protected Context context;

    private String username;
    private String password;

    public CloudAuthClient(Context context) {
        this.context = context;
        this.signer = new HmacSigner(this);
    }

    /**
     * Seconds since the epoch, as a decimal string.
     */
    public String currentTimestamp() {
        return "" + System.currentTimeMillis() / 1000;
    }

    /**
     * Returns null for a length below 1. The 72-character alphabet lists the digits twice, so each
     * digit is drawn with chance 2/72 and each letter 1/72.
     */
    public String randomString(int l) {
        String randomString = null;
        Random random = null;
        char[] baseString = null;
        if (l >= 1) {
            randomString = "";
            if (randomString == "") {
                baseString = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                random = new Random();
            }

            char[] buf = new char[l];

            for (int i = 0; i < buf.length; i++)
                buf[i] = baseString[random.nextInt(baseString.length)];
            randomString = new String(buf);

            return randomString;
        }

        return randomString;
    }

    /**
     * URLEncoder writes a space as + and leaves * unchanged, so both are rewritten: "a b*" becomes
     * "a%20b%2A". On an encoding error the input is returned unchanged.
     */
    public String urlEncode(String paramString) {
        try {
            paramString = URLEncoder.encode(paramString, "utf-8").replaceAll("\\+", "%20").replaceAll("\\*", "%2A");
            return paramString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramString;
    }

    public void sendRequest(CloudRequestType reqType, String url,  String userName, String password) {

        password = NetUtil.md5(password);
        this.username = userName;
        this.password = password;

        String timestamp = currentTimestamp();
        String nonce = randomString(20);
        List<String> params = new ArrayList<String>();
        params.add("user=" + urlEncode(userName));
        params.add("password=" + urlEncode(password));
        params.add("timestamp=" + urlEncode(timestamp));
        params.add("nonce=" + urlEncode(nonce));

        // The signature is computed over the parameters in sorted order.
        Collections.sort(params, new ParamComparator(this));
        // After sorting, the parameters join as nonce=...&password=...&timestamp=...&user=..., and
        // the substring below drops the trailing ampersand.
        String actualParam = "";
        for (int i = 0; i < params.size(); i++) {
            if (!params.get(i).startsWith("password=")) {
                System.out.println(params.get(i));
            }
            actualParam += params.get(i) + "&";
        }
        actualParam = actualParam.substring(0, actualParam.length() - 1);


        String str = null;
        try {
            // Only these four parameters are signed; os_type, product and is_md5 are appended to
            // the body after signing.
            str = signer.sign(actualParam, signingKey);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // timestamp and nonce hold only letters and digits, so they go into the body unencoded yet
        // still match the signed text.
        String postContent = "user=" + urlEncode(userName) + "&" + "password=" + urlEncode(password) + "&" + "timestamp=" + timestamp + "&" + "nonce=" + nonce;
        postContent += "&" + "signature=" + str;
        postContent += "&" + "os_type=1" + "&" + "product=phantom2vision";
        postContent += "&" + "is_md5=1";

        CloudRequest rq;
        rq = new CloudRequest(reqType, url, postContent);

        CloudRequestTask asyncRequest = new CloudRequestTask(this);
        asyncRequest.execute(rq);

    }

    public void login(String userName, String password) {
        // The base URL comes from the server.url system property, with a built-in default.
        sendRequest(CloudRequestType.Login, System.getProperty("server.url", "https://auth.example") + "/ios/signin", userName, password);
    }

    /**
     * Same as sendRequest, except the password is neither hashed nor flagged with is_md5.
     */
    public void sendRequestVariant(CloudRequestType reqType, String url,  String userName, String password) {
        this.username = userName;
        this.password = password;

        String timestamp = currentTimestamp();
        String nonce = randomString(20);
        List<String> params = new ArrayList<String>();
        params.add("user=" + urlEncode(userName));
        params.add("password=" + urlEncode(password));
        params.add("timestamp=" + urlEncode(timestamp));
        params.add("nonce=" + urlEncode(nonce));


        Collections.sort(params, new ParamComparator(this));
        String actualParam = "";
        for (int i = 0; i < params.size(); i++) {
            if (!params.get(i).startsWith("password=")) {
                System.out.println(params.get(i));
            }
            actualParam += params.get(i) + "&";
        }
        actualParam = actualParam.substring(0, actualParam.length() - 1);


        String str = null;
        try {
            str = signer.sign(actualParam, signingKey);
        } catch (Exception e) {

            e.printStackTrace();
        }

        String postContent = "user=" + urlEncode(userName) + "&" + "password=" + urlEncode(password) + "&" + "timestamp=" + timestamp + "&" + "nonce=" + nonce;
        postContent += "&" + "signature=" + str;
        postContent += "&" + "os_type=1" + "&" + "product=phantom2vision";


        CloudRequest rq;
        rq = new CloudRequest(reqType, url, postContent);

        CloudRequestTask asyncRequest = new CloudRequestTask(this);
        asyncRequest.execute(rq);

    }

    public void register(String userName, String password) {
        sendRequestVariant(CloudRequestType.Register, System.getProperty("server.url", "https://auth.example") + "/ios/register", userName, password);
    }
}
