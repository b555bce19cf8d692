package views;

import com.pelnotra.youngtunes.data.bean.DownloadGroupBean;

import java.util.List;

/** The screen that mvp.presenters.DownloadedSongsPresenter fills with the downloads, grouped by kind. */
public interface DownloadedSongsView extends MvpView {

    void onDataLoaded(List<DownloadGroupBean> groups);

    void expandAllGroups();
}
