/*
 * Builds request parameter maps for a set of backend calls and sends each one asynchronously
 * through the service from CleanRetrofit, with enqueue delivering the result to the caller's
 * callback. Each map starts from h.h() and gets the method's own entries. Several methods also add
 * a value derived from the shared a_2.q0 string, after cutting that string to at most 2000
 * characters in place, so the shortening persists for every later call. Those methods wrap the
 * work in a try block with an empty catch, so an exception while building parameters means nothing
 * is enqueued and the callback never runs.
 */
package com.pelnotra.youngtunes.data;

import android.text.TextUtils;

import com.libsign.libsign.SU;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.E7obBean;
import com.pelnotra.youngtunes.data.bean.JlohBean;
import com.pelnotra.youngtunes.data.bean.QlleBean;
import com.pelnotra.youngtunes.data.bean.Sa1bBean;
import com.pelnotra.youngtunes.data.bean.Xfz7Bean;
import com.pelnotra.youngtunes.data.bean.XxkyBean;
import com.pelnotra.youngtunes.data.bean.YrfxBean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.data.event.ICallback2;
import com.pelnotra.youngtunes.data.event.ICallbackWord;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.a_2;
import com.pelnotra.youngtunes.mvc.common.h;
import com.pelnotra.youngtunes.mvc.helper.c_2;
import com.pelnotra.youngtunes.util.d1_2;
import com.pelnotra.youngtunes.util.d_2;
import com.pelnotra.youngtunes.util.j0_2;
import com.pelnotra.youngtunes.util.m_2;
import com.pelnotra.youngtunes.util.r1_2;
import com.pelnotra.youngtunes.util.s0_2;
import com.pelnotra.youngtunes.util.s1_2;

import java.util.Map;

import retrofit2.Call;

public class DataSource2 {

    /**
     * The timestamp entry is added only when TextUtils.isEmpty is false, so null and "" are both
     * skipped, and tp is sent as its decimal string. This method has no try block, so exceptions
     * reach the caller.
     */
    public static void pushUserInfo(String deviceid, String pkg, String cid,
                                    String token, String uid, int tp, String timestamp,
                                    final ICallback2<E7obBean> iCallback) {

        Map<String, String> commonMap = h.h();
        commonMap.put(j0_2.l("",""), deviceid);
        commonMap.put(j0_2.l("",""), pkg);
        commonMap.put(j0_2.l("",""), cid);
        commonMap.put(j0_2.l("",""), token);
        commonMap.put("uid", uid);

        if (!TextUtils.isEmpty(timestamp)) {
            commonMap.put(j0_2.l("",""), timestamp);
        }

        commonMap.put(j0_2.l("",""), String.valueOf(tp));
        Call<E7obBean> call = CleanRetrofit.getService().pushUserInfo(commonMap);
        call.enqueue(iCallback);
    }

    public static void getThinkWords(String wd, final ICallbackWord<XxkyBean> iCallback) {

        // 拿到起始请求的时间
        final long startTime = System.currentTimeMillis();
        final Call<XxkyBean> call = CleanRetrofit.getService().getThinkWords(wd);
        // The listener is attached before enqueue, so it is already set by the time the callback
        // can run.
        iCallback.setListener(new ICallbackWord.OnGetResponseTime() {

            @Override
            public void onResponseTime(long time) {
                // 拿到真正的请求耗时
                double responseTime = ((double) time - startTime) / 1000;
                // The elapsed time is in seconds: a start of 10000 ms and a response time of 12500
                // ms give 2.5. It goes through s0_2.c and is then passed to d1_2.f4 along with the
                // request URL.
                String sTime = s0_2.c(j0_2.l("",""), responseTime);
                String request = call.request().url().toString();
                d1_2.f4(request, r1_2.l(call), sTime);
            }
        });
        call.enqueue(iCallback);
    }

    public static boolean isDowbload() {
        // Reads a boolean through s1_2.b under the key m_2.A0, passing false as the last argument.
        return s1_2.b(App.k(), m_2.A0, false);
    }

    public static void getIRPlayUrl(String vid, final ICallback2<JlohBean> iCallback) {

        try {

            Map<String, String> params = h.h();
            params.put(j0_2.l("",""), vid);
            // The result is written back to the shared static field: a 2500-character string
            // becomes its first 2000 characters, while shorter strings are left as they are.
            if (a_2.q0.length() > 2000) {
                a_2.q0 = a_2.q0.substring(0, 2000);
            }
            // The value is computed from the bytes of q0 in the platform default charset together
            // with SU.ig2 of the same string.
            params.put(j0_2.l("",""), d_2.f(a_2.q0.getBytes(), SU.ig2(a_2.q0)));

            Call<JlohBean> call = CleanRetrofit.getService().getIRePlayUrl(params);
            call.enqueue(iCallback);
        } catch (Exception e) {
        }
    }

