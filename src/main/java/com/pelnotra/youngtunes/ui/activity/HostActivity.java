package com.pelnotra.youngtunes.ui.activity;

import com.pelnotra.youngtunes.ui.fragment.SelectableListFragment;

/**
 * Host page opened by MyMusicFragment and SongListFragment: the edit page of the user's saved songs
 * (MyMusicFragment.EXTRA_POSITION 0) or videos (1), SelectableListFragment, where they are picked to share
 * or delete. Its broadcast action asks open premium dialogs to close.
 */
public class HostActivity extends TitlePageActivity {
    public static final String closeDialogAction = "com.pelnotra.youngtunes.action.CLOSE_DIALOG";

    @Override
    protected String pageClassName() {
        return SelectableListFragment.class.getName();
    }
}
