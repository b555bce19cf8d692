package views;

import com.pelnotra.youngtunes.localplayer.LocalMusic;

import java.util.List;

/** The screen that mvp.presenters.LocalMusicPresenter fills with local songs. */
public interface LocalMusicView extends MvpView {

    void showLocalMusic(List<LocalMusic> list);
}
