package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;
import com.avery.subtitle.a_2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.pelnotra.youngtunes.base.AaaActivity;
import com.pelnotra.youngtunes.data.bean.Ffr9Bean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.ui.widget.ToggleImageView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.LocaleHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.SrtView.LyricsView;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.ArrayList;
import java.util.List;
import player.PlayerWrapper;
import subtitle.SubtitleLine;
import toast.ToastUtils;

public class NvijActivity extends AaaActivity
        implements Player.Listener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        VideoGestureView.VideoGestureListener,
        VideoGestureView.VideoLockGestureListener,
        AnalyticsListener {

    TextView titleText;
    LinearLayout bottomBar;
    ImageView coverImage;
    private CastContext castContext;
    private CastSession castSession;
    private Ffr9Bean detailBean;
    TextView infoText;
    TextView descText;
    private RelativeLayout.LayoutParams videoLayoutParams;
    View overlayView;
    private PlayerWrapper player;
    private String movieId;
    private String[] itemLabels;
    private Zav5Bean videoBean;
    CountdownToastDialog confirmDialog;
    private long subtitleOffset;
    private String videoUrl;
    private SharePopupWindow popupWindow;
    TextView artistText;
    private String sourceUrl;
    private long duration;
    private int episodeIndex;
    private long resumePosition;
    float brightness;
    ToggleImageView subtitleButton;
    TextView subtitleText;
    MediaRouteButton mediaRouteButton;
    private int sourceFrom;
    private String language;
    boolean isSeeking;
    ImageView coverImage2;
    private String posterUrl;
    FrameLayout videoContainer;
    LinearLayout actionPanel;
    TextView hintText;
    RelativeLayout rootLayout;
    TextView timeText;
    SeekBar seekBar;
    SubtitleDialog subtitleDialog;
    private Context appContext = this;
    private List<SubtitleLine> subtitleLines = new ArrayList<>();
    private int currentIndex = 0;
    private float playbackSpeed = 1.0F;
    private int retryTimes = 0;
    String movieTitle = "";
    private boolean isPrepared = false;
    String subtitleLang = LocaleHelper.getLanguage();
    boolean subtitleEnabled = true;
    private a_2 subtitleManager = new a_2();
    private long lastCheckTime = 0L;
    private int loadMode = 1;
    boolean pendingResume = false;

    // Shows the subtitle picker when subtitles are available, otherwise loads them first.
    private void showSubtitleDialog() {
        if (detailBean != null) {
            List<Ffr9Bean.MovieSubittleInfoBean2> subtitle = detailBean.data.subtitle;
            if (subtitle != null && subtitle.size() > 0) {
                actionPanel.setVisibility(View.GONE);
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = 2;
                } else {
                    orientation = 1;
                }
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                if (subtitleDialog != null && subtitleDialog.isShowing()) {
                    return;
                }
                subtitleEnabled = (Boolean) PrefsUtil.get(this, AppConstants.SUBTITLE_ENABLED, Boolean.TRUE);
                subtitleDialog = new SubtitleDialog(this, subtitleEnabled, movieId, movieTitle, orientation, detailBean.data.subtitle, layoutParams.height, new SubtitleDialog.SubtitleSelectListener() {
                    @Override
                    public void onSubtitleSelected(Ffr9Bean.MovieSubittleInfoBean2 sub) {
                        if (sub != null) {
                            getSubtitleLines(NvijActivity.this).clear();
                            if (TextUtils.equals(sub.lang, StringDecoder.getInstance().decode(892))) {
                                subtitleEnabled = false;
                                subtitleText.setText("");
                                subtitleText.setVisibility(View.GONE);
                                subtitleButton.setMyImageDrawable(3);
                            } else {
                                subtitleLang = sub.l_short;
                                subtitleEnabled = true;
                                applySubtitle(NvijActivity.this, sub, false);
                                subtitleText.setVisibility(View.VISIBLE);
                                subtitleButton.setMyImageDrawable(234);
                            }
                            PrefsUtil.put(getAppContext(NvijActivity.this), AppConstants.SUBTITLE_ENABLED, subtitleEnabled);
                            setSubtitleReady(NvijActivity.this, false);
                            subtitleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSubtitleToggled(boolean enabled) {
                        subtitleEnabled = enabled;
                        PrefsUtil.put(getAppContext(NvijActivity.this), AppConstants.SUBTITLE_ENABLED, subtitleEnabled);
                        if (enabled) {
                            subtitleButton.setMyImageDrawable(234);
                            subtitleText.setVisibility(View.VISIBLE);
                            StatsReporter.reportSixFieldEvent(6, getMovieId(NvijActivity.this), movieTitle, "", "", 1);
                        } else {
                            subtitleButton.setMyImageDrawable(3);
                            subtitleText.setVisibility(View.GONE);
                            StatsReporter.reportSixFieldEvent(5, getMovieId(NvijActivity.this), movieTitle, "", "", 1);
                        }
                    }

                    @Override
                    public void onCancel() {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            hideSystemUi();
                        }
                    }
                }, 1);
                subtitleDialog.show();
                long position = player != null && lastCheckTime != 0L ? player.getCurrentPosition() + subtitleOffset : 0L;
                subtitleDialog.setSubtitleLines(subtitleLines, position);
                subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            hideSystemUi();
                        }
                    }
                });
                subtitleDialog.setOnPlayClickListener(new LyricsView.OnPlayClickListener() {
                    @Override
                    public void onPause() {
                        if (getPlayer(NvijActivity.this) != null) {
                            pausePlayback();
                        }
                    }

                    @Override
                    public boolean onPlayClick(long startTime) {
                        if (getPlayer(NvijActivity.this) != null) {
                            if (startTime != -100L) {
                                setSubtitleOffset(NvijActivity.this, startTime - getPlayer(NvijActivity.this).getExoPlayer().getContentPosition());
                                getSubtitleManager(NvijActivity.this).v(getSubtitleOffset(NvijActivity.this));
                                if (getSubtitleOffset(NvijActivity.this) > 0L) {
                                    ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(435), TextFormatter.format("", Math.abs(getSubtitleOffset(NvijActivity.this) / 1000d)) + ""));
                                } else {
                                    ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(326), TextFormatter.format("", Math.abs(getSubtitleOffset(NvijActivity.this) / 1000d)) + ""));
                                }
                            }
                            if (!isCastPlaying()) {
                                if (getSourceType(NvijActivity.this) != 1) {
                                    resumePlayback();
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
                subtitleDialog.setOffsetMinusListener(button -> {
                    subtitleOffset = subtitleOffset - 500L;
                    subtitleManager.v(subtitleOffset);
                    long r = subtitleOffset - PrefsHelper.getLong(getApplicationContext(), videoUrl + StringDecoder.lookup("", ""), 0L);
                    double result = Math.abs(r / 1000d);
                    String label = TextFormatter.format("", result) + "";
                    if (r > 0L) {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(405), label));
                    } else {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(572), label));
                    }
                });
                subtitleDialog.setOffsetPlusListener(button -> {
                    subtitleOffset = subtitleOffset + 500L;
                    subtitleManager.v(subtitleOffset);
                    long r = subtitleOffset - PrefsHelper.getLong(getApplicationContext(), videoUrl + StringDecoder.lookup("", ""), 0L);
                    double result = Math.abs(r / 1000d);
                    String label = TextFormatter.format("", result) + "";
                    if (r > 0L) {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(650), label));
                    } else {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(456), label));
                    }
                });
                subtitleDialog.setOffsetResetListener(button -> {
                    subtitleOffset = PrefsHelper.getLong(getApplicationContext(), videoUrl + StringDecoder.lookup("", ""), 0L);
                    subtitleManager.v(subtitleOffset);
                    PrefsHelper.putLong(getApplicationContext(), videoUrl, 0L);
                    ToastUtils.show(StringDecoder.getInstance().decode(620));
                });
                subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int from;
                        if (getPlayMode(NvijActivity.this) == 5) {
                            from = 4;
                        } else if (getPlayMode(NvijActivity.this) == 1) {
                            if (getEntryType(NvijActivity.this) == 7 || getEntryType(NvijActivity.this) == 8) {
                                from = 6;
                            } else {
                                from = 5;
                            }
                        } else {
                            from = 3;
                        }
                        if (hasSubtitle(NvijActivity.this)) {
                            long r = getSubtitleOffset(NvijActivity.this) - PrefsHelper.getLong(getApplicationContext(), getVideoKey(NvijActivity.this) + StringDecoder.lookup("", ""), 0L);
                            double result = Math.abs(r / 1000d);
                            String label = TextFormatter.format("", result);
                            if (r == 0L) {
                                StatsReporter.reportSevenFieldEvent(movieTitle, 1, NvijActivity.getMovieId(NvijActivity.this), label, "3", from + "", subtitleLang);
                            } else if (r > 0L) {
                                StatsReporter.reportSevenFieldEvent(movieTitle, 1, NvijActivity.getMovieId(NvijActivity.this), label, "1", from + "", subtitleLang);
                            } else {
                                StatsReporter.reportSevenFieldEvent(movieTitle, 1, NvijActivity.getMovieId(NvijActivity.this), label, "2", from + "", subtitleLang);
                            }
                            PrefsHelper.putLong(getApplicationContext(), getVideoKey(NvijActivity.this), r);
                        }
                    }
                });
                subtitleDialog.setFooterClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from;
                        if (getPlayMode(NvijActivity.this) == 5) {
                            from = 4;
                        } else if (getPlayMode(NvijActivity.this) == 1) {
                            if (getEntryType(NvijActivity.this) == 7 || getEntryType(NvijActivity.this) == 8) {
                                from = 6;
                            } else {
                                from = 5;
                            }
                        } else {
                            from = 3;
                        }
                        UIHelper.openSubtitleRequest(getAppContext(NvijActivity.this), movieTitle, getMovieId(NvijActivity.this), from, subtitleLang);
                        subtitleDialog.dismiss();
                    }
                });
                return;
            }
        }
        loadSubtitles(true);
    }

    static int getSourceFrom(NvijActivity activity) {
        return activity.sourceFrom;
    }

    static void setLoadMode(NvijActivity activity, int mode) {
        activity.loadMode = mode;
    }

    static void updatePlayerState(NvijActivity activity) {
        activity.updatePlayerState();
    }
}
