/*
 * Binds RadioBean items to rows of one layout in a BaseMultiItemQuickAdapter that also carries
 * LoadMoreModule. For each row, convert shows the small logo when there is one and fills in name
 * and genres. It then attaches two click handlers that capture the bound bean: a button that
 * reports an event and hands the bean to UIHelper.playRadio, and the whole row, which opens an
 * ItemSelectDialog for the bean and then reports a different event. The dialog needs an Activity,
 * so the adapter must be built with an Activity context.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.ui.popwindow.ItemSelectDialog;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.NetworkUtils;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

public class RadioAdapter extends BaseMultiItemQuickAdapter<RadioBean, BaseViewHolder> implements View.OnClickListener, com.chad.library.adapter.base.module.LoadMoreModule {
    private Context context;
    private List<RadioBean> radios;
    private String category;

    public RadioAdapter(Context context, List<RadioBean> data, String category) {
        super(data);
        this.context = context;
        this.radios = data;
        this.category = category;
        // Only item type 0 is registered, so each RadioBean is expected to report type 0 to get
        // this layout.
        this.addItemType(0, R.layout.stayinversemgc);
    }

    @Override
    public void onClick(View view) {
    }

    private void showPopup(RadioBean radio) {
        // The cast throws ClassCastException if the adapter was given a context that is not an
        // Activity.
        ItemSelectDialog dialog = new ItemSelectDialog((Activity) this.context, radio, 0);
        dialog.setListener(new ItemSelectDialog.SelectListener() {
            @Override
            public void onPrimary() {
            }

            @Override
            public void onSecondary() {
            }

            @Override
            public void onToggle(boolean checked) {
            }
        });
        dialog.show();
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioBean data) {
        final ImageView logo = (ImageView) helper.getView(R.id.fl_aIo0);
        View row = helper.getView(R.id.ll_ahq7);
        try {
            // With no small logo the image load is skipped, and both logo fields on the bean
            // itself become empty strings, so later readers of this bean see non-null values.
            if (data.logo100x100 != null) {
                ImageLoader.displayImage(this.context, logo, data.logo100x100, R.drawable.poolsubscriptss);
            } else {
                data.logo100x100 = "";
                data.logo300x300 = "";
            }
            helper.setText(R.id.sp_ajl7, data.radio_name);
            helper.setText(R.id.sp_anx8, data.genres);
        } catch (Exception e) {
        }
        // Runs even when a step in the try block threw, since any exception there is caught and
        // dropped.
        logo.setVisibility(View.VISIBLE);
        helper.getView(R.id.btn_atH6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportPlayerState(3, 4, "", CountryRadioFragment.loadState);
                UIHelper.playRadio(context, data, "", 0, 0, 116, 4);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(data);
                EventReporter.reportPlayerState(3, 5, "", CountryRadioFragment.loadState);
            }
        });
    }
}
