package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.fragment.FolderMusicFragment;

/**
 * The songs of one music folder (opened from LocalMusicFragment's folder view): the folder's name
 * over its song list (FolderMusicFragment, given the folder's path and song count).
 */
public class FolderSongsActivity extends BaseActivity {

    public static final String EXTRA_FOLDER_NAME = "folder_songs_name";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder_songs;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.folder_songs_title);
        title.setText(getIntent().getStringExtra(EXTRA_FOLDER_NAME));
        findViewById(R.id.folder_songs_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            FolderMusicFragment fragment = new FolderMusicFragment();
            fragment.setArguments(getIntent().getExtras());
            loadFragment(fragment, R.id.folder_songs_container);
        }
    }
}
