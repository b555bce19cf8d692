/*
 * Declares the music side's local-store operations as one flat interface, grouped by subject:
 * device music and its playlists, files and downloads, songs, genres and their song references,
 * search results, favourites, history, messages and pushes, red dots, and search history. Every
 * method except getBeans returns an RxJava 1 Observable, so callers get results by subscribing and
 * choose the threads themselves. Many writes declare a list or a Boolean as their emission rather
 * than the single written item; what that list holds is fixed by the implementation, not by this
 * contract.
 */
package com.pelnotra.youngtunes.data;

import android.content.Context;
import com.pelnotra.youngtunes.data.bean.StreamBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.ChannelPlaylistBean;
import com.pelnotra.youngtunes.data.bean.CategoryVideoBean;
import com.pelnotra.youngtunes.data.bean.FileGroupBean;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.data.bean.RedPointBean;
import com.pelnotra.youngtunes.data.bean.HistoryRecord;
import com.pelnotra.youngtunes.data.bean.FavoriteInfoBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistUrlBean;
import com.pelnotra.youngtunes.data.bean.SearchMovieBean;
import com.pelnotra.youngtunes.data.bean.SearchHistory;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.SongCollection;
import com.pelnotra.youngtunes.data.bean.PushBean;
import com.pelnotra.youngtunes.data.bean.VideoListBean;
import com.pelnotra.youngtunes.data.bean.FavoriteSummaryBean;
import com.pelnotra.youngtunes.data.dbtable.YtbFavVideo;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.Music;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;

/**
 * The music side's local store (playlists, songs, favourites, downloads, local music, messages, red
 * dots, search history): what {@link DataManager} offers and {@link LiteOrmDataSource} does over
 * LiteOrm and greenDAO.
 */
public interface AppContract {

    /**
     * The synchronous counterpart of loadBeans: it hands the list back on the calling thread
     * instead of through an Observable, so a main-thread caller waits for however long the
     * implementation takes.
     */
    List<Playlist> getBeans();

    Observable<List<Playlist>> loadBeans();

    Observable<List<LocalMusic>> insertMissingMusics(List<LocalMusic> list);

    /**
     * Takes the same (type, context) pair as loadLocalMusic, with the Context last, unlike the
     * file methods further down that take the Context first.
     */
    Observable<List<LocalMusic>> scanLocalMusic(int type, Context context);

    Observable<List<LocalMusic>> loadLocalMusic(int type, Context context);

    /**
     * Local music ids are long here but int in renameLocalMusic, so a caller holding a long id
     * must narrow it to rename, which loses values outside the int range.
     */
    Observable<List<LocalMusic>> deleteLocalMusic(long id);

    Observable<List<LocalMusic>> renameLocalMusic(int id, String name);

    Observable<List<LocalMusic>> getLocalMusicList();

    Observable<List<LocalPlayList>> deleteLocalPlaylist(long id);

    Observable<List<LocalPlayList>> createLocalPlaylist(String name, List<LocalMusic> list);

    /**
     * Removal emits only a Boolean, while addMusicsToPlaylist emits playlists, so a caller that
     * needs the new contents must ask getPlaylistMusics again.
     */
    Observable<Boolean> removeMusicsFromPlaylist(long playlistId, List<LocalMusic> list);

    Observable<LocalPlayList> getDefaultPlaylist();

    Observable<List<LocalPlayList>> getFolderPlaylists();

    Observable<List<LocalMusic>> getPlaylistMusics(long playlistId);

    /**
     * Takes a Folder, the type that scanFolders emits, and emits a single LocalPlayList.
     */
    Observable<LocalPlayList> savePlaylistForFolder(Folder folder);

    Observable<List<LocalPlayList>> addMusicsToPlaylist(long playlistId, List<LocalMusic> list);

    Observable<List<Folder>> scanFolders(Context context);

    Observable<List<LocalPlayList>> renamePlaylist(long id, String name);

    /**
     * The path comes before the Context here, the reverse of most other file methods in this
     * interface.
     */
    Observable<List<Music>> getMusicFilesWithCover(String path, Context context);

    Observable<List<FileGroupBean>> groupFilesByType(Context context, List<File> list);

    Observable<List<DownloadBean>> removeMissingDownloads(Context context);

    Observable<List<FileGroupBean>> groupFilesWithVideo(Context context, List<File> list);

    Observable<File> getExistingFile(String path);

