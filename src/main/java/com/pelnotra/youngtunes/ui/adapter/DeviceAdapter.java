/*
 * Shows cast target devices in a RecyclerView and reports the tapped one to an
 * OnDeviceSelectedListener. Rows whose device id is "0" get view type -1, which selects a
 * different layout and shows the subtitle line. Rows whose id matches one of the two preset ids in
 * CastDeviceActivity show a container, a check icon and a status icon. The status icon hides when
 * ShareHelper.isPackageInstalled reports true for that id. Every bind sets each of these views
 * visible or gone, so recycled holders never keep state from an earlier row.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.activity.CastDeviceActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表Adapter
 */
public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps its own list and setDevices copies the caller's elements into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<ConnectableDevice> devices = new ArrayList<>();
    private OnDeviceSelectedListener clickListener;
    private Activity activity;
    /**
     * Created on the first onCreateViewHolder call from the activity and reused for every later
     * holder.
     */
    private LayoutInflater inflater;

    public DeviceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears first and then copies, so the adapter holds only the new devices; a null list makes
     * addAll throw a NullPointerException after the old contents are already gone.
     */
    public void setDevices(List<ConnectableDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public void setClickListener(OnDeviceSelectedListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals returns false for a null id, so only a literal "0" maps to -1; every
        // other row gets the default type from super, which is 0.
        if (TextUtils.equals("0", devices.get(position).getId()))
            return -1;
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            bindDevice((DeviceViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(activity);

        View v = null;
        // Type -1 comes only from getItemViewType's id "0" case; every other type uses the default
        // layout.
        if (viewType == -1){
            v = inflater.inflate(R.layout.disknavigatesnc, parent, false);
        }else {
            v = inflater.inflate(R.layout.markcopyrightprc, parent, false);
        }
        return new DeviceViewHolder(v);
    }

    private void bindDevice(DeviceViewHolder h, int pos) {
        ConnectableDevice device = devices.get(pos);

        // The subtitle line shows only on the id "0" rows, which are also the rows built from the
        // separate layout.
        if (TextUtils.equals("0", device.getId())) {
            h.subtitleText.setVisibility(View.VISIBLE);
        } else {
            h.subtitleText.setVisibility(View.GONE);
        }
        // For example, a device whose id equals presetDeviceIdA shows the container, drawable 490
        // on the check icon and the status icon; presetDeviceIdB gets drawable 489 instead.
        if (TextUtils.equals(device.getId(), CastDeviceActivity.presetDeviceIdA)
                || TextUtils.equals(device.getId(), CastDeviceActivity.presetDeviceIdB)) {
            h.iconContainer.setVisibility(View.VISIBLE);
            if (TextUtils.equals(device.getId(), CastDeviceActivity.presetDeviceIdA)) {
                h.checkIcon.setMyImageDrawable(490);
            } else {
                h.checkIcon.setMyImageDrawable(489);
            }
            h.checkIcon.setVisibility(View.VISIBLE);
            h.statusIcon.setVisibility(View.VISIBLE);
            // The final visibility follows isPackageInstalled for the device id: it is gone when
            // that returns true and visible otherwise.
            if (ShareHelper.isPackageInstalled(activity, device.getId())){
                h.statusIcon.setVisibility(View.GONE);
            }else {
                h.statusIcon.setVisibility(View.VISIBLE);
            }

        } else {
            // Hides all three icon views so a holder recycled from a preset row does not keep
            // them.
            h.iconContainer.setVisibility(View.GONE);
            h.checkIcon.setVisibility(View.GONE);
            h.statusIcon.setVisibility(View.GONE);
        }
        // Both text views get the friendly name, but the subtitle is only visible on id "0" rows.
        h.nameText.setText(device.getFriendlyName());
        h.subtitleText.setText(device.getFriendlyName());

        // Only the name text is clickable, not the whole row; the listener field is read at click
        // time, so a listener set after binding is still used.
        h.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDeviceSelected(device);
                }
            }
        });
    }

    /**
     * One holder class serves both layouts, so each layout must contain all five ids; a missing
     * status icon would make setMyImageDrawable throw here.
     */
    private class DeviceViewHolder extends RecyclerView.ViewHolder {
        IconView statusIcon;
        IconView checkIcon;
        TextView subtitleText;
        TextView nameText;
        FrameLayout iconContainer;

        public DeviceViewHolder(View v) {
            super(v);
            statusIcon = v.findViewById(R.id.sp_aQX4);
            checkIcon = v.findViewById(R.id.rv_ahS1);
            iconContainer = v.findViewById(R.id.sp_adK9);
            nameText = v.findViewById(R.id.fl_alF9);
            subtitleText = v.findViewById(R.id.ll_aCu0);
            // The status icon image is set once per holder, and bindDevice only changes its
            // visibility.
            statusIcon.setMyImageDrawable(488);
        }
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(ConnectableDevice device);
    }
}
