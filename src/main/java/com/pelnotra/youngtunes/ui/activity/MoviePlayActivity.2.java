/*
 * Builds the recommendation and detail area under the movie player from a list of detail items and
 * a detail response. The first entry of tagList picks a mode string, which selects an extra tab
 * payload, the fragment placed in R.id.rl_aNL8 and the tab icons. The tabs are then built: two
 * fixed titles and, when the payload has titles, a third whose title rotates through a per-mode
 * counter kept in preferences. Feature rows are pruned of movies already watched past 90%, and the
 * first movies of two types are saved to preferences. Marker items are added and the list goes to
 * CommentListAdapter. Refresh, tab, touch and scroll listeners then keep quality, firstTabTime and
 * the highlighted tab in step with the list position.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.MovieFeedBean;
import com.pelnotra.youngtunes.data.bean.ExtraTabBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.DetailSectionBean;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.DetailResponseBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.fragment.BatchGridFragment;
import com.pelnotra.youngtunes.ui.fragment.MovieDetailFragment;
import com.pelnotra.youngtunes.ui.fragment.ChannelFragment;
import com.pelnotra.youngtunes.ui.popwindow.MenuPopWindow;
import com.pelnotra.youngtunes.ui.widget.CoverImageView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also its own player, seek bar, click, gesture, lock-gesture and analytics
 * listener, so these fields hold view references and playback state shared by all of those
 * callbacks.
 */
