/*
 * Process-wide singleton behind AppContract that forwards nearly every call to one
 * LiteOrmDataSource and returns that source's RxJava 1 Observable unchanged. It adds no threading,
 * retry or error handling of its own to those calls. The one stateful path is playlist loading:
 * loadBeans copies each emitted list into an in-memory list so getBeans can answer at once without
 * a query. A few extra methods adapt data-source results for presenters: a Boolean wrapper over
 * addMusicsToPlaylist, and setFavorite, which turns the current radio station's update into a
 * FavoriteResultBean.
 */
package com.pelnotra.youngtunes.data;

import android.content.Context;

import com.pelnotra.youngtunes.base.App;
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
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.dbtable.YtbFavVideo;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class DataManager implements AppContract {

    /**
     * Every database and file operation below goes through this one source, created once with the
     * singleton.
     */
    private LiteOrmDataSource dataSource;

    /**
     * The same list object for the life of the singleton; loads replace its contents, never the
     * reference.
     */
    private List<Playlist> beans;

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile DataManager instance = null;

    /**
     * Runs once, inside getInstance's lock; it builds the data source from the application
     * instance and the shared database manager.
     */
    private DataManager() {
        beans = new ArrayList<>();
        dataSource = new LiteOrmDataSource(App.getInstance(), DbManager.getInstance());
    }

    /**
     * The outer check avoids locking after the first call; the inner one stops two threads that
     * both saw null from each building a DataManager.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /** Returns the cached playlists, or an empty list when there is no cache. */
    @Override
    public List<Playlist> getBeans() {
        // Returns the live cached list, so it is empty until a loadBeans subscription emits, and a
        // caller holding it sees later loads' contents.
        List<Playlist> beans = this.beans;
        return beans == null ? new ArrayList<>(0) : beans;
    }

    @Override
    public Observable<List<Playlist>> loadBeans() {
        // doOnNext runs the update before the list reaches the downstream subscriber, so by the
        // time a subscriber gets it, getBeans already returns the same contents; nothing is cached
        // unless someone subscribes.
        return dataSource.loadBeans()
                .doOnNext(new BeansUpdateAction()
                );
    }

    /** Replaces the cached playlists with the freshly loaded ones. */
    class BeansUpdateAction implements Action1<List<Playlist>> {
        BeansUpdateAction() {
        }

        @Override 
        public void call(List<Playlist> list) {
            // Clearing and refilling keeps the list object stable for holders of getBeans' result;
            // an empty emission leaves the cache empty, and a null list makes addAll throw, which
            // Rx turns into onError.
            beans.clear();
            beans.addAll(list);
        }
    }

    @Override 
    public Observable<List<LocalMusic>> insertMissingMusics(List<LocalMusic> list) {
        // The local-music group: each forwards its arguments as given and returns the source's
        // Observable, so subscribers see the source's own emissions and errors.
        return this.dataSource.insertMissingMusics(list);
    }

    @Override 
    public Observable<List<LocalMusic>> scanLocalMusic(int type, Context context) {
        return this.dataSource.scanLocalMusic(type, context);
    }

    @Override 
    public Observable<List<LocalMusic>> loadLocalMusic(int type, Context context) {
        return this.dataSource.loadLocalMusic(type, context);
    }

    @Override 
    public Observable<List<LocalMusic>> deleteLocalMusic(long id) {
        return this.dataSource.deleteLocalMusic(id);
    }

    @Override 
    public Observable<List<LocalMusic>> renameLocalMusic(int id, String name) {
        return this.dataSource.renameLocalMusic(id, name);
    }

    @Override 
    public Observable<List<LocalMusic>> getLocalMusicList() {
        return this.dataSource.getLocalMusicList();
    }

    @Override 
    public Observable<List<LocalPlayList>> deleteLocalPlaylist(long id) {
        // The local playlist group works by playlist id; what happens for an unknown id is decided
        // in the data source, not here.
        return this.dataSource.deleteLocalPlaylist(id);
    }

    @Override 
    public Observable<List<LocalPlayList>> createLocalPlaylist(String name, List<LocalMusic> list) {
        return this.dataSource.createLocalPlaylist(name, list);
    }

    @Override 
    public Observable<Boolean> removeMusicsFromPlaylist(long playlistId, List<LocalMusic> list) {
        return this.dataSource.removeMusicsFromPlaylist(playlistId, list);
    }

    @Override 
    public Observable<LocalPlayList> getDefaultPlaylist() {
        return this.dataSource.getDefaultPlaylist();
    }

    @Override 
    public Observable<List<LocalPlayList>> getFolderPlaylists() {
        return this.dataSource.getFolderPlaylists();
    }

    @Override 
    public Observable<List<LocalMusic>> getPlaylistMusics(long playlistId) {
        return this.dataSource.getPlaylistMusics(playlistId);
    }

    /** Call form of getPlaylistMusics (PlaylistPresenter). */
    public Observable<List<LocalMusic>> getPlaylistMusic(long playlistId) {
        // Returns exactly the Observable from getPlaylistMusics for that id.
        return getPlaylistMusics(playlistId);
    }

    /** Call form of addMusicsToPlaylist that only tells that the songs were added (PlaylistPresenter). */
    public Observable<Boolean> addMusicToPlaylist(long playlistId, List<LocalMusic> list) {
        // Every emission, whatever playlists it lists, becomes TRUE; an error from the data source
        // passes through unchanged, so FALSE is never emitted.
        return addMusicsToPlaylist(playlistId, list).map(playlists -> Boolean.TRUE);
    }

    @Override 
    public Observable<LocalPlayList> savePlaylistForFolder(Folder folder) {
        return this.dataSource.savePlaylistForFolder(folder);
    }

    @Override 
    public Observable<List<LocalPlayList>> addMusicsToPlaylist(long playlistId, List<LocalMusic> list) {
        return this.dataSource.addMusicsToPlaylist(playlistId, list);
    }

    @Override 
    public Observable<List<Folder>> scanFolders(Context context) {
        // The folder and file group passes the Context and File lists straight on; the scanning
        // and grouping happen in the data source.
        return this.dataSource.scanFolders(context);
    }

    @Override 
    public Observable<List<LocalPlayList>> renamePlaylist(long id, String name) {
        return this.dataSource.renamePlaylist(id, name);
    }

    @Override 
    public Observable<List<Music>> getMusicFilesWithCover(String path, Context context) {
        return this.dataSource.getMusicFilesWithCover(path, context);
    }

    @Override 
    public Observable<List<FileGroupBean>> groupFilesByType(Context context, List<File> list) {
        return this.dataSource.groupFilesByType(context, list);
    }

    @Override 
    public Observable<List<DownloadBean>> removeMissingDownloads(Context context) {
        // Reconciling stored downloads against files on the device is done in the data source;
        // this returns its result list as is.
        return this.dataSource.removeMissingDownloads(context);
    }

    @Override 
    public Observable<List<FileGroupBean>> groupFilesWithVideo(Context context, List<File> list) {
        return this.dataSource.groupFilesWithVideo(context, list);
    }

    @Override 
    public Observable<File> getExistingFile(String path) {
        return this.dataSource.getExistingFile(path);
    }

    @Override 
    public Observable<List<DownloadBean>> getVideosByFolder(Context context, String folder) {
        return this.dataSource.getVideosByFolder(context, folder);
    }

    @Override 
    public Observable<DownloadBean> importDownloadedFiles(Context context) {
        return this.dataSource.importDownloadedFiles(context);
    }

    @Override 
    public Observable<List<File>> getDeviceMusicFiles(Context context) {
        return this.dataSource.getDeviceMusicFiles(context);
    }

    @Override 
    public Observable<List<File>> listMusicFiles(Context context) {
        return this.dataSource.listMusicFiles(context);
    }

    @Override 
    public Observable<List<File>> getMusicFilesInDownloads(List<File> list) {
        return this.dataSource.getMusicFilesInDownloads(list);
    }

    @Override 
    public Observable<Song> setSongFavorite(Song song, boolean favorite) {
        // The song and playlist group: the favourite flag, playlist and song objects go through
        // unchanged, and the emitted object is whatever the data source returns.
        return this.dataSource.setSongFavorite(song, favorite);
    }

    @Override 
    public Observable<Playlist> insertPlaylist(Playlist playlist) {
        return this.dataSource.insertPlaylist(playlist);
    }

    @Override 
    public Observable<Playlist> deletePlaylist(Playlist playlist) {
        return this.dataSource.deletePlaylist(playlist);
    }

    @Override 
    public Observable<Playlist> updatePlaylist(Playlist playlist) {
        return this.dataSource.updatePlaylist(playlist);
    }

    @Override 
    public Observable<Song> insertSong(Song song) {
        return this.dataSource.insertSong(song);
    }

    @Override 
    public Observable<List<Song>> removeSongsFromNamedPlaylist(List<Song> list, String name) {
        return this.dataSource.removeSongsFromNamedPlaylist(list, name);
    }

    @Override 
    public Observable<List<Song>> insertSongs(List<Song> list) {
        return this.dataSource.insertSongs(list);
    }

    @Override 
    public Observable<List<Song>> removeFavoriteSongs(List<Song> list) {
        return this.dataSource.removeFavoriteSongs(list);
    }

    @Override 
    public Observable<List<PlaylistEntity>> deleteGenreAndSongRefs(PlaylistEntity playlistEntity) {
        // The PlaylistEntity and PlaylistSong group manages genres and song-to-playlist links,
        // each a one-line forward.
        return this.dataSource.deleteGenreAndSongRefs(playlistEntity);
    }

    @Override 
    public Observable<PlaylistEntity> updateGenre(PlaylistEntity playlistEntity) {
        return this.dataSource.updateGenre(playlistEntity);
    }

    @Override 
    public Observable<List<PlaylistEntity>> getGenres() {
        return this.dataSource.getGenres();
    }

    @Override 
    public Observable<PlaylistEntity> insertAndQueryGenre(PlaylistEntity playlistEntity) {
        return this.dataSource.insertAndQueryGenre(playlistEntity);
    }

    @Override 
    public Observable<List<PlaylistSong>> getAllSongRefs() {
        return this.dataSource.getAllSongRefs();
    }

    @Override 
    public Observable<SongCollection> replaceSongCollection(SongCollection songCollection) {
        return this.dataSource.replaceSongCollection(songCollection);
    }

    @Override 
    public Observable<PlaylistSong> insertSongRef(PlaylistSong playlistSong) {
        return this.dataSource.insertSongRef(playlistSong);
    }

    @Override 
    public Observable<PlaylistSong> deleteSongRef(PlaylistSong playlistSong) {
        return this.dataSource.deleteSongRef(playlistSong);
    }

    @Override 
    public Observable<List<Song>> removeSongsFromAlbum(List<Song> list, String album) {
        return this.dataSource.removeSongsFromAlbum(list, album);
    }

    @Override 
    public Observable<List<PlaylistSong>> insertSongRefs(List<PlaylistSong> list) {
        return this.dataSource.insertSongRefs(list);
    }

    @Override 
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> insertSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        // Search result rows are inserted, updated, read and deleted through the four
        // SearchMovieDetailBean2 methods in this section.
        return this.dataSource.insertSearchResults(list);
    }

    @Override 
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> updateSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        return this.dataSource.updateSearchResults(list);
    }

    @Override 
    public Observable<List<PlaylistUrlBean>> insertYtbPlaylist(PlaylistUrlBean playlistUrlBean) {
        // The saved playlist-URL group: each call emits the list the data source returns after its
        // change.
        return this.dataSource.insertYtbPlaylist(playlistUrlBean);
    }

    @Override 
    public Observable<PlaylistSong> updateSongRef(PlaylistSong playlistSong) {
        return this.dataSource.updateSongRef(playlistSong);
    }

    @Override 
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> getSearchResults() {
        return this.dataSource.getSearchResults();
    }

    public Observable<List<SearchHistory>> addSearchHistory(String text) {
        // Goes to the source's addSearchHistory, a different method from the insertSearchHistory
        // used below, although both take the raw text and emit a SearchHistory list.
        return this.dataSource.addSearchHistory(text);
    }

    @Override 
    public Observable<List<PlaylistUrlBean>> deleteYtbPlaylist(PlaylistUrlBean playlistUrlBean) {
        return this.dataSource.deleteYtbPlaylist(playlistUrlBean);
    }

    @Override 
    public Observable<List<PlaylistUrlBean>> deleteYtbPlaylistById(String id) {
        return this.dataSource.deleteYtbPlaylistById(id);
    }

    @Override 
    public Observable<List<PlaylistUrlBean>> deleteAllYtbPlaylists() {
        return this.dataSource.deleteAllYtbPlaylists();
    }

    @Override 
    public Observable<List<PlaylistUrlBean>> getYtbPlaylists() {
        return this.dataSource.getYtbPlaylists();
    }

    @Override 
    public Observable<List<SearchMovieBean.SearchMovieDetailBean2>> deleteSearchResults(List<SearchMovieBean.SearchMovieDetailBean2> list) {
        return this.dataSource.deleteSearchResults(list);
    }

    @Override 
    public Observable<DownloadBean> updateDownload(DownloadBean download) {
        // The download-record group: insert, update, id lookup, lookup by YouTube id and deletion
        // all forward to the data source.
        return this.dataSource.updateDownload(download);
    }

    @Override 
    public Observable<DownloadBean> insertDownload(DownloadBean download) {
        return this.dataSource.insertDownload(download);
    }

    @Override 
    public Observable<List<Long>> getDownloadIds() {
        return this.dataSource.getDownloadIds();
    }

    @Override 
    public Observable<File> downloadFileByUrl(String url, String path) {
        // The URL and target path are passed unchanged; the data source does the fetch and emits
        // the resulting File.
        return this.dataSource.downloadFileByUrl(url, path);
    }

    @Override 
    public Observable<File> downloadImage(String url, String path) {
        return this.dataSource.downloadImage(url, path);
    }

    @Override 
    public Observable<DownloadBean> getDownloadByYoutubeId(String youtubeId) {
        return this.dataSource.getDownloadByYoutubeId(youtubeId);
    }

    @Override 
    public Observable<Boolean> deleteAllDownloads() {
        return this.dataSource.deleteAllDownloads();
    }

    @Override 
    public Observable<Boolean> deleteDownload(DownloadBean download) {
        return this.dataSource.deleteDownload(download);
    }

    @Override 
    public Observable<List<ChannelPlaylistBean>> insertFavChannel(ChannelPlaylistBean channelPlaylistBean) {
        // The favourite-channel group: each change emits the channel list the data source returns.
        return this.dataSource.insertFavChannel(channelPlaylistBean);
    }

    @Override 
    public Observable<List<ChannelPlaylistBean>> deleteFavChannel(ChannelPlaylistBean channelPlaylistBean) {
        return this.dataSource.deleteFavChannel(channelPlaylistBean);
    }

    @Override 
    public Observable<List<ChannelPlaylistBean>> deleteAllFavChannels() {
        return this.dataSource.deleteAllFavChannels();
    }

    @Override 
    public Observable<List<ChannelPlaylistBean>> getFavChannels() {
        return this.dataSource.getFavChannels();
    }

    @Override 
    public Observable<DownloadBean> syncDownloadStatus(Context context, DownloadBean download) {
        // The Context is passed so the data source can check the device for the download's state
        // before emitting the bean.
        return this.dataSource.syncDownloadStatus(context, download);
    }

    @Override 
    public Observable<FavoriteInfoBean> buildFavPlaylistSummary() {
        // buildFavPlaylistSummary and buildFavoriteSummary call separate data-source methods and
        // emit different bean types, so they are not interchangeable.
        return this.dataSource.buildFavPlaylistSummary();
    }

    @Override 
    public Observable<List<YtbFavVideo>> getFavVideos() {
        // getFavVideos and getAllFavVideos reach different data-source methods; which rows each
        // returns is decided there.
        return this.dataSource.getFavVideos();
    }

    @Override 
    public Observable<YtbFavVideo> addFavVideo(VideoListBean.DataBean dataBean) {
        return this.dataSource.addFavVideo(dataBean);
    }

    @Override 
    public Observable<List<YtbFavVideo>> deleteFavVideo(long id) {
        return this.dataSource.deleteFavVideo(id);
    }

    @Override 
    public Observable<List<YtbFavVideo>> getAllFavVideos() {
        return this.dataSource.getAllFavVideos();
    }

    @Override 
    public Observable<Boolean> hasPointByName(RedPointBean redPointBean, boolean checked) {
        // The red-point group: hasPointByName, saveRedPoint, hasActiveRedPoint, getRedPointState
        // and deleteFavVideoRedPoint all forward their flags unchanged.
        return this.dataSource.hasPointByName(redPointBean, checked);
    }

    @Override 
    public Observable<YtbFavVideo> addFavVideoFromCsf(CategoryVideoBean.DataBean dataBean) {
        return this.dataSource.addFavVideoFromCsf(dataBean);
    }

    @Override 
    public Observable<YtbFavVideo> getFavVideoByYoutubeId(String youtubeId) {
        return this.dataSource.getFavVideoByYoutubeId(youtubeId);
    }

    @Override 
    public Observable<FavoriteSummaryBean> buildFavoriteSummary() {
        return this.dataSource.buildFavoriteSummary();
    }

    @Override 
    public Observable<RedPointBean> saveRedPoint(RedPointBean redPointBean) {
        return this.dataSource.saveRedPoint(redPointBean);
    }

    @Override 
    public Observable<List<HistoryRecord>> getHistoryRecords() {
        // The history-record group: insert, check, update and delete each take a HistoryRecord and
        // forward it as is.
        return this.dataSource.getHistoryRecords();
    }

    @Override 
    public Observable<List<PushBean.DataBean>> getSortedPushBeans() {
        return this.dataSource.getSortedPushBeans();
    }

    @Override 
    public Observable<Boolean> deleteFavVideoRedPoint(boolean checked, boolean notify) {
        return this.dataSource.deleteFavVideoRedPoint(checked, notify);
    }

    @Override 
    public Observable<HistoryRecord> insertHistoryRecord(HistoryRecord historyRecord) {
        return this.dataSource.insertHistoryRecord(historyRecord);
    }

    @Override 
    public Observable<Boolean> hasHistoryRecord(HistoryRecord historyRecord) {
        return this.dataSource.hasHistoryRecord(historyRecord);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> getSortedDataBeans() {
        // The MessageBean.DataBean group: sorting, saving, deleting and read-state changes are
        // done in the data source, and each result comes back unchanged.
        return this.dataSource.getSortedDataBeans();
    }

    @Override 
    public Observable<HistoryRecord> deleteHistoryRecord(HistoryRecord historyRecord) {
        return this.dataSource.deleteHistoryRecord(historyRecord);
    }

    @Override 
    public Observable<HistoryRecord> updateHistoryRecord(HistoryRecord historyRecord) {
        return this.dataSource.updateHistoryRecord(historyRecord);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> insertDataBeansSorted(List<MessageBean.DataBean> list) {
        return this.dataSource.insertDataBeansSorted(list);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> deleteDataBeans(List<MessageBean.DataBean> list) {
        return this.dataSource.deleteDataBeans(list);
    }

    @Override 
    public Observable<MessageBean.DataBean> deleteDataBean(MessageBean.DataBean dataBean) {
        return this.dataSource.deleteDataBean(dataBean);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> saveDataBeans(List<MessageBean.DataBean> list) {
        return this.dataSource.saveDataBeans(list);
    }

    @Override 
    public Observable<PushBean.DataBean> deleteV3asBean(PushBean.DataBean dataBean) {
        return this.dataSource.deleteV3asBean(dataBean);
    }

    @Override 
    public Observable<List<PushBean.DataBean>> deleteV3asBeans(List<PushBean.DataBean> list) {
        return this.dataSource.deleteV3asBeans(list);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> markCommentsRead(List<MessageBean.DataBean> list) {
        return this.dataSource.markCommentsRead(list);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> markDataBeansRead(List<MessageBean.DataBean> list) {
        return this.dataSource.markDataBeansRead(list);
    }

    @Override 
    public Observable<List<MessageBean.DataBean>> markDataBeansUnread() {
        // Takes no list; which rows are marked is decided by the data source.
        return this.dataSource.markDataBeansUnread();
    }

    @Override 
    public Observable<MessageBean.DataBean> markDataBeanRead(MessageBean.DataBean dataBean) {
        return this.dataSource.markDataBeanRead(dataBean);
    }

    @Override 
    public Observable<List<SearchHistory>> insertSearchHistory(String keyword) {
        return this.dataSource.insertSearchHistory(keyword);
    }

    @Override 
    public Observable<List<SearchHistory>> getSortedSearchHistory() {
        return this.dataSource.getSortedSearchHistory();
    }

    @Override 
    public Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory searchHistory) {
        return this.dataSource.deleteSearchHistory(searchHistory);
    }

    @Override 
    public Observable<Boolean> deleteAllSearchHistory() {
        return this.dataSource.deleteAllSearchHistory();
    }

    @Override 
    public Observable<Boolean> hasActiveRedPoint(boolean checked) {
        return this.dataSource.hasActiveRedPoint(checked);
    }

    @Override 
    public Observable<SongCollection> buildSongCollection(String name, Context context) {
        // The name, type and Context go straight through; building the SongCollection happens in
        // the data source.
        return this.dataSource.buildSongCollection(name, context);
    }

    @Override 
    public Observable<SongCollection> updateSongCollection(String name, int type, Context context) {
        return this.dataSource.updateSongCollection(name, type, context);
    }

    @Override 
    public Observable<Boolean> getRedPointState(RedPointBean bean) {
        return this.dataSource.getRedPointState(bean);
    }

    @Override 
    public Observable<List<LocalPlayList>> createPlaylistByName(String name) {
        return this.dataSource.createPlaylistByName(name);
    }

    @Override 
    public Observable<Playlist> setPlaylistFavorite(Playlist playlist, boolean isFavorite) {
        return this.dataSource.setPlaylistFavorite(playlist, isFavorite);
    }

    public Observable<com.pelnotra.youngtunes.data.bean.RadioBean> loadAi29(com.pelnotra.youngtunes.data.bean.RadioBean record, boolean isStream) {
        // Forwards the RadioBean and flag to the source's updateStreamRecord and emits whatever
        // that returns.
        return this.dataSource.updateStreamRecord(record, isStream);
    }

    /**
     * The station favourite of the radio screen: keeps the station that plays (RadioPlayer.currentRadio,
     * whose stream is the queue item) among the user's stations, or lets it go. These RadioBean rows are
     * what the radio page lists and the account sync uploads (NetworkUtils.getSelectedItems).
     */
    public Observable<com.pelnotra.youngtunes.data.bean.FavoriteResultBean> setFavorite(
            final com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem item, final boolean favorite) {
        // Reads the static field once into a final local, so the null check and the update use the
        // same station even if the current radio changes meanwhile.
        final com.pelnotra.youngtunes.data.bean.RadioBean station =
                com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer.currentRadio;
        if (station == null) {
            // The failure is delivered to the subscriber as onError, not thrown to the caller of
            // setFavorite.
            return Observable.error(new IllegalStateException("no station plays"));
        }
        // Each emission of the update becomes a new FavoriteResultBean; an error from the update
        // reaches the subscriber as onError, so status 200 only appears after a successful
        // emission.
        return loadAi29(station, favorite).map(kept -> {
            com.pelnotra.youngtunes.data.bean.FavoriteResultBean result = new com.pelnotra.youngtunes.data.bean.FavoriteResultBean();
            result.status = 200;
            // Echoes the requested flag rather than a value read back from the saved station.
            result.favorite = favorite;
            return result;
        });
    }
}
