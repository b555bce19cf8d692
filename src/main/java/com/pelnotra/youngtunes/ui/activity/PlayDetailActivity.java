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
import com.pelnotra.youngtunes.mvc.helper.LoginHelper;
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
import com.pelnotra.youngtunes.util.StatsReporter;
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

public class PlayDetailActivity extends BaseActivity implements Player.Listener
        , SeekBar.OnSeekBarChangeListener, View.OnClickListener
        , VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private Context context = PlayDetailActivity.this;
    private String lock_k1;
    String title = "";
    String cdnIp = "";
    private MovieHomeBean movieHomeBean;
    private long link_len = 0;
    //遍历数据
    private ArrayList<MovieListBean> allMovieListData = new ArrayList<>();
    private int localParsingmSource;
    private boolean isLockMovie;//是否锁剧
    private boolean unLockDown;//是否解下载锁剧
    private int mPage = 1;
    private String cSelectType = "2";
    private String movie_id;
    private String mtitle;

    private int playUrlType;

    private int mSource;

    private String mUseragent;

    private RecommendBean recommendBean;

    String likeValue = "", unlikeValue = "";

    private int selectPosition = 0;

    private int page_type;

    @BindView(R.id.rl_aKX8)
    RelativeLayout forbiddenLayout;

    @BindView(R.id.sp_ahU8)
    ProgressBar loadingBar;

    @BindView(R.id.fl_aex6)
    TextView loadingText;

    @BindView(R.id.sa_aHG4)
    Button retryButton;

    @BindView(R.id.btn_anq8)
    ImageView recommendCover;

    private long is_local = 0;

    private int process;

    /**
     * Description：重新加载数据
     */
    private void getCdnToken(String mUseragent) {
        link_len = new Date().getTime();
        long currentTime = System.currentTimeMillis() / 1000;
        selectPosition = 0;
        DataSource2.getMdetail(movie_id, LocaleStrings.get("", ""), currentTime + "", new ICallback2<MovieHomeBean>() {

            @Override
            public void onFail(Call<MovieHomeBean> call, Throwable t) {
                StatsReporter.reportPlayError(movie_id, page_type + "", 3+"", t.getMessage(), localParsingmSource+"", "", 8, "", "", PlayDetailActivity.this.process,0, "", PlayDetailActivity.this.cdnIp);
                if(page_type!=2){
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccessful(Call<MovieHomeBean> call, Response<MovieHomeBean> response) {
                if (response.body() != null && response.body().status == 403) {
                    forbiddenLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    return;
                }
                if (response.body() != null && response.body().data != null) {
                    //计算接口请求耗时
                    link_len = (new Date().getTime() - link_len) / 1000;
                    movieHomeBean = response.body();
                    if (movieHomeBean != null && movieHomeBean.data != null) {
                        LoginHelper.setLogout(movieHomeBean.data.logout);
                        //请求Chromecast CDN
                        getCastCDNUrl();

                        PlayDetailActivity.this.mUseragent = movieHomeBean.data.ua;


                        likeValue = movieHomeBean.data.like;
                        unlikeValue = movieHomeBean.data.unlike;

                        if (TextUtils.isEmpty(movieHomeBean.data.cflink)) {
                            StatsReporter.reportState(3, 4, 0, LocaleStrings.get("", ""));
                        }

                        initData(movieHomeBean);
                        if (!AdBrandManager.getInstance().isVip()) {
                            //0不锁，1锁
                            if (TextUtils.equals(movieHomeBean.data.lock, "1")) {
                                isLockMovie = true;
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
                        int type = mSource == 5 ? 3 : 2;
                        showGuideLoginDialog(type+"");
                        if(page_type!=2){
                            ParsingControl(mUseragent, selectPosition);
                        }
                    }

                }

            }
        });



    }


    private void getSubtitleData(MovieSubtitleBean.MovieSubittleInfoBean2 info, boolean deviceTransInfoInit) {
        subtitlePath = CastSession2.getSubtitleDir() + File.separator + info.t_name;
        MOVIE_SUBTITLE = movie_id + info.lang;
        File subtitleF = new File(CastSession2.getSubtitleDir() + File.separator + info.t_name);
        if (subtitleF.exists()) {

            currentTime = SpHelper.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0)
                    + SpHelper.getLong(getApplicationContext(), MOVIE_SUBTITLE + LocaleStrings.get("", ""), 0);
            setSubtitle(deviceTransInfoInit);
            return;
        }
        MovieApi.download(info.sub, CastSession2.getSubtitleDir() + File.separator + info.t_name + ".zip", new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                try {
                    ZipUtil.unzip(file.getAbsolutePath(), CastSession2.getSubtitleDir(), true);
                    boolean isCadi;
                    if (localParsingmSource == 5 || (localParsingmSource == 1 && (playUrlType == 7 || playUrlType == 8))) {
                        isCadi = false;
                    } else {
                        isCadi = true;

                    }
                    double m_forward = 0;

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
                    currentTime = (long) (m_forward * 1000);

                    SpHelper.putLong(getApplicationContext(), MOVIE_SUBTITLE + LocaleStrings.get("", ""), currentTime);

                    setSubtitle(deviceTransInfoInit);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println();
            }

            @Override
            public void onFailed(String error) {

                if (subtitleContainer != null) {
                    subtitleContainer.setVisibility(View.GONE);
                }
            }
        });
    }



    //请求 Chromecast CDN链接
    private String chromecastCDNOrToUrl = "";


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

    List<String> showCommentFlagList = new ArrayList<>();

    @BindView(R.id.rv_aGm2)
    LinearLayout subtitleContainer;

    @BindView(R.id.sa_aJF7)
    TextView commentCountText;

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
                        MovieListBean commentItem1 = new MovieListBean();
                        //comment
                        commentItem1.data_type = cSelectType;
                        commentItem1.type = 10;
                        allMovieListData.add(commentItem1);
                    }

                    //加载评论数量
                    commentCount = commentBean.getData().getLen();
                    commentCountText.setText(commentCount);
                    tv_h_comment_count.setText(commentCount);

                    playDetailAdapter.removeFooterView();
                    for (MovieListBean bean : commentBean.getData().getListData()) {
                        //comment
                        bean.type = 6;
                    }
                    allMovieListData.addAll(commentBean.getData().getListData());

                    if(commentBean.getData().getListData().size() < 20 && !TextUtils.isEmpty(commentCount) && (Integer.parseInt(commentCount) % 20) != 0) {
                        MovieListBean bean1 = new MovieListBean();
                        //comment
                        bean1.type = -30;
                        allMovieListData.add(bean1);
                    }
                    notifyHCommentData(showCommentFlagList, isMock, false);
                    playDetailAdapter.notifyDataSetChanged();
                } else {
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

    private List<String> getSaveDlShowNumber() {
        String json = SpHelper.getString(PrefKeys.DL_SHOW_NUMBER, "[]");
        ArrayList list = null;
        try {
            list = (ArrayList) new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
        }
        return list;
    }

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


    private String subtitlePath;
    private String MOVIE_SUBTITLE;
    private long currentTime;


    @BindView(R.id.sp_aSA4)
    CommentTicker commentTicker;


    @BindView(R.id.iv_aQY7)
    TextView tv_h_current_text;

    private String gWord;

    @BindView(R.id.iv_aOH6)
    ListRefreshView loadMoreView;

    @BindView(R.id.iv_aKD6)
    TextView tv_h_comment_count;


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
                StatsReporter.reportDownload(movie_id, movieHomeBean.data.title, LocaleStrings.get("", ""), "1", LocaleStrings.get("", ""), 5, 11, "", "", "", "");
                return;
            }

        }
        //发起打点请求
        sendPoint(type);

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


    private PlayDetailAdapter playDetailAdapter;


    private HCommentFragment movieHCommentFragment;
}
