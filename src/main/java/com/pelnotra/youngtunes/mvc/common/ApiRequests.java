/*
 * Builds the app's server requests and sends them. Each static method collects its arguments,
 * along with stored settings, device facts and account ids where it needs them, into a new xUtils
 * RequestParams. It points that at ApiClient's server URL plus a path and hands it to
 * ApiClient.requestPost with the caller's ResultCallback and a tag. Most keys, paths and tags come
 * from StringDecoder.decode, while the movie, family, login and section endpoints spell theirs
 * out. The class keeps no state, and results reach callers only through their callbacks. A few
 * methods take other routes: an encrypted GET to a secondary URL, URL probes on a background
 * thread, a file download, and one call through the data-layer client's service.
 */
package com.pelnotra.youngtunes.mvc.common;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.FilterBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.VcurBean;
import com.pelnotra.youngtunes.mvc.model.XbogBean;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.CryptoUtils;
import com.pelnotra.youngtunes.util.NetworkUtils2;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

import json.JsonUtils;
import json.ThreadUtils;

/**
 * Adding an endpoint follows one pattern: build the URL from ApiClient.getServerUrl() plus a path,
 * add parameters in order, then call ApiClient.requestPost with the params, the callback and a
 * tag. Every method returns void except buildQueryString, so nothing here waits for a reply. The
 * methods do not check their inputs, apart from postNonEmptyString, postPathedQuery's optional
 * value and the filter lists, so empty or null arguments are passed straight to addParameter.
 */
public class ApiRequests {

