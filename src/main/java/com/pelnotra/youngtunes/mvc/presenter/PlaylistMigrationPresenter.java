/*
 * Copies user playlists from two older stores into PlaylistEntity and PlaylistSong rows once,
 * guarded by a boolean preference. The first pass reads Playlist rows from the same database,
 * skipping the default, favourite and album-linked ones. It saves an entity, looks it back up by
 * name to get its id, and inserts each song as a type-1 row. The second pass reads greenDAO
 * LocalPlayList rows whose type is not 1, inserts entities (retrying with a "(1)" suffix) and adds
 * their local files as type-2 rows. The done flag is set and the listener called only when the
 * entity table holds at least as many rows as identicalNames counted.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.localplayer.db.greendao.LocalPlayListDao;
import com.pelnotra.youngtunes.util.PlaylistFactory;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Migrate data from old to new DB
 */
public class PlaylistMigrationPresenter {

    /**
     * Called from migrate after the done flag has been saved.
     */
    public interface MigrationCallback {
        void onComplete();
    }

    /**
     * Must be non-null whenever the completion check passes, because it is called without a null
     * check.
     */
    private MigrationCallback listener;

    public PlaylistMigrationPresenter(MigrationCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously on the calling thread, doing every query and insert inline.
     */
    public void migrate(){
        // Passing Boolean.FALSE as the default makes a missing key count as not yet migrated.
        boolean isDone = (boolean) PrefsUtil.get(App.getContext()
                , PrefKeys.textLowerM1
                , Boolean.FALSE);
        if (isDone) return;

        // migrate playlist from old version
        Map<Integer, String> identicalNames = new HashMap<>();
        List<Playlist> playlists = DbManager.getDatabase().query(Playlist.class);
        if (playlists != null){
            for (int i=0;i< playlists.size();i++){
                Playlist pListParent = playlists.get(i);
                if (pListParent.name.equals(PlaylistFactory.defaultPlaylistName)  // skip built-in playlists
                        || pListParent.name.equals(PlaylistFactory.favoritePlaylistName)
                        || pListParent.albumId != null) // exclude album id
                    continue;
                // Keys are size()+1 (1, 2, 3, and so on), so repeated names each add an entry. The
                // map acts as a count of migrated playlists for the final check.
                identicalNames.put(identicalNames.size() + 1, pListParent.name);
                String path = "";
                // The cover is derived from the youtube id of the last song in the list, and stays
                // empty when the list is empty or that song is null.
                if (pListParent.songs != null && pListParent.songs.size() > 0){
                    Song song = pListParent.songs.get(pListParent.songs.size() - 1);
                    if (song != null)
                        path = StringResolver.decode("","") + song.getYoutube_id() + StringResolver.decode("","");

                }

                PlaylistEntity pListChild = new PlaylistEntity();
                pListChild.setName(pListParent.name);
                pListChild.setCover(path);
                // Copies the stored count rather than counting the songs list.
                pListChild.setSongNumber(pListParent.numOfSongs);
                pListChild.setLastModify(System.currentTimeMillis());
                DbManager.getDatabase().save(pListChild);

                // Reads the saved entity back by name to get its generated id. If several entities
                // share the name, the first returned one is used.
                ArrayList<PlaylistEntity> findRelations = DbManager.getDatabase().query(QueryBuilder.create(PlaylistEntity.class).whereIn(StringResolver.decode("",""),pListParent.name));

                if (findRelations != null && findRelations.size() > 0){
                    pListChild = findRelations.get(0);
                    if (pListChild != null && pListParent.songs != null) {
                        for (Song song : pListParent.songs){
                            PlaylistSong pList = new PlaylistSong();
                            // Stores the entity's id, linking each song row to its playlist.
                            pList.setSongId(pListChild.getId());
                            pList.setYoutubeId(song.getYoutube_id());
                            pList.setArtistName(song.getArtist_name());
                            pList.setLastModify(System.currentTimeMillis());
                            pList.setTitle(song.getSong_name());
                            // Type 1 marks rows that carry a youtube id rather than a file path.
                            pList.setType(1);
                            DbManager.getDatabase().insert(pList, ConflictAlgorithm.Abort);
                        }
                    }
                }
            }
        }

        // migrate from playlist on green dao
        org.greenrobot.greendao.AbstractDao<LocalPlayList, Long> db = GreenDaoManager.getInstance().getDao();
        // Without a greenDAO DAO the second pass is skipped, but the completion check still runs
        // before returning.
        if (db == null) {
            List<PlaylistEntity> pListChild = DbManager.getDatabase().query(PlaylistEntity.class);
            if (pListChild != null){
                // If fewer entities exist than were counted, the flag stays unset and the next
                // call repeats both passes.
                if (pListChild.size() >= identicalNames.size()){
                    identicalNames.clear();
                    PrefsUtil.put(App.getContext()
                            , PrefKeys.textLowerM1
                            , Boolean.TRUE);
                    listener.onComplete();
                }
            }
            return;
        }
        // Clears greenDAO's identity scope so the query below builds fresh entities instead of
        // returning cached ones.
        db.detachAll();
        // get data
        List<LocalPlayList> playLists = db.queryBuilder().where(LocalPlayListDao.Properties.Type.notEq(1)).build().list();
        if (playLists == null){
            List<PlaylistEntity> pListChild = DbManager.getDatabase().query(PlaylistEntity.class);
            if (pListChild != null){
                if (pListChild.size() >= identicalNames.size()){
                    identicalNames.clear();
                    PrefsUtil.put(App.getContext()
                            , PrefKeys.textLowerM1
                            , Boolean.TRUE);
                    listener.onComplete();
                    return;
                }
            }
            return;
        }
        for (LocalPlayList pList : playLists) {
            // playlists without songs are skipped
            if (pList.getLocalMusics() == null || pList.getLocalMusics().size() == 0)
                continue;
            String path = "";
            // The cover is the parent folder of the last file plus a suffix, and only if that file
            // still exists on disk.
            LocalMusic lMusic = pList.getLocalMusics().get(pList.getLocalMusics().size() - 1);
            if (lMusic != null){
                File file = new File(lMusic.getLocalPath());
                if (file.exists())
                    path = file.getParent() + StringResolver.decode("","");
            }

            // Counted only after the empty-playlist skip, so skipped playlists don't raise the
            // required total.
            identicalNames.put(identicalNames.size() + 1, pList.getName());
            PlaylistEntity pListChild = new PlaylistEntity();
            pListChild.setName(pList.getName());
            pListChild.setCover(path);
            pListChild.setSongNumber(pList.getLocalMusics().size());
            pListChild.setLastModify(System.currentTimeMillis());
            String name = pList.getName();
            // A result of 0 or less is treated as a name clash. The entity is inserted once more
            // with "(1)" appended, so "Road" becomes "Road(1)".
            long resul = DbManager.getDatabase().insert(pListChild, ConflictAlgorithm.Abort);
            //if playlist has exist name, insert to (1)
            if (resul <= 0){
                name += "(1)";
                pListChild.setName(name);
                DbManager.getDatabase().insert(pListChild, ConflictAlgorithm.Abort);
            }
            // Looks up by name, which includes the "(1)" suffix when the retry ran.
            ArrayList<PlaylistEntity> findRelations = DbManager.getDatabase().query(QueryBuilder.create(PlaylistEntity.class).whereIn(StringResolver.decode("",""),name));

            if (findRelations != null && findRelations.size() > 0){
                pListChild = findRelations.get(0);
                if (pListChild != null && pList.getLocalMusics() != null) {
                    for (LocalMusic localMusic : pList.getLocalMusics()) {
                        PlaylistSong pListRelation = new PlaylistSong();
                        // Links each local file row to the entity found by the lookup.
                        pListRelation.setSongId(pListChild.getId());
                        pListRelation.setLastModify(System.currentTimeMillis());
                        pListRelation.setTitle(localMusic.getName());
                        pListRelation.setDuration(localMusic.getDuration());
                        pListRelation.setFilesize(localMusic.getFileSize());
                        pListRelation.setAddress(localMusic.getLocalPath());
                        // Type 2 marks rows that point at a local file path.
                        pListRelation.setType(2);
                        DbManager.getDatabase().insert(pListRelation,ConflictAlgorithm.Abort);
                    }
                }
            }
        }
        // Same completion check as the early exits: mark done and notify only if the entity count
        // reaches the number of migrated names.
        List<PlaylistEntity> pListChild = DbManager.getDatabase().query(PlaylistEntity.class);
        if (pListChild != null){
            if (pListChild.size() >= identicalNames.size()){
                identicalNames.clear();
                PrefsUtil.put(App.getContext()
                        , PrefKeys.textLowerM1
                        , Boolean.TRUE);
                listener.onComplete();
            }
        }
    }
}
