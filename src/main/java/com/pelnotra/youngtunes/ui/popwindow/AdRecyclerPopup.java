/*
 * Shows a fullscreen popup with a horizontal row of albums next to a banner ad slot, and wires the
 * ad's close flow. The constructor inflates the layout and sets up the close button. It also
 * requests a banner into the ad container and reveals the container once an ad loads. showPopup is
 * called afterwards: it builds the popup window, fills the list, and routes every dismissal
 * through one listener. That listener pauses the banner and reports to the caller's Callback2.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.AlbumListBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.adapter.AlbumRowAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public class AdRecyclerPopup {
    private RecyclerView recyclerView;
    private AlbumRowAdapter adapter;
    private final AlbumListBean content;
    private Context context;
    private final String title;
    private final TextView actionButton;
    private RelativeLayout adContainer;
    private View rootView;
    private ImageView closeButton;

    public AdRecyclerPopup(Context context, AlbumListBean content, String title) {
        this.context = context;
        this.title = title;
        this.content = content;
        // Inflated with a null parent, so the root view is not attached anywhere; showPopup later
        // wraps this same view in the popup window.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.fullregularskll, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sa_aLR2);
        IconView close = rootView.findViewById(R.id.sp_aLZ8);
        close.setMyImageDrawable(361);
        actionButton = (TextView) rootView.findViewById(R.id.btn_agb0);
        actionButton.setText(StringResolver.getInstance().getText(734));

        adContainer = rootView.findViewById(R.id.ll_aoM7);
        closeButton = rootView.findViewById(R.id.rl_aOd0);
        // Tapping close does not hide the ad directly. It opens a premium prompt sized to the ad
        // container's current width and height. Only the prompt's own click hides the close button
        // and container and pauses the banner.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PremiumPromptHelper.showSizedPremiumPrompt(context,
                        adContainer,adContainer.getWidth(),adContainer.getHeight(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeButton.setVisibility(View.GONE);
                                adContainer.setVisibility(View.GONE);
                                AdBannerManager.getInstance().pauseQuinaryBanner();
                            }
                        });
            }
        });
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException here. Only a successful load makes the container and close button
        // visible. A failed load changes nothing, so both keep the visibility they already had.
        AdBannerManager.getInstance().showQuinaryBanner(adContainer, (Activity) context,
                new LevelPlayBannerAdViewListener() {
                    @Override
                    public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                        if(closeButton!=null&&adContainer!=null) {
                            closeButton.setVisibility(View.VISIBLE);
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {

                    }
                });
        // Checked right after the request, so a container that is already visible at this point
        // gets its close button without waiting for the load callback.
        if (adContainer.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call only after the constructor. Each call builds a new popup window around the same
     * rootView and a new adapter holding content.data.
     */
    public void showPopup(final Callback2 callback) {
        PopupWindow popup = new FullscreenPopup(rootView, null)
                .getPopupWindow();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AlbumRowAdapter(context, callback);
        adapter.setAlbums(content.data);
        // An item action in the adapter closes the popup, which in turn runs the dismiss listener
        // below.
        adapter.setListener(new AlbumRowAdapter.OnItemActionListener() {
            @Override
            public void onAction() {
                popup.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // A tap on the root view that no child consumes also dismisses the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        // Every dismissal, whether from an item action or a background tap, pauses the banner and
        // then reports onDismissed to the caller.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AdBannerManager.getInstance().pauseQuinaryBanner();
                callback.onDismissed();
            }
        });
    }

    /**
     * Passed to both the adapter and the dismiss listener; this class itself calls only
     * onDismissed.
     */
    public interface Callback2 {
        void onDismissed();

        void onSelect();

        void onCancel();
    }
}
