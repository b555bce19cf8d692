/*
 * Performs HTTPS requests for the extractor library and returns each result as a Response holding
 * status code, message, headers, body text and final URL. Callers share one lazily created
 * instance, and a process-wide cookie string, when non-empty, is attached by readResponse and
 * readPostResponse. Both get overloads and request without a payload open a connection with the
 * host name verifier and hand it to readResponse, while postRequest and request with a payload go
 * through readPostResponse. execute builds its connection from a Request itself and adds neither
 * the verifier nor the cookie. trustAllCertificates replaces the default socket factory, so it
 * takes effect only for connections opened after it runs.
 */
package com.pelnotra.youngtunes.newplayer;

import com.pelnotra.youngtunes.newplayer.util.InterruptionUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.localization.Localization;

public class HttpDownloader extends Downloader {

    /**
     * Agent string sent by readResponse and readPostResponse; execute uses the Firefox 68 string
     * instead.
     */
    public static final String FIREFOX_43_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:43.0) Gecko/20100101 Firefox/43.0";
    /**
     * Shared by every caller in the process; an empty value means no cookie property is added to a
     * request.
     */
    private static String cookie = "";
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static HttpDownloader instance = null;
    private static final String FIREFOX_68_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0";
    private static final String EMPTY_VALUE = "";
    // Checks the host name the same way the platform's default verifier does
    public static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


    public Localization localization;
    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private HttpDownloader() {
    }

    public static synchronized String getCookie() {
        return cookie;
    }

    /**
     * The first caller creates the instance while holding the class lock, and the inner null check
     * stops a second thread that waited on that lock from making another; later calls return it
     * without locking.
     */
    public static HttpDownloader getInstance() {
        if (instance == null) {
            synchronized (HttpDownloader.class) {
                if (instance == null) {
                    instance = new HttpDownloader();
                }
            }
        }
        return instance;
    }
    public static synchronized void setCookie(String cookie) {
        HttpDownloader.cookie = cookie;
    }

    /**
     * setRequestProperty replaces earlier values, and execute calls this before copying the
     * Request's headers, so a Request header with the same name overrides these defaults.
     */
    private void setDefaultHeaders(final URLConnection connection) {
        connection.setRequestProperty(StringResolver.resolve("", ""), FIREFOX_68_USER_AGENT);
        connection.setRequestProperty(StringResolver.resolve("", ""), EMPTY_VALUE);
    }
    /**
     * Body lines are appended with no separator, because readLine drops line terminators, so a
     * body of "a\nb" comes back as "ab". An interruption becomes InterruptedIOException, status
     * 429 becomes ReCaptchaException, and any other failure becomes an IOException whose message
     * is the code and message, for example "404 Not Found"; getResponseCode can itself throw when
     * no response arrived, and that exception then escapes instead.
     */
    private static Response readResponse(final HttpsURLConnection con) throws IOException, ReCaptchaException {
        StringBuilder builder = new WeakReference<>(new StringBuilder(1024 * 1024)).get();//hold 1mb.
        BufferedReader in = null;

        try {
            // 30 * 1000 ms is 30 seconds; these must be set before the connection is made, which
            // happens at getInputStream.
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestMethod(StringResolver.resolve("", ""));
            con.setRequestProperty(StringResolver.resolve("", ""), FIREFOX_43_USER_AGENT);
            if (getCookie().length() > 0) {
                con.setRequestProperty(StringResolver.resolve("", ""), getCookie());
            }

            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }

            // The status is read after the body has been consumed, when the response is already
            // available.
            return new Response(con.getResponseCode(), con.getResponseMessage(), con.getHeaderFields(), builder.toString(), con.getURL().toString());

        } catch (Exception e) {
            // Checked first so a cancelled thread is reported as an interruption and not as an
            // HTTP failure.
            if (InterruptionUtil.isInterruption(e))
                throw new InterruptedIOException(e.getMessage());
            else if (con.getResponseCode() == 429)
                throw new ReCaptchaException(StringResolver.resolve("", "") + e.getMessage(), "");

            con.getHeaderFields();
            throw new IOException(con.getResponseCode() + " " + con.getResponseMessage(), e);
        } finally {
            if (in != null) {
                // Closing the reader also closes the connection's input stream.
                in.close();
            }
        }
    }

    /**
     * Unlike readResponse this uses addRequestProperty, which appends, so a same-named header
     * already added by postRequest is kept alongside the agent and cookie values. A null postData
     * sends no body bytes, though the output stream is still opened and closed. Errors are mapped
     * exactly as in readResponse.
     */
    private static Response readPostResponse(final HttpsURLConnection con, String postData) throws IOException, ReCaptchaException {
        StringBuilder builder = new WeakReference<>(new StringBuilder(1024 * 1024)).get();//hold 1mb.
        BufferedReader in = null;
        try {
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestMethod(StringResolver.resolve("", ""));
            con.addRequestProperty(StringResolver.resolve("", ""), FIREFOX_43_USER_AGENT);

            if (getCookie().length() > 0) {
                con.addRequestProperty(StringResolver.resolve("", ""), getCookie());
            }

            final DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            if (postData != null) {
                // writeBytes keeps only the low eight bits of each char.
                wr.writeBytes(postData);
            }
            // The body is flushed and the stream closed before the response is read, so the whole
            // request has been sent first.
            wr.flush();
            wr.close();
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));

            String line;

            while ((line = in.readLine()) != null) {
                builder.append(line);
            }

            return new Response(con.getResponseCode(), con.getResponseMessage(), con.getHeaderFields(), builder.toString(), con.getURL().toString());

        } catch (Exception e) {
            if (InterruptionUtil.isInterruption(e))
                throw new InterruptedIOException(e.getMessage());
            else if (con.getResponseCode() == 429)
                throw new ReCaptchaException(StringResolver.resolve("", "") + e.getMessage(), "");

            con.getHeaderFields();
            throw new IOException(con.getResponseCode() + " " + con.getResponseMessage(), e);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
    /**
     * Every certificate check is passed to the platform's default trust manager, so a chain that
     * the platform rejects still throws and fails the handshake.
     */
    public static void trustAllCertificates() {
        // Create a trust manager that validates certificate chains as the platform's default one does
        TrustManager[] trustManagers = new TrustManager[]{
                new X509TrustManager() {
                    // A new factory is built for each check; init with a null KeyStore makes it
                    // use the platform's default trust store, and the first manager it returns is
                    // taken as the X509 one.
                    private X509TrustManager platformTrustManager() throws CertificateException {
                        try {
                            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                            factory.init((KeyStore) null);
                            return (X509TrustManager) factory.getTrustManagers()[0];
                        } catch (GeneralSecurityException e) {
                            // Wrapping the setup failure as CertificateException makes the
                            // handshake fail rather than accept the chain.
                            throw new CertificateException(e);
                        }
                    }
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // Reports no accepted issuers.
                        return new X509Certificate[0];
                    }
                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        platformTrustManager().checkClientTrusted(certs, authType);
                    }
                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        platformTrustManager().checkServerTrusted(certs, authType);
                    }
                }
        };
        // Install the checking trust manager
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance(StringResolver.resolve("", ""));
            sc.init(null, trustManagers, new SecureRandom());
            // Only HttpsURLConnection objects created after this call take the new factory;
            // connections already open keep theirs.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // On failure the trace is printed and the previous default factory stays in place.
            e.printStackTrace();
        }

    }

    /**
     * Each map entry is added before readPostResponse adds its agent and cookie properties; a null
     * map throws NullPointerException at keySet.
     */
    public Response postRequest(String siteUrl, HashMap<String, String> sendData, String postPayload) throws IOException, ReCaptchaException {
        HttpsURLConnection con = (HttpsURLConnection) new URL(siteUrl).openConnection();
        con.setHostnameVerifier(HOSTNAME_VERIFIER);

        for(String key : sendData.keySet())
            con.addRequestProperty(key, sendData.get(key));

        return readPostResponse(con, postPayload);
    }

    @Override
    public Response execute(@Nonnull Request request) throws IOException, ReCaptchaException {
        final String httpMethod = request.httpMethod();
        final String siteUrl = request.url();
        final Map<String, List<String>> headers = request.headers();
        final byte[] dataToSend = request.dataToSend();
        final Localization localization = request.localization();

        HttpsURLConnection con = (HttpsURLConnection) new URL(siteUrl).openConnection();
        con.setConnectTimeout(30 * 1000);
        con.setReadTimeout(30 * 1000);
        con.setRequestMethod(httpMethod);

        setDefaultHeaders(con);

        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            String headerName = header.getKey();
            List<String> headerValueList = header.getValue();

            // For several values the property is first cleared with null, removing any default set
            // above, and each value is then added; for example ["a", "b"] sends both. An empty
            // list leaves the property untouched.
            if (headerValueList.size() > 1) {
                con.setRequestProperty(headerName, null);
                for (String headerValue : headerValueList) {
                    con.addRequestProperty(headerName, headerValue);
                }
            } else if (headerValueList.size() == 1) {
                con.setRequestProperty(headerName, headerValueList.get(0));
            }
        }

        OutputStream outputStream = null;
        InputStreamReader in = null;
        try {
            // A body is written only when non-empty, and it must be written before getInputStream
            // sends the request; the length property is the byte count in decimal, for example 512
            // bytes gives "512".
            if (null != dataToSend && dataToSend.length > 0) {
                con.setDoOutput(true);
                con.setRequestProperty(StringResolver.resolve("", ""), dataToSend.length + "");
                outputStream = con.getOutputStream();
                outputStream.write(dataToSend);
            }

            in = new InputStreamReader(con.getInputStream());

            StringBuilder response = new StringBuilder();
            int readByte = 0;
            char[] buffer = new char[32 * 1024];

            // read returns -1 at end of stream; only the readByte chars actually filled are
            // appended.
            while (-1 != (readByte = in.read(buffer)))
                response.append(buffer, 0, readByte);

            return new Response(con.getResponseCode(), con.getResponseMessage(), con.getHeaderFields(), response.toString(), con.getURL().toString());
        } catch (Exception e) {
            int responseCode = con.getResponseCode();
            // 429 is raised as ReCaptchaException carrying the site URL; -1 means no valid HTTP
            // status could be read, so there is no response to return and an IOException is
            // thrown.
            if (responseCode == 429)
                throw new ReCaptchaException(StringResolver.resolve("", "") + e.getMessage(), siteUrl);
            else if (responseCode == -1)
                throw new IOException(StringResolver.resolve("", ""), e);
            else
                return new Response(responseCode, con.getResponseMessage(), con.getHeaderFields(), null, con.getURL().toString());
        } finally {
            // The output stream is opened only when a body was sent, so it can still be null here.
            if (null != outputStream)
                outputStream.close();

            if (null != in)
                in.close();
        }
    }

    @Override
    public Response get(String siteUrl, @Nullable Localization localization) throws IOException, ReCaptchaException {
        HttpsURLConnection con = (HttpsURLConnection) new URL(siteUrl).openConnection();
        con.setHostnameVerifier(HOSTNAME_VERIFIER);
        return readResponse(con);
    }

    @Override
    public Response get(String siteUrl) throws IOException, ReCaptchaException {
        HttpsURLConnection con = (HttpsURLConnection) new URL(siteUrl).openConnection();
        con.setHostnameVerifier(HOSTNAME_VERIFIER);
        return readResponse(con);
    }

    /**
     * Sends {@code payload} to {@code siteUrl} with the headers of the JSON object {@code headerJson};
     * a GET when there is no payload.
     */
    public Response request(String siteUrl, String headerJson, String payload) throws IOException, ReCaptchaException {
        // Each top-level member of the JSON object becomes one header, its value taken with
        // getAsString; for example {"Accept":"text/html"} gives Accept: text/html. Input that is
        // not a JSON object makes getAsJsonObject throw.
        HashMap<String, String> headers = new HashMap<>();
        if (headerJson != null && !headerJson.isEmpty()) {
            com.google.gson.JsonObject object = new com.google.gson.JsonParser().parse(headerJson).getAsJsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> entry : object.entrySet()) {
                headers.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        // A null or empty payload skips postRequest and falls through to readResponse.
        if (payload != null && !payload.isEmpty()) {
            return postRequest(siteUrl, headers, payload);
        }
        HttpsURLConnection con = (HttpsURLConnection) new URL(siteUrl).openConnection();
        con.setHostnameVerifier(HOSTNAME_VERIFIER);
        // These are added first, so readResponse's setRequestProperty calls replace any header
        // here with the same name as its agent or cookie property.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            con.addRequestProperty(header.getKey(), header.getValue());
        }
        return readResponse(con);
    }
}
