/*
 * Shows a bottom dialog with a horizontal row of promoted links built from AdBrandManager's item
 * list, plus an optional panel with an on/off toggle whose state is kept in preferences. onCreate
 * reads the saved toggle state, defaulting to on, sets its icon, fills the list, and hides the
 * hint and list when there are no items. The confirm view calls finishWithSelection, which
 * notifies the listener, saves the toggle only while the panel is visible, and sends
 * MovieDownloadService the matching action. Every service intent uses startForegroundService on
 * Android O and later and startService before that.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.WebsiteBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.adapter.CategoryAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.PrefKeys;

import java.util.ArrayList;
import java.util.List;

public class PromoDialog3 extends BaseDialog {
    LinearLayout panel;
    IconView toggleButton;
    TextView hintText;
    TextView titleText;
    RecyclerView recyclerView;
    private PromoActionListener listener;
    private CategoryAdapter adapter;


    /**
     * showNotificationOption decides whether the toggle panel is visible, and so whether
     * finishWithSelection saves the toggle and messages the service.
     */
    public PromoDialog3(Context context, boolean showNotificationOption) {
        super(context, R.style.NoBackGroundDialog);
        this.showNotificationOption = showNotificationOption;
    }

    private boolean showNotificationOption;
    /**
     * Overwritten from preferences in onCreate and flipped by each toggle tap; it is written back
     * only in finishWithSelection.
     */
    boolean serviceOn = true;

    @Override
    public int getLayoutId() {
        return R.layout.testcriterionlwys;
    }

    public void setListener(PromoActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panel = findViewById(R.id.fl_aBf9);
        toggleButton = findViewById(R.id.fl_aFF3);
        hintText = findViewById(R.id.sp_aRY7);

        titleText = findViewById(R.id.iv_aOW8);
        recyclerView = findViewById(R.id.rv_aqJ9);
        findViewById(R.id.sp_aQn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });

        // The default of true applies when the key has never been written.
        serviceOn = ((boolean) PreferenceHelper.get(App.getAppContext(), PrefKeys.textLowerQ3, true));

        if (serviceOn) {
            toggleButton.setMyImageDrawable(193);
        } else {
            toggleButton.setMyImageDrawable(202);
        }
        titleText.setText(StringDecoder.getInstance().getString(167));
        // setupAdapter has to run before loadAdItems, which calls setItems on the adapter it
        // creates.
        setupAdapter();
        loadAdItems();

        if (showNotificationOption) {
            panel.setVisibility(View.VISIBLE);
        } else {
            panel.setVisibility(View.GONE);
        }
        // Runs after the panel step and sets the hint and list visibility from whether any items
        // exist.
        updateVisibility();
        showHintText();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps list positions 0 to 7 to a fixed name and cover, each with a URL read from a different
     * index of the same list. For example, position 0 takes index 7 with cover 0, position 3 takes
     * index 8 with cover 6, and position 4 takes index 9 with cover 7. Positions past 7 match no
     * case and add nothing.
     */
    private void loadAdItems() {
        if (AdBrandManager.getInstance().itemList != null && AdBrandManager.getInstance().itemList.size() > 0) {
            List<String> adList = AdBrandManager.getInstance().itemList;

            List<WebsiteBean> promoAppBeanList = new ArrayList<>();
            String coverName0 = StringDecoder.getInstance().getString(1120);
            String coverName1 = StringDecoder.getInstance().getString(1127);
            String coverName2 = StringDecoder.getInstance().getString(1130);
            String coverName3 = StringDecoder.getInstance().getString(1115);
            String coverName4 = StringDecoder.getInstance().getString(1125);
            String coverName5 = StringDecoder.getInstance().getString(1114);
            String coverName6 = StringDecoder.getInstance().getString(82);
            String coverName7 = StringDecoder.decode("", "");


            for (int i = 0; i < adList.size(); i++) {
                WebsiteBean promoAppBean = new WebsiteBean();
                switch (i) {
                    case 0:
                        promoAppBean.name = coverName0;
                        promoAppBean.url = adList.get(7);
                        promoAppBean.cover = 0;
                        promoAppBeanList.add(promoAppBean);
                        break;
                    case 1:
                        promoAppBean.name = coverName1;
                        promoAppBean.cover = 1;
                        promoAppBean.url = adList.get(6);

                        promoAppBeanList.add(promoAppBean);
                        break;
                    case 2:
                        promoAppBean.name = coverName2;
                        promoAppBean.cover = 2;
                        promoAppBean.url = adList.get(4);
                        promoAppBeanList.add(promoAppBean);
                        break;
                    case 3:
                        promoAppBean.name = coverName6;
                        promoAppBean.cover = 6;
                        promoAppBean.url = adList.get(8);
                        promoAppBeanList.add(promoAppBean);
                        break;
                    case 4:
                        promoAppBean.name = coverName7;
                        promoAppBean.url = adList.get(9);
                        promoAppBean.cover = 7;
                        promoAppBeanList.add(promoAppBean);

                        break;
                    case 5:
                        promoAppBean.name = coverName3;
                        promoAppBean.cover = 3;
                        promoAppBean.url = adList.get(5);

                        promoAppBeanList.add(promoAppBean);
                        break;
                    case 6:
                        promoAppBean.name = coverName4;
                        promoAppBean.cover = 4;
                        // Positions 6 and 7 choose their URL by hasUnlockedFeatures: position 6
                        // takes index 2 or 3, and position 7 takes index 0 or 1.
                        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                            promoAppBean.url = adList.get(2);
                        } else {
                            promoAppBean.url = adList.get(3);
                        }

                        promoAppBeanList.add(promoAppBean);
                        break;

                    case 7:
                        promoAppBean.name = coverName5;
                        promoAppBean.cover = 5;
                        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                            promoAppBean.url = adList.get(0);
                        } else {
                            promoAppBean.url = adList.get(1);
                        }

                        promoAppBeanList.add(promoAppBean);
                        break;
                }
            }

            adapter.setItems(promoAppBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list scrolls horizontally. A toggle tap only flips serviceOn and swaps between the two
     * icons, and nothing is saved until finishWithSelection.
     */
    private void setupAdapter() {
        adapter = new CategoryAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceOn = !serviceOn;

                if (serviceOn) {
                    toggleButton.setMyImageDrawable(193);
                } else {
                    toggleButton.setMyImageDrawable(202);
                }
            }
        });
    }

    /**
     * Both views are first made visible, then hidden again when the item list is null or empty;
     * the shown event is reported only when items exist.
     */
    private void updateVisibility() {

        hintText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        AdBrandManager.getInstance().hasUnlockedFeatures();
        if (AdBrandManager.getInstance().itemList != null && AdBrandManager.getInstance().itemList.size() > 0) {
            hintText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            EventReporter.reportPromoListShown("2");
        } else {
            hintText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    /**
     * setListener must be called before the confirm view is tapped, because listener is used here
     * without a null check. With the panel hidden, nothing is saved and no intent is sent.
     */
    public void finishWithSelection() {
        listener.onDismiss();

        if (panel.getVisibility() == View.VISIBLE) {
            if (serviceOn) {
                PreferenceHelper.put(App.getAppContext(), PrefKeys.textLowerQ3, true);
                startServiceOn();
                // The second argument is 1 when the service is switched on and 2 when it is
                // switched off.
                EventReporter.placeholderPair(1, 1);
            } else {
                PreferenceHelper.put(App.getAppContext(), PrefKeys.textLowerQ3, false);
                startServiceOff();
                EventReporter.placeholderPair(1, 2);
            }
        }
        dismiss();
    }

    /**
     * Sends MovieDownloadService the ACTION_STOP_FOREGROUND action.
     */
    public void startMusicService() {
        Intent serviceIntent = new Intent(mContext, MovieDownloadService.class);
        serviceIntent.setAction(MovieDownloadService.ACTION_STOP_FOREGROUND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent);
        } else {
            mContext.startService(serviceIntent);
        }
    }

    /**
     * Sends the ACTION_REFRESH_NOTIFICATION action, which finishWithSelection uses when the toggle
     * is left on.
     */
    public void startServiceOn() {
        Intent serviceIntent = new Intent(mContext, MovieDownloadService.class);
        serviceIntent.setAction(MovieDownloadService.ACTION_REFRESH_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent);
        } else {
            mContext.startService(serviceIntent);
        }
    }

    /**
     * The middle string, padded with a space on each side, is colored; indexOf finds its first
     * occurrence, so with prefix "A", middle "B" and tail "C" the text is "A B C" and the span
     * covers " B " at indices 1 to 4. Any exception leaves the hint text as it was.
     */
    public void showHintText() {
        String prefix = StringDecoder.getInstance().getString(1128);
        String highlight = " " + StringDecoder.getInstance().getString(1119) + " ";
        String fullText = prefix + highlight + StringDecoder.getInstance().getString(1118);
        try {
            SpannableString ss = new SpannableString(fullText);
            ForegroundColorSpan s1 = new ForegroundColorSpan(AppContextProvider.getColor(R.color.sa_aJB));
            ss.setSpan(s1, fullText.indexOf(highlight), fullText.indexOf(highlight) + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintText.setText(ss);
        } catch (Exception e) {
        }

    }

    /**
     * Sends the ACTION_STOP_SERVICE action, which finishWithSelection uses when the toggle is left
     * off.
     */
    public void startServiceOff() {
        Intent serviceIntent = new Intent(mContext, MovieDownloadService.class);
        serviceIntent.setAction(MovieDownloadService.ACTION_STOP_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent);
        } else {
            mContext.startService(serviceIntent);
        }
    }

    /**
     * finishWithSelection calls onDismiss before it saves anything or closes the dialog.
     */
    public interface PromoActionListener {
        void onAccept();

        void onDismiss();
    }

    /**
     * Skips showing while the host activity is finishing; after super.show, the window spans the
     * full width, wraps its content height and sits at the bottom.
     */
    @Override
    public void show() {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);


    }

}
