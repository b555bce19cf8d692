/*
 * A subtitle picker for a player. It lists subtitle entries, turns subtitles on or off, switches
 * between list, subtitle/lyrics and settings panels, and outside layout mode 1 also hosts a banner
 * ad. The constructor only stores data; onCreate calls bindViews, which normalises selection flags
 * and wires the internal clicks, then sizes the window, starts the ad and calls bindIcons. Callers
 * supply actions and lyrics through the setter methods, which check for null views, so calls made
 * before onCreate are dropped. Every dismiss pauses the banner and calls the listener's onCancel.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.adapter.SubtitleAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.view.SrtView.LyricsView;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.util.List;

public class SubtitleDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    /**
     * The caller's list, changed in place: bindViews may insert an entry at index 0 and rewrites
     * the isSclect flags.
     */
    private final List<SubtitleListBean.MovieSubittleInfoBean2> subtitles;
    /**
     * 1 selects the bottom-sheet layout; any other value selects the right-anchored full-screen
     * layout with the banner ad.
     */
    private final int layoutMode;
    RecyclerView subtitleList;
    TextView closeButton;
    IconView toggleButton;
    LinearLayout listPanel;
    TextView listTab;
    TextView settingsTab;
    IconView settingsIcon;
    LinearLayout settingsPanel;
    RelativeLayout subtitlePanel;
    LinearLayout closePanel;
    LinearLayout bottomBar;
    TextView titleText;
    TextView footerButton;
    TextView searchButton;
    IconView listIcon;
    LinearLayout landscapeHeader;
    ImageView backButton;
    TextView autoSelectToggle;
    IconView bookmarkIcon;
    IconView speedIcon;
    IconView fontIcon;
    RelativeLayout adContainer;
    ImageView adCloseButton;
    LinearLayout contentPanel;
    /**
     * Subtracted from the screen height to get the mode-1 window height.
     */
    private final int topOffset;
    TextView loadingText;
    TextView moreAction;
    IconView moreIcon;
    LyricsView lyricsView;
    LinearLayout lrcHint;
    TextView lyricsAction;
    TextView lyricsButton;
    private SubtitleSelectListener selectListener;
    private String subtitlePath;
    private String subtitleTitle;
    private String language;
    /**
     * Current on/off state; it sets the toggle icon and autoSelectToggle's selected state, and
     * both of those controls flip it.
     */
    private boolean subtitleEnabled;
    private int playPosition;
    private Activity hostActivity;


    /**
     * show() and the ad setup cast context to Activity, so callers must pass an Activity or those
     * casts throw.
     */
    public SubtitleDialog(Context context, boolean isSclect, String subittleFilePath, String subtitleName, int showType, List<SubtitleListBean.MovieSubittleInfoBean2> data,
                          int offset, SubtitleSelectListener listener, int playPoi) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.layoutMode = showType;
        this.subtitles = data;
        this.topOffset = offset;
        this.selectListener = listener;
        this.subtitlePath = subittleFilePath;
        this.subtitleTitle = subtitleName;
        this.subtitleEnabled = isSclect;
        this.playPosition = playPoi;
    }

    /**
     * Picks one of two resolved strings by state; it is called at setup and from both toggle
     * handlers, so the label follows subtitleEnabled.
     */
    private void updateAutoSelectLabel(boolean enabled) {
        if (enabled) {
            autoSelectToggle.setText(StringResolver.getInstance().getString(1123));
        } else {
            autoSelectToggle.setText(StringResolver.getInstance().getString(1140));
        }
    }

    /**
     * Needs the content view to be set, as it is in onCreate. It finds every view, fixes the
     * selection in subtitles, builds the adapter and wires the internal click handlers.
     */
    private void bindViews() {
        subtitleList = this.findViewById(R.id.sa_aLR2);
        closeButton = this.findViewById(R.id.sa_aQZ0);
        toggleButton = this.findViewById(R.id.rv_aty8);
        listPanel = this.findViewById(R.id.fl_asn8);
        listTab = this.findViewById(R.id.ll_aLg9);
        settingsTab = this.findViewById(R.id.sp_alq6);
        settingsIcon = this.findViewById(R.id.ll_ajb6);
        loadingText = this.findViewById(R.id.rl_aef4);

        settingsPanel = this.findViewById(R.id.iv_aDP6);
        lyricsView = this.findViewById(R.id.sa_aLB4);
        lyricsAction = this.findViewById(R.id.fl_aqT6);
        moreIcon = this.findViewById(R.id.ll_akZ3);
        moreAction = this.findViewById(R.id.rl_aKF3);

        subtitlePanel = this.findViewById(R.id.sp_aFC5);
        closePanel = this.findViewById(R.id.sp_aaH1);
        bottomBar = this.findViewById(R.id.btn_abc5);
        titleText = this.findViewById(R.id.sp_ajl7);
        footerButton = this.findViewById(R.id.fl_aLK6);
        searchButton = this.findViewById(R.id.sp_ajy9);
        listIcon = this.findViewById(R.id.iv_aju4);
        lyricsButton = this.findViewById(R.id.iv_alp5);
        landscapeHeader = this.findViewById(R.id.btn_akR2);
        lrcHint = this.findViewById(R.id.rv_aGI1);
        backButton = this.findViewById(R.id.rv_aGR6);
        autoSelectToggle = this.findViewById(R.id.iv_aOP0);
        bookmarkIcon = this.findViewById(R.id.rl_ath3);
        speedIcon = this.findViewById(R.id.btn_aFY0);
        fontIcon = this.findViewById(R.id.sa_asI5);
        adContainer = this.findViewById(R.id.ll_aoM7);
        adCloseButton = this.findViewById(R.id.rl_aOd0);
        contentPanel = this.findViewById(R.id.ll_aKL0);

        // A synthetic entry whose short, full and display names all equal one resolved string; it
        // starts selected exactly when subtitles are off.
        SubtitleListBean.MovieSubittleInfoBean2 movieSubtitles=new SubtitleListBean.MovieSubittleInfoBean2();
        String lang = StringResolver.getInstance().getString(892);
        movieSubtitles.l_short=lang;
        movieSubtitles.lang=lang;
        movieSubtitles.l_display=lang;
        movieSubtitles.isSclect=!subtitleEnabled;
        // Only prepended to a non-empty list whose first entry's lang does not already contain
        // that string; a null or empty list gets no synthetic entry.
        if(subtitles!=null&&subtitles.size()>0&&!subtitles.get(0).lang.contains(lang)){
            subtitles.add(0,movieSubtitles);
        }
        // On: the first pass deselects any selected entry whose lang equals
        // StringResolver.getText's result, and counts any other selected entry as an existing
        // choice.
        if(subtitleEnabled){
            String sysLan = AppInfoHelper.getLanguage2();
            boolean existSelect=false;
            for (SubtitleListBean.MovieSubittleInfoBean2 subtitle : subtitles) {
                if(subtitle.isSclect&&!subtitle.lang.equals(StringResolver.getText("",""))){
                    existSelect=true;
                }
                if(subtitle.lang.equals(StringResolver.getText("",""))&&subtitle.isSclect){
                    subtitle.isSclect=false;
                }
            }
            // Without an existing selection, select the entry matching the system language.
            for (SubtitleListBean.MovieSubittleInfoBean2 subtitle : subtitles) {
                // Only the first entry whose l_short equals the system language is chosen. It is
                // saved under KEY_SUBTITLE_LANGUAGE and reported to the listener at once, before
                // the dialog is shown.
                if(!existSelect&&subtitle.l_short!=null&&subtitle.l_short.equals(sysLan)){
                    subtitle.isSclect=true;
                    PrefsUtil.putString(context, AppConstants.KEY_SUBTITLE_LANGUAGE,subtitle.lang);
                    selectListener.onSubtitleSelected(subtitle);
                    break;
                }
            }
        }else{
            // Off: index 0 is selected and all others are cleared (index 0 is the prepended entry
            // when one was added), e.g. three entries become true, false, false.
            if (subtitles!=null&&subtitles.size()>0){
                int len = subtitles.size();
                for (int i = 0; i < len; i++) {
                    if(i==0){
                        subtitles.get(i).isSclect=true;
                    }else{
                        subtitles.get(i).isSclect=false;
                    }

                }
            }

        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        subtitleList.setLayoutManager(layoutManager);
        SubtitleAdapter adapter = new SubtitleAdapter(context);
        adapter.setData(subtitles);
        // The adapter gets the same listener, so row picks go straight to the caller.
        adapter.setSelectionListener(selectListener);
        subtitleList.setAdapter(adapter);

        // Mode 1 shows the bottom bar and uses the vertical LyricsView text sizes. Other modes
        // show the landscape header, use the horizontal sizes, and let closePanel dismiss when
        // findViewById found it.
        if (layoutMode == 1) {
            landscapeHeader.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            lyricsView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_v));
            lyricsView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_v));
        } else {
            landscapeHeader.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            lyricsView.setCurrentTextSize(context.getResources().getDimension(R.dimen.srt_text_current_size_h));
            lyricsView.setNormalTextSize(context.getResources().getDimension(R.dimen.srt_text_normal_size_h));
            if(closePanel!=null){
                closePanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (subtitleEnabled) {
            toggleButton.setMyImageDrawable(210);
        } else {
            toggleButton.setMyImageDrawable(146);
        }
        // Flips the state, updates the icon, autoSelectToggle and its label, and notifies the
        // listener; it then dismisses, so every press of this button closes the dialog.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subtitleEnabled = !subtitleEnabled;
                if (subtitleEnabled) {
                    toggleButton.setMyImageDrawable(210);
                } else {
                    toggleButton.setMyImageDrawable(146);
                }
                autoSelectToggle.setSelected(subtitleEnabled);
                updateAutoSelectLabel(subtitleEnabled);
                selectListener.onAutoSelectChanged(subtitleEnabled);
                dismiss();
            }
        });

        // Reports event 7 only when a subtitle path is known, then shows listPanel and hides
        // subtitlePanel, settingsPanel and toggleButton.
        settingsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(subtitlePath)) {
                    EventReporter.reportSubtitleEvent(7, subtitlePath, subtitleTitle, "", "", playPosition);
                }
                titleText.setText(StringResolver.getInstance().getString(647));
                subtitlePanel.setVisibility(View.GONE);
                settingsPanel.setVisibility(View.GONE);
                toggleButton.setVisibility(View.GONE);
                listPanel.setVisibility(View.VISIBLE);
            }
        });

        // Reports event 1 under the same path condition, then shows subtitlePanel and hides the
        // other two panels and toggleButton.
        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(subtitlePath)) {
                    EventReporter.reportSubtitleEvent(1, subtitlePath, subtitleTitle, "", "", playPosition);
                }
                titleText.setText(StringResolver.getInstance().getString(655));
                subtitlePanel.setVisibility(View.VISIBLE);
                settingsPanel.setVisibility(View.GONE);
                toggleButton.setVisibility(View.GONE);
                listPanel.setVisibility(View.GONE);
            }
        });

        // From listPanel or subtitlePanel it goes back to settingsPanel; from any other state it
        // dismisses.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listPanel.getVisibility() == View.VISIBLE || subtitlePanel.getVisibility() == View.VISIBLE) {
                    settingsPanel.setVisibility(View.VISIBLE);
                    listPanel.setVisibility(View.GONE);
                    subtitlePanel.setVisibility(View.GONE);
                } else {
                    dismiss();
                }
            }
        });

        updateAutoSelectLabel(subtitleEnabled);
        autoSelectToggle.setSelected(subtitleEnabled);
        autoSelectToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning subtitles off keeps the dialog open; turning them on also dismisses it,
                // as toggleButton does.
                if (autoSelectToggle.isSelected()) {
                    autoSelectToggle.setSelected(false);
                    subtitleEnabled = false;
                    toggleButton.setMyImageDrawable(146);
                    updateAutoSelectLabel(false);
                    selectListener.onAutoSelectChanged(false);
                } else {
                    autoSelectToggle.setSelected(true);
                    subtitleEnabled = true;
                    toggleButton.setMyImageDrawable(210);
                    updateAutoSelectLabel(true);
                    selectListener.onAutoSelectChanged(true);
                    dismiss();
                }
            }
        });

        // These three views only forward clicks, so they run whatever listener was set through
        // setMoreActionListener, setLyricsActionListener or setMoreIconListener, and do nothing if
        // none was set.
        searchButton.setOnClickListener(view -> moreAction.performClick());
        lyricsButton.setOnClickListener(view -> lyricsAction.performClick());
        listIcon.setOnClickListener(view -> moreIcon.performClick());
    }

    /**
     * Dropped if called before onCreate, while moreIcon is still null.
     */
    public void setMoreIconListener(View.OnClickListener listener) {
        if (moreIcon != null) {
            moreIcon.setOnClickListener(listener);
        }
    }

    /**
     * Makes the lyrics view draggable and sends its play clicks to the caller.
     */
    public void setPlayClickListener(LyricsView.OnPlayClickListener listener) {
        if (lyricsView != null) {
            lyricsView.setDraggable(true, listener);
        }
    }

    /**
     * Loads the lines. Progress 0 shows lrcHint instead of seeking; any other progress, or a
     * missing lrcHint, goes through updateLyricTime, which hides the hint.
     */
    public void setLyrics(List<com.avery.subtitle.model.Subtitle> lines, long progress) {
        if (lyricsView != null) {
            lyricsView.onLrcLoaded(lines);
            if (lrcHint != null && progress == 0) {
                lrcHint.setVisibility(View.VISIBLE);
            } else {
                updateLyricTime(progress);
            }
        }
    }

    public void updateLyricTime(long progress) {
        if (lyricsView != null) {
            lyricsView.updateTime(progress);
        }
        // The first time update after the hint was shown hides it again.
        if (lrcHint != null && lrcHint.getVisibility() == View.VISIBLE) {
            lrcHint.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after bindViews in onCreate; the toggleButton icon is set again here using the same
     * state rule.
     */
    public void bindIcons() {
        moreIcon.setMyImageDrawable(141);
        settingsIcon.setMyImageDrawable(10);
        bookmarkIcon.setMyImageDrawable(3);
        speedIcon.setMyImageDrawable(134);
        fontIcon.setMyImageDrawable(343);

        if (subtitleEnabled) {
            toggleButton.setMyImageDrawable(210);
        } else {
            toggleButton.setMyImageDrawable(146);
        }
        listIcon.setMyImageDrawable(141);

        titleText.setText(StringResolver.getInstance().getString(218));
        listTab.setText(StringResolver.getInstance().getString(655));
        settingsTab.setText(StringResolver.getInstance().getString(647));
        footerButton.setText(StringResolver.getInstance().getString(382));
        loadingText.setText(AppContext.getString(R.string.text_loading));
        closeButton.setText(StringResolver.getInstance().getString(589));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AdBannerManager.getInstance().pauseQuinaryBanner();
        selectListener.onCancel();
    }

    @Override
    public int getLayoutId() {
        // The layout resource must hold every id that bindViews looks up; layoutMode picks which
        // one is used.
        if (layoutMode == 1) {
            return R.layout.dataincrementspll;
        }
        return R.layout.ideavowl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before window setup, because the non-1 branch reads contentPanel's
        // layout params.
        bindViews();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutMode == 1) {
            // Mode 1 is full width with height reduced by topOffset, e.g. a 2000 px screen with
            // offset 600 gives 1400 px, anchored to the bottom.
            layoutParams.width = AppUtils.getScreenWidth(context);
            layoutParams.height = AppUtils.getScreenHeight(context) - topOffset;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.buttom_to_up);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_to_left);
        }
        window.setAttributes(layoutParams);

        if (layoutMode != 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentPanel.getLayoutParams();
            // The content panel takes half the screen width, e.g. 1080 px gives 540 px.
            params.width = AppUtils.getScreenWidth(context) / 2;
            contentPanel.setLayoutParams(params);
            adCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a premium prompt sized to the ad container; its callback hides the ad
                    // and its close button and pauses the banner.
                    PremiumPromptHelper.showSizedPremiumPrompt(context, adContainer, adContainer.getWidth(), adContainer.getHeight(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adCloseButton.setVisibility(View.GONE);
                            adContainer.setVisibility(View.GONE);
                            AdBannerManager.getInstance().pauseQuinaryBanner();
                        }
                    });
                }
            });

            // The banner is requested on every onCreate in this mode; the close button and
            // container are made visible on load, and a failed load leaves them unchanged.
            AdBannerManager.getInstance().showQuinaryBanner(adContainer, (Activity) context, new LevelPlayBannerAdViewListener() {
                @Override
                public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    if (adCloseButton != null && adContainer != null) {
                        adCloseButton.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {

                }
            });

            // Covers a container that is already visible before the load callback arrives.
            if (adContainer.getVisibility() == View.VISIBLE) {
                adCloseButton.setVisibility(View.VISIBLE);
            }
        }
        bindIcons();
    }

    // Consumes every key event, so the dialog cannot be closed with Back.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return true;
    }

    @Override
    public void show() {
        // Skips showing for a finishing Activity, since adding a window to it can fail.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * Like the other listener setters, this does nothing before onCreate because the view is still
     * null until bindViews.
     */
    public void setMoreActionListener(View.OnClickListener listener) {
        if (moreAction != null) {
            moreAction.setOnClickListener(listener);
        }
    }

    public void setLyricsActionListener(View.OnClickListener listener) {
        if (lyricsAction != null) {
            lyricsAction.setOnClickListener(listener);
        }
    }

    /** The settings panel's three controls: subtitles half a second earlier, later, and back to the stored offset. */
    public void setOffsetMinusListener(View.OnClickListener listener) {
        if (bookmarkIcon != null) {
            bookmarkIcon.setOnClickListener(listener);
        }
    }

    public void setOffsetPlusListener(View.OnClickListener listener) {
        if (speedIcon != null) {
            speedIcon.setOnClickListener(listener);
        }
    }

    public void setOffsetResetListener(View.OnClickListener listener) {
        if (fontIcon != null) {
            fontIcon.setOnClickListener(listener);
        }
    }

    /**
     * footerButton gets its label in bindIcons; this only attaches the caller's action.
     */
    public void setFooterListener(View.OnClickListener listener) {
        if (footerButton != null) {
            footerButton.setOnClickListener(listener);
        }
    }

    /**
     * onSubtitleSelected fires from the automatic pick in bindViews and from the adapter, onCancel
     * from every dismiss, and onAutoSelectChanged from both toggle controls.
     */
    public interface SubtitleSelectListener {
        void onSubtitleSelected(SubtitleListBean.MovieSubittleInfoBean2 subtitle);

        void onCancel();

        void onAutoSelectChanged(boolean enabled);
    }
}
