/*
 * Lists the entries returned by MovieDownloadService2.listHistory() in a three-column grid and
 * lets the user select some of them and delete them. onViewCreated binds the views, then
 * onActivityCreated runs setupViews and loadItems, which copies the service's history into items
 * and hands that list to the adapter. Selection is kept only in each HistoryItemBean's isSelect
 * flag, which the adapter, the select-all toggle, the confirm button and setEditMode all read or
 * write directly. setEditMode shows or hides the bottom bar and clears every flag.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.ui.adapter.CueListAdapter;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class SelectionGridFragment extends LazyBaseFragment {

    RecyclerView recyclerView;
    TextView selectAllText;
    TextView confirmButton;
    LinearLayout bottomBar;


    /**
     * Created in setupViews, so any method that touches it needs setupViews to have run first.
     */
    private CueListAdapter adapter;
    /**
     * The fragment's own list; loadItems clears and refills it, then passes it to the adapter
     * through setCues.
     */
    private List<HistoryItemBean> items;
    private int page = 1;
    private int pageSize = 30;


    /**
     * Static accessors that the anonymous listeners in setupViews use to reach the adapter and the
     * reload step.
     */
    static CueListAdapter getAdapter(SelectionGridFragment contentCueFragment) {
        return contentCueFragment.adapter;
    }

    static void reloadItems(SelectionGridFragment contentCueFragment) {
        contentCueFragment.loadItems();
    }

    /**
     * Dereferences the views found in onViewCreated, and creates items and the adapter that
     * loadItems then relies on.
     */
    private void setupViews() {
        selectAllText.setText(StringResolver.getInstance().getString(540));
        confirmButton.setText(StringResolver.getInstance().getString(661));
        items = new ArrayList<>();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views before they go to the recycled pool.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CueListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Runs only when an item becomes selected: it rescans every cue and shows string 540 while
        // any item is still unselected, otherwise the resolved label.
        adapter.setListener(new CueListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isSelected) {
                if (isSelected) {
                    List<HistoryItemBean> cueBeanList = getAdapter(SelectionGridFragment.this).getCues();
                    if (cueBeanList != null && cueBeanList.size() > 0) {
                        boolean hasUnSelected = false;
                        // The loop does not stop early, so one false flag is enough: with flags
                        // true, false, true, hasUnSelected ends up true.
                        for (HistoryItemBean cueBean : cueBeanList) {
                            if (!cueBean.isSelect) {
                                hasUnSelected = true;
                            }
                        }
                        if (hasUnSelected) {
                            selectAllText.setText(StringResolver.getInstance().getString(540));
                        } else {
                            selectAllText.setText(StringResolver.resolve("", ""));
                        }
                    }
                }
            }
        });
        // Toggles the whole list: if even one item is unselected, all are selected and the label
        // becomes string 246; otherwise all are cleared and the label goes back to 540. With two
        // of three selected, one tap selects all three.
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HistoryItemBean> cueBeanList = getAdapter(SelectionGridFragment.this).getCues();
                if (cueBeanList != null && cueBeanList.size() > 0) {
                    boolean hasUnSelected = false;
                    for (HistoryItemBean cueBean : cueBeanList) {
                        if (!cueBean.isSelect) {
                            hasUnSelected = true;
                        }
                    }
                    if (hasUnSelected) {
                        for (HistoryItemBean cueBean : cueBeanList) {
                            cueBean.isSelect = true;
                        }
                        // The flags were changed on the beans directly, so the adapter has to be
                        // told to rebind every row to show the new state.
                        getAdapter(SelectionGridFragment.this).notifyDataSetChanged();
                        selectAllText.setText(StringResolver.getInstance().getString(246));
                    } else {
                        for (HistoryItemBean cueBean : cueBeanList) {
                            cueBean.isSelect = false;
                        }
                        getAdapter(SelectionGridFragment.this).notifyDataSetChanged();
                        selectAllText.setText(StringResolver.getInstance().getString(540));
                    }
                }
            }
        });

        // Collects the selected beans and passes them to deleteHistory with true. Afterwards it
        // checks the service's history again: if it is empty the host activity finishes, otherwise
        // the grid reloads. This check runs even when the adapter had no cues.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HistoryItemBean> cueBeanList = getAdapter(SelectionGridFragment.this).getCues();
                if (cueBeanList != null && cueBeanList.size() > 0) {
                    ArrayList<HistoryItemBean> selectedCues = new ArrayList<>();
                    for (HistoryItemBean cueBean : cueBeanList) {
                        if (cueBean.isSelect) {
                            selectedCues.add(cueBean);
                        }
                    }
                    MovieDownloadService2.getInstance().deleteHistory(selectedCues, true);
                }
                if (MovieDownloadService2.getInstance().listHistory().size() < 1) {
                    // finish activity
                    getActivity().finish();
                } else {
                    reloadItems(SelectionGridFragment.this);
                }
            }
        });

    }

    /**
     * Clearing before addAll makes items mirror the service's current history, with no leftovers
     * from an earlier load.
     */
    private void loadItems() {
        items.clear();
        ArrayList<HistoryItemBean> cueBeanArrayList = MovieDownloadService2.getInstance().listHistory();
        items.addAll(cueBeanArrayList);
        refreshAdapter();
    }


    /**
     * Puts value into the arguments bundle under the resolved key.
     */
    public static SelectionGridFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(StringResolver.resolve("", ""), value);
        SelectionGridFragment fragment = new SelectionGridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Hands the list to the adapter, then forces a full rebind.
     */
    private void refreshAdapter() {
        adapter.setCues(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStartFragment() {

    }

    /**
     * setupViews must come before loadItems because loadItems uses items and the adapter that
     * setupViews creates. The views are already bound, since onViewCreated runs before this
     * callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadItems();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.easynavigatengl, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.sa_aLR2);
        selectAllText = view.findViewById(R.id.btn_akB2);
        confirmButton = view.findViewById(R.id.iv_aCl5);
        bottomBar = view.findViewById(R.id.sa_aqk3);

        // The view with this id re-reads the history.
        view.findViewById(R.id.sa_aHG4).setOnClickListener(view1 -> resetAndReload());
    }

    /**
     * Resets page to 1 and fills the grid again from the service.
     */
    public void resetAndReload() {
        page = 1;
        loadItems();
    }
    /**
     * Switches the adapter's selection mode and clears every flag, so entering or leaving edit
     * mode always starts with nothing selected. It also resets the label to 540 and shows the
     * bottom bar only while editable. It needs setupViews to have run, because it uses the
     * adapter.
     */
    public void setEditMode(boolean editable) {
        List<HistoryItemBean> cueBeans = adapter.getCues();
        adapter.setSelectMode(editable);
        if (cueBeans != null && cueBeans.size() > 0) {
            for (HistoryItemBean cueBean : cueBeans) {
                cueBean.isSelect = false;
            }
            adapter.notifyDataSetChanged();
        }
        selectAllText.setText(StringResolver.getInstance().getString(540));
        if(editable) {
            bottomBar.setVisibility(View.VISIBLE);
        }else {
            bottomBar.setVisibility(View.GONE);
        }
    }
}
