/*
 * A dialog of actions for one local music folder. Its title is the folder's name. "Play" hands the
 * folder's song list and the list position to UIHelper.playLocalMusicList. "Add" opens a
 * PlaylistDialog for the same songs. Either action then closes this dialog.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ItemBean;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.util.UIHelper;

/**
 * The options of a music folder (FolderPresenter): play its songs, or add them to a playlist.
 */
public class FolderOptionsDialog extends BaseDialog {

    private final Activity activity;
    private final Folder folder;
    private final int position;
    /**
     * This is set only by the four-argument constructor, and the code here never reads it.
     */
    private ItemBean sourceBean;

    public FolderOptionsDialog(ItemBean bean, Activity activity, Folder folder, int position) {
        this(activity, folder, position);
        this.sourceBean = bean;
    }

    /**
     * folder must be non-null, because onCreate reads its name and its song list.
     */
    public FolderOptionsDialog(Activity activity, Folder folder, int position) {
        super(activity);
        this.activity = activity;
        this.folder = folder;
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_folder_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.folder_options_title);
        title.setText(folder.getName());
        findViewById(R.id.folder_options_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song list is read when the button is clicked, not when the dialog is built,
                // so it reflects the folder's list at that moment.
                UIHelper.playLocalMusicList(activity, folder.getMusicList(), 0, position, 0);
                dismiss();
            }
        });
        findViewById(R.id.folder_options_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist dialog is shown before this one is dismissed. Both are created from
                // the same activity.
                new PlaylistDialog(activity, folder.getMusicList()).show();
                dismiss();
            }
        });
    }
}