    Observable<List<DownloadBean>> getVideosByFolder(Context context, String folder);

    Observable<DownloadBean> importDownloadedFiles(Context context);

    Observable<List<File>> getDeviceMusicFiles(Context context);

    Observable<List<File>> listMusicFiles(Context context);

    Observable<List<File>> getMusicFilesInDownloads(List<File> list);

    Observable<Song> setSongFavorite(Song song, boolean favorite);

    Observable<Playlist> insertPlaylist(Playlist playlist);

    Observable<Playlist> deletePlaylist(Playlist playlist);

    Observable<Playlist> updatePlaylist(Playlist playlist);

    Observable<Song> insertSong(Song song);

    Observable<List<Song>> removeSongsFromNamedPlaylist(List<Song> list, String name);

    Observable<List<Song>> insertSongs(List<Song> list);

    Observable<List<Song>> removeFavoriteSongs(List<Song> list);

    /**
     * This method and the next three take or emit PlaylistEntity, while the song references are
     * PlaylistSong values handled by the *SongRef methods and getAllSongRefs.
     */
    Observable<List<PlaylistEntity>> deleteGenreAndSongRefs(PlaylistEntity playlistEntity);

    Observable<PlaylistEntity> updateGenre(PlaylistEntity playlistEntity);

    Observable<List<PlaylistEntity>> getGenres();

    Observable<PlaylistEntity> insertAndQueryGenre(PlaylistEntity playlistEntity);

    Observable<List<PlaylistSong>> getAllSongRefs();

    Observable<SongCollection> replaceSongCollection(SongCollection songCollection);

    Observable<PlaylistSong> insertSongRef(PlaylistSong playlistSong);

    Observable<PlaylistSong> deleteSongRef(PlaylistSong playlistSong);

    Observable<List<Song>> removeSongsFromAlbum(List<Song> list, String album);

    Observable<List<PlaylistSong>> insertSongRefs(List<PlaylistSong> list);

