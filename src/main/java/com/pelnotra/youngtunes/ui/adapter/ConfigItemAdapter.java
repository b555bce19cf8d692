/*
 * Binds home-configuration entries into item views: a title, an image and an optional second line,
 * with the image opening a destination chosen by the entry's numeric type. The list goes to the
 * base adapter. The constructor keeps the activity and the context strings used on click: source
 * id, source page and channel for event reporting, and the type name for category screens. A click
 * is first throttled through ClickGuard, then reported, then dispatched on the type.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeConfigBean;
import com.pelnotra.youngtunes.data.bean.MovieHomeDataBean;
import com.pelnotra.youngtunes.ui.activity.DetailActivity;
import com.pelnotra.youngtunes.ui.activity.CategoryActivity;
import com.pelnotra.youngtunes.ui.widget.sivin.ItemBinderAdapter;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class ConfigItemAdapter extends ItemBinderAdapter<HomeConfigBean.DataBeanX.DataBean> {

    private final Activity activity;

    private String typeName;
    private String fromPage;
    private String sourceId;
    private String channelId;

    private int screenWidth;
    private int layoutType;

    public ConfigItemAdapter(Activity activity, List<HomeConfigBean.DataBeanX.DataBean> datas, String typeName, String fromPage, String channelId, int layoutType, String s) {
        super(datas);
        this.activity = activity;
        this.typeName = typeName;
        this.fromPage = fromPage;
        this.sourceId = s;
        this.channelId = channelId;

        screenWidth = DeviceInfo2.getScreenWidth(activity);

        // layoutType only decides the tab type passed to episode screens: 0 gives 3, and any other
        // value gives 4.
        this.layoutType = layoutType;
    }

    /**
     * Left empty because bindView sets the title text itself.
     */
    @Override
    protected void bindTextView(TextView itemTitle, HomeConfigBean.DataBeanX.DataBean item) {
    }

    @Override
    public void bindView(View itemView, HomeConfigBean.DataBeanX.DataBean item) {
        final ImageView iv = itemView.findViewById(R.id.ll_arZ9);
        ImageView itemSale = itemView.findViewById(R.id.sa_aKP3);
        TextView tvName = itemView.findViewById(R.id.btn_atg3);
        TextView itemDes = itemView.findViewById(R.id.sa_aFj5);

        tvName.setText(item.getNew_conf_name());
        ImageLoader.loadImage(activity, iv, item.getImg(), false);

        // The type is read once at bind time into a final local, so the click lambda uses the
        // value the item had when it was bound.
        final int type = item.getNew_conf_type();

        // The sale badge is hidden for every item, whatever its data.
        itemSale.setVisibility(View.GONE);

        itemDes.setText(item.getNew_conf_name_2());

        // Visibility is set in both branches, so a view bound again for another item does not keep
        // the previous item's second-line state.
        if (!TextUtils.isEmpty(item.getNew_conf_name_2())) {
            itemDes.setVisibility(View.VISIBLE);
        } else {
            itemDes.setVisibility(View.GONE);
        }

        //icon click
        iv.setOnClickListener(v -> {
            // Rapid repeat taps are dropped before anything is reported or opened.
            if (ClickGuard.isFastClick()) return;

            int tabType = layoutType == 0 ? 3 : 4;
            // The report is sent on every accepted click, even for types that match no branch
            // below. The item's value is passed twice, once in each of two positions.
            EventReporter.reportConfigClick(sourceId, "4", item.getNew_conf_value(), item.getNew_conf_name(), "", fromPage, item.getNew_conf_value(), channelId);
            // Types map as follows: 3 opens the detail screen, 4 opens the store and 5 opens movie
            // detail. Types 6 and 7 open episode detail and differ only in the argument 1 or 2.
            // Types 8, 9 and 12 open the category screen with the movie, list or download
            // constant. Type 10 opens the value as a URI. Any other type does nothing after the
            // report.
            if (type == 3) {
                DetailActivity.startWithDetails(activity, item.getNew_conf_value(), "", 1, "7");
            } else if (type == 4) {
                AppInfoHelper.openMarket(activity);
            } else if (type == 5) {
                UIHelper.openMovieDetail(activity, item.getNew_conf_value(), item.getNew_conf_name(), 1, 9, "", "", false);
            } else if (type == 6) {
                UIHelper.openEpisodeDetail(activity, item.getNew_conf_value(), item.getT_sid(), item.getT_eid(), 9, 1, item.getNew_conf_name(), tabType, "", "", false);
            } else if (type == 7) {
                UIHelper.openEpisodeDetail(activity, item.getNew_conf_value(), item.getT_sid(), item.getT_eid(), 9, 2, item.getNew_conf_name(), tabType, "", "", false);
            } else if (type == 8) {
                UIHelper.openCategoryWithName(activity, item.getNew_conf_name(), item.getNew_conf_value(), CategoryActivity.TYPE_MOVIE, typeName, 3);
            } else if (type == 9) {
                UIHelper.openCategoryWithName(activity, item.getNew_conf_name(), item.getNew_conf_value(), CategoryActivity.TYPE_LIST, typeName, 3);
            } else if (type == 12) {
                UIHelper.openCategoryWithName(activity, item.getNew_conf_name(), item.getNew_conf_value(), CategoryActivity.TYPE_DOWNLOAD, typeName, 3);
            } else if (type == 10) {
                // The configured value is parsed as a URI and handed to whichever app handles
                // ACTION_VIEW for it.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.getNew_conf_value())));
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private OnItemSelectedListener listener;

    @FunctionalInterface
    public interface OnItemSelectedListener {
        void onItemSelected(MovieHomeDataBean.MovieHomeBean2 item);
    }

}