    public static void getIRPlayDetails(String type, String id, final ICallback2<QlleBean> iCallback) {

        try {

            Map<String, String> params = h.h();
            params.put(j0_2.l("",""), type);
            params.put(j0_2.l("",""), id);
            if (a_2.q0.length() > 2000) {
                a_2.q0 = a_2.q0.substring(0, 2000);
            }
            params.put(j0_2.l("",""), d_2.f(a_2.q0.getBytes(), SU.ig2(a_2.q0)));

            Call<QlleBean> call = CleanRetrofit.getService().getIRePlayDetails(params);
            call.enqueue(iCallback);
        } catch (Exception e) {
        }
    }

    public static void getTTdetail(String id, final ICallback2<Xfz7Bean> iCallback) {

        try {

            Map<String, String> commonParams = h.h();
            commonParams.put(j0_2.l("",""), "5");
            commonParams.put(j0_2.l("",""), id);

            // The user entry is "0" when c_2.z() is false or c_2.t() returns null, otherwise that
            // object's uid; c_2.t() is called twice, once for the check and once for the read.
            if (!c_2.z()) {
                commonParams.put(j0_2.l("",""), "0");
            } else {
                commonParams.put(j0_2.l("",""), c_2.t() != null ? c_2.t().uid : "0");
            }

            if (a_2.q0.length() > 2000) {
                a_2.q0 = a_2.q0.substring(0, 2000);
            }
            commonParams.put(j0_2.l("",""), d_2.f(a_2.q0.getBytes(), SU.ig2(a_2.q0)));

            Call<Xfz7Bean> call = CleanRetrofit.getService().getTTdetail(commonParams);
            call.enqueue(iCallback);
        } catch (Exception e) {
        }
    }

    public static void getMdetail(String video, String destVideo, String type, final ICallback2<Zav5Bean> iCallback) {

        try {

            Map<String, String> commonParams = h.h();
            commonParams.put(j0_2.l("",""), video);
            commonParams.put(j0_2.l("",""), "5");
            commonParams.put(j0_2.l("",""), destVideo);
            commonParams.put(j0_2.l("",""), "6");
            commonParams.put(j0_2.l("",""), "2");
            commonParams.put(j0_2.l("",""), type);

            // Here the truncation and the derived value come before the user entry, the reverse of
            // the order used in getTTdetail.
            if (a_2.q0.length() > 2000) {
                a_2.q0 = a_2.q0.substring(0, 2000);
            }
            commonParams.put(j0_2.l("",""), d_2.f(a_2.q0.getBytes(), SU.ig2(a_2.q0)));

            if (!c_2.z()) {
                commonParams.put(j0_2.l("",""), "0");
            } else {
                commonParams.put(j0_2.l("",""), c_2.t() != null ? c_2.t().uid : "0");
            }

            Call<Zav5Bean> call = CleanRetrofit.getService().getMdetail(commonParams);
            call.enqueue(iCallback);
        } catch (Exception e) {
        }
    }

    public static void getTTLink(String id, String firstId, final ICallback2<YrfxBean> iCallback) {

        try {

            Map<String, String> commonParams = h.h();
            commonParams.put(j0_2.l("",""), id);
            commonParams.put(j0_2.l("",""), "6");
            commonParams.put(j0_2.l("",""), firstId);

            if (a_2.q0.length() > 2000) {
                a_2.q0 = a_2.q0.substring(0, 2000);
            }
            commonParams.put(j0_2.l("",""), d_2.f(a_2.q0.getBytes(), SU.ig2(a_2.q0)));

            Call<YrfxBean> call = CleanRetrofit.getService().getTTLink(commonParams);
            call.enqueue(iCallback);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the two ids and the derived value, with none of the fixed numeric entries or the
     * user entry used by the calls above.
     */
    public static void getMLink(String id, String firstId, final ICallback2<Sa1bBean> iCallback) {

        try {

            Map<String, String> commonParams = h.h();
            commonParams.put(j0_2.l("",""), id);
            commonParams.put(j0_2.l("",""), firstId);

            if (a_2.q0.length() > 2000) {
                a_2.q0 = a_2.q0.substring(0, 2000);
            }
            commonParams.put(j0_2.l("",""), d_2.f(a_2.q0.getBytes(), SU.ig2(a_2.q0)));

            Call<Sa1bBean> call = CleanRetrofit.getService().getMLink(commonParams);
            call.enqueue(iCallback);
        } catch (Exception e) {
        }
    }

}
