/*
 * Reads the whole play history on a background thread and sorts it. It then splits it by videofrom
 * into movie, TV and anime lists and shows each list in its own horizontal row, hiding any row
 * that is empty. The three lists are shared by the adapters and by both delete paths, which are
 * the per-item dialog from onClickMore and the per-category delete buttons. Each path removes
 * entries from MovieDataManager and from the matching list, then calls notifyAllData to redraw.
 * The order at start-up is onCreate, then initView, then getHistoryData; onResume shows the banner
 * and sets the ad container's visibility, and onPause pauses the banner.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.ShareDataBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.HistoryAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.VideoActionDialog;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.SizeFormatUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.HistoryUtils;

import helpers.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows three horizontal history rows, all from the play history of MovieDataManager. Everywhere in
 * this class the type codes are 0 for movies, 1 for TV and 2 for anime.
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.MoreClickListener {

    @BindView(R.id.btn_aNE2)
    TextView headerLabel;
    @BindView(R.id.iv_aoh2)
    ImageView placeholderImage;

    @BindView(R.id.sp_aOW3)
    TextView titleView;

    @BindView(R.id.sp_aLd6)
    TextView movieDeleteButton;
    @BindView(R.id.fl_apB5)
    TextView animeDeleteButton;
    @BindView(R.id.rv_aGY3)
    RecyclerView movieRecycler;
    @BindView(R.id.ll_ahE2)
    RelativeLayout moviesSection;

    @BindView(R.id.rv_aDk1)
    TextView moviesTitle;
    @BindView(R.id.iv_aSL7)
    TextView animeLabel;
    @BindView(R.id.sa_aNP4)
    TextView tvDeleteButton;
    @BindView(R.id.rv_aGr2)
    RecyclerView tvRecycler;
    @BindView(R.id.sp_aoJ4)
    RecyclerView animeRecycler;

    @BindView(R.id.sp_apW1)
    RelativeLayout tvSection;
    @BindView(R.id.rl_aRC1)
    RelativeLayout animeSection;
    @BindView(R.id.ll_agM8)
    LinearLayout bannerContainer;
    @BindView(R.id.fl_asy5)
    FrameLayout adContainer;
    @BindView(R.id.ll_aAW9)
    CardView promoCard;

    /**
     * One adapter per row; the int each one is built with is that row's type code, matching the
     * type values that onClickMore and deleteData switch on.
     */
    private HistoryAdapter mMoviesAdapter;
    private HistoryAdapter mTVAdapter;
    private HistoryAdapter mAnimeAdapter;

    /**
     * These lists are handed to the adapters. getHistoryData refills them, and the delete paths
     * remove from them in place before notifyAllData redraws. The movie list is declared as List
     * and the other two as ArrayList, but all three start as ArrayList.
     */
    private List<HistoryItemBean> mMoiveDatas = new ArrayList<HistoryItemBean>();
    private ArrayList<HistoryItemBean> mTvDatas = new ArrayList<HistoryItemBean>();
    private ArrayList<HistoryItemBean> mAnimeDatas = new ArrayList<HistoryItemBean>();

    protected void initView() {
        // The placeholder is hidden at start-up, and nothing else in this class changes its
        // visibility.
        placeholderImage.setVisibility(View.GONE);

        mMoviesAdapter = new HistoryAdapter(this, 0);
        mTVAdapter = new HistoryAdapter(this, 1);
        mAnimeAdapter = new HistoryAdapter(this, 2);
        // Each RecyclerView gets its own LayoutManager instance, because RecyclerView rejects a
        // LayoutManager that is already attached to another RecyclerView.
        LinearLayoutManager movieLayoutManager = new LinearLayoutManager(this);
        movieLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager tvLayoutManager = new LinearLayoutManager(this);
        tvLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager animeLayoutManager = new LinearLayoutManager(this);
        animeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        movieRecycler.setLayoutManager(movieLayoutManager);
        tvRecycler.setLayoutManager(tvLayoutManager);
        animeRecycler.setLayoutManager(animeLayoutManager);

        // The adapters get the lists while they are still empty, so the rows can be attached
        // before the history arrives; the activity itself receives the more-button callbacks.
        mMoviesAdapter.setDatas(mMoiveDatas);
        mMoviesAdapter.setOnClickListener(this);

        mTVAdapter.setDatas(mTvDatas);
        mTVAdapter.setOnClickListener(this);

        mAnimeAdapter.setDatas(mAnimeDatas);
        mAnimeAdapter.setOnClickListener(this);

        movieRecycler.setAdapter(mMoviesAdapter);
        tvRecycler.setAdapter(mTVAdapter);
        animeRecycler.setAdapter(mAnimeAdapter);

        // The promo card reports a click event first and then hands off to UIHelper.openVipFunc.
        promoCard.setOnClickListener(v -> {
            EventReporter.reportClick("4", "1");
            UIHelper.openVipFunc(HistoryActivity.this, 12);
        });

        // Loading starts last, after the adapters and layout managers are attached, so the refresh
        // posted later finds them in place.
        getHistoryData();
    }

    /**
     * Only the store read and the sort run off the main thread. The list changes and view updates
     * are posted back to the main thread, where adapters and views must be touched.
     */
    private void getHistoryData() {
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Movies, TV and anime share one store; movie entries are marked with videofrom == 0
                final ArrayList<HistoryItemBean> tvs = MovieDataManager.getInstance().getPlayHistory();
                // A null result skips the sort. Otherwise the list is sorted in place by
                // HistoryUtils.sortByDate before it is split, so every row keeps that order.
                if (tvs != null) {
                    HistoryUtils.sortByDate(tvs);
                }

                // Posted even when the store returned null, so the sections still get their
                // visibility set.
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lists are cleared before refilling, so a repeated load does not
                        // duplicate entries. When the store returned null, the old contents stay
                        // as they were.
                        if (tvs != null) {
                            mMoiveDatas.clear();
                            mTvDatas.clear();
                            mAnimeDatas.clear();

                            // Every entry lands in exactly one of the three lists. For example, entries with
                            // videofrom 3, 1 and 3 give two anime items and one TV item. Order follows the
                            // sorted list.
                            for (HistoryItemBean bean : tvs) {
                                if (bean.videofrom == 0) {
                                    mMoiveDatas.add(bean);
                                } else if (bean.videofrom == 3) {
                                    mAnimeDatas.add(bean);
                                } else {
                                    mTvDatas.add(bean);
                                }
                            }
                        }
                        // Runs whether or not anything was loaded, so each row's visibility always
                        // matches its list.
                        notifyAllData();
                    }
                });
            }
        });
    }

    /**
     * A row is shown and refreshed only when its list has entries. For example, with 2 movies, 0
     * TV items and 1 anime item, the TV row is hidden and only the movie and anime adapters are
     * notified. setDatas is called again before each notify.
     */
    private void notifyAllData() {
        if (mMoiveDatas.size() > 0) {
            moviesSection.setVisibility(View.VISIBLE);
            mMoviesAdapter.setDatas(mMoiveDatas);
            mMoviesAdapter.notifyDataSetChanged();
        } else {
            moviesSection.setVisibility(View.GONE);
        }

        if (mTvDatas.size() > 0) {
            tvSection.setVisibility(View.VISIBLE);
            mTVAdapter.setDatas(mTvDatas);
            mTVAdapter.notifyDataSetChanged();
        } else {
            tvSection.setVisibility(View.GONE);
        }

        if (mAnimeDatas.size() > 0) {
            animeSection.setVisibility(View.VISIBLE);
            mAnimeAdapter.setDatas(mAnimeDatas);
            mAnimeAdapter.notifyDataSetChanged();
        } else {
            animeSection.setVisibility(View.GONE);
        }
    }

    /**
     * posiiton is used with remove(int) on the list chosen by type, so it must still be a valid
     * index in that list when onDelete runs.
     */
    @Override
    public void onClickMore(final int type, final HistoryItemBean item, final int posiiton) {
        VideoActionDialog videoDialog = new VideoActionDialog(this, item.movieId, item.title, 0, 0, true);
        videoDialog.setListener(new VideoActionDialog.VideoActionListener() {
            @Override
            public void onDelete() {
                // Each branch deletes just this one item from the store, wrapping it in a
                // single-element list because deletePlayHistory takes a list, and then drops it
                // from its row by index. Type 1 is TV, 2 is anime, and any other value falls
                // through to movies.
                if (type == 1) {
                    List<HistoryItemBean> episodes = new ArrayList<>();
                    episodes.add(item);
                    MovieDataManager.getInstance().deletePlayHistory(episodes, true);
                    mTvDatas.remove(posiiton);
                } else if (type == 2) {
                    ArrayList<HistoryItemBean> data = new ArrayList<>();
                    data.add(item);
                    MovieDataManager.getInstance().deletePlayHistory(data, true);
                    mAnimeDatas.remove(posiiton);
                } else {
                    ArrayList<HistoryItemBean> data = new ArrayList<>();
                    data.add(item);
                    MovieDataManager.getInstance().deletePlayHistory(data, true);
                    mMoiveDatas.remove(posiiton);
                }
                // If that was the last item in its row, this hides the row.
                notifyAllData();
            }

            @Override
            public void onShare(ShareDataBean dataBean) {

            }

            @Override
            public void onCancel() {

            }
        });
        videoDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.packupgradesmpl;
    }

    @Override
    protected void setViewText() {
        // Labels come from LocaleStrings by numeric key; the same key, 707, labels all three
        // delete buttons and the confirm button in deleteData.
        headerLabel.setText(LocaleStrings.getInstance().getString(101));

        titleView.setText(LocaleStrings.getInstance().getString(124));
        moviesTitle.setText(LocaleStrings.getInstance().getString(204));

        animeLabel.setText(LocaleStrings.getInstance().getString(802));

        animeDeleteButton.setText(LocaleStrings.getInstance().getString(707));
        movieDeleteButton.setText(LocaleStrings.getInstance().getString(707));
        tvDeleteButton.setText(LocaleStrings.getInstance().getString(707));
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences the bound view fields, so it must run after super.onCreate.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back view and the three delete buttons share this handler, and the view ID picks the
     * action. The delete buttons map to the type codes that deleteData expects: 1 for TV, 2 for
     * anime and 0 for movies.
     */
    @OnClick({R.id.sp_aLd6, R.id.fl_apB5, R.id.sa_aNP4, R.id.rv_aGR6})
    public void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.rv_aGR6:
                onBackPressed();
                break;

            case R.id.sa_aNP4:// tv
                deleteData(1);
                break;

            case R.id.fl_apB5:// anime
                deleteData(2);
                break;

            case R.id.sp_aLd6:// movies
                deleteData(0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown on every resume and paused in onPause, so the two calls stay paired
        // across the lifecycle.
        AdManager.getInstance().showBanner(bannerContainer, this);
        // The ad container's visibility changes only when AdBrandManager is enabled; otherwise it
        // keeps its current state. Premium users get it hidden, and everyone else gets it shown,
        // with a show event reported on each resume.
        if (AdBrandManager.getInstance().enabled) {
            if (adContainer != null) {
                if (UserSyncHelper.isPremiumUser()) {
                    adContainer.setVisibility(View.GONE);
                } else {
                    EventReporter.reportShow("4");
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().pauseBanner();
    }

    /**
     * Asks for confirmation before clearing a whole category. The message fills the localized
     * template for key 711 with the category name chosen by type.
     */
    private void deleteData(int type) {
        String categoryStr = "";
        switch (type) {
            case 0:
                categoryStr = LocaleStrings.getInstance().getString(124);
                break;
            case 1:
                categoryStr = LocaleStrings.getInstance().getString(187);
                break;
            case 2:
                categoryStr = LocaleStrings.getInstance().getString(802);
                break;
        }
        String tip = SizeFormatUtil.format(LocaleStrings.getInstance().getString(711), categoryStr);
        ConfirmDialog dialog = new ConfirmDialog(this, "", tip, LocaleStrings.getInstance().getString(707));
        dialog.show();
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // On confirm, the whole list for the type is passed to the store and then cleared,
                // and notifyAllData then hides the emptied row. If the list is already empty, the
                // store call is skipped.
                if (type == 0) {
                    if (mMoiveDatas.size() > 0) {
                        MovieDataManager.getInstance().deletePlayHistory(mMoiveDatas, true);
                        mMoiveDatas.clear();
                    }
                } else if (type == 1) {
                    if (mTvDatas.size() > 0) {
                        MovieDataManager.getInstance().deletePlayHistory(mTvDatas, true);
                        mTvDatas.clear();
                    }
                } else if (type == 2) {
                    if (mAnimeDatas.size() > 0) {
                        MovieDataManager.getInstance().deletePlayHistory(mAnimeDatas, true);
                        mAnimeDatas.clear();
                    }
                }
                notifyAllData();
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
