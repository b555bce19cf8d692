/*
 * Shows a ChannelInfoBean as a fully expanded bottom sheet holding a header, two text lines, an
 * icon loaded through ImageLoader and one action button. The bean travels both in a field and as a
 * Serializable argument, so the view can still be filled after the fragment is re-created through
 * the no-argument constructor. onCreateDialog supplies a BottomSheetDialog, onCreateView inflates
 * and fills the content, and onStart restyles the sheet container. The close icon dismisses the
 * sheet, while the action button only forwards the tap to the listener given to setClickListener.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;

public class BottomSheetFragment extends DialogFragment {
    private View.OnClickListener clickListener;
    /**
     * Argument key under which the bean is saved and read back in onCreateView.
     */
    private static final String ARG_CHANNEL_INFO = "channel_info";
    private ChannelInfoBean item;

    /**
     * Fragments re-created by the framework come through this constructor; the item is then
     * restored from arguments in onCreateView.
     */
    public BottomSheetFragment() {
    }

    /**
     * putSerializable only accepts a Serializable, so ChannelInfoBean must implement it for this
     * to compile.
     */
    public BottomSheetFragment(ChannelInfoBean item) {
        this.item=item;
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHANNEL_INFO, item);
        setArguments(args);
    }

    /**
     * Returns two thirds of the display height, with the third rounded down first: 1920 pixels
     * gives 1920 - 640 = 1280, and 2000 gives 2000 - 666 = 1334.
     */
    protected int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;

        return peekHeight - peekHeight/3;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returning a BottomSheetDialog here is what makes the cast in onStart valid.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The field wins when set; otherwise the saved argument is used. With neither, item stays
        // null and item.getT1() below throws NullPointerException.
        if (item == null && getArguments() != null) {
            item = (ChannelInfoBean) getArguments().getSerializable(ARG_CHANNEL_INFO);
        }
        View v = inflater.inflate(R.layout.playesotericrght, container, false);
        LinearLayout header= v.findViewById(R.id.iv_aDU3);
        IconView close = v.findViewById(R.id.rl_acg2);
        TextView tv1 = v.findViewById(R.id.rv_aig5);
        TextView tv2 = v.findViewById(R.id.ll_aif5);
        IconView icon = v.findViewById(R.id.ll_ahO9);
        LinearLayout btn = v.findViewById(R.id.sa_aKo9);
        TextView btn_text = v.findViewById(R.id.iv_aOS3);
        IconView go_icon = v.findViewById(R.id.sp_aSz0);
        // Header and close icon are forced visible whatever the layout declares.
        header.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        tv1.setText(item.getT1());
        tv2.setText(item.getT2());
        btn_text.setText(item.getT3());
        com.pelnotra.youngtunes.util.ImageLoader.load(icon, item.getIcon());
        close.setMyImageDrawable(654);
        go_icon.setMyImageDrawable(656);
        close.setOnClickListener(v1 -> {
            dismiss();
        });
        // The sheet stays open after this tap; the caller's listener decides whether to dismiss
        // it, and with no listener the tap does nothing.
        btn.setOnClickListener(v1 -> {
            if(clickListener!=null){
                clickListener.onClick(v1);
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material library's sheet container inside the dialog; the
        // null check skips the styling if it is absent.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getResources().getColor(R.color.fl_act));
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Wrapping the height lets the sheet size itself to the inflated content.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Opening in the expanded state shows the whole content at once instead of a partly
            // revealed sheet.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
