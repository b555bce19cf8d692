/*
 * Binds YouTube search results into a list with two row kinds: result rows and banner ad rows,
 * chosen per item from its cover field. Result rows show text, a thumbnail, a view count and a
 * download indicator. That indicator's state comes first from the map given to setDownloadBeans,
 * then from a DownloadBean row found by youtube id in the database, then from the item's own
 * status fields. Taps on two row views go to the listener from setClickListener with the item's
 * data index. Ad rows request a banner, and once it is ready they add a prompt icon whose click
 * clears the ad, refreshes the list, posts an ItemRemovedEvent and reports an event pair.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SearchYoutubeBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.CircleProgressView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YoutubeSearchAdapter extends BaseMultiItemQuickAdapter<SearchYoutubeBean.SearchYoutubeBeanNew2, BaseViewHolder> implements View.OnClickListener, com.chad.library.adapter.base.module.LoadMoreModule {
    private Activity activity;
    private String query;
    /**
     * Holds the list reference passed to the constructor; its size sets the count of rows rebound
     * after a type 2 ad removal.
     */
    private List<SearchYoutubeBean.SearchYoutubeBeanNew2> items;
    /**
     * Keyed by youtube id; starts empty and is replaced whole by setDownloadBeans, and convert
     * tolerates a null map.
     */
    private Map<String,DownloadBean> downloadBeans = new HashMap<>();

    /**
     * May be null, in which case both row click handlers do nothing.
     */
    private OnItemClickListener<SearchYoutubeBean.SearchYoutubeBeanNew2> clickListener;

    public YoutubeSearchAdapter(Activity activity, List<SearchYoutubeBean.SearchYoutubeBeanNew2> items, String query) {
        super(items);
        this.activity=activity;
        this.items=items;
        this.query=query;
        // These type numbers must match the cases in convert and the 1 returned by
        // getDefItemViewType.
        addItemType(0, R.layout.finescop);
        addItemType(1, R.layout.toolcomprisescop);
        initialize();
    }

    private void initialize() {

    }




    @Override
    public void onClick(View view) {

    }

    /**
     * Matches youtube_id against the single given value and returns the first row found. If the
     * first query is empty, the same query runs once more before null is returned. Appending ""
     * turns a null id into the text "null". It runs during binding for every row that has no map
     * entry.
     */
    private DownloadBean findBeanByYoutubeId(String youtubeId) {
        // 创建查询条件构建器
        QueryBuilder queryBuilder = QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", youtubeId+"");
        // 获取数据管理者并执行查询
        ArrayList<DownloadBean> list = com.pelnotra.youngtunes.data.db.DbManager.getDatabase().query(queryBuilder);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            // 创建查询条件构建器
            queryBuilder = QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", youtubeId+"");
            // 获取数据管理者并执行查询
            list = com.pelnotra.youngtunes.data.db.DbManager.getDatabase().query(queryBuilder);
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        }
    }
    private void initHeaderLayout(LinearLayout llHeader) {
    }

    /**
     * The type picks the refresh: 1 rebinds the whole list, 2 removes the holder's row and rebinds
     * the rows after it. loadAd always passes 1.
     */
    private void setupAdLayout(Context context, RelativeLayout adLayout, int type,BaseViewHolder helper) {
        com.pelnotra.youngtunes.util.PremiumPromptHelper.addPromptIcon(context, adLayout, type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLayout.removeAllViews();
                if (type == 1) {
                    notifyDataSetChanged();
                } else if (type == 2) {
                    notifyItemRemoved(helper.getLayoutPosition());
                    // Rebinds from the removed position to the end, e.g. with 10 items at position
                    // 4 this covers positions 4 to 9, a count of 6.
                    notifyItemRangeChanged(helper.getLayoutPosition(), items.size() - helper.getLayoutPosition());
                }
                // The event carries the layout position read at click time, which includes any
                // header rows.
                EventBus.getInstance().post(new ItemRemovedEvent(helper.getLayoutPosition()));

                com.pelnotra.youngtunes.util.EventReporter.reportPairEvent(2, 7);
            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchYoutubeBean.SearchYoutubeBeanNew2 item) {
        // The view type comes from getDefItemViewType, so 1 means an ad row and 0 a result row.
        switch (helper.getItemViewType()) {

            case 0:
                // On any exception the text view is left blank rather than showing stale text from
                // a recycled row.
                try {
                    helper.setText(R.id.btn_aPt7, item.description);
                } catch (Exception e) {
                    helper.setText(R.id.btn_aPt7, "");
                }
                try {
                    // String concatenation turns a null artist_name into the text "null", not an
                    // empty string.
                    helper.setText(R.id.sp_aQA6, item.artist_name + "");
                } catch (Exception e) {
                    helper.setText(R.id.sp_aQA6, "");
                }
                ImageView mAlbumImageView = (ImageView) helper.getView(R.id.ll_anP9);
                TextView mSongArtistAndAlbumTextView = (TextView) helper.getView(R.id.ll_apf1);
                TextView viewCountTextView = (TextView) helper.getView(R.id.fl_aoj2);
                CircleProgressView progress_circle = (CircleProgressView) helper.getView(R.id.iv_aaK0);
                ProgressBar download_progress = (ProgressBar) helper.getView(R.id.fl_aOf5);
                mSongArtistAndAlbumTextView.setText(item.length_formated);


                viewCountTextView.setText(com.pelnotra.youngtunes.util.CountFormatter.formatCount(activity, item.browser_count));
                // The drawable passed here is the placeholder resource given to ImageLoader for
                // this row.
                ImageLoader.loadImage(activity, mAlbumImageView, item.cover, R.drawable.thenrecursivespll);

                helper.getView(R.id.iv_aFU4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Converts the adapter position to a data index, e.g. layout position 3
                        // with one header gives index 2.
                        if (clickListener != null)
                            clickListener.onItemClick3(helper.getLayoutPosition() - getHeaderLayoutCount(), item, v);
                    }
                });

                // True only when both the unlocked flag and the enabled flag are false.
                boolean ad1 = (!com.pelnotra.youngtunes.util.PrefsHelper.getBoolean(activity, com.pelnotra.youngtunes.util.AppConstants.KEY_DOWNLOAD_UNLOCKED, false)) && (!(Boolean) com.pelnotra.youngtunes.util.PrefsUtil.get(activity, com.pelnotra.youngtunes.util.AppConstants.KEY_DOWNLOAD_ENABLED, false));
                // This visibility stays only when ad1 is true; otherwise the else branch below
                // resets it from the guide-clicked flag.
                helper.getView(R.id.fl_ari1).setVisibility(ad1 ? View.GONE : View.VISIBLE);


                IconView downloadStateView = (IconView) helper.getView(R.id.sp_atu7);
                boolean isDownloaded = com.pelnotra.youngtunes.util.PrefsHelper.getBoolean(activity, com.pelnotra.youngtunes.util.AppConstants.KEY_DOWNLOAD_GUIDE_CLICKED, false);

                // In this state every progress view is hidden and one fixed drawable is shown,
                // with no database lookup.
                if (ad1) {
                    download_progress.setVisibility(View.GONE);
                    progress_circle.setVisibility(View.GONE);
                    downloadStateView.setVisibility(View.VISIBLE);
                    downloadStateView.setImageDrawable(AppContext.getDrawable(R.drawable.sizenavigaterng));
                } else {
                    if (isDownloaded) {
                        helper.getView(R.id.fl_ari1).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.fl_ari1).setVisibility(View.VISIBLE);
                    }
                   // A map entry takes precedence and skips the database lookup entirely.
                   if (downloadBeans != null && downloadBeans.get(item.youtube_id) != null) {
                        download_progress.setVisibility(View.GONE);
                        progress_circle.setVisibility(View.GONE);
                        downloadStateView.setMyImageDrawable(441);
                        downloadStateView.setVisibility(View.VISIBLE);
                    } else {
                        // Used only in the down type 3 branch, where a circle is shown only if the
                        // size is positive.
                        long downloadSize = item.getTotalSize();
                      DownloadBean bean = findBeanByYoutubeId(item.youtube_id);
                        if (bean != null) {
                          // The stored bean's status is tested before its type, so statuses 8, 1
                          // and 300 win over type 7.
                          if (bean.getDownStatus() == 8) {
                                  progress_circle.setVisibility(View.GONE);
                                  download_progress.setVisibility(View.GONE);
                                  downloadStateView.setVisibility(View.VISIBLE);
                                  downloadStateView.setMyImageDrawable(441);
                          } else if (bean.getDownStatus() == 1) {
                                  progress_circle.setVisibility(View.GONE);
                                  download_progress.setVisibility(View.VISIBLE);
                                  downloadStateView.setVisibility(View.GONE);
                          } else if (bean.getDownStatus() == 300) {
                                  progress_circle.setVisibility(View.GONE);
                                  download_progress.setVisibility(View.GONE);
                                  downloadStateView.setVisibility(View.VISIBLE);
                                  downloadStateView.setMyImageDrawable(430);
                          } else if (bean.type == 7) {
                                  download_progress.setVisibility(View.GONE);
                                  downloadStateView.setVisibility(View.VISIBLE);
                                  progress_circle.setVisibility(View.GONE);
                                  downloadStateView.setMyImageDrawable(430);
                          } else {
                                  // When the stored bean matches none of the cases above, the
                                  // item's own status and down type decide the view.
                                  if (item.getDownStatus() == 8) {
                                      downloadStateView.setVisibility(View.VISIBLE);
                                      download_progress.setVisibility(View.GONE);
                                      progress_circle.setVisibility(View.GONE);
                                      downloadStateView.setMyImageDrawable(441);
                                  }else if (item.getDownType() == 3) {
                                      if (item.getDownStatus() == 2 && downloadSize > 0) {
                                          downloadStateView.setVisibility(View.GONE);
                                          download_progress.setVisibility(View.GONE);
                                          progress_circle.setVisibility(View.VISIBLE);
                                          // Maps a 0 to 100 percentage onto 0 to 360 with integer
                                          // division, e.g. progress 50 gives 180 and 33 gives 118.
                                          progress_circle.setProgress((item.getProgress() * 360 / 100));

                                      } else { // 等待
                                          if (item.getDownStatus() == 8) {
                                              downloadStateView.setVisibility(View.VISIBLE);
                                              download_progress.setVisibility(View.GONE);
                                              progress_circle.setVisibility(View.GONE);
                                              downloadStateView.setMyImageDrawable(441);
                                          } else { // 等待
                                              download_progress.setVisibility(View.VISIBLE);
                                              progress_circle.setVisibility(View.GONE);
                                              downloadStateView.setVisibility(View.GONE);
                                          }
                                      }
                                  }else{// 等待
                                      // Any other down type shows the bar progress view.
                                      download_progress.setVisibility(View.VISIBLE);
                                      progress_circle.setVisibility(View.GONE);
                                      downloadStateView.setVisibility(View.GONE);
                                  }
                          }
                        } else {
                            // With no stored bean, only the icon is shown, using code 400.
                            download_progress.setVisibility(View.GONE);
                            progress_circle.setVisibility(View.GONE);
                            downloadStateView.setVisibility(View.VISIBLE);
                            downloadStateView.setMyImageDrawable(400);
                        }
                    }


                }

                // Stores the guide flag before forwarding the click, and notifyDataSetChanged then
                // rebinds every row. Any row where ad1 is false therefore hides fl_ari1 from then
                // on. Nothing happens without a listener.
                helper.getView(R.id.fl_aiD3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            com.pelnotra.youngtunes.util.PrefsHelper.putBoolean(activity, com.pelnotra.youngtunes.util.AppConstants.KEY_DOWNLOAD_GUIDE_CLICKED, true);
                            clickListener.onItemClick3(helper.getLayoutPosition() - getHeaderLayoutCount(), item, v);
                            notifyDataSetChanged();
                        }
                    }
                });

                break;
            case 1:
                // Each bind of an ad row requests a banner into its layout.
                loadAd((RelativeLayout) helper.getView(R.id.ll_aoM7),helper);
                break;
        }
    }
    /**
     * Only swaps the reference; rows change on their next bind, so callers need to notify the
     * adapter.
     */
    public void setDownloadBeans(Map<String,DownloadBean> downloadBeans) {
        this.downloadBeans = downloadBeans;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Returns type 1 when cover equals what StringResolver.resolve("","") returns.
        // TextUtils.equals also treats two nulls as equal, so any other cover falls through to the
        // base type 0.
        if (TextUtils.equals(getData().get(position).cover, StringResolver.resolve("","")))
            return 1;
        return super.getDefItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


    }

    public void setClickListener(OnItemClickListener<SearchYoutubeBean.SearchYoutubeBeanNew2> listener) {
        this.clickListener = listener;
    }

    /**
     * The ready callback calls setupAdLayout with type 1, so dismissing the prompt rebinds the
     * whole list.
     */
    public void loadAd(RelativeLayout adLayout,BaseViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback( adLayout, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {

                setupAdLayout(activity,adLayout,1,holder);
            }
        },activity);

    }
}
