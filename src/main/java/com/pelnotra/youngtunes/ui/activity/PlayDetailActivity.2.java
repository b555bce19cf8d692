package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.HomeFeatureBean;
import com.pelnotra.youngtunes.data.bean.DetailTabBean;
import com.pelnotra.youngtunes.data.bean.PlayRecordBean;
import com.pelnotra.youngtunes.data.bean.DetailInfoBean;
import com.pelnotra.youngtunes.data.bean.DetailListItemBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadManager2;
import com.pelnotra.youngtunes.ui.adapter.PlayDetailAdapter;
import com.pelnotra.youngtunes.ui.fragment.OtherListFragment;
import com.pelnotra.youngtunes.ui.fragment.SeasonListFragment;
import com.pelnotra.youngtunes.ui.fragment.TabListFragment;
import com.pelnotra.youngtunes.ui.widget.MyImageView;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import java.util.ArrayList;
import java.util.List;

public class PlayDetailActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    private Context context = this;
    private String mBoardName;
    private String mBoardId1 = "";
    private String mBoardId2 = "";
    private String movie_id;
    private String muPlayListID;

    private int mPage = 1;

    private ImageView showMusicGuideView;

    private ArrayList<DetailListItemBean> allMovieListData = new ArrayList<>();

    private PlayDetailAdapter playDetailAdapter;

    private String[] titles;
    String commentSource = "1";
    long showCommentCurrentTime = 0;
    private int mSource;
    private List<String> saveDlList;
    private boolean isRecyclerScroll = false;
    private int lastCurrentPosition = 0;
    private int commentTopPos;
    private LinearLayoutManager linearLayoutManager;
    boolean isLayoutChanges = true;
    boolean ss = false;
    boolean isReportChangeTab = true;

    // Builds the detail tabs and the detail list with its adapter callbacks,
    // and keeps the selected tab in sync with the list's scroll position.
    private void initDetailDataFragment(ArrayList<DetailListItemBean> recommendLis, MovieDetailBean detailBean) {
        try {
            String episodes = LocaleStrings.getInstance().getText(1240);
            String comments = LocaleStrings.getInstance().getText(1296);
            String curType = LocaleStrings.resolve("", "");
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
                this.titles = new String[]{episodes ,comments,detailDataIsMayLike.tbn.get(num%detailDataIsMayLike.tbn.size())};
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
                        StatsReporter.reportMovieEvent(movie_id, title, mSource, 137, "",  "", 1, 0, "");
                        setLikeCancleUnLike();
                        hideLikeGuideView();
                    }
                }else if (type == 8) {//喜歡點不贊
                    if(!TextUtils.isEmpty(movie_id)) {
                        StatsReporter.reportMovieEvent(movie_id, title,  mSource, 138, "",  "", 1, 0, "");
                        setUnLikeCancleLike();
                        hideLikeGuideView();
                    }
                }
            }
        });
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

        getCommentList(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getCommentList(false);
            }
        });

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
                    StatsReporter.reportTabEvent("2","" + curPos);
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
                    StatsReporter.reportTabEvent("2","" + curPos);
                    commentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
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
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (recyclerView.canScrollVertically(1)
                        && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    isLayoutChanges = true;
                }
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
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
    private boolean is_LocComm = false;
    boolean addM;
    boolean addT;


    String title = "";



}
