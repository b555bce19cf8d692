package com.pelnotra.youngtunes.ui.activity;

/**
 * {@link YoutubeWebActivity} under the name the music home's quick actions use: its
 * startWithTitleAndSubtitle opens the YouTube web page.
 */
public class ShortcutActivity extends YoutubeWebActivity {
}
