/*
 * Carousel dialog over a list of pushed items that keeps the centred item in `selected`.
 * setupGallery starts with the first item, attaches a horizontal GalleryLayoutManager with a
 * ScaleTransformer, and updates selected, the title and the state icon each time a scroll comes to
 * rest. The action view reports an event and opens a detail screen for selected: movie when its
 * type is "1", TV otherwise. The sp_aFD9 view toggles selected in MovieDataManager's recent-movie
 * store and repaints the icon and the label colour. Tapping a card opens that card's own detail
 * screen without changing selected.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.felipehjcosta.layoutmanager.GalleryLayoutManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.PushListBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.adapter.ImageListAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.ScaleTransformer;

import java.util.List;

public class GalleryDialog extends BaseDialog {
    IconView closeButton;
    TextView actionButton;
    TextView favoriteText;
    IconView favoriteIcon;
    RecyclerView gallery;
    private ImageListAdapter adapter;
    private List<PushListBean.PUshBean> items;
    private Activity activity;
    private PushListBean.PUshBean selected;

    /**
     * items must not be empty, because setupGallery reads items.get(0) during onCreate.
     */
    public GalleryDialog(Activity activity, List<PushListBean.PUshBean> items) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ideawhereasmlt;
    }

    public void handleClick(View v) {
        switch (v.getId()) {
            // These two views only dismiss; the select listener is not told.
            case R.id.btn_aFz2:
            case R.id.sa_aSi8:
                dismiss();
                break;
            // The order is listener, then event report, then opening the detail screen for
            // selected, then dismiss; selected stays the first item until a scroll settles on
            // another card.
            case R.id.iv_aoW1:
                if (selectListener != null) {
                    selectListener.onSelect();
                }
                EventReporter.reportIndexedTextEvent(24, "6");
                // Only the exact string "1" goes to the movie screen; any other type value, null
                // included, goes to the TV screen.
                if (TextUtils.equals(selected.type, "1")) {
                    UIHelper.openMovieDetail(getContext(), selected.id, selected.name, 1, 9, "", "", false);
                } else
                    UIHelper.openTvDetail(getContext(), selected.id, "", "", 9, 2, selected.name, 2, "", "", false);
                dismiss();
                break;
            // Unlike the other cases, this does not dismiss, so the icon and colour change can be
            // seen in place.
            case R.id.sp_aFD9:
                EventReporter.reportIndexedTextEvent(24, "19");
                downloadItem(selected);
                break;
        }
    }

    public interface SelectListener {
        void onSelect();
    }

    private SelectListener selectListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = findViewById(R.id.sa_aSi8);
        actionButton = findViewById(R.id.iv_aoW1);
        favoriteIcon = findViewById(R.id.rv_aNw1);
        favoriteText = findViewById(R.id.ll_alu1);
        titleText = findViewById(R.id.sp_ajl7);
        gallery = findViewById(R.id.iv_ane2);
        coverImage = findViewById(R.id.sa_ask4);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        findViewById(R.id.btn_aFz2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        findViewById(R.id.sp_aFD9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        setCanceledOnTouchOutside(true);
        // setupGallery must run before refreshViews, because refreshViews passes selected to
        // updateDownloadState and selected is only set in setupGallery.
        setupGallery();
        refreshViews();
    }

    public void setSelectListener(SelectListener l) {
        selectListener = l;
    }

    @Override
    public void show() {
        if (((Activity) ownerContext).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Unlike the other dialogs shown here, this window wraps its content in both directions
        // instead of taking a share of the screen width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public void refreshViews() {
        coverImage.setMyImageDrawable(362);
        closeButton.setMyImageDrawable(356);
        updateDownloadState(selected);
        actionButton.setText(StringResolver.getInstance().getString(702));
        favoriteText.setText(StringResolver.getInstance().getString(1132));
    }

    IconView coverImage;
    private void setupGallery() {
        // Starts on item 0 to match the position passed to attach() below, so the title and icon
        // agree with the first card shown.
        selected = items.get(0);
        updateDownloadState(selected);
        titleText.setText(items.get(0).name);
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(LinearLayoutManager.HORIZONTAL);
        layoutManager.attach(gallery, 0);
        layoutManager.setItemTransformer(new ScaleTransformer());
        adapter = new ImageListAdapter(ownerContext);
        adapter.setOnItemClickListener(new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the tapped position rather than selected, so tapping a side card opens that
                // card without moving the selection.
                PushListBean.PUshBean info = items.get(position);
                EventReporter.reportIndexedTextEvent(24, "6");
                if (TextUtils.equals(info.type, "1")) {
                    UIHelper.openMovieDetail(getContext(), info.id, info.name, 1, 9, "", "", false);
                } else
                    UIHelper.openTvDetail(getContext(), info.id, "", "", 9, 2, info.name, 2, "", "", false);
            }
        });
        adapter.setItems(items);
        gallery.setAdapter(adapter);
        gallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The selection is read only once scrolling has stopped. Any exception, such as a
                // position outside items, is dropped and leaves the previous selection and title
                // in place.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int position = layoutManager.getCurrentSelectedPosition();
                        selected = items.get(position);
                        titleText.setText(selected.name);
                        updateDownloadState(selected);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void downloadItem(PushListBean.PUshBean info) {
        // Type "1" is stored under the bare id with videofrom 0. Any other type is stored under
        // the id, then the result of StringResolver.getValue("", ""), then videofrom 2. This is
        // the same key that updateDownloadState builds with its literal "2".
        if(info.type.equals("1")){
            RecentMovieBean item = new RecentMovieBean();
            item.movieId = info.id;
            item.postUrl = info.cover;
            item.title = info.name;
            item.videofrom = 0;
            // After the toggle call, the icon comes from asking containsRecentMovie again rather
            // than from what the call did: icon 143 with colour rv_alH when the id is present,
            // icon 258 with iv_aCQ when it is absent.
            MovieDataManager.getInstance().toggleRecentMovie(activity, item, true, false);
            if (MovieDataManager.getInstance().containsRecentMovie(item.movieId)) {
                favoriteIcon.setMyImageDrawable(143);
                favoriteText.setTextColor(AppContext.getColor(R.color.rv_alH));
            } else {
                favoriteIcon.setMyImageDrawable(258);
                favoriteText.setTextColor(AppContext.getColor(R.color.iv_aCQ));
            }
        } else {
            RecentMovieBean item = new RecentMovieBean();
            item.videofrom = 2;
            item.movieId = info.id + StringResolver.getValue("", "") + item.videofrom;
            item.postUrl = info.cover;
            item.title = info.name;
            MovieDataManager.getInstance().toggleRecentMovie(activity, item, true, false);
            if (MovieDataManager.getInstance().containsRecentMovie(item.movieId)) {
                favoriteIcon.setMyImageDrawable(143);
                favoriteText.setTextColor(AppContext.getColor(R.color.rv_alH));
            } else {
                favoriteIcon.setMyImageDrawable(258);
                favoriteText.setTextColor(AppContext.getColor(R.color.iv_aCQ));
            }
        }
    }

    private void updateDownloadState(PushListBean.PUshBean info) {
        boolean isDownloaded;
        // Must build the same key as downloadItem: the id alone for type "1", otherwise the id,
        // the getValue result and "2", where "2" matches the videofrom value downloadItem appends.
        if(info.type.equals("1"))
            isDownloaded = MovieDataManager.getInstance().containsRecentMovie(info.id);
        else
            isDownloaded = MovieDataManager.getInstance().containsRecentMovie(info.id + StringResolver.getValue("", "") + "2");

        // Uses the same icon and colour pairs as downloadItem, so the state looks the same whether
        // it comes from a scroll or a toggle.
        if (isDownloaded) {
            favoriteIcon.setMyImageDrawable(143);
            favoriteText.setTextColor(AppContext.getColor(R.color.rv_alH));
        } else {
            favoriteIcon.setMyImageDrawable(258);
            favoriteText.setTextColor(AppContext.getColor(R.color.iv_aCQ));
        }
    }

    TextView titleText;
}
