/*
 * Shows a movie's detail page: title, rating, info line, description, a horizontal cast list and
 * an ad banner. The bean arrives serialized in the fragment arguments from newInstance and is read
 * back in onActivityCreated, which runs after onViewCreated has bound the view fields. setupViews
 * then wires the banner and cast list, fills the casts and calls bindDetail. Poster and cast taps
 * are passed to listeners that the host sets, read at tap time, so they may be set after the views
 * are bound.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.adapter.StarListAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringDecoder;

public class MovieDetailFragment2 extends BaseFragment {

    ScrollView scrollView;
    RecyclerView castList;
    IconView rateView;
    TextView rateText;
    TextView infoText;
    TextView firstHiddenText;
    TextView secondHiddenText;
    TextView starsText;
    TextView descriptionText;
    TextView titleText;
    ImageView posterImage;
    RelativeLayout adContainer;

    StarListAdapter castAdapter;

    private MovieDetailBean detailBean;
    private OnPosterClickListener posterClickListener;
    private OnCastClickListener castListener;

    /**
     * Assumes detailBean and its data are non-null, since every field is read without checks. The
     * rating icon is shown only when rate is non-empty.
     */
    private void bindDetail() {
        if (TextUtils.isEmpty(detailBean.data.rate)) {
            rateView.setVisibility(View.GONE);
        } else {
            rateView.setVisibility(View.VISIBLE);
        }
        titleText.setText(detailBean.data.title);
        rateText.setText(detailBean.data.rate);

        // Joins three fields with two spaces each, so "P", "C", "T" gives "P  C  T". A null field
        // shows as the text "null" through Java string concatenation.
        String date = detailBean.data.pub_date + "  " + detailBean.data.country + "  " + detailBean.data.tags;

        String stars = detailBean.data.stars;
        String desc = detailBean.data.description;

        // Empty values only hide their views here; nothing in this method makes them visible
        // again.
        if (TextUtils.isEmpty(date)) infoText.setVisibility(View.GONE);
        firstHiddenText.setVisibility(View.GONE);
        secondHiddenText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(stars)) starsText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(desc)) descriptionText.setVisibility(View.GONE);
        starsText.setVisibility(View.GONE);

        infoText.setText(date);
        starsText.setText(stars);
        descriptionText.setText(desc);

        // The listener field is read on each click, so a listener set after binding still receives
        // taps, and a null listener makes the tap do nothing.
        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posterClickListener != null) {
                    posterClickListener.onClick();
                }
            }
        });
    }

    /**
     * Needs the views from onViewCreated and the bean from onActivityCreated. It sets up the
     * banner and the cast list before bindDetail fills the text.
     */
    private void setupViews() {
        AdBannerManager.getInstance().showBannerWithCallback(adContainer, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
                // The banner callback may run after the fragment has detached, so the icon is
                // added only while an activity is attached.
                if (getActivity() != null) {
                    PremiumPromptHelper.addPromptIcon(getActivity(), adContainer, 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the prompt icon empties the banner container and reports the
                            // event pair (2, 7). Any exception is swallowed so the tap cannot
                            // crash the page.
                            try {
                                adContainer.removeAllViews();
                                EventReporter.reportPairEvent(2, 7);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            }
        }, getActivity());

        scrollView.setNestedScrollingEnabled(true);

        castAdapter = new StarListAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        castList.setLayoutManager(layoutManager);
        // Cast taps are forwarded to castListener only when one is set, so no listener means taps
        // are ignored.
        castAdapter.setListener(new StarListAdapter.OnStarClickListener() {
            @Override
            public void onStarClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 bean) {
                if (castListener != null) {
                    castListener.onCastClick(bean);
                }
            }
        });


        castList.setAdapter(castAdapter);
        // Runs after the adapter exists, so the guard in refreshCasts passes once detailBean is
        // loaded.
        refreshCasts();


        bindDetail();
    }

    /**
     * The bean is stored as a Serializable under the same key that onActivityCreated reads.
     */
    public static MovieDetailFragment2 newInstance(MovieDetailBean detailBean) {


        Bundle args = new Bundle();
        MovieDetailFragment2 fragment = new MovieDetailFragment2();
        args.putSerializable(StringDecoder.decode("", ""), detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nestreinstatepnl;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            detailBean = (MovieDetailBean) getArguments().getSerializable(StringDecoder.decode("", ""));
        }
        setupViews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = view.findViewById(R.id.btn_aea7);
        castList = view.findViewById(R.id.sa_aLR2);
        rateView = view.findViewById(R.id.fl_apw1);
        rateText = view.findViewById(R.id.sp_ael2);
        infoText = view.findViewById(R.id.sp_aHi9);
        firstHiddenText = view.findViewById(R.id.iv_aHI1);
        secondHiddenText = view.findViewById(R.id.iv_aHJ2);
        starsText = view.findViewById(R.id.rl_aHH1);
        descriptionText = view.findViewById(R.id.btn_aHH0);
        titleText = view.findViewById(R.id.sp_ajl7);
        posterImage = view.findViewById(R.id.sa_aSi8);
        adContainer = view.findViewById(R.id.ll_aoM7);
        rateView.setMyImageDrawable(292);
    }

    /**
     * Does nothing until setupViews has made the adapter and the bean is set. Otherwise it
     * replaces the adapter's items with the bean's cast list and redraws the list.
     */
    public void refreshCasts() {
        if (castAdapter != null && detailBean != null) {
            castAdapter.setItems(detailBean.data.casts);
            castAdapter.notifyDataSetChanged();
        }
    }

    public void setPosterClickListener(OnPosterClickListener listener) {
        this.posterClickListener = listener;
    }

    public void setCastClickListener(OnCastClickListener castListener) {
        this.castListener = castListener;
    }

    public interface OnPosterClickListener {
        void onClick();
    }

    public interface OnCastClickListener {
        void onCastClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 bean);
    }
}
