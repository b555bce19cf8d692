/*
 * Renders a feedback thread in a RecyclerView from a list of replies and the original feedback,
 * which are set separately. Each reply's viewType decides its row: type 1 rows show the original
 * feedback's content, when present, aligned to the end, and all other rows show the reply's own
 * content aligned to the start.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FeedbackDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback conversation: the user's own feedback (view type 1) on the right, the answers on
 * the left.
 */
public class FeedbackReplyAdapter extends RecyclerView.Adapter<FeedbackReplyAdapter.ReplyHolder> {

    private final Context context;
    private final List<FeedbackDetailBean.DataDTO.ReplyDTO> replies = new ArrayList<>();
    /**
     * Supplies the text for type 1 rows; while it is null those rows fall back to the reply's own
     * content.
     */
    private FeedbackDetailBean.DataDTO.FbDTO feedback;

    public FeedbackReplyAdapter(Context context) {
        this.context = context;
    }

    public void setFeedback(FeedbackDetailBean.DataDTO.FbDTO feedback) {
        this.feedback = feedback;
    }

    public void setReplies(List<FeedbackDetailBean.DataDTO.ReplyDTO> list) {
        replies.clear();
        if (list != null) {
            replies.addAll(list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the reply, so the recycler keeps separate pools per
        // type even though every type is inflated from the same layout.
        return replies.get(position).viewType;
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReplyHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, int position) {
        FeedbackDetailBean.DataDTO.ReplyDTO reply = replies.get(position);
        boolean own = reply.viewType == 1;
        // A type 1 row uses feedback.content only when both feedback and its content are non-null,
        // otherwise reply.content; a null result is shown as an empty string.
        String text = own && feedback != null && feedback.content != null ? feedback.content : reply.content;
        holder.content.setText(text != null ? text : "");
        // Gravity is set on every bind, so a recycled view always takes the side of its current
        // row.
        holder.content.setGravity(own ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final TextView content;

        ReplyHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.feedback_reply_content);
        }
    }
}
