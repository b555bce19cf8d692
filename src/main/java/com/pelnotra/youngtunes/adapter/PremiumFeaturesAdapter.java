/*
 * Shows feature entries from the price data as RecyclerView rows, each with an image, a title and
 * a body text. The context and list come in through the constructor. getItemCount sizes the list,
 * onCreateViewHolder inflates one row layout whose holder looks up its three views once, and
 * onBindViewHolder copies one entry's fields into those views.
 */
package com.pelnotra.youngtunes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class PremiumFeaturesAdapter extends RecyclerView.Adapter<PremiumFeaturesAdapter.FeatureViewHolder> {


    private Context mContext;
    private List<PriceBean.Data.ToolW1Bean> mFeaturesList;

    /**
     * The list is kept by reference, not copied, so later changes to it show up on the next bind
     * or refresh.
     */
    public PremiumFeaturesAdapter(Context mContext, List<PriceBean.Data.ToolW1Bean> mFeaturesList) {
        this.mContext = mContext;
        this.mFeaturesList = mFeaturesList;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so onBindViewHolder is never called and never reads the
        // null list.
        if (mFeaturesList != null) {
            return mFeaturesList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureViewHolder featureViewHolder, int i) {
        PriceBean.Data.ToolW1Bean featureBean = mFeaturesList.get(i);
        // Each field is applied only when non-empty, so an empty or null image URL skips the
        // ImageLoader call entirely.
        if (!TextUtils.isEmpty(featureBean.img)) {
            ImageLoader.load(featureViewHolder.image, featureBean.img);
        }
        if(!TextUtils.isEmpty(featureBean.title)){
            featureViewHolder.title.setText(featureBean.title);
        }
        if(!TextUtils.isEmpty(featureBean.text)){
            featureViewHolder.text.setText(featureBean.text);
        }
    }

    @NonNull
    @Override
    public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row to itself when it places
        // it.
        View root = LayoutInflater.from(mContext).inflate(R.layout.wordcontextcomm, viewGroup, false);
        return new FeatureViewHolder(root);
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        TextView title;
        public FeatureViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_aaG5);
            title = itemView.findViewById(R.id.sp_aAp3);
            text = itemView.findViewById(R.id.iv_aAj1);
        }
    }
}
