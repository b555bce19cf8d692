/*
 * Handles a tap on a ContentAdapter section header's close control, reading and changing the
 * adapter's item list through ContentAdapter's static accessors. bean.data_type "4" removes the
 * entry and the one after it. "41" replaces the ad entry and the one after it with the adapter's
 * stored header and selected beans, either at once or after the user confirms in a popup. Any
 * other type does nothing. Each change is recorded in PrefsHelper and posted on EventBus with the
 * position.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SectionItemBean;
import com.pelnotra.youngtunes.data.event.PositionChangedEvent;
import com.pelnotra.youngtunes.data.event.PositionRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.activity.TypedLaunchActivity;
import com.pelnotra.youngtunes.ui.popwindow.AnchoredPopup;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

class RemoveOrAdClickListener implements View.OnClickListener
{
    /**
     * Captured when the listener is built; every list edit below indexes with it.
     */
    final int position;
    final SectionItemBean bean;
    final ContentAdapter.SectionTitleHolder holder;
    final ContentAdapter adapter;

    RemoveOrAdClickListener(final ContentAdapter adapter, final SectionItemBean bean, final int position, final ContentAdapter.SectionTitleHolder holder)
    {

        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.holder = holder;

    }


    @Override
    public void onClick(View view)
    {
        // Repeated fast taps are ignored before any branch runs.
        if(ClickGuard.isFastClick())
        {
            return;
        }
        if (!TextUtils.equals(bean.data_type, "4")) {
            if (TextUtils.equals(bean.data_type, "41")) {
                // Both stored beans are needed for the replacement; if either is null, the tap
                // does nothing, not even the report.
                if (ContentAdapter.getHeaderBean(adapter) ==null|| ContentAdapter.getSelectedBean(adapter) ==null) {
                    return;
                }
                EventReporter.reportEvent("6", "14","","", "1");

                // When AdBrandManager allows direct removal, the replacement happens without a
                // popup and sets KEY_AD_ITEM_REMOVED; otherwise a popup offers three choices.
                boolean removeAd = AdBrandManager.getInstance().canRemoveAdDirectly();
                if (removeAd) {
                    // Replace the ad entry and the entry after it with the stored beans
                    ContentAdapter.getItems(adapter).set(position, ContentAdapter.getHeaderBean(adapter));
                    ContentAdapter.getItems(adapter).set(position + 1, ContentAdapter.getSelectedBean(adapter));
                    // The refreshed range runs from position to the end of the list, so with 10
                    // items and position 3, items 3 to 9 (7 items) are refreshed.
                    adapter.notifyItemRangeChanged(position, ContentAdapter.getItems(adapter).size() - position);
                    PrefsHelper.putBoolean(ContentAdapter.getActivity(adapter), AppConstants.KEY_AD_ITEM_REMOVED, true);
                    EventBus.getInstance().post(new PositionChangedEvent(position));
                }else {
                    View contentView = LayoutInflater.from(ContentAdapter.getActivity(adapter)).inflate(R.layout.textenvirontrck, null);
                    // The popup is anchored to holder.popupAnchor.
                    AnchoredPopup anchoredPopup = new AnchoredPopup(0, contentView, holder.popupAnchor, 3);
                    PopupWindow popupWindow = anchoredPopup.getPopupWindow();
                    TextView adRemoveClickv = (TextView) contentView.findViewById(R.id.fl_aOW4);
                    adRemoveClickv.setText(StringResolver.getInstance().getString(2255));
                    // Confirming does the same replacement as the direct path, but stores the
                    // formatted removal time instead of the boolean flag.
                    adRemoveClickv.setOnClickListener(v -> {
                        EventReporter.reportEvent("6", "15","","", "1");
                        ContentAdapter.getItems(adapter).set(position, ContentAdapter.getHeaderBean(adapter));
                        ContentAdapter.getItems(adapter).set(position + 1, ContentAdapter.getSelectedBean(adapter));
                        adapter.notifyItemRangeChanged(position, ContentAdapter.getItems(adapter).size() - position);
                        popupWindow.dismiss();
                        // Store the time of removal
                        PrefsHelper.putString(ContentAdapter.getActivity(adapter), AppConstants.KEY_AD_ITEM_REMOVE_TIME, DateFormatter.formatTime(System.currentTimeMillis()));
                        EventBus.getInstance().post(new PositionChangedEvent(position));
                    });

                    TextView proTv = (TextView) contentView.findViewById(R.id.sa_aOt4);
                    proTv.setText(StringResolver.getInstance().getString(2256));
                    // Dismisses the popup and starts TypedLaunchActivity with type 72, leaving the
                    // list unchanged.
                    proTv.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        EventReporter.reportEvent("6", "16","","", "1");
                        TypedLaunchActivity.startWithType(ContentAdapter.getActivity(adapter), 72);
                    });
                    TextView cancelTv = (TextView) contentView.findViewById(R.id.btn_aOu3);
                    cancelTv.setText(StringResolver.getInstance().getString(589));
                    // Only closes the popup.
                    cancelTv.setOnClickListener(v -> popupWindow.dismiss());
                }
            }
        } else {
            // Remove the clicked entry and the entry after it
            adapter.notifyItemRemoved(position);
            // The notify calls come before each removal. After the first remove, the following
            // entry shifts into position, so the second remove takes it: with entries A, B, C at
            // 2, 3, 4 and position 2, A and then B are removed.
            adapter.notifyItemRangeChanged(position, ContentAdapter.getItems(adapter).size() - position);
            ContentAdapter.getItems(adapter).remove(position);

            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, ContentAdapter.getItems(adapter).size() - position);
            ContentAdapter.getItems(adapter).remove(position);
            // The event and KEY_ITEM_CLOSED are written only after both removals.
            EventBus.getInstance().post(new PositionRemovedEvent(position));
            PrefsHelper.putBoolean(ContentAdapter.getActivity(adapter), AppConstants.KEY_ITEM_CLOSED, true);

        }
    }
}
