package views;

import com.pelnotra.youngtunes.localplayer.Folder;

import java.util.List;

/** The screen that mvp.presenters.FolderPresenter fills with the music folders. */
public interface FolderView extends MvpView {

    void showFolders(List<Folder> folders);
}
