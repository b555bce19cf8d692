package com.pelnotra.youngtunes.view;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PushMessageBean;
import com.pelnotra.youngtunes.ui.notifications.NotificationHelper;

/**
 * Shows a trend push as a banner notice; the latest one is kept for the page that lists trends.
 */
public class TrendBanner {
    private static final TrendBanner INSTANCE = new TrendBanner();
    private PushMessageBean current;

    public static TrendBanner getInstance() {
        return INSTANCE;
    }

    public void showBanner(PushMessageBean bean) {
        current = bean;
        NotificationHelper.getInstance(App.getContext()).showNotification(bean, "16", bean.getPush_title());
    }

    public PushMessageBean getCurrent() {
        return current;
    }
}
