/*
 * Binds chart entries from ChartsBean into rows that show a square cover, a name and an update
 * label, on top of BaseRefreshAdapter, which holds the item list. setData passes a list to
 * setItems. The base class then calls onCreateHolder to inflate and size each holder, and
 * onBindHolder to fill it with the item at a position. Each holder computes its cover size once,
 * from the screen width, so that three covers plus 44dp of spacing fit across the screen.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ChartsBean;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRefreshAdapter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class ChartAdapter extends BaseRefreshAdapter<ChartsBean.DataBean.GlobalChartsBean> {
    private Context context;

    /**
     * The context is kept for inflating rows, loading images and the size calculation inside each
     * holder.
     */
    public ChartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.rentcaptureshort, parent, false);
        return new ChartViewHolder(itemView);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position, ChartsBean.DataBean.GlobalChartsBean dataBean) {
        // Only holders made by onCreateHolder are filled. Any other holder type passed in is left
        // untouched.
        if (holder instanceof ChartViewHolder) {
            ((ChartViewHolder) holder).nameText.setText("" + dataBean.getName());
            ((ChartViewHolder) holder).updateText.setText("" + dataBean.getUpdate_str());
            // The "" + prefix turns each field into a String. A null field becomes the text "null"
            // rather than a null argument.
            ImageLoader.loadImageSimple(context, ((ChartViewHolder) holder).cover, "" + dataBean.getCover());
        }
    }

    public void setData(List<ChartsBean.DataBean.GlobalChartsBean> globalCharts) {
        setItems(globalCharts);
    }

    class ChartViewHolder extends BaseRefreshAdapter<ChartsBean.DataBean.GlobalChartsBean>.BaseViewHolder2 {
        ImageView cover;
        TextView nameText;
        TextView updateText;
        RelativeLayout container;
        public ChartViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_and4);
            cover = view.findViewById(R.id.ll_anP9);
            nameText = view.findViewById(R.id.fl_aCM5);
            updateText = view.findViewById(R.id.rv_ahK5);

            // Integer division truncates the result. For example, on a 1080px-wide screen where
            // 44dp converts to 132px, each side is (1080 - 132) / 3 = 316px.
            int coverWidth = (DeviceInfo2.getScreenWidth(context) - DisplayUtils.dpToPx(context, 44.0F)) / 3;
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            params.width = coverWidth;
            params.height = coverWidth;
            cover.setLayoutParams(params);
            // The container gets the same square as the cover, so the two always match in size.
            ViewGroup.LayoutParams params1 = container.getLayoutParams();
            params1.width = coverWidth;
            params1.height = coverWidth;
            container.setLayoutParams(params1);
        }
    }
}
