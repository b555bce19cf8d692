package com.pelnotra.youngtunes.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.ConfigDataBean;
import com.pelnotra.youngtunes.data.bean.ConfigResponseBean;
import com.pelnotra.youngtunes.data.bean.CountryCodeBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import json.JsonUtils;

import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    private static String prefix      = "";
    /** Resolution value that the fetched configuration is compared against. */
    private static String resolution = StringResolver.resolve("", "");
    public static String action   = StringResolver.resolve("", "");
    static String getResolution() {
        return resolution;
    }

    // ── Broadcast ──────────────────────────────────────────────────────────

    static void notifyStatusChanged(Context context) {
        broadcastStatus(context);
    }

    /** Refreshes state on the main thread and, if enabled, sends the status broadcast. */
    private static void broadcastStatus(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            StringResolver.getInstance().refresh();
            StringResolver.getInstance().update();
            if (DataRepository.isFlagEnabled()) {
                Intent intent = new Intent();
                intent.setAction(action);
                intent.putExtra(StringResolver.resolve("", ""), 2);
                context.sendBroadcast(intent);
            }
        });
    }

    // ── Network ────────────────────────────────────────────────────────────

    public static void fetchInfo(BeanCallback callback) {
        MovieApi.getCountryCodes(new DetailedResultCallback()
        {

            @Override
            public void onSuccess(int i, String data) {
                callback.error(data);
            }

            @Override
            public void onFailure(int code, String data) {

                CountryCodeBean getBean = JsonUtils.fromJson(data, CountryCodeBean.class);

                if(callback!=null){
                    callback.onSuccess(getBean);
                }
            }

            @Override
            public void onResultWithMessage(int code, String message, String data) {

                callback.error(message);

            }
        });
    }

    public interface BeanCallback {

        void onSuccess(CountryCodeBean bean);

        void error(String msg);
    }

    public interface DoneCallback {
        void onDone();
    }

    public static void postForJson(String first, String second, String third, String fourth,
                                   JsonCallback callback) {
        ApiRequests.postFourStringValues(first,second,third,fourth, new ResultCallback()
        {

            @Override
            public void onSuccess(int code, String data) {
                callback.onFailure(code,data);
            }

            @Override
            public void onFailure(int code, String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {

                    throw new RuntimeException(e);
                }

            }
        });
    }

    public interface JsonCallback {
        void onSuccess(JSONObject jsonObject);
        void onFailure(int code, String error);
    }


    public static String getCountry(Context context) {
        Locale locale;
        locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();

        return country;
    }

    public static void fetchConfig(final Context appContext) {
        ApiRequests.postDeviceInfo(PrefsHelper.getString(AppContext.getContext(),AppConstants.textLowerZ2,"0"),new ResultCallback()
        {

            @Override
            public void onSuccess(int i, String data) {
                notifyStatusChanged(appContext);
            }

            @Override
            public void onFailure(int code, String data) {

                ConfigResponseBean bean = JsonUtils.fromJson(data,ConfigResponseBean.class);

                if(bean!=null){
                    if(bean.getData()!=null){

                        PrefsHelper.putString(appContext,AppConstants.textLowerF4,bean.getMsg());

                        try {
                            AdBrandManager.getInstance().setHls(bean.getData().getRs().getHLS());

                        }catch (Exception e){

                        }

                        PrefsHelper.saveString(AppConstants.textUpperA5,data);

                        ConfigDataBean infoBean = bean.getData();

                        AdBrandManager.getInstance().resolution=infoBean.getResolution();
                        AdBrandManager.getInstance().sword=infoBean.getSword();

                        if(!PrefsHelper.getBoolean(appContext,AppConstants.textUpperA0,false)){
                            boolean res = infoBean.getResolution().equals(getResolution());
                            String resInfo = infoBean.getResolution();


                            PrefsHelper.putString(appContext,AppConstants.textUpperD0,resInfo);
                            if(res){
                                PrefsHelper.putBoolean(appContext,AppConstants.textUpperA0,true);
                                PrefsHelper.putString(appContext,AppConstants.textLowerY2,"4");

                                AdBrandManager.getInstance().setResolutionMatched(true);
                                PrefsUtil.put(appContext,AppConstants.textLowerP1,true);
                                PrefsUtil.put(appContext,AppConstants.textLowerR1,1);
                                PrefsUtil.put(appContext,AppConstants.textLowerQ1,1);
                            }else {
                                PrefsHelper.putString(appContext,AppConstants.textLowerY2,"3");
                            }
                        }


                        if(infoBean.getImg1()!=null&&!infoBean.getImg1().isEmpty()){
                            PrefsHelper.saveString(AppConstants.textUpperP3,infoBean.getImg1());

                        }


                        if(infoBean.getImg2()!=null&&!infoBean.getImg2().isEmpty()){
                            PrefsHelper.saveString(AppConstants.textUpperN3,infoBean.getImg2().get(0));

                        }

                        if(infoBean.getImg3()!=null&&!infoBean.getImg3().isEmpty()){
                            PrefsHelper.saveString(AppConstants.textUpperO3,infoBean.getImg3().get(0));

                        }

                        if(!TextUtils.isEmpty(infoBean.getApi1())){
                            PrefsHelper.saveString(AppConstants.textUpperR3,infoBean.getApi1());

                        }


                        if(!TextUtils.isEmpty(infoBean.getDp())){
                            PrefsHelper.saveString(AppConstants.textUpperS3,infoBean.getDp());

                        }

                    }
                }

                notifyStatusChanged(appContext);

            }
        });
    }
    /**
     * Checks whether the input is non-empty and matches the pattern.
     */
    public static boolean matchesPattern(String input) {
        if (TextUtils.isEmpty(input)) return false;
        Pattern pattern = Pattern.compile("");
        return pattern.matcher(input).matches();
    }
}
