/*
 * Shows a centered dialog with a three-column grid of up to eight entries, each pairing a string
 * from StringDecoder, a cover index and a URL taken from AdBrandManager's itemList. The
 * constructor reports an open event for the source tag. onCreate binds the views, then runs
 * setupGrid, loadItems and updateTitle in that order, because loadItems writes into the adapter
 * that setupGrid creates. show sizes the window to four fifths of the screen width, and the close
 * button calls the CloseListener before dismissing.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.GridItemBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.adapter.GridAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ChooserDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    IconView closeButton;
    TextView titleText;
    RecyclerView gridView;
    private Context hostContext;
    private GridAdapter adapter;
    /**
     * Called from onCloseClick without a null check, so callers must pass a non-null listener.
     */
    private final CloseListener listener;
    /**
     * Source tag sent with the open event and handed to the GridAdapter.
     */
    private String source;

    public ChooserDialog(Context context, ChooserDialog.CloseListener cb, String src) {
        super(context, R.style.NoBackGroundDialog);
        this.hostContext = context;
        this.listener = cb;
        this.source = src;
        EventReporter.reportOpen(this.source);
    }

    /**
     * Grid position i, not itemList order, decides which element each entry reads; position 0
     * reads element 7, so it is built only when the list holds at least eight entries, and later
     * positions read indices up to 9.
     */
    private void loadItems() {
        List<String> itemList = AdBrandManager.getInstance().itemList;
        ArrayList<GridItemBean> gridItems = new ArrayList<>();

        String firstTitle = StringDecoder.getInstance().getString(1120);
        String secondTitle = StringDecoder.getInstance().getString(1127);
        String thirdTitle = StringDecoder.getInstance().getString(1130);
        String fourthTitle = StringDecoder.getInstance().getString(1115);
        String fifthTitle = StringDecoder.getInstance().getString(1125);
        String sixthTitle = StringDecoder.getInstance().getString(1114);
        String seventhTitle = StringDecoder.getInstance().getString(82);
        String eighthTitle = StringDecoder.decode("", "");

        // The switch has no default, so entries past the eighth add nothing, and a list with k
        // entries fills only positions 0 to k-1.
        for (int i = 0; i < itemList.size(); i++) {
            GridItemBean item = new GridItemBean();

            switch (i) {
                case 0:
                    item.name = firstTitle;
                    item.url = itemList.get(7);
                    item.cover = 0;
                    gridItems.add(item);
                    break;
                case 1:
                    item.name = secondTitle;
                    item.cover = 1;
                    item.url = itemList.get(6);
                    gridItems.add(item);
                    break;
                case 2:
                    item.name = thirdTitle;
                    item.cover = 2;
                    item.url = itemList.get(4);
                    gridItems.add(item);
                    break;
                case 3:
                    // Positions 3 and 4 take covers 6 and 7, so the on-screen order of covers is
                    // 0,1,2,6,7,3,4,5 rather than ascending.
                    item.name = seventhTitle;
                    item.cover = 6;
                    item.url = itemList.get(8);
                    gridItems.add(item);
                    break;
                case 4:
                    item.name = eighthTitle;
                    item.url = itemList.get(9);
                    item.cover = 7;
                    gridItems.add(item);
                    break;
                case 5:
                    item.name = fourthTitle;
                    item.cover = 3;
                    item.url = itemList.get(5);
                    gridItems.add(item);
                    break;
                case 6:
                    item.name = fifthTitle;
                    item.cover = 4;
                    // The unlocked state picks element 2 instead of 3; position 7 makes the same
                    // choice between elements 0 and 1.
                    if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        item.url = itemList.get(2);
                    } else {
                        item.url = itemList.get(3);
                    }
                    gridItems.add(item);
                    break;
                case 7:
                    item.name = sixthTitle;
                    item.cover = 5;
                    if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        item.url = itemList.get(0);
                    } else {
                        item.url = itemList.get(1);
                    }
                    gridItems.add(item);
                    break;
            }
        }

        // setData alone does not redraw the RecyclerView; notifyDataSetChanged makes it rebind the
        // new list.
        this.adapter.setData(gridItems);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Must run before loadItems, which calls setData on this adapter.
     */
    private void setupGrid() {
        this.adapter = new GridAdapter(this.hostContext, this.source);
        GridLayoutManager layoutManager = new GridLayoutManager(this.hostContext, 3);
        this.gridView.setLayoutManager(layoutManager);
        this.gridView.setAdapter(this.adapter);
    }

    @Override
    public int getLayoutId() { return com.pelnotra.youngtunes.R.layout.nearellipsisxtnd; }

    /**
     * Only the close button's id proceeds; the listener is told before the dialog is dismissed.
     */
    public void onCloseClick(View v) {
        if (v.getId() != R.id.sa_aSi8)
            return;

        this.listener.close();
        this.dismiss();
    }

    /**
     * The middle string is padded with one space on each side and colored. The span starts at the
     * first occurrence of that padded text; for example, a 4-character first part and a
     * 5-character padded middle give a span from 4 to 9.
     */
    public void updateTitle() {
        this.closeButton.setMyImageDrawable(221);
        String title1 = StringDecoder.getInstance().getString(1128);
        String title = " " + StringDecoder.getInstance().getString(1119) + " ";
        String title2 = StringDecoder.getInstance().getString(1118);

        String fullTitle = title1 + title + title2;
        // Any exception while building or applying the span is swallowed, which leaves the title
        // text as it was before this call.
        try {
            // Highlight the middle part of the title
            SpannableString titleSpan = new SpannableString(fullTitle);
            titleSpan.setSpan(
                    new ForegroundColorSpan(
                            AppContext.getColor(R.color.sa_aJB)), fullTitle.indexOf(title),
                    fullTitle.indexOf(title) + title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            this.titleText.setText(titleSpan);

        } catch (Exception e) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.closeButton = findViewById(R.id.sa_aSi8);
        this.titleText = findViewById(R.id.sp_aRY7);
        this.gridView = findViewById(R.id.rv_aqJ9);

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        // Outside touches do not cancel, and onKey consumes every key, so the back key does
        // nothing.
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);
        this.setupGrid();
        this.loadItems();
        this.updateTitle();
    }

    public void show() {
        // The cast requires the dialog's context to be an Activity; nothing is shown once that
        // Activity is finishing.
        if (((Activity)this.context).isFinishing()) return;

        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        int screenWidth = AppUtils.getScreenWidth(this.context);

        // The division happens first, so a width of 1080 gives 216 * 4 = 864, and 1083 also gives
        // 864.
        params.width = (screenWidth / 5) * 4;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Returning true consumes every key event, including back, which keeps the dialog open.
     */
    @Override // DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { return true; }

    // Callback called when the dialog is closed
    public interface CloseListener {
        /**
         * Runs only from onCloseClick, just before dismiss; dismissing by any other path does not
         * call it.
         */
        void close();
    }
}
