/*
 * Declares the subscription operations a billing front end offers: status check, subscribe,
 * purchase, success and expiry dialogs, and cancel, each reporting back through a ResultCallback.
 */
package com.pelnotra.youngtunes.mvc.apptools.sub;

import android.app.Activity;

public interface SubscriptionService {
    void checkSubscription(ResultCallback callback);
    
    void subscribe(Activity activity, String offerToken, ResultCallback callback);
    
    void purchaseWithData(Activity activity, String s, Object originalJson, ResultCallback callback);
    
    void showSuccessDialog(Activity activity, String offerToken, ResultCallback callback);
    
    void showExpiredDialog(Activity activity, String offerToken, ResultCallback callback);
    
    void cancelSubscription(ResultCallback callback);

}
