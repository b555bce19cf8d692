/*
 * Runs the movie detail and playback screen. getCdnToken fetches the movie detail with a seconds
 * timestamp and keeps the response in movieHomeBean. It then requests the cast link, stores the
 * user agent and like counts, applies the lock rules for non-VIP users and starts parsing.
 * initDetailDataFragment builds the tabs and one list, allMovieListData, that the adapter renders:
 * recommendation items first, then comments from commentTopPos on, appended page by page by
 * getCommentList. Subtitles are downloaded as zip archives, and their time offset is saved in
 * preferences per movie and language. Events from the app bus, such as clicks, unlocks, logins and
 * like changes, are all handled on the main thread in subscribeEvents.
 */
package com.pelnotra.youngtunes.ui.activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.DataSource2;
import com.pelnotra.youngtunes.data.bean.MovieSubtitleBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.MovieLinkBean;
import com.pelnotra.youngtunes.data.bean.RecommendBean;
import com.pelnotra.youngtunes.data.bean.MovieHomeBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentListBean;
import com.pelnotra.youngtunes.data.event.ICallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.DownloadCallback;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.view.ListRefreshView;
import com.pelnotra.youngtunes.ui.adapter.PlayDetailAdapter;
import com.pelnotra.youngtunes.ui.dialogs.DownloadSizeDialog;
import com.pelnotra.youngtunes.ui.fragment.HCommentFragment;
import com.pelnotra.youngtunes.util.CastSession2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.LinkCallback;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.ActionJumpUtil;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ZipUtil;
import com.pelnotra.youngtunes.view.CommentTicker;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import json.JsonUtil;
import retrofit2.Call;
import retrofit2.Response;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.data.bean.HomeFeatureBean;
import com.pelnotra.youngtunes.data.bean.DetailTabBean;
import com.pelnotra.youngtunes.data.bean.PlayRecordBean;
import com.pelnotra.youngtunes.data.bean.DetailInfoBean;
import com.pelnotra.youngtunes.data.bean.DetailListItemBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadManager2;
import com.pelnotra.youngtunes.ui.fragment.OtherListFragment;
import com.pelnotra.youngtunes.ui.fragment.SeasonListFragment;
import com.pelnotra.youngtunes.ui.fragment.TabListFragment;
import com.pelnotra.youngtunes.ui.widget.MyImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.data.bean.MovieCastBean;
import com.pelnotra.youngtunes.data.bean.AllMovieListBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.data.event.UnlockMovieEvent;
import com.pelnotra.youngtunes.data.event.TitleClickEvent;
import com.pelnotra.youngtunes.data.event.CommentCountEvent;
import com.pelnotra.youngtunes.data.event.LikeStateEvent;
import com.pelnotra.youngtunes.data.event.CastClickEvent;
import com.pelnotra.youngtunes.data.event.LoginResultEvent;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.ui.popwindow.comment.LoginPop;
import com.pelnotra.youngtunes.util.LikeManager;
import com.pelnotra.youngtunes.view.ClickableTextSpan;
import com.shapps.mintubeapp.utils.EventBus;
import rx.Subscription;
import rx.functions.Action1;
import helpers.ThreadHelper;
import com.pelnotra.youngtunes.util.ToastUtil;

/**
 * Implements the player, seek bar, click, gesture and analytics listener interfaces, so this one
 * activity instance can be handed to each of those sources as its listener.
 */
