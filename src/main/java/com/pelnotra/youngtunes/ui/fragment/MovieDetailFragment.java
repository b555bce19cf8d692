/*
 * Shows a titled three-column grid of movies passed in through the fragment arguments, plus a card
 * that opens a browser link and a share dialog for each item. newInstance packs a MovieInfoBean
 * and an optional MovieExtraBean into the arguments, and initViews unpacks them, binds the views
 * and fills the adapter from the extra bean's list. onViewCreated runs initViews before
 * bindListeners because the listeners attach to views that initViews finds and read the info it
 * sets.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.MovieExtraBean;
import com.pelnotra.youngtunes.data.bean.MovieInfoBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.ui.adapter.ArtistAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ShareRewardDialog;
import com.pelnotra.youngtunes.ui.widget.ScrollToTopListener;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieDetailFragment extends BaseFragment implements ScrollToTopListener, ArtistAdapter.ArtistClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button moreButton;
    private TextView titleText;
    private MovieInfoBean info;
    private CardView cardView;
    private long id;
    /**
     * This is the backing list handed to the adapter. addMovies appends to it, so items accumulate
     * rather than replace each other.
     */
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
    private ArtistAdapter adapter;
    /**
     * Resolved once when the class loads, so every instance stores the extra bean under the same
     * key.
     */
    private static String extraKey = StringResolver.resolve("", "");
    private MovieExtraBean extraBean;

    public static MovieDetailFragment newInstance(boolean fromShow, MovieInfoBean info, MovieExtraBean data) {
        Bundle args = new Bundle();
        args.putBoolean(StringResolver.resolve("",""), fromShow);
        args.putSerializable(StringResolver.resolve("",""), info);
        // The extra bean is optional. Without it the grid stays empty, because initViews adds
        // movies only when this argument yields a non-null bean with a non-null list.
        if(data != null){
            args.putSerializable(extraKey, data);
        }
        MovieDetailFragment fragment = new MovieDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initEmpty() {
    }

    private void addMovies(List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data) {
        // Appends first and then passes the whole list, so notifyDataSetChanged redraws every
        // cell. For example, 12 existing movies plus 6 new ones gives the adapter 18.
        movies.addAll(data);
        adapter.setArtists(movies);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        // scrollToTop may be called before onViewCreated has set recyclerView, so a null list is
        // skipped.
        if (null != recyclerView) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(MovieListBean.DataBeanX.DataBean.Movies20Bean item) {
        // Only cover, id and title are copied into the TrackBean. The dialog also receives
        // info.cldata, so info must already have been unpacked by initViews.
        TrackBean bean = new TrackBean();
        bean.setCover(item.getCover());
        bean.setId(item.getId());
        bean.setTitle(item.getTitle());
        new ShareRewardDialog(getActivity(), "12", bean, info.cldata, 1).show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ideaextractbtch;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners();
    }

    protected void bindListeners() {
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from info.glink at click time, using the info bean that
                // initViews unpacked from the arguments.
                DeviceInfo2.openBrowser(getActivity(), AppInfoHelper.buildQuery4(info.glink, "", "", ""));
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    protected void initViews(View view) {

        // Without arguments, info stays null while the setText below still reads info.wbtn1, so
        // the fragment must be created through newInstance.
        if (getArguments() != null) {
            info = (MovieInfoBean) getArguments().getSerializable(StringResolver.resolve("", ""));
            Serializable se = getArguments().getSerializable(StringResolver.resolveKey(extraKey));
            if(se != null)
            {
                extraBean = (MovieExtraBean) se;
            }
        }
        moreButton = (Button) view.findViewById(R.id.sa_aHG4);
        titleText = (TextView) view.findViewById(R.id.rv_aHR2);
        cardView = (CardView) view.findViewById(R.id.sa_aBJ6);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        titleText.setText(info.wbtn1);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        // A vertical staggered grid with three spans lets cells of different heights sit in each
        // column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ArtistAdapter(requireActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        if(extraBean != null){
            // This local list shadows the movies field; addMovies still appends into the field.
            List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies = extraBean.getData();
            if(movies != null)
            {
                addMovies(movies);
            }
        }
    }

    protected void refreshData() {
    }
}