public class MoviePlayActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    TextView infoText;
    LinearLayout topBar;
    private String pendingUrl;
    CoverImageView playIcon;
    ImageView backButton;
    TabLayout tabLayout;
    CoverImageView lockIcon;
    RecyclerView episodeList;
    FrameLayout bannerContainer;
    Button retryButton;
    SmartRefreshLayout refreshLayout;
    FrameLayout playerContainer;
    TextView currentTimeText;
    TextView totalTimeText;
    TextView commentCountText;
    LinearLayout bottomControls;
    private CommentListAdapter commentAdapter;
    TextView speedText;
    private boolean isLocked;
    View overlayView;
    private LinearLayoutManager layoutManager;
    private String castDeviceNameText;
    TextView clarityText;
    private String movieId;
    private String coverUrl;
    private RelativeLayout.LayoutParams playerLayoutParams;
    private String boardTitle;
    /**
     * Tab titles built by bindContent: two entries, or three when the chosen extra payload has
     * title entries; the isAudioOnly branch reads the last one.
     */
    private String[] options;
    private int episodeIndex;
    /**
     * Set by bindContent to the item count of episodeList2 after all marker items are appended;
     * used as the scroll target when isAudioOnly is set.
     */
    private int adCounter;
    LinearLayout errorLayout;
    private ActionDialog actionDialog;
    private List<String> tagList;
    private PromoDialog2 promoDialog;
    /**
     * In bindContent this is a one-shot flag meaning the first feature movie of the first matching
     * type is already stored under FIRST_FEATURE_MOVIE; it stays set for the life of the activity
     * instance.
     */
    boolean isFullscreen;
    /**
     * In bindContent this is the matching one-shot flag for SECOND_FEATURE_MOVIE; once both flags
     * are true, the feature loop stops at its first item.
     */
    boolean isNetworkAvailable;
    private MenuPopWindow menuPopWindow;
    private String sourceId;
    private long playStartTime;
    private long playDuration;
    TextView episodeTitleText;
    TextView subtitleText;
    boolean isFullscreen3;
    StyledPlayerView playerView;
    ImageView coverImage;
    RelativeLayout playerLayout;
    private boolean isTabPending;
    FrameLayout adContainer;
    LinearLayout bottomBar2;
    LinearLayout loadingLayout;
    SeekBar seekBar;
    VideoGestureView gestureView;
    /**
     * Holds the activity itself; bindContent uses it to inflate the list footer.
     */
    private Context appContext = this;
    private float playbackSpeed = 1.0F;
    private float lastPlaybackSpeed = 1.0F;
    /**
     * When true at the end of bindContent, the last tab is selected and the list scrolls to
     * adCounter.
     */
    private boolean isAudioOnly = false;
    String movieTitle = "";
    private boolean autoPlay3 = false;
    boolean isDownloadedSource = false;
    String deviceId = AppInfoHelper.getLanguage2();
    boolean showControls = true;
    String lastSearch = "";
    boolean isFirstLoad = true;
    TransferListener transferListener = new TransferMonitor(this);
    private long lastSeekTime = 0L;
    private boolean downloadable = false;
    private int retryCount = 0;
    private boolean autoPlay2 = true;
    /**
     * Read once when the activity is constructed, defaulting to 0 when PLAY_SETTING was never
     * stored.
     */
    int playerSetting = (Integer) PrefsUtil.get(AppContext.get(), AppConstants.PLAY_SETTING, 0);
    private boolean isCompleted = false;
    private long watchStartTime = 0L;
    private long watchEndTime = 0L;
    private long pauseStartTime = 0L;
    private long pauseDuration = 0L;
    /**
     * Backing list handed to CommentListAdapter while still empty; bindContent then appends the
     * prepared items and calls notifyDataSetChanged.
     */
    private ArrayList<DetailItemBean> episodeList2 = new ArrayList<>();
    /**
     * Set to "1", "2" or "3" by the scroll listener, the second-tab selection and the bottomBar2
     * click, in that order of values; "3" is set just before switchSource runs.
     */
    String quality = "1";
    /**
     * Time of the first move into the second tab, either by tab selection, by scrolling or by the
     * audio-only branch; 0 means it has not happened yet, and later moves never overwrite it.
     */
    long firstTabTime = 0L;
    /**
     * Set true by the scroll listener when the list can still scroll down and item 0 is fully
     * visible; it is never set false here.
     */
    boolean canLoadMore = true;
    int scrollOffset = 0;
    /**
     * Latch for the scroll listener: reset to true while the upper part of the list is in view,
     * and cleared when the lower part is reached so recordAction(112) runs only once per visit.
     */
    boolean isSubtitleEnabled = true;
    List<String> reportedIds = new ArrayList<>();
    private boolean hasRecorded = false;

    /**
     * Must run after the views and tagList are set. Tab building, fragment placement and row
     * pruning sit inside a try block, while adapter and listener setup always run afterwards. The
     * caller's list is changed in place: rows lose watched movies and gain marker items before
     * everything is copied into episodeList2.
     */
    private void bindContent(ArrayList<DetailItemBean> list, DetailResponseBean detail) {

        // Any exception in this block silently skips the rest of it, for example a null section
        // list. options may then stay null, which is why the audio-only branch at the end checks
        // it.
        try {
            // Titles of the two fixed tabs, looked up by numeric string id.
            String res1 = StringResolver.getInstance().getString(1240);
            String res2 = StringResolver.getInstance().getString(1296);

            List<String> tagList = this.tagList;
            // Default mode used when tagList is null or empty.
            String mode_res = StringResolver.resolve("", "");
            String cat_res = null;
            // Only the first tag decides the mode. The three comparisons are tried in order, and
            // the final else gives a fallback mode for any other tag.
            if (tagList != null && tagList.size() > 0) {
                cat_res = tagList.get(0);
                if (TextUtils.equals(cat_res, StringResolver.resolve("", ""))) {
                    mode_res = StringResolver.resolve("", "");
                } else if (TextUtils.equals(cat_res, StringResolver.resolve("", ""))) {
                    mode_res = StringResolver.resolve("", "");
                } else if (TextUtils.equals(cat_res, StringResolver.resolve("", ""))) {
                    mode_res = StringResolver.resolve("", "");
                } else {
                    mode_res = StringResolver.resolve("", "");
                }
            }

            // extraBean stays null when the mode matches none of the three values, which leads to
            // the two-tab layout below.
            ExtraTabBean extraBean = null;
            if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                extraBean = detail.mt;
            } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                extraBean = detail.mu;
            } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                extraBean = detail.mg;
            }
            List<DetailSectionBean> videoList = detail.sectionList;
            DetailSectionBean linkBean = null;
            DetailSectionBean bannerBean = null;
            // Sections with null data are skipped. Because later matches overwrite earlier ones,
            // linkBean and bannerBean end up as the last section of their type that has data.
            for (DetailSectionBean info : videoList) {
                if (StringResolver.resolve("", "").equals(info.type) && info.getData() == null) {
                    continue;
                }
                if (StringResolver.resolve("", "").equals(info.type)) {
                    if (info.getData() == null) {
                        continue;
                    } else {
                        linkBean = info;
                    }
                }
                if (StringResolver.resolve("", "").equals(info.type)) {
                    if (info.getData() != null) {
                        bannerBean = info;
                    }
                }
            }
            //tabs构造和显示
            int clickCount = 0;
            // The title rotation only happens when the payload exists and has at least one title,
            // so the modulo below never divides by zero.
            if (extraBean != null && extraBean.tbn != null && !extraBean.tbn.isEmpty()) {
                // 每次进入按计数轮换第三个标签的标题
                if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                    // Reads the stored count and saves count + 1, so the next time content is
                    // bound in this mode the next title is shown.
                    clickCount = PrefsHelper.getInt(this, AppConstants.BATCH_TAB_INDEX, 0);
                    PrefsHelper.putInt(this, AppConstants.BATCH_TAB_INDEX, clickCount + 1);
                } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                    clickCount = PrefsHelper.getInt(this, AppConstants.DETAIL_TAB_INDEX, 0);
                    PrefsHelper.putInt(this, AppConstants.DETAIL_TAB_INDEX, clickCount + 1);
                } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                    clickCount = PrefsHelper.getInt(this, AppConstants.CHANNEL_TAB_INDEX, 0);
                    PrefsHelper.putInt(this, AppConstants.CHANNEL_TAB_INDEX, clickCount + 1);
                }
                // Example: with three titles and a stored count of 4, index is 4 % 3 = 1, so the
                // second title is used and 5 is saved for next time.
                int index = clickCount % extraBean.tbn.size();

                options = new String[]{res1, res2, extraBean.tbn.get(index)};
                // The fragment chosen by mode replaces whatever is in R.id.rl_aNL8. It is added to
                // the back stack, so a back press first pops it. If the mode matches none of the
                // three branches, an empty transaction is still committed.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                    transaction.replace(R.id.rl_aNL8, BatchGridFragment.newInstance(true, extraBean));
                } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                    transaction.replace(R.id.rl_aNL8, MovieDetailFragment.newInstance(true, extraBean, linkBean));
                } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                    transaction.replace(R.id.rl_aNL8, ChannelFragment.newInstance(true, extraBean, bannerBean));
                }
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                // No extra payload, so only the two fixed tabs are created and no fragment is
                // placed.
                options = new String[]{res1, res2};
            }
            // Adds one tab per title, in options order, so tab positions 0, 1 and 2 match the
            // indices used by the listeners below.
            for (int i = 0; i < options.length; i++) {
                tabLayout.d(tabLayout.C().A(options[i]));
            }

            //设置tab的自定义视图
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.i_2 tab = tabLayout.y(i);
                if (tab != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.thensuggestbrows, null);
                    TextView title = view.findViewById(R.id.sp_aJO8);
                    CoverImageView icon = view.findViewById(R.id.sp_aNC4);
                    if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                        icon.setImageResource(R.drawable.namemixturerond);
                    } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                        icon.setImageResource(R.drawable.thendependentsmpl);
                    } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                        icon.setImageResource(R.drawable.hereskeletonslry);
                    }

                    if (i == 1) {
                        // Keeps a reference to the count label inside the second tab's custom
                        // view.
                        commentCountText = view.findViewById(R.id.sa_aJF7);
                        commentCountText.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        icon.setVisibility(View.VISIBLE);

                    }
                    title.setText(tab.l());
                    tab.t(view);
                }
            }
            // 从推荐列表中移除播放进度超过90%的影片
            List<HistoryItemBean> historyItemList = MovieDataManager.getInstance().getPlayHistory();
            // Prunes feature rows of movies the play history shows as mostly watched.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Only rows whose moreflag equals one of two values are pruned.
                    if (TextUtils.equals(list.get(i).moreflag, StringResolver.resolve("", "")) || TextUtils.equals(list.get(i).moreflag, StringResolver.resolve("", ""))) {
                        if (list.get(i).featureData.size() > 0) {
                            if (historyItemList.size() > 0) {
                                // The search runs over a copy, so removing from featureData does
                                // not shift the indices being walked. break removes at most one
                                // matching entry per history item.
                                List<MovieFeedBean.DataBeanX.DataBean.Movies20Bean> movies20Beans = new ArrayList<>();
                                movies20Beans.addAll(list.get(i).featureData);
                                for (HistoryItemBean itemBean : historyItemList) {
                                    // The guard skips entries with a zero total and so avoids
                                    // dividing by zero. Example: 950 of 1000 gives 0.95 and the
                                    // movie is removed, while 900 of 1000 gives exactly 0.9, which
                                    // is not greater, so it stays.
                                    if (itemBean.totalPlayProgress > 0 && ((float) itemBean.playProgress / itemBean.totalPlayProgress > 0.9)) {
                                        if (movies20Beans.size() > 0) {
                                            for (int j = 0; j < movies20Beans.size(); j++) {
                                                if (TextUtils.equals(movies20Beans.get(j).getId(), itemBean.movieId)) {
                                                    list.get(i).featureData.remove(movies20Beans.get(j));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Scans one row type for the first movie of each of two m_type_2 values and
                    // stores it as "id@@title@@cover".
                    if (TextUtils.equals(list.get(i).moreflag, StringResolver.resolve("", ""))) {
                        if (list.get(i).featureData.size() > 0) {
                            // 记录两种类型各自的第一部影片
                            for (MovieFeedBean.DataBeanX.DataBean.Movies20Bean data : list.get(i).featureData) {
                                // Stops scanning once both movies have been recorded, including
                                // when they were recorded by an earlier call on this instance.
                                if (isFullscreen && isNetworkAvailable) {
                                    break;
                                }
                                if (TextUtils.equals(data.getM_type_2(), StringResolver.resolve("", "")) && !isFullscreen) {
                                    isFullscreen = true;
                                    PrefsHelper.putString(this, AppConstants.FIRST_FEATURE_MOVIE, data.getId() + "@@" + data.getTitle() + "@@" + data.getCover());
                                } else if (TextUtils.equals(data.getM_type_2(), StringResolver.resolve("", "")) && !isNetworkAvailable) {
                                    PrefsHelper.putString(this, AppConstants.SECOND_FEATURE_MOVIE, data.getId() + "@@" + data.getTitle() + "@@" + data.getCover());
                                    isNetworkAvailable = true;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception ignored) {

        }
        // Built with the still-empty episodeList2; the list is filled further down before
        // notifyDataSetChanged.
        commentAdapter = new CommentListAdapter(this, movieId, "1", episodeList2, castDeviceNameText);
        commentAdapter.setOrderListener(new CommentListAdapter.OrderListener() {
            @Override
            public void onOrderChanged(String orderType) {
                showWordHint(MoviePlayActivity.this, orderType);
            }
        });
        commentAdapter.setItemListener(new CommentListAdapter.ItemActionListener() {
            @Override
            public void onItemAction(DetailResponseBean video, int action, CoverImageView button) {
                // Each action code runs a fixed helper. Code 2 also sets the button image from
                // downloadMovieAt's boolean result. Code 4 opens RelatedMovieActivity only when a
                // last-played id exists, but calls recordAction(83) either way. Codes 7 and 8 do
                // nothing without a movie id.
                if (action == -1) {
                    setPosterView(MoviePlayActivity.this, button);
                } else if (action == 0) {
                    showVideoInfo(MoviePlayActivity.this, FeedbackType.FEEDBACK_FAQ);
                } else if (action == 1) {
                    updateTimeDisplay(MoviePlayActivity.this, 49);
                } else if (action == 2) {
                    boolean isSuccess = downloadMovieAt(MoviePlayActivity.this, 51);
                    if (button != null) {
                        if (isSuccess) {
                            button.setMyImageDrawable(589);
                        } else {
                            button.setMyImageDrawable(576);
                        }
                    }
                } else if (action == 3) {
                    updateProgressLabel(MoviePlayActivity.this, 52);
                } else if (action == 4) {
                    if (!TextUtils.isEmpty(getLastPlayedId(MoviePlayActivity.this))) {
                        RelatedMovieActivity.start(getAppContext(MoviePlayActivity.this), getLastPlayedId(MoviePlayActivity.this), "", getMovieId(MoviePlayActivity.this), movieTitle);
                    }
                    recordAction(83);
                } else if (action == 5) {
                    setCurrentVideo(MoviePlayActivity.this, detail);
                } else if (action == 6) {
                    // Copies three board fields from the tapped video before refreshPlayerState,
                    // so the refresh sees the new values.
                    setShareUrl(MoviePlayActivity.this, video.data.board_id_1);
                    setShareCover(MoviePlayActivity.this, video.data.board_id_2);
                    setSourceUrl(MoviePlayActivity.this, video.data.board);
                    refreshPlayerState(MoviePlayActivity.this);
                } else if (action == 7) {
                    if (!TextUtils.isEmpty(getMovieId(MoviePlayActivity.this))) {
                        EventReporter.reportPlayEvent(getMovieId(MoviePlayActivity.this), movieTitle, getVideoIndex(MoviePlayActivity.this), 137, "", "", 1, 0, "");
                        hideSeekOverlay(MoviePlayActivity.this);
                        startPlaybackTimerFrom(MoviePlayActivity.this);
                    }
                } else if (action == 8) {
                    if (!TextUtils.isEmpty(getMovieId(MoviePlayActivity.this))) {
                        EventReporter.reportPlayEvent(getMovieId(MoviePlayActivity.this), movieTitle, getVideoIndex(MoviePlayActivity.this), 138, "", "", 1, 0, "");
                        refreshLoading(MoviePlayActivity.this);
                        startPlaybackTimerFrom(MoviePlayActivity.this);
                    }
                }

            }
        });

        bottomBar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quality is set before switchSource so that call runs with "3".
                quality = "3";
                switchSource(MoviePlayActivity.this, "", 85);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        episodeList.setLayoutManager(layoutManager);
        episodeList.setAdapter(commentAdapter);
        // Longer lists get the ad marker (-100) at position min(5, size) and then the guide marker
        // (-101) at position 1, which pushes the ad marker down by one. Example: with 10 items the
        // ad marker goes to 5, then moves to 6 after the guide is inserted; with 4 items it goes
        // to 4 and ends at 5.
        if (list.size() > 3) {
            DetailItemBean adItem = new DetailItemBean();
            adItem.type = -100;
            list.add(Math.min(5, list.size()), adItem);
            DetailResponseBean.MovieDetailBean1 info = detail.data;
            if (info != null && info.zhguide != null) {
                DetailItemBean c = new DetailItemBean();
                c.type = -101;
                c.zhguide = detail.data.zhguide;
                list.add(1, c);
            }
        } else {
            // Short lists (three items or fewer) get the guide marker, when present, and then the
            // ad marker appended at the end instead.
            if (detail != null) {
                DetailResponseBean.MovieDetailBean1 info = detail.data;
                if (info != null && info.zhguide != null) {
                    DetailItemBean c = new DetailItemBean();
                    c.type = -101;
                    c.zhguide = detail.data.zhguide;
                    list.add(c);
                }
            }
            DetailItemBean adItem = new DetailItemBean();
            adItem.type = -100;
            list.add(adItem);
        }

        // The -3 marker is always last, after any ad and guide markers.
        DetailItemBean endItem = new DetailItemBean();
        endItem.type = -3;
        list.add(endItem);
        episodeList2.addAll(list);
        // Counts every item including the markers, not just content rows.
        adCounter = episodeList2.size();
        // Adds a footer view with its own image, sized to full width and wrapped height, before
        // the adapter is notified.
        View footerView = LayoutInflater.from(appContext).inflate(R.layout.roomlinkagebcom, null);
        CoverImageView adIcon = footerView.findViewById(R.id.iv_agL4);
        adIcon.setMyImageDrawable(396);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        commentAdapter.addFooterView(footerView);
        commentAdapter.notifyDataSetChanged();
        loadWordList(true);
        refreshLayout.r(new t4.b_2() {
            @Override
            public void J(@NonNull r4.j_2 layout) {
                // On this refresh callback the display mode goes up by one and the controls are
                // hidden.
                setDisplayMode(MoviePlayActivity.this, getDisplayMode(MoviePlayActivity.this) + 1);
                setControlsVisibleInternal(MoviePlayActivity.this, false);
            }
        });
        // Every tab callback here first calls setLiked(false), while the touch listener below sets
        // it true, so the two can tell tab-driven scrolling apart from finger-driven scrolling.
        tabLayout.c(new TabLayout.f_2() {
            @Override
            public void a(TabLayout.i_2 tab) {
                setLiked(MoviePlayActivity.this, false);
                bannerContainer.setVisibility(View.GONE);

                int position = tab.i();
                // Tab 0 scrolls to the top and flushes watch time; tab 1 sets quality "2", stamps
                // firstTabTime once, records action 87 and scrolls to getSelectedIndex; any other
                // tab reports the mode and shows the banner.
                if (position == 0) {

                    scrollListPosition(MoviePlayActivity.this, episodeList, getListLayoutManager(MoviePlayActivity.this), 0);
                    flushWatchTime(MoviePlayActivity.this);
                } else if (position == 1) {
                    quality = "2";
                    if (firstTabTime == 0) {
                        firstTabTime = System.currentTimeMillis();
                    }
                    recordAction(87);
                    scrollListPosition(MoviePlayActivity.this, episodeList, getListLayoutManager(MoviePlayActivity.this), getSelectedIndex(MoviePlayActivity.this));
                } else {

                    // Report value is "1" by default, becoming "2" or "3" when the first tag
                    // matches one of two modes.
                    String ss = "1";
                    if (getTagList(MoviePlayActivity.this) != null && getTagList(MoviePlayActivity.this).size() > 0) {
                        String mode_res = (String) getTagList(MoviePlayActivity.this).get(0);
                        if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                            ss = "2";
                        } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                            ss = "3";
                        }
                    }
                    EventReporter.reportPairFields("2", ss);
                    bannerContainer.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void b(TabLayout.i_2 tab) {

            }

            // Same scroll and banner handling as the selection callback, but quality,
            // firstTabTime, recordAction and flushWatchTime are left untouched.
            @Override
            public void c(TabLayout.i_2 tab) {
                setLiked(MoviePlayActivity.this, false);
                int position = tab.i();
                bannerContainer.setVisibility(View.GONE);
                if (position == 0) {
                    scrollListPosition(MoviePlayActivity.this, episodeList, getListLayoutManager(MoviePlayActivity.this), 0);
                } else if (position == 1) {
                    scrollListPosition(MoviePlayActivity.this, episodeList, getListLayoutManager(MoviePlayActivity.this), getSelectedIndex(MoviePlayActivity.this));
                } else {
                    String ss = "1";
                    if (getTagList(MoviePlayActivity.this) != null && getTagList(MoviePlayActivity.this).size() > 0) {
                        String mode_res = (String) getTagList(MoviePlayActivity.this).get(0);
                        if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                            ss = "2";
                        } else if (TextUtils.equals(mode_res, StringResolver.resolve("", ""))) {
                            ss = "3";
                        }
                    }
                    EventReporter.reportPairFields("2", ss);
                    bannerContainer.setVisibility(View.VISIBLE);

                }
            }
        });
        episodeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is acted on; returning false lets the RecyclerView go on
                // handling the touch and scrolling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setLiked(MoviePlayActivity.this, true);
                }
                return false;
            }
        });

        episodeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // canVerticallyScroll(1) is true while more content lies below, so despite the
                // variable name this branch runs when the list is not at its bottom.
                boolean isBottom = recyclerView.canScrollVertically(1);
                if (isBottom) {
                    if (getListLayoutManager(MoviePlayActivity.this).findFirstCompletelyVisibleItemPosition() == 0) {
                        canLoadMore = true;
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The selected index is overwritten with the last visible position on every scroll
                // step, including scrolls caused by the tab callbacks.
                setSelectedIndex(MoviePlayActivity.this, getListLayoutManager(MoviePlayActivity.this).findLastVisibleItemPosition());
                if (isV4Flag(MoviePlayActivity.this)) {
                    if (getPlayMode(MoviePlayActivity.this) < getSelectedIndex(MoviePlayActivity.this)) {
                        flushWatchTime(MoviePlayActivity.this);

                    }
                    // Chooses which tab to highlight from the first visible position. Example: if
                    // getSelectedIndex returns 6, a first visible position of 4 (below 5)
                    // highlights tab 0, while 5 or more highlights tab 1.
                    if (getListLayoutManager(MoviePlayActivity.this).findFirstVisibleItemPosition() < getSelectedIndex(MoviePlayActivity.this) - 1) {
                        isSubtitleEnabled = true;
                        // Highlighting here moves the tab indicator directly and does not go
                        // through the tab callbacks' scroll logic above.
                        tabLayout.P(0, 0.0F, true, true);
                    } else {
                        quality = "1";
                        if (isSubtitleEnabled) {
                            isSubtitleEnabled = false;
                            recordAction(112);
                        }
                        if (firstTabTime == 0) {
                            firstTabTime = System.currentTimeMillis();
                        }
                        tabLayout.P(1, 0.0F, true, true);
                    }
                }

            }
        });
        // Audio-only entry jumps straight to the last tab and list position adCounter. The options
        // check covers the case where the try block failed before any tabs were built.
        if (isAudioOnly && options != null && options.length > 0) {
            quality = "2";
            if (firstTabTime == 0) {
                firstTabTime = System.currentTimeMillis();
            }
            tabLayout.y(options.length - 1).p();
            scrollListTo(episodeList, layoutManager, adCounter);
        }
    }
}
