/*
 * Builds and sends the app's HTTP calls through the xUtils x.http() client and reports outcomes to
 * ResultCallback or FileCallback. POST requests get the shared device and session fields from
 * buildCommonParams merged in. They are then packed into one encrypted parameter, and the reply is
 * decrypted and parsed as CommonResponseBean before dispatch. GET requests go out with only the
 * caller's params. Both paths check connectivity, capture the URL and plain query string first,
 * and pass start and end times to logTiming. probeConnection is a separate blocking
 * HttpURLConnection check that reports a content length as JSON.
 */
package com.pelnotra.youngtunes.mvc.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.CommonResponseBean;
import com.pelnotra.youngtunes.mvc.model.ContentLengthBean;
import com.pelnotra.youngtunes.mvc.model.RequestLogBean;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.CryptoUtils;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.util.hasPendingAd;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import json.JsonUtils;
import json.NetworkChecker;
import json.ServerConfig;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApiClient {

    public static String apiVersion = "7";

    /**
     * Package-visible entry point for the request callbacks; it only forwards to logTiming.
     */
    static void logRequestTime(long startTime, long endTime, String url, String requestParam) {
        logTiming(startTime, endTime, url, requestParam);
    }

    // ==== copy string params into a map ====
    public static HashMap<String, String> toStringMap(RequestParams params) {
        // Flattens body params for encryption in requestPost; a later duplicate key overwrites an
        // earlier one, and a null value becomes the text "null" through string concatenation.
        HashMap<String, String> result = new HashMap<>();
        List<KeyValue> list = params.getBodyParams();
        for (KeyValue keyValue:list) {
            result.put(keyValue.key, keyValue.value+"");
        }
        return result;
    }

    /** GET请求下载文件 */
    public static void downloadFile(RequestParams RequestParams, final String outputPath, final FileCallback callback) {
        // The save path must be set before x.http().get runs, because xUtils writes the downloaded
        // body there and hands that File to onSuccess.
        RequestParams.setSaveFilePath(outputPath);
        Callback.ProgressCallback<File> callw = new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File r) {
                callback.onSuccess(r);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                callback.onFailed(throwable.toString());
            }
            // Only success and error reach the FileCallback, the error as throwable.toString().
            // Cancellation, start, waiting and progress are dropped, so a cancelled download
            // reaches neither onSuccess nor onFailed.
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }
            @Override
            public void onFinished() {

            }
            @Override
            public void onWaiting() {

            }
            @Override
            public void onStarted() {

            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        };
        x.http().get(RequestParams, callw);
    }

    /**
     * With the DataRepository flag on, a stored server URL wins and ApiConfig.configuredUrl() is
     * only the fallback. With it off, the separate default-URL preference is read instead, with
     * the same fallback.
     */
    public static String getServerUrl() {
        if(DataRepository.isFlagEnabled()) {
            return PrefsHelper.getString(App.getAppContext(), PrefKeys.serverUrl, ApiConfig.configuredUrl());
        }
        return getDefaultServerUrl();
    }

    public static String getDefaultServerUrl() {
        return  PrefsHelper.getString(App.getAppContext(), PrefKeys.defaultServerUrl, ApiConfig.configuredUrl());
    }

    /**
     * Returns -1 when the connection is null, the header is absent or empty, or its text is not a
     * valid long; e.g. a header of "2048" gives 2048, "abc" gives -1.
     */
    private static long getContentLength(HttpURLConnection conn) {
        long contentLength = -1;
        if (conn != null) {
            String contentLengthString = conn.getHeaderField(StringResolver.decode("", ""));
            if (contentLengthString != null && ! TextUtils.isEmpty(contentLengthString)) {
                try {
                    contentLength = Long.parseLong(contentLengthString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return contentLength;
    }



    /**joins query string from RequestParams */
    private static String buildQueryString(RequestParams requestParams) {
        // Joins body params as key=value pairs separated by &, with no leading separator: a=1 and
        // b=2 give "a=1&b=2", and an empty list gives an empty string. Nothing is URL-encoded; the
        // result feeds the timing logs and the failure record.
        StringBuffer sb = new StringBuffer();
        List<KeyValue> params = requestParams.getBodyParams();
        for (int i = 0; i < params.size(); i++) {
            KeyValue param = params.get(i);
            if (i != 0) {
                sb.append("&");
            }
            sb.append(param.key+"="+param.getValueStrOrEmpty());
        }
        return sb.toString();
    }

    public static Map<String, String> buildCommonParams() {
        // Each call rebuilds the map from preferences, package info and live device readings, so
        // values such as the time and battery level reflect the moment of the request.
        Map<String, String> result = new HashMap<>();

        // Unix time in whole seconds; the CryptoUtils.sign value is computed over this same
        // string, so both come from one t.
        String t = String.valueOf(System.currentTimeMillis()/1000);
        result.put(StringResolver.decode("", ""), com.pelnotra.youngtunes.util.CryptoUtils.sign(t));
        result.put(StringResolver.decode("", ""), t);
        result.put(StringResolver.decode("", ""), t);

        result.put(StringResolver.decode("", ""), StringResolver.decode("", ""));
        result.put(StringResolver.decode("", ""), AppInfoHelper.getVersionName(App.getContext())+"");
        result.put(StringResolver.decode("", ""), Build.VERSION.RELEASE);
        result.put(StringResolver.decode("", ""), AppInfoHelper.getScreenSize(App.getContext()));
        result.put(StringResolver.decode("", ""), AppInfoHelper.getAndroidId(App.getContext()));
        result.put(StringResolver.decode("", ""), AppUtils.getLocaleCountry(AppContext.getContext()));
        result.put(StringResolver.decode("", ""), AppInfoHelper.getLanguage2());
        
        result.put(StringResolver.decode("", ""), "72");
        result.put(StringResolver.decode("", ""), "1");
        // Integer division by 1000 turns the stored milliseconds into whole seconds, e.g. 5500
        // becomes 5.
        long timeStartedStored = AppUtils.getStoredLongSetting()/1000;
        result.put(StringResolver.decode("", ""), timeStartedStored+"");


        String storedDeviceId = PrefsHelper.getString(App.getContext(), PrefKeys.deviceId, "");
        result.put(StringResolver.decode("", ""), storedDeviceId);

        String storedDID = (String) PreferenceHelper.getValue(App.getContext(), StringResolver.decode("", ""), "");
        // Without a stored value the current time in milliseconds is sent in its place, so this
        // field changes on every call until one is saved.
        if (!TextUtils.isEmpty(storedDID)) {
            result.put(StringResolver.decode("", ""), storedDID);
        } else {
            result.put(StringResolver.decode("", ""), System.currentTimeMillis()+"");
        }
        String refchannel = PrefsHelper.getString(App.getAppContext(), PrefKeys.refChannel, "");
        result.put(StringResolver.decode("", ""), refchannel);

        if(AppUtils.isSimReady()) {
            result.put(StringResolver.decode("", ""), "1");
        } else {
            result.put(StringResolver.decode("", ""), "0");
        }
        result.put(StringResolver.decode("", ""), AppUtils.getBrand());
        result.put(StringResolver.decode("", ""), AppUtils.getModel());
        String deviceName = AppUtils.getDeviceName(App.getContext());
        result.put(StringResolver.decode("", ""), deviceName);

        String userToken = PrefsHelper.getString(AppContext.getContext(), PrefKeys.userToken, "");
        result.put(StringResolver.decode("", ""), userToken);

        // Read from the same preference and default as getSecondaryUrl, but without its flag
        // check, so it is sent even when the flag is off.
        String bindVersion = PrefsHelper.getString(App.getAppContext(), PrefKeys.secondaryUrl, CommonConstants.interstitialAdUrl);
        result.put(StringResolver.decode("", ""), bindVersion);

        // First install time is sent in seconds; if the package lookup throws, "0" is sent under
        // the same key so the field is never missing.
        try{
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppContext.getPackageName(),0);
            long time = pi.firstInstallTime/1000;
            result.put(StringResolver.decode("", ""), time+"");
        }catch(Exception e){
            result.put(StringResolver.decode("", ""), "0");
            e.printStackTrace();
        }

        // user uid (empty when not logged in)
        String cloudUid = UserSyncHelper.isLoggedIn()
                ? UserSyncHelper.getCurrentUid()
                : "";
        result.put(StringResolver.decode("", ""), cloudUid);

        // "1" when AdBrandManager reports unlocked features, otherwise "0".
        String vipStatus = AdBrandManager.getInstance().hasUnlockedFeatures() ? "1" : "0";
        result.put(StringResolver.decode("", ""), vipStatus);

        String screenSizeType = AppUtils.getScreenSizeType(App.getAppContext());
        result.put(StringResolver.decode("", ""), screenSizeType);

        result.put(StringResolver.decode("", ""), AppUtils.getTimeZoneOffset()+"");
        // Defaults to 1 when the preference was never written.
        int param = PrefsHelper.getInt(App.getContext(), PrefKeys.requestFlag, 1);
        result.put(StringResolver.decode("", ""), param+"");
        // These readings share one try block: the first that throws skips the rest of the block,
        // but fields already put stay in the map and the map is still returned.
        try {
            result.put(StringResolver.decode("", ""), ViewUtils.getScreenWidth()+"");
            result.put(StringResolver.decode("", ""), ViewUtils.getScreenHeight()+"");
            result.put(StringResolver.decode("", ""), hasPendingAd.getCarrier(App.getAppContext()));
            result.put(StringResolver.decode("", ""), hasPendingAd.getNetworkType(App.getAppContext()));
            result.put(StringResolver.decode("", ""), hasPendingAd.getBatteryLevel(App.getAppContext())+"");
            result.put(StringResolver.decode("", ""), hasPendingAd.getCpuAbi());
            result.put(StringResolver.decode("", ""), hasPendingAd.getFreeMemory()+"");
            // Sent as available/total in one string, e.g. "12/64" for the two returned values.
            result.put(StringResolver.decode("", ""), AppUtils.getAvailableStorage()+"/"+AppUtils.getTotalStorage());
        } catch (Exception e) {
            // ignored
        }

        return result;
    }

    /**
     * Returns an empty string while the DataRepository flag is off, otherwise the stored secondary
     * URL with CommonConstants.interstitialAdUrl as fallback.
     */
    public static String getSecondaryUrl() {
        if(DataRepository.isFlagEnabled()) {
            return PrefsHelper.getString(App.getAppContext(), PrefKeys.secondaryUrl, CommonConstants.interstitialAdUrl);
        }
        return "";
    }

    public static RequestParams addCommonParams(RequestParams params) {

        // The map is a HashMap, so the fields are appended in no fixed order.
        Map<String, String> map = buildCommonParams();

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // if param value exists, don't cover
            try {
                // For this one key, a value the caller already set is kept when its first entry is
                // non-empty and not "0"; e.g. a caller-supplied 42 stays, while a caller-supplied
                // 0 still gets the common value added.
                if (TextUtils.equals((String)entry.getKey(), StringResolver.decode("", ""))) {
                    List<KeyValue> mTimestampList = params.getParams(StringResolver.decode("", ""));
                    if (mTimestampList != null && ! mTimestampList.isEmpty()) {
                        if (!TextUtils.isEmpty(mTimestampList.get(0).value.toString()) && !TextUtils.equals(mTimestampList.get(0).value.toString(), "0")) {
                            continue;
                        }
                    }
                }
            } catch (Exception e) {

            }

            params.addParameter((String)entry.getKey(), entry.getValue());
        }

        // Returns the same object it was given, now carrying the extra params.
        return params;
    }

    /** GET请求 */
    public static void requestGet(RequestParams requestParams, final ResultCallback callback, String resultServerUrl) {
        // URL and query string are captured before sending and before the connectivity check, for
        // the timing logs.
        final String url = getRequestUrl(requestParams);
        final String param = buildQueryString(requestParams);
        final long startTime = System.currentTimeMillis();
        requestParams.setConnectTimeout(10000);
        // Offline, the callback at once gets code -2 with resolved string 334 and no request is
        // sent; later transport errors use the same -2.
        if (!NetworkChecker.isConnected()) {
            callback.onSuccess(-2 , StringResolver.getInstance().resolve(334));
            return;
        }

        Callback.CommonCallback<String> callw = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                final long endTime = System.currentTimeMillis();

                logRequestTime(startTime, endTime, url, param);

                try {
                    // An empty body is reported as code 0 with "no_result"; a non-empty body is
                    // passed on unparsed with code 200 through callback.onFailure.
                    if (TextUtils.isEmpty(result)) {
                        callback.onSuccess(0, "no_result");
                        return;
                    }

                    callback.onFailure(200, result);
                    return;

                } catch (Exception e) {
                    // DetailedResultCallback implementations also receive the raw body; plain
                    // callbacks get only code -1 and the exception text.
                    if (callback instanceof DetailedResultCallback) {
                        ((DetailedResultCallback) callback).onResultWithMessage(-1, e.toString(), result);
                    } else {
                        callback.onSuccess(-1, e.toString());
                    }
                    // A failure record with URL, query, body, error and both times is built and
                    // serialized by JsonUtils.toJson.
                    RequestLogBean log = new RequestLogBean();
                    log.url = url;
                    log.requestParam = param;
                    log.result = result;
                    log.errorMsg = e.toString();
                    log.startTime = startTime+"";
                    log.endTime = System.currentTimeMillis()+"";
                    JsonUtils.toJson(log);
                    return;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Transport errors map to -2, the same code as the offline case, and
                // DetailedResultCallback gets "exp" as the body; timing is logged after the
                // callback runs.
                if (callback instanceof DetailedResultCallback) {
                    ((DetailedResultCallback) callback).onResultWithMessage(-2, throwable.toString(), "exp");
                } else {
                    callback.onSuccess(-2, throwable.toString());
                }
                final long endTime = System.currentTimeMillis();

                logRequestTime(startTime, endTime, url, param);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        x.http().request(HttpMethod.GET, requestParams, callw);
    }

    private static String getRequestUrl(RequestParams requestParams) {
        return requestParams.getUri();
    }

    /** POST请求 */
    public static void requestPost(final RequestParams requestParams, final ResultCallback callback, String resultServerUrl) {
        // Common fields are merged into the caller's own RequestParams object, so the caller's
        // instance changes too.
        RequestParams params = addCommonParams(requestParams);

        // URL and plain query string are taken before encryption, so timing logs show the
        // unencrypted fields.
        final String url = getRequestUrl(params);
        final String param = buildQueryString(params);
        final long startTime = System.currentTimeMillis();

        // encrypt all params into a single POST parameter
        String encodedParam = CryptoUtils.encrypt(CryptoUtils.encodeParams(toStringMap(params)).getBytes(), CommonConstants.proAdUrl);
        // A fresh request to the same URL carries only the encrypted blob under a single key;
        // every original param, common or caller-supplied, lives inside it.
        params = new RequestParams(url);
        params.addParameter(StringResolver.decode("", ""), encodedParam);
        // Connect timeout is 5 seconds here against 10 in requestGet.
        params.setConnectTimeout(5000);
        // Connectivity is checked only after the common fields are built and encrypted; an offline
        // call still gets -2 with nothing sent.
        if (!NetworkChecker.isConnected()) {
            callback.onSuccess(-2 , StringResolver.getInstance().resolve(334));
            return;
        }
        Callback.CommonCallback<String> callw = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                final long endTime = System.currentTimeMillis();

                logRequestTime(startTime, endTime, url, param);
                // The response key is derived from "72" and cut to its first 16 characters, so
                // deriveKey must return at least 16. Key derivation and decryption run outside the
                // try, so their exceptions never reach the -1 path.
                String secret = CryptoUtils.deriveKey("72");
                // decrypt server response
                String content = CryptoUtils.decrypt(result, secret.substring(0, 16));
                try {
                    // A parse failure, or a null bean reaching response.status, lands in the catch
                    // and is reported as -1, with the still-encrypted body for
                    // DetailedResultCallback.
                    CommonResponseBean response = JsonUtils.fromJson(content, CommonResponseBean.class);
                    // Status 200 passes the whole decrypted JSON to callback.onFailure; any other
                    // status passes the server's msg, plus the body for DetailedResultCallback.
                    if (response.status == 200) {
                        callback.onFailure(response.status, content);
                    } else {
                        if (callback instanceof DetailedResultCallback) {
                            ((DetailedResultCallback) callback).onResultWithMessage(response.status, response.msg, content);
                        } else {
                            callback.onSuccess(response.status, response.msg);
                        }
                    }
                    return;
                } catch (Exception e) {
                    if (callback instanceof DetailedResultCallback) {
                        ((DetailedResultCallback) callback).onResultWithMessage(-1, e.toString(), result);
                    } else {
                        callback.onSuccess(-1, e.toString());
                    }
                    return;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (callback instanceof DetailedResultCallback) {
                    ((DetailedResultCallback) callback).onResultWithMessage(-2, throwable.toString(), "exp");
                } else {
                    callback.onSuccess(-2, throwable.toString());
                }
                final long endTime = System.currentTimeMillis();

                logRequestTime(startTime, endTime, url, param);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        };
        x.http().request(HttpMethod.POST, params, callw);
    }

    public static String probeUrl(String url) {
        return probeConnection(ServerConfig.baseUrl, url);
    }

    /**
     * Blocks on the network until the response or a 5-second timeout, so on Android it needs a
     * background thread.
     */
    public static String probeConnection(String baseUrl, String url) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            URL httpUrl = new URL(url);

            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestProperty(StringResolver.decode("", ""), StringResolver.decode("", ""));
            conn.setUseCaches(false);
            // Same-protocol redirects are followed, so status and length come from the final
            // response.
            conn.setInstanceFollowRedirects(true);
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            int respCode = conn.getResponseCode();
            // Only HTTP 200 yields JSON with the content length, which is -1 when getContentLength
            // finds no usable header; any other status or exception returns an empty string.
            if (respCode == 200) {
                long len = getContentLength(conn);
                ContentLengthBean bean = new ContentLengthBean();
                bean.contentLength = len;

                result = JsonUtils.toJson(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }  finally {
            // Disconnect runs on every path, including after a failed getResponseCode.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static void logTiming(long startTime, long endTime, String url, String requestParam) {
        // Elapsed time is passed in seconds with fractions, e.g. start 1000 and end 3350 give
        // 2.35.
        EventReporter.noopTriple(url, requestParam, TextFormatter.format("", ((endTime - startTime) / 1000.0)));
    }
}