    /**
     * Search results use the nested SearchMovieBean.SearchMovieDetailBean2 type; insert, update
     * and delete take lists of it, and getSearchResults emits one.
     */
    Observable<List<SearchMovieBean.SearchMovieDetailBean2>> insertSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> list);

    Observable<List<SearchMovieBean.SearchMovieDetailBean2>> updateSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> list);

    /**
     * Takes one PlaylistUrlBean but emits a list, like both delete variants; deleteYtbPlaylistById
     * matches by a String id instead of a bean.
     */
    Observable<List<PlaylistUrlBean>> insertYtbPlaylist(PlaylistUrlBean playlistUrlBean);

    Observable<PlaylistSong> updateSongRef(PlaylistSong playlistSong);

    Observable<List<SearchMovieBean.SearchMovieDetailBean2>> getSearchResults();

    Observable<List<PlaylistUrlBean>> deleteYtbPlaylist(PlaylistUrlBean playlistUrlBean);

    Observable<List<PlaylistUrlBean>> deleteYtbPlaylistById(String id);

    Observable<List<PlaylistUrlBean>> deleteAllYtbPlaylists();

    Observable<List<PlaylistUrlBean>> getYtbPlaylists();

    Observable<List<SearchMovieBean.SearchMovieDetailBean2>> deleteSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> list);

    Observable<DownloadBean> updateDownload(DownloadBean download);

    Observable<DownloadBean> insertDownload(DownloadBean download);

    /**
     * Download ids come out as Long values, while getDownloadByYoutubeId looks a download up by a
     * String id.
     */
    Observable<List<Long>> getDownloadIds();

    /**
     * Shares the (url, path) signature of downloadImage, and both emit a File, so the compiler
     * cannot catch swapped arguments.
     */
    Observable<File> downloadFileByUrl(String url, String path);

    Observable<File> downloadImage(String url, String path);

    Observable<DownloadBean> getDownloadByYoutubeId(String youtubeId);

    /**
     * Both deletes report only a Boolean, unlike most writes here, which emit the affected beans.
     */
    Observable<Boolean> deleteAllDownloads();

    Observable<Boolean> deleteDownload(DownloadBean download);

    Observable<List<ChannelPlaylistBean>> insertFavChannel(ChannelPlaylistBean channelPlaylistBean);

    Observable<List<ChannelPlaylistBean>> deleteFavChannel(ChannelPlaylistBean channelPlaylistBean);

    Observable<List<ChannelPlaylistBean>> deleteAllFavChannels();

    Observable<List<ChannelPlaylistBean>> getFavChannels();

    Observable<DownloadBean> syncDownloadStatus(Context context, DownloadBean download);

    Observable<FavoriteInfoBean> buildFavPlaylistSummary();

    Observable<List<YtbFavVideo>> getFavVideos();

    /**
     * Favourite videos can be added from two list beans: VideoListBean.DataBean here and
     * CategoryVideoBean.DataBean in addFavVideoFromCsf. Both emit a YtbFavVideo, and
     * deleteFavVideo removes one by its long id.
     */
    Observable<YtbFavVideo> addFavVideo(VideoListBean.DataBean dataBean);

    Observable<List<YtbFavVideo>> deleteFavVideo(long id);

    Observable<List<YtbFavVideo>> getAllFavVideos();

    /**
     * The red-dot queries (this one, hasActiveRedPoint and getRedPointState) all emit a Boolean,
     * while saveRedPoint emits the bean it was given.
     */
    Observable<Boolean> hasPointByName(RedPointBean redPointBean, boolean checked);

    Observable<YtbFavVideo> addFavVideoFromCsf(CategoryVideoBean.DataBean dataBean);

    Observable<YtbFavVideo> getFavVideoByYoutubeId(String youtubeId);

    Observable<FavoriteSummaryBean> buildFavoriteSummary();

    Observable<RedPointBean> saveRedPoint(RedPointBean redPointBean);

    Observable<List<HistoryRecord>> getHistoryRecords();

    Observable<List<PushBean.DataBean>> getSortedPushBeans();

    Observable<Boolean> deleteFavVideoRedPoint(boolean checked, boolean notify);

    Observable<HistoryRecord> insertHistoryRecord(HistoryRecord historyRecord);

    Observable<Boolean> hasHistoryRecord(HistoryRecord historyRecord);

    Observable<List<MessageBean.DataBean>> getSortedDataBeans();

    Observable<HistoryRecord> deleteHistoryRecord(HistoryRecord historyRecord);

    Observable<HistoryRecord> updateHistoryRecord(HistoryRecord historyRecord);

    /**
     * MessageBean.DataBean values are inserted, saved, marked and deleted in bulk through lists,
     * while deleteDataBean and markDataBeanRead work on one bean; markDataBeansUnread takes no
     * argument.
     */
    Observable<List<MessageBean.DataBean>> insertDataBeansSorted(List<MessageBean.DataBean> list);

    Observable<List<MessageBean.DataBean>> deleteDataBeans(List<MessageBean.DataBean> list);

    Observable<MessageBean.DataBean> deleteDataBean(MessageBean.DataBean dataBean);

    Observable<List<MessageBean.DataBean>> saveDataBeans(List<MessageBean.DataBean> list);

    /**
     * Removes PushBean.DataBean values, the same type that getSortedPushBeans emits; the list form
     * is deleteV3asBeans.
     */
    Observable<PushBean.DataBean> deleteV3asBean(PushBean.DataBean dataBean);

    Observable<List<PushBean.DataBean>> deleteV3asBeans(List<PushBean.DataBean> list);

    Observable<List<MessageBean.DataBean>> markCommentsRead(List<MessageBean.DataBean> list);

    Observable<List<MessageBean.DataBean>> markDataBeansRead(List<MessageBean.DataBean> list);

    Observable<List<MessageBean.DataBean>> markDataBeansUnread();

    Observable<MessageBean.DataBean> markDataBeanRead(MessageBean.DataBean dataBean);

    /**
     * Search history is written from a plain keyword String but removed by SearchHistory bean, or
     * all at once by deleteAllSearchHistory.
     */
    Observable<List<SearchHistory>> insertSearchHistory(String keyword);

    Observable<List<SearchHistory>> getSortedSearchHistory();

    Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory searchHistory);

    Observable<Boolean> deleteAllSearchHistory();

    Observable<Boolean> hasActiveRedPoint(boolean checked);

    /**
     * Builds a SongCollection from a name and a Context; updateSongCollection takes an extra int
     * type between them.
     */
    Observable<SongCollection> buildSongCollection(String name, Context context);

    Observable<SongCollection> updateSongCollection(String name, int type, Context context);

    Observable<Boolean> getRedPointState(RedPointBean bean);

    Observable<List<LocalPlayList>> createPlaylistByName(String name);

    Observable<Playlist> setPlaylistFavorite(Playlist playlist, boolean isFavorite);
}
