// Stand-in for com.avery.subtitle.SubtitleEngine (library not served): loads a subtitle file and follows the player.
package com.avery.subtitle;

import androidx.annotation.Nullable;

import com.avery.subtitle.model.Subtitle;

import java.util.List;

public interface SubtitleEngine {

    void setSubtitlePath(String path);

    void start();

    void destroy();

    void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener);

    void setOnSubtitleChangeListener(OnSubtitleChangeListener listener);

    interface OnSubtitlePreparedListener {
        void onSubtitlePrepared(@Nullable List<Subtitle> subtitles);
    }

    interface OnSubtitleChangeListener {
        void onSubtitleChanged(@Nullable Subtitle subtitle);
    }
}
