package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.data.bean.HotTagResponseBean;
import com.pelnotra.youngtunes.view.flowlayout.TagAdapter;
import com.pelnotra.youngtunes.view.flowlayout.TagViewHolder;

import java.util.List;

/**
 * The hot tags of HotTagFragment, one text a tag in its TagFlowLayout; a tapped tag goes to the
 * tag listener by its name. Also holds the listeners of the search suggestions: a search started
 * from a suggestion, and a tag or suggestion tapped (the screens name that handler onTagClick or
 * onSuggestionClick).
 */
public class SuggestionAdapter extends TagAdapter<HotTagResponseBean.DataBean> {

    private final Context context;
    private OnItemClickListener tagClickListener;

    public SuggestionAdapter(List<HotTagResponseBean.DataBean> tags, Context context) {
        super(tags);
        this.context = context;
    }

    public void setOnTagClickListener(OnItemClickListener listener) {
        this.tagClickListener = listener;
    }

    @Override
    public View getView(TagViewHolder parent, int position, HotTagResponseBean.DataBean item) {
        TextView tag = new TextView(context);
        tag.setText(item.name);
        tag.setOnClickListener(v -> tagClickListener.onTagClick(item.name));
        return tag;
    }

    public interface OnSearchListener {
        void onSearch(String query);
    }

    public interface OnItemClickListener {
        default void onTagClick(String tagName) {
            onSuggestionClick(tagName);
        }

        default void onSuggestionClick(String text) {
        }
    }
}
