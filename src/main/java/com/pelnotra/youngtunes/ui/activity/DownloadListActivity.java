/*
 * Lists the downloads of one list (only entries whose type is 6) and lets the user select and
 * delete them. onCreate reads the list id and title from the launching intent, builds the views
 * and adapter, and fills items from MovieDownloadService2. It then reports how many entries there
 * are and binds MovieDownloadService. Once connected, it sends the service a message with what 2
 * whose replyTo is a Messenger on the main-thread handler, and any reply with what 5 makes
 * loadItems rebuild the list. Two header buttons toggle an edit mode that shows the select-all and
 * delete bar, and the select-all label tracks whether every row is selected.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.ui.adapter.DownloadListAdapter2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadListActivity extends BaseActivity {


    ImageView backButton;

    TextView titleView;
    IconView enterEditButton;
    RecyclerView recyclerView;
    TextView cancelEditButton;
    LinearLayout editLayout;
    TextView selectAllButton;
    TextView deleteButton;

    /**
     * Set during construction and used for building intents and for binding and unbinding the
     * service.
     */
    private Context context = this;
    private Handler handler;
    private String listId;
    private String title;

    private Messenger serviceMessenger;

    /**
     * This is the instance handed to the adapter in initViews; loadItems clears and refills it in
     * place rather than assigning a new list.
     */
    private List<DownloadBean> items = new ArrayList<>();
    private DownloadListAdapter2 adapter;
    private boolean editMode = false;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    /**
     * Holds bindService's result so unbindDownloadService only unbinds a connection that was
     * actually bound; unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private boolean bound = false;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the service's binder so the activity can post messages to it.
            serviceMessenger = new Messenger(service);
            // hand the service a messenger for its replies
            Messenger messenger = new Messenger(handler);
            // handler must already exist here: onCreate creates it before calling
            // bindDownloadService, and connection callbacks run on the main thread after onCreate
            // returns, so the Messenger wraps a real handler.
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = messenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    private void bindDownloadService() {
        Intent intent = new Intent(context, MovieDownloadService.class);
        bound = context.bindService(intent, connection, BIND_AUTO_CREATE);
    }

    /**
     * Sets the edit bar's fixed labels from numeric StringResolver ids; the select-all id used
     * here is the same one refreshSelectAllTextView picks when not every row is selected.
     */
    protected void refreshTexts() {
        selectAllButton.setText(com.pelnotra.youngtunes.util.StringResolver.getInstance().getString(540));
        deleteButton.setText(com.pelnotra.youngtunes.util.StringResolver.getInstance().getString(661));
        cancelEditButton.setText(com.pelnotra.youngtunes.util.StringResolver.getInstance().getString(756));
    }

    private void initViews() {
        backButton = findViewById(R.id.rv_aGR6);
        titleView = findViewById(R.id.btn_aNE2);
        enterEditButton = findViewById(R.id.iv_aoh2);
        recyclerView = findViewById(R.id.sa_aLR2);
        cancelEditButton = findViewById(R.id.ll_agC8);
        editLayout = findViewById(R.id.iv_aLi5);
        selectAllButton = findViewById(R.id.btn_akB2);
        deleteButton = findViewById(R.id.iv_aCl5);
        // Starts outside edit mode, with the enter button showing and the cancel button hidden;
        // the edit bar keeps the visibility set in the layout until a toggle changes it.
        enterEditButton.setVisibility(View.VISIBLE);
        cancelEditButton.setVisibility(View.GONE);
        enterEditButton.setMyImageDrawable(220);
        // The enter and cancel handlers mirror each other: each swaps which header button shows,
        // sets editMode, passes it to the adapter, redraws every row and shows or hides the edit
        // bar. Both log download action 4.
        enterEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logDownloadAction(4);
                enterEditButton.setVisibility(View.GONE);
                cancelEditButton.setVisibility(View.VISIBLE);
                editMode = true;
                adapter.setSelectMode(editMode);
                adapter.notifyDataSetChanged();
                editLayout.setVisibility(View.VISIBLE);
            }
        });
        cancelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logDownloadAction(4);
                enterEditButton.setVisibility(View.VISIBLE);
                cancelEditButton.setVisibility(View.GONE);
                editMode = false;
                adapter.setSelectMode(editMode);
                adapter.notifyDataSetChanged();
                editLayout.setVisibility(View.GONE);
            }
        });
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with three rows of which two are selected, isAllItemsSelected is
                // false, so all three become selected and the label switches; a second press
                // clears all three. On an empty list isAllItemsSelected is true, so only the label
                // changes.
                boolean allSelected = isAllItemsSelected();
                if (allSelected) {
                    for (DownloadBean listBean : items) {
                        listBean.isSelect = false;
                    }
                } else {
                    for (DownloadBean listBean : items) {
                        listBean.isSelect = true;
                    }
                }
                refreshSelectAllTextView();
                adapter.notifyDataSetChanged();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logDownloadAction(3);
                // Each selected bean is handed to the adapter's deleteItem; unselected beans are
                // skipped.
                for (DownloadBean listBean : items) {
                    if (listBean.isSelect) {
                        adapter.deleteItem(listBean);
                    }
                }
            }
        });
        titleView.setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                EventReporter.logBack(1, 0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadListAdapter2(this);
        adapter.setBeans(items);
        // The adapter reports row selection changes, and the select-all label is only refreshed
        // while in edit mode, when the edit bar is showing.
        adapter.setSelectionListener(new DownloadListAdapter2.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (editMode) {
                    refreshSelectAllTextView();
                }
            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds items from a fresh query and keeps the service's order. For example, entries of
     * types 6, 1, 6 leave the two type-6 beans. It runs at startup and on every what-5 reply.
     */
    private void loadItems() {
        items.clear();
        List<DownloadBean> allItems = MovieDownloadService2.getInstance().listDownloadsByListId(listId);
        int size = allItems.size();
        for (int i = 0; i < size; i++) {
            // keep only entries of type 6
            if (allItems.get(i).type == 6) {
                items.add(allItems.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts true and turns false on any unselected bean, so an empty list counts as all selected.
     */
    private boolean isAllItemsSelected() {
        boolean result = true;
        for (DownloadBean listBean : items) {
            if (!listBean.isSelect) result = false;
        }
        return result;
    }

    /**
     * Picks one of two label ids depending on whether every row is selected.
     */
    private void refreshSelectAllTextView() {
        if (isAllItemsSelected()) {
            selectAllButton.setText(com.pelnotra.youngtunes.util.StringResolver.getInstance().getString(589));
        } else {
            selectAllButton.setText(com.pelnotra.youngtunes.util.StringResolver.getInstance().getString(540));
        }
    }

    /**
     * Order matters here: the extras are read before initViews shows the title; initViews creates
     * the adapter that loadItems notifies; and handler is created before bindDownloadService so
     * onServiceConnected can wrap it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listId = getIntent().getStringExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""));
        title = getIntent().getStringExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""));
        MovieDownloadService2.getInstance().notifyDownloadQueue();
        initViews();
        loadItems();
        showItemCount();
        refreshTexts();
        // Uses the main looper, so loadItems and its adapter refresh run on the UI thread.
        // Returning true marks every message as handled, whatever its what value.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            // the service reports a finished download (what 5): its row joins the list
            if (msg.what == 5) {
                loadItems();
            }
            return true;
        });
        bindDownloadService();
    }

    /**
     * Starts MovieDownloadService with its schedule action and ACTION_STOP_ALL under EXTRA_KEY.
     */
    public void startDownloadService() {
        Intent intent = new Intent(this, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_SCHEDULE);
        intent.putExtra(MovieDownloadService.EXTRA_KEY, MovieDownloadService.ACTION_STOP_ALL);
        // From Android 8.0 (API 26), startForegroundService is used instead of startService; it
        // requires the service to call startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void unbindDownloadService() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    /**
     * Counts type-6 entries with its own query instead of reading items, and logs the total; for
     * example, two matching entries logs 2.
     */
    private void showItemCount() {
        int selectCount = 0;
        List<DownloadBean> allItems = MovieDownloadService2.getInstance().listDownloadsByListId(listId);
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).type == 6) {
                selectCount = selectCount + 1;
            }
        }
        EventReporter.logDownloadCount(selectCount);
    }

    /**
     * Puts listId, type and title into the intent extras; onCreate reads back listId and title.
     */
    public static void launch(Context context, String listId, String title, int type) {
        Intent intent = new Intent(context, DownloadListActivity.class);
        intent.putExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""), listId);
        intent.putExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""), type);
        intent.putExtra(com.pelnotra.youngtunes.util.StringResolver.resolve("", ""), title);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the service connection does not outlive the activity.
        unbindDownloadService();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uponalignmenttrt;
    }
}
