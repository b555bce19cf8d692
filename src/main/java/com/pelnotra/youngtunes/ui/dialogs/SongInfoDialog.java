/*
 * Shows details for one audio file given by path: title, artist, album, size, duration and path.
 * onCreate first searches the scanned track list for an entry with the same path; on a match it
 * fills every field from that entry and returns early. Otherwise it prepares a MediaPlayer on the
 * file to read its duration, fills album, size and path from the file helpers, and calls the empty
 * hook onDetailsReady. show stretches the window to full screen width with a custom animation.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class SongInfoDialog extends BaseDialog {

    TextView artistView;
    TextView titleView;
    TextView durationView;
    TextView sizeView;
    TextView pathView;

	   TextView albumView;
	/**
	 * Serves both as the key for matching scanned tracks and as the MediaPlayer data source.
	 */
	private String filePath;

	public SongInfoDialog(Context context, String filePath) {
		super(context, R.style.NoBackGroundDialog);
		this.filePath = filePath;
	}

    @Override
    public int getLayoutId() {
        return R.layout.lessdatabasebld;
    }

	public void onCloseClick(View v) {
		switch (v.getId()) {
			case R.id.sa_ahx0:
				dismiss();
				break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		 artistView = findViewById (R.id.rv_aDB7);
		 titleView = findViewById (R.id.rl_aFB1);
		 durationView = findViewById (R.id.iv_aLk4);
		sizeView = findViewById (R.id.ll_aNK2);
		pathView = findViewById (R.id.btn_apu9);
		albumView = findViewById (R.id.rv_aHt6);




		findViewById (R.id.sa_ahx0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });

		File file = new File(filePath);
		MediaPlayer mp = new MediaPlayer();




		// An exception from the scan lookup or from MediaPlayer is only printed; the duration then
		// stays unset while the album, size and path lines below still run.
		try {
			ArrayList<FileUtils.TrackInfo> scannedFiles = FileUtils.getScannedTracks(hostContext);
			if (null!= scannedFiles&&scannedFiles.size()>0) {
				int size = scannedFiles.size();
				for (int i = 0; i <size ; i++) {
					FileUtils.TrackInfo  trackInfo = scannedFiles.get(i);
					// Exact string comparison, so the same file written as a different path string
					// falls through to MediaPlayer.
					if (TextUtils.equals(trackInfo.getPath(),filePath)) {
						titleView.setText(trackInfo.getTitle());
						artistView.setText(trackInfo.getArtist());
						albumView.setText(trackInfo.getAlbum());
						sizeView.setText(trackInfo.getSize());
						  // Integer division by 1000 before formatting, e.g. 215500 becomes 215.
						  durationView.setText(TimeFormatter.format(trackInfo.getDuration() /1000));
						pathView.setText(filePath);
						// Leaving onCreate here means onDetailsReady is not called on the matched
						// path.
						return;
					}
				}
			}
			mp.setDataSource(filePath);

			// prepare runs synchronously on the calling thread, so getDuration is valid right
			// after it.
			mp.prepare();    //准备
			double sec = mp.getDuration();     //得到总时长，以毫秒为单位
			mp.release();
			// Dividing milliseconds and then casting truncates, e.g. 183999.0 / 1000 = 183.999
			// becomes 183 seconds.
			durationView.setText(TimeFormatter.format((long) (sec / 1000)));



		}catch(Exception e){
			e.printStackTrace();
		}




		//专辑名
		String albumName = FileUtils.getAlbumName(filePath);

		// Reached only when no scanned track matched, including after a caught exception.
		albumView.setText(albumName);
		sizeView.setText(FileHelper.formatFileSize(file));
		pathView.setText(filePath);

		onDetailsReady();
	}

	/**
	 * Empty hook called at the end of the fallback path in onCreate.
	 */
	public void onDetailsReady() {
	}

	@Override
	public void show() {

		Activity activity = (Activity) hostContext;
		if (activity.isFinishing()) {
			return;
		}

		super.show();
		Window window = getWindow();
		window.setWindowAnimations(R.style.mypopwindow_anim_style);
		WindowManager.LayoutParams params = window.getAttributes();
		// Sets full screen width and leaves height as it is, unlike the other dialogs, which set
		// WRAP_CONTENT.
		params.width = DeviceInfo2.getScreenWidth(hostContext);
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);


	}
}
