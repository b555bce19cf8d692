package com.pelnotra.youngtunes.ui.activity;

import android.view.View;

import com.pelnotra.youngtunes.base.BaseActivity;

/**
 * A screen other than the video player that hosts the comment list and its popups: the popups
 * open above its {@link #anchorView2}, a sign-in asked for by a comment action goes through
 * {@link #showCommentPopup}, and the list's actions are counted by {@link #recordAction}.
 */
public abstract class SecondaryHostActivity extends BaseActivity {

    /** The view the comment popups open above. */
    public View anchorView2;

    /** Which comment action waits for a sign-in: 1 a reply in the list, 2 a comment in a thread, 3 a reply in a thread. */
    public int commentPosition;

    /** Loads the comment detail shown by the screen again (the list asked for more). */
    public abstract void refreshDetailFragment();

    /** Records a comment action (its number) for the screen's statistics. */
    public abstract void recordAction(int action);

    /** Asks the user to sign in before the comment action {@code source} goes on ({@code position}: the row, or -1). */
    public abstract void showCommentPopup(String source, int position);
}
