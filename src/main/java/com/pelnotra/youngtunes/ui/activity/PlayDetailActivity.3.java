package com.pelnotra.youngtunes.ui.activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.MovieCastBean;
import com.pelnotra.youngtunes.data.bean.AllMovieListBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.data.event.UnlockMovieEvent;
import com.pelnotra.youngtunes.data.event.TitleClickEvent;
import com.pelnotra.youngtunes.data.event.CommentCountEvent;
import com.pelnotra.youngtunes.data.event.LikeStateEvent;
import com.pelnotra.youngtunes.data.event.CastClickEvent;
import com.pelnotra.youngtunes.data.event.LoginResultEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.AppConstants;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.helper.LoginHelper;
import com.pelnotra.youngtunes.ui.adapter.PlayDetailAdapter;
import com.pelnotra.youngtunes.ui.popwindow.comment.LoginPop;
import com.pelnotra.youngtunes.ui.widget.MyImageView;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.LikeManager;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.CastSession2;
import com.pelnotra.youngtunes.view.ClickableTextSpan;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.shapps.mintubeapp.utils.EventBus;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import tools.JsonUtil;
import tools.ThreadHelper;
import tools.ToastUtil;

public class PlayDetailActivity extends BaseActivity implements View.OnClickListener, Player.Listener, AnalyticsListener, SeekBar.OnSeekBarChangeListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener {
    @BindView(R.id.btn_aNc8)
    MyImageView shareButton;
    @BindView(R.id.rl_aEg0)
    TabLayout tabLayout;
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
    @BindView(R.id.btn_afj1)
    RecyclerView commentRecyclerView;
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
    @BindView(R.id.rl_aNL8)
    FrameLayout commentContainer;
    @BindView(R.id.btn_aJX2)
    MyImageView pipButton;
    private int commentTopPos;
    private String hitTxt;
    private boolean isLockMovie;
    private boolean isLoginRes;
    private LinearLayoutManager linearLayoutManager;
    private LoginPop loginDetailPop;
    private int loginFrom;
    private int mSource;
    private String movie_id;
    private CallbackManager myCallbackManager;
    private PlayDetailAdapter playDetailAdapter;
    private List<String> saveDlList;
    private Context context = this;
    private HistoryDataBean mdatabean = new HistoryDataBean();
    String title = "";
    private String commentCount = "0";
    private String currentCommentTxt = "";
    private ArrayList<AllMovieListBean> allMovieListData = new ArrayList<>();
    private String cSelectType = "2";
    String unlikeValue = "";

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
                        allMovieListData.get(0).movieDetailBean.data.unlike = newValue;
                    }
                    if (playDetailAdapter != null && i >= 0) {
                        playDetailAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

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
        String formatData = String.format(data, dataMm);
        SpannableString spn = new SpannableString(formatData);
        ClickableTextSpan Llongpress = new ClickableTextSpan(NetworkUtil.getLinkColor(), "", new ClickableTextSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                startP_And_D();
                StatsReporter.reportRestoreClick(1, 8);
                noticeView.setVisibility(View.GONE);
            }
        });
        spn.setSpan(Llongpress, formatData.indexOf(dataMm), formatData.indexOf(dataMm) + dataMm.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimerText.setHighlightColor(getResources().getColor(R.color.fl_act));
        disclaimerText.setText(spn);
        setPrice(CastSession2.price);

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
    public void showLoginDialog(String title, int source) {
        loginFrom = source;
        myCallbackManager = CallbackManager.Factory.create();
        loginDetailPop = new LoginPop(this, myCallbackManager);
        loginDetailPop.showLogin(title);
    }

    public void visibleSystemUi() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 此处用于订阅进度更新
     */
    protected Disposable progressUpdateReactor;

    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }

    public void submitComment(String comment) {
        sendPoint(90, "", hitTxt);
        hitTxt = "";
        MovieApi.submitComment(
                "1",
                LoginHelper.getUserId(),
                movie_id,
                comment,
                LoginHelper.getUserInfo().user_name,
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
                            moveToCurrentPos(commentRecyclerView, linearLayoutManager, commentTopPos);
                            notifyHCommentData(null, false, true);
                            ToastUtil.show(LocaleStrings.getInstance().getString(1247));
                        }
                    }
                });
    }

    @Override
    protected Subscription subscribeEvents() {
        Subscription subscription = EventBus.getInstance().toObservable()
                .Y2(AndroidSchedulers.mainThread())
                .g1(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        if (obj instanceof CastClickEvent) {
                            MovieCastBean.DataBeanX.DataBean.Movies20Bean bean = ((CastClickEvent) obj).bean;
                            onCastClick(bean);
                        } else if (obj instanceof TitleClickEvent) {
                            AllMovieListBean bean = ((TitleClickEvent) obj).bean;
                            if (TextUtils.equals(bean.videoType,LocaleStrings.getLocalText("",""))) {
                                onTitleCategoriesClick(bean);
                            } else {
                                onTitleClick(bean);
                            }
                        } else if (obj instanceof UnlockMovieEvent) {
                            isLockMovie = false;
                            SpHelper.putBoolean(context, PrefKeys.KEY_MOVIE_UNLOCKED + movie_id, true);

                        } else if (obj instanceof LoginResultEvent) {
                            if (isLoginRes) {
                                isLoginRes = false;
                                gotoDLAN();
                            }
                        } else if (obj instanceof String && TextUtils.equals((String) obj, PrefKeys.EVENT_PREMIUM_CHANGED)) {
                            showPremFlag();
                        } else if (obj instanceof String && TextUtils.equals((String) obj, PrefKeys.EVENT_DOWNLOAD_TAB)) {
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
                            StatsReporter.reportClick("9", "11", "", "", type+"");
                            StatsReporter.reportDownloadTab("2",type+"");
                            tabLayout.setScrollPosition(2, 0, true,true);
                            commentContainer.setVisibility(View.VISIBLE);

                        } else if (obj instanceof CommentCountEvent) {
                            //刷新评论数量
                            int type = ((CommentCountEvent) obj).count;
                            setCommentCount(type);
                        } else if (obj.equals(AppConstants.EVENT_LOGIN_SUCCESS) || obj.equals(AppConstants.EVENT_USER_INFO_UPDATED)) {
                            setHistoryProgress(mdatabean);
                            ImageLoader.loadImage(context, commentSubmitView, LoginHelper.getUserInfo().user_face, R.drawable.nulltensiongn);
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
                            int type = ((LikeStateEvent) obj).type;
                            long delayTime = 0;
                            if (type  == 1) {
                                setLikeCancleUnLike();
                                delayTime = 1000;
                                StatsReporter.reportMovieAction(movie_id, title, mSource, 139,
                                        "", "", 1, 0, "");
                            } else if (type == 2) {
                                setUnLikeCancleLike();
                                delayTime = 1000;
                                StatsReporter.reportMovieAction(movie_id, title, mSource, 140,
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
                .H4(EventBus.errorAction());

        return subscription;
    }
}
