/*
 * Binds home carousel banners for the BannerView base adapter: the caption text and each page's
 * name, description and cover image come from the banner bean. Only a tap on the cover image acts;
 * it reports a section event and then switches on the banner's conf type to start a topic, a movie
 * or series detail, a more-list of movies, TV or anime, or an external link, using the conf value
 * as the target. The constructor arguments other than the banners are kept only to fill those
 * events and launches.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.ui.activity.MoreListActivity;
import com.pelnotra.youngtunes.ui.activity.TopicActivity;
import com.pelnotra.youngtunes.ui.widget.sivin.BannerView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

/**
 * The pages of the home carousel (a {@link BannerView}): each banner's picture and name; a tap opens what the
 * banner's conf type names, as the home cover flow does.
 */
public class HomeBannerAdapter extends com.pelnotra.youngtunes.ui.widget.sivin.ItemBinderAdapter<MovieListBean.DataBeanX.DataBean> {
    private final Activity activity;
    private final String dataType;
    private final String sectionName;
    private final String sectionTitle;
    /**
     * Only compared with zero, to pick the from value passed to the series detail.
     */
    private final int columnCount;
    private final String pageName;

    public HomeBannerAdapter(Activity activity, List<MovieListBean.DataBeanX.DataBean> banners, String dataType,
                             String sectionName, String sectionTitle, int columnCount, String pageName) {
        super(banners);
        this.activity = activity;
        this.dataType = dataType;
        this.sectionName = sectionName;
        this.sectionTitle = sectionTitle;
        this.columnCount = columnCount;
        this.pageName = pageName;
    }

    @Override
    protected void bindTextView(TextView textView, MovieListBean.DataBeanX.DataBean item) {
        textView.setText(item.getNew_conf_name());
    }

    @Override
    public void bindView(View view, MovieListBean.DataBeanX.DataBean item) {
        ImageView image = view.findViewById(R.id.ll_arZ9);
        ((TextView) view.findViewById(R.id.btn_atg3)).setText(item.getNew_conf_name());
        ((TextView) view.findViewById(R.id.sa_aFj5)).setText(item.getDesc());
        // This view is hidden on every page.
        view.findViewById(R.id.sa_aKP3).setVisibility(View.GONE);
        ImageLoader.load(activity, image, item.getCover(), R.drawable.makecommandgnor);
        // The listener sits on the image, not the whole page, so taps on the text open nothing.
        image.setOnClickListener(v -> open(item));
    }

    private void open(MovieListBean.DataBeanX.DataBean bean) {
        // columnCount 0 yields 3 and any other value, such as 2, yields 4; the result is used only
        // for the series cases.
        int from = columnCount == 0 ? 3 : 4;
        // The event is sent before the switch, so it is reported even for conf types that open
        // nothing.
        EventReporter.reportSection(pageName, "4", bean.getNew_conf_value(), bean.getNew_conf_name(), "",
                sectionName, bean.getNew_conf_value(), sectionTitle);
        switch (bean.getNew_conf_type()) {
            case 3:
                TopicActivity.start(activity, bean.getNew_conf_value(), "", 1, "7");
                break;
            case 5:
                UIHelper.openMovieDetail(activity, bean.getNew_conf_value(), bean.getNew_conf_name(), 1, 9, "", "", false);
                break;
            case 6:
            case 7:
                // Types 6 and 7 share one call that differs only in one argument: type 6 passes 1
                // and type 7 passes 2; the season and episode ids come from the banner.
                UIHelper.openSeriesDetail(activity, bean.getNew_conf_value(), bean.getT_sid(), bean.getT_eid(), 9,
                        bean.getNew_conf_type() == 6 ? 1 : 2, bean.getNew_conf_name(), from, "", "", false);
                break;
            case 8:
                // Types 8, 9 and 12 open the same list screen and differ only in the video type
                // constant.
                MoreListActivity.start(activity, bean.getNew_conf_value(), bean.getNew_conf_name(),
                        MoreListActivity.VIDEO_TYPE_MOVIE, dataType, "3", pageName);
                break;
            case 9:
                MoreListActivity.start(activity, bean.getNew_conf_value(), bean.getNew_conf_name(),
                        MoreListActivity.VIDEO_TYPE_TV, dataType, "3", pageName);
                break;
            case 10:
                // The conf value is used as the URI to view.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getNew_conf_value())));
                break;
            case 12:
                MoreListActivity.start(activity, bean.getNew_conf_value(), bean.getNew_conf_name(),
                        MoreListActivity.VIDEO_TYPE_ANIME, dataType, "3", pageName);
                break;
            // Any other type, such as 4 or 11, opens nothing.
            default:
                break;
        }
    }
}
