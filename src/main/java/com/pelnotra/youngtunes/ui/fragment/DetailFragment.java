/*
 * Shows a movie's detail page from a MovieDetailBean passed in the fragment arguments: text
 * fields, a RecyclerView of sections, a banner area and a back button. newInstance stores the
 * bean. onViewCreated looks up each view and keeps it in a field. onActivityCreated, which the
 * fragment lifecycle runs after onViewCreated, reads the bean back and calls bindData. bindData
 * needs both of those steps done first, because it dereferences the bean and every view field
 * without null checks.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.ModuleBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.adapter.SectionAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseFragment {

    /**
     * These view references are set in onViewCreated and are null before it runs, and bindData
     * relies on all of them being present.
     */
    ScrollView scrollView;
    RecyclerView recyclerView;
    TextView countryView;
    TextView tagsView;
    TextView descriptionView;
    TextView rateView;
    TextView titleView;
    LinearLayout rateLayout;
    ImageView backButton;
    IconView posterView;
    RelativeLayout adContainer;
    private SectionAdapter adapter;

    /**
     * Read from the arguments in onActivityCreated. bindData dereferences it without a null check,
     * so the fragment has to be created through newInstance.
     */
    MovieDetailBean detailBean;


    @Override
    protected int getLayoutId() {
        return R.layout.leftdatabaserson;
    }

    @Override
    protected void initData() {

    }

    /**
     * Puts the bean into the argument bundle as a Serializable so it is kept with the fragment,
     * and onActivityCreated reads it back under the same key.
     */
    public static DetailFragment newInstance(MovieDetailBean bean) {
        Bundle bundle = new Bundle();
        DetailFragment msg = new DetailFragment();
        bundle.putSerializable(StringResolver.resolve("", ""), bean);
        msg.setArguments(bundle);
        return msg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            detailBean = (MovieDetailBean) getArguments().getSerializable(StringResolver.resolve("", ""));
        }
        // By this point onViewCreated has already filled the view fields.
        bindData();
    }

    private void bindData() {
        // The prompt icon is added only once the banner reports it is ready, and the getActivity
        // check skips it if the fragment has been detached by then.
        AdBannerManager.getInstance().showBannerWithCallback(
                adContainer,
                new AdBannerManager.BannerReadyCallback() {
                    @Override
                    public void onBannerReady() {
                        if (getActivity() != null) {
                            PremiumPromptHelper.addPromptIcon(getActivity(), adContainer, 2, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Tapping the prompt clears the whole container, banner
                                        // included, then reports the event; an exception from
                                        // either step is caught and ignored.
                                        adContainer.removeAllViews();
                                        EventReporter.reportPairEvent(2, 7);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }
                },
                getActivity());
        // Builds at most one section. The first module whose data is non-null and whose key
        // matches becomes a type 5 section, and the loop stops there. With no match, or with a
        // null or empty module list, the adapter gets an empty list.
        ArrayList<SectionBean> list = new ArrayList<>();
        List<ModuleBean> listModules = detailBean.data_3;
        if (listModules != null && listModules.size() > 0) {
            for (ModuleBean dir : listModules) {
                if (dir.getData() != null && TextUtils.equals(dir.getModule_key(), StringResolver.resolve("", ""))) {
                    SectionBean bean = new SectionBean();
                    bean.type = 5;
                    bean.data_type = dir.getData_type();
                    bean.secname = dir.getSecname();
                    // Raw cast: the module's data list is handed to the section without element
                    // type checks.
                    bean.featureData = (List) dir.getData();
                    list.add(bean);
                    break;
                }
            }
        }
        // Lets the RecyclerView inside the ScrollView take part in nested scrolling.
        scrollView.setNestedScrollingEnabled(true);
        adapter = new SectionAdapter(getActivity());
        adapter.setItems(list);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(myLayoutManager);
        recyclerView.setAdapter(adapter);

        // Each text view is filled and shown only when its value is non-empty, since
        // TextUtils.isEmpty treats null and empty alike; otherwise it is left untouched.
        // detailBean.data itself must be non-null.
        if (!TextUtils.isEmpty(detailBean.data.country)) {
            countryView.setVisibility(View.VISIBLE);
            countryView.setText(detailBean.data.country);
        }
        if (!TextUtils.isEmpty(detailBean.data.rate)) {
            // The rate text sits inside rateLayout, so the whole row is made visible and not just
            // the TextView.
            rateLayout.setVisibility(View.VISIBLE);
            rateView.setText(detailBean.data.rate);
        }
        if (!TextUtils.isEmpty(detailBean.data.description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(detailBean.data.description);
        }

        if (!TextUtils.isEmpty(detailBean.data.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(detailBean.data.title);
        }

        if (!TextUtils.isEmpty(detailBean.data.tags)) {
            tagsView.setVisibility(View.VISIBLE);
            tagsView.setText(detailBean.data.tags);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click that arrives after the fragment is detached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (ScrollView) view.findViewById(R.id.btn_aea7);
        recyclerView = (RecyclerView) view.findViewById(R.id.ll_aNf8);
        countryView = (TextView) view.findViewById(R.id.rl_aEL7);
        tagsView = (TextView) view.findViewById(R.id.fl_aEY9);
        descriptionView = (TextView) view.findViewById(R.id.fl_aql7);
        rateView = (TextView) view.findViewById(R.id.sp_ael2);
        titleView = (TextView) view.findViewById(R.id.iv_aqc7);
        rateLayout = (LinearLayout) view.findViewById(R.id.iv_afo6);
        backButton = (ImageView) view.findViewById(R.id.btn_aHF2);
        posterView = (IconView) view.findViewById(R.id.sp_aRK1);
        adContainer = (RelativeLayout) view.findViewById(R.id.ll_aoM7);
        // The poster is set from a constant rather than from the bean, and before bindData runs.
        posterView.setMyImageDrawable(292);
    }


}
