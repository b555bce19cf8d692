/*
 * Shows a full-width bottom sheet that promotes content from a PlaylistBean2 configuration,
 * optionally with one featured TrackBean and a horizontal list of other tracks. Every clickable
 * view routes to onRealClick. That method reports an event through EventReporter, may open a
 * browser link built from the configuration's glink plus track and source details, and then closes
 * the dialog. mode picks which promotional and decorative blocks are visible and is reported as
 * type 1, 2 or 3 with every event. The constructor used decides what is present: one takes a track
 * list, one takes a mode, and one reads its configuration and list from AdBrandManager.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.adapter.CoverListAdapter;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

public class ShareRewardDialog extends BaseDialog {
    /**
     * These values match the modes handled in updateVisibility and in the type mapping of
     * logPageView and logEvent.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    RelativeLayout contentLayout;
    /**
     * The id given to each constructor; it is the first field of every reported event and is
     * passed into every built link.
     */
    private String from;
    private TrackBean item;
    RecyclerView coverList;
    LinearLayout promoLayout;
    RelativeLayout trackLayout;
    TextView primaryButton;
    TextView extraText;
    TextView closeButton;
    TextView extraButton;
    FrameLayout coverListContainer;
    private List<TrackBean> items;
    private boolean showExtra;
    private String source;
    ImageView logoImage;
    TextView titleText;
    TextView subtitleText;
    ImageView decorImage;
    ImageView decorIcon;
    ImageView trackBackground;
    ImageView trackCover;
    private int type;
    /**
     * Supplies the texts, the logo and the link. onRealClick reads its link before checking which
     * view was clicked, so config must be non-null whenever any view is clicked.
     */
    private PlaylistBean2 config = null;
    private ActionListener listener = null;
    private Disposable disposable = null;
    /**
     * Stays 0 unless the constructor taking an int mode is used.
     */
    private int mode = 0;

    public interface ActionListener {
        void onAction();
    }

    /**
     * Disposes any held subscription after the window is dismissed, and every branch of
     * onRealClick ends here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    public ShareRewardDialog(Context context, String id, TrackBean item, PlaylistBean2 playlistBean2, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.type = 2;
        this.showExtra = false;
        this.from = "";
        this.source = "";
        this.mode = 0;
        this.from = id;
        this.config = playlistBean2;
        this.source = source;
        this.item = item;
    }

    public ShareRewardDialog(Context context, String id, List<TrackBean> items, PlaylistBean2 playlistBean2, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.type = 2;
        this.showExtra = false;
        this.from = "";
        this.source = "";
        this.mode = 0;
        this.from = id;
        this.config = playlistBean2;
        this.source = source;
        this.items = items;
        this.item = this.item;
    }

    public ShareRewardDialog(Context context, String id, TrackBean item, PlaylistBean2 playlistBean2) {
        super(context, R.style.NoBackGroundDialog);
        this.type = 2;
        this.showExtra = false;
        this.from = "";
        this.source = "";
        this.mode = 0;
        this.from = id;
        this.config = playlistBean2;
        this.item = item;
    }

    public ShareRewardDialog(Context context, String id, TrackBean item, PlaylistBean2 playlistBean2, int mode) {
        super(context, R.style.NoBackGroundDialog);
        this.type = 2;
        this.showExtra = false;
        this.from = "";
        this.source = "";
        this.mode = 0;
        this.from = id;
        this.config = playlistBean2;
        this.item = item;
        this.mode = mode;
    }

    /**
     * Pulls config and items from AdBrandManager's secondaryPrice, so this variant shows the cover
     * list whenever that list is non-empty. showExtra selects the extra button over the close
     * link, and listener is what the extra button runs.
     */
    public ShareRewardDialog(Context context, String id, boolean showExtra, ActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.type = 2;
        this.showExtra = false;
        this.from = "";
        this.source = "";
        this.mode = 0;
        this.config = AdBrandManager.getInstance().secondaryPrice.getCldata();
        this.items = AdBrandManager.getInstance().secondaryPrice.getMtv();
        this.from = id;
        this.showExtra = showExtra;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.talkinstantrgrd;
    }

    /**
     * Branches on the clicked view's id. rl_aRE5 is the primary button, fl_aFK0 the content area,
     * btn_atc2 the track row, iv_aSw9 the close link and btn_aGy4 the extra button, and each
     * branch reports its own category string.
     */
    public void onRealClick(View v) {
        String link = this.config.getGlink();
        switch (v.getId()) {
            case R.id.btn_aGy4:
                logEvent("10", "", "");
                dismiss();
                // The extra button closes the dialog first and then runs the listener, which may
                // be absent.
                if (this.listener != null) {
                    this.listener.onAction();
                }
                break;
            case R.id.btn_atc2:
                // Without a track, a click on the track row only closes the dialog and reports
                // nothing.
                if (this.item != null) {
                    logEvent("17", this.item.getId(), this.item.getTitle());
                    DeviceInfo2.openBrowser(this.context, AppInfoHelper.buildQuery5(link, this.item.getId(), this.item.getTitle(), this.from, this.source));
                }
                dismiss();
                break;
            case R.id.fl_aFK0:
                logEvent("12", "", "");
                // With a track, the link carries its id and title plus from and source; without
                // one, buildQuery4 receives empty id and title and no source.
                if (this.item != null) {
                    DeviceInfo2.openBrowser(this.context, AppInfoHelper.buildQuery5(link, this.item.getId(), this.item.getTitle(), this.from, this.source));
                } else {
                    DeviceInfo2.openBrowser(this.context, AppInfoHelper.buildQuery4(link, "", "", this.from));
                }
                dismiss();
                break;
            case R.id.iv_aSw9:
                // Close reports the track's id and title when there is a track, otherwise empty
                // fields, and opens no link.
                if (this.item != null) {
                    logEvent("9", this.item.getId(), this.item.getTitle());
                } else {
                    logEvent("9", "", "");
                }
                dismiss();
                break;
            case R.id.rl_aRE5:
                logEvent("1", "", "");
                if (this.item != null) {
                    DeviceInfo2.openBrowser(this.context, AppInfoHelper.buildQuery5(link, this.item.getId(), this.item.getTitle(), this.from, this.source));
                } else {
                    DeviceInfo2.openBrowser(this.context, AppInfoHelper.buildQuery4(link, "", "", this.from));
                }
                dismiss();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindData() {
        // Does nothing without config. showExtra selects which secondary control appears: the
        // extra button with the ebtn text, or the close link with the cbtn text.
        if (this.config != null) {
            ImageLoader.loadImage(this.context, this.logoImage, this.config.getLogo());
            this.titleText.setText(this.config.getTitle1());
            this.subtitleText.setText(this.config.getTitle2());
            this.primaryButton.setText(this.config.getIbtn());
            if (this.showExtra) {
                this.extraButton.setText(this.config.getEbtn());
                this.extraButton.setVisibility(View.VISIBLE);
            } else {
                this.closeButton.setText(this.config.getCbtn());
                // underline the close text
                this.closeButton.setPaintFlags(this.closeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                this.closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentLayout = (RelativeLayout) findViewById(R.id.fl_aFK0);
        this.logoImage = (ImageView) findViewById(R.id.btn_aLt1);
        this.titleText = (TextView) findViewById(R.id.btn_aod3);
        this.subtitleText = (TextView) findViewById(R.id.sa_apg1);
        this.coverList = (RecyclerView) findViewById(R.id.iv_aIM4);
        this.decorImage = (ImageView) findViewById(R.id.sa_aFi0);
        this.decorIcon = (ImageView) findViewById(R.id.btn_arT9);
        this.promoLayout = (LinearLayout) findViewById(R.id.rv_acA5);
        this.trackLayout = (RelativeLayout) findViewById(R.id.btn_atc2);
        this.trackBackground = (ImageView) findViewById(R.id.sa_aES3);
        this.trackCover = (ImageView) findViewById(R.id.sp_afH5);
        this.primaryButton = (TextView) findViewById(R.id.rl_aRE5);
        this.extraText = (TextView) findViewById(R.id.btn_aAp1);
        this.closeButton = (TextView) findViewById(R.id.iv_aSw9);
        this.extraButton = (TextView) findViewById(R.id.btn_aGy4);
        this.coverListContainer = (FrameLayout) findViewById(R.id.ll_atQ3);
        // All five listeners pass the clicked view to onRealClick, whose id then selects the
        // action.
        this.trackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareRewardDialog.this.onRealClick(view);
            }
        });
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareRewardDialog.this.onRealClick(view);
            }
        });
        this.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareRewardDialog.this.onRealClick(view);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareRewardDialog.this.onRealClick(view);
            }
        });
        this.extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareRewardDialog.this.onRealClick(view);
            }
        });
        logPageView();
        // Must run before the list setup below, because every handled mode hides coverList; a
        // non-empty items list then makes the list visible again whatever the mode.
        updateVisibility(this.mode);
        if (this.items != null && this.items.size() > 0) {
            this.coverList.setVisibility(View.VISIBLE);
            this.coverListContainer.setVisibility(View.VISIBLE);
            CoverListAdapter adpterCoverList = new CoverListAdapter(this.context);
            adpterCoverList.setItems(this.items);
            // A cover tap reports the tapped track and opens a link built for that track rather
            // than for item, then closes the dialog.
            adpterCoverList.setItemClickListener(item -> {
                logEvent("17", item.getId(), item.getTitle());
                String link = this.config.getGlink();
                DeviceInfo2.openBrowser(this.context, AppInfoHelper.buildQuery5(link, item.getId(), item.getTitle(), this.from, this.source));
                dismiss();
            });
            this.coverList.setAdapter(adpterCoverList);
            // The horizontal LinearLayoutManager lays the covers out as one scrolling row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.coverList.setLayoutManager(layoutManager);
        }
        // Both the track cover and its background load the same cover image; without a track the
        // row is set to GONE and takes no space.
        if (this.item != null) {
            this.trackLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this.context, this.trackCover, this.item.getCover());
            ImageLoader.loadImage(this.context, this.trackBackground, this.item.getCover());
        } else {
            this.trackLayout.setVisibility(View.GONE);
        }
        bindData();
    }

    @Override
    public void show() {
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Unlike the other dialogs here, this one spans the full width and is anchored to the
        // bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    private void logPageView() {
        // Maps mode to the reported type: 0 gives 1, 1 gives 2, 2 gives 3, and any other value
        // falls back to 1.
        int finalType = 1;
        if (this.mode != 0) {
            if (this.mode == 1) {
                finalType = 2;
            } else if (this.mode == 2) {
                finalType = 3;
            }
        }
        // Reports only from and the type; logEvent uses the same mapping and adds the category,
        // track id and name between them.
        EventReporter.reportPairFields(this.from, String.valueOf(finalType));
    }

    private void logEvent(String cate, String id, String name) {
        int finalType = 1;
        if (this.mode != 0) {
            if (this.mode == 1) {
                finalType = 2;
            } else if (this.mode == 2) {
                finalType = 3;
            }
        }
        // The id and name fields are empty strings for events not tied to a track.
        EventReporter.reportFiveSwapped(this.from, cate, id, name, String.valueOf(finalType));
    }

    /**
     * Mode 0 shows only the two decorations, mode 1 only the promo block, and mode 2 hides all
     * four views; any other value leaves the layout's own visibility unchanged.
     */
    private void updateVisibility(int mode) {
        switch (mode) {
            case 0:
                this.promoLayout.setVisibility(View.GONE);
                this.coverList.setVisibility(View.GONE);
                this.decorImage.setVisibility(View.VISIBLE);
                this.decorIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.promoLayout.setVisibility(View.VISIBLE);
                this.coverList.setVisibility(View.GONE);
                this.decorImage.setVisibility(View.GONE);
                this.decorIcon.setVisibility(View.GONE);
                break;
            case 2:
                this.promoLayout.setVisibility(View.GONE);
                this.coverList.setVisibility(View.GONE);
                this.decorImage.setVisibility(View.GONE);
                this.decorIcon.setVisibility(View.GONE);
                break;
        }
    }
}
