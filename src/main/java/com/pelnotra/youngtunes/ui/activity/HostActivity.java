package com.pelnotra.youngtunes.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Host page opened by MyMusicFragment; its broadcast action asks open premium dialogs to close.
 */
public class HostActivity extends AppCompatActivity {
    public static final String closeDialogAction = "com.pelnotra.youngtunes.action.CLOSE_DIALOG";
}