    /**
     * Reports the device profile in this order: the stored token, brand, model, screen size type,
     * SIM readiness, active network interface names, installer package, the caller's token, the
     * sync switch, possibly the last error code, and finally the package name. It is the only
     * method here that starts from ApiClient.getDefaultServerUrl() instead of getServerUrl(), so
     * changing the main server URL does not move this request.
     */
    public static void postDeviceInfo(String token, ResultCallback callback) {
        String server = ApiClient.getDefaultServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        // The stored token from DeviceInfo2 and the token argument are two separate parameters;
        // the argument is added further down, after the installer package.
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getStoredToken());
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getBrand());
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getModel());
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getScreenSizeType(App.getContext()));
        // SIM readiness goes as the string "1" or "0", while the sync switch below goes as the int
        // 1 or 0, so the two flags reach the request in different Java types.
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.isSimReady() ? "1" : "0");
        // The interface names come from NetworkUtils2 at the moment of the call, so they reflect
        // whichever networks are up when the request is built.
        params.addParameter(StringDecoder.decode("", ""), NetworkUtils2.getActiveInterfaceNames());
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getInstallerPackageName2(App.getContext()));
        params.addParameter(StringDecoder.decode("", ""), token);
        params.addParameter(StringDecoder.decode("", ""), com.pelnotra.youngtunes.data.MusicRepository.isSyncEnabled() ? 1 : 0);

        // Reading the repository flag or the stored error code may throw. The empty catch lets the
        // request go on without the error code instead of aborting the whole report.
        try {
            // The last error code is added only while the repository flag is off. It is read with
            // a default of 0 when nothing is stored and is turned into text by concatenation, so a
            // stored 3 goes as "3".
            if (!com.pelnotra.youngtunes.data.DataRepository.isFlagEnabled() ){
                int mLastError = PrefsHelper.getInt(App.getContext(), AppConstants.KEY_LAST_ERROR, 0);
                params.addParameter(StringDecoder.decode("", ""), mLastError+"");
            }
        } catch (Exception e) {

        }

        // The package name goes last, after the optional error code, so it is present whether or
        // not the error code was added.
        params.addParameter(StringDecoder.decode("", ""), App.getInstance().getPackageName() + "");
        // The third argument of requestPost is the tag that goes with this request. Here, as in
        // most methods, it is decoded rather than literal.
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends one string and one int under decoded keys. The int is added as an int, not converted
     * to text as postIntAndStringAlt does.
     */
    public static void postStringAndInt(String stringValue, int intValue, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), stringValue);
        params.addParameter(StringDecoder.decode("", ""), intValue);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Posts the two strings in argument order to a decoded path, with no checks on either value.
     */
    public static void postStringPair(String namap, String nameId, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namap);
        params.addParameter(StringDecoder.decode("", ""), nameId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Requests a list page with values the caller cannot change: the stored account id, the stored
     * int setting, the fixed "72", and the fixed ints 1 and 20. The request therefore stays the
     * same on each call until the stored values change.
     */
    public static void postPagedList(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        // The account id is read from PrefsUtil under KEY_ACCOUNT_ID, with a decoded value passed
        // as the default. The same lookup appears in postPagedListCount and postPagedListRange.
        params.addParameter(StringDecoder.decode("", ""), PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_ACCOUNT_ID, StringDecoder.decode("", "")));
        // The int setting is read from DeviceInfo2 at call time rather than passed in, so it
        // follows whatever was last stored.
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getStoredIntSetting());
        params.addParameter(StringDecoder.decode("", ""), "72");
        params.addParameter(StringDecoder.decode("", ""), 1);
        params.addParameter(StringDecoder.decode("", ""), 20);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string as given. Unlike postNonEmptyString, it makes no empty check, so an
     * empty value still produces a request.
     */
    public static void postStringValue(String sign, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), sign);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends content first and namp second, in argument order, under decoded keys.
     */
    public static void postNamedStringPair(String content, String namp, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), content);
        params.addParameter(StringDecoder.decode("", ""), namp);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Puts the signed-in uid from UserSyncHelper ahead of the two caller values, so callers never
     * pass the account themselves. The uid is read when the method runs.
     */
    public static void postAccountStrings(String classId, String userId, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), classId);
        params.addParameter(StringDecoder.decode("", ""), userId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the fixed "72" before the caller's value; the paged list requests send the same
     * constant.
     */
    public static void postTypeStringValue(String sign, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), "72");
        params.addParameter(StringDecoder.decode("", ""), sign);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends nsme, smd5 and ChainupAPI in that order under decoded keys.
     */
    public static void postFourStrings(String nsme, String smd5, String ChainupAPI, String path, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), nsme);
        params.addParameter(StringDecoder.decode("", ""), smd5);
        params.addParameter(StringDecoder.decode("", ""), ChainupAPI);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    // The path segment is part of both the URL and the request tag.
    public static void postPathedQuery(String MYAPP, String MYAPPZXYZXY, int keyId, int curpag, ResultCallback callback) {
        // The path segment goes between two slashes. For MYAPP "abc" the URL becomes the server
        // URL plus "/abc/", and the tag becomes the decoded prefix followed by "abc", so each
        // segment gets its own tag.
        String server = ApiClient.getServerUrl() + "/" + MYAPP + "/";
        RequestParams params = new RequestParams(server);
        // The second string is added only when it is neither null nor empty; otherwise its key is
        // left out of the request altogether rather than sent blank.
        if (!TextUtils.isEmpty(MYAPPZXYZXY)) {
            params.addParameter(StringDecoder.decode("", ""), MYAPPZXYZXY);
        }
        // keyId and curpag always follow, as ints, whether or not the optional value was added.
        params.addParameter(StringDecoder.decode("", ""), keyId);
        params.addParameter(StringDecoder.decode("", ""), curpag);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", "") + MYAPP);
    }

    /**
     * Puts the signed-in uid first, then classId and the two qrlRel values in argument order.
     */
    public static void postAccountThreeStrings(String classId, String qrlRelUh, String qrlRelId,  ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), classId);
        params.addParameter(StringDecoder.decode("", ""), qrlRelUh);
        params.addParameter(StringDecoder.decode("", ""), qrlRelId);

        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }
    /**
     * Sends key and value as two separate parameters, each under its own decoded key; the key
     * argument does not become a parameter name.
     */
    public static void postKeyValuePair(String key, String value, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), key);
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key to a decoded path.
     */
    public static void postSingleValue(String amp, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), amp);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends a fixed "2" first, then Type and pagecode as ints. Only the last two depend on the
     * caller.
     */
    public static void postTypeAndPageRange(int Type, int pagecode, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), "2");
        params.addParameter(StringDecoder.decode("", ""), Type);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends Url, onrecid and Bill_continuous_0 in that order. onrecid goes as an int.
     */
    public static void postMixedFieldSet(String Url, int onrecid, String Bill_continuous, String Bill_continuous_0, String Bill_type, String token, String tockenSign, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), Url);
        params.addParameter(StringDecoder.decode("", ""), onrecid);
        params.addParameter(StringDecoder.decode("", ""), Bill_continuous_0);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Built like postPagedList, with the same stored account id, stored int setting and "72".
     * After those come the caller's page size, a fixed 2 and then the caller's page code.
     */
    public static void postPagedListCount(int pageSize, int pageCode, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_ACCOUNT_ID, StringDecoder.decode("", "")));
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getStoredIntSetting());
        params.addParameter(StringDecoder.decode("", ""), "72");
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        params.addParameter(StringDecoder.decode("", ""), 2);
        params.addParameter(StringDecoder.decode("", ""), pageCode);

        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Posts to a decoded path with no parameters of its own.
     */
    public static void postWithoutParams(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends clazz, user and version in argument order.
     */
    public static void postThreeStringValues(String clazz, String user, String version, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), clazz);
        params.addParameter(StringDecoder.decode("", ""), user);
        params.addParameter(StringDecoder.decode("", ""), version);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Another request with no parameters of its own; it differs from its neighbours only in the
     * decoded path and tag.
     */
    public static void postNoParamsSimple(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the fixed string "1" under a decoded key; the caller supplies only the callback.
     */
    public static void postFlagOne(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), "1");
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own, only a decoded path and tag.
     */
    public static void postNoParamsAlt(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends value as an int and then name. postIntAndStringAlt and postIntAndStringOrder send the
     * same shape but turn the int into text first.
     */
    public static void postIntAndString(int value, String name, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        params.addParameter(StringDecoder.decode("", ""), name);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringSingle(String firstName, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), firstName);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the page number and then the page size, both as ints.
     */
    public static void postIntPair(int pageNum, int pageSize, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), pageNum);
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringSingleAlt(String lastName, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), lastName);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Unlike its neighbours, it passes an empty string as the tag rather than a decoded one.
     */
    public static void postNoParamsToUrl(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, "");
    }

    /**
     * Sends the caller's page number and size, then AppConstants.PAGE_SIZE and a fixed 2 after
     * them.
     */
    public static void postIntPairWithSource(int pageNum, int pageSize, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), pageNum);
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), 2);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The three strings are added before the two ints, so the order in the request is namp,
     * namada, keyword, Type, pagenum rather than signature order.
     */
    public static void postFiveValues(int Type, int pagenum, String namp, String namada, String keyword, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), namada);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), Type);
        params.addParameter(StringDecoder.decode("", ""), pagenum);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Adds the stored region code as a third value after the caller's two strings.
     */
    public static void postStringPairSetting(String namp, String nameId, ResultCallback callback) {
        // The region code is read before the URL is built. When none is stored, the default "" is
        // sent rather than the key being left out.
        String cd = PrefsHelper.getStoredString(AppConstants.KEY_REGION_CODE, "");
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), nameId);
        params.addParameter(StringDecoder.decode("", ""), cd);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Turns the int into text by concatenation, so 15 goes as "15"; name follows.
     */
    public static void postIntAndStringAlt(int value, String name, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), "" + value);
        params.addParameter(StringDecoder.decode("", ""), name);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the flag string under a decoded key to a decoded path.
     */
    public static void requestToolConfig(String flag, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), flag);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnly(String quest, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), quest);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends playerName, remark, extend and appid in argument order.
     */
    public static void postFourStringValues(String playerName, String remark, String extend, String appid, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), playerName);
        params.addParameter(StringDecoder.decode("", ""), remark);
        params.addParameter(StringDecoder.decode("", ""), extend);
        params.addParameter(StringDecoder.decode("", ""), appid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the four caller values first. Three more key-value pairs follow, each with a decoded
     * key and decoded value, so they do not depend on the arguments.
     */
    public static void postFourStringsWithPurchase(String orderNum, String orderDate, String roomname, String payType, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), orderNum);
        params.addParameter(StringDecoder.decode("", ""), orderDate);
        params.addParameter(StringDecoder.decode("", ""), roomname);
        params.addParameter(StringDecoder.decode("", ""), payType);
        params.addParameter(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        params.addParameter(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        params.addParameter(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Like postPagedList, with the same stored account id, stored int setting and "72", but the
     * last two ints come from the caller instead of the fixed 1 and 20.
     */
    public static void postPagedListRange(int number, int secondNumber, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_ACCOUNT_ID, StringDecoder.decode("", "")));
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getStoredIntSetting());
        params.addParameter(StringDecoder.decode("", ""), "72");
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), secondNumber);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends first and second in argument order.
     */
    public static void postStringPairTwo(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postStringPairTwo; only the decoded path, keys and tag tell them apart.
     */
    public static void postStringPairThree(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends first, the two ints, then second, in signature order.
     */
    public static void postStringIntsAndString(String first, int number, int secondNumber, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), secondNumber);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends first, second and third in that order.
     */
    public static void postFourStringsPartial(String first, String second, String third, String fourth, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), third);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends all five strings in argument order.
     */
    public static void postFiveStrings(String first, String second, String third, String fourth, String fifth, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), third);
        params.addParameter(StringDecoder.decode("", ""), fourth);
        params.addParameter(StringDecoder.decode("", ""), fifth);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * An empty or null value returns at once. No request is sent and the callback is never
     * invoked, so a caller that waits for a reply gets none.
     */
    public static void postNonEmptyString(String value, ResultCallback callback) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** A page of the release schedule: the kind (100 all) and the day (100 all) picked, the page and its size. */
    public static void postFourStringsAlt(String type, String day, String page, String pageSize, ResultCallback callback) {
        // The path and tag are literal: the server URL plus "/schedule/", tagged "schedule". All
        // four values go as strings exactly as passed, so numbers must already be in text form.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/schedule/");
        params.addParameter("type", type);
        params.addParameter("day", day);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        ApiClient.requestPost(params, callback, "schedule");
    }

    /**
     * Sends the three strings in argument order.
     */
    public static void postThreeStringValues2(String first, String second, String third, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), third);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postThreeStringValues2, with its own decoded path, keys and tag.
     */
    public static void postThreeStringsPlain(String first, String second, String third, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), third);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends first and second in argument order.
     */
    public static void postStringPairFour(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single value under a decoded key.
     */
    public static void postStringOnlyTwo(String value, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Nothing is added, so the params are built inline in the call.
     */
    public static void postNoParamsSeven(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        ApiClient.requestPost(new RequestParams(server), callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends a fixed 5 as an int and the ViewUtils flag for the app context as "1" or "0". The flag
     * is read when the method runs.
     */
    public static void postDeviceFlag(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), 5);
        params.addParameter(StringDecoder.decode("", ""), ViewUtils.isEnabled(App.getContext()) ? "1" : "0");
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The list must not be null, because list.size() on null throws NullPointerException before
     * any request is made.
     */
    public static void postStringList(String value, List<String> list, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        // Each list entry is sent under the same key with its index appended.
        for (int index = 0; index < list.size(); index++) {
            String item = list.get(index);
            // For ["a", "b"] this adds the decoded key plus "0" with "a" and the decoded key plus
            // "1" with "b". An empty list adds nothing.
            params.addParameter(StringDecoder.decode("", "") + index, item);
        }
        // The single value goes after all the list entries.
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own; the params are built inline.
     */
    public static void postNoParamsEight(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        ApiClient.requestPost(new RequestParams(server), callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends first and second in argument order.
     */
    public static void postStringPairFive(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The second argument is added before the first; postReversedPair does the same.
     */
    public static void postStringPairReversed(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), first);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends value and number, then AppConstants.LIST_PAGE_SIZE and a fixed 2, and secondNumber
     * last.
     */
    public static void postStringPagedList(String value, int number, int secondNumber, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.LIST_PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), 2);
        params.addParameter(StringDecoder.decode("", ""), secondNumber);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends first and second in argument order.
     */
    public static void postStringPairSix(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single value under a decoded key.
     */
    public static void postStringOnlyThree(String value, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Built like postStringPagedList without the trailing number: value, number,
     * AppConstants.LIST_PAGE_SIZE and a fixed 2.
     */
    public static void postStringPaged(String value, int number, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.LIST_PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), 2);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** Songs matching a keyword, one page (the music search's song tab). */
    public static void postIntStringSend(int page, String keyword, ResultCallback callback) {
        // The URL and tag are literal, "/search/songs/" and "search/songs". The page goes as an
        // int and the keyword as given.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/search/songs/");
        params.addParameter("page", page);
        params.addParameter("keyword", keyword);
        ApiClient.requestPost(params, callback, "search/songs");
    }

    /**
     * Sends first and second in argument order.
     */
    public static void postStringPairSeven(String first, String second, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the int first, as an int, then the string.
     */
    public static void postIntAndStringTwo(int number, String value, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single value under a decoded key.
     */
    public static void postStringOnlyTen(String value, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Besides the caller's value and number, it sends the fixed 30, the boxed 2 under two keys,
     * and a 0 between them.
     */
    public static void postStringWithDefaults(String value, int number, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), value);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), 30);
        // The key is decoded once into a local, and the boxed value is kept in a local, so the two
        // additions below can reuse them.
        String key = StringDecoder.decode("", "");
        // One boxed Integer is reused for two parameters, so both carry the same value 2.
        Integer fixedValue = 2;
        params.addParameter(key, fixedValue);
        params.addParameter(StringDecoder.decode("", ""), 0);
        params.addParameter(StringDecoder.decode("", ""), fixedValue);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends sign, phone, Type as an int, and deviceid in argument order.
     */
    public static void postPairIntAndText(String sign, String phone, int Type, String deviceid, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), sign);
        params.addParameter(StringDecoder.decode("", ""), phone);
        params.addParameter(StringDecoder.decode("", ""), Type);
        params.addParameter(StringDecoder.decode("", ""), deviceid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The first three strings go first, then the two ints, then the remaining three strings. This
     * differs from the signature, where the ints come first.
     */
    public static void postIntPairAndSixStrings(int number, int secondNumber, String first, String second, String third, String fourth, String fifth, String sixth, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), third);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), secondNumber);
        params.addParameter(StringDecoder.decode("", ""), fourth);
        params.addParameter(StringDecoder.decode("", ""), fifth);
        params.addParameter(StringDecoder.decode("", ""), sixth);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends only the signed-in uid, read from UserSyncHelper at call time.
     */
    public static void postAccountIdOnly(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The uid here is taken from the caller, not read from UserSyncHelper.
     */
    public static void postStringValueAlt(String uid, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), uid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends uid, title, vol_image, and yet as an int, in argument order.
     */
    public static void postStringsAndInt(String uid, String title, String vol_image, int yet, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), uid);
        params.addParameter(StringDecoder.decode("", ""), title);
        params.addParameter(StringDecoder.decode("", ""), vol_image);
        params.addParameter(StringDecoder.decode("", ""), yet);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringSingleTwo(String str, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Puts the signed-in uid first and the caller's value after it.
     */
    public static void postAccountAndString(String value, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), value);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the four values in signature order; str1, str2 and str4 are ints and are added as
     * ints.
     */
    public static void postIntsAndString(int str1, int str2, String str3, int str4, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), str2);
        params.addParameter(StringDecoder.decode("", ""), str3);
        params.addParameter(StringDecoder.decode("", ""), str4);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own; the params are built inline.
     */
    public static void postNoParamsIds(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        ApiClient.requestPost(new RequestParams(server), callback, StringDecoder.decode("", ""));
    }

    /** The movies of a list (source id), a page at a time. */
    public static void fetchMovies(String sourceId, int page, int pageSize, ResultCallback callback) {
        fetchListPage("movies", sourceId, page, pageSize, callback);
    }

    /** The TV shows of a list (source id), a page at a time. */
    public static void fetchTvShows(String sourceId, int page, int pageSize, ResultCallback callback) {
        fetchListPage("tvshows", sourceId, page, pageSize, callback);
    }

    /** The stars of a list (source id), a page at a time. */
    public static void fetchStars(String sourceId, int page, int pageSize, ResultCallback callback) {
        fetchListPage("stars", sourceId, page, pageSize, callback);
    }

    /** One page of a list's rows of a kind (movies, tvshows, stars): data.movies_info / tvshow_info / stars_info. */
    private static void fetchListPage(String kind, String sourceId, int page, int pageSize, ResultCallback callback) {
        // The URL and tag are both built from kind. For example, "movies" gives the server URL
        // plus "/list/movies/" and the tag "list/movies". The three public wrappers differ only in
        // the kind they pass.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/list/" + kind + "/");
        params.addParameter("source_id", sourceId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        ApiClient.requestPost(params, callback, "list/" + kind);
    }

    /**
     * Sends the id and then the page number and size as ints.
     */
    public static void postStringIntPair(String mId, int pageNum, int pageSize, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), mId);
        params.addParameter(StringDecoder.decode("", ""), pageNum);
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the seven strings in argument order.
     */
    public static void postSevenStrings(String name, String phone, String code, String gender, String birthday, String zone, String account, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), name);
        params.addParameter(StringDecoder.decode("", ""), phone);
        params.addParameter(StringDecoder.decode("", ""), code);
        params.addParameter(StringDecoder.decode("", ""), gender);
        params.addParameter(StringDecoder.decode("", ""), birthday);
        params.addParameter(StringDecoder.decode("", ""), zone);
        params.addParameter(StringDecoder.decode("", ""), account);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * albumId goes first, then the ints plate and pageCode, then the remaining strings in
     * signature order.
     */
    public static void postSixStringsAndInts(String albumId, String channelId, String trackId, String age, String code, String token, int plate, int pageCode, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), albumId);
        params.addParameter(StringDecoder.decode("", ""), plate);
        params.addParameter(StringDecoder.decode("", ""), pageCode);
        params.addParameter(StringDecoder.decode("", ""), channelId);
        params.addParameter(StringDecoder.decode("", ""), trackId);
        params.addParameter(StringDecoder.decode("", ""), age);
        params.addParameter(StringDecoder.decode("", ""), code);
        params.addParameter(StringDecoder.decode("", ""), token);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Puts the signed-in uid before the caller's two strings.
     */
    public static void postStringPairWithAccount( String namp, String nameId, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), nameId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends uid and title, then yet and vol_image as ints.
     */
    public static void postStringPairAndInts(String uid, String title, int yet, int vol_image, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), uid);
        params.addParameter(StringDecoder.decode("", ""), title);
        params.addParameter(StringDecoder.decode("", ""), yet);
        params.addParameter(StringDecoder.decode("", ""), vol_image);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the string and then the page number and size as ints.
     */
    public static void postStringIntPairRange(String str1, int pageNum, int pageSize, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), pageNum);
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The values go in a different order from the signature: openid_qq, openid_wb, openid_fb, uid,
     * then openid_wx.
     */
    public static void postFiveStringsOrder(String uid, String openid_qq, String openid_wx, String openid_wb, String openid_fb, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        params.addParameter(StringDecoder.decode("", ""), openid_wb);
        params.addParameter(StringDecoder.decode("", ""), openid_fb);
        params.addParameter(StringDecoder.decode("", ""), uid);
        params.addParameter(StringDecoder.decode("", ""), openid_wx);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends ChainupAPI and path in argument order.
     */
    public static void postStringPairBasic(String ChainupAPI, String path, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), ChainupAPI);
        params.addParameter(StringDecoder.decode("", ""), path);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postStringIntPairRange: a string followed by two ints.
     */
    public static void postStringIntPairPaged(String str1, int pageNum, int pageSize, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), pageNum);
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The seven values go as aValue, cValue, dValue, stringValue, bValue, neValue, fValue, not in
     * signature order.
     */
    public static void postSevenStringsOrder(String stringValue, String aValue, String bValue, String cValue, String dValue, String neValue, String fValue, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), aValue);
        params.addParameter(StringDecoder.decode("", ""), cValue);
        params.addParameter(StringDecoder.decode("", ""), dValue);
        params.addParameter(StringDecoder.decode("", ""), stringValue);
        params.addParameter(StringDecoder.decode("", ""), bValue);
        params.addParameter(StringDecoder.decode("", ""), neValue);
        params.addParameter(StringDecoder.decode("", ""), fValue);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Turns the int into text by concatenation, so 7 goes as "7", then name.
     */
    public static void postIntAndStringOrder(int value, String name, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), "" + value);
        params.addParameter(StringDecoder.decode("", ""), name);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends cnum and pagecode as ints, then nmp, then zxys as an int.
     */
    public static void postIntPairStringInt(int cnum, int pagecode, String nmp, int zxys, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), cnum);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), nmp);
        params.addParameter(StringDecoder.decode("", ""), zxys);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the signed-in uid from UserSyncHelper rather than a caller uid, then the order fields.
     * sign is added last even though it is the first argument, payType goes as an int and
     * derateamt as a long.
     */
    public static void postSixStringsWithLong(String sign, String appNo, String orderNo, String productid, String payWay, String country_code, int payType, long derateamt, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), appNo);
        params.addParameter(StringDecoder.decode("", ""), orderNo);
        params.addParameter(StringDecoder.decode("", ""), productid);
        params.addParameter(StringDecoder.decode("", ""), payWay);
        params.addParameter(StringDecoder.decode("", ""), country_code);
        params.addParameter(StringDecoder.decode("", ""), payType);
        params.addParameter(StringDecoder.decode("", ""), derateamt);
        params.addParameter(StringDecoder.decode("", ""), sign);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the two strings, then str3 as an int.
     */
    public static void postStringPairInt(String str1, String str2, int str3, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), str2);
        params.addParameter(StringDecoder.decode("", ""), str3);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * albumId goes first, then the ints intValue and pagecode, then the remaining five strings in
     * signature order.
     */
    public static void postSixStringsIntPair(String albumId, String channelId, String trackId, String credits, String wallet, String account, int intValue, int pagecode, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), albumId);
        params.addParameter(StringDecoder.decode("", ""), intValue);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), channelId);
        params.addParameter(StringDecoder.decode("", ""), trackId);
        params.addParameter(StringDecoder.decode("", ""), credits);
        params.addParameter(StringDecoder.decode("", ""), wallet);
        params.addParameter(StringDecoder.decode("", ""), account);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The eleven strings go in a different order from the signature: steamname, openid_wx,
     * openid_wb, openid_fb and age come first, then keyword, openid_qq and the rest.
     */
    public static void postElevenStrings(String keyword, String steamname, String openid_qq, String openid_wx, String openid_wb, String openid_fb, String age, String nameId, String token, String original, String providers, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), openid_wx);
        params.addParameter(StringDecoder.decode("", ""), openid_wb);
        params.addParameter(StringDecoder.decode("", ""), openid_fb);
        params.addParameter(StringDecoder.decode("", ""), age);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        params.addParameter(StringDecoder.decode("", ""), nameId);
        params.addParameter(StringDecoder.decode("", ""), token);
        params.addParameter(StringDecoder.decode("", ""), original);
        params.addParameter(StringDecoder.decode("", ""), providers);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnlyFour(String authorization, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), authorization);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postIntPairStringInt: two ints, a string, then an int.
     */
    public static void postIntPairStringIntAlt(int cnum, int pagecode, String nmp, int zxys, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), cnum);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), nmp);
        params.addParameter(StringDecoder.decode("", ""), zxys);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends namp and nameId in argument order.
     */
    public static void postStringPairBasicTwo(String namp, String nameId, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), nameId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Interleaves the caller's values with fixed ones (30, 3, 24, "2", "1") and adds two switches
     * and a stored timestamp. openid_wx is a long here and goes as a long.
     */
    public static void postSixValuesWithLong(String keyword, String steamname, String openid_qq, long openid_wx, String openid_wb, String openid_fb, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), 30);
        params.addParameter(StringDecoder.decode("", ""), 3);
        params.addParameter(StringDecoder.decode("", ""), openid_wx);
        params.addParameter(StringDecoder.decode("", ""), openid_wb);
        params.addParameter(StringDecoder.decode("", ""), 24);
        params.addParameter(StringDecoder.decode("", ""), "2");
        params.addParameter(StringDecoder.decode("", ""), "1");
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        // The ad switch is read from the AdBrandManager field at call time and sent as "1" or "0".
        boolean adtype = AdBrandManager.getInstance().adEnabled;
        params.addParameter(StringDecoder.decode("", ""), adtype ? "1" : "0");
        // The ViewUtils flag for the app context is read at call time and goes as "1" or "0", like
        // the ad switch above.
        params.addParameter(StringDecoder.decode("", ""), ViewUtils.isEnabled(App.getContext()) ? "1" : "0");
        params.addParameter(StringDecoder.decode("", ""), openid_fb);
        // The stored timestamp defaults to 0 and is sent as text, so 0 goes as "0".
        params.addParameter(StringDecoder.decode("", ""), "" + PrefsHelper.getLong(null, AppConstants.KEY_LAST_TIMESTAMP, 0L));
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends Type and pagenum as ints, txt_image, then isactive as an int.
     */
    public static void postIntPairStringIntTwo(int Type, int pagenum, String txt_image, int isactive, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), Type);
        params.addParameter(StringDecoder.decode("", ""), pagenum);
        params.addParameter(StringDecoder.decode("", ""), txt_image);
        params.addParameter(StringDecoder.decode("", ""), isactive);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    // Probes the URL off the main thread and reports the result on the main thread.
    public static void postAsyncStringCallback(String str, ResultCallback callback) {
        // Runs ApiClient.probeUrl on a background thread so the probe does not block the main
        // thread, then posts the result back with runOnUiThread so the callback may touch views.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String text = ApiClient.probeUrl(str);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check on the probe's text runs on the main thread after the probe
                        // has finished, and it decides which callback method is called.
                        if (TextUtils.isEmpty(text)) {
                            callback.onSuccess(-1, StringDecoder.decode("", ""));
                            return;
                        }
                        callback.onFailure(0, text);
                    }
                });

            }
        });
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnlyFive(String playerName, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), playerName);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postIntPairStringInt: two ints, a string, then an int.
     */
    public static void postIntPairStringIntThree(int cnum, int pagecode, String nmp, int zxys, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), cnum);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), nmp);
        params.addParameter(StringDecoder.decode("", ""), zxys);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    // Probes the URL off the main thread and reports the result on that same background thread.
    public static void postAsyncStringSimple(String str, ResultCallback callback) {
        // The callback runs on the background thread itself, so callers that update views must
        // switch to the main thread themselves.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String text = ApiClient.probeUrl(str);
                if (TextUtils.isEmpty(text)) {
                    callback.onSuccess(-1, StringDecoder.decode("", ""));
                    return;
                }
                callback.onFailure(0, text);
            }
        });

    }

    /**
     * Sends the two ints in argument order.
     */
    public static void postIntPairNoString(int mids, int yets, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), mids);
        params.addParameter(StringDecoder.decode("", ""), yets);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends nickname, then sex and yets as ints.
     */
    public static void postStringIntPairTwo(String nickname, int sex, int yets, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), nickname);
        params.addParameter(StringDecoder.decode("", ""), sex);
        params.addParameter(StringDecoder.decode("", ""), yets);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The signed-in uid is slipped in between name and fb. The caller's values go out of signature
     * order: qq, user, weixin, weibo, name.
     */
    public static void postSixStringsAccount(String name, String user, String qq, String weixin, String weibo, String fb, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), qq);
        params.addParameter(StringDecoder.decode("", ""), user);
        params.addParameter(StringDecoder.decode("", ""), weixin);
        params.addParameter(StringDecoder.decode("", ""), weibo);
        params.addParameter(StringDecoder.decode("", ""), name);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), fb);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnlySix(String steamname, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postStringIntPairTwo: a string followed by two ints.
     */
    public static void postStringIntPairThree(String nickname, int sex, int yets, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), nickname);
        params.addParameter(StringDecoder.decode("", ""), sex);
        params.addParameter(StringDecoder.decode("", ""), yets);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * getVerTypeID goes before getChannel. The device's Android id from DeviceInfo2 is added last,
     * read at call time.
     */
    public static void postSixStringsDevice(String getChannel, String getVerTypeID, String getGameID, String getPackageB, String getBigPackB, String getApp, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), getVerTypeID);
        params.addParameter(StringDecoder.decode("", ""), getChannel);
        params.addParameter(StringDecoder.decode("", ""), getGameID);
        params.addParameter(StringDecoder.decode("", ""), getPackageB);
        params.addParameter(StringDecoder.decode("", ""), getBigPackB);
        params.addParameter(StringDecoder.decode("", ""), getApp);
        params.addParameter(StringDecoder.decode("", ""), DeviceInfo2.getAndroidId(App.getInstance()));
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    public static void postStringListParams(String Url, ArrayList<FilterBean.Params> strs, int onrecid, int type, String option, ResultCallback callback) {
        // Url is joined to the server URL with no separator and is also used as the tag, so a
        // value such as "/x/" gives the server URL plus "/x/" and the tag "/x/".
        String server = ApiClient.getServerUrl() + Url;
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), onrecid);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), type);
        // A null or empty filter list adds nothing. Each entry adds its own key and value, placed
        // between the fixed fields and the option.
        if (strs != null && strs.size() > 0) {
            for (FilterBean.Params strParams : strs) {
                params.addParameter(strParams.getKey1(), strParams.getVal1());
            }
        }
        params.addParameter(StringDecoder.decode("", ""), option);
        // The fixed "1" and 3 follow the option; the caller does not control them.
        params.addParameter(StringDecoder.decode("", ""), "1");
        params.addParameter(StringDecoder.decode("", ""), 3);

        ApiClient.requestPost(params, callback, Url);
    }

    /**
     * Sends the signed-in uid, quid and a fixed "1".
     */
    public static void postStringOneFlag(String quid, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), quid);
        params.addParameter(StringDecoder.decode("", ""), "1");
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Reports a purchase. It sends the caller's fields, the first held purchase token when there
     * is one, and the stored user code, the ad mode and the stored ad code.
     */
    public static void postIntStringPurchase(int Type, String mame, int pagecode, String showName,
                                             String description, String usdPrice, ResultCallback callback) {

        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""),
                Type);
        params.addParameter(StringDecoder.decode("", ""), mame);
        // The stored price suffix is appended to the description, so "Gold" with a suffix "_x"
        // goes as "Gold_x". With no suffix stored, the default "" leaves it unchanged.
        String descriptionWithSuffix = description + PrefsHelper.getString(App.getInstance(),
                AppConstants.KEY_PRICE_SUFFIX, "");
        params.addParameter(StringDecoder.decode("", ""), descriptionWithSuffix);
        params.addParameter(StringDecoder.decode("", ""), usdPrice);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), showName);
        // The token is added only when at least one purchase is held, and then only the first
        // one's. getPurchases() is called twice, once for the size check and again for the token.
        if (SubscriptionManager.getInstance().getPurchases().size() > 0) {
            params.addParameter(StringDecoder.decode("", ""),
                    ((Purchase) SubscriptionManager.getInstance().getPurchases().get(0)).getPurchaseToken());
        }

        // The user code and ad code come from storage with decoded defaults, and the mode from
        // AdBrandManager, so all three reflect their values at call time.
        params.addParameter(StringDecoder.decode("", ""),
                PrefsHelper.getString(AppContext.getContext(), AppConstants.KEY_USER_CODE, StringDecoder.decode("", "")));
        params.addParameter(StringDecoder.decode("", ""),
                AdBrandManager.getInstance().modeValue);
        params.addParameter(StringDecoder.decode("", ""),
                PrefsHelper.getString(App.getContext(), AppConstants.KEY_AD_CODE, StringDecoder.decode("", "")));


        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }


    /**
     * Url is joined to the server URL and also used as the tag. Only onrecid, type and the filter
     * pairs go along, without the fixed fields of postStringListParams.
     */
    public static void postParamListPaged(String Url, ArrayList<FilterBean.Params> strs, int onrecid, int type, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + Url;
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), onrecid);
        params.addParameter(StringDecoder.decode("", ""), type);
        // A null or empty filter list adds nothing; otherwise each entry adds its own key and
        // value.
        if (strs != null && strs.size() > 0) {
            for (FilterBean.Params strParams : strs) {
                params.addParameter(strParams.getKey1(), strParams.getVal1());
            }
        }
        ApiClient.requestPost(params, callback, Url);
    }

    /**
     * Sends filepath and fileveri in argument order.
     */
    public static void postStringPairTwoAlt(String filepath, String fileveri, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), filepath);
        params.addParameter(StringDecoder.decode("", ""), fileveri);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Here the price suffix goes on actualPrice rather than on the description as in
     * postIntStringPurchase. The token, user code, ad mode and ad code are added in the same way.
     */
    public static void postIntStringFourPurchase(int Type, String sign, String description, String actualPrice, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), Type);
        params.addParameter(StringDecoder.decode("", ""), sign);
        params.addParameter(StringDecoder.decode("", ""), description);
        // actualPrice plus the stored suffix, so "9.99" with a suffix "_x" goes as "9.99_x"; with
        // no suffix stored it goes as passed.
        String price = actualPrice + PrefsHelper.getString(App.getInstance(), AppConstants.KEY_PRICE_SUFFIX, "");
        params.addParameter(StringDecoder.decode("", ""), price);

        if (SubscriptionManager.getInstance().getPurchases().size() > 0) {
            params.addParameter(StringDecoder.decode("", ""),
                    ((Purchase) SubscriptionManager.getInstance().getPurchases().get(0)).getPurchaseToken());
        }
        params.addParameter(StringDecoder.decode("", ""),
                PrefsHelper.getString(AppContext.getContext(), AppConstants.KEY_USER_CODE, StringDecoder.decode("", "")));
        params.addParameter(StringDecoder.decode("", ""),
                AdBrandManager.getInstance().modeValue);
        params.addParameter(StringDecoder.decode("", ""),
                PrefsHelper.getString(App.getContext(), AppConstants.KEY_AD_CODE, StringDecoder.decode("", "")));

        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * AppConstants.PAGE_SIZE sits between the caller's two ints.
     */
    public static void postIntPairNoStr(int mids, int yets, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), mids);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), yets);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Puts the signed-in uid first and a fixed "0" last around the five caller strings.
     */
    public static void postFiveStringsAccount(String name, String image, String content, String age, String sex, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), name);
        params.addParameter(StringDecoder.decode("", ""), image);
        params.addParameter(StringDecoder.decode("", ""), content);
        params.addParameter(StringDecoder.decode("", ""), age);
        params.addParameter(StringDecoder.decode("", ""), sex);
        params.addParameter(StringDecoder.decode("", ""), "0");
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own; the params are built inline.
     */
    public static void postNoParamsEmpty(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        ApiClient.requestPost(new RequestParams(server), callback, StringDecoder.decode("", ""));
    }


    /**
     * Mixes the caller's values with fixed ones (AppConstants.PAGE_SIZE, 3, 24, "1") and two
     * switches read at call time. text is added last.
     */
    public static void postStringPairIntRange(String str1, String str2, String str3, int pagecode, int pagenum, String text, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), str2);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), pagenum);
        params.addParameter(StringDecoder.decode("", ""), 3);
        params.addParameter(StringDecoder.decode("", ""), 24);
        params.addParameter(StringDecoder.decode("", ""), "1");
        params.addParameter(StringDecoder.decode("", ""), str3);
        // The ad switch and the ViewUtils flag both go as "1" or "0", as in postSixValuesWithLong.
        boolean adtype = AdBrandManager.getInstance().adEnabled;
        params.addParameter(StringDecoder.decode("", ""), adtype ? "1" : "0");
        params.addParameter(StringDecoder.decode("", ""), ViewUtils.isEnabled(App.getContext()) ? "1" : "0");
        params.addParameter(StringDecoder.decode("", ""), text);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends one decoded key with a decoded value; nothing depends on the caller.
     */
    public static void postNoParamsWithDefault(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own; the params are built inline.
     */
    public static void postNoParamsEmptyTwo(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        ApiClient.requestPost(new RequestParams(server), callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the string and then pagecode and pagenum as ints.
     */
    public static void postStringIntRange(String str1, int pagecode, int pagenum, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), pagenum);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends userid and fb_email, then the tracking id from AdBrandManager, then steamname,
     * ChainupAPI and the current user's app id.
     */
    public static void postFourStringsBrand(String userid, String fb_email, String steamname, String ChainupAPI, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), userid);
        params.addParameter(StringDecoder.decode("", ""), fb_email);
        params.addParameter(StringDecoder.decode("", ""), AdBrandManager.getInstance().getTrackingId());
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), ChainupAPI);
        // A null or empty app_id becomes "", so the app id parameter is always present.
        String userAppId=TextUtils.isEmpty(UserSyncHelper.getCurrentUser().app_id)?"":UserSyncHelper.getCurrentUser().app_id;
        params.addParameter(StringDecoder.decode("", ""), userAppId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Puts the signed-in uid before the caller's two strings.
     */
    public static void postStringPairAccount(String namp, String nameId, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), nameId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postStringIntRange: a string followed by two ints.
     */
    public static void postStringIntRangeTwo(String str1, int pagecode, int pagenum, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), str1);
        params.addParameter(StringDecoder.decode("", ""), pagecode);
        params.addParameter(StringDecoder.decode("", ""), pagenum);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends keyword, steamname and openid_qq in argument order.
     */
    public static void postThreeStringsTwo(String keyword, String steamname, String openid_qq, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The six strings go as openid_wx, steamname, openid_qq, keyword, openid_fb, openid_wb, not in
     * signature order.
     */
    public static void postSixStringsOrder(String openid_qq, String openid_wx, String steamname, String openid_wb, String keyword, String openid_fb, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), openid_wx);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), openid_fb);
        params.addParameter(StringDecoder.decode("", ""), openid_wb);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The uid here is an int argument and goes as an int.
     */
    public static void postIntOnly(int uid, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), uid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postThreeStringsTwo, with its own decoded path, keys and tag.
     */
    public static void postThreeStringsThree(String keyword, String steamname, String openid_qq, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Puts the signed-in uid before namp and qc.
     */
    public static void postStringPairAccountTwo(String namp, String qc, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUid());
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), qc);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The "1" flag is added only when isPlan is true; false leaves the key out rather than sending
     * "0". The fixed 1 and 30 follow, with the keyword between them.
     */
    public static void postStringPairBooleanPaged(String namp, String qc, String keyword, boolean isPlan, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), qc);
        if (isPlan) {
            params.addParameter(StringDecoder.decode("", ""), "1");
        }
        params.addParameter(StringDecoder.decode("", ""), 1);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), 30);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends namp and qc in argument order.
     */
    public static void postStringPairSimple(String namp, String qc, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), qc);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    public static void fetchWithCallback(String MYAPP, String MYAPPZXYZXY, FileCallback callback) {
        // MYAPP is used as the whole request URL, not joined to the server URL. The second
        // argument and the callback go to ApiClient.downloadFile.
        RequestParams params = new RequestParams(MYAPP);
        ApiClient.downloadFile(params, MYAPPZXYZXY, callback);
    }

    /**
     * Like postStringPairBooleanPaged without the keyword: the optional "1" flag, then the fixed 1
     * and 30.
     */
    public static void postStringPairBooleanRange(String namp, String qc, boolean isPlan, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), qc);
        if (isPlan) {
            params.addParameter(StringDecoder.decode("", ""), "1");
        }
        params.addParameter(StringDecoder.decode("", ""),
                1);
        params.addParameter(StringDecoder.decode("", ""),
                30);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends cnum and mCh as ints, with the channel and ad unit strings between them and signature
     * last.
     */
    public static void postIntStringIntString(int cnum, String mChannelNo, String mAdUnitNo, int mCh, String signature, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), cnum);
        params.addParameter(StringDecoder.decode("", ""), mChannelNo);
        params.addParameter(StringDecoder.decode("", ""), mAdUnitNo);
        params.addParameter(StringDecoder.decode("", ""), mCh);
        params.addParameter(StringDecoder.decode("", ""), signature);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The current user's fid is read from UserSyncHelper at call time and sent after namp.
     */
    public static void postStringAndFid(String namp, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUser().fid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the three strings, then the two ints, in signature order.
     */
    public static void postStringPairIntRangeThree(String first, String second, String keyValue, int number, int secondNumber, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);

        params.addParameter(StringDecoder.decode("", ""), first);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), keyValue);
        params.addParameter(StringDecoder.decode("", ""), number);
        params.addParameter(StringDecoder.decode("", ""), secondNumber);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the caller's eight values, then two ad switches read from storage at call time.
     */
    public static void postManyFieldsWithFlags(int pageCode, String keyword, String openid_qq, String steamname,
                                               int pageSize, String token, String signature, String curmd5, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), pageCode);
        params.addParameter(StringDecoder.decode("", ""), openid_qq);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), pageSize);
        params.addParameter(StringDecoder.decode("", ""), token);
        params.addParameter(StringDecoder.decode("", ""), signature);
        params.addParameter(StringDecoder.decode("", ""), curmd5);

        // The AdMob switch is read through PrefsUtil with Boolean.FALSE as the default, then cast
        // to Boolean and unboxed. It goes as the int 1 or 0.
        boolean adTelCanUseAdMob = (Boolean) PrefsUtil.get(App.getContext(), AppConstants.KEY_ADMOB_ENABLED, Boolean.FALSE);
        params.addParameter(StringDecoder.decode("", ""),
                adTelCanUseAdMob ? 1 : 0);
        // The native switch comes from PrefsHelper with false as the default and also goes as 1 or
        // 0.
        boolean adTelCanUseFBNative = PrefsHelper.getBoolean(App.getContext(), AppConstants.KEY_FB_NATIVE_ENABLED, false);

        params.addParameter(StringDecoder.decode("", ""),
                adTelCanUseFBNative ? 1 : 0);

        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postStringAndFid: namp, then the current user's fid.
     */
    public static void postStringAndFidAlt(String namp, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUser().fid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Builds the same request as postParamListPaged, but the tag is decoded rather than the Url.
     */
    public static void postParamListIntRange(String Url, ArrayList<FilterBean.Params> strs, int onrecid, int type, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + Url;
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), onrecid);
        params.addParameter(StringDecoder.decode("", ""), type);
        // A null or empty filter list adds nothing; otherwise each entry adds its own key and
        // value.
        if (strs != null && strs.size() > 0) {
            for (FilterBean.Params strParams : strs) {
                params.addParameter(strParams.getKey1(), strParams.getVal1());
            }
        }
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postIntStringIntString: the two ints go as ints, with signature last.
     */
    public static void postIntStringIntStringTwo(int cnum, String mChannelNo, String mAdUnitNo, int mCh, String signature, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), cnum);
        params.addParameter(StringDecoder.decode("", ""), mChannelNo);
        params.addParameter(StringDecoder.decode("", ""), mAdUnitNo);
        params.addParameter(StringDecoder.decode("", ""), mCh);
        params.addParameter(StringDecoder.decode("", ""), signature);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Both values come from the current user object, uid and fid, rather than from
     * UserSyncHelper.getCurrentUid().
     */
    public static void postUidAndFid(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUser().uid);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUser().fid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the four strings, then pageCode, signature and adIndex, then
     * AppConstants.LIST_PAGE_SIZE and tabIndex.
     */
    public static void postStringFourIntString(String mOpenId, String audj,  String mAdSlotId, String mDateTime,int mPageCode, int mAdIndex, String signature, int mTabIndex, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), mOpenId);
        params.addParameter(StringDecoder.decode("", ""), audj);

        params.addParameter(StringDecoder.decode("", ""), mAdSlotId);
        params.addParameter(StringDecoder.decode("", ""), mDateTime);

        params.addParameter(StringDecoder.decode("", ""), mPageCode);
        params.addParameter(StringDecoder.decode("", ""), signature);
        params.addParameter(StringDecoder.decode("", ""), mAdIndex);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.LIST_PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), mTabIndex);

        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnlySeven(String authorization, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), authorization);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Same shape as postStringAndFid: namp, then the current user's fid.
     */
    public static void postStringAndFidTwo(String namp, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), namp);
        params.addParameter(StringDecoder.decode("", ""), UserSyncHelper.getCurrentUser().fid);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends four strings and the page code, then a fixed "1", then signature, the ad index,
     * AppConstants.LIST_PAGE_SIZE and the tab index.
     */
    public static void postStringIntStringFour(String qrlid, String cover_image, String detailtitle, String keyword,
                                               int mPageCode, int mAdIndex, String signature, int mTabIndex, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), qrlid);
        params.addParameter(StringDecoder.decode("", ""), cover_image);
        params.addParameter(StringDecoder.decode("", ""), detailtitle);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        params.addParameter(StringDecoder.decode("", ""), mPageCode);
        params.addParameter(StringDecoder.decode("", ""), "1");
        params.addParameter(StringDecoder.decode("", ""), signature);
        params.addParameter(StringDecoder.decode("", ""), mAdIndex);
        params.addParameter(StringDecoder.decode("", ""), AppConstants.LIST_PAGE_SIZE);
        params.addParameter(StringDecoder.decode("", ""), mTabIndex);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * The beans are turned into one JSON string with JsonUtils.toJson and sent as a single
     * parameter, followed by from.
     */
    public static void postVcurList(String from, List<VcurBean> vcurBeans, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        String vcurList = JsonUtils.toJson(vcurBeans);
        params.addParameter(StringDecoder.decode("", ""), vcurList);
        params.addParameter(StringDecoder.decode("", ""), from);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own, only a decoded path and tag.
     */
    public static void postNoParamsThree(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own, only a decoded path and tag.
     */
    public static void postNoParamsFour(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the nine strings in argument order.
     */
    public static void postNineStrings(String nsme, String captcha, String country, String gender, String birthday, String car_image, String car_number, String vcc, String account, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), nsme);
        params.addParameter(StringDecoder.decode("", ""), captcha);
        params.addParameter(StringDecoder.decode("", ""), country);
        params.addParameter(StringDecoder.decode("", ""), gender);
        params.addParameter(StringDecoder.decode("", ""), birthday);
        params.addParameter(StringDecoder.decode("", ""), car_image);
        params.addParameter(StringDecoder.decode("", ""), car_number);
        params.addParameter(StringDecoder.decode("", ""), vcc);
        params.addParameter(StringDecoder.decode("", ""), account);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * No parameters of its own, only a decoded path and tag.
     */
    public static void postNoParamsFive(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    // Sends the map as one encrypted query string to the secondary server; any failure is ignored.
    public static void postMapParams(Map<String, String> paramsMap, ResultCallback callback) {
        // Nothing is sent when the secondary URL is empty, and any exception is swallowed. In both
        // cases the callback is never called.
        try {
            if (!TextUtils.isEmpty(ApiClient.getSecondaryUrl())) {
                String server = ApiClient.getSecondaryUrl() + StringDecoder.decode("", "");
                RequestParams params = new RequestParams(server);
                // The map becomes a query string through buildQueryString. Its bytes, taken in the
                // default charset, are encrypted by CryptoUtils with CommonConstants.proAdUrl as
                // the second argument, and the result goes as one parameter.
                String content = CryptoUtils.encrypt(buildQueryString(paramsMap).getBytes(), CommonConstants.proAdUrl);
                params.addParameter(StringDecoder.decode("", ""), content);
                // This goes through requestGet, the only GET request here.
                ApiClient.requestGet(params, callback, StringDecoder.decode("", ""));

            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends from first and the JSON of the beans second, the reverse of postVcurList.
     */
    public static void postXbogList(String from, List<XbogBean> xbogBeans, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), from);
        params.addParameter(StringDecoder.decode("", ""), JsonUtils.toJson(xbogBeans));
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Joins the entries as key=value with & between them, in the map's iteration order; for
     * example, {a=1, b=2} in that order gives "a=1&b=2". A null or empty map gives "". Keys and
     * values are appended as they are, without URL encoding, and a null value appears as "null".
     */
    public static String buildQueryString(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // The separator goes before every entry except the first, so no leading or trailing &
            // is left.
            if (sb.length() > 0) {
                sb.append("&");
            }

            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }

        return sb.toString();
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnlyEight(String authorization, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), authorization);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends steamid and keyword in argument order.
     */
    public static void postStringPairNine(String steamid, String keyword, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), steamid);
        params.addParameter(StringDecoder.decode("", ""), keyword);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the fixed "72" and a decoded key with a decoded value; nothing depends on the caller.
     */
    public static void postNoParamsSix(ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), "72");
        params.addParameter(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends the single string under a decoded key.
     */
    public static void postStringOnlyNine(String authorization, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), authorization);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /**
     * Sends content, steamname and openid_wx only.
     */
    public static void postSevenStringsAlt(String content, String keyword, String steamname, String openid_wx, String openid_wb, String openid_fb, String signature, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), content);
        params.addParameter(StringDecoder.decode("", ""), steamname);
        params.addParameter(StringDecoder.decode("", ""), openid_wx);

        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** Tells the server the stream url a video id resolved to. */
    public static void getVideoThumbnailUrl(String videoId, String url, int type, ResultCallback callback) {
        // Sends the video id, the url, and the type as an int.
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), videoId);
        params.addParameter(StringDecoder.decode("", ""), url);
        params.addParameter(StringDecoder.decode("", ""), type);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** The account's profile (user info) by uid. */
    public static void getUserInfo(String uid, String withSync, ResultCallback callback) {
        // The path and tag are literal, "/user/" and "user". The sync value is passed through as
        // given; fetchUserInfo and postUid both pass "1".
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/user/");
        params.addParameter("uid", uid);
        params.addParameter("sync", withSync);
        ApiClient.requestPost(params, callback, "user");
    }

    /**
     * Makes the same request as postUid; both ask for the profile with sync "1".
     */
    public static void fetchUserInfo(String uid, ResultCallback callback) {
        getUserInfo(uid, "1", callback);
    }

    public static void postUid(String uid, ResultCallback callback) {
        getUserInfo(uid, "1", callback);
    }

    /** Signs in with an email or phone number and password. */
    public static void postPhoneLogin(int loginType, String account, String password, int platform, String openId,
                                      ResultCallback callback) {
        // The path, keys and tag are literal. loginType and platform go as ints, and account,
        // password and open id as given.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/login/");
        params.addParameter("login_type", loginType);
        params.addParameter("account", account);
        params.addParameter("password", password);
        params.addParameter("platform", platform);
        params.addParameter("open_id", openId);
        ApiClient.requestPost(params, callback, "login");
    }

    public static void logout(String uid, ResultCallback callback) {
        // Takes the uid from the caller rather than from UserSyncHelper.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/logout/");
        params.addParameter("uid", uid);
        ApiClient.requestPost(params, callback, "logout");
    }

    /** The account's messages newer than the given time (seconds). */
    public static void getMessages(String lastTime, ResultCallback callback) {
        // The uid is the signed-in one, read at call time. lastTime goes as the string given.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/messages/");
        params.addParameter("uid", UserSyncHelper.getCurrentUid());
        params.addParameter("last_time", lastTime);
        ApiClient.requestPost(params, callback, "messages");
    }

    /** The account's synced movie data: play history, TV history and the three movie lists. */
    public static void getMovieSyncData(ResultCallback callback) {
        // Sends only the signed-in uid, read at call time.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/movie/sync/");
        params.addParameter("uid", UserSyncHelper.getCurrentUid());
        ApiClient.requestPost(params, callback, "movie/sync");
    }

    public static void uploadMovieData(String minfo, String tinfo, String tab1, String tab2, String tab3,
                                       ResultCallback callback) {
        // The signed-in uid goes first. The five data strings follow as given under minfo, tinfo
        // and tab1 to tab3.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/movie/upload/");
        params.addParameter("uid", UserSyncHelper.getCurrentUid());
        params.addParameter("minfo", minfo);
        params.addParameter("tinfo", tinfo);
        params.addParameter("tab1", tab1);
        params.addParameter("tab2", tab2);
        params.addParameter("tab3", tab3);
        ApiClient.requestPost(params, callback, "movie/upload");
    }

    /** Uploads the list of the account's local videos. */
    public static void postVideoList(String uid, java.util.List<?> videos, ResultCallback callback) {
        // JsonUtils.toJson turns the whole list into one string sent under "list". The uid comes
        // from the caller.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/videos/upload/");
        params.addParameter("uid", uid);
        params.addParameter("list", JsonUtils.toJson(videos));
        ApiClient.requestPost(params, callback, "videos/upload");
    }

    /** Uploads the list of the account's local songs. */
    public static void postSongList(String uid, java.util.List<?> songs, ResultCallback callback) {
        // Built like postVideoList, with the songs path and tag.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/songs/upload/");
        params.addParameter("uid", uid);
        params.addParameter("list", JsonUtils.toJson(songs));
        ApiClient.requestPost(params, callback, "songs/upload");
    }

    /** Marks a song as a favourite of the signed-in user. */
    public static void addFavorite(String token, String videoId, ResultCallback callback) {
        postFavorite(token, videoId, 1, callback);
    }

    /** Takes a song from the signed-in user's favourites. */
    public static void removeFavorite(String token, String videoId, ResultCallback callback) {
        postFavorite(token, videoId, 0, callback);
    }

    /**
     * Adding and removing share this body: flag 1 for addFavorite and 0 for removeFavorite, sent
     * as an int after the token and video id.
     */
    private static void postFavorite(String token, String videoId, int flag, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), token);
        params.addParameter(StringDecoder.decode("", ""), videoId);
        params.addParameter(StringDecoder.decode("", ""), flag);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** A movie's detail: its data (with the page of its video) and the lists of related movies. */
    public static void requestMovieDetail(String movieId, String type, String time,
                                          com.pelnotra.youngtunes.data.event.ApiCallback2<com.pelnotra.youngtunes.data.bean.MovieDetailBean> callback) {
        // Goes through the data-layer ApiClient's service rather than RequestParams.
        // fetchMovieInfo receives the id, type, time and the common params from this package's
        // ApiClient.buildCommonParams(), and the returned call is enqueued with the callback.
        com.pelnotra.youngtunes.data.ApiClient.getService().fetchMovieInfo(movieId, type, time,
                ApiClient.buildCommonParams()).enqueue(callback);
    }

    /** The songs of a playlist. */
    public static void getPlaylistSongs(String playlistId, ResultCallback callback) {
        // Sends the playlist id under a decoded key.
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), playlistId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** The id of the top tracks playlist. */
    public static void getTopTrackInfo(ResultCallback callback) {
        // No parameters of its own, only a decoded path and tag.
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** The subtitle list of a movie. */
    public static void requestSubtitles(String movieId, String type, ResultCallback callback) {
        // Sends the movie id and then the type.
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), movieId);
        params.addParameter(StringDecoder.decode("", ""), type);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** The tab configuration (tabs and sub-tabs) of a page. */
    public static void requestTabConfig(String pageKey, String query, boolean withData, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), pageKey);
        params.addParameter(StringDecoder.decode("", ""), query);
        // withData goes as the int 1 or 0.
        params.addParameter(StringDecoder.decode("", ""), withData ? 1 : 0);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** A page of the movie home: the last watched ids, the recently searched ids and the watch times by id. */
    public static void requestHomeFeed(String watchedIds, String searchedIds, String watchTimes, int page, int pageSize,
                                       String time, ResultCallback callback) {
        // The keys are literal. The three id and time strings go as given, and page and page size
        // go as ints.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/movie/home/");
        params.addParameter("mid", watchedIds);
        params.addParameter("mids", searchedIds);
        params.addParameter("wtime", watchTimes);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("time", time);
        ApiClient.requestPost(params, callback, "movie/home");
    }

    /** A page of movies picked by type, genre, country and year, in an order. */
    public static void requestScreenMovies(String type, String genre, String country, String year, int page,
                                           int pageSize, String order, int videoType, ResultCallback callback) {
        // The keys are literal. page, pageSize and videoType go as ints; the filter strings and
        // order go as given.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/movie/screen/");
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("country", country);
        params.addParameter("year", year);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("order", order);
        params.addParameter("video_type", videoType);
        ApiClient.requestPost(params, callback, "movie/screen");
    }

    /** The next page of a home section's stars. */
    public static void requestStarsPage(int page, int pageSize, String listId, int shown, ResultCallback callback) {
        requestSectionPage("stars", page, pageSize, listId, shown, callback);
    }

    /** The next page of a home section's playlist movies. */
    public static void requestPlaylistMoviesPage(int page, int pageSize, String listId, int shown, ResultCallback callback) {
        requestSectionPage("playlist", page, pageSize, listId, shown, callback);
    }

    /** The next page of a home section's movies. */
    public static void requestMoviesPage(int page, int pageSize, String listId, int shown, ResultCallback callback) {
        requestSectionPage("movies", page, pageSize, listId, shown, callback);
    }

    /** The next page of a home section's movies, in the compact row. */
    public static void requestCompactMoviesPage(int page, int pageSize, String listId, int shown, ResultCallback callback) {
        requestSectionPage("compact", page, pageSize, listId, shown, callback);
    }

    /** The next page of a home section's TV shows. */
    public static void requestTvShowsPage(int page, int pageSize, String listId, int shown, ResultCallback callback) {
        requestSectionPage("tvshows", page, pageSize, listId, shown, callback);
    }

    private static void requestSectionPage(String kind, int page, int pageSize, String listId, int shown,
                                           ResultCallback callback) {
        // The URL and tag come from kind. For example, "compact" gives the server URL plus
        // "/section/compact/" and the tag "section/compact". The list id, page, size and shown
        // count go along.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/section/" + kind + "/");
        params.addParameter("list_id", listId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("shown", shown);
        ApiClient.requestPost(params, callback, "section/" + kind);
    }

    /** The stream links of a song. */
    public static void postStringOnlyAlt(String songId, ResultCallback callback) {
        // Sends the song id under a decoded key.
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), songId);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** Posts the two values, the second one first. */
    public static void postReversedPair(String first, String second, ResultCallback callback) {
        // Built like postStringPairReversed, with its own decoded path, keys and tag.
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        params.addParameter(StringDecoder.decode("", ""), second);
        params.addParameter(StringDecoder.decode("", ""), first);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** A page of the radio genres of a country. */
    public static void fetchGenres(int page, String countryCode, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        // The page goes as an int before the country code.
        params.addParameter(StringDecoder.decode("", ""), page);
        params.addParameter(StringDecoder.decode("", ""), countryCode);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** A page of the search results for a keyword, for one result tab (all, movies, shows, ...). */
    public static void postStringIntsSettings(String keyword, int page, int tab, ResultCallback callback) {
        // The path and tag are the literal "34". page and tab go as ints.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/34/");
        params.addParameter("keyword", keyword);
        params.addParameter("page", page);
        params.addParameter("tab", tab);
        ApiClient.requestPost(params, callback, "34");
    }

    /** A YouTube playlist page's data, read by the server (the page text and its url). */
    public static void postStringPairQuery(String pageData, String url, ResultCallback callback) {
        String server = ApiClient.getServerUrl() + StringDecoder.decode("", "");
        RequestParams params = new RequestParams(server);
        // The page text can be long, and it goes as one parameter before the url.
        params.addParameter(StringDecoder.decode("", ""), pageData);
        params.addParameter(StringDecoder.decode("", ""), url);
        ApiClient.requestPost(params, callback, StringDecoder.decode("", ""));
    }

    /** A page of the topic list. */
    public static void requestTopicPage(int page, int pageSize, ResultCallback callback) {
        // The path and tag are literal; page and page size go as ints.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/topic/list/");
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        ApiClient.requestPost(params, callback, "topic/list");
    }

    /** The users who share the signed-in account's subscription, with the slots that remain. */
    public static void getUsers(String uid, ResultCallback callback) {
        // Uses the uid passed in, while addUser, removeUser and clearUsers read the signed-in uid
        // themselves.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/family/users/");
        params.addParameter("uid", uid);
        ApiClient.requestPost(params, callback, "family/users");
    }

    /** Puts the account with this mail into the signed-in main account's shared account. */
    public static void addUser(String mail, ResultCallback callback) {
        // The signed-in uid is read at call time and sent with the mail.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/family/add/");
        params.addParameter("uid", UserSyncHelper.getCurrentUid());
        params.addParameter("mail", mail);
        ApiClient.requestPost(params, callback, "family/add");
    }

    /** Takes the user with this mail off the shared account. */
    public static void removeUser(String mail, ResultCallback callback) {
        // Mirrors addUser on the remove path: the signed-in uid and the mail.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/family/remove/");
        params.addParameter("uid", UserSyncHelper.getCurrentUid());
        params.addParameter("mail", mail);
        ApiClient.requestPost(params, callback, "family/remove");
    }

    /** Takes every user but the main account off the shared account. */
    public static void clearUsers(ResultCallback callback) {
        // Sends only the signed-in uid; the request names no single user.
        RequestParams params = new RequestParams(ApiClient.getServerUrl() + "/family/clear/");
        params.addParameter("uid", UserSyncHelper.getCurrentUid());
        ApiClient.requestPost(params, callback, "family/clear");
    }
}
