/*
 * Shows a topic's items as a row of cover images and opens the tapped item's detail page or
 * player. setData or setTopic supplies a TopicBean; its title and id are kept and reused as
 * arguments on every tap. setTopic copies a CastTopicBean's id, title and top list into a new
 * TopicBean and passes it to setData. A tap picks a page from the item's v_type, then reports an
 * event with the source index and name given to the constructor.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CastTopicBean;
import com.pelnotra.youngtunes.data.bean.TopicBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TimeUtils extends RecyclerView.Adapter<TimeUtils.CoverHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<TopicBean.TopBean> items = new ArrayList<>();
    /**
     * The current topic, set only by setData. openItem reads its title and id, so it must be set
     * before any tap.
     */
    private TopicBean data;
    private int sourceIndex;
    private String sourceName;
    public TimeUtils(Context context, String sourceName, int index) {
        this.context = context;
        this.sourceName = sourceName;
        this.sourceIndex=index;
    }

    private void openItem(TopicBean.TopBean item) {
        // The first v_type match opens the movie detail page and the second starts the full
        // player. If neither matches, nothing opens, but the event below is still reported.
        if (TextUtils.equals(StringResolver.resolve("", ""), item.getV_type())) {
            UIHelper.openMovieDetail(context,
                    item.getId(), data.getTitle(), 1,
                    10, "", data.getId(),
                    false, false);
        } else if (TextUtils.equals(StringResolver.resolve("", ""), item.getV_type())) {
            UIHelper.startMoviePlayerFull(context,
                    item.getId(), "",
                    "", 10, 2 , data.getTitle(), 3,
                    "", data.getId(), false, false);
        }
        EventReporter.reportFullEvent(1, item.getId(), this.sourceIndex,this.sourceName, 15,0,0);

    }
    public void setData(TopicBean data) {
        // Null input is ignored. Otherwise the items are replaced by the topic's top list and
        // every row is redrawn.
        if(data==null) return;
        this.data = data;
        items.clear();
        items.addAll(data.getTop());
        notifyDataSetChanged();
    }
    /** The topic card of the search feed: its first titles, opened as the topic's. */
    public void setTopic(CastTopicBean topic) {
        // A topic without a top list is ignored, which leaves the current items in place.
        if (topic == null || topic.top == null) return;
        TopicBean topicBean = new TopicBean();
        topicBean.setId(topic.getId());
        topicBean.title = topic.getTitle();
        topicBean.setTop(topic.top);
        setData(topicBean);
    }

    protected static class CoverHolder extends RecyclerView.ViewHolder {
        IconView cover;
        public CoverHolder(View itemView) {
            super(itemView);
            cover = (IconView) itemView.findViewById(R.id.ll_anP9);
        }
    }

    private void bindItem(CoverHolder holder, int position) {
        TopicBean.TopBean item = items.get(position);
        ImageLoader.loadCover(AppContext.getContext(), holder.cover, item.getCover(), R.drawable.makecommandgnor);
        // The listener captures the item bound at this moment, so a recycled holder opens its
        // newest item.
        holder.cover.setOnClickListener(v -> openItem(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*******   ITEM显示   *******/
    @Override
    public void onBindViewHolder(@NonNull CoverHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public CoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built from the constructor's context on the first holder and reused
        // afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View item = inflater.inflate(R.layout.pageoperatetwc, parent, false);
        return new CoverHolder(item);
    }
}
