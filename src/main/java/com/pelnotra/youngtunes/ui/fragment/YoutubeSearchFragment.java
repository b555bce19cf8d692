/*
 * Shows one page at a time of song search results for the source id given in the fragment
 * arguments, and turns a tapped row into an action chosen by the host activity. onCreate reads the
 * arguments and the host intent, and derives pageType, songType and playlistKey from them.
 * onViewCreated then binds the views and calls initViews, which configures the adapter with those
 * values and starts the first request, so that order must hold. loadSongs is the single fetch path
 * shared by the first load, load-more and swipe refresh, and pageNumber is the state they share.
 * Results are appended to songAdapter, and the loading, list and empty views are switched to
 * match.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.LocalMovieStore;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.ArtistBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.SearchYoutubeBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.adapter.SearchResultAdapter4;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.popwindow.SongMenuDialog;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import json.JsonUtils;
import retrofit2.Call;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YoutubeSearchFragment extends SubscriptionFragment3 implements
        com.chad.library.adapter.base.listener.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        com.chad.library.adapter.base.listener.OnLoadMoreListener {

    /**
     * Stores only the source id, so onCreate reads sourceType as 0, because Bundle.getInt returns
     * 0 for a missing key.
     */
    public static YoutubeSearchFragment newInstance(String sourceId) {
        Bundle args = new Bundle();
        args.putString(PrefKeys.ARG_SOURCE_ID, sourceId);
        YoutubeSearchFragment fragment = new YoutubeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the source type, which is later passed into the best-match report calls and the
     * best-match click report.
     */
    public static YoutubeSearchFragment newInstanceWithType(String sourceId, int sourceType) {
        Bundle args = new Bundle();
        args.putString(PrefKeys.ARG_SOURCE_ID, sourceId);
        args.putInt(PrefKeys.ARG_SOURCE_TYPE, sourceType);
        YoutubeSearchFragment fragment = new YoutubeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView recyclerView;

    RelativeLayout loadingLayout;

    SwipeRefreshLayout swipeRefresh;

    View emptyView;

    /**
     * Created in initViews, so it is null until onViewCreated has run; that is why several helpers
     * check it before use.
     */
    private SearchResultAdapter4 songAdapter;
    private LocalMovieStore playlist;
    private RelativeLayout retryLayout;

    public String sourceId;
    private int sourceType;

    private TextView titleText;
    private View headerView;
    /**
     * pageType comes from the host intent (default 0) and picks both the click action and the
     * adapter view mode; songType is derived from it in onCreate and goes to reports and to the
     * adapter category.
     */
    private int pageType, songType;

    private int pageSize = 20;

    /**
     * Keyword extra from the host intent; it is passed to the adapter and, when pageType is 1,
     * used as the id of the target playlist in addToPlaylist.
     */
    private String playlistKey;
    CallbackManager callbackManager;

    @Override
    protected int getLayoutId() {
        return R.layout.telllibraryprs;
    }

    /**
     * Starts as "-1" and is replaced in onCreate by the stored preference when that is non-empty;
     * it is included in the page and best-match reports.
     */
    private String sortOrder = "-1";
    private String pageToken = "";

    /**
     * One-based page index sent with every request; onLoadMore increments it before fetching and
     * onRefresh resets it to 1.
     */
    private int pageNumber = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is assigned in onViewCreated, so this forwarding relies on the view
        // having been created before any result arrives.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /* -------- Lifecycle -------- */

    @Override
    protected void initData() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, sourceId stays null and no session is fetched from AppCache, yet
        // initViews still calls loadSongs with that null id.
        if (getArguments() != null) {
            sourceId   = getArguments().getString(PrefKeys.ARG_SOURCE_ID);
            sourceType = getArguments().getInt(PrefKeys.ARG_SOURCE_TYPE);
            playlist   = AppCache.getInstance().getOrCreateSession(sourceId);
        }
        // Reads from the host activity's intent, so the fragment must be attached when onCreate
        // runs.
        pageType     = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_SEARCH_TYPE, 0);
        playlistKey  = getActivity().getIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);

        if (getContext()!=null) {
            String sortOrderPref = (String) PreferenceHelper.get(getContext(), StringDecoder.decode("", ""), "-1");
            if (!TextUtils.isEmpty(sortOrderPref)) {
                sortOrder = sortOrderPref;
            }
        }
        // Maps pageType to songType: 1 gives 5, 2 gives 4, 3 gives 1 and 4 gives 2; any other
        // value leaves songType at its default 0. For example, the queue mode (pageType 2) reports
        // and configures the adapter with songType 4.
        if(pageType ==1){
            songType = 5;
        }else  if(pageType ==2){
            songType = 4;

        }else if(pageType ==3){
            songType = 1;

        }else if(pageType ==4){
            songType = 2;

        }
        // Reported once per creation, before any view exists, with the songType derived above and
        // the sortOrder read from preferences.
        EventReporter.reportPlayerState(songType, 2, sortOrder, TopTracksFragment.loadState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /* -------- Adapter callbacks -------- */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        // Every tap is reported and flagged in preferences before the action runs, even when
        // pageType matches no branch below.
        EventReporter.reportPlayerState(songType, 4, "", TopTracksFragment.loadState);

        PreferenceHelper.put(getActivity(), PrefKeys.KEY_SONG_CLICKED, true);

        // The cast requires every adapter row to be a SearchYoutubeBeanNew2. The Song is built
        // with the row's description as its first field; toggleFavorite builds its Song from name
        // instead.
        SearchYoutubeBean.SearchYoutubeBeanNew2 bean = (SearchYoutubeBean.SearchYoutubeBeanNew2)adapter.getData().get(position);
        Song songBean =  new Song(bean.description, "", "",  bean.artist_name, bean.youtube_id);

        // Dispatch by pageType: 1 adds to the playlist keyed by playlistKey, 2 adds to the queue,
        // and 3 and 4 both call downloadSongs with the same decoded name; any other value does
        // nothing further.
        if(pageType ==1){
            addToPlaylist(songBean);
            return;
        }
        if(pageType ==2){
            addToQueue(songBean);
            return;
        }
        if(pageType ==3){
            addToNamedPlaylist(songBean,StringDecoder.decode("", ""));
            return;
        }
        if(pageType ==4){
            addToNamedPlaylist(songBean,StringDecoder.decode("", ""));
            return;
        }

    }

    /**
     * Wraps the tapped row's song in a one-song Playlist and asks DataManager to set the opposite
     * of the row's current favorite flag. The call runs on the io scheduler and its result is
     * handled on the main thread; an error produces no feedback and leaves the flag unchanged.
     */
    private void toggleFavorite(int position) {
        SearchYoutubeBean.SearchYoutubeBeanNew2 bean = (SearchYoutubeBean.SearchYoutubeBeanNew2) songAdapter.getData().get(position);
        Song songBean =  new Song(bean.name, "", "",  bean.artist_name, bean.youtube_id);

        List<Song> songs = new ArrayList<>();
        songs.add(songBean);

        Playlist playlist = new Playlist();
        playlist.addSong(songs,0);
        DataManager.getInstance().setPlaylistFavorite(playlist, !bean.favorite)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Playlist playlist) {
                // Flips the row's flag using the value it had before the call and shows a
                // different toast for each direction. For example, a row with favorite false
                // becomes true and shows text 147.
                if(!bean.favorite){
                    bean.favorite = true;
                    ToastHelper.show(getActivity(), StringDecoder.getInstance().getText(147));
                }else {
                    bean.favorite = false;
                    ToastHelper.show(getActivity(), StringDecoder.getInstance().getText(4));
                }

                // Posting the updated playlist lets PlaylistChangedEvent listeners elsewhere
                // refresh their own state.
                EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
            }
        });
    }

    /**
     * Sends a one-song list to SongListUtil.addSongsToPlaylist; only the onError3 and onComplete
     * callbacks give the user feedback, through toasts on the application context.
     */
    private void addToQueue(Song songBean) {
        ArrayList<Song> listSongs = new ArrayList<>();
        listSongs.add(songBean);
        SongListUtil.addSongsToPlaylist(getActivity(), listSongs, new SongListUtil.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError3() {
                ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getText(682));
            }

            @Override
            public void onComplete() {
                ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getText(147));
            }
        });
    }



    /**
     * Builds a Playlist whose only set field is the id, taken from playlistKey, so the target list
     * is whatever keyword the host activity passed in.
     */
    private void addToPlaylist(Song songBean) {

        Playlist playlist = new Playlist();
        playlist.id = playlistKey;
        ArrayList<Song> listSongs = new ArrayList<>();
        listSongs.add(songBean);
        SongListUtil.addSongsAndSync(playlist, getActivity(), listSongs, new SongListUtil.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError3() {
                ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getText(154));
            }

            @Override
            public void onComplete() {
                ToastHelper.show(AppContextProvider.getContext(), StringDecoder.getInstance().getText(67));
            }
        });


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views must be bound before initViews, which dereferences recyclerView and
        // swipeRefresh without null checks.
        recyclerView  = view.findViewById(R.id.rv_aey7);
        swipeRefresh = view.findViewById(R.id.iv_aoe2);
        loadingLayout = view.findViewById(R.id.sa_aIB9);
        emptyView     = view.findViewById(R.id.fl_alw8);

        // Facebook SDK callback manager, fed from onActivityResult
        callbackManager = CallbackManager.Factory.create();

        // Runs last, so the views and callbackManager already exist when the first request starts.
        initViews();
    }

    /**
     * Appends the page's songs and then closes the current load-more cycle. loadSongs only calls
     * this with a non-null song list, so on that path an empty page is what ends paging: a page
     * with 0 songs calls loadMoreEnd and onLoadMore stops firing.
     */
    private void appendResults(SearchYoutubeBean data) {
        songAdapter.addData(data.data.song);
        BaseQuickAdapter _adapter = songAdapter;
        if (_adapter != null) {
            _adapter.getLoadMoreModule().loadMoreComplete();
            if (data.data.song == null || data.data.song.size() == 0) {
                _adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * callbackManager is handed to the dialog so that its Facebook SDK results come back through
     * onActivityResult. The listener only dismisses the dialog, and the other menu actions are
     * left empty here.
     */
    private void showSongMenu(Song item) {
        SongMenuDialog menu = new SongMenuDialog(
                getActivity(), callbackManager, item,
                104, 4);

        menu.setListener(new SongMenuDialog.SongMenuListener() {
            @Override public void onPlayNow() {}
            @Override public void onPlayNext() {}
            @Override public void onAddToPlaylist() {}

            @Override public void onDismissed(boolean isSuccess) {
                if (menu.isShowing()) menu.dismiss();
            }
        });
        menu.setSourceType(1);
        menu.setSourceName(sourceId);
        if (!menu.isShowing()) menu.show();
    }

    /**
     * Passes a one-song list and the given name to SongListUtil.downloadSongs; no callback comes
     * back to this fragment.
     */
    private void addToNamedPlaylist(Song item, String playlistName) {
        ArrayList<Song> listSongs = new ArrayList<>();
        listSongs.add(item);
        SongListUtil.downloadSongs(getActivity(), listSongs, playlistName);
    }

    /**
     * Shows a MediaOptionsDialog for one item unless it is already showing; the option handler
     * ignores the selection.
     */
    private void showPlaylistPopup(String imageUrl, String title,
                                   PlaylistItem playlistItem, boolean isChecked,
                                   String artistName) {
        MediaOptionsDialog playlistDialog = new MediaOptionsDialog(
                getActivity(), imageUrl, title, playlistItem, isChecked, artistName);

        playlistDialog.setListener(new MediaOptionsDialog.OptionListener() {
            @Override public void onOptionSelected(int which) { }
        });

        if (!playlistDialog.isShowing()) playlistDialog.show();
    }


    /* -------- UI helpers -------- */

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemViewCacheSize(20);
        songAdapter = new SearchResultAdapter4(getContext(), new ArrayList<>(), sourceId);
        // Uses pageType, playlistKey and songType, which are set in onCreate, so the adapter must
        // be built after it.
        songAdapter.setViewMode(pageType);
        songAdapter.setKeyword(playlistKey);
        songAdapter.setCategory(songType);
        // Keeps the header and footer visible even while the adapter shows its empty layout.
        songAdapter.setHeaderWithEmptyEnable(true); songAdapter.setFooterWithEmptyEnable(true);
        songAdapter.setOnItemClickListener(this);
        // Load-more is enabled before the adapter is attached, and its listener is set after; it
        // fires onLoadMore when the list end is reached.
        songAdapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(songAdapter);
        songAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        songAdapter.setEmptyView(R.layout.salecollapsetwc);
        swipeRefresh.setOnRefreshListener(this);

        // The first request goes out with pageNumber 1 while the loading layout hides the list and
        // the empty view.
        showLoading();
        loadSongs(sourceId);

        new HashMap<>();
    }

    /**
     * Inflates a best-match header, sets its two titles and hands its views to loadBestMatch. The
     * header is added to the adapter only inside loadBestMatch, when a match with an artist name
     * arrives.
     */
    private void addPlaylistHeader() {
        if(songAdapter ==null)return;
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.caseconnectwrt, null);
        LinearLayout sliderLayout = headerView.findViewById(R.id.sa_aDg8);
        ImageView artistImage = headerView.findViewById(R.id.rv_aPd2);
        TextView artistNameText = headerView.findViewById(R.id.btn_aPt7);
        TextView title = headerView.findViewById(R.id.ll_aIR3);
        title.setText(StringDecoder.getInstance().getText(568));
        title = headerView.findViewById(R.id.sp_acg6);
        title.setText(StringDecoder.getInstance().getText(410));

        loadBestMatch(headerView, sliderLayout, artistImage,artistNameText, sourceId);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by loadBestMatch on a successful match; until then it is null and
                // the click does nothing.
                ArtistBean.DataBean.BestMatchBean playlistItem = (ArtistBean.DataBean.BestMatchBean)sliderLayout.getTag();
                if(playlistItem!=null) {
                    // Concatenating with "" turns the playlist id into the String that the report
                    // and openPlaylist expect.
                    String playlistId = "" + playlistItem.getPlaylist_id();
                    EventReporter.reportBestMatchClick(4, "0", playlistId, sourceId, sourceType);
                    UIHelper.openPlaylist(getActivity(), playlistItem.getArtist_name(), "" + playlistItem.getPlaylist_id(), 0, playlistItem.getPlaylist_cover(), -1);
                }
            }
        });



    }

    /**
     * Adds the banner header at once, without waiting for any data; the slider found inside it is
     * not filled here.
     */
    private void addBannerHeader() {
        if(songAdapter ==null)return;
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.wantrebuildndx, null);
        LinearLayout sliderLayout = headerView.findViewById(R.id.rv_aqj2);
        songAdapter.addHeaderView(headerView);
    }







    /**
     * Looks up the artist named by macNames. A best match fills the image and name, tags
     * sliderLayout with the match for the click handler and makes it visible. A failed response,
     * missing data, a missing match or a network failure each report a miss and hide the slider.
     */
    private void loadBestMatch(View headerView, LinearLayout sliderLayout,ImageView artistImage,TextView artistNameText,  final String macNames){
        MusicRepository.getArtist(macNames, new ApiCallback<ArtistBean>(){
            @Override
            public void onResponse(Call<ArtistBean> call, Response<ArtistBean> response) {
                super.onResponse(call, response);
                if(response.isSuccessful()){

                    ArtistBean artistBean = response.body();
                    if (artistBean!=null && artistBean.getData()!=null && artistBean.getData().getBest_match()!=null) {
                        ArtistBean.DataBean.BestMatchBean playlistItem = artistBean.getData().getBest_match();
                        // isAdded keeps the fragment from loading images through getActivity or
                        // touching views after it has been detached while the request was in
                        // flight.
                        if(playlistItem!=null && isAdded()){
                            ImageLoader.load(getActivity(), artistImage, playlistItem.getPlaylist_cover(), R.drawable.poolsubscriptss);
                            artistNameText.setText(playlistItem.getArtist_name());

                            EventReporter.reportBestMatchResult(sortOrder, 1, "" + playlistItem.getPlaylist_id(), 1, sourceId,
                                    "null", 2, sourceType, 0);

                            sliderLayout.setVisibility(View.VISIBLE);
                            sliderLayout.setTag(playlistItem);

                            // With an empty artist name the slider is shown and tagged, but the
                            // header never joins the adapter, so nothing appears. Scrolling to
                            // position 0 brings a newly added header into view.
                            if(!TextUtils.isEmpty(playlistItem.getArtist_name())) {
                                songAdapter.addHeaderView(headerView);
                                recyclerView.scrollToPosition(0);

                                EventReporter.reportBestMatchResult(sortOrder, 1, "0", 2, sourceId,
                                        "null", 1, sourceType, 0);
                            }
                        }else {

                            EventReporter.reportBestMatchResult(sortOrder, 1, "0", 2, sourceId,
                                    "null", 2, sourceType, 0);

                            sliderLayout.setVisibility(View.GONE);
                        }
                    }else {

                        EventReporter.reportBestMatchResult(sortOrder, 1, "0", 2, sourceId,
                                "null", 2, sourceType, 0);

                        sliderLayout.setVisibility(View.GONE);
                    }
                }else {

                    EventReporter.reportBestMatchResult(sortOrder, 1, "0", 2, sourceId,
                            "null", 2, sourceType, 0);

                    sliderLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArtistBean> call, Throwable t) {
                super.onFailure(call, t);

                EventReporter.reportBestMatchResult(sortOrder, 1, "0", 2, sourceId,
                        "null", 2, sourceType, 0);

                sliderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Besides the toast, this ends load-more, so no further pages are requested after a message
     * response.
     */
    private void showMessage(String message) {
        ToastHelper.show(getContext(), message);
        BaseQuickAdapter _adapter = songAdapter;
        if (_adapter != null) {
            _adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Posts pageNumber and the identifier. onSuccess and onResultWithMessage are both treated as a
     * message with no results. The page of results is read by parsing the errorMessage string
     * passed to onFailure into a SearchYoutubeBean, and every path stops the swipe spinner or ends
     * paging.
     */
    public void loadSongs(String identifier) {
        long startTime = System.currentTimeMillis();
        ApiRequests.postIntStringSend(pageNumber, identifier, new DetailedResultCallback() {
            @Override
            public void onSuccess(int statusCode, String message) {
                showMessage(message);
                showEmpty();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                System.out.println();

            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                long endTime = System.currentTimeMillis();



                // Elapsed milliseconds since the call started, sent as a string; a start at 1000
                // and an end at 1350 reports "350".
                EventReporter.reportSearchTime((endTime - startTime)+"");
                SearchYoutubeBean searchBean   = JsonUtils.fromJson(errorMessage, SearchYoutubeBean.class);

                // A parsed page with a song list, even an empty one, is appended and the list is
                // shown; otherwise the literal "no_data" toast ends paging and the empty state is
                // shown.
                if(searchBean.data!=null && searchBean.data.song!=null) {
                    appendResults(searchBean);
                    showResults();
                }else {
                    showMessage("no_data");

                    showEmpty();
                }


                System.out.println();

            }

            @Override
            public void onResultWithMessage(int statusCode, String message, String responseBody) {

                showMessage(message);
                showEmpty();
                System.out.println();
            }

        });
    }

    protected void showResults() {
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    /**
     * Hides the list in every case, but shows the empty view only when the adapter reports no
     * items, so earlier rows do not make the empty layout appear.
     */
    protected void showEmpty() {
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if (recyclerView  != null) recyclerView.setVisibility(View.GONE);
        if (emptyView     != null) {
            BaseQuickAdapter _adapter = songAdapter;
            if (_adapter != null) {
                if (_adapter.getItemCount()<=0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void showLoading() {
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        if (recyclerView  != null) recyclerView.setVisibility(View.GONE);
        if (emptyView     != null) emptyView.setVisibility(View.GONE);
    }

    /* -------- Swipe & pagination -------- */

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching; results are appended by appendResults, and the
        // page count is not rolled back if that page brings only a message.
        pageNumber++;
        loadSongs(sourceId);
    }

    @Override
    public void onRefresh() {
        // Restarts paging from page 1; the swipe spinner is stopped inside the loadSongs
        // callbacks, not here.
        pageNumber = 1;
        pageToken  = "";
        loadSongs( sourceId);
    }

    /* -------- Page visibility -------- */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
