/*
 * Shows a movie poster bitmap and, when a GuideBean is supplied, a download row whose icon and
 * label reflect whether MovieDataManager already holds a matching RecentMovieBean. Type "1"
 * entries are keyed by their id alone; every other type uses the id, then the result of
 * LanguageManager.getText("",""), then "2", and setDownloadImage and startDownload build the same
 * key so the shown state matches what was stored. Tapping the row toggles the entry through
 * MovieDataManager, re-checks it and updates the state. All clicks go through onButtonClick, and
 * every dismiss also reports to the DownloadListener.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.Constants;
import com.pelnotra.youngtunes.util.LanguageManager;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.ResUtils;
import com.pelnotra.youngtunes.util.ScreenUtils;
import com.shapps.mintubeapp.utils.EventBus;

public class MovieDownloadDialog extends BaseDialog {

    private DownloadListener listener;
    /**
     * Null when the two-argument constructor was used; the download row is then GONE, so
     * startDownload and setDownloadImage, which dereference it, are never reached from a click.
     */
    private GuideBean detail;
    private Activity activity;


    private Bitmap poster;// 海报图

    ImageView posterImage;    //海报图

    IconView closeIcon; //关闭

    IconView stateIcon; //下载状态图标

    IconView iconImage;

    TextView tipText;

    TextView episodeText;  //剧集集数

    TextView stateText; //下载状态

    LinearLayout downloadLayout;

    /**
     * Without a GuideBean, only the poster and close controls are in use.
     */
    public MovieDownloadDialog(Activity context, Bitmap poster) {
        super(context, R.style.NoBackGroundDialog);
        this.poster = poster;
        activity = context;
    }

    /**
     * The third argument becomes detail and enables the download row.
     */
    public MovieDownloadDialog(Activity context, Bitmap poster, GuideBean isLocal) {
        super(context, R.style.NoBackGroundDialog);
        this.poster = poster;
        activity = context;
        detail = isLocal;
    }

    /**
     * Runs once from onCreate, so a detail passed at construction decides the row's visibility for
     * the dialog's life.
     */
    private void updateState() {
        if (detail != null) {
            downloadLayout.setVisibility(View.VISIBLE);
            setDownloadImage();
        } else {
            downloadLayout.setVisibility(View.GONE);
        }
    }

    private void setDownloadImage() {
        boolean hasDownload = false;
        // For example, an id of 42 with type "1" looks up "42", while type "2" looks up "42", then
        // the getText result, then "2".
        if (TextUtils.equals(detail.getType(), "1")) {
            hasDownload = MovieDataManager.getInstance().containsRecentMovie(detail.getId());
        } else {

            hasDownload = MovieDataManager.getInstance().containsRecentMovie(detail.getId() + LanguageManager.getText("","")  + "2");
        }

        // Icon 519 with text 1417 marks a stored entry; icon 503 with text 1400 marks an absent
        // one, and startDownload reuses the same pairs.
        if (hasDownload) {
            stateIcon.setMyImageDrawable(519);
            stateText.setText(LanguageManager.getInstance().getString(1417));
        } else {
            stateIcon.setMyImageDrawable(503);
            stateText.setText(LanguageManager.getInstance().getString(1400));
        }

        // The episode label is shown only when ss_eps is non-empty; a null or empty value hides
        // it.
        if (!TextUtils.isEmpty(detail.getSs_eps())) {
            episodeText.setText(detail.getSs_eps());
            episodeText.setVisibility(View.VISIBLE);
        } else {
            episodeText.setVisibility(View.GONE);
        }
    }

    /**
     * The state shown afterwards comes from re-checking MovieDataManager rather than from the
     * toggle call, so the icon and text match whatever the manager actually holds.
     */
    private void startDownload() {
        //开始下载
        if (TextUtils.equals(detail.getType(), "1")) {
            RecentMovieBean bean = new RecentMovieBean();
            bean.movieId = detail.getId();
            bean.postUrl = detail.getGuide_img();
            bean.title = detail.getTitle();
            bean.videofrom = 0;
            MovieDataManager.getInstance().toggleRecentMovie(activity, bean, true, false);
            if (MovieDataManager.getInstance().containsRecentMovie(bean.movieId)) {
                PrefsHelper.putBoolean(ResUtils.getContext(), Constants.KEY_DOWNLOAD_ADDED, true);
                // Only the type "1" branch posts EVENT_DOWNLOAD_ADDED; both branches set the
                // KEY_DOWNLOAD_ADDED preference.
                EventBus.getInstance().post(Constants.EVENT_DOWNLOAD_ADDED);
                stateIcon.setMyImageDrawable(519);
                stateText.setText(LanguageManager.getInstance().getString(1417));
            }else{
                stateIcon.setMyImageDrawable(258);
                stateIcon.setMyImageDrawable(503);
                stateText.setText(LanguageManager.getInstance().getString(1400));
            }
        } else {
            RecentMovieBean bean = new RecentMovieBean();
            bean.videofrom = 2;
            // The int videofrom is appended as text, so this key matches the one setDownloadImage
            // builds with its literal "2".
            bean.movieId = detail.getId() + LanguageManager.getText("","") + bean.videofrom;
            bean.postUrl = detail.getGuide_img();
            bean.title = detail.getTitle();
            MovieDataManager.getInstance().toggleRecentMovie(activity, bean, true, false);
            if (MovieDataManager.getInstance().containsRecentMovie(bean.movieId)) {
                PrefsHelper.putBoolean(ResUtils.getContext(), Constants.KEY_DOWNLOAD_ADDED, true);
                stateIcon.setMyImageDrawable(519);
                stateText.setText(LanguageManager.getInstance().getString(1417));
            }else{
                stateIcon.setMyImageDrawable(503);
                stateText.setText(LanguageManager.getInstance().getString(1400));
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.dismiss();
        }

    }

    /**
     * When the rl_aKN2 or poster view closes the dialog, onClose fires first and dismiss follows
     * through the overridden dismiss.
     */
    public interface DownloadListener {
        void onDownload();  //下载

        void onClose();  //关闭

        void dismiss();//dismiss弹窗关闭时

    }


    @Override
    public int getLayoutId() {
        return R.layout.workcertainlogc;
    }

    /**
     * The download row starts the download and reports onDownload but leaves the dialog open;
     * rl_aKN2 and the poster (ll_anP9) report onClose and then dismiss; btn_aFz2 and the close
     * icon (sa_aSi8) only dismiss.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.iv_aKm0:
                startDownload();
                if (listener != null)
                    listener.onDownload();
                break;
            case R.id.rl_aKN2:
            case R.id.ll_anP9:
                if (listener != null)
                    listener.onClose();
                dismiss();
                break;
            case R.id.btn_aFz2:
            case R.id.sa_aSi8:  //关闭
                dismiss();
                break;
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This id is the ll_anP9 case in onButtonClick, so tapping the poster closes the dialog.
        posterImage = (ImageView) findViewById(R.id.ll_anP9);    //海报
        closeIcon = (IconView) findViewById(R.id.sa_aSi8);     //关闭
        stateIcon = (IconView) findViewById(R.id.sa_aCf0);
        iconImage = (IconView) findViewById(R.id.btn_aRS9);
        tipText = (TextView) findViewById(R.id.fl_aag8);
        episodeText = (TextView) findViewById(R.id.btn_ahz9);    //剧集数量
        stateText = (TextView) findViewById(R.id.rl_aFM7);       //按钮名
        // This id is the iv_aKm0 case that starts the download.
        downloadLayout = (LinearLayout) findViewById(R.id.iv_aKm0); //开始下载按钮
        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        findViewById(R.id.btn_aFz2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        findViewById(R.id.rl_aKN2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
        setCanceledOnTouchOutside(true);
        // Both calls need the views found above, and updateState needs detail from the
        // constructor.
        updateState();
        bindData();
    }


    public void bindData() {
        closeIcon.setMyImageDrawable(388);
        iconImage.setMyImageDrawable(530);

        // tipText shows the value returned by AppInfoHelper.getAndroidId for the application
        // context.
        tipText.setText(AppInfoHelper.getAndroidId(App.getAppContext()));
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        //设置大小及位置
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Width is four fifths of the screen, with division first, for example 1080 / 5 * 4 = 864,
        // and height fills the parent.
        mParams.width = ScreenUtils.getScreenWidth(context)/5*4;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mParams);
        mWindow.setGravity(Gravity.CENTER);

        // The bitmap is applied here rather than in onCreate; posterImage is already assigned
        // because super.show() runs onCreate first.
        posterImage.setImageBitmap(poster);

    }


}
