/*
 * Flattens a list of day groups into one RecyclerView list in which each day's string value is
 * followed by that day's content items. The strings are drawn as date headers and the items as
 * content rows. Each row also shows an action button with a downloaded or not-downloaded look.
 * That state is read through DownloadStore on a three-thread pool, cached in a concurrent map
 * keyed by id and data type, and applied on the main thread through a Handler. setData rebuilds
 * the list and empties the cache, so download state is queried again after every data change.
 * release shuts the pool, drops pending posts and nulls the adapter's references, after which
 * getItemCount reports 0.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ContentItemBean;
import com.pelnotra.youngtunes.data.bean.DayGroupBean;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.DownloadStore;
import com.pelnotra.youngtunes.util.StringResolver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType chooses between these two types from the runtime class of each list entry:
     * String entries are headers and every other entry is a content row.
     */
    private static final int TYPE_DATE = 1;
    private static final int TYPE_ITEM = 2;
    
    /**
     * Mixed list of String day values and ContentItemBean rows, in the order setData adds them; an
     * index here is the adapter position.
     */
    private List<Object> items;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItemActionListener actionListener;
    
    private SimpleDateFormat timeFormat;
    /**
     * Used only by bindDateHeader to turn a day value into "dd MMM" text in the default locale and
     * time zone.
     */
    private SimpleDateFormat dateFormat;
    
    // 缓存每条内容的下载状态，key: contentId_dataType
    private Map<String, Boolean> downloadStates;
    
    // 线程池，用于异步获取下载状态
    private ExecutorService executor;
    
    // 主线程Handler，用于更新UI
    private Handler handler;

    /**
     * The context is kept for inflating, Glide loads and DownloadStore queries; the handler is
     * bound to the main looper so results computed on the pool can reach views.
     */
    public DayAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
        
        // 初始化下载状态缓存
        this.downloadStates = new ConcurrentHashMap<>();
        
        // 初始化线程池，核心线程数3个
        this.executor = Executors.newFixedThreadPool(3);
        
        // 初始化Handler，用于主线程更新UI
        this.handler = new Handler(Looper.getMainLooper());
    }

    // 设置数据 - 按天分组
    public void setData(List<DayGroupBean> dayList) {
        // Clearing before the null check means a null or empty argument leaves the adapter empty
        // rather than showing the previous rows.
        items.clear();
        
        // 清空下载状态缓存
        clearCache();
        
        // 空值和空列表检查
        if (dayList == null || dayList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        
        // Example: groups D1 with items a1 and a2, and D2 with an empty or null list, give items
        // [D1, a1, a2, D2]; a header is added even when its day has no items.
        for (DayGroupBean dayData : dayList) {
            // 添加日期头部数据
            items.add(dayData.getDay());
            
            // 添加该天的所有数据项
            if (dayData.getData_list() != null && !dayData.getData_list().isEmpty()) {
                for (ContentItemBean item : dayData.getData_list()) {
                    // 为每个item设置对应的日期
                    item.setDay(dayData.getDay());
                    // The caller's bean is changed in place: it now carries its group's day.
                    items.add(item);
                }
            }
        }
        
        // The whole list was rebuilt, so a full refresh is signalled instead of ranged
        // notifications.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_DATE gets the content layout, matching getItemViewType's
        // TYPE_ITEM fallback.
        LayoutInflater inflater = LayoutInflater.from(context);
        
        if (viewType == TYPE_DATE) {
            View view = inflater.inflate(R.layout.lossindicatenpt, parent, false);
            return new DateViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.flagrot, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 空值检查
        if (holder == null) {
            return;
        }
        
        // A holder is bound only when the view type, the holder class and the entry class all
        // agree; on any mismatch, or an exception while binding, the holder is left as it was.
        try {
            // 检查位置是否有效
            if (items == null || position < 0 || position >= items.size()) {
                return;
            }
            
            int viewType = getItemViewType(position);
            Object item = items.get(position);
            
            // 检查item是否为空
            if (item == null) {
                return;
            }
            
            if (viewType == TYPE_DATE && holder instanceof DateViewHolder) {
                if (item instanceof String) {
                    bindDateHeader((DateViewHolder) holder, (String) item);
                }
            } else if (viewType == TYPE_ITEM && holder instanceof ItemViewHolder) {
                if (item instanceof ContentItemBean) {
                    bindItem((ItemViewHolder) holder, (ContentItemBean) item, position);
                }
            }
        } catch (Exception e) {
            // 绑定异常，忽略
        }
    }

    @Override
    public int getItemCount() {
        // 空值检查
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 空值检查和边界检查
        if (items == null || position < 0 || position >= items.size()) {
            // Out-of-range positions fall back to TYPE_ITEM so onCreateViewHolder always receives
            // a type it handles.
            return TYPE_ITEM; // 默认返回TYPE_ITEM
        }
        
        Object item = items.get(position);
        
        if (item instanceof String) {
            return TYPE_DATE;
        } else if (item instanceof ContentItemBean) {
            return TYPE_ITEM;
        } else {
            // null或其他类型，返回默认类型
            return TYPE_ITEM;
        }
    }

    // 绑定日期头部数据
    private void bindDateHeader(DateViewHolder holder, String day) {
        // 空值检查
        if (holder == null || holder.dateText == null) {
            return;
        }
        
        // Empty text and unparseable values both clear the view, so a recycled header never keeps
        // the previous day's text.
        if (TextUtils.isEmpty(day)) {
            holder.dateText.setText("");
            return;
        }
        
        // 将day（Unix时间戳）转换为"dd MMM"格式
        try {
            // The day is Unix seconds; for example "86400" becomes 86,400,000 ms before
            // formatting. A value too large for a long throws NumberFormatException and ends in
            // empty text.
            long timestamp = Long.parseLong(day) * 1000; // 转换为毫秒
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            holder.dateText.setText(formattedDate);
        } catch (NumberFormatException e) {
            // 如果转换失败，显示空文本
            holder.dateText.setText("");
        } catch (Exception e) {
            // 其他异常也显示空文本
            holder.dateText.setText("");
        }
    }

    // 绑定内容项数据
    private void bindItem(ItemViewHolder holder, ContentItemBean item, int position) {
        // 空值检查
        if (holder == null || item == null) {
            return;
        }
        
        try {
            // 设置标题
            if (!TextUtils.isEmpty(item.getTitle()) && holder.titleText != null) {
                holder.titleText.setText(item.getTitle());
            }
            
            // 设置副标题
            if (holder.subtitleText != null) {
                // Subtitle and tags are hidden with GONE when empty, so the row takes up no space
                // for them.
                if (!TextUtils.isEmpty(item.getUp_sseps())) {
                    holder.subtitleText.setText(item.getUp_sseps());
                    holder.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleText.setVisibility(View.GONE);
                }
            }
            
            // 设置标签
            if (holder.tagsText != null) {
                if (!TextUtils.isEmpty(item.getTags())) {
                    holder.tagsText.setText(item.getTags());
                    holder.tagsText.setVisibility(View.VISIBLE);
                } else {
                    holder.tagsText.setVisibility(View.GONE);
                }
            }
            
            // 设置封面图片
            if (holder.coverImage != null && !TextUtils.isEmpty(item.getCover())) {
                // 安全的Glide使用
                try {
                    if (context != null) {
                        // The image request is tied to the adapter's context; any Glide failure
                        // only means the cover is not loaded.
                        com.bumptech.glide.Glide.with(context)
                                .load(item.getCover())
                                .into(holder.coverImage);
                    }
                } catch (Exception e) {
                    // Glide异常，忽略图片加载
                }
            }
            
            // 设置时间
            if (holder.timeText != null) {
                if (!TextUtils.isEmpty(item.getUp_time())) {
                    try {
                        holder.timeText.setVisibility(View.VISIBLE);
                        // up_time is also Unix seconds; the resolved label is put in front of
                        // DateFormatter's text, and a value that cannot be parsed hides the time
                        // view.
                        long timestamp = Long.parseLong(item.getUp_time()) * 1000;
                        String time = StringResolver.getInstance().getString(2464);
                        holder.timeText.setText(time + DateFormatter.formatTime(timestamp));
                    } catch (NumberFormatException e) {
                        holder.timeText.setVisibility(View.GONE);
                    } catch (Exception e) {
                        holder.timeText.setVisibility(View.GONE);
                    }
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            }
            
            // 设置点击事件
            if (holder.itemView != null) {
                // Listeners are set again on every bind and capture this item and position; the
                // adapter's listener fields are read at click time, so a listener set after
                // binding still receives clicks.
                holder.itemView.setOnClickListener(v -> {
                    try {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item, position);
                        }
                    } catch (Exception e) {
                        // 点击事件异常，忽略
                    }
                });
            }
            
            // 设置LinearLayout的点击事件
            if (holder.actionLayout != null) {
                // The action area reports the same item and position to the separate action
                // listener.
                holder.actionLayout.setOnClickListener(v -> {
                    try {
                        if (actionListener != null) {
                            actionListener.onActionClick(item, position);
                        }
                    } catch (Exception e) {
                        // 操作异常，忽略
                    }
                });
            }
            
            // 异步获取下载状态并更新UI
            loadDownloadState(item, holder);
        } catch (Exception e) {
            // 绑定过程中的任何异常都不应该导致崩溃，静默处理
        }
    }
    
    /**
     * 异步加载下载状态并更新UI
     */
    private void loadDownloadState(ContentItemBean item, ItemViewHolder holder) {
        // 空值检查
        if (item == null || TextUtils.isEmpty(item.getId()) || holder == null || context == null) {
            // Without an id there is no cache key, so the button keeps whatever look the holder
            // had.
            return;
        }
        
        // 生成缓存key
        String id = item.getId();
        // Example: id "42" with data_type "2" gives key "42_2"; data_type missing or "x" falls
        // back to 1 and gives "42_1".
        int dataType = 1; // 默认data_type为"1"
        
        try {
            // 安全解析data_type字符串
            if (!TextUtils.isEmpty(item.getData_type())) {
                dataType = Integer.parseInt(item.getData_type());
            }
        } catch (NumberFormatException e) {
            // 如果解析失败，使用默认值1
            dataType = 1;
        }
        
        final int finalDataType = dataType;
        String key = buildCacheKey(id, finalDataType);
        
        // 检查缓存
        if (downloadStates != null && downloadStates.containsKey(key)) {
            // 如果已有缓存，直接使用
            Boolean isDownloaded = downloadStates.get(key);
            // A cached result is applied synchronously during the bind; only uncached keys cost a
            // background query.
            setDownloadState(holder, isDownloaded != null ? isDownloaded : false);
        } else {
            // 如果缓存没有，异步获取
            if (executor != null && !executor.isShutdown()) {
                // The query runs on the pool and the holder captured here is updated once it
                // finishes; the same key may be queried more than once if a row is bound again
                // before the first result is cached.
                executor.execute(() -> {
                    try {
                        // 查询下载状态
                        boolean isDownloaded = DownloadStore.isDownloaded(context, id, finalDataType);
                        
                        // 更新缓存
                        if (downloadStates != null) {
                            // Written from a pool thread; the map is a ConcurrentHashMap, so binds
                            // on the main thread can read it at the same time.
                            downloadStates.put(key, isDownloaded);
                        }
                        
                        // 在主线程更新UI
                        if (handler != null) {
                            // Views may only be touched on the main thread, so the result is
                            // posted through the main-looper handler.
                            handler.post(() -> {
                                setDownloadState(holder, isDownloaded);
                            });
                        }
                    } catch (Exception e) {
                        // 异常时显示未下载状态
                        if (handler != null) {
                            // A failed query shows the not-downloaded look but stores nothing in
                            // the cache, so the next bind queries again.
                            handler.post(() -> {
                                setDownloadState(holder, false);
                            });
                        }
                    }
                });
            } else {
                // executor不可用，显示未下载状态
                setDownloadState(holder, false);
            }
        }
    }
    
    /**
     * 构建缓存key
     */
    private String buildCacheKey(String contentId, int dataType) {
        // Joins id and data type with an underscore, e.g. "42" and 1 give "42_1".
        return contentId + "_" + dataType;
    }
    
    /**
     * 设置下载状态UI
     */
    private void setDownloadState(ItemViewHolder holder, boolean isDownloaded) {
        // 空值检查
        if (holder == null || context == null) {
            return;
        }
        
        try {
            // Background drawable, icon and label change together, so the downloaded and
            // not-downloaded looks are always switched as a whole.
            if (isDownloaded) {
                // 已下载状态
                if (holder.actionLayout != null) {
                    holder.actionLayout.setBackgroundResource(R.drawable.copyexpressfollow);
                }
                if (holder.actionIcon != null) {
                    holder.actionIcon.setImageResource(R.drawable.markintegraterng);
                }
                holder.actionText.setText(StringResolver.getInstance().getString(2287));
            } else {
                // 未下载状态（默认状态）
                if (holder.actionLayout != null) {
                    holder.actionLayout.setBackgroundResource(R.drawable.playsequenceplc);
                }
                if (holder.actionIcon != null) {
                    holder.actionIcon.setImageResource(R.drawable.flowoverrideprfx);
                }
                holder.actionText.setText(StringResolver.getInstance().getString(1926));
            }
        } catch (Exception e) {
            // 设置UI异常，忽略
        }
    }
    
    /**
     * 清空下载状态缓存
     * 当数据更新时调用
     */
    public void clearCache() {
        // Called from setData; also public so callers can force download state to be queried again
        // without changing the data.
        if (downloadStates != null) {
            downloadStates.clear();
        }
    }
    
    /**
     * 释放资源
     */
    public void release() {
        try {
            // 关闭线程池
            if (executor != null && !executor.isShutdown()) {
                // An orderly shutdown lets running queries finish; the caller blocks for up to 5
                // seconds before the remaining tasks are interrupted with shutdownNow.
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                    // The interrupt flag is restored so the caller can still see that its wait was
                    // interrupted.
                    Thread.currentThread().interrupt();
                }
            }
            
            // 清空缓存
            if (downloadStates != null) {
                downloadStates.clear();
                downloadStates = null;
            }
            
            // 清空Handler
            if (handler != null) {
                // Passing null removes every pending post, so setDownloadState calls queued by the
                // pool do not run after release.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            
            // 清空数据
            if (items != null) {
                items.clear();
                items = null;
            }
            
            // 清空引用
            context = null;
            itemClickListener = null;
            actionListener = null;
        } catch (Exception e) {
            // 释放资源异常，忽略
        }
    }

    // 设置点击监听
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    // 设置操作按钮监听
    public void setActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    // 获取数据
    public List<Object> getItems() {
        // Returns the adapter's own list, not a copy; a caller that changes it must notify the
        // adapter.
        return items;
    }

    // 日期ViewHolder
    static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            dateText = itemView.findViewById(R.id.ll_aaX7);
        }
    }

    // 内容项ViewHolder
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView timeText;
        TextView titleText;
        TextView subtitleText;
        TextView tagsText;
        LinearLayout actionLayout;
        ImageView actionIcon;
        TextView actionText;

        /**
         * All views are looked up once here; bindItem and setDownloadState reuse them on every
         * bind.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ll_anP9);
            timeText = itemView.findViewById(R.id.fl_ahe4);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            subtitleText = itemView.findViewById(R.id.btn_aAP0);
            tagsText = itemView.findViewById(R.id.ll_aEk3);
            actionLayout = itemView.findViewById(R.id.rl_aAj0);
            actionIcon = itemView.findViewById(R.id.fl_aAi2);
            actionText = itemView.findViewById(R.id.sa_aaE4);
        }
    }

    // 点击监听接口
    public interface OnItemClickListener {
        /**
         * Receives the bound bean and the adapter position it had when the row was bound.
         */
        void onItemClick(ContentItemBean item, int position);
    }
    
    // 操作按钮监听接口
    public interface OnItemActionListener {
        /**
         * Same arguments as onItemClick, but fired from the action area rather than the whole row.
         */
        void onActionClick(ContentItemBean item, int position);
    }
}
