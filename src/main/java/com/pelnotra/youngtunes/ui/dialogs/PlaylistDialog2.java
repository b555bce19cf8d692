/*
 * Shows a full-width bottom dialog that promotes the app described by appInfo, together with a
 * selected track and a horizontal list of other tracks. Taps on the cover, the primary button, the
 * track card or a list item open a browser at a link built from appInfo's glink plus track id,
 * title, refCode and sourceTag, and then dismiss. The cancel text hands the first track of bundle
 * back through ActionListener.onItemPicked, and the extra button calls onAction. Show and click
 * reports go through EventReporter with a type derived from sourceType. onCreate sets things up in
 * this order: report the show, find the views, set the listeners, build the list, show the
 * selected track, adjust for sourceType, then fill the texts.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.ui.adapter.SongItemAdapter;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistDialog2 extends BaseDialog {
    RelativeLayout coverContainer;
    ImageView logoView;
    TextView nameText;
    TextView descText;
    RecyclerView itemList;
    RelativeLayout itemContainer;
    ImageView coverImage;
    ImageView bgImage;
    TextView primaryButton;
    TextView titleText;
    TextView cancelText;
    TextView ebtnButton;
    TextView hintText;
    ImageView closeIcon;
    ImageView badgeIcon;
    LinearLayout itemsBar;
    FrameLayout itemsFrame;
    /**
     * Disposed in dismiss when non-null.
     */
    private Disposable subscription;
    /**
     * Source of the track passed to onItemPicked; only the first constructor sets it.
     */
    private PlaylistBean2 bundle;
    /**
     * Supplies glink for every link built in onViewClick, and the texts filled in bindAppInfo.
     */
    private PlaylistBean2 appInfo;
    private TrackBean selectedItem;
    private String sourceTag;
    private List<TrackBean> items;
    /**
     * The values 0, 1 and 2 decide the reported type and whether closeIcon and itemsBar are shown.
     */
    private int sourceType;
    private ActionListener listener;
    private String refCode;
    private int displayMode;
    /**
     * Chooses in bindAppInfo between the extra button (true) and the underlined cancel text
     * (false); both constructors set it false.
     */
    private boolean expanded;

    /**
     * items is copied into a fresh list, so removing selectedItem in onCreate leaves the caller's
     * list untouched; a null items argument throws in addAll.
     */
    public PlaylistDialog2(Context context, String refCode, List<TrackBean> items, TrackBean selectedItem, PlaylistBean2 appInfo, PlaylistBean2 bundle, String sourceTag, int sourceType, ActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.items = new ArrayList<>();
        this.displayMode = 2;
        this.expanded = false;
        this.refCode = refCode;
        this.appInfo = appInfo;
        this.bundle = bundle;
        this.sourceTag = sourceTag;
        this.items.addAll(items);
        this.selectedItem = selectedItem;
        this.sourceType = sourceType;
        this.listener = listener;
    }

    /**
     * Leaves items empty, so no track list is shown, and leaves bundle and listener null.
     */
    public PlaylistDialog2(Context context, String refCode, TrackBean selectedItem, PlaylistBean2 appInfo, int sourceType) {
        super(context, R.style.NoBackGroundDialog);
        this.items = new ArrayList<>();
        this.sourceTag = "";
        this.displayMode = 2;
        this.expanded = false;
        this.refCode = refCode;
        this.appInfo = appInfo;
        this.selectedItem = selectedItem;
        this.sourceType = sourceType;
    }

    private void trackEvent(String action, String id, String title) {
    }

    private void trackOpen() {
        this.trackViewEvent();
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed before the subscription is disposed; the disposal runs on every
        // call to dismiss, repeated calls included.
        super.dismiss();
        if (this.subscription != null) {
            this.subscription.dispose();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.talkinstantrgrd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The show is reported before any view is touched, so it has already been sent if later
        // setup throws.
        this.trackOpen();
        this.coverContainer = (RelativeLayout)this.findViewById(R.id.fl_aFK0);
        this.logoView = (ImageView)this.findViewById(R.id.btn_aLt1);
        this.nameText = (TextView)this.findViewById(R.id.btn_aod3);
        this.descText = (TextView)this.findViewById(R.id.sa_apg1);
        this.itemList = (RecyclerView)this.findViewById(R.id.iv_aIM4);
        this.itemContainer = (RelativeLayout)this.findViewById(R.id.btn_atc2);
        this.coverImage = (ImageView)this.findViewById(R.id.sa_aES3);
        this.bgImage = (ImageView)this.findViewById(R.id.sp_afH5);
        this.primaryButton = (TextView)this.findViewById(R.id.rl_aRE5);
        this.titleText = (TextView)this.findViewById(R.id.btn_aAp1);
        this.cancelText = (TextView)this.findViewById(R.id.iv_aSw9);
        this.ebtnButton = (TextView)this.findViewById(R.id.btn_aGy4);
        this.hintText = (TextView)this.findViewById(R.id.iv_atg0);
        this.closeIcon = (ImageView)this.findViewById(R.id.btn_arT9);
        this.badgeIcon = (ImageView)this.findViewById(R.id.sa_aFi0);
        this.itemsBar = (LinearLayout)this.findViewById(R.id.rv_acA5);
        this.itemsFrame = (FrameLayout)this.findViewById(R.id.ll_atQ3);
        // All five clickable views share onViewClick, which dispatches on the view id.
        this.itemContainer.setOnClickListener((view) -> {
            this.onViewClick(view);
        });
        this.coverContainer.setOnClickListener((view) -> {
            this.onViewClick(view);
        });
        this.primaryButton.setOnClickListener((view) -> {
            this.onViewClick(view);
        });
        this.cancelText.setOnClickListener((view) -> {
            this.onViewClick(view);
        });
        this.ebtnButton.setOnClickListener((view) -> {
            this.onViewClick(view);
        });
        // Removes the first entry equal to selectedItem so that track is not listed twice: items
        // A, B, C with B selected leave A, C. If nothing matches, the list is unchanged.
        this.items.remove(this.selectedItem);
        // The list and its hint appear only when at least one other track remains.
        if (this.items != null && this.items.size() > 0) {
            this.hintText.setVisibility(View.VISIBLE);
            this.itemList.setVisibility(View.VISIBLE);
            this.itemsFrame.setVisibility(View.VISIBLE);
            SongItemAdapter adapter = new SongItemAdapter(this.context, this.sourceType);
            adapter.updateItems(this.items);
            // Tapping a listed track opens the link for that track rather than for selectedItem,
            // then closes the dialog.
            adapter.setItemClickListener((bean) -> {
                this.trackEvent("17", bean.getId(), bean.getTitle());
                String glink = this.appInfo.getGlink();
                AppUtils.openBrowser(this.context, AppInfoHelper.buildQuery5(glink, bean.getId(), bean.getTitle(), this.refCode, this.sourceTag));
                this.dismiss();
            });
            this.itemList.setAdapter(adapter);
            LinearLayoutManager lm = new LinearLayoutManager(this.context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.itemList.setLayoutManager(lm);
        }

        // Without a selected track the card is hidden; a gone view receives no taps, so the card's
        // case in onViewClick runs only when a track is selected.
        if (this.selectedItem != null) {
            this.itemContainer.setVisibility(View.VISIBLE);
            ImageLoader.load(this.context, this.bgImage, this.selectedItem.getCover(), 0);
            ImageLoader.load(this.context, this.coverImage, this.selectedItem.getCover(), 0);
            // unc takes priority over dub: unc "1" shows the first badge even when dub is also
            // "1". With neither flag set, the badge is hidden.
            if (TextUtils.equals(this.selectedItem.getUnc(), "1")) {
                this.badgeIcon.setImageResource(R.drawable.nextdecreasesl);
            } else if (TextUtils.equals(this.selectedItem.getDub(), "1")) {
                this.badgeIcon.setImageResource(R.drawable.takeworld);
            } else {
                this.badgeIcon.setVisibility(View.GONE);
            }
        } else {
            this.itemContainer.setVisibility(View.GONE);
        }

        // Type 2 only hides the close icon, and type 1 also shows itemsBar; any other value keeps
        // the layout's defaults.
        if (this.sourceType == 2) {
            this.closeIcon.setVisibility(View.GONE);
        } else if (this.sourceType == 1) {
            this.closeIcon.setVisibility(View.GONE);
            this.itemsBar.setVisibility(View.VISIBLE);
        }

        this.bindAppInfo();
    }

    public void trackViewEvent() {
        // maps the source type (0, 1, 2) to the reported type (1, 2, 3), anything else to 0
        int type = 0;
        if (this.sourceType == 0) {
            type = 1;
        }

        if (this.sourceType == 1) {
            type = 2;
        }

        if (this.sourceType == 2) {
            type = 3;
        }

        Map params = new HashMap();
        params.put(StringResolver.lookup("", ""), String.valueOf(14));
        params.put(StringResolver.lookup("", ""), String.valueOf(type));
        // Reports the show with 14 and the mapped type, e.g. sourceType 2 sends 14 and 3.
        EventReporter.reportPromoShow(String.valueOf(14), String.valueOf(type));
    }

    /**
     * Uses the same mapping as trackViewEvent; with sourceType 1 and action 9 the report is 6, 9,
     * 2.
     */
    public void trackClick(int action) {
        int type = 0;
        if (this.sourceType == 0) {
            type = 1;
        }

        if (this.sourceType == 1) {
            type = 2;
        }

        if (this.sourceType == 2) {
            type = 3;
        }

        Map params = new HashMap();
        params.put(StringResolver.lookup("", ""), String.valueOf(6));
        params.put(StringResolver.lookup("", ""), String.valueOf(type));
        params.put(StringResolver.lookup("", ""), String.valueOf(action));
        EventReporter.reportPromoClick(String.valueOf(6), String.valueOf(action), String.valueOf(type));
    }

    public void onViewClick(View view) {
        // Read before the switch, so every tap needs a non-null appInfo.
        String glink = this.appInfo.getGlink();
        switch(view.getId()) {
        // Extra button: the dialog is dismissed before the listener's onAction runs.
        case R.id.btn_aGy4:
            this.trackEvent("10", "", "");
            this.dismiss();
            if (this.listener != null) {
                this.listener.onAction();
            }
            break;
        // Cover tap: links to the selected track when there is one, otherwise builds a link from
        // glink and refCode alone via buildQuery4.
        case R.id.fl_aFK0:
            this.trackEvent("12", "", "");
            if (this.selectedItem != null) {
                AppUtils.openBrowser(this.context, AppInfoHelper.buildQuery5(glink, this.selectedItem.getId(), this.selectedItem.getTitle(), this.refCode, this.sourceTag));
            } else {
                AppUtils.openBrowser(this.context, AppInfoHelper.buildQuery4(glink, "", "", this.refCode));
            }

            this.dismiss();
            break;
        // Cancel text: passes the first entry of bundle's list, cast to TrackBean, and bundle
        // itself to the listener, then reports click action 9.
        case R.id.iv_aSw9:
            if (this.selectedItem != null) {
                this.trackEvent("9", this.selectedItem.getId(), this.selectedItem.getTitle());
            } else {
                this.trackEvent("9", "", "");
            }

            if (this.listener != null) {
                this.listener.onItemPicked((TrackBean) this.bundle.getList().get(0), this.bundle);
            }

            this.trackClick(9);
            this.dismiss();
            break;
        // Primary button: makes the same link choice as the cover, plus a click report with action
        // 1.
        case R.id.rl_aRE5:
            this.trackEvent("1", "", "");
            if (this.selectedItem != null) {
                AppUtils.openBrowser(this.context, AppInfoHelper.buildQuery5(glink, this.selectedItem.getId(), this.selectedItem.getTitle(), this.refCode, this.sourceTag));
            } else {
                AppUtils.openBrowser(this.context, AppInfoHelper.buildQuery4(glink, "", "", this.refCode));
            }

            this.trackClick(1);
            this.dismiss();
            break;
        // Track card: reached only when selectedItem is set, because the card is hidden otherwise.
        case R.id.btn_atc2:
            this.trackEvent("17", this.selectedItem.getId(), this.selectedItem.getTitle());
            AppUtils.openBrowser(this.context, AppInfoHelper.buildQuery5(glink, this.selectedItem.getId(), this.selectedItem.getTitle(), this.refCode, this.sourceTag));
            this.dismiss();
        }

    }

    @Override
    public void show() {
        // Uses the full screen width and content height, pinned to the bottom edge; skipped while
        // the host Activity is finishing.
        if (!((Activity)this.context).isFinishing()) {
            super.show();
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @SuppressLint({""})
    public void bindAppInfo() {
        // Without appInfo the logo, texts and buttons keep their layout defaults, but the hint
        // text below is still set.
        if (this.appInfo != null) {
            ImageLoader.load(this.context, this.logoView, this.appInfo.getLogo(), 0);
            // Name and title are joined with a hyphen, e.g. name "Mix" and title "Pro" give
            // "Mix-Pro".
            this.nameText.setText(this.appInfo.getName() + "-" + this.appInfo.getTitle());
            this.descText.setText(this.appInfo.getDesc());
            this.primaryButton.setText(this.appInfo.getIbtn());
            if (this.expanded) {
                this.ebtnButton.setText(this.appInfo.getEbtn());
                this.ebtnButton.setVisibility(View.VISIBLE);
            } else {
                this.cancelText.setText(this.appInfo.getCbtn());
                // underline the text
                this.cancelText.setPaintFlags(this.cancelText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                this.cancelText.setVisibility(View.VISIBLE);
            }
        }

        this.hintText.setText(StringResolver.lookup("", ""));
    }

    /**
     * Callbacks to the opener: onItemPicked comes from the cancel text, onAction from the extra
     * button.
     */
    public interface ActionListener {
        void onItemPicked(TrackBean item, PlaylistBean2 bundle);

        void onAction();
    }
}
