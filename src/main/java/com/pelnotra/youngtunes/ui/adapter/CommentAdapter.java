/*
 * Feeds a RecyclerView of comments for one media item, each row showing a comment plus up to two
 * inline replies. bindComment fills a row from the shared comments list and wires its clicks.
 * Avatar, body and content taps all go to the matching reply button, long presses go to the
 * matching menu button, and like areas go to toggleLike. showReplyDialog stores the target
 * comment, reply and position in adapter fields before opening the input dialog, so sendReply and
 * retryPendingReply can post the reply later. Menu clicks go to the separate menu listener
 * classes, which reach back into the adapter's package-visible fields to delete entries and
 * refresh rows.
 */
package com.pelnotra.youngtunes.ui.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.comment.CommentBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentResultBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.activity.MediaDetailActivity;
import com.pelnotra.youngtunes.ui.activity.PlayerActivity;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.view.myexp.ExpandableContentView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String mediaType = "";

    private LayoutInflater inflater;
    /**
     * Backing list read by getItemCount and bindComment. It is package-visible because the delete
     * listeners remove entries from it directly, and the reply callback in sendReply inserts new
     * comments at index 0.
     */
    List<CommentBean> comments = new ArrayList<>();
    FragmentActivity activity;
    String mediaId, contextTag, contextExtra;


    /**
     * Delegates to the default, which returns 0 for every position. All rows therefore share one
     * view type, and onCreateViewHolder can ignore viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Only stores its arguments. The media type, id, context tag and extra are later passed
     * unchanged to the API requests, popups and report windows.
     */
    public CommentAdapter(FragmentActivity activity, String type, String mediaId, String contextTag, String contextExtra) {
        this.activity = activity;
        this.mediaType = type;
        this.mediaId = mediaId;
        this.contextTag = contextTag;
        this.contextExtra = contextExtra;
    }


    /**
     * Asks the server to delete one comment without touching the local list; callers remove the
     * entry and refresh. replyPosition -1 targets the comment itself, and any other value indexes
     * its reply list; callers pass 0 or 1. So deleting the second reply sends the id of
     * getReply().get(1), while the root id is always the top-level comment's root_id.
     */
    void deleteComment(int replyPosition, CommentBean comment) {
        String cId = replyPosition == -1 ? comment.getId() : ((CommentBean) comment.getReply().get(replyPosition)).getId();
        json.ToastUtils.show(StringResolver.lookup("", ""));
        // Neither callback does anything, so the local removal done by the caller stands whatever
        // the server answers.
        ApiRequests.postSixStringsOrder(mediaId, UserSyncHelper.getCurrentUid(), cId, mediaType, "2", comment.getRoot_id(), new ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the elements are copied into the
     * adapter's own list, so later changes to the caller's list do not show here. No notify call
     * is made, so the caller must refresh the view.
     */
    public void setComments(List<CommentBean> list) {
        if (list != null) {
            comments.clear();
            comments.addAll(list);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds nothing but CommentViewHolder, so this check only guards the
        // cast.
        if (holder instanceof CommentViewHolder) {
            bindComment((CommentViewHolder) holder, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // The inflater is created lazily from the activity on first use and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.rentbot, parent, false);
        return new CommentViewHolder(view);
    }


    /**
     * Pending-reply state, written by showReplyDialog and read by the dialog callbacks and
     * retryPendingReply. createReply lets the first-edit event fire once per opened dialog, and
     * content holds the latest text typed.
     */
    boolean createReply = false;
    private CommentBean commentBean;
    private CommentBean reply;
    private String content;
    private int position;

    /**
     * Holds every view of one row: the comment itself, two fixed reply slots, the more-replies
     * button and the divider. Views are looked up once here. Labels and icons that never vary per
     * row are set in the constructor, so bindComment does not repeat them.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        ExpandableContentView contentView;
        TextView usernameView;
        TextView dateView;
        RelativeLayout bodyLayout;
        TextView avatarInitial;
        ImageView avatarImage;
        ImageView menuButton;
        TextView replyButton;
        FrameLayout likeArea;
        IconView likeIcon;
        TextView likeCountView;


        LinearLayout replyContainer;
        RelativeLayout firstReplyBody;
        TextView firstReplyInitial;
        TextView firstReplyUsername;
        ImageView firstReplyAvatarImage;
        ExpandableContentView firstReplyContent;
        TextView firstReplyDate;
        TextView firstReplyReplyButton;
        FrameLayout firstReplyLikeArea;
        IconView firstReplyLikeIcon;
        TextView firstReplyLikeCount;
        ImageView firstReplyMenuButton;
        RelativeLayout secondReplyBody;
        TextView secondReplyInitial;
        ImageView secondReplyAvatarImage;
        TextView secondReplyUsername;
        ExpandableContentView secondReplyContent;
        TextView secondReplyDate;
        TextView secondReplyReplyButton;
        FrameLayout secondReplyLikeArea;
        IconView secondReplyLikeIcon;
        TextView secondReplyLikeCount;
        ImageView secondReplyMenuButton;


        TextView moreRepliesButton;
        View dividerView;

        IconView moreIcon;
        IconView replyIcon;
        IconView shareIcon;

        public CommentViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.sa_aSw7);
            usernameView = view.findViewById(R.id.sa_aqi9);
            dateView = view.findViewById(R.id.rl_aQn3);
            bodyLayout = view.findViewById(R.id.ll_aQl6);
            avatarInitial = view.findViewById(R.id.iv_aPi9);
            avatarImage = view.findViewById(R.id.rl_aEw3);
            menuButton = view.findViewById(R.id.sp_aNI6);
            replyButton = view.findViewById(R.id.ll_aJQ8);
            likeArea = view.findViewById(R.id.ll_ads7);
            likeIcon = view.findViewById(R.id.btn_afO9);
            likeCountView = view.findViewById(R.id.btn_asT9);
            replyContainer = view.findViewById(R.id.btn_aAm5);
            firstReplyBody = view.findViewById(R.id.sp_akm9);
            firstReplyInitial = view.findViewById(R.id.rl_agf7);
            firstReplyUsername = view.findViewById(R.id.btn_abL8);
            firstReplyAvatarImage = view.findViewById(R.id.iv_ajn2);
            firstReplyContent = view.findViewById(R.id.ll_aPe7);
            firstReplyDate = view.findViewById(R.id.iv_ate3);
            firstReplyReplyButton = view.findViewById(R.id.sa_aRI5);
            firstReplyLikeArea = view.findViewById(R.id.rl_aqH3);
            firstReplyLikeIcon = view.findViewById(R.id.rl_acb7);
            firstReplyLikeCount = view.findViewById(R.id.sp_ajh6);
            firstReplyMenuButton = view.findViewById(R.id.sa_aPR2);
            secondReplyBody = view.findViewById(R.id.sp_akm2);
            secondReplyInitial = view.findViewById(R.id.iv_aRi0);
            secondReplyAvatarImage = view.findViewById(R.id.sp_aFC0);
            secondReplyUsername = view.findViewById(R.id.rv_abL1);
            secondReplyContent = view.findViewById(R.id.rv_aPd9);
            secondReplyDate = view.findViewById(R.id.rv_ate4);
            secondReplyReplyButton = view.findViewById(R.id.rl_agi4);
            secondReplyLikeArea = view.findViewById(R.id.ll_aqH0);
            secondReplyLikeIcon = view.findViewById(R.id.btn_aiT0);
            secondReplyLikeCount = view.findViewById(R.id.sp_aIK2);
            secondReplyMenuButton = view.findViewById(R.id.sa_aPR7);
            moreRepliesButton = view.findViewById(R.id.sa_aot5);
            dividerView = view.findViewById(R.id.btn_acB0);
            moreIcon = view.findViewById(R.id.btn_aOK9);
            replyIcon = view.findViewById(R.id.sp_ash9);
            shareIcon = view.findViewById(R.id.sp_aSk1);
            moreRepliesButton.setText(StringResolver.getInstance().getString(1255));
            secondReplyReplyButton.setText(StringResolver.getInstance().getString(988));
            firstReplyReplyButton.setText(StringResolver.getInstance().getString(988));
            replyButton.setText(StringResolver.getInstance().getString(988));
            moreIcon.setMyImageDrawable(133);
            replyIcon.setMyImageDrawable(133);
            shareIcon.setMyImageDrawable(133);
        }
    }


    /**
     * Fills one row from comments.get(position) and reattaches all click handlers. Holders are
     * recycled, so most visibility, colour and drawable settings are made in both branches,
     * leaving nothing from a previously bound comment. The handlers capture position and keep that
     * index until the row is bound again.
     */
    private void bindComment(CommentViewHolder holder, int position) {
        CommentBean itemData = comments.get(position);
        // The divider is hidden only when the list holds exactly one comment; with two or more
        // comments every row shows it.
        if (comments.size() == 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.contentView.bind(itemData);
        //2 设置内容,如果有mention，则添加
        if (TextUtils.equals(itemData.getReply_id(), "0") || TextUtils.isEmpty(itemData.getReply_id()))//防止空导致的错误
        {
            holder.contentView.setContent(itemData.getContent());
        } else {
            // A reply_id other than "0" or empty marks a reply to someone. The text then becomes
            // resolver string 1294, the target name and ": " followed by the content. For example,
            // target "ab" and content "hi" give that string + "ab: hi", and "ab: " is passed as
            // the mention pattern.
            String mention = StringResolver.getInstance().getString(1294) +
                    itemData.getTo_uname() + ": ";
            String s = mention + itemData.getContent();
            holder.contentView.setRegexpMention(itemData.getTo_uname() + ": ");
            holder.contentView.setContent(s);
        }
        //3日期格式转换
        if (!TextUtils.isEmpty(itemData.getDate())) {
            // The date string holds seconds and is scaled to milliseconds for DateFormatter, e.g.
            // "1500" becomes 1500000. A non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            long time = Long.parseLong(itemData.getDate()) * 1000;
            holder.dateView.setText(DateFormatter.format(time));
        }
        //4 vp用户标记
        if (TextUtils.equals("1", itemData.getVp())) {
            // A vp of "1" puts the badge drawable right of the name and changes the name colour.
            // setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws with whatever bounds are already set.
            Drawable drawable = AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.beepsimilarrsd);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());//设置drawable图片大小
            holder.usernameView.setCompoundDrawables(null, null, drawable, null);
            holder.usernameView.setTextColor(activity.getResources().getColor(R.color.fl_aiB));//同时设置字色
        } else {
            // Clearing is needed because a recycled row may still carry the badge of the comment
            // it showed before.
            holder.usernameView.setCompoundDrawables(null, null, null, null);//清空drawable图片
            holder.usernameView.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
        }
        holder.usernameView.setText(itemData.getUname());
        // With no cover URL, the first character of the name is shown instead of the image, e.g.
        // "xy" shows "x", and an empty name shows nothing. Otherwise the image loads with
        // nulltensiongn as the placeholder.
        if (TextUtils.isEmpty(itemData.getCover())) {
            //6 加载头像
            holder.avatarInitial.setVisibility(View.VISIBLE);
            holder.avatarImage.setVisibility(View.INVISIBLE);
            holder.avatarInitial.setText(TextUtils.isEmpty(itemData.getUname()) ? "" : itemData.getUname().substring(0, 1));
        } else {
            holder.avatarInitial.setVisibility(View.INVISIBLE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, holder.avatarImage, itemData.getCover(), R.drawable.nulltensiongn);
        }
        //7 设置回调点击事件
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs event 109 when the host is one of the two known activities, then reuses the
                // reply button's handler, so an avatar tap opens the same reply dialog.
                if (activity instanceof PlayerActivity) {
                    ((PlayerActivity) activity).logEvent(109);
                } else if (activity instanceof MediaDetailActivity) {
                    ((MediaDetailActivity) activity).logEvent(109);
                }
                holder.replyButton.performClick();
            }
        });
        // The initial letter forwards to the image, so both avatar forms share one handler.
        holder.avatarInitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.avatarImage.performClick();
            }
        });
        //设置点赞数量
        holder.likeCountView.setText(itemData.getLikes());
        //更多回复按钮
        if (TextUtils.equals(itemData.getMore(), "1") || (itemData.getReply() != null && itemData.getReply().size() > 2)) {
            // The button is shown when the server flags more with "1" or when the row holds more
            // than two replies, since only two fit inline. For example, three replies show it,
            // while two replies with a flag other than "1" hide it.
            holder.moreRepliesButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreRepliesButton.setVisibility(View.GONE);
        }
        //点击更多
        holder.moreRepliesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the whole comment and is anchored under the host activity's
                // commentAnchor; any other host uses showDefault.
                CommentPopup commentPopup = new CommentPopup(activity, mediaType, mediaId, itemData, contextTag, contextExtra);
                if (activity instanceof PlayerActivity)
                    commentPopup.showAsDropDown(((PlayerActivity) activity).commentAnchor);
                else if (activity instanceof MediaDetailActivity)
                    commentPopup.showAsDropDown(((MediaDetailActivity) activity).commentAnchor);
                else commentPopup.showDefault();
            }
        });

        //8 设置回调，用户点击内容后，回调
        holder.contentView.setOnContentClickListener(new ExpandableContentView.OnContentClickListener() {
            @Override
            public void onClick() {
                holder.replyButton.performClick();
            }
        });
        // Taps on the content and on the body both open the reply dialog through the reply button.
        holder.bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.replyButton.performClick();
            }
        });
        //长点击菜单
        holder.bodyLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press forwards to the menu button, whose listener captures this comment and
                // position for a later delete. Returning false leaves the event unconsumed.
                holder.menuButton.performClick();
                return false;
            }
        });
        //单机设置
        holder.menuButton.setOnClickListener(new CommentMenuClickListener(this, itemData, position));
        //设置点赞
        holder.likeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // idx -1 tells toggleLike to toggle the comment itself rather than one of its
                // replies.
                toggleLike(-1, position);
            }
        });
        // Liked state "1" uses colour fl_asr and icon 397; any other value, including null, uses
        // rv_aoQ and icon 165.
        if (TextUtils.equals(itemData.getLiked(), "1")) {
            holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.fl_asr));
            holder.likeIcon.setMyImageDrawable(397);
        } else {
            holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
            holder.likeIcon.setMyImageDrawable(165);
        }


        //对回复的评论进行点击处理
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null reply makes showReplyDialog address the comment itself.
                showReplyDialog(position, itemData, null, activity);
            }
        });

        //回复处理
        if (itemData.getReply() == null || itemData.getReply().size() == 0) {
            //没有回复，隐藏回复容器
            holder.replyContainer.setVisibility(View.GONE);
        } else {
            //回复容器显示
            holder.replyContainer.setVisibility(View.VISIBLE);
            holder.firstReplyBody.setVisibility(View.VISIBLE);
            // The second slot is hidden first and reopened below only when at least two replies
            // exist, so a recycled row never keeps a stale second reply.
            holder.secondReplyBody.setVisibility(View.GONE);
            // The first reply is filled by the same rules as the comment: mention prefix,
            // seconds-based date, badge, avatar initial or image, and liked colours.
            CommentBean replyBean = (CommentBean) itemData.getReply().get(0);
            holder.firstReplyContent.bind(replyBean);
            //2 设置内容,如果有mention，则添加
            if (TextUtils.equals(replyBean.getReply_id(), "0") || TextUtils.isEmpty(replyBean.getReply_id())) {
                holder.firstReplyContent.setContent(replyBean.getContent());
            } else {
                String mention = StringResolver.getInstance().getString(1294) +
                        replyBean.getTo_uname() + ": ";
                String s = mention + replyBean.getContent();
                holder.firstReplyContent.setRegexpMention(replyBean.getTo_uname() + ": ");
                holder.firstReplyContent.setContent(s);
            }
            //3 设置数据
            if (!TextUtils.isEmpty(replyBean.getDate())) {
                long time = Long.parseLong(replyBean.getDate()) * 1000;
                holder.firstReplyDate.setText(DateFormatter.format(time));
            }
            //4 vp用户标记
            if (TextUtils.equals("1", replyBean.getVp())) {
                Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.beepsimilarrsd);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());//设置drawable图片大小
                holder.firstReplyUsername.setCompoundDrawables(null, null, drawable, null);
                holder.firstReplyUsername.setTextColor(activity.getResources().getColor(R.color.fl_aiB));//同时设置字色
            } else {
                holder.firstReplyUsername.setCompoundDrawables(null, null, null, null);//清空drawable图片
                holder.firstReplyUsername.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
            }
            holder.firstReplyUsername.setText(replyBean.getUname());
            holder.firstReplyLikeCount.setText(replyBean.getLikes());
            //6 加载头像
            if (TextUtils.isEmpty(replyBean.getCover())) {
                holder.firstReplyInitial.setVisibility(View.VISIBLE);
                holder.firstReplyAvatarImage.setVisibility(View.INVISIBLE);
                holder.firstReplyInitial.setText(TextUtils.isEmpty(replyBean.getUname()) ? "" : replyBean.getUname().substring(0, 1));
            } else {
                holder.firstReplyInitial.setVisibility(View.INVISIBLE);
                holder.firstReplyAvatarImage.setVisibility(View.VISIBLE);
                ImageLoader.load(activity, holder.firstReplyAvatarImage, replyBean.getCover(), R.drawable.nulltensiongn);
            }
            //7 设置回调点击事件
            holder.firstReplyAvatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with the comment, an avatar tap logs 109 and then opens the reply dialog
                    // aimed at this reply.
                    if (activity instanceof PlayerActivity) {
                        ((PlayerActivity) activity).logEvent(109);
                    } else if (activity instanceof MediaDetailActivity) {
                        ((MediaDetailActivity) activity).logEvent(109);
                    }
                    holder.firstReplyReplyButton.performClick();
                }
            });
            holder.firstReplyInitial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.firstReplyAvatarImage.performClick();
                }
            });
            //设置回调，用户点击内容后，回调
            holder.firstReplyContent.setOnContentClickListener(new ExpandableContentView.OnContentClickListener() {
                @Override
                public void onClick() {
                    holder.firstReplyReplyButton.performClick();
                }
            });
            holder.firstReplyBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.firstReplyReplyButton.performClick();
                }
            });
            //长点击菜单
            holder.firstReplyBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press opens this reply's menu. That menu listener holds the parent
                    // comment, this reply and the row position, and deleting through it removes
                    // index 0 of the parent's reply list.
                    holder.firstReplyMenuButton.performClick();
                    return false;
                }
            });
            //单机设置
            holder.firstReplyMenuButton.setOnClickListener(new FirstReplyMenuClickListener(this, itemData, replyBean, position));
            //设置点赞
            if (TextUtils.equals(replyBean.getLiked(), "1")) {
                holder.firstReplyLikeCount.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                holder.firstReplyLikeIcon.setMyImageDrawable(397);
            } else {
                holder.firstReplyLikeCount.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                holder.firstReplyLikeIcon.setMyImageDrawable(165);
            }
            holder.firstReplyLikeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // idx 0 toggles the like of getReply().get(0) of the row's comment.
                    toggleLike(0, position);
                }
            });
            //评论回复
            holder.firstReplyReplyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing replyBean aims the dialog and the later post at this reply, while
                    // the parent stays the thread root.
                    showReplyDialog(position, itemData, replyBean, activity);
                }
            });
            //设置第二条回复
            if (itemData.getReply().size() >= 2) {
                // Reached for two or more replies; any reply beyond index 1 is reachable only
                // through the more-replies popup.
                holder.firstReplyBody.setVisibility(View.VISIBLE);
                holder.secondReplyBody.setVisibility(View.VISIBLE);
                CommentBean replyBean2 = (CommentBean) itemData.getReply().get(1);
                holder.secondReplyContent.bind(replyBean2);
                //2 设置内容,如果有mention，则添加
                if (TextUtils.equals(replyBean2.getReply_id(), "0") || TextUtils.isEmpty(replyBean2.getReply_id())) {
                    holder.secondReplyContent.setContent(replyBean2.getContent());
                } else {
                    String mention = StringResolver.getInstance().getString(1294) +
                            replyBean2.getTo_uname() + ": ";
                    String s = mention + replyBean2.getContent();
                    holder.secondReplyContent.setRegexpMention(replyBean2.getTo_uname() + ": ");
                    holder.secondReplyContent.setContent(s);
                }
                //日期
                if (!TextUtils.isEmpty(replyBean2.getDate())) {
                    long time = Long.parseLong(replyBean2.getDate()) * 1000;//unix timestamp
                    holder.secondReplyDate.setText(DateFormatter.format(time));
                }
                //4 vp用户标记
                if (TextUtils.equals("1", replyBean2.getVp())) {
                    Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.beepsimilarrsd);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());//设置drawable图片大小


                    holder.secondReplyUsername.setCompoundDrawables(null, null, drawable, null);
                    holder.secondReplyUsername.setTextColor(activity.getResources().getColor(R.color.fl_aiB));//同时设置字色
                } else {
                    holder.secondReplyUsername.setCompoundDrawables(null, null, null, null);//清空drawable图片
                    holder.secondReplyUsername.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                }
                holder.secondReplyUsername.setText(replyBean2.getUname());
                holder.secondReplyLikeCount.setText(replyBean2.getLikes());
                //6 加载头像
                if (TextUtils.isEmpty(replyBean2.getCover())) {
                    holder.secondReplyInitial.setVisibility(View.VISIBLE);
                    holder.secondReplyAvatarImage.setVisibility(View.INVISIBLE);
                    holder.secondReplyInitial.setText(TextUtils.isEmpty(replyBean2.getUname()) ? "" : replyBean2.getUname().substring(0, 1));
                } else {
                    holder.secondReplyInitial.setVisibility(View.INVISIBLE);
                    holder.secondReplyAvatarImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(activity, holder.secondReplyAvatarImage, replyBean2.getCover(), R.drawable.nulltensiongn);
                }
                holder.secondReplyAvatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (activity instanceof PlayerActivity)
                            ((PlayerActivity) activity).logEvent(109);
                        else if (activity instanceof MediaDetailActivity) {
                            ((MediaDetailActivity) activity).logEvent(109);
                        }

                        holder.secondReplyReplyButton.performClick();
                    }
                });
                holder.secondReplyInitial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.secondReplyAvatarImage.performClick();
                    }
                });
                //设置点赞
                if (TextUtils.equals(replyBean2.getLiked(), "1")) {
                    holder.secondReplyLikeCount.setTextColor(activity.getResources().getColor(R.color.fl_asr));
                    holder.secondReplyLikeIcon.setMyImageDrawable(397);
                } else {
                    holder.secondReplyLikeCount.setTextColor(activity.getResources().getColor(R.color.rv_aoQ));
                    holder.secondReplyLikeIcon.setMyImageDrawable(165);
                }
                holder.secondReplyLikeArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // idx 1 toggles the like of the second reply.
                        toggleLike(1, position);
                    }
                });
                //长按菜单
                holder.secondReplyContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Opens the second reply's menu, whose listener carries index 1 for both
                        // the server id and the removal from the reply list.
                        holder.secondReplyMenuButton.performClick();
                        return false;
                    }
                });
                //多行文本的点击与回复事件
                holder.secondReplyContent.setOnContentClickListener(new ExpandableContentView.OnContentClickListener() {
                    @Override
                    public void onClick() {
                        holder.secondReplyReplyButton.performClick();
                    }
                });
                holder.secondReplyBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.secondReplyReplyButton.performClick();
                    }
                });
                //菜单
                holder.secondReplyMenuButton.setOnClickListener(new SecondReplyMenuClickListener(this, itemData, replyBean2, position));
                //回复
                holder.secondReplyReplyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyDialog(position, itemData, replyBean2, activity);
                    }
                });
            }
        }


    }


    //主题和评论
    private void showReplyDialog(int position, CommentBean commentBean, CommentBean
            reply, FragmentActivity activity) {

        // Stores the target comment, reply and position in adapter fields before opening the
        // dialog, so retryPendingReply can resend after a login. The hint is resolver string 1294
        // plus the name of the reply's author when reply is set, otherwise the comment author's
        // name.
        createReply = true;
        CommentAdapter.this.commentBean = commentBean;
        CommentAdapter.this.reply = reply;
        CommentAdapter.this.position = position;
        //弹出输入框
        String hint = StringResolver.getInstance().getString(1294) + commentBean.getUname();
        if (reply != null) {
            hint = StringResolver.getInstance().getString(1294) + reply.getUname();
        }
        if (activity instanceof PlayerActivity) {
            ((PlayerActivity) activity).logEvent(86);
        } else if (activity instanceof MediaDetailActivity) {
            ((MediaDetailActivity) activity).logEvent(86);
        }

        // The dialog opens with empty text and is shown through the activity's fragment manager
        // under the tag "input".
        new CommentInputDialog(hint, "", new CommentInputDialog.CommentInputListener() {
            @Override
            public void onTextChanged(String text) {
                //输入内容变化
                if (createReply) {
                    // createReply is true only until the first edit after opening, so event 123 is
                    // logged once per dialog. content is overwritten on every edit, so it ends up
                    // holding the last text typed.
                    createReply = false;
                    if (activity instanceof PlayerActivity) {
                        ((PlayerActivity) activity).logEvent(123);
                    } else if (activity instanceof MediaDetailActivity) {
                        ((MediaDetailActivity) activity).logEvent(123);
                    }
                }
                //保存输入的内容
                content = text;
            }

            @Override
            public void onSend(String content) {

                //发评
                if(UserSyncHelper.isLoggedIn()) {
                    sendReply(commentBean, reply, content, position);
                }
                else{
                    // Without a login, the host activity is asked to show its login flow with "18"
                    // and 3, and nothing is sent. The stored target and typed content remain for
                    // retryPendingReply.
                    if (activity instanceof PlayerActivity)
                        ((PlayerActivity) activity).showLogin("18",3);
                    else if (activity instanceof MediaDetailActivity)
                        ((MediaDetailActivity) activity).showLogin("18",3);
                }

            }

        }).show(activity.getSupportFragmentManager(), "input");
    }


    /**
     * Posts a reply either to a top-level comment or to one of its replies. With reply null, the
     * target uid, reply id and name come from the comment, and rootId comes from its root_id. With
     * a reply, those come from the reply while rootId stays the comment's id, so a reply to a
     * reply is filed under the top-level thread. The sender name comes from the current user.
     */
    public void sendReply(CommentBean commentBean, CommentBean reply, String content, int position) {

        String uid, replyId, rootId, toUname;
        //  回复点评或回复
        rootId = commentBean.getId();
        if (reply == null) {//回复点评本身
            uid = commentBean.getUid();
            replyId = commentBean.getId();
            rootId = commentBean.getRoot_id();
            toUname = commentBean.getUname();
        } else {//是下面的回复的回复
            uid = reply.getUid();
            replyId = reply.getId();
            toUname = reply.getUname();//回复的谁
        }
        if (activity instanceof PlayerActivity) {
            ((PlayerActivity) activity).logEvent(90);
        } else if (activity instanceof MediaDetailActivity) {
            ((MediaDetailActivity) activity).logEvent(90);
        }

        ApiRequests.postElevenStrings(mediaId, UserSyncHelper.getCurrentUid(), mediaType, content, rootId, uid, UserSyncHelper.getCurrentUser().user_name, replyId, toUname, contextTag, contextExtra, new ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
                //加到本地列表的位置0
                CommentResultBean bean = json.JsonUtils.fromJson(errorMessage, CommentResultBean.class);
                // The callback's message is parsed as a CommentResultBean. When it yields data,
                // the new comment goes first, every row is rebound so the captured positions shift
                // by one, and resolver string 1247 is shown. With no bean or no data, nothing
                // changes.
                if (bean != null && bean.getData() != null) {
                    comments.add(0, bean.getData());
                    //手动调用刷新
                    notifyDataSetChanged();
                    json.ToastUtils.show(StringResolver.getInstance().getString(1247));
                }
            }
        });

    }

    //点赞的操作
    private void toggleLike(int idx, int position) {

        // Toggles the like of the comment at position (idx -1) or of reply idx under it, updating
        // the count and flag locally before the request. A logged-out user gets the login flow
        // with "19" and -1, and nothing changes.
        if(!UserSyncHelper.isLoggedIn()){
            if (activity instanceof PlayerActivity) {
                ((PlayerActivity) activity).showLogin("19",-1);
            } else if (activity instanceof MediaDetailActivity) {
                ((MediaDetailActivity) activity).showLogin("19",-1);
            }
            return;
        }
        String commentId, voterId, actionType;
        CommentBean itemData = comments.get(position);
        String likeCount = itemData.getLikes();
        // An empty count is treated as "0"; a non-numeric count makes Integer.parseInt throw.
        if (TextUtils.isEmpty(likeCount)) {
            likeCount = "0";
        }
        if (idx == -1) {
            //点赞评论 评论的id
            commentId = itemData.getId();
            voterId = itemData.getUid();
            // Only liked "0" counts as not liked, so null or any other value is treated as liked
            // and gets unliked. E.g. liked "0" with likes "12" gives actionType "1", likes "13"
            // and liked "1". Liked "1" with likes "13" gives actionType "2", likes "12" and liked
            // "0". The flag is flipped after the count because the count reads the old flag.
            actionType = TextUtils.equals(itemData.getLiked(), "0") ? "1" : "2";
            //设置列表中item的数据
            itemData.setLikes(TextUtils.equals(itemData.getLiked(), "0") ? Integer.parseInt(likeCount) + 1 + "" : Integer.parseInt(likeCount) - 1 + "");
            itemData.setLiked(TextUtils.equals(itemData.getLiked(), "0") ? "1" : "0");
        } else {
            //点赞回复（回复点评也是一个个的回复）
            CommentBean replyData = (CommentBean) itemData.getReply().get(idx);
            commentId = replyData.getId();
            voterId = replyData.getUid();
            actionType = TextUtils.equals(replyData.getLiked(), "0") ? "1" : "2";
            likeCount = replyData.getLikes();
            if (TextUtils.isEmpty(likeCount)) {
                likeCount = "0";
            }
            replyData.setLikes(TextUtils.equals(replyData.getLiked(), "0") ? Integer.parseInt(likeCount) + 1 + "" : Integer.parseInt(likeCount) - 1 + "");
            replyData.setLiked(TextUtils.equals(replyData.getLiked(), "0") ? "1" : "0");
        }
        //先手动刷新数据 再去请求网络
        if (TextUtils.equals(actionType, "1")) {
            // Logs 88 for a new like and 89 for an unlike, decided by the actionType computed
            // above.
            if (activity instanceof PlayerActivity) {
                ((PlayerActivity) activity).logEvent(88);
            } else if (activity instanceof MediaDetailActivity) {
                ((MediaDetailActivity) activity).logEvent(88);
            }
        } else {
            if (activity instanceof PlayerActivity) {
                ((PlayerActivity) activity).logEvent(89);
            } else if (activity instanceof MediaDetailActivity) {
                ((MediaDetailActivity) activity).logEvent(89);
            }
        }
        // Only this row is rebound, since replies live inside the comment's row. Both callbacks
        // below are empty, so the local toggle stays whatever the server answers.
        notifyItemChanged(position);
        ApiRequests.postSixStringsAccount(mediaType, mediaId, commentId, "2", actionType, voterId, new ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
            }
        });
    }


    /**
     * Resends the last reply using the target and position stored by showReplyDialog and the text
     * kept by the dialog; before any dialog has opened, commentBean is null and nothing happens.
     * The text used is the latest typed text, not the text that was passed to onSend.
     */
    public void retryPendingReply() {
        // content和position都是直接从本地获取
        if (commentBean != null)
            sendReply(commentBean, reply, content, position);
    }
}
