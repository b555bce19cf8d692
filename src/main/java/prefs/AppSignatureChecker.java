package prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnotra.youngtunes.util.PrefsHelper;

import java.util.List;

/**
 * Lists of strings kept in the settings store (a JSON array under a key): recent searches,
 * scan folders, share hosts, and the signature digests AppInfoHelper.verifySignature compares the
 * app's own signature with. Lists read back mutable; a key with nothing stored reads empty.
 */
public final class AppSignatureChecker {

    private AppSignatureChecker() {
    }

    public static List<String> readList(Context context, String key) {
        return PrefsHelper.getStringList(context, key);
    }

    public static List<String> getStringList(Context context, String key) {
        return readList(context, key);
    }

    public static List<String> getList(Context context, String key) {
        return readList(context, key);
    }

    public static List<String> getSignatures(Context context, String key) {
        return readList(context, key);
    }

    public static void putStringList(Context context, String key, List<String> list) {
        PrefsHelper.putString(context, key, new Gson().toJson(list));
    }

    public static void putList(Context context, String key, List<String> list) {
        putStringList(context, key, list);
    }

    public static void remove(Context context, String key) {
        PrefsHelper.remove(context, key);
    }
}
