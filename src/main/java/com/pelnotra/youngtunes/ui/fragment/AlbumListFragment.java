/*
 * A fragment that lists playlists in a RecyclerView, one row per PlaylistEntity with its name and
 * song count. Tapping a row opens PlaylistDetailActivity for that playlist's id. When the view is
 * created, it subscribes to DataManager.getGenres() on the io scheduler and receives results on
 * the main thread. The subscription replaces the shared playlists list and refreshes the adapter,
 * and it is unsubscribed when the view is destroyed. The playlists field is shared by the adapter
 * and the subscription, and only the main thread changes it.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's own playlists (PlaylistDetailActivity with id -1): one row each, with its song count;
 * a row opens that playlist's songs.
 */
public class AlbumListFragment extends Fragment {

    /**
     * newInstance writes these two argument keys, but the code shown here never reads them back.
     */
    private static final String ARG_ID = "album_list_id";
    private static final String ARG_TITLE = "album_list_title";

    /**
     * This list belongs to the fragment instance, so it outlives a destroyed view. Each delivery
     * clears and refills it, which keeps a recreated view from showing duplicated rows.
     */
    private final List<PlaylistEntity> playlists = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> adapter;
    private Subscription subscription;

    public static AlbumListFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.album_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made on every view creation, and it reads the shared playlists list by
        // position. Its item count is always the list's current size.
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_album_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                final PlaylistEntity playlist = playlists.get(position);
                holder.name.setText(playlist.getName());
                // String.valueOf is needed because TextView.setText(int) would treat the number as
                // a string resource id and fail for a plain count.
                holder.count.setText(String.valueOf(playlist.getSongNumber()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked row's playlist is captured as final at bind time. A rebound
                        // holder gets a new listener with its new playlist.
                        PlaylistDetailActivity.start(v.getContext(), playlist.getId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return playlists.size();
            }
        };
        list.setAdapter(adapter);
        // The query runs on the io scheduler and its result comes back on the main thread. Only
        // then does the callback touch the list and the adapter, which must happen on the UI
        // thread.
        subscription = DataManager.getInstance().getGenres()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlaylistEntity>>() {
                    @Override
                    public void call(List<PlaylistEntity> entities) {
                        // Clearing before adding makes each emission a full replacement, not an
                        // append. A null result leaves the list empty, for example three rows
                        // becoming zero.
                        playlists.clear();
                        if (entities != null) {
                            playlists.addAll(entities);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored here, so whatever the list already held stays on screen.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops a late result from updating an adapter
        // whose RecyclerView is gone. The null check covers a view destroyed before any
        // subscription was made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * A static nested class, so it holds no reference to the fragment. It keeps the row's name and
     * count views found once per inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.album_name);
            count = itemView.findViewById(R.id.album_song_count);
        }
    }
}
