/*
 * Shows a PlayQueue's streams in a RecyclerView, with an optional footer row after the last
 * stream. The constructor first builds a map of downloaded entries from the database and hands it
 * to a PlaylistItemPresenter, which draws every stream row. The map is keyed by each stored id
 * with its last three characters cut off. The constructor then subscribes to the queue's broadcast
 * events and turns each event into the matching RecyclerView change notification. One Disposable
 * field holds the subscription: dispose ends it, and reloadDownloadedBeans refills the map and
 * redraws all rows.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.newplayer.playlist.events.AppendEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.ErrorEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.MoveEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.QueueEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.RemoveEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.SelectEvent;
import com.pelnotra.youngtunes.util.StringResolver;

import io.reactivex.annotations.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; the footer kind is used only at the position equal to
     * the stream count.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final String TAG = PlaylistAdapter.class.toString();

    private final PlaylistItemPresenter presenter;
    private final PlayQueue queue;

    /**
     * The live queue subscription. onSubscribe replaces it and dispose clears it, and events are
     * handled only while it is non-null.
     */
    private Disposable disposable;
    /**
     * The footer row exists only when a footer view has been set and showFooter is true; either
     * alone adds no row.
     */
    private boolean showFooter = false;
    private View footerView = null;

    /**
     * The presenter is given this same map instance, so clearing and refilling it in
     * reloadDownloadedBeans changes what the presenter sees without handing it over again.
     */
    private Map<String, DownloadBean> downloadedBeans = new HashMap<>();

    public PlaylistAdapter(Context context, PlayQueue queue) {
        // Rows are matched on status value 8, and the loop filters again, keeping only entries
        // whose status is 8 and whose id is non-empty.
        List<DownloadBean> downloadBeans = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class)
                .whereEquals(StringResolver.resolve("", ""), 8));
        if (downloadBeans != null) {
            for (DownloadBean downloadBean : downloadBeans) {
                String youtubeId = downloadBean.getYoutubeId();

                if (youtubeId != null && downloadBean.getDownStatus() == 8 && !TextUtils.isEmpty(youtubeId)) {
                    // The key drops the last three characters of the id. For example, an id of
                    // length 12 gives t = 9, so the key is its first nine characters. Ids of three
                    // characters or fewer give t <= 0 and are skipped.
                    int t = youtubeId.length() - 3;
                    if (t > 0 && youtubeId.length() > t)
                        downloadedBeans.put(youtubeId.substring(0, t), downloadBean);
                }


            }


        }

        // The presenter and queue are assigned before subscribing, because events dispatched by
        // the observer read both.
        presenter = new PlaylistItemPresenter(context);
        presenter.setDownloadedBeans(downloadedBeans);
        this.queue = queue;

        subscribeToQueue();
    }

    public List<PlaylistItem> getItems() {
        return queue.getStreams();
    }

    /**
     * A second call does nothing, because the field is nulled here and checked first.
     */
    public void dispose() {
        if (disposable != null) disposable.dispose();
        disposable = null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // queue.size() is the footer's position, the row right after the last stream.
        notifyItemChanged(queue.size());
    }

    public void setListener(final PlaylistItemPresenter.PlaylistItemListener listener) {
        presenter.setListener(listener);
    }

    @Override
    public int getItemCount() {
        // Example: 5 streams, a footer view set and showFooter true give 6 rows; if either footer
        // condition is missing, the count is 5.
        int result = queue.getStreams().size();
        if (footerView != null && showFooter) return result + 1;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == queue.getStreams().size() && showFooter) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyItemChanged(queue.size());
    }

    /**
     * Subscribes a new observer to the queue's broadcast stream. Its onSubscribe disposes any
     * earlier subscription first, so only the newest one is stored.
     */
    public void subscribeToQueue() {
        Observer<QueueEvent> playQueueReactor = new Observer<QueueEvent>() {
            @Override
            public void onSubscribe(@NonNull final Disposable d) {
                if (getDisposable() != null) getDisposable().dispose();
                setDisposable(d);
            }

            @Override
            public void onNext(@NonNull final QueueEvent queueEvent) {
                // Events that arrive after dispose are dropped, because the stored Disposable is
                // null by then.
                if (getDisposable() != null) dispatchQueueEvent(queueEvent);
            }

            @Override
            public void onComplete() {
                // This resolves to the adapter's dispose, so completion clears the stored
                // subscription.
                dispose();
            }

            @Override
            public void onError(@NonNull final Throwable e) {
                // no-op
            }
        };

        queue.getBroadcastReceiver().toObservable().subscribe(playQueueReactor);
    }

    /**
     * Rebuilds the map with the same filter as the constructor. If the query returns null, the old
     * map is kept and nothing is redrawn.
     */
    public void reloadDownloadedBeans() {
        List<DownloadBean> downloadBeans = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class)
                .whereEquals(StringResolver.resolve("", ""), 8));
        if (downloadBeans != null) {
            downloadedBeans.clear();
            for (DownloadBean downloadBean : downloadBeans) {
                String youtubeId = downloadBean.getYoutubeId();
                // TextUtils.isEmpty also rejects a null id, so null ids never reach substring.
                if (downloadBean.getDownStatus() == 8 && !TextUtils.isEmpty(youtubeId)) {

                    int t = youtubeId.length() - 3;
                    if (t > 0 && youtubeId.length() > t)
                        downloadedBeans.put(youtubeId.substring(0, t), downloadBean);
                }

            }
            if (presenter != null) {
                presenter.setDownloadedBeans(downloadedBeans);
                // Every row is redrawn, since any item's download status may have changed.
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the queue's current index shows its thumbnail view and is marked selected. Other
        // rows hide the thumbnail as INVISIBLE, so its space in the layout is kept.
        if (holder instanceof PlaylistViewHolder) {
            final PlaylistViewHolder itemHolder = (PlaylistViewHolder) holder;
            presenter.bindView(itemHolder, queue.getStreams().get(position));
            final int current = this.queue.getIndex();
            final boolean isSelected = (current == position);
            itemHolder.thumbnailView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            itemHolder.itemView.setSelected(isSelected);
        } else if (holder instanceof FooterViewHolder && position == queue.getStreams().size()) {
            if (footerView != null && showFooter) {
                ((FooterViewHolder) holder).footerView = footerView;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows inflate the row layout, while the footer reuses the single footerView
        // instance. Any other view type returns null.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upondestroysyntx, parent, false));
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(footerView);
            default:
                return null;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public View footerView;
        public FooterViewHolder(View footerView) {
            super(footerView);
            this.footerView = footerView;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Handle actions
    // ----------------------------------------------------------------------------------------

    private void handleQueueEvent(QueueEvent event) {
        // Maps each queue event type to the narrowest RecyclerView notification; any type not
        // listed falls back to a full refresh.
        switch (event.type()) {
            case RECOVERY:
                // no-op
                break;
            case APPEND:
                final AppendEvent appendEvent = (AppendEvent) event;
                notifyItemRangeInserted(queue.size(), appendEvent.getAmount());
                break;
            case SELECT:
                final SelectEvent selectEvent = (SelectEvent) event;
                // Payload 0 marks a partial change, so the old and new selected rows both rebind
                // and the selection highlight moves between them.
                notifyItemChanged(selectEvent.getOldIndex(), 0);
                notifyItemChanged(selectEvent.getNewIndex(), 0);
                break;
            case ERROR:
                final ErrorEvent errorEvent = (ErrorEvent) event;
                // A non-skippable error removes the failed row. In both cases the error row and
                // the current queue row are then redrawn.
                if (!errorEvent.isSkippable()) {
                    notifyItemRemoved(errorEvent.getErrorIndex());
                }
                notifyItemChanged(errorEvent.getErrorIndex());
                notifyItemChanged(errorEvent.getQueueIndex());
                break;
            case REMOVE:
                final RemoveEvent removeEvent = (RemoveEvent) event;
                // After the removal, the row at the queue's current index is redrawn so its
                // selected state is correct.
                notifyItemRemoved(removeEvent.getRemoveIndex());
                notifyItemChanged(removeEvent.getQueueIndex());
                break;
            case MOVE:
                final MoveEvent moveEvent = (MoveEvent) event;
                notifyItemMoved(moveEvent.getFromIndex(), moveEvent.getToIndex());
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Getters and Setters
    // ----------------------------------------------------------------------------------------

    private Disposable getDisposable() {
        return disposable;
    }

    private void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    private void dispatchQueueEvent(final QueueEvent event) {
        this.handleQueueEvent(event);
    }

}
