package views;

import java.io.File;
import java.util.List;

/** The screen that mvp.presenters.FileListPresenter fills with the device's music files. */
public interface FileListView {

    void onRefresh();

    void onEmpty();

    void onMessage(String message);

    void onFilesAdded(List<File> files);

    void onFilesScanned(List<File> files);
}
