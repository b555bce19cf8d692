/*
 * Builds delimited request strings and intents from app, device and account values, checks the
 * installed signing certificate against a stored list, and opens store pages. The query builders
 * join caller arguments with the current uid, app name, app key, base URL, a stored preference and
 * the Android ID, with a separator from StringDecoder.decode between the pieces. Several builders
 * also start an ApiRequests post whose callbacks ignore the result. verifySignature compares the
 * output of getSignatureSha1, which hashes the first signing certificate and hex-encodes it with
 * toHex, and on a mismatch leaves through openMarket. shareAppInfo sends the same device and ad
 * flags that buildReportParams writes, as intent extras, to a chosen package.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdManager;
import com.pelnotra.youngtunes.mvc.common.AdLinkSelector;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog6;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

import prefs.AppSignatureChecker;

/**
 * All members are static, and the only state the class keeps is the HEX_DIGITS table that toHex
 * fills.
 */
public class AppInfoHelper {

    // 构造查询字符串（四参数版本）
    // build query string (4-param)
    public static String buildQuery4(String params1, String params2, String params3, String params4) {
        // The post starts before the string is built and both callbacks are empty, so the returned
        // value neither waits for nor depends on the request.
        ApiRequests.postWithoutParams(new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
            }

            @Override
            public void onFailure(int code, String result) {
            }
        });
        // Layout is params1, the literal "72", params2, params3, params4 and the version code,
        // with a separator after each piece except the last. For example a, b, c, d and version 5
        // appear in the order a, 72, b, c, d, 5.
        return params1 + StringDecoder.decode("", "") + "72" + StringDecoder.decode("", "") + params2 + StringDecoder.decode("", "") + params3 + StringDecoder.decode("", "") + params4 + StringDecoder.decode("", "") + AppUtils.getVersionCode(App.getAppContext());
    }

    // 构造查询字符串（五参数版本）
    // build query string (5-param)
    public static String buildQuery5(String params1, String params2, String params3, String params4, String params5) {
        // The same fire-and-forget post as in buildQuery4, started before the return value is
        // built.
        ApiRequests.postWithoutParams(new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
            }

            @Override
            public void onFailure(int code, String result) {
            }
        });
        // The same layout as buildQuery4, with params5 placed just before the version code.
        return params1 + StringDecoder.decode("", "") + "72" + StringDecoder.decode("", "") + params2 + StringDecoder.decode("", "") + params3 + StringDecoder.decode("", "") + params4 + StringDecoder.decode("", "") + params5 + StringDecoder.decode("", "") + AppUtils.getVersionCode(App.getAppContext());
    }

    // 校验签名，不匹配时弹窗并打开应用商店
    // verify signature against stored list; on mismatch show dialog and open store
    public static void verifySignature(final Activity activity) {
        // Returns before any preference read or dialog creation, so a finishing or absent activity
        // never gets a window attached.
        if ((activity == null) || activity.isFinishing()) return;
        // The accepted fingerprints are stored under PrefKeys.textUpperX3 and read through
        // AppSignatureChecker.
        final List<String> sha1List = AppSignatureChecker.readList(activity, PrefKeys.textUpperX3);
        // An empty list skips the check, so the activity goes on with no dialog.
        if (sha1List.size() > 0) {
            boolean valid = false;
            // getSignatureSha1 returns null on any failure, and TextUtils.equals with null matches
            // only a null item, so a failed hash counts as a mismatch.
            final String sha1 = getSignatureSha1(activity);
            // The loop keeps going after a match. The result is only whether at least one stored
            // item equals the computed fingerprint.
            for (String item : sha1List) {
                if (TextUtils.equals(item, sha1)) {
                    valid = true;
                }
            }
            if (!valid) {
                // Both buttons run the same code, so either choice opens the store and finishes
                // the activity.
                ConfirmDialog6 dialog = new ConfirmDialog6(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", new ConfirmDialog6.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The store intent is started while the activity is still alive, and
                        // finish comes after it.
                        openMarket(activity);
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {
                        openMarket(activity);
                        activity.finish();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Returns "" when the lookup throws. A null from Settings.Secure.getString is passed through
     * unchanged.
     */
    public static String getAndroidId(Context context) {
        String android_id = "";
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android_id;
    }

    // 计算签名的 SHA1 指纹
    // calculate signature SHA1 fingerprint
    public static String getSignatureSha1(Context context) {
        try {
            // GET_SIGNATURES gives the package's signature array, and only element 0 is hashed, so
            // with several signers only the first is compared.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            Signature signature = signatures[0];
            CertificateFactory certFactory = CertificateFactory.getInstance("");
            // The raw signature bytes are parsed as an X.509 certificate, and the digest is taken
            // over that certificate's encoded form.
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // A SHA1 digest is 20 bytes, so toHex returns 40 uppercase hex characters.
            byte[] digest = messageDigest.digest(cert.getEncoded());
            return toHex(digest);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, so callers must handle a null fingerprint.
        return null;
    }

    // 构造带设备与账户状态的参数字符串
    // build parameter string with device and account state
    public static String buildReportParams(String params1, String params2, String params3, String params4, String params5, String params6, String params7, String params8) {
        // Order is params1, two separators, "72", then params3 to params8 with params6 trimmed,
        // which means params6 must not be null. After these come the Android ID, the unlocked
        // flag, the uid if logged in or else "", the ad-enabled flag, and a final flag. The final
        // flag is "1" only when features are unlocked and ads are not blocked: unlocked and not
        // blocked gives "1", while unlocked and blocked gives "0".
        return params1 + StringDecoder.decode("", "") + StringDecoder.decode("", "") + "72" + StringDecoder.decode("",
                "") + params3 + StringDecoder.decode("", "") + params4 + StringDecoder.decode("", "") + params5 + StringDecoder.decode("", "") + params6.trim() + StringDecoder.decode("", "") + params7 + StringDecoder.decode("", "") + params8 + StringDecoder.decode("",
                "") + getAndroidId(App.getCurrentContext()) + StringDecoder.decode("",
                "") + (AdBrandManager.getInstance().hasUnlockedFeatures() ? "1" : "0") +
                StringDecoder.decode("", "") + (UserSyncHelper.isLoggedIn() ? UserSyncHelper.getCurrentUid() : "") + StringDecoder.decode("", "") + (AdManager.isAdEnabled()?"1":"0") + StringDecoder.decode("", "")+
                (AdBrandManager.getInstance().hasUnlockedFeatures() && !AdManager.isAdBlocked(App.getAppContext())? "1":"0") + StringDecoder.decode("", "");
    }

    // 获取默认语言代码
    // get default locale language code
    public static String getLanguage2() {
        // Locale.getLanguage returns a lowercase ISO code such as "en", or "" when the default
        // locale has no language.
        return Locale.getDefault().getLanguage() + "";
    }

    // 构造类型化的 URL
    // construct typed url
    public static String buildTypedUrl(String params1, String params2, String params3, String params4) {
        // Layout is params1, a separator, the current uid, then params3 with no separator before
        // it, then "&type=" and params4. For example params4 "3" ends the string with &type=3.
        return params1 + StringDecoder.decode("", "") + UserSyncHelper.getCurrentUid() + "" + params3 + "&type=" + params4;
    }

    // 构造 7 参数 URL
    // construct 7-param url
    public static String buildUrl7(String params1, String params2, String params3, String params4, String params5, String params6, String params7) {
        // The current uid follows params1, then params3 to params7 each come after a separator,
        // with none after the last piece.
        return params1 + StringDecoder.decode("", "") + UserSyncHelper.getCurrentUid() + StringDecoder.decode("", "") + params3 + StringDecoder.decode("", "") + params4 + StringDecoder.decode("", "") + params5 + StringDecoder.decode("", "") + params6 + StringDecoder.decode("", "") + params7;
    }

    // 构造带应用与设备信息的 URL
    // construct url with app and device values
    public static String buildSignedUrl(String params1, String params2, String params3, String params4, String params5, int code) {
        try {
            // Both params1 and params2 must be non-empty, otherwise no post is sent and null is
            // returned.
            if (!TextUtils.isEmpty(params1) && !TextUtils.isEmpty(params2)) {
                // Sends params5, "1" and the stored PrefKeys.textUpperR2 value in a background
                // post before the URL is assembled, and ignores the outcome.
                ApiRequests.postAccountThreeStrings(params5, "1", PrefsHelper.getStringPref(App.getAppContext(), PrefKeys.textUpperR2, ""), new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String result) {
                    }

                    @Override
                    public void onFailure(int code, String result) {
                    }
                });
                String payload = "";
                if (!TextUtils.isEmpty(params4)) {
                    // Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
                    // This payload is not trimmed, so it keeps that newline.
                    payload = Base64.encodeToString(params4.getBytes(), Base64.DEFAULT);
                }
                // The trailing code is this method's parameter, not the callback's. The Android ID
                // and payload come near the end, and code is the last piece.
                String url = params1 + StringDecoder.decode("", "") + UserSyncHelper.getCurrentUid() + StringDecoder.decode("", "") + "72" + StringDecoder.decode("", "") + AppContextProvider.getStringRes(R.string.app_name) + StringDecoder.decode("", "") + AppContextProvider.getAppKey() + StringDecoder.decode("", "") + params3 + StringDecoder.decode("", "") + AdLinkSelector.getBaseUrl() + StringDecoder.decode("", "") + PrefsHelper.getStringPref(App.getAppContext(), PrefKeys.textUpperR2, "") + StringDecoder.decode("", "") + params5 + StringDecoder.decode("", "") + getAndroidId(App.getAppContext()) + StringDecoder.decode("", "") + payload + StringDecoder.decode("", "") + code;
                return url;
            }
        } catch (Exception e) {
        }
        // Null covers both the empty-argument case and any exception thrown while building.
        return null;
    }

    // 构造含 Base64 编码参数的 URL
    // construct url with a Base64-encoded part
    public static String buildEncodedUrl(String params1, String params2, String params3, String params4, String params5, String params6, String params7) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The same precondition as buildSignedUrl, but no post is sent here.
            if (TextUtils.isEmpty(params1) || TextUtils.isEmpty(params2)) return null;

            String encoded4 = "";
            if (!TextUtils.isEmpty(params4)) {
                // trim removes the newline that Base64.DEFAULT appends, so "abc" becomes "YWJj\n"
                // and then "YWJj". Line breaks inside longer encodings remain.
                encoded4 = Base64.encodeToString(params4.getBytes(), Base64.DEFAULT).trim();
            }

            stringBuilder.append(params1);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(UserSyncHelper.getCurrentUid());
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append("72");
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(AppContextProvider.getStringRes(R.string.app_name));
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(AppContextProvider.getAppKey());
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params3);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(AdLinkSelector.getBaseUrl());
            stringBuilder.append(StringDecoder.decode("", ""));
            // The same stored PrefKeys.textUpperR2 preference that buildSignedUrl sends, read
            // again here.
            stringBuilder.append(PrefsHelper.getStringPref(App.getAppContext(), PrefKeys.textUpperR2, ""));
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params5);
            stringBuilder.append(StringDecoder.decode("", ""));

            // The Android ID follows params5, and encoded4 closes the string with no separator
            // after it.
            stringBuilder.append(getAndroidId(App.getAppContext()));
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params6);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params7);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(encoded4);
            return stringBuilder.toString();
        } catch (Exception e) {
        }
        return null;
    }

    // 获取包信息（内部使用）
    // get package info (internal use)
    private static PackageInfo getPackageInfo2(Context ctx) {
        try {
            // versionCode and versionName are filled in by this lookup, and they are the only
            // fields getVersionCode and getVersionName read.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 构造编码查询 URL
    // construct encoded query url
    public static String buildEncodedQuery(String params1, String params2, String params3, String params4, String params5, String params6, String params7, String params8) {
        try {
            // Returns null before posting when either required argument is empty.
            if (TextUtils.isEmpty(params1) || TextUtils.isEmpty(params2)) return null;

            // Unlike buildSignedUrl, this post sends an empty first argument and "2", still
            // fire-and-forget and ahead of the string.
            ApiRequests.postAccountThreeStrings("", "2", PrefsHelper.getStringPref(App.getAppContext(), PrefKeys.textUpperR2, ""), new ResultCallback() {
                @Override
                public void onSuccess(int code, String result) {
                }

                @Override
                public void onFailure(int code, String result) {
                }
            });
            String encoded4 = "";
            if (!TextUtils.isEmpty(params4)) {
                encoded4 = Base64.encodeToString(params4.getBytes(), Base64.DEFAULT).trim();
            }
            String encoded5 = "";
            if (!TextUtils.isEmpty(params5)) {
                // Both encodings are trimmed, so neither carries the trailing newline from
                // Base64.DEFAULT.
                encoded5 = Base64.encodeToString(params5.getBytes(), Base64.DEFAULT).trim();
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(params1);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(UserSyncHelper.getCurrentUid());
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append("72");
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(AppContextProvider.getStringRes(R.string.app_name));
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(AppContextProvider.getAppKey());
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params3);
            stringBuilder.append(StringDecoder.decode("", ""));
            // The unlocked flag is "1" or "0" and is followed by a fixed "1".
            stringBuilder.append(AdBrandManager.getInstance().hasUnlockedFeatures()?"1":"0");
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append("1");
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(AdLinkSelector.getBaseUrl());
            stringBuilder.append(StringDecoder.decode("", ""));
            // encoded5 sits before params6, while encoded4 comes near the end, just before the
            // Android ID.
            stringBuilder.append(encoded5);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params6);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params7);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params7);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(params8);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(StringDecoder.decode("", ""));



            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(PrefsHelper.getStringPref(App.getAppContext(), PrefKeys.textUpperR2, ""));
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append("");
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(encoded4);
            stringBuilder.append(StringDecoder.decode("", ""));
            // The Android ID is the last piece and has no separator after it.
            stringBuilder.append(getAndroidId(App.getAppContext()));

            return stringBuilder.toString();
        } catch (Exception e) {
        }
        return null;
    }

    // 获取屏幕尺寸字符串（高*宽）
    // get screen size string (height*width)
    public static String getScreenSize(Context context) {
        // Reads the current resource display metrics, so the values follow orientation. A portrait
        // 1080-wide, 2340-tall screen gives "2340*1080", height first.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        String res = screenHeight + "*" + screenWidth;
        return res;
    }

    // 获取应用版本号
    // get app version code
    public static int getVersionCode(Context ctx) {
        // Reads the version code straight from the PackageInfo that getPackageInfo2 returns.
        return getPackageInfo2(ctx).versionCode;
    }

    // 获取应用版本名称
    // get app version name
    public static String getVersionName(Context ctx) {
        return getPackageInfo2(ctx).versionName;
    }

    /**
     * Uses the App instance as the context, for callers that have none.
     */
    public static String getVersionName() {
        return getVersionName(App.getInstance());
    }

    // 打开应用商店
    // open app store
    public static void openMarket(Context context) {
        try {
            // "android.intent.action.VIEW" is the same action as Intent.ACTION_VIEW.
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(StringDecoder.decode("",
                    "") + context.getPackageName()));
            // setPackage limits resolution to one app. resolveActivity returns null when that app
            // is absent or cannot handle the URI, and then the fallback is tried.
            marketIntent.setPackage(StringDecoder.decode(
                    "",
                    ""));
            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(marketIntent);
                return;
            }
            // The fallback has no package set, so any handler for its URI may open it.
            Intent fallbackIntent = new Intent("android.intent.action.VIEW");
            fallbackIntent.setData(Uri.parse(StringDecoder.decode("",
                    "") + context.getPackageName()));
            if (fallbackIntent.resolveActivity(context.getPackageManager()) != null) {
                // When neither intent resolves, the method returns without doing anything.
                context.startActivity(fallbackIntent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    // 跳转到应用商店
    // open store listing for package
    public static void openStoreListing(Context context, String packageName) {
        // The same two-step resolve as openMarket, but for any package name, and it catches every
        // exception, not only ActivityNotFoundException.
        try {
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(StringDecoder.decode("", "") + packageName));
            marketIntent.setPackage(StringDecoder.decode("",
                    ""));
            if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(marketIntent);
                return;
            }
            Intent fallbackIntent = new Intent("android.intent.action.VIEW");
            fallbackIntent.setData(Uri.parse(StringDecoder.decode("",
                    "") + packageName));
            if (fallbackIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(fallbackIntent);
            }
        } catch (Exception e) {
        }
    }

    // 分享应用信息
    // share app info
    public static void shareAppInfo(Context context, String packageName, String lang, String screen, String os, String ext, String uid, String checksum) {
        try {
            // The context must be an Activity. Any other type throws ClassCastException here, the
            // catch swallows it, and nothing is sent.
            if (context == null || ((Activity) context).isFinishing()) return;

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // An explicit package means only that app can receive the intent. If it is not
            // installed, startActivity throws, the catch swallows it, and the App flags stay
            // unchanged.
            intent.setPackage(packageName);

            intent.putExtra(StringDecoder.decode("", ""), "72");
            intent.putExtra(StringDecoder.decode("", ""), lang);
            intent.putExtra(StringDecoder.decode("", ""), screen);
            intent.putExtra(StringDecoder.decode("", ""), os);
            intent.putExtra(StringDecoder.decode("", ""), ext);
            intent.putExtra(StringDecoder.decode("", ""), uid);
            intent.putExtra(StringDecoder.decode("", ""), checksum);
            // This uses the current context for the Android ID, as buildReportParams does.
            intent.putExtra(StringDecoder.decode("", ""), getAndroidId(App.getCurrentContext()));
            intent.putExtra(StringDecoder.decode("", ""), AdBrandManager.getInstance().hasUnlockedFeatures()?"1":"0");
            intent.putExtra(StringDecoder.decode("", ""), UserSyncHelper.isLoggedIn() ? UserSyncHelper.getCurrentUid() : "");
            intent.putExtra(StringDecoder.decode("", ""), AdManager.isAdEnabled() ? "1" : "0");
            // The same condition as the last flag in buildReportParams: unlocked and not
            // ad-blocked.
            String ps = (AdBrandManager.getInstance().hasUnlockedFeatures() && !AdManager.isAdBlocked(App.getAppContext()))? "1":"0";
            intent.putExtra(StringDecoder.decode("", ""), ps);
            // The last extra is always the fixed value "0".
            intent.putExtra(StringDecoder.decode("", ""), "0");

            intent.setType(StringDecoder.decode("", ""));
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with NEW_TASK, and it clears the
            // target's existing task before launching.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);

            // Both flags are set only after startActivity returns without throwing.
            App.shareStarted = true;
            App.shareDone = true;
        } catch (Exception e) {
        }
    }

    /**
     * A shared table that toHex overwrites with the same sixteen digits on every call.
     */
    private static char[] HEX_DIGITS = new char[16];

    /**
     * Each byte becomes two uppercase digits. For example 0xAF gives v = 175, 175 / 16 = 10 gives
     * 'A', and 175 % 16 = 15 gives 'F', so the result is "AF". An empty array gives "".
     */
    private static String toHex(byte[] bytes) {
        for (int i = 0; i < 10; i++) {
            HEX_DIGITS[i] = (char) ('0' + i);
        }
        for (int i = 10; i < 16; i++) {
            HEX_DIGITS[i] = (char) ('A' + i - 10);
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Java bytes are signed, so the mask is needed: byte -1 becomes 255 ("FF") rather than
            // a negative table index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v / 16];
            hexChars[j * 2 + 1] = HEX_DIGITS[v % 16];
        }
        return new String(hexChars);
    }

    /** Opens the app store page of a package (used to install a cast app that is missing). */
    public static void openAppInStore(Activity activity, String packageName) {
        try {
            // Tries the market scheme first. If no app handles it, the web store URL is opened
            // instead, and that second call is not guarded.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** The app's package and version, as "package/version". */
    public static String getInfo() {
        Context context = App.getInstance();
        // The result looks like "packagename/versionName", and it uses the App instance as the
        // context.
        return context.getPackageName() + "/" + getVersionName(context);
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        // loadLabel returns the label shown in the launcher, and it falls back to the package name
        // when none is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
