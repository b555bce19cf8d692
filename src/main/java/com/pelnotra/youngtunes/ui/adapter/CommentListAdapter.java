/*
 * Feeds a RecyclerView on a detail screen with a mixed list of rows (movie info, banners, grids,
 * horizontal rows, section headers, sort tabs, ads, guide views and threaded comments), chosen by
 * each DetailItemBean's type, plus an optional header and footer view. onCreateViewHolder maps the
 * type code to a layout and holder, and onBindViewHolder dispatches on the holder class to one
 * bind method per kind. Comment rows show the comment and up to two replies. Their taps lead to
 * reply, like, report and delete actions, which change the shared items list in place, notify the
 * adapter and send a request through ApiRequests. When the input dialog opens, the reply's target
 * and row go into the pending fields and the dialog keeps the typed text there, so resendReply can
 * send it again later; resetState clears them. Host-specific actions reach VideoPlayerActivity or
 * SecondaryHostActivity through instanceof checks.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentResultBean;
import com.pelnotra.youngtunes.data.event.CommentDeleteEvent;
import com.pelnotra.youngtunes.data.event.CommentSelectEvent;
import com.pelnotra.youngtunes.data.event.MovieClickEvent;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.activity.VideoPlayerActivity;
import com.pelnotra.youngtunes.ui.activity.SecondaryHostActivity;
import com.pelnotra.youngtunes.ui.dialogs.InfoDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentOwnerPopup;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentPopup;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentReportWindow;
import com.pelnotra.youngtunes.ui.widget.GridHZHView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.view.myexp.ExpandableTextView;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * For a data row the view type is the row's own type field, so that field has to be one of the
 * codes handled in onCreateViewHolder.
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes for the optional header and footer rows; a data row whose type equalled one of
     * them would be given the header or footer holder instead of its own.
     */
    public static final int HEADER_VIEW_TYPE = 101;
    public static final int FOOTER_VIEW_TYPE = 111;
    /**
     * The constructors store the caller's list reference, so removals made here (deletes, ad
     * dismissals) show up in the caller's list too, and changes made outside need a notify call on
     * this adapter.
     */
    public List<DetailItemBean> items = new ArrayList<>();
    /**
     * The popup from the most recent "more replies" tap; each such tap replaces it with a new one.
     */
    public CommentPopup commentPopup;
    private MovieGridAdapter2.MovieClickListener gridItemListener;
    private FragmentActivity activity;
    private String mediaId;
    private String articleId;
    private ItemActionListener itemListener;
    private CommentActionListener actionListener;
    private LayoutInflater inflater;
    private View footerView;
    private View headerView;
    private String extra;
    private BannerAdapter.BannerClickListener bannerClickListener;
    private OrderListener orderListener;
    /**
     * True from the moment the reply dialog opens until its first text change, so action 123 is
     * recorded at most once per opening.
     */
    private boolean replyPending;
    /**
     * Target comment, reply, typed text and row of the reply being written, kept so resendReply
     * can send the same reply again.
     */
    private DetailItemBean pendingBean;
    private CommentBean pendingReplyBean;
    private String pendingText;
    private int pendingPosition;
    /**
     * Controls whether a section header's more tap posts its CommentSelectEvent.
     */
    private boolean canShare = true;
    /**
     * Sent with every reply request together with sourceUrl; both stay empty strings until their
     * setters are called.
     */
    private String sourceTitle = "";
    private String sourceUrl = "";

    /**
     * Both constructors take the list as given; this one leaves extra unset.
     */
    public CommentListAdapter(FragmentActivity activity, String mediaId, String articleId, List<DetailItemBean> list) {
        this.activity = activity;
        this.mediaId = mediaId;
        this.articleId = articleId;
        this.items = list;
    }

    /**
     * Changes the id used by later requests and by the bookmark and like checks; rows already
     * bound keep what they show until they are bound again.
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setBannerClickListener(BannerAdapter.BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setGridItemListener(MovieGridAdapter2.MovieClickListener gridItemListener) {
        this.gridItemListener = gridItemListener;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Asks AdBannerManager to fill the container and passes a callback that adds a close prompt
     * through showDismissibleAd; that prompt's tap removes the holder's row.
     */
    public void loadAd(RelativeLayout bannerContainer,RecyclerView.ViewHolder holder) {
        AdBannerManager.getInstance().showBannerWithCallback(bannerContainer, () -> showDismissibleAd(activity, bannerContainer, 1, holder), activity);
    }


    /**
     * Fills the movie info row from the item's MovieDetailBean and returns at once, leaving the
     * holder untouched, when that bean or its data is null. The subtitle joins the publication
     * date, the rating and the first tag. The share, favorite and like icons reflect
     * recent-history, bookmark and like state.
     */
    private void bindMovie(final MovieViewHolder viewHolder, int i) {
        final DetailItemBean item = items.get(i);
        final MovieDetailBean albumModel = item.movieDetailBean;
        if (albumModel == null || albumModel.data == null) {
            return;
        }
        // The movie is stored on the holder because its click listeners are set once in the
        // constructor and read this field on each tap.
        viewHolder.movie = albumModel;
        viewHolder.titleText.setText(albumModel.data.title);
        String album = albumModel.data.tags;
        // Only the first comma-separated tag is shown: "drama,family" becomes "drama", and a tag
        // string without a comma is kept whole.
        if (!TextUtils.isEmpty(album) && albumModel.data.tags.split(",").length >= 1) {
            album = albumModel.data.tags.split(",")[0];
        }

        String rateText = albumModel.data.rate;
        // A one-character rating gets ".0" appended, so "8" shows as "8.0" while "7.5" is left as
        // it is.
        if (!TextUtils.isEmpty(rateText) && rateText.length() == 1) {
            rateText = rateText + ".0";
        }
        String text = albumModel.data.pub_date;
        if (!TextUtils.isEmpty(rateText)) {
            text = text + "" + rateText;
        }
        if (!TextUtils.isEmpty(album)) {
            text = text + "" + album;
        }
        // The board label is made visible only when the board name and both board ids are all
        // non-empty.
        if (!TextUtils.isEmpty(albumModel.data.board) && !TextUtils.isEmpty(albumModel.data.board_id_1) && !TextUtils.isEmpty(albumModel.data.board_id_2)) {
            text = text + "";
            viewHolder.boardText.setVisibility(View.VISIBLE);
            viewHolder.boardText.setText(albumModel.data.board);
        }

        viewHolder.dateText.setText(text);

        // The recent-history check uses the movie's own id, while the bookmark and like checks
        // below use the adapter's mediaId.
        boolean result = MovieDataManager.getInstance().containsRecentMovie(albumModel.data.id);
        if (result) {
            viewHolder.shareIcon.setMyImageDrawable(589);
        } else {
            viewHolder.shareIcon.setMyImageDrawable(576);
        }

        // Counts that pass ViewUtils.isValidNumber are shown formatted; otherwise a fixed resolved
        // label takes their place, the same label the holder's constructor sets.
        if (ViewUtils.isValidNumber(albumModel.data.like)) {
            viewHolder.likeLabel.setText(ViewUtils.formatNumber(albumModel.data.like));
        } else {
            viewHolder.likeLabel.setText(StringResolver.getInstance().getString(1441));
        }
        if (ViewUtils.isValidNumber(albumModel.data.unlike)) {
            viewHolder.dislikeLabel.setText(ViewUtils.formatNumber(albumModel.data.unlike));
        } else {
            viewHolder.dislikeLabel.setText(StringResolver.getInstance().getString(1437));
        }
        if (MovieDataManager.getInstance().containsBookmark(mediaId)) {
            viewHolder.favoriteIcon.setMyImageDrawable(577);
        } else {
            viewHolder.favoriteIcon.setMyImageDrawable(580);
        }
        if (ViewUtils.isLiked(mediaId)) {
            viewHolder.likeIcon.setMyImageDrawable(590);
        } else {
            viewHolder.likeIcon.setMyImageDrawable(579);
        }
    }

    /**
     * A display_type of "2" lays the section out as one horizontal row, and any other value as a
     * three-column grid. The layout manager is set on every bind because the same holder can be
     * bound to sections of either kind.
     */
    private void bindGrid(GridViewHolder gridViewHolder, int i) {
        DetailItemBean item = items.get(i);
        final boolean horizontal = TextUtils.equals("2", item.display_type);
        if (horizontal) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gridViewHolder.gridList.setLayoutManager(linearLayoutManager);
        } else {
            gridViewHolder.gridList.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        // The inner adapter gets the section's list and metadata plus the orientation chosen
        // above, then is told to redraw all its cells.
        gridViewHolder.gridAdapter.setData(item.featureData, false, item.secdisplayname,
                item.mlist_id, item.videoType, item.data_type, horizontal, item.secname,
                item.moreTitle, item.cldata);
        if (gridItemListener != null) {
            gridViewHolder.gridAdapter.setClickListener(gridItemListener);
        }
        gridViewHolder.gridAdapter.notifyDataSetChanged();
    }

    /**
     * Always uses a horizontal row, whatever the display_type, and also passes the adapter's
     * mediaId to the inner adapter.
     */
    private void bindHorizontalList(HorizontalViewHolder viewHolder, int i) {
        final DetailItemBean item = items.get(i);
        final boolean hasData = TextUtils.equals("2", item.display_type);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.horizontalList.setLayoutManager(layoutManager);
        viewHolder.horizontalAdapter.setMovieData(item.featureData, false, item.secdisplayname, item.mlist_id, item.videoType, item.data_type, item.secname, item.moreTitle, mediaId);
        viewHolder.horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Sets a section header's title, its optional more text and its more tap, which either posts a
     * fixed event or posts a copy of the section.
     */
    private void bindSectionHeader(SectionHeaderViewHolder viewHolder, int i) {
        final DetailItemBean item = items.get(i);
        // The more icon and its divider show only for a section whose secname equals the resolved
        // value; every other section hides both.
        if (TextUtils.equals(StringResolver.resolve("", ""), item.secname)) {
            viewHolder.moreIcon.setVisibility(View.VISIBLE);
            viewHolder.moreDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreIcon.setVisibility(View.GONE);
            viewHolder.moreDivider.setVisibility(View.GONE);
        }
        viewHolder.sectionTitle.setText(item.secdisplayname);
        // An empty moreTitle hides the more text, overriding the visible default text the holder
        // set in its constructor.
        if (TextUtils.isEmpty(item.moreTitle)) {
            viewHolder.moreText.setVisibility(View.GONE);
        } else {
            viewHolder.moreText.setVisibility(View.VISIBLE);
        }
        viewHolder.moreText.setText(item.moreTitle);
        // The action is decided at tap time from videoType. Three resolved values post
        // MORE_CLICK_EVENT and stop, a fourth does nothing, and every other section is copied and
        // posted.
        viewHolder.moreContainer.setOnClickListener(view -> {
            if (TextUtils.equals(item.videoType, StringResolver.resolve("", ""))
                    || TextUtils.equals(item.videoType, StringResolver.resolve("", ""))
                    || TextUtils.equals(item.videoType, StringResolver.resolve("", ""))
            ) {
                EventBus.getDefault().post(AppConstants.MORE_CLICK_EVENT);
                return;
            }
            if (TextUtils.equals(item.videoType, StringResolver.resolve("", ""))) {
                return;
            }
            // Post a copy of the section so the receiver can open its full list
            DetailItemBean bean = new DetailItemBean();
            bean.display_type = item.display_type;
            bean.data_type = item.data_type;
            bean.featureData = item.featureData;
            bean.type = item.type;
            bean.secname = item.secname;
            bean.secdisplayname = item.secdisplayname;
            bean.mlist_id = item.mlist_id;
            bean.videoType = item.videoType;
            // The copy shares the original item's featureData list rather than cloning it.
            if (canShare) {
                EventBus.getDefault().post(new CommentSelectEvent(bean));
            }
        });

    }

    /**
     * Hands the item's zhguide data to the guide widget together with the fixed argument "2".
     */
    private void bindZhGuide(ZhGuideViewHolder viewHolder, int i) {
        DetailItemBean item = items.get(i);
        viewHolder.zhGuideView.bindGuide(item.zhguide, "2");
    }

    /**
     * Adds a close prompt to the ad container. Its tap clears the container, removes the holder's
     * row from items, redraws the whole list and reports the event pair 2, 7.
     */
    private void showDismissibleAd(Context context, RelativeLayout bannerContainer, int clickCount, RecyclerView.ViewHolder holder) {
        // Closing the ad removes its row from the list
        PremiumPromptHelper.addPromptIcon(context, bannerContainer, clickCount, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerContainer.removeAllViews();
                // getLayoutPosition is read when the close prompt is tapped, so the entry removed
                // is the one at the holder's position at that moment.
                items.remove(holder.getLayoutPosition());
                notifyDataSetChanged();
                EventReporter.reportPairEvent(2, 7);
            }
        });
    }

    /**
     * Posts a reply in the thread of row i's root comment. With replyBean null the reply targets
     * the root comment's author and targetId stays "0"; otherwise it targets that reply's author
     * and id. When the response parses to a CommentResultBean with data, the new reply is put at
     * the front of the row's reply list, so it lands in the first reply slot.
     */
    public void sendReply(DetailItemBean rootBean, CommentBean replyBean, String text, int i) {
        String rootId = rootBean.getId();
        String targetUid = "";
        String targetId = "0";
        String targetUname = "";
        if (replyBean == null) {
            targetUid = rootBean.getUid();
            targetUname = rootBean.getUname();
        } else {
            targetUid = replyBean.getUid();
            targetId = replyBean.getId();
            targetUname = replyBean.getUname();
        }
        // Records action 90 on whichever of the two host activities shows the list; any other
        // activity records nothing.
        if (activity instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) activity).recordAction(90);
        } else if (activity instanceof SecondaryHostActivity) {
            ((SecondaryHostActivity) activity).recordAction(90);
        }
        // The sender's name is read from UserSyncHelper.getCurrentUser(); the dialog's send
        // handler only calls this method when a user is signed in.
        ApiRequests.postElevenStrings(articleId, UserSyncHelper.getCurrentUid(), mediaId, text, rootId, targetUid, UserSyncHelper.getCurrentUser().user_name,
                targetId, targetUname, sourceTitle, sourceUrl, new ResultCallback() {
                    @Override
                    public void onSuccess(int i2, String str) {

                    }

                    @Override
                    public void onFailure(int i2, String str) {
                        // The response carries the new reply; it is shown first
                        CommentResultBean commentResponse = JsonUtils.fromJson(str, CommentResultBean.class);
                        if (commentResponse != null && commentResponse.getData() != null) {
                            // A row with no reply list yet gets an empty one first, so the add
                            // below has a list to insert into.
                            if (items.get(i).getReply() == null) {
                                items.get(i).reply = new ArrayList<>();
                            }
                            items.get(i).getReply().add(0, commentResponse.getData());
                            notifyItemChanged(i);
                            ToastUtils.show(StringResolver.getInstance().getString(1247));
                        }
                    }
                });
    }

    /**
     * Replays the last reply prepared by showCommentInput, using the text from the dialog's most
     * recent text change. It does nothing when no target is pending, for example after resetState.
     */
    public void resendReply() {
        if (pendingBean != null) {
            sendReply(pendingBean, pendingReplyBean, pendingText, pendingPosition);
        }
    }

    /**
     * Opens the reply dialog for row pos, aimed at the root comment when reply is null and at that
     * reply otherwise. The target goes into the pending fields first. The hint is a resolved
     * prefix followed by the target's user name.
     */
    private void showCommentInput(final int pos, DetailItemBean item, CommentBean reply, FragmentActivity fragmentActivity) {
        replyPending = true;
        pendingBean = item;
        pendingReplyBean = reply;
        pendingPosition = pos;
        String toUname = StringResolver.getInstance().getString(1294) + item.getUname();
        if (reply != null) {
            toUname = StringResolver.getInstance().getString(1294) + reply.getUname();
        }
        if (activity instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) activity).recordAction(86);
        } else if (activity instanceof SecondaryHostActivity) {
            ((SecondaryHostActivity) activity).recordAction(86);
        }
        // A new dialog instance is created on each call and shown under the fragment tag "input".
        final CommentInputDialog popEditTextReply = new CommentInputDialog(toUname, "", new CommentInputDialog.CommentInputListener() {
            @Override
            public void onTextChanged(String text) {
                // replyPending is cleared on the first change, so action 123 is recorded once per
                // dialog opening however many characters follow.
                if (replyPending) {
                    replyPending = false;
                    if (activity instanceof VideoPlayerActivity) {
                        ((VideoPlayerActivity) activity).recordAction(123);
                    } else if (activity instanceof SecondaryHostActivity) {
                        ((SecondaryHostActivity) activity).recordAction(123);
                    }
                }
                // Keeps the latest text so resendReply can send it later, for example after a
                // sign-in.
                pendingText = text;
            }

            @Override
            public void onSend(String text) {
                // Signed-out users get the host's login prompt with the code "18" and 1 instead of
                // a request; the typed text stays in pendingText.
                if (UserSyncHelper.isLoggedIn()) {
                    sendReply(item, reply, text, pos);
                } else {
                    if (activity instanceof VideoPlayerActivity) {
                        ((VideoPlayerActivity) activity).onCommentLoginRequired("18", 1);
                    } else if (activity instanceof SecondaryHostActivity) {
                        ((SecondaryHostActivity) activity).showCommentPopup("18", 1);
                    }
                }
            }
        });
        popEditTextReply.show(fragmentActivity.getSupportFragmentManager(), "input");
    }

    /**
     * Toggles the like on one comment of row i2. An i of -1 means the root comment; 0 or 1 means
     * that entry of the row's reply list. The count and the liked flag change locally and the row
     * is redrawn before the request goes out, so the new state shows without waiting for the
     * network. Signed-out users get the host's login prompt with "19" and -1 instead.
     */
    private void likeComment(int i, int i2) {
        if (UserSyncHelper.isLoggedIn()) {
            DetailItemBean bean = items.get(i2);
            String likes = bean.getLikes();
            String id = null;
            String uid = null;
            String level = null;
            String action = null;
            // An empty count is read as "0" so parseInt gets a number; for example, liked "0" with
            // likes "" shows 1 after the tap.
            if (TextUtils.isEmpty(likes)) {
                likes = "0";
            }
            // level "1" is the root comment, "2" a reply; action "1" likes, "2" unlikes
            if (i == -1) {
                id = bean.getId();
                uid = bean.getUid();
                level = "1";
                action = TextUtils.equals(bean.getLiked(), "0") ? "1" : "2";
                // Example: liked "0" with likes "5" sends action "1" and shows 6 liked; a second
                // tap sends "2" and goes back to 5 not liked.
                int like = TextUtils.equals(bean.getLiked(), "0") ? Integer.parseInt(likes) + 1 : Integer.parseInt(likes) - 1;
                bean.setLikes(like + "");
                bean.setLiked(TextUtils.equals(bean.getLiked(), "0") ? "1" : "0");
            } else {
                // The reply index must lie inside the reply list; bindComment passes only 0 or 1,
                // matching its two drawn reply slots.
                CommentBean rB = bean.getReply().get(i);
                id = rB.getId();
                uid = rB.getUid();
                action = TextUtils.equals(rB.getLiked(), "0") ? "1" : "2";
                String ret2 = rB.getLikes();
                if (TextUtils.isEmpty(ret2)) {
                    ret2 = "0";
                }
                int like2 = TextUtils.equals(rB.getLiked(), "0") ? Integer.parseInt(ret2) + 1 : Integer.parseInt(ret2) - 1;
                rB.setLikes(like2 + "");
                rB.setLiked(TextUtils.equals(rB.getLiked(), "0") ? "1" : "0");
                level = "2";
            }
            // The row is redrawn right after the local change; nothing from the request's result
            // is applied afterwards.
            notifyItemChanged(i2);

            // A like records action 88 and an unlike records 89 on the host activity.
            if (TextUtils.equals(action, "1")) {
                if (activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) activity).recordAction(88);
                } else if (activity instanceof SecondaryHostActivity) {
                    ((SecondaryHostActivity) activity).recordAction(88);
                }
            } else {
                if (activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) activity).recordAction(89);
                } else if (activity instanceof SecondaryHostActivity) {
                    ((SecondaryHostActivity) activity).recordAction(89);
                }
            }

            ApiRequests.postSixStringsAccount(mediaId, articleId, id, level, action, uid, new ResultCallback() {
                @Override
                public void onSuccess(int case4, String str) {
                }

                @Override
                public void onFailure(int case3, String str) {
                }
            });

        } else {
            if (activity instanceof VideoPlayerActivity) {
                ((VideoPlayerActivity) activity).onCommentLoginRequired("19", -1);
            } else if (activity instanceof SecondaryHostActivity) {
                ((SecondaryHostActivity) activity).showCommentPopup("19", -1);
            }
        }
    }

    /**
     * Tells actionListener first, then sends the delete request. The target is either the root
     * comment (i == -1, level "1") or reply i (level "2"), and the root comment's id is passed as
     * well. It reads the reply list, so callers must run it before they remove the entry; the
     * removal from items or from the reply list is left to the caller.
     */
    private void removeComment(int i, DetailItemBean item) {
        if (actionListener != null) {
            actionListener.onCommentDelete(item, i);
        }
        String commentId = null;
        String commentLevel = null;
        if (i == -1) {
            commentId = item.getId();
            commentLevel = "1";
        } else {
            commentId = item.getReply().get(i).getId();
            commentLevel = "2";
        }
        // A resolved message is shown right away, without waiting for the request.
        ToastUtils.show(StringResolver.resolve("", ""));
        ApiRequests.postSixStringsOrder(articleId, UserSyncHelper.getCurrentUid(), commentId, mediaId, commentLevel, item.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int case4, String str) {

            }

            @Override
            public void onFailure(int case3, String str) {
            }
        });
    }

    /**
     * Each bind gives the banner adapter the item's list and a new click listener. That listener
     * first calls the outer bannerClickListener, when one is set, and then posts a
     * MovieClickEvent.
     */
    private void bindBanner(BannerViewHolder viewHolder, int i) {
        DetailItemBean item = items.get(i);
        viewHolder.bannerAdapter.setData(item.featureData);
        viewHolder.bannerAdapter.notifyDataSetChanged();
        viewHolder.bannerAdapter.setClickListener(new BannerAdapter.BannerClickListener() {
            @Override
            public void onMovieClick(MovieListBean.DataBeanX.DataBean.Movies20Bean m) {
                if (bannerClickListener != null) {
                    bannerClickListener.onMovieClick(m);
                }
                EventBus.getDefault().post(new MovieClickEvent(m));
            }
        });
    }

    /**
     * Binds one comment row: author, text, time, avatar and like state of the root comment, then
     * the first one or two entries of its reply list in fixed slots. Most taps are chained through
     * performClick: avatar, text and row taps fire the reply button, and long presses fire the
     * more button, so each action has a single handler. The more-replies link opens a CommentPopup
     * for the whole thread.
     */
    private void bindComment(CommentViewHolder viewHolder4, int i) {
        final DetailItemBean item = items.get(i);
        // The divider is hidden only when the whole list holds a single row.
        if (items.size() == 1) {
            viewHolder4.divider.setVisibility(View.GONE);
        } else {
            viewHolder4.divider.setVisibility(View.VISIBLE);
        }
        viewHolder4.contentText.bind(item);
        // A reply_id other than empty or "0" marks a reply to someone. The text becomes the prefix
        // + to_uname + ": " + content, and the "name: " part is handed to setRegexpMention so the
        // widget can treat that mention separately.
        if (!TextUtils.equals(item.getReply_id(), "0") && !TextUtils.isEmpty(item.getReply_id())) {
            String s = StringResolver.getInstance().getString(1294) + item.getTo_uname() + ": " + item.getContent();
            viewHolder4.contentText.setRegexpMention(item.getTo_uname() + ": ");
            viewHolder4.contentText.setContent(s);
        } else {
            viewHolder4.contentText.setContent(item.getContent());
        }
        if (!TextUtils.isEmpty(item.getDate())) {
            // Dates come in seconds and are turned into milliseconds for DateFormatter, so 90
            // becomes 90000.
            long l = Long.parseLong(item.getDate()) * 1000;
            String timeStr = DateFormatter.formatTime(l);
            viewHolder4.timeText.setText(timeStr);
        }
        // A vp of "1" adds a badge drawable after the name and switches the name color. setBounds
        // is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant, does
        // not size the drawable itself.
        if (TextUtils.equals("1", item.getVp())) {
            Drawable drawableLeft = AppCompatResources.getDrawable(activity, R.drawable.beepsimilarrsd);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            viewHolder4.nameText.setCompoundDrawables(null, null, drawableLeft, null);
            viewHolder4.nameText.setTextColor(activity.getResources().getColor(R.color.fl_aiB));
        } else {
            viewHolder4.nameText.setCompoundDrawables(null, null, null, null);
            viewHolder4.nameText.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
        }
        viewHolder4.nameText.setText(item.getUname());
        // Without a cover URL the first letter of the name stands in for the avatar. INVISIBLE
        // rather than GONE keeps the hidden view's space in the layout.
        if (TextUtils.isEmpty(item.getCover())) {
            viewHolder4.avatarLetter.setVisibility(View.VISIBLE);
            viewHolder4.avatarImage.setVisibility(View.INVISIBLE);
            viewHolder4.avatarLetter.setText(TextUtils.isEmpty(item.getUname()) ? "" : item.getUname().substring(0, 1));
        } else {
            viewHolder4.avatarLetter.setVisibility(View.INVISIBLE);
            viewHolder4.avatarImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, viewHolder4.avatarImage, item.getCover(), R.drawable.nulltensiongn);
        }
        // An avatar tap records action 109 and then acts like the reply button. The letter view
        // forwards to the image, so both paths record the action.
        viewHolder4.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) activity).recordAction(109);
                } else if (activity instanceof SecondaryHostActivity) {
                    ((SecondaryHostActivity) activity).recordAction(109);
                }
                viewHolder4.replyButton.performClick();
            }
        });
        viewHolder4.avatarLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder4.avatarImage.performClick();
            }
        });
        viewHolder4.likeCount.setText(item.getLikes());
        // The more-replies link shows when the server marks more replies (more "1") or when the
        // local list holds over two, since only two reply slots are drawn.
        if (TextUtils.equals(item.getMore(), "1") || (item.getReply() != null && item.getReply().size() > 2)) {
            viewHolder4.moreRepliesText.setVisibility(View.VISIBLE);
        } else {
            viewHolder4.moreRepliesText.setVisibility(View.GONE);
        }
        viewHolder4.moreRepliesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new popup with this row's item and the source title and url,
                // and keeps it in commentPopup.
                commentPopup = new CommentPopup(activity, mediaId, articleId, item, sourceTitle, sourceUrl);
                // In landscape the popup is centered. In portrait it drops down from the host
                // activity's anchor view, or is centered for any other activity.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    commentPopup.showAtCenter();
                } else {
                    if (activity instanceof VideoPlayerActivity) {
                        commentPopup.showAsDropDown(((VideoPlayerActivity) activity).anchorLayout);
                    } else if (activity instanceof SecondaryHostActivity) {
                        commentPopup.showAsDropDown(((SecondaryHostActivity) activity).anchorView2);
                    } else {
                        commentPopup.showAtCenter();
                    }
                }
            }
        });
        viewHolder4.contentText.setOnContentClickListener(new ExpandableTextView.OnContentClickListener() {
            @Override
            public void onClick() {
                viewHolder4.replyButton.performClick();
            }
        });
        viewHolder4.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder4.replyButton.performClick();
            }
        });
        viewHolder4.rootContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                viewHolder4.moreButton.performClick();
                return false;
            }
        });
        viewHolder4.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is -1 here and 0 or 1 in the reply slots, the same indexes
                // removeComment and likeComment use for the root and the replies.
                new CommentOwnerPopup(-1, activity, item, new CommentOwnerPopup.OwnerActionListener() {
                    @Override
                    public void onReply() {
                        // onReply opens a report window for the root comment with level "1"; the
                        // reply slots open it with level "2" and the reply's id.
                        new CommentReportWindow(activity, articleId, "1", item.getId()).showWindow();
                    }

                    @Override
                    public void onDelete() {
                        new InfoDialog(activity, new InfoDialog.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // Deleting the root posts a CommentDeleteEvent, sends the delete,
                                // then drops the whole row and redraws the list; removeComment
                                // runs before items.remove because it reads the item.
                                EventBus.getDefault().post(new CommentDeleteEvent(-1, null));
                                removeComment(-1, item);
                                items.remove(i);
                                notifyDataSetChanged();
                            }
                        }).show();
                    }
                }).show();
            }
        });
        viewHolder4.likeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeComment(-1, i);
            }
        });
        // A liked root comment gets the highlight color and the filled icon; otherwise the plain
        // color and icon.
        if (TextUtils.equals(item.getLiked(), "1")) {
            viewHolder4.likeCount.setTextColor(activity.getResources().getColor(R.color.fl_asr));
            viewHolder4.likeIcon.setMyImageDrawable(397);
        } else {
            viewHolder4.likeCount.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
            viewHolder4.likeIcon.setMyImageDrawable(165);
        }
        // The reply button opens the input aimed at the root comment itself (reply null).
        viewHolder4.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentInput(i, item, null, activity);
            }
        });
        // With no replies the whole reply area hides. Otherwise slot one shows the first reply,
        // and slot two stays hidden unless the size check below shows it.
        if (item.getReply() == null || item.getReply().size() == 0) {
            viewHolder4.replyContainer.setVisibility(View.GONE);
        } else {
            viewHolder4.replyContainer.setVisibility(View.VISIBLE);
            viewHolder4.reply1Container.setVisibility(View.VISIBLE);
            viewHolder4.reply2Container.setVisibility(View.GONE);
            final CommentBean reply = item.getReply().get(0);
            viewHolder4.reply1Content.bind(reply);
            if (!TextUtils.equals(reply.getReply_id(), "0") && !TextUtils.isEmpty(reply.getReply_id())) {
                String s = StringResolver.getInstance().getString(1294) + reply.getTo_uname() + ": " + reply.getContent();
                viewHolder4.reply1Content.setRegexpMention(reply.getTo_uname() + ": ");
                viewHolder4.reply1Content.setContent(s);
            } else {
                viewHolder4.reply1Content.setContent(reply.getContent());
            }
            if (!TextUtils.isEmpty(reply.getDate())) {
                long l = Long.parseLong(reply.getDate()) * 1000;
                String timeStr = DateFormatter.formatTime(l);
                viewHolder4.reply1Time.setText(timeStr);
            }
            if (TextUtils.equals("1", reply.getVp())) {
                Drawable drawableLeft = AppCompatResources.getDrawable(activity, R.drawable.beepsimilarrsd);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                viewHolder4.reply1Name.setCompoundDrawables(null, null, drawableLeft, null);
                viewHolder4.reply1Name.setTextColor(activity.getResources().getColor(R.color.fl_aiB));
            } else {
                viewHolder4.reply1Name.setCompoundDrawables(null, null, null, null);
                viewHolder4.reply1Name.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
            }
            viewHolder4.reply1Name.setText(reply.getUname());
            viewHolder4.reply1LikeCount.setText(reply.getLikes());
            if (TextUtils.isEmpty(reply.getCover())) {
                viewHolder4.reply1AvatarLetter.setVisibility(View.VISIBLE);
                viewHolder4.reply1AvatarImage.setVisibility(View.INVISIBLE);
                viewHolder4.reply1AvatarLetter.setText(TextUtils.isEmpty(reply.getUname()) ? "" : reply.getUname().substring(0, 1));
            } else {
                viewHolder4.reply1AvatarLetter.setVisibility(View.INVISIBLE);
                viewHolder4.reply1AvatarImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, viewHolder4.reply1AvatarImage, reply.getCover(), R.drawable.nulltensiongn);
            }
            viewHolder4.reply1AvatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity instanceof VideoPlayerActivity) {
                        ((VideoPlayerActivity) activity).recordAction(109);
                    } else if (activity instanceof SecondaryHostActivity) {
                        ((SecondaryHostActivity) activity).recordAction(109);
                    }
                    viewHolder4.reply1Root.performClick();
                }
            });
            viewHolder4.reply1AvatarLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder4.reply1AvatarImage.performClick();
                }
            });
            viewHolder4.reply1Content.setOnContentClickListener(new ExpandableTextView.OnContentClickListener() {
                @Override
                public void onClick() {
                    viewHolder4.reply1Root.performClick();
                }
            });
            viewHolder4.reply1Container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder4.reply1Root.performClick();
                }
            });
            viewHolder4.reply1Container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    viewHolder4.reply1MoreButton.performClick();
                    return false;
                }
            });
            viewHolder4.reply1MoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommentOwnerPopup(0, activity, item, new CommentOwnerPopup.OwnerActionListener() {
                        @Override
                        public void onReply() {
                            new CommentReportWindow(activity, articleId, "2", reply.getId()).showWindow();
                        }

                        @Override
                        public void onDelete() {
                            new InfoDialog(activity, new InfoDialog.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    removeComment(0, item);
                                    // Deleting the first reply removes it from the row's list and
                                    // redraws only this row, so a second reply, if any, moves up
                                    // into this slot.
                                    item.getReply().remove(0);
                                    notifyItemChanged(i);
                                }
                            }).show();
                        }
                    }).show();
                }
            });
            if (TextUtils.equals(reply.getLiked(), "1")) {
                viewHolder4.reply1LikeCount.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                viewHolder4.reply1LikeIcon.setMyImageDrawable(397);
            } else {
                viewHolder4.reply1LikeCount.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                viewHolder4.reply1LikeIcon.setMyImageDrawable(165);
            }
            viewHolder4.reply1LikeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the like on reply index 0 of this row.
                    likeComment(0, i);
                }
            });
            viewHolder4.reply1Root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentInput(i, item, reply, activity);
                }
            });
            // The second slot is filled only when the list holds at least two replies; anything
            // past index 1 is reached through the more-replies popup.
            if (item.getReply().size() >= 2) {
                viewHolder4.reply1Container.setVisibility(View.VISIBLE);
                viewHolder4.reply2Container.setVisibility(View.VISIBLE);
                final CommentBean reply2 = item.getReply().get(1);
                viewHolder4.reply2Content.bind(reply2);
                if (!TextUtils.equals(reply2.getReply_id(), "0") && !TextUtils.isEmpty(reply2.getReply_id())) {
                    String s = StringResolver.getInstance().getString(1294) + reply2.getTo_uname() + ": " + reply2.getContent();
                    viewHolder4.reply2Content.setRegexpMention(reply2.getTo_uname() + ": ");
                    viewHolder4.reply2Content.setContent(s);
                } else {
                    viewHolder4.reply2Content.setContent(reply2.getContent());
                }
                if (!TextUtils.isEmpty(reply2.getDate())) {
                    long l = Long.parseLong(reply2.getDate()) * 1000;
                    String timeStr = DateFormatter.formatTime(l);
                    viewHolder4.reply2Time.setText(timeStr);
                }
                if (TextUtils.equals("1", reply2.getVp())) {
                    Drawable drawableLeft = AppCompatResources.getDrawable(activity, R.drawable.beepsimilarrsd);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    viewHolder4.reply2Name.setCompoundDrawables(null, null, drawableLeft, null);
                    viewHolder4.reply2Name.setTextColor(activity.getResources().getColor(R.color.fl_aiB));
                } else {
                    viewHolder4.reply2Name.setCompoundDrawables(null, null, null, null);
                    viewHolder4.reply2Name.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                }
                viewHolder4.reply2Name.setText(reply2.getUname());
                viewHolder4.reply2LikeCount.setText(reply2.getLikes());
                if (TextUtils.isEmpty(reply2.getCover())) {
                    viewHolder4.reply2AvatarLetter.setVisibility(View.VISIBLE);
                    viewHolder4.reply2AvatarImage.setVisibility(View.INVISIBLE);
                    viewHolder4.reply2AvatarLetter.setText(TextUtils.isEmpty(reply2.getUname()) ? "" : reply2.getUname().substring(0, 1));
                } else {
                    viewHolder4.reply2AvatarLetter.setVisibility(View.INVISIBLE);
                    viewHolder4.reply2AvatarImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, viewHolder4.reply2AvatarImage, reply2.getCover(), R.drawable.nulltensiongn);
                }
                viewHolder4.reply2AvatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity instanceof VideoPlayerActivity) {
                            ((VideoPlayerActivity) activity).recordAction(109);
                        } else if (activity instanceof SecondaryHostActivity) {
                            ((SecondaryHostActivity) activity).recordAction(109);
                        }
                        viewHolder4.reply2Root.performClick();
                    }
                });
                viewHolder4.reply2AvatarLetter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder4.reply2AvatarImage.performClick();
                    }
                });
                if (TextUtils.equals(reply2.getLiked(), "1")) {
                    viewHolder4.reply2LikeCount.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                    viewHolder4.reply2LikeIcon.setMyImageDrawable(397);
                } else {
                    viewHolder4.reply2LikeCount.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                    viewHolder4.reply2LikeIcon.setMyImageDrawable(165);
                }
                viewHolder4.reply2LikeArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the like on reply index 1 of this row.
                        likeComment(1, i);
                    }
                });
                viewHolder4.reply2Content.setOnContentClickListener(new ExpandableTextView.OnContentClickListener() {
                    @Override
                    public void onClick() {
                        viewHolder4.reply2Root.performClick();
                    }
                });
                viewHolder4.reply2Container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        viewHolder4.reply2MoreButton.performClick();
                        return false;
                    }
                });
                viewHolder4.reply2Container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder4.reply2Root.performClick();
                    }
                });
                viewHolder4.reply2MoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommentOwnerPopup(1, activity, item, new CommentOwnerPopup.OwnerActionListener() {
                            @Override
                            public void onReply() {
                                new CommentReportWindow(activity, articleId, "2", reply2.getId()).showWindow();
                            }

                            @Override
                            public void onDelete() {
                                new InfoDialog(activity, new InfoDialog.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        removeComment(1, item);
                                        // Removing index 1 after removeComment(1, item) keeps the
                                        // request and the local list on the same reply.
                                        item.getReply().remove(1);
                                        notifyItemChanged(i);
                                    }
                                }).show();
                            }
                        }).show();
                    }
                });
                viewHolder4.reply2Root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCommentInput(i, item, reply2, activity);
                    }
                });
            }
        }
    }

    /**
     * A data_type of "2" selects the first tab, and any other value selects the second. This is
     * the same mapping the tab taps use when they report order "2" and "1".
     */
    private void bindTabs(TabViewHolder viewHolder6, int i) {
        String dataType = items.get(i).data_type;
        if (TextUtils.equals(dataType, "2")) {
            viewHolder6.secondTab.setSelected(false);
            viewHolder6.secondTab.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
            viewHolder6.firstTab.setTextColor(activity.getResources().getColor(R.color.fl_asr));
            viewHolder6.firstTab.setSelected(true);
        } else {
            viewHolder6.secondTab.setTextColor(activity.getResources().getColor(R.color.fl_asr));
            viewHolder6.secondTab.setSelected(true);
            viewHolder6.firstTab.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
            viewHolder6.firstTab.setSelected(false);
        }
    }

    /**
     * Example: five items with both a header and a footer gives 7 rows; with only one of the two
     * it gives 6.
     */
    @Override
    public int getItemCount() {
        // Header and footer each take one extra row
        if (headerView == null && footerView == null) {
            return items.size();
        } else if (headerView == null || footerView != null) {
            if (headerView != null && footerView != null) {
                return items.size() + 2;
            } else {
                return items.size() + 1;
            }
        } else {
            return items.size() + 1;
        }
    }

    /**
     * Position 0 is the header and the last position the footer when those views exist; all other
     * positions return the item's type field. The footer check calls getItemCount, so both methods
     * must agree on the row count.
     */
    @Override
    public int getItemViewType(int i) {
        if (i == 0 && headerView != null) {
            return HEADER_VIEW_TYPE;
        } else if (i == getItemCount() - 1 && footerView != null) {
            return FOOTER_VIEW_TYPE;
        } else if (items.size() > 0) {
            return items.get(i).type;
        } else {
            return super.getItemViewType(i);
        }
    }

    /**
     * Empty, header, footer and ad holders match no branch and are left as created: the first
     * three have nothing to bind and the ad holder loads its ad in its constructor.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) viewHolder, i);
        } else if (viewHolder instanceof GridViewHolder) {
            bindGrid((GridViewHolder) viewHolder, i);
        } else if (viewHolder instanceof HorizontalViewHolder) {
            bindHorizontalList((HorizontalViewHolder) viewHolder, i);
        } else if (viewHolder instanceof SectionHeaderViewHolder) {
            bindSectionHeader((SectionHeaderViewHolder) viewHolder, i);
        } else if (viewHolder instanceof CommentViewHolder) {
            bindComment((CommentViewHolder) viewHolder, i);
        } else if (viewHolder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) viewHolder, i);
        } else if (viewHolder instanceof TabViewHolder) {
            bindTabs((TabViewHolder) viewHolder, i);
        } else if (viewHolder instanceof ZhGuideViewHolder) {
            bindZhGuide((ZhGuideViewHolder) viewHolder, i);
        }
    }

    /**
     * Maps each type code to a layout and holder. The codes are 8 movie info, 0 grid and 9
     * horizontal row (sharing one layout), 3 section header, 10 sort tabs, 6 comment, 5 banner,
     * -100 ad, -101 guide, and -3 and -30 plain layouts. The header and footer codes wrap the
     * stored views instead of inflating a layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is created from the activity on first use and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        switch (i) {
            case -3:
                View emptyView = inflater.inflate(R.layout.meancompresswthn, viewGroup, false);
                return new EmptyViewHolder(emptyView);
            case -30:
                View placeholderView = inflater.inflate(R.layout.cropflsh, viewGroup, false);
                return new EmptyViewHolder(placeholderView);
            case 8:
                View homeTabLayout = inflater.inflate(R.layout.termredirectmomnt, viewGroup, false);
                return new MovieViewHolder(homeTabLayout);
            case 0:
                View gridView = inflater.inflate(R.layout.corelrn, viewGroup, false);
                return new GridViewHolder(gridView);
            case 9:
                View horizontalView = inflater.inflate(R.layout.corelrn, viewGroup, false);
                return new HorizontalViewHolder(horizontalView);
            case 3:
                View sectionView = inflater.inflate(R.layout.warerefreshlv, viewGroup, false);
                return new SectionHeaderViewHolder(sectionView);
            case HEADER_VIEW_TYPE:
                return new HeaderViewHolder(headerView);
            case FOOTER_VIEW_TYPE:
                return new FooterViewHolder(footerView);
            case -100:
                View adView = inflater.inflate(R.layout.toolcomprisescop, viewGroup, false);
                return new AdViewHolder(adView);
            case -101:
                View zhGuideView = inflater.inflate(R.layout.costexplainformt, viewGroup, false);
                return new ZhGuideViewHolder(zhGuideView);
            case 10:
                View bookContentLayout = inflater.inflate(R.layout.nestrequestloct, viewGroup, false);
                return new TabViewHolder(bookContentLayout);
            case 6:
                View itemView = inflater.inflate(R.layout.rentbot, viewGroup, false);
                return new CommentViewHolder(itemView);
            case 5:
                View pagerView = inflater.inflate(R.layout.zeroenhanceschm, viewGroup, false);
                return new BannerViewHolder(pagerView);
            default:
                return null;
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    /** Forgets a reply that waited for a sign-in (the list is being loaded again). */
    public void resetState() {
        replyPending = false;
        pendingBean = null;
        pendingReplyBean = null;
        pendingText = null;
    }

    /** Takes the row at {@code position} out of the list. */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The removal is announced while footerView is still set, so getItemCount() - 1 is the
     * footer's own position; clearing the field first would make it point at the last data row.
     */
    public void removeFooterView() {
        if (footerView != null) {
            notifyItemRemoved(getItemCount() - 1);
            footerView = null;
        }
    }

    public void setItemListener(ItemActionListener itemActionListener) {
        this.itemListener = itemActionListener;
    }

    /**
     * footerView is set first so getItemCount already counts it and getItemCount() - 1 is the new
     * footer's position.
     */
    public void addFooterView(View view) {
        footerView = view;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The header always takes position 0.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }


    /**
     * Same as the four-argument constructor but also stores extra.
     */
    public CommentListAdapter(FragmentActivity activity, String mediaId, String articleId, List<DetailItemBean> list, String extra) {
        this.activity = activity;
        this.mediaId = mediaId;
        this.articleId = articleId;
        this.items = list;
        this.extra = extra;
    }

    /**
     * onCommentDelete receives the row's item and -1 for the root or the reply index, and is
     * called before the delete request goes out.
     */
    public interface CommentActionListener {
        void onCommentClick(DetailItemBean bean, int i);

        void onCommentDelete(DetailItemBean bean, int i);
    }

    /**
     * Receives "2" when the first tab is chosen and "1" when the second is; a tap on the tab
     * already selected reports nothing.
     */
    public interface OrderListener {
        void onOrderChanged(String order);
    }

    /**
     * Actions from the movie info row: 1 rating, 2 share, 3 dislike, 5 category, 6 board, 7
     * favorite, 8 like; the icon view is passed for share, favorite and like and null for the
     * others.
     */
    public interface ItemActionListener {
        void onItemAction(MovieDetailBean albumModel, int case2, IconView imageView);
    }

    private class ZhGuideViewHolder extends RecyclerView.ViewHolder {
        GridHZHView zhGuideView;

        public ZhGuideViewHolder(View itemView) {
            super(itemView);
            zhGuideView = itemView.findViewById(R.id.btn_aaz2);
        }
    }

    /**
     * The ad is requested from this constructor, so it loads once per created holder, not on every
     * bind.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        int screenWidth = DeviceInfo2.getScreenWidth(activity);

        RelativeLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ll_aoM7);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
            // Margins scale with whole thousands of screen pixels
            int unit = screenWidth / 1000;
            // Example: a 1080-pixel-wide screen gives unit 1, so 25-pixel side margins and a
            // 100-pixel top margin; a 2160-pixel screen doubles both; under 1000 pixels the unit
            // is 0 and every margin is 0.
            int sideMargin = unit * 25;
            layoutParams.setMargins(sideMargin, unit * 100, sideMargin, 0);
            adContainer.setLayoutParams(layoutParams);
            CommentListAdapter.this.loadAd(adContainer,this);
        }
    }

    /**
     * Holds the views for the root comment and two fixed reply slots; texts and icons that never
     * change are set once here, and everything else is set by bindComment.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        ExpandableTextView contentText;
        TextView nameText;
        TextView timeText;
        TextView avatarLetter;
        ImageView avatarImage;
        ImageView moreButton;
        TextView replyButton;
        FrameLayout likeArea;
        IconView likeIcon;
        TextView likeCount;
        LinearLayout replyContainer;
        RelativeLayout reply1Container;
        RelativeLayout rootContainer;
        TextView reply1AvatarLetter;
        ImageView reply1AvatarImage;
        TextView reply1Name;
        ExpandableTextView reply1Content;
        TextView reply1Time;
        TextView reply1Root;
        FrameLayout reply1LikeArea;
        IconView reply1LikeIcon;
        TextView reply1LikeCount;
        ImageView reply1MoreButton;
        RelativeLayout reply2Container;
        TextView reply2AvatarLetter;
        ImageView reply2AvatarImage;
        TextView reply2Name;
        ExpandableTextView reply2Content;
        TextView reply2Time;
        TextView reply2Root;
        FrameLayout reply2LikeArea;
        IconView reply2LikeIcon;
        TextView reply2LikeCount;
        ImageView reply2MoreButton;
        TextView moreRepliesText;
        View divider;
        IconView footerIcon1;
        IconView footerIcon2;
        IconView footerIcon3;

        CommentViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.sa_aSw7);
            nameText = view.findViewById(R.id.sa_aqi9);
            timeText = view.findViewById(R.id.rl_aQn3);
            avatarLetter = view.findViewById(R.id.iv_aPi9);
            avatarImage = view.findViewById(R.id.rl_aEw3);
            moreButton = view.findViewById(R.id.sp_aNI6);
            replyButton = view.findViewById(R.id.ll_aJQ8);
            likeArea = view.findViewById(R.id.ll_ads7);
            likeIcon = view.findViewById(R.id.btn_afO9);
            likeCount = view.findViewById(R.id.btn_asT9);
            replyContainer = view.findViewById(R.id.btn_aAm5);
            reply1Container = view.findViewById(R.id.sp_akm9);
            rootContainer = view.findViewById(R.id.ll_aQl6);
            reply1AvatarLetter = view.findViewById(R.id.rl_agf7);
            reply1AvatarImage = view.findViewById(R.id.iv_ajn2);
            reply1Name = view.findViewById(R.id.btn_abL8);
            reply1Content = view.findViewById(R.id.ll_aPe7);
            reply1Time = view.findViewById(R.id.iv_ate3);
            reply1Root = view.findViewById(R.id.sa_aRI5);
            reply1LikeArea = view.findViewById(R.id.rl_aqH3);
            reply1LikeIcon = view.findViewById(R.id.rl_acb7);
            reply1LikeCount = view.findViewById(R.id.sp_ajh6);
            reply1MoreButton = view.findViewById(R.id.sa_aPR2);
            reply2Container = view.findViewById(R.id.sp_akm2);
            reply2AvatarLetter = view.findViewById(R.id.iv_aRi0);
            reply2AvatarImage = view.findViewById(R.id.sp_aFC0);
            reply2Name = view.findViewById(R.id.rv_abL1);
            reply2Content = view.findViewById(R.id.rv_aPd9);
            reply2Time = view.findViewById(R.id.rv_ate4);
            reply2Root = view.findViewById(R.id.rl_agi4);
            reply2LikeArea = view.findViewById(R.id.ll_aqH0);
            reply2LikeIcon = view.findViewById(R.id.btn_aiT0);
            reply2LikeCount = view.findViewById(R.id.sp_aIK2);
            reply2MoreButton = view.findViewById(R.id.sa_aPR7);
            moreRepliesText = view.findViewById(R.id.sa_aot5);
            divider = view.findViewById(R.id.btn_acB0);
            footerIcon1 = view.findViewById(R.id.btn_aOK9);
            footerIcon2 = view.findViewById(R.id.sp_ash9);
            footerIcon3 = view.findViewById(R.id.sp_aSk1);
            moreRepliesText.setText(StringResolver.getInstance().getString(1255));
            reply2Root.setText(StringResolver.getInstance().getString(988));
            reply1Root.setText(StringResolver.getInstance().getString(988));

            replyButton.setText(StringResolver.getInstance().getString(988));
            footerIcon1.setMyImageDrawable(133);
            footerIcon2.setMyImageDrawable(133);
            footerIcon3.setMyImageDrawable(133);
        }
    }

    /**
     * Starts with the more text visible and showing a default label; bindSectionHeader hides it or
     * replaces its text for each section.
     */
    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreContainer;
        TextView sectionTitle;
                TextView moreText;
                IconView moreIcon;
        View moreDivider;



        SectionHeaderViewHolder(View view) {
            super(view);
            sectionTitle = view.findViewById(R.id.sp_ajl7);
            moreContainer = view.findViewById(R.id.sa_aPX7);
            moreText = view.findViewById(R.id.sa_abs8);
            moreIcon = view.findViewById(R.id.ll_atX3);
            moreDivider = view.findViewById(R.id.sp_arG1);
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(StringResolver.getInstance().getString(238));
            moreIcon.setMyImageDrawable(287);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Each holder owns one horizontal BannerAdapter; nested scrolling is off so the inner list
     * does not take part in the outer list's nested scrolling.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView bannerList;
        BannerAdapter bannerAdapter;

        BannerViewHolder(View view) {
            super(view);
            bannerList = view.findViewById(R.id.sa_aLR2);
            bannerList.setNestedScrollingEnabled(false);
            bannerAdapter = new BannerAdapter(activity);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bannerList.setLayoutManager(linearLayoutManager);
            bannerList.setAdapter(bannerAdapter);
        }
    }

    /**
     * Owns its MovieGridAdapter2; the layout manager is left to bindGrid because it depends on
     * each section's display_type.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView gridList;
        MovieGridAdapter2 gridAdapter;

        GridViewHolder(View view) {
            super(view);
            gridList = view.findViewById(R.id.sa_aLR2);
            gridList.setNestedScrollingEnabled(false);
            gridAdapter = new MovieGridAdapter2(activity);
            gridList.setAdapter(gridAdapter);
        }
    }

    /**
     * Owns its MovieGridAdapter; bindHorizontalList sets a horizontal layout manager on each bind.
     */
    private class HorizontalViewHolder extends RecyclerView.ViewHolder {
        RecyclerView horizontalList;
        MovieGridAdapter horizontalAdapter;

        HorizontalViewHolder(View view) {
            super(view);
            horizontalList = view.findViewById(R.id.sa_aLR2);
            horizontalList.setNestedScrollingEnabled(false);
            horizontalAdapter = new MovieGridAdapter(activity);
            horizontalList.setAdapter(horizontalAdapter);
        }
    }


    /**
     * The listeners are set once here and read the movie field that bindMovie sets. On a holder
     * that has never been bound to a movie, those taps do nothing.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView boardText;
        TextView dateText;
        TextView categoryText;
        RecyclerView adList;
        LinearLayout favoriteLayout;
        IconView favoriteIcon;
        TextView commentLabel;
        LinearLayout likeButton;
        IconView likeIcon;
        TextView likeLabel;
        LinearLayout dislikeButton;
        IconView dislikeIcon;
        TextView dislikeLabel;
        LinearLayout shareButton;
        IconView shareIcon;
        TextView shareLabel;
        TextView tagText;
        RelativeLayout ratingArea;
        IconView rateIcon;
        IconView adIcon;
        TextView adText;
        RelativeLayout adBanner;
        private MovieDetailBean movie;

        MovieViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.sp_ajl7);
            boardText = view.findViewById(R.id.rv_aPx5);
            categoryText = view.findViewById(R.id.sa_afs1);
            dateText = view.findViewById(R.id.sp_arO7);
            adList = view.findViewById(R.id.btn_aor0);
            favoriteLayout = view.findViewById(R.id.ll_arE4);
            favoriteIcon = view.findViewById(R.id.btn_apG5);
            commentLabel = view.findViewById(R.id.rv_aFw3);
            likeButton = view.findViewById(R.id.fl_agl5);
            likeIcon = view.findViewById(R.id.ll_akA5);
            likeLabel = view.findViewById(R.id.rv_asN8);
            dislikeButton = view.findViewById(R.id.rl_aCs6);
            dislikeIcon = view.findViewById(R.id.rl_atT0);
            dislikeLabel = view.findViewById(R.id.sp_ard3);
            shareButton = view.findViewById(R.id.sa_aod2);
            shareIcon = view.findViewById(R.id.rl_aQo0);
            shareLabel = view.findViewById(R.id.rv_aAC1);
            tagText = view.findViewById(R.id.iv_aRa0);
            ratingArea = view.findViewById(R.id.sp_aHu6);
            rateIcon = view.findViewById(R.id.sa_aAk6);
            adIcon = view.findViewById(R.id.ll_aQJ9);
            adText = view.findViewById(R.id.rv_aCJ1);
            adBanner = view.findViewById(R.id.rv_akz5);
            favoriteIcon.setMyImageDrawable(580);
            likeIcon.setMyImageDrawable(579);
            dislikeIcon.setMyImageDrawable(573);
            shareIcon.setMyImageDrawable(576);
            rateIcon.setMyImageDrawable(570);
            likeLabel.setText(StringResolver.getInstance().getString(1441));
            dislikeLabel.setText(StringResolver.getInstance().getString(1437));
            categoryText.setText(StringResolver.getInstance().getString(660));
            tagText.setText(StringResolver.getInstance().getString(2218));
            shareLabel.setText(StringResolver.getInstance().getString(331));
            commentLabel.setText(StringResolver.getInstance().getString(1132));
            adText.setText(StringResolver.getInstance().getString(137));
            // The link list is shown only when AdBrandManager has a map list and analytics is
            // active; this is decided once, when the holder is created.
            if (AdBrandManager.getInstance().mapList != null && AdBrandManager.getInstance().isAnalyticsActive()) {
                adList.setVisibility(View.VISIBLE);
                LinkAdapter linkAdapter = new LinkAdapter(activity);
                adList.setAdapter(linkAdapter);
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                adList.setLayoutManager(linearLayoutManager);
            } else {
                adList.setVisibility(View.GONE);
            }

            ratingArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 1, null);
                    }
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 2, shareIcon);
                    }
                }
            });
            dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 3, null);
                    }
                }
            });
            categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 5, null);
                    }
                }
            });
            boardText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 6, null);
                    }
                }
            });
            adBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the event and opens the first history link in the browser only when
                    // the history list has at least one entry.
                    if (AdBrandManager.getInstance().historyList != null && !AdBrandManager.getInstance().historyList.isEmpty()) {
                        EventReporter.reportStringPairEvent("2", "1");
                        DeviceInfo2.openBrowser(activity, AdBrandManager.getInstance().historyList.get(0));
                    }
                }
            });

            // The touch areas of the like and favorite buttons are grown by 10 through ViewUtils.
            ViewUtils.expandTouchArea(likeButton, 10);
            ViewUtils.expandTouchArea(favoriteLayout, 10);

            favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 7, favoriteIcon);
                    }
                }
            });

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null && movie != null) {
                        itemListener.onItemAction(movie, 8, likeIcon);
                    }
                }
            });
        }
    }

    /**
     * Tab taps switch the selection and colors locally and tell orderListener; bindTabs later sets
     * the same state from the row's data_type.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        TextView secondTab;
        TextView firstTab;

        TabViewHolder(View view) {
            super(view);
            firstTab = view.findViewById(R.id.rl_aQD3);
            secondTab = view.findViewById(R.id.btn_aas6);
            firstTab.setText(StringResolver.getInstance().getString(1684));
            secondTab.setText(StringResolver.getInstance().getString(1685));
            firstTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the tab already selected is ignored, so no repeated order change is
                    // reported.
                    if (!firstTab.isSelected()) {
                        secondTab.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                        firstTab.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        firstTab.setSelected(true);
                        secondTab.setSelected(false);
                        if (orderListener != null) {
                            orderListener.onOrderChanged("2");
                        }
                    }
                }
            });
            secondTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!secondTab.isSelected()) {
                        firstTab.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                        secondTab.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                        secondTab.setSelected(true);
                        firstTab.setSelected(false);
                        if (orderListener != null) {
                            orderListener.onOrderChanged("1");
                        }
                    }
                }
            });
        }
    }
}
