/*
 * Shows a bottom-style popup that lists SectionBean entries in a RecyclerView under a title, with
 * a progress bar shown until items arrive. The constructors store the title and cover flag, then
 * setup wires a SectionAdapter and the buttons to views that createContentView has already bound.
 * Callers supply data through setItems, which hides the progress bar and pushes the list into the
 * adapter. Item "more" clicks go to the ItemSelectListener, while the close button and the
 * adapter's feature callback notify the DismissListener before dismissing.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.ui.adapter.SectionAdapter;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class ListPopupDialog extends OverlayPopupWindow {
    RecyclerView listView;
    ProgressBar progressBar;
    TextView titleView;
    ImageView closeButton;
    ImageView backButton;
    SectionAdapter adapter;
    private ItemSelectListener itemListener;
    private DismissListener dismissListener;
    /**
     * Starts empty and is replaced by reference in setItems, so the adapter receives the caller's
     * own list.
     */
    private List<SectionBean> items = new ArrayList<>();
    private boolean showCover = true;
    private String title;

    public ListPopupDialog(FragmentActivity activity, String title) {
        super(activity);
        this.title = title;
        setup(activity);
    }

    public ListPopupDialog(FragmentActivity activity, String title, boolean showCover) {
        super(activity);
        this.title = title;
        this.showCover = showCover;
        setup(activity);
    }

    /**
     * Requires titleView, progressBar, listView and both buttons to be bound already, since they
     * are used without null checks. With a null activity nothing is wired and adapter stays null,
     * so refreshItems later does nothing.
     */
    private void setup(FragmentActivity activity) {
        if (activity != null) {
            titleView.setText(title);
            progressBar.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            listView.setLayoutManager(llm);
            adapter = new SectionAdapter(activity, showCover);
            adapter.setMoreClickListener(item -> {
                if (itemListener != null) {
                    itemListener.onItemSelected(item);
                }
            });
            final ListPopupDialog dialog = this;
            // The dismiss listener runs before dismiss, so it fires while the popup is still
            // showing.
            adapter.setFeatureListener(() -> {
                if (dismissListener != null) {
                    dismissListener.onClick();
                }
                dialog.dismiss();
            });
            // The back button dismisses without calling dismissListener, unlike the close button
            // and the feature callback.
            backButton.setOnClickListener((v) -> {
                dialog.dismiss();
            });
            closeButton.setOnClickListener((v) -> {
                if (dismissListener != null) {
                    dismissListener.onClick();
                }
                dialog.dismiss();
            });
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.ontopresencertn, null, false);
        listView = view.findViewById(R.id.sa_aLR2);
        progressBar = view.findViewById(R.id.rl_aHw0);
        titleView = view.findViewById(R.id.btn_aPt7);
        closeButton = view.findViewById(R.id.sa_aSi8);
        backButton = view.findViewById(R.id.rv_aGR6);
        return view;
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getContentWidth() {
        return DeviceInfo2.getScreenWidth(activity);
    }

    @Override
    protected boolean needsOverlay() {
        // The overlay is used only in portrait; landscape or any other orientation value returns
        // false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Needs both an adapter and a non-null list; otherwise the call is silently skipped.
     */
    public void refreshItems() {
        if (adapter != null && items != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress bar is hidden even when items is null, in which case the list shows nothing
     * new.
     */
    public void setItems(List<SectionBean> items) {
        this.items = items;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        refreshItems();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(SectionBean item);
    }

    public interface DismissListener {
        void onClick();
    }
}
