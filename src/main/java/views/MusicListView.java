package views;

import com.pelnotra.youngtunes.localplayer.LocalMusic;

import java.util.List;

/** The screen that mvp.presenters.MusicListPresenter fills with the local songs. */
public interface MusicListView extends MvpView {

    void showAllMusic(List<LocalMusic> musics);
}
