/*
 * Shows the link entries held in AdBrandManager's mapList as icons. Tapping an icon starts an
 * ACTION_VIEW intent from the given Activity. Both the image and the target URI are read from each
 * entry's string map under keys that StringResolver.resolve returns.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRefreshAdapter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.Map;

public class LinkAdapter extends BaseRefreshAdapter<Map<String, String>> {

    private Activity activity;

    public LinkAdapter(final Activity activity) {
        super();
        // The items come from AdBrandManager's mapList, passed to setItems when the adapter is
        // built.
        this.setItems(AdBrandManager.getInstance().mapList);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.lastchannelwdth, parent, false);
        return new LinkViewHolder(view);
    }

    @Override
    public int getItemViewType(final int position) {
        // Defers to the base adapter's own view-type rules.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position, final Map<String, String> item) {
        final LinkViewHolder viewHolder = (LinkViewHolder) holder;
        ImageLoader.load(viewHolder.linkText, item.get(StringResolver.resolve("", "")));
        viewHolder.linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An exception from parsing or starting the intent, such as no app to handle
                    // the URI, is caught and the tap does nothing.
                    LinkAdapter.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.get(StringResolver.resolve("", "")))));
                } catch (final Exception ex) {

                }
            }
        });
    }

    class LinkViewHolder extends BaseViewHolder2 {

        IconView linkText;

        public LinkViewHolder(View view) {
            super(view);
            // The image is loaded into this view, and the same view takes the click.
            linkText = view.findViewById(R.id.fl_aEC5);
        }
    }
}
