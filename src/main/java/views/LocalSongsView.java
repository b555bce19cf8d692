package views;

import com.pelnotra.youngtunes.localplayer.LocalMusic;

import java.util.List;

/** The screen that mvp.presenters.PlaylistPresenter fills with a playlist's local songs. */
public interface LocalSongsView extends MvpView {

    void showMusicList(List<LocalMusic> musics);

    void showMessage(String message);
}
