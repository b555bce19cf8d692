/*
 * Supplies rows of icon, label and type text from MenuItemBean entries to a BaseAdapter-driven
 * list. Row views are reused through a holder kept in each view's tag.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MenuItemBean;
import com.pelnotra.youngtunes.ui.widget.IconView;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored as given, without copying, so later changes to it appear on the
     * next redraw. A null list makes getCount return 0.
     */
    private ArrayList<MenuItemBean> items;

    static class IconTextViewHolder {
        public TextView typeText;
        IconView iconImage;
        TextView labelText;

        IconTextViewHolder() {
        }
    }

    public IconTextAdapter(Context context, ArrayList<MenuItemBean> beans) {
        this.context = context;
        this.items = beans;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int arg0) {
        return this.items.get(arg0);
    }

    @Override // android.widget.Adapter
    public long getItemId(int arg0) {
        // The row position is also used as its id.
        return arg0;
    }

    @Override // android.widget.Adapter
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        IconTextViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle. Its holder is stored with
        // setTag so that later calls skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new IconTextViewHolder();
            // With a null root, the inflated view is not attached here; the list adds the returned
            // view itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.herevariantdsgn, (ViewGroup) null, false);
            viewHolder.iconImage = (IconView) convertView.findViewById(R.id.fl_aEC5);
            viewHolder.labelText = (TextView) convertView.findViewById(R.id.rv_aew8);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.ll_aDo9);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IconTextViewHolder) convertView.getTag();
        }
        // resId 100 selects the built-in drawable instead of a resource
        if (this.items.get(arg0).getResId() == 100) {
            viewHolder.iconImage.setMyImageDrawable(251);
        } else {
            // Any other resId is passed on as a drawable resource id.
            viewHolder.iconImage.setImageResource(this.items.get(arg0).getResId());
        }
        viewHolder.labelText.setText(this.items.get(arg0).getText());
        viewHolder.typeText.setText(this.items.get(arg0).gettype());
        return convertView;
    }
}
