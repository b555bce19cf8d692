package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsUtil;

/**
 * The player's media mode (the player's video button opens it when the item has no video to
 * switch to): audio only (0) or video (1), kept under KEY_MEDIA_MODE, which the player screens read.
 */
public class MediaModeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_mode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioGroup modes = findViewById(R.id.media_mode_group);
        int mode = (Integer) PrefsUtil.get(this, AppConstants.KEY_MEDIA_MODE, 1);
        modes.check(mode == 0 ? R.id.media_mode_audio : R.id.media_mode_video);
        modes.setOnCheckedChangeListener((group, checkedId) -> {
            PrefsUtil.put(this, AppConstants.KEY_MEDIA_MODE, checkedId == R.id.media_mode_audio ? 0 : 1);
            finish();
        });
    }
}