public class PlayDetailActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    /**
     * Captured at field initialisation; it refers to this activity and is used where a Context is
     * needed for preferences, dialogs and image loading.
     */
    private Context context = PlayDetailActivity.this;
    /**
     * Set from the detail response's k1 only for non-VIP users, and only when the hard lock check
     * in getCdnToken did not return first.
     */
    private String lock_k1;
    String title = "";
    /**
     * Passed as the last argument of the play error report in getCdnToken.
     */
    String cdnIp = "";
    private MovieHomeBean movieHomeBean;
    /**
     * Holds the request start time in milliseconds while getCdnToken is in flight. On success it
     * is replaced by the elapsed whole seconds: a start of 10,000 ms and an answer at 13,500 ms
     * gives (13,500 − 10,000) / 1000 = 3. On failure it keeps the raw start timestamp.
     */
    private long link_len = 0;
    //遍历数据
    private ArrayList<MovieListBean> allMovieListData = new ArrayList<>();
    /**
     * Chooses which pair of subtitle offsets getSubtitleData uses: 5, or 1 together with
     * playUrlType 7 or 8, selects the mflx values. It is also sent with play error reports.
     */
    private int localParsingmSource;
    /**
     * Set to true by getCdnToken when either the lock or the play_lock flag applies, and reset to
     * false when an UnlockMovieEvent arrives.
     */
    private boolean isLockMovie;//是否锁剧
    private boolean unLockDown;//是否解下载锁剧
    /**
     * Comment page sent to getComments. It starts at 1 and is incremented by the load-more
     * listener before each further request. Only page 1 of the first, mock-enabled load adds the
     * comment header item.
     */
    private int mPage = 1;
    /**
     * Sent as the comment select type with every getComments request, and copied into data_type on
     * each comment header item (type 10).
     */
    private String cSelectType = "2";
    private String movie_id;
    private String mtitle;

    /**
     * Checked with localParsingmSource == 1 in getSubtitleData: the values 7 and 8 switch the
     * subtitle offset to the mflx fields.
     */
    private int playUrlType;

    /**
     * Source code for reports. In getCdnToken a value of 5 makes the login guide type "3"; any
     * other value makes it "2".
     */
    private int mSource;

    /**
     * Overwritten with data.ua when the detail request succeeds. getCdnToken's parameter has the
     * same name, so the ParsingControl call at its end receives the argument that was passed in,
     * not the value stored here during that response.
     */
    private String mUseragent;

    /**
     * Reset to null at the start of each getRecommendData call, so it stays null until a response
     * parses.
     */
    private RecommendBean recommendBean;

    /**
     * Like and unlike counts kept as strings from the detail response. setUnLikeData parses
     * unlikeValue as a long, so it must hold digits or be empty.
     */
    String likeValue = "", unlikeValue = "";

    /**
     * Reset to 0 at the start of getCdnToken and passed to ParsingControl, so each reload parses
     * from the first entry.
     */
    private int selectPosition = 0;

    /**
     * A value of 2 makes getCdnToken leave the loading views unchanged on failure and skip
     * ParsingControl on success.
     */
    private int page_type;

    /**
     * Made visible when the detail response has status 403; the retry button is hidden at the same
     * time.
     */
    @BindView(R.id.rl_aKX8)
    RelativeLayout forbiddenLayout;

    @BindView(R.id.sp_ahU8)
    ProgressBar loadingBar;

    @BindView(R.id.fl_aex6)
    TextView loadingText;

    @BindView(R.id.sa_aHG4)
    Button retryButton;

    /**
     * Loaded by getRecommendData with the cover of the first movie in the first recommendation
     * group.
     */
    @BindView(R.id.btn_anq8)
    ImageView recommendCover;

    /**
     * A value of 2 makes getCastCDNUrl return at once without requesting a cast link.
     */
    private long is_local = 0;

    /**
     * Reported as the progress value in play error reports from getCdnToken.
     */
    private int process;

    /**
     * Description：重新加载数据
     */
    private void getCdnToken(String mUseragent) {
        link_len = new Date().getTime();
        // Whole seconds since the epoch, sent as a string: for example 12,345,678 ms becomes
        // "12345".
        long currentTime = System.currentTimeMillis() / 1000;
        selectPosition = 0;
        DataSource2.getMdetail(movie_id, LocaleStrings.get("", ""), currentTime + "", new ICallback2<MovieHomeBean>() {

            @Override
            public void onFail(Call<MovieHomeBean> call, Throwable t) {
                EventReporter.reportPlayError(movie_id, page_type + "", 3+"", t.getMessage(), localParsingmSource+"", "", 8, "", "", PlayDetailActivity.this.process,0, "", PlayDetailActivity.this.cdnIp);
                // With page_type 2 the screen keeps its current loading state instead of offering
                // a retry.
                if(page_type!=2){
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccessful(Call<MovieHomeBean> call, Response<MovieHomeBean> response) {
                // A 403 status stops processing here, so no detail data is stored, no cast link is
                // requested and parsing does not start.
                if (response.body() != null && response.body().status == 403) {
                    forbiddenLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    return;
                }
                // Only a body that has data goes on; any other successful response ends this
                // callback without changing the screen.
                if (response.body() != null && response.body().data != null) {
                    //计算接口请求耗时
                    link_len = (new Date().getTime() - link_len) / 1000;
                    movieHomeBean = response.body();
                    if (movieHomeBean != null && movieHomeBean.data != null) {
                        // Passes the server's logout value to UserSyncHelper before anything else
                        // uses the response.
                        UserSyncHelper.onUserStateChanged(movieHomeBean.data.logout);
                        //请求Chromecast CDN
                        getCastCDNUrl();

                        // Updates the field only. The local parameter mUseragent that
                        // ParsingControl receives below keeps the caller's value.
                        PlayDetailActivity.this.mUseragent = movieHomeBean.data.ua;


                        likeValue = movieHomeBean.data.like;
                        unlikeValue = movieHomeBean.data.unlike;

                        // An empty cflink is reported as state event (3, 4); processing continues
                        // either way.
                        if (TextUtils.isEmpty(movieHomeBean.data.cflink)) {
                            EventReporter.reportState(3, 4, 0, LocaleStrings.get("", ""));
                        }

                        // initData runs before the lock checks, so it is reached even when the
                        // hard lock below returns early.
                        initData(movieHomeBean);
                        // VIP users skip both lock checks and do not get lock_k1 set. For others,
                        // lock "1" shows lock dialog "1" and returns, which skips the login guide
                        // and parsing. play_lock "1" marks the movie as locked but carries on,
                        // unless the per-movie PLAY_LOCK preference is already true.
                        if (!AdBrandManager.getInstance().isVip()) {
                            //0不锁，1锁
                            if (TextUtils.equals(movieHomeBean.data.lock, "1")) {
                                isLockMovie = true;
                                // Falls back to the server title only when no title was already
                                // set.
                                if (TextUtils.isEmpty(mtitle)){
                                    mtitle=movieHomeBean.data.title;
                                }

                                showLockDialog("1");
                                return;
                            } else if (TextUtils.equals(movieHomeBean.data.play_lock, "1")
                                    && !SpHelper.getBoolean(PlayDetailActivity.this, PrefKeys.PLAY_LOCK+movie_id, false)){
                                isLockMovie = true;
                                if (TextUtils.isEmpty(mtitle)){
                                    mtitle=movieHomeBean.data.title;
                                }
                            }
                            lock_k1 = movieHomeBean.data.k1;
                        }
                        // Example: with mSource 5 the guide dialog receives "3"; with mSource 1 it
                        // receives "2".
                        int type = mSource == 5 ? 3 : 2;
                        showGuideLoginDialog(type+"");
                        // Parsing starts only here, after the lock rules, and is skipped when
                        // page_type is 2.
                        if(page_type!=2){
                            ParsingControl(mUseragent, selectPosition);
                        }
                    }

                }

            }
        });



    }


    /**
     * A subtitle is stored as subtitle dir + t_name, and its offset key is movie_id + lang. If the
     * file already exists, the offset is the stored base value plus the stored locale-suffixed
     * value, and setSubtitle runs at once. Otherwise the zip is downloaded next to the file path,
     * unzipped into the subtitle dir, and an offset is chosen from the server fields, saved and
     * applied. A failed download hides the subtitle container.
     */
    private void getSubtitleData(MovieSubtitleBean.MovieSubittleInfoBean2 info, boolean deviceTransInfoInit) {
        subtitlePath = CastSession2.getSubtitleDir() + File.separator + info.t_name;
        MOVIE_SUBTITLE = movie_id + info.lang;
        File subtitleF = new File(CastSession2.getSubtitleDir() + File.separator + info.t_name);
        // Uses the cached file and skips the network; currentTime must be set before setSubtitle,
        // which runs right after.
        if (subtitleF.exists()) {

            currentTime = SpHelper.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0)
                    + SpHelper.getLong(getApplicationContext(), MOVIE_SUBTITLE + LocaleStrings.get("", ""), 0);
            setSubtitle(deviceTransInfoInit);
            return;
        }
        // The archive is saved as the subtitle path plus ".zip" and extracted into the same
        // directory, so a later call finds the unpacked file by t_name.
        MovieApi.download(info.sub, CastSession2.getSubtitleDir() + File.separator + info.t_name + ".zip", new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                try {
                    ZipUtil.unzip(file.getAbsolutePath(), CastSession2.getSubtitleDir(), true);
                    boolean isCadi;
                    // Source 5, or source 1 with URL type 7 or 8, uses the mflx offsets; every
                    // other combination uses the m123 offsets.
                    if (localParsingmSource == 5 || (localParsingmSource == 1 && (playUrlType == 7 || playUrlType == 8))) {
                        isCadi = false;
                    } else {
                        isCadi = true;

                    }
                    double m_forward = 0;

                    // A positive forward value wins, otherwise a positive delay is used with a
                    // negative sign, otherwise 0. For example, forward 0 and delay 1.5 give −1.5
                    // seconds.
                    if (!isCadi) {
                        if (info.mflx_forward > 0) {
                            m_forward = info.mflx_forward;
                        } else {
                            if (info.mflx_delay > 0) {
                                m_forward = -info.mflx_delay;
                            } else {
                                m_forward = 0;
                            }
                        }
                    } else {
                        if (info.m123_forward > 0) {
                            m_forward = info.m123_forward;
                        } else {
                            if (info.m123_delay > 0) {
                                m_forward = -info.m123_delay;
                            } else {
                                m_forward = 0;
                            }
                        }
                    }
                    // Converts seconds to milliseconds and truncates toward zero: 1.2345 s gives
                    // 1234 ms, and −1.5 s gives −1500 ms.
                    currentTime = (long) (m_forward * 1000);

                    // Only the locale-suffixed key is written here; the cached path above reads it
                    // together with the base key MOVIE_SUBTITLE.
                    SpHelper.putLong(getApplicationContext(), MOVIE_SUBTITLE + LocaleStrings.get("", ""), currentTime);

                    setSubtitle(deviceTransInfoInit);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println();
            }

            @Override
            public void onFailed(String error) {

                // Hides the subtitle area when the archive cannot be fetched.
                if (subtitleContainer != null) {
                    subtitleContainer.setVisibility(View.GONE);
                }
            }
        });
    }



    //请求 Chromecast CDN链接
    private String chromecastCDNOrToUrl = "";


    /**
     * Requests the cast link unless is_local is 2. The HD link is preferred, then the SD link; if
     * both are empty the previous value stays. A failed request is ignored. showColView(1) runs
     * whenever the body has data, even if no link was found.
     */
    private void getCastCDNUrl() {
        if(is_local == 2){
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        DataSource2.getMLink(movie_id, currentTime + "", new ICallback2<MovieLinkBean>() {
            @Override
            public void onFail(Call<MovieLinkBean> call, Throwable t) {

            }

            @Override
            public void onSuccessful(Call<MovieLinkBean> call, Response<MovieLinkBean> response) {
                if (response.body() != null && response.body().data != null) {
                    MovieLinkBean linkBean = response.body();
                    if (linkBean.data != null) {
                        if (!TextUtils.isEmpty(linkBean.data.hd.link)) {
                            chromecastCDNOrToUrl = linkBean.data.hd.link;
                        } else {
                            if (!TextUtils.isEmpty(linkBean.data.sd.link)) {
                                chromecastCDNOrToUrl = linkBean.data.sd.link;
                            }
                        }
                    }
                    showColView(1);
                }
            }
        });
    }


    /**
     * Description：评论列表
     */
    private String commentCount = "0";

    /**
     * Words for the comment ticker. The first mock-enabled load replaces the list with the
     * server's words and shuffles it in place; it is then passed to notifyHCommentData.
     */
    List<String> showCommentFlagList = new ArrayList<>();

    /**
     * Hidden when a subtitle download fails.
     */
    @BindView(R.id.rv_aGm2)
    LinearLayout subtitleContainer;

    @BindView(R.id.sa_aJF7)
    TextView commentCountText;

    /**
     * Loads one page of comments for mPage and cSelectType. initDetailDataFragment passes true for
     * the first load, which fills the ticker and adds the header item; the load-more listener
     * passes false. Both outcomes dismiss the progress dialog and finish the load-more animation
     * first. A non-empty page is tagged type 6 and appended after the recommendation items; an
     * empty page marks the end of the list.
     */
    private void getCommentList(boolean isMock) {
        MovieApi.getComments("1", movie_id, mPage, cSelectType, new ApiCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog();
                finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String responseBody) {
                dismissProgressDialog();
                finishLoadMore();

                CommentListBean commentBean = JsonUtil.fromJson(responseBody, CommentListBean.class);
                //如果没数据，监测假数据
                if (commentBean == null || commentBean.getData().getListData() == null || commentBean.getData().getWord() == null || commentBean.getData().getWord().size() <= 0) {
                    commentTicker.startWithText(LocaleStrings.getInstance().getString(1258));
                    tv_h_current_text.setText(LocaleStrings.getInstance().getString(1258));
                } else {
                    // The shuffle makes gWord, the first entry, a random word on each screen open.
                    if(isMock)
                    {
                        showCommentFlagList = commentBean.getData().getWord();
                        Collections.shuffle(showCommentFlagList);
                        gWord = showCommentFlagList.get(0);
                        tv_h_current_text.setText(gWord);
                        commentTicker.startWithList(showCommentFlagList);
                    }
                }

                if ((commentBean != null && commentBean.getData().getListData() != null) && commentBean.getData().getListData().size() > 0) {

                    //如果首次请求数据，需要添加假评论
                    if (mPage == 1 && isMock) {
                        // Header row of the comment section (type 10). It sits at index
                        // commentTopPos, so submitComment can place a new comment at commentTopPos
                        // + 1.
                        MovieListBean commentItem1 = new MovieListBean();
                        //comment
                        commentItem1.data_type = cSelectType;
                        commentItem1.type = 10;
                        allMovieListData.add(commentItem1);
                    }

                    //加载评论数量
                    commentCount = commentBean.getData().getLen();
                    // Both the inline count and the tab header show the server's total.
                    commentCountText.setText(commentCount);
                    tv_h_comment_count.setText(commentCount);

                    // The footer is removed before new rows are added, so it does not sit between
                    // pages.
                    playDetailAdapter.removeFooterView();
                    // Type 6 makes the adapter render these rows as comments.
                    for (MovieListBean bean : commentBean.getData().getListData()) {
                        //comment
                        bean.type = 6;
                    }
                    allMovieListData.addAll(commentBean.getData().getListData());

                    // Adds an end marker (type −30) when the page is short and the total is not a
                    // multiple of 20. For example, 12 items with a total of "52" gives 52 % 20 =
                    // 12, so the marker is added; a total of "40" adds none. parseInt throws on a
                    // non-numeric total.
                    if(commentBean.getData().getListData().size() < 20 && !TextUtils.isEmpty(commentCount) && (Integer.parseInt(commentCount) % 20) != 0) {
                        MovieListBean bean1 = new MovieListBean();
                        //comment
                        bean1.type = -30;
                        allMovieListData.add(bean1);
                    }
                    // Gives the horizontal comment view the current ticker words before the list
                    // is refreshed.
                    notifyHCommentData(showCommentFlagList, isMock, false);
                    playDetailAdapter.notifyDataSetChanged();
                } else {
                    // An empty page tells the horizontal comment fragment (if present) and the
                    // footer that no more data exists.
                    if (movieHCommentFragment != null) {
                        movieHCommentFragment.noMoreData();
                    }
                    //底部设置"没有更多了"状态
                    loadMoreView.setNoMoreData(true);
                }
            }
        });
    }

    private int getMyWindowHeight() {
        return ActionJumpUtil.getScreenHeight(this);
    }

    private int getMyWindowWidth() {
        return ActionJumpUtil.getScreenWidth(this);
    }

    /**
     * Fetches recommendations for movie_id and shows the cover of the first movie in the first
     * group. An index or parsing exception there is swallowed and leaves the cover as it was; a
     * failed request changes nothing.
     */
    private void getRecommendData() {
        recommendBean = null;
        MovieApi.getRecommend(movie_id, new ApiCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String responseBody) {
                recommendBean = JsonUtil.fromJson(responseBody, RecommendBean.class);
                if (recommendBean != null && recommendBean.data != null && recommendBean.data.size() > 0) {
                    try {
                        RecommendBean.RecommendMovie movieItem = recommendBean.data.get(0).cmlist.get(0);
                        ImageLoader.load(NetworkUtil.getContext(), recommendCover, movieItem.cover, R.drawable.poolsubscriptss);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Reads a JSON string list from preferences, with "[]" as the default, which gives an empty
     * list. A parse error returns null, so callers check for null as well as for size.
     */
    private List<String> getSaveDlShowNumber() {
        String json = SpHelper.getString(PrefKeys.DL_SHOW_NUMBER, "[]");
        ArrayList list = null;
        try {
            list = (ArrayList) new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Emits every 500 ms, moves each tick to the main thread, drops ticks while
     * isProgressLoopRunning is false and otherwise calls triggerProgressUpdate. The returned
     * Disposable keeps the timer alive until it is disposed.
     */
    private Disposable getProgressReactor() {
       return   Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }


    /**
     * Full path of the current subtitle file: subtitle dir + t_name.
     */
    private String subtitlePath;
    /**
     * Preference key prefix for the subtitle offset: movie_id followed by the language.
     */
    private String MOVIE_SUBTITLE;
    /**
     * Subtitle offset in milliseconds, used by setSubtitle. Local variables of the same name in
     * the request methods hold seconds and do not touch this field.
     */
    private long currentTime;


    @BindView(R.id.sp_aSA4)
    CommentTicker commentTicker;


    @BindView(R.id.iv_aQY7)
    TextView tv_h_current_text;

    /**
     * First word of the shuffled ticker list, shown in tv_h_current_text.
     */
    private String gWord;

    /**
     * Footer loader that is told there is no more data when a comment page comes back empty.
     */
    @BindView(R.id.iv_aOH6)
    ListRefreshView loadMoreView;

    @BindView(R.id.iv_aKD6)
    TextView tv_h_comment_count;


    /**
     * Shows progress dialog 0 and requests the cast link. The callback receives the HD link, else
     * the SD link, else "", and a failed request also gives "". Callers must pass a non-null
     * callback, because both outcomes call it directly.
     */
    private void getToolsCastUrl(final LinkCallback callback) {
        showProgressDialog(0);
        long currentTime = System.currentTimeMillis() / 1000;
        DataSource2.getMLink(movie_id, currentTime + "", new ICallback2<MovieLinkBean>() {
            @Override
            public void onFail(Call<MovieLinkBean> call, Throwable t) {
                callback.onResult("");
            }

            @Override
            public void onSuccessful(Call<MovieLinkBean> call, Response<MovieLinkBean> response) {

                String cdn = "";

                if (response.body() != null && response.body().data != null) {
                    if (callback != null) {
                        MovieLinkBean linkBean = response.body();
                        if (linkBean.data != null) {
                            if (!TextUtils.isEmpty(linkBean.data.hd.link)) {
                                cdn = linkBean.data.hd.link;
                            } else {
                                if (!TextUtils.isEmpty(linkBean.data.sd.link)) {
                                    cdn = linkBean.data.sd.link;
                                }
                            }
                        }
                    }
                }
                callback.onResult(cdn);
            }
        });
    }


    /**
     * Reads the download size from the HD entry when its link and size are set, otherwise from the
     * SD entry. When that size / 1024 is larger than the free space, a dialog shows the shortfall,
     * a report is sent and the method returns. Otherwise the event is reported with type and the
     * download quota decides between adding the task, the upgrade screen and the lock dialog.
     */
    private void goDownload(int type) {
        long longValue = 0L;

        String mSize = "";

        if (movieHomeBean != null && movieHomeBean.data != null) {

            MovieHomeBean.MovieDetailBean3 movieDetailBean3 = movieHomeBean.data.hd;
            MovieHomeBean.MovieDetailBean3 movieDetailBean4 = movieHomeBean.data.sd;

            if (movieDetailBean3 != null && !TextUtils.isEmpty(movieDetailBean3.link) && !TextUtils.isEmpty(movieDetailBean3.size)) {
                mSize = movieDetailBean3.size;
            } else if (movieDetailBean4 != null && !TextUtils.isEmpty(movieDetailBean4.link) && !TextUtils.isEmpty(movieDetailBean4.size)) {
                mSize = movieDetailBean4.size;
            }
        }

        if (!TextUtils.isEmpty(mSize)) {
            // parseDouble throws on a non-numeric size. Example: "2048" gives 2.0 after the
            // division; with 1 free, the dialog shows "1.00".
            double size = Double.parseDouble(mSize);
            size = size / 1024;
            longValue = ActionJumpUtil.getFreeSpace();
            NumberFormat decimalFormat = new DecimalFormat("##0.00");
            String content =decimalFormat.format(size - longValue);
            if(longValue < size)
            {
                DownloadSizeDialog  dialog = new DownloadSizeDialog(this.context, new DownloadSizeDialog.StorageDialogListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, getResources().getConfiguration().orientation == 2 ? 2 : 1, content);
                dialog.show();
                EventReporter.reportDownload(movie_id, movieHomeBean.data.title, LocaleStrings.get("", ""), "1", LocaleStrings.get("", ""), 5, 11, "", "", "", "");
                return;
            }

        }
        //发起打点请求
        sendPoint(type);

        // VIP adds the task at once. Without lock mode, a count below downloadLimit adds it and
        // anything else opens the upgrade screen with code 9. In lock mode the first 3 downloads
        // are free, and after that only unLockDown allows more. For example, a count of 3 without
        // unLockDown shows lock dialog "2".
        int v = AdBrandManager.getInstance().getDownloadCount();
        if(AdBrandManager.getInstance().isVip()){
            addDLTask();
        }
        else if(!AdBrandManager.getInstance().isLockMode()){
            if (v < AdBrandManager.getInstance().downloadLimit) {
                addDLTask();
            } else {
                UpgradeActivity.startActivity(this, 9);
            }
        }
        else if(AdBrandManager.getInstance().isLockMode()){
            if(v < 3){
                addDLTask();
            }
            else if(unLockDown){
                addDLTask();
            }
            else{
                showLockDialog("2");
            }
        }
    }


    /**
     * Created in initDetailDataFragment; getCommentList and submitComment use it without a null
     * check, so they rely on that method having run.
     */
    private PlayDetailAdapter playDetailAdapter;


    /**
     * Checked for null before noMoreData is called on it.
     */
    private HCommentFragment movieHCommentFragment;

    // ---- from PlayDetailActivity.2.java ----
    private String mBoardName;
    /**
     * Board ids and name are filled from the detail item when the adapter reports click type 6,
     * right before showBoardData.
     */
    private String mBoardId1 = "";
    private String mBoardId2 = "";
    /**
     * Passed to the adapter; click type 4 opens the playlist only when this is non-empty.
     */
    private String muPlayListID;

    /**
     * View handed over by the adapter with click type −1.
     */
    private ImageView showMusicGuideView;

    /**
     * Two tab titles (episodes, comments), or three when a third-tab bean with titles exists; the
     * length decides which tab is last.
     */
    private String[] titles;
    /**
     * Where a comment view came from: "1" when the user scrolls into comments, "2" when the
     * comments tab is picked, "3" when the input area is tapped.
     */
    String commentSource = "1";
    /**
     * Time of the first visit to the comments; 0 means they have not been reached yet, so only the
     * first visit sets it.
     */
    long showCommentCurrentTime = 0;
    /**
     * Only its first entry is read, to choose the third-tab type and the reported position; null
     * or empty falls back to defaults.
     */
    private List<String> saveDlList;
    /**
     * True only after a finger goes down on the list. Tab selection resets it, so scrolling
     * started by a tab does not move the tab indicator back.
     */
    private boolean isRecyclerScroll = false;
    private int lastCurrentPosition = 0;
    /**
     * Index in allMovieListData where the comment section starts; it equals the list size once the
     * recommendation items are added.
     */
    private int commentTopPos;
    private LinearLayoutManager linearLayoutManager;
    boolean isLayoutChanges = true;
    boolean ss = false;
    /**
     * Makes event 112 report only once each time the list is scrolled into the comments; it is
     * re-armed when the list scrolls back above them.
     */
    boolean isReportChangeTab = true;

    // Builds the detail tabs and the detail list with its adapter callbacks,
    // and keeps the selected tab in sync with the list's scroll position.
    private void initDetailDataFragment(ArrayList<DetailListItemBean> recommendLis, MovieDetailBean detailBean) {
        // Exceptions in tab and recommendation setup are swallowed, so the adapter, the list and
        // the listeners below are set up even if this part stops midway.
        try {
            String episodes = LocaleStrings.getInstance().getText(1240);
            String comments = LocaleStrings.getInstance().getText(1296);
            String curType = LocaleStrings.resolve("", "");
            // The first saved entry decides curType, which then picks the bean for the third tab,
            // its fragment and its icon.
            if(saveDlList!=null&&saveDlList.size()>0){
                String type = saveDlList.get(0);
                if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                    curType = LocaleStrings.resolve("", "");
                }else if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                    curType = LocaleStrings.resolve("", "");
                }else if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                    curType = LocaleStrings.resolve("", "");
                }else{
                    curType = LocaleStrings.resolve("", "");
                }
            }
            // curType selects mt, mu or mg from the detail; with no match the bean stays null and
            // only two tabs are built.
            DetailTabBean detailDataIsMayLike = null;
            if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                detailDataIsMayLike = detailBean.mt;
            }else if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                detailDataIsMayLike = detailBean.mu;
            }else if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                detailDataIsMayLike = detailBean.mg;
            }
            DetailInfoBean otherFragmentBean = null;
            DetailInfoBean seasonFragmentBean = null;
            // Entries of the season type with null data are skipped; the last matching entry of
            // each type is the one kept.
            for (DetailInfoBean bean : detailBean.data_3) {
                if(!LocaleStrings.resolve("", "").equals(bean.type) || bean.getData() != null){
                    if(LocaleStrings.resolve("", "").equals(bean.type)){
                        if(bean.getData() == null){
                            continue;
                        }
                        seasonFragmentBean = bean;
                    }
                    if(LocaleStrings.resolve("", "").equals(bean.type) && bean.getData() != null){
                        otherFragmentBean = bean;
                    }
                }
            }
            if(detailDataIsMayLike!=null&&detailDataIsMayLike.tbn!=null&&!detailDataIsMayLike.tbn.isEmpty()){
                // the stored counter rotates the third tab's title through tbn
                int num = 0;
                // Each preference counter is read and then incremented, so every opening of this
                // screen moves the third tab to its next title.
                if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                    String countKey = PrefKeys.MT_TITLE_COUNT;
                    num = SpHelper.getInt(PlayDetailActivity.this, countKey, 0);
                    SpHelper.putInt(PlayDetailActivity.this, countKey, num + 1);
                }else if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                    String countKey = PrefKeys.MU_TITLE_COUNT;
                    num = SpHelper.getInt(PlayDetailActivity.this, countKey, 0);
                    SpHelper.putInt(PlayDetailActivity.this, countKey, num + 1);
                }else if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                    String countKey = PrefKeys.MG_TITLE_COUNT;
                    num = SpHelper.getInt(PlayDetailActivity.this, countKey, 0);
                    SpHelper.putInt(PlayDetailActivity.this, countKey, num + 1);
                }
                // The title index wraps around: with three titles and a stored count of 4, index 4
                // % 3 = 1 is used and the counter becomes 5.
                this.titles = new String[]{episodes ,comments,detailDataIsMayLike.tbn.get(num%detailDataIsMayLike.tbn.size())};
                // The third-tab fragment goes into commentContainer, which stays hidden until the
                // third tab is selected; it is also added to the back stack.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                    fragmentTransaction.replace(R.id.rl_aNL8, TabListFragment.newInstance(true, detailDataIsMayLike));
                }else if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                    fragmentTransaction.replace(R.id.rl_aNL8, SeasonListFragment.newInstance(true, detailDataIsMayLike, seasonFragmentBean));
                }else if(TextUtils.equals(curType, LocaleStrings.resolve("", ""))){
                    fragmentTransaction.replace(R.id.rl_aNL8, OtherListFragment.newInstance(true, detailDataIsMayLike, otherFragmentBean));
                }
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }else{
                this.titles = new String[]{episodes, comments};
            }
            //初始化tab数据
            for (int n = 0; n < this.titles.length; n++) {
                tabLayout.addTab(tabLayout.newTab().setText(this.titles[n]));
            }

            // Every tab gets the same custom layout. Tab 1 reveals its badge and makes badgeView
            // point to it, tab 2 reveals the type icon, and each copies its tab text.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                View view = LayoutInflater.from(this).inflate(R.layout.thensuggestbrows, null);
                TextView title = view.findViewById(R.id.sp_aJO8);
                MyImageView image = view.findViewById(R.id.sp_aNC4);
                if(TextUtils.equals(curType,  LocaleStrings.resolve("", ""))){
                    image.setImageResource(R.drawable.namemixturerond);
                }else if(TextUtils.equals(curType,  LocaleStrings.resolve("", ""))){
                    image.setImageResource(R.drawable.thendependentsmpl);
                }else if(TextUtils.equals(curType,  LocaleStrings.resolve("", ""))){
                    image.setImageResource(R.drawable.hereskeletonslry);
                }
                if(i==1){
                    this.badgeView = view.findViewById(R.id.sa_aJF7);
                    this.badgeView.setVisibility(View.VISIBLE);
                }else if(i==2){
                    image.setVisibility(View.VISIBLE);
                }
                title.setText(tab.getText());
                tab.setCustomView(view);
            }
            // In recommendation groups with the matching flags, movies with more than 90% watched
            // are removed. For example, progress 95 of 100 gives 0.95, which is removed; a total
            // of 0 counts as 0 and stays. Matches are looked up in a copy of the list, so removing
            // from the original does not disturb that lookup.
            List<PlayRecordBean> playRecordsDetails = MovieDownloadManager2.getInstance().getPlayRecords();
            if(recommendLis.size()>0){
                for (int i = 0; i < recommendLis.size(); i++) {
                    if ((TextUtils.equals(recommendLis.get(i).moreflag, LocaleStrings.resolve("", "")) || TextUtils.equals(recommendLis.get(i).moreflag, LocaleStrings.resolve("", ""))) && recommendLis.get(i).featureData.size() > 0) {
                        if (playRecordsDetails.size() > 0) {
                            float hasPlayPercent = 0;
                            List<HomeFeatureBean.DataBeanX.DataBean.Movies20Bean> featureData = new ArrayList<>();
                            featureData.addAll(recommendLis.get(i).featureData);
                            for (PlayRecordBean playRecord : playRecordsDetails) {
                                if (playRecord.totalPlayProgress > 0) {
                                    hasPlayPercent = (float) (playRecord.playProgress) / ((float) (playRecord.totalPlayProgress));
                                } else {
                                    hasPlayPercent = 0;
                                }
                                if (hasPlayPercent > 0.9 && featureData.size() > 0) {
                                    for (int m = 0; m < featureData.size(); m++) {
                                        if (TextUtils.equals(featureData.get(m).getId(), playRecord.movieId)) {
                                            recommendLis.get(i).featureData.remove(featureData.get(m));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Saves the first feature of each of the two m_type_2 kinds as
                    // "id@@title@@cover". addM and addT are fields, so once set they also block
                    // saving on later calls in this activity.
                    if (TextUtils.equals(recommendLis.get(i).moreflag, LocaleStrings.resolve("", ""))) {
                        if (recommendLis.get(i).featureData.size() > 0) {
                            for (HomeFeatureBean.DataBeanX.DataBean.Movies20Bean feature : recommendLis.get(i).featureData) {
                                if(addM&&addT){
                                    break;
                                }
                                if (TextUtils.equals(feature.getM_type_2(), LocaleStrings.resolve("", ""))&&!addM) {
                                    addM = true;
                                    SpHelper.putString(this, PrefKeys.FEATURE_M_MOVIE, feature.getId() + "@@" + feature.getTitle() + "@@" + feature.getCover());
                                } else if (TextUtils.equals(feature.getM_type_2(), LocaleStrings.resolve("", ""))&&!addT) {
                                    SpHelper.putString(this, PrefKeys.FEATURE_T_MOVIE, feature.getId() + "@@" + feature.getTitle() + "@@" + feature.getCover());
                                    addT = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        playDetailAdapter = new PlayDetailAdapter(this, movie_id, "1", allMovieListData, muPlayListID);
        playDetailAdapter.setOnCommentSelectTypeListener(new PlayDetailAdapter.OnCommentSelectTypeListener() {
            @Override
            public void onSelect(String commentDataId) {
                onChangeCommentType(commentDataId);
            }
        });
        // Dispatches adapter clicks by code: −1 keeps the view, 0 opens the FAQ, 1 downloads, 2
        // toggles the favorite and swaps the icon (589 added, 576 removed), 3 shares, 4 opens the
        // playlist, 5 shows details, 6 shows the board, and 7 and 8 like or unlike, then hide the
        // guide.
        playDetailAdapter.setDetailInfoClick(new PlayDetailAdapter.DetailInfoClickListener() {
            @Override
            public void onDetailInfoClick(MovieDetailBean info, int type, MyImageView imageView) {
                if (type == -1) {
                    showMusicGuideView = imageView;
                } else if (type == 0) {
                    goFeedBack(FeedbackType.FEEDBACK_FAQ);
                } else if (type == 1) {
                    goDownload(49);
                } else if (type == 2) {
                    boolean isAddFav = saveFav(51);
                    if (imageView != null) {
                        if (isAddFav) {
                            imageView.setMyImageDrawable(589);
                        } else {
                            imageView.setMyImageDrawable(576);
                        }
                    }
                } else if (type == 3) {
                    goShare(52);
                } else if (type == 4) {
                    if (!TextUtils.isEmpty(muPlayListID)) {
                        PlayListActivity.startMyActivity(context, muPlayListID, "", movie_id, title);
                    }
                   sendPoint(83);
                } else if (type == 5) {
                    showDetailPage(detailBean);
                } else if (type == 6) {
                    mBoardId1 = info.data.board_id_1;
                    mBoardId2 = info.data.board_id_2;
                    mBoardName = info.data.board;
                    showBoardData();
                }else if (type == 7) {//喜歡點贊
                    if(!TextUtils.isEmpty(movie_id)) {
                        EventReporter.reportMovieEvent(movie_id, title, mSource, 137, "",  "", 1, 0, "");
                        setLikeCancleUnLike();
                        hideLikeGuideView();
                    }
                }else if (type == 8) {//喜歡點不贊
                    if(!TextUtils.isEmpty(movie_id)) {
                        EventReporter.reportMovieEvent(movie_id, title,  mSource, 138, "",  "", 1, 0, "");
                        setUnLikeCancleLike();
                        hideLikeGuideView();
                    }
                }
            }
        });
        // Tapping the input area marks the source as "3" before opening the reply editor.
        commentInputArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentSource = "3";
                showReplyEditPop("", 85);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        commentRecyclerView.setAdapter(playDetailAdapter);
        // A type −100 item goes in at index 5, or at the end when fewer than 5 items exist, and a
        // type −3 item always closes the list. For example, 7 items become 9, and commentTopPos
        // becomes 9 on an empty list.
        if (recommendLis.size() >= 5) {
            DetailListItemBean newModel = new DetailListItemBean();
            newModel.type = -100;
            recommendLis.add(5, newModel);
        } else {
            DetailListItemBean newModel = new DetailListItemBean();
            newModel.type = -100;
            recommendLis.add(newModel);
        }
        DetailListItemBean newModel = new DetailListItemBean();
        newModel.type = -3;
        recommendLis.add(newModel);
        allMovieListData.addAll(recommendLis);
        commentTopPos = allMovieListData.size();
        View commentFoot = LayoutInflater.from(context).inflate(R.layout.roomlinkagebcom, null);
        MyImageView footView = commentFoot.findViewById(R.id.iv_agL4);
        footView.setMyImageDrawable(396);
        commentFoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        playDetailAdapter.setFooterView(commentFoot);
        playDetailAdapter.notifyDataSetChanged();

        // The first page is loaded with the mock option, which adds the header row and fills the
        // ticker.
        getCommentList(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the next call asks for the following
                // page.
                mPage++;
                getCommentList(false);
            }
        });

        // Tab 0 scrolls to the top, tab 1 scrolls to commentTopPos and marks the source as "2",
        // and any other tab shows the third-tab container over the list. isRecyclerScroll is
        // cleared first, so the scroll sync below stays passive.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isRecyclerScroll = false;

                commentContainer.setVisibility(View.GONE);
                int position = tab.getPosition();
                if (position == 0) {
                    moveToCurrentPos(commentRecyclerView, linearLayoutManager, 0);
                    sentPointCommentLen();
                } else if (position == 1) {
                    commentSource = "2";
                    if(showCommentCurrentTime==0){
                        showCommentCurrentTime = System.currentTimeMillis();
                    }
                    sendPoint(87);
                   moveToCurrentPos(commentRecyclerView, linearLayoutManager, commentTopPos);
                } else {
                    // Reported position: 1 by default, 2 or 3 when the first saved entry matches
                    // the corresponding type.
                    int curPos = 1;
                    if(saveDlList!=null && saveDlList.size()>0){
                        String type = saveDlList.get(0);
                        if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                            curPos = 2;
                        }else if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                            curPos = 3;
                        }else{
                            curPos = 1;
                        }
                    }
                    EventReporter.reportTabEvent("2","" + curPos);
                    commentContainer.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                isRecyclerScroll = false;
                int position = tab.getPosition();
                commentContainer.setVisibility(View.GONE);
                if (position == 0) {
                    moveToCurrentPos(commentRecyclerView, linearLayoutManager, 0);
                } else if (position == 1) {
                    moveToCurrentPos(commentRecyclerView, linearLayoutManager, commentTopPos);
                } else {
                    int curPos = 1;
                    if(saveDlList!=null && saveDlList.size()>0){
                        String type = saveDlList.get(0);
                        if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                            curPos = 2;
                        }else if(TextUtils.equals(type, LocaleStrings.resolve("", ""))){
                            curPos = 3;
                        }else{
                            curPos = 1;
                        }
                    }
                    EventReporter.reportTabEvent("2","" + curPos);
                    commentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returns false so the list still handles the touch; a finger-down only marks the
        // scrolling as user-driven.
        commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                if(action == MotionEvent.ACTION_DOWN){
                    isRecyclerScroll = true;
                }
                return false;
            }
        });
        // Moves the tab indicator only during user scrolls. If the first visible index is below
        // commentTopPos − 1, tab 0 is shown, otherwise tab 1. For example, with commentTopPos 10,
        // index 8 shows tab 0 and index 9 shows tab 1.
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastCurrentPosition = linearLayoutManager.findLastVisibleItemPosition();
                if(isRecyclerScroll){
                    if(lastCurrentPosition<commentTopPos){
                        sentPointCommentLen();
                    }
                    if(linearLayoutManager.findFirstVisibleItemPosition()<commentTopPos-1){
                        isReportChangeTab = true;
                        tabLayout.setScrollPosition(0, 0, true, true);
                    }else{
                        commentSource = "1";
                        if(isReportChangeTab){
                            isReportChangeTab = false;
                            sendPoint(112);
                        }
                        if(showCommentCurrentTime==0){
                            showCommentCurrentTime = System.currentTimeMillis();
                        }
                        tabLayout.setScrollPosition(1, 0, true, true);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                // Set when the list sits at its first item and can still scroll down.
                if (recyclerView.canScrollVertically(1)
                        && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    isLayoutChanges = true;
                }
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        // When is_LocComm is set, the screen opens on the last tab and the list scrolls to the
        // comments.
        if(is_LocComm && titles!=null && titles.length>0){
            commentSource = "2";
            if(showCommentCurrentTime==0){
                showCommentCurrentTime = System.currentTimeMillis();
            }
            tabLayout.getTabAt(titles.length - 1).select();
            moveToCurrentPos(commentRecyclerView, linearLayoutManager, commentTopPos);
        }
    }


    @BindView(R.id.sa_agw2)
    LinearLayout commentInputArea;

    @BindView(R.id.rl_aEg0)
    TabLayout tabLayout;
    @BindView(R.id.rl_aNL8)
    FrameLayout commentContainer;
    @BindView(R.id.btn_afj1)
    RecyclerView commentRecyclerView;
    @BindView(R.id.iv_aGK3)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sa_aJF7)
    TextView badgeView;
    /**
     * When true, the end of initDetailDataFragment selects the last tab and jumps to the comments.
     */
    private boolean is_LocComm = false;
    /**
     * Set once each feature kind is saved; they stay true for the life of the activity.
     */
    boolean addM;
    boolean addT;

    // ---- from PlayDetailActivity.3.java ----
    @BindView(R.id.btn_aNc8)
    MyImageView shareButton;
    @BindView(R.id.ll_aru5)
    MyImageView likeContainer;
    @BindView(R.id.rv_aIu6)
    MyImageView nextButton;
    @BindView(R.id.sp_aly0)
    MyImageView playPauseButton;
    @BindView(R.id.rv_akx2)
    MyImageView fullscreenPlayButton;
    @BindView(R.id.sa_arI4)
    MyImageView downloadButton2;
    @BindView(R.id.sp_ank4)
    MyImageView miniPlayButton;
    @BindView(R.id.sa_aNi0)
    MyImageView episodeButton;
    @BindView(R.id.ll_aQo8)
    MyImageView clarityControls;
    @BindView(R.id.rl_anq7)
    MyImageView castLayout2;
    @BindView(R.id.iv_atR3)
    MyImageView hitPlayView;
    @BindView(R.id.rl_aDB2)
    MyImageView qualityButton;
    @BindView(R.id.sp_aLJ8)
    MyImageView cdnHintView;
    @BindView(R.id.rl_aLE7)
    MyImageView castBanner;
    @BindView(R.id.sp_aoF2)
    TextView sectionLabel;
    @BindView(R.id.btn_aRg7)
    MyImageView dlanAnchor;
    @BindView(R.id.rv_ahO7)
    TextView disclaimerText;
    @BindView(R.id.fl_aQP8)
    MyImageView controlBar;
    @BindView(R.id.sa_aiZ1)
    TextView priceText;
    @BindView(R.id.sp_aeE2)
    MyImageView likeButton;
    @BindView(R.id.iv_ahm3)
    TextView durationText;
    @BindView(R.id.btn_aKn1)
    TextView sortText;
    @BindView(R.id.sp_alR2)
    TextView dislikeLabel;
    @BindView(R.id.rl_akU4)
    TextView hintText;
    @BindView(R.id.fl_aPL8)
    MyImageView overlayFrame;
    @BindView(R.id.rl_aoW8)
    MyImageView favoriteButton;
    @BindView(R.id.btn_aLO6)
    MyImageView downloadButton;
    @BindView(R.id.sa_aHQ6)
    ImageView commentSubmitView;
    @BindView(R.id.ll_aRr5)
    MyImageView speedButton;
    @BindView(R.id.sp_aAM2)
    MyImageView filterButton;
    @BindView(R.id.ll_aOQ0)
    MyImageView ccIcon;
    @BindView(R.id.sp_aOH1)
    TextView countLabel;
    @BindView(R.id.sa_abP4)
    MyImageView closeButton;
    @BindView(R.id.sa_afS0)
    MyImageView fullscreenButton;
    @BindView(R.id.rl_apF1)
    MyImageView descriptionLayout;
    @BindView(R.id.ll_anM8)
    MyImageView bottomLayout;
    @BindView(R.id.rl_alr4)
    TextView likeLabel;
    @BindView(R.id.sa_asG2)
    View noticeView;
    @BindView(R.id.btn_aJX2)
    MyImageView pipButton;
    /**
     * Sent with event 90 on each submit and then cleared.
     */
    private String hitTxt;
    /**
     * One-shot flag: a LoginResultEvent clears it and calls gotoDLAN only when it was set.
     */
    private boolean isLoginRes;
    private LoginPop loginDetailPop;
    /**
     * Set by showLoginDialog. After login, 0 resends currentCommentTxt, 1 resends the adapter's
     * reply, 2 the reply pop's reply, and 3 the reply adapter's reply.
     */
    private int loginFrom;
    /**
     * A new Facebook CallbackManager is created for each login dialog.
     */
    private CallbackManager myCallbackManager;
    /**
     * Passed to setHistoryProgress after a login or a user info update.
     */
    private HistoryDataBean mdatabean = new HistoryDataBean();
    /**
     * Pending comment text; it is resent after a login with loginFrom 0 and then cleared.
     */
    private String currentCommentTxt = "";

    /**
     * Sends the unlike change and ignores the result, stores key 1 or 2 per movie, then updates
     * the count on every type 8 list item. Key 1 adds one, key 2 subtracts one, and the result
     * cannot go below 0; for example "5" with key 2 gives "4", and an empty value gives "0".
     * unlikeValue changes inside the loop, so each later type 8 item starts from the previous
     * result.
     */
    public void setUnLikeData(final int key, final String value) {
        MovieApi.submitUnlike(key, value, new ApiCallback() {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(int code, String msg) {
            }
        });
        if (key == 1) {
            LikeManager.saveUnlikeState(movie_id, 1);
        } else if (key == 2) {
            LikeManager.saveUnlikeState(movie_id, 2);
        }
        if (allMovieListData!=null&&allMovieListData.size()>0){
            int size = allMovieListData.size();
            for (int i = 0; i < size; i++) {
                AllMovieListBean allMovieListBean = allMovieListData.get(i);
                if (allMovieListBean.type == 8) {
                    if (allMovieListBean.movieDetailBean != null && allMovieListBean.movieDetailBean.data != null) {
                        String newValue;
                        if (!TextUtils.isEmpty(unlikeValue)){
                            // parseLong throws if the stored count is not numeric.
                            long zan = Long.parseLong(unlikeValue);
                            if (key == 1) {
                                zan+=1;
                            }else if (key == 2){
                                zan-=1;
                            }
                            if (zan<0){
                                zan = 0;
                            }
                            newValue = String.valueOf(zan);
                        }else {
                            newValue = "0";
                        }
                        if (!TextUtils.equals(newValue,unlikeValue)){
                            unlikeValue = newValue;
                        }
                        allMovieListBean.movieDetailBean.data.unlike = newValue;
                    }
                    if (playDetailAdapter != null && i >= 0) {
                        playDetailAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Applies the localized strings and drawables to the bound views, builds the clickable
     * disclaimer and the price label. Drawables and strings are chosen by numeric ids.
     */
    @Override
    protected void setViewText() {

        sortText.setText(LocaleStrings.getInstance().getString(1431));
        castBanner.setMyImageDrawable(175);
        dlanAnchor.setMyImageDrawable(159);
        likeContainer.setMyImageDrawable(642);
        controlBar.setMyImageDrawable(244);
        clarityControls.setMyImageDrawable(145);
        downloadButton.setMyImageDrawable(42);
        closeButton.setMyImageDrawable(303);
        speedButton.setMyImageDrawable(26);
        episodeButton.setMyImageDrawable(74);
        hitPlayView.setMyImageDrawable(249);
        cdnHintView.setMyImageDrawable(249);
        overlayFrame.setMyImageDrawable(384);
        filterButton.setMyImageDrawable(236);
        fullscreenButton.setMyImageDrawable(227);
        castLayout2.setMyImageDrawable(248);
        miniPlayButton.setMyImageDrawable(248);
        likeButton.setMyImageDrawable(27);
        playPauseButton.setMyImageDrawable(177);
        shareButton.setMyImageDrawable(233);
        descriptionLayout.setMyImageDrawable(41);
        favoriteButton.setMyImageDrawable(92);
        ccIcon.setMyImageDrawable(3);
        pipButton.setMyImageDrawable(68);
        nextButton.setMyImageDrawable(55);
        downloadButton2.setMyImageDrawable(36);
        fullscreenPlayButton.setMyImageDrawable(248);

        likeLabel.setText(LocaleStrings.getInstance().getString(779));
        dislikeLabel.setText(LocaleStrings.getInstance().getString(780));
        sectionLabel.setText(LocaleStrings.getInstance().getString(785));
        qualityButton.setMyImageDrawable(64);
        bottomLayout.setMyImageDrawable(163);
        countLabel.setText(LocaleStrings.getInstance().getString(786));
        durationText.setText(LocaleStrings.getInstance().getString(844));
        hintText.setText(LocaleStrings.getInstance().getString(1313));
        String data = LocaleStrings.getInstance().getString(801);
        String dataMm = LocaleStrings.getInstance().getString(803);
        // String 803 is placed into format 801, and the clickable span covers its first occurrence
        // in the result. A click runs startP_And_D, reports the restore click and hides the
        // notice.
        String formatData = String.format(data, dataMm);
        SpannableString spn = new SpannableString(formatData);
        ClickableTextSpan Llongpress = new ClickableTextSpan(NetworkUtil.getLinkColor(), "", new ClickableTextSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                startP_And_D();
                EventReporter.reportRestoreClick(1, 8);
                noticeView.setVisibility(View.GONE);
            }
        });
        spn.setSpan(Llongpress, formatData.indexOf(dataMm), formatData.indexOf(dataMm) + dataMm.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan inside the TextView receive clicks.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimerText.setHighlightColor(getResources().getColor(R.color.fl_act));
        disclaimerText.setText(spn);
        setPrice(CastSession2.price);

        // The player array must have at least two entries, and its first must be "1"; the second
        // is then shown as the price, colored differently for VIP users.
        if (AdBrandManager.getInstance().player != null) {
            if ((AdBrandManager.getInstance().player).length > 1) {
                if (TextUtils.equals("1",(AdBrandManager.getInstance().player)[0])){
                    priceText.setText((AdBrandManager.getInstance().player)[1]);
                    if (AdBrandManager.getInstance().isVip()) {
                        priceText.setTextColor(NetworkUtil.getColor(R.color.iv_aBw));
                    }
                }
            }
        }
    }

    /**
     * false hides the episode button if it is visible. true shows it only for non-VIP users,
     * because VIP users return before that step.
     */
    public void showHideLandRemoveAdIv(boolean s){
        if (episodeButton==null){
            return;
        }
        if (!s&&episodeButton.getVisibility()==View.VISIBLE){
             episodeButton.setVisibility(View.GONE);
         }
        if (AdBrandManager.getInstance().isVip()) {
            return;
        }
        if (s){
            episodeButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Records where the login came from, so the login event handler knows which pending action to
     * resume.
     */
    public void showLoginDialog(String title, int source) {
        loginFrom = source;
        myCallbackManager = CallbackManager.Factory.create();
        loginDetailPop = new LoginPop(this, myCallbackManager);
        loginDetailPop.showLogin(title);
    }

    /**
     * Clears the fullscreen flag and resets the system UI visibility, so the status and navigation
     * bars come back.
     */
    public void visibleSystemUi() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 此处用于订阅进度更新
     */
    protected Disposable progressUpdateReactor;

    /**
     * Disposes any running timer first, so two progress loops never run at once.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    /**
     * Sets the field to null after disposing, so the next start creates a fresh timer.
     */
    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }

    /**
     * Reports event 90 with hitTxt and clears it, then posts the comment. On success, a count
     * event of +1 is posted to the app bus, which this activity handles itself, and the new
     * comment is inserted. The list then scrolls to the comments and the horizontal view is
     * refreshed. A failed post is ignored.
     */
    public void submitComment(String comment) {
        sendPoint(90, "", hitTxt);
        hitTxt = "";
        MovieApi.submitComment(
                "1",
                UserSyncHelper.getCurrentUid(),
                movie_id,
                comment,
                UserSyncHelper.getUserInfo().user_name,
                new ApiCallback() {

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(int code, String res) {
                        CommentBean commentBean = JsonUtil.fromJson(res, CommentBean.class);
                        if (commentBean != null) {
                            //点击提交后，评论数量 +1
                            EventBus.getInstance().post(new CommentCountEvent(1, null));
                            playDetailAdapter.removeFooterView();

                            AllMovieListBean allMovieListBean = commentBean.getData();
                            allMovieListBean.type = 6;
                            // With existing comments the new one goes to commentTopPos + 1, right
                            // after the header (commentTopPos 9 gives index 10). With a count of
                            // "0" a header and then the comment are appended.
                            if (!TextUtils.isEmpty(commentCount) && !TextUtils.equals(commentCount, "0")) {
                                allMovieListData.add(commentTopPos + 1, allMovieListBean);
                            } else {
                                AllMovieListBean commentBean2 = new AllMovieListBean();
                                commentBean2.data_type = cSelectType;
                                commentBean2.type = 10;
                                allMovieListData.add(commentBean2);
                                allMovieListData.add(allMovieListBean);
                            }
                            playDetailAdapter.notifyDataSetChanged();

                            //切换到评论tab，滑动到评论位置
                            tabLayout.setScrollPosition(1, 0, true);
                            // Scrolls the list itself, since setScrollPosition only moves the tab
                            // indicator.
                            moveToCurrentPos(commentRecyclerView, linearLayoutManager, commentTopPos);
                            notifyHCommentData(null, false, true);
                            ToastUtil.show(LocaleStrings.getInstance().getString(1247));
                        }
                    }
                });
    }

    /**
     * Handles bus events on the main thread by type: cast and title clicks, unlock, login result,
     * premium change, download tab, comment count, login or profile update, and like state. The
     * returned Subscription keeps this handler active until it is unsubscribed.
     */
    @Override
    protected Subscription subscribeEvents() {
        Subscription subscription = EventBus.getInstance().toObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        if (obj instanceof CastClickEvent) {
                            MovieCastBean.DataBeanX.DataBean.Movies20Bean bean = ((CastClickEvent) obj).bean;
                            onCastClick(bean);
                        } else if (obj instanceof TitleClickEvent) {
                            AllMovieListBean bean = ((TitleClickEvent) obj).bean;
                            // Items whose videoType equals the local text go to the category
                            // handler; all others go to the title handler.
                            if (TextUtils.equals(bean.videoType,LocaleStrings.getLocalText("",""))) {
                                onTitleCategoriesClick(bean);
                            } else {
                                onTitleClick(bean);
                            }
                        } else if (obj instanceof UnlockMovieEvent) {
                            isLockMovie = false;
                            // The unlock is also stored per movie in preferences, so it outlasts
                            // this screen.
                            SpHelper.putBoolean(context, PrefKeys.KEY_MOVIE_UNLOCKED + movie_id, true);

                        } else if (obj instanceof LoginResultEvent) {
                            if (isLoginRes) {
                                isLoginRes = false;
                                gotoDLAN();
                            }
                        } else if (obj instanceof String && TextUtils.equals((String) obj, PrefKeys.EVENT_PREMIUM_CHANGED)) {
                            showPremFlag();
                        } else if (obj instanceof String && TextUtils.equals((String) obj, PrefKeys.EVENT_DOWNLOAD_TAB)) {
                            // Reported download tab type: 1 when nothing is saved, 2 when the
                            // first saved entry matches the local text, and 1 for any other text.
                            // The third tab is then moved to and its container shown.
                            int type=3;
                            if (saveDlList!=null&&saveDlList.size()>0){
                                String dsc = saveDlList.get(0);
                                if (TextUtils.equals(dsc, LocaleStrings.getLocalText("",""))){
                                    type=2;
                                }else if (!TextUtils.equals(dsc, LocaleStrings.getLocalText("",""))){
                                    type=1;
                                }
                            }else {
                                type=1;
                            }
                            EventReporter.reportClick("9", "11", "", "", type+"");
                            EventReporter.reportDownloadTab("2",type+"");
                            tabLayout.setScrollPosition(2, 0, true,true);
                            commentContainer.setVisibility(View.VISIBLE);

                        } else if (obj instanceof CommentCountEvent) {
                            //刷新评论数量
                            int type = ((CommentCountEvent) obj).count;
                            setCommentCount(type);
                        } else if (obj.equals(AppConstants.EVENT_LOGIN_SUCCESS) || obj.equals(AppConstants.EVENT_USER_INFO_UPDATED)) {
                            setHistoryProgress(mdatabean);
                            ImageLoader.loadImage(context, commentSubmitView, UserSyncHelper.getUserInfo().user_face, R.drawable.nulltensiongn);
                            //评论发送登录
                            if (!TextUtils.isEmpty(currentCommentTxt) && loginFrom == 0) {
                                //再让自己重新发送一次评论
                                submitComment(currentCommentTxt);
                                currentCommentTxt = "";
                            } else if (loginFrom == 1 && playDetailAdapter != null) {
                                playDetailAdapter.submitLoginReplyData();
                            } else if (loginFrom == 2 && playDetailAdapter != null && playDetailAdapter.replyListPop != null) {
                                playDetailAdapter.replyListPop.submitLoginReply();
                            } else if (loginFrom == 3 && playDetailAdapter != null && playDetailAdapter.replyListPop != null && playDetailAdapter.replyListPop.replyAdapter != null) {
                                playDetailAdapter.replyListPop.replyAdapter.submitLoginReplyData();
                            }
                            if (loginDetailPop != null) {
                                loginDetailPop.dismiss();
                            }
                        } else if (obj instanceof LikeStateEvent) {
                            // Type 1 likes and type 2 unlikes, each reported and followed by
                            // hiding the guide after 1000 ms. Any other type changes nothing and
                            // hides the guide with no delay.
                            int type = ((LikeStateEvent) obj).type;
                            long delayTime = 0;
                            if (type  == 1) {
                                setLikeCancleUnLike();
                                delayTime = 1000;
                                EventReporter.reportMovieAction(movie_id, title, mSource, 139,
                                        "", "", 1, 0, "");
                            } else if (type == 2) {
                                setUnLikeCancleLike();
                                delayTime = 1000;
                                EventReporter.reportMovieAction(movie_id, title, mSource, 140,
                                        "", "", 1, 0, "");
                            }
                            ThreadHelper.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLikeGuideView();
                                }
                            }, delayTime);
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());

        return subscription;
    }
}
