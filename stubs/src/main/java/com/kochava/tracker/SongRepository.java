// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the SDK's parameter validator (under the name the event code uses). A rejected value is
// logged through the caller's class logger and comes back as null.
package com.kochava.tracker;

import android.net.Uri;

import com.kochava.core.log.internal.ClassLoggerApi;

import org.json.JSONObject;

import java.util.Date;
import java.util.Iterator;

import json.JsonObject;
import json.JsonObjectApi;
import logging.Logger;

public final class SongRepository {
    private SongRepository() {
    }

    /** Null, or empty unless allowEmpty, is rejected; text over maxLength (when > 0) is cut. */
    public static String validateString(String value, int maxLength, boolean allowEmpty, ClassLoggerApi logger,
            String methodName, String paramName) {
        if (value == null || (!allowEmpty && value.isEmpty())) {
            Logger.logInvalidParameter(logger, methodName, paramName, value);
            return null;
        }
        if (maxLength > 0 && value.length() > maxLength) {
            logger.warn(methodName + ": " + paramName + " cut to " + maxLength + " characters");
            return value.substring(0, maxLength);
        }
        return value;
    }

    /**
     * Null, or empty unless allowEmpty, or more than maxEntries entries (when > 0) is rejected;
     * keys longer than maxKeyLength are left out.
     */
    public static JsonObjectApi validateJsonObject(JsonObjectApi value, int maxEntries, boolean allowEmpty,
            int maxKeyLength, ClassLoggerApi logger, String methodName, String paramName) {
        if (value == null || (!allowEmpty && value.length() == 0)
                || (maxEntries > 0 && value.length() > maxEntries)) {
            Logger.logInvalidParameter(logger, methodName, paramName, value);
            return null;
        }
        JSONObject source = value.toJSONObject();
        JSONObject kept = new JSONObject();
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (maxKeyLength > 0 && key.length() > maxKeyLength) {
                logger.warn(methodName + ": " + paramName + " key too long, left out");
                continue;
            }
            try {
                kept.put(key, source.opt(key));
            } catch (org.json.JSONException e) {
                Logger.logInvalidParameter(logger, methodName, paramName, key);
            }
        }
        return JsonObject.buildWithJSONObject(kept);
    }

    /** NaN and infinite numbers are rejected. */
    public static Double validateDouble(double value, boolean allowNonFinite, ClassLoggerApi logger,
            String methodName, String paramName) {
        if (!allowNonFinite && (Double.isNaN(value) || Double.isInfinite(value))) {
            Logger.logInvalidParameter(logger, methodName, paramName, value);
            return null;
        }
        return value;
    }

    public static Boolean validateBoolean(boolean value, boolean unused, ClassLoggerApi logger,
            String methodName, String paramName) {
        return value;
    }

    /** Null, or an empty Uri unless allowEmpty, is rejected. */
    public static Uri validateUri(Uri value, boolean allowEmpty, ClassLoggerApi logger,
            String methodName, String paramName) {
        if (value == null || (!allowEmpty && value.toString().isEmpty())) {
            Logger.logInvalidParameter(logger, methodName, paramName, value);
            return null;
        }
        return value;
    }

    public static Date validateDate(Date value, boolean allowNull, ClassLoggerApi logger,
            String methodName, String paramName) {
        if (value == null && !allowNull) {
            Logger.logInvalidParameter(logger, methodName, paramName, null);
        }
        return value;
    }
}
