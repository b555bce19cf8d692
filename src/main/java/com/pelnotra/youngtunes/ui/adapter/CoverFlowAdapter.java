/*
 * Supplies views and data to a cover-flow widget through the CoverFlowListener interface, over the
 * list of cover beans handed to the constructor. getView builds or reuses a card view and stores a
 * CoverFlowViewHolder in its tag. bindView later reads that tag to fill the tag label and cover
 * image for an index, so bindView expects a view that getView produced, and getView must run
 * first.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CoverFlowBean;
import com.pelnotra.youngtunes.ui.widget.coverflow.CoverFlowListener;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class CoverFlowAdapter implements CoverFlowListener {

    private Context context;
    private final int width;
    /**
     * May be null, in which case getCount reports zero.
     */
    private List<CoverFlowBean.DataBeanX.DataBean> items;


    public CoverFlowAdapter(Context context,List<CoverFlowBean.DataBeanX.DataBean> items) {
        width = DeviceInfo2.getScreenWidth(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public void bindView(View mainView, int index) {
        if (mainView != null) {
            // The holder comes from the tag set in getView; a view built any other way carries no
            // holder here.
            CoverFlowViewHolder holder = (CoverFlowViewHolder)mainView.getTag();
            CoverFlowBean.DataBeanX.DataBean item = items.get(index);
            // An empty or null tag text hides the label entirely rather than showing an empty box.
            if (TextUtils.isEmpty(item.getSs_tag())) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(item.getSs_tag());
            }

            ImageLoader.displayImage(context,holder.coverImage,item.getNew_img(), R.drawable.makecommandgnor);
        }
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The index doubles as the id, so an id follows its position rather than the bean it
        // points to.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        View mainView = view;
        CoverFlowViewHolder holder;
        if (mainView == null) {
            holder = new CoverFlowViewHolder();
            // Inflated without a parent, so the layout params from the XML root are not applied
            // against any container.
            mainView = View.inflate(context, R.layout.sizecommandrdrw, null);
            holder.cardView = (CardView)mainView.findViewById(R.id.rl_aqT7);
            holder.tagView = (TextView) mainView.findViewById(R.id.btn_aoR7);
            holder.divider = mainView.findViewById(R.id.rv_aCW7);
            holder.coverImage = (ImageView) mainView.findViewById(R.id.rv_aDd0);
            holder.titleView = (TextView) mainView.findViewById(R.id.btn_aKG9);


            // The divider is hidden once at creation; reused views keep that state because nothing
            // else changes it.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder = (CoverFlowViewHolder) mainView.getTag();
        }


        // Setting the tag again on reuse keeps the holder attached for bindView.
        mainView.setTag(holder);

        return mainView;
    }

    public static class CoverFlowViewHolder {
        CardView cardView;
        public TextView titleView;
        public TextView tagView;
        ImageView coverImage;
        View divider;
    }

}
