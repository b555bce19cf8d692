/*
 * Search screen that shows recent search keywords as tags above a five-tab pager of
 * PagedListFragments. onViewCreated binds the views, reads a source type from the host activity's
 * intent, builds the tags and tabs, sets the title and logs a page view. Tags come from
 * MovieDataManager: the stored list reversed and cut to ten, limited to two lines after layout,
 * with an expand button. Tag clicks read the listener field at click time, but the tab fragments
 * get the listener when they are constructed, so setListener must be called before the first
 * onViewCreated for the tabs to receive it.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.bean.SearchKeywordBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.adapter.TabPagerAdapter2;
import com.pelnotra.youngtunes.ui.adapter.TagListAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.view.LabelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchFragment extends BaseFragment{


    LabelLayout tagLayout;
    LinearLayout tagContainer;
    LinearLayout moreLayout;
    TextView titleText;
    ImageView expandButton;

    /**
     * The keywords currently shown as tags, at most ten, refilled by refreshTags.
     */
    List<SearchKeywordBean> historyList;
    TagListAdapter historyAdapter;

    TabLayout tabs;
    ViewPager viewPager;
    private TabPagerAdapter2 pagerAdapter;
    private String[] tabTitles;
    /**
     * Created only once, on the first initTabs call, so they are reused when the view is
     * re-created.
     */
    private PagedListFragment fragmentFirst,fragmentSecond,fragmentThird,fragmentFourth,fragmentFifth;

    private OnTagSelectListener listener;

    /**
     * The order of this list is the tab order and matches tabTitles index for index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Read from the activity intent, defaulting to 0; it is used only in event logging.
     */
    private int sourceType;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saleenclosemodfy;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tagLayout=view.findViewById(R.id.fl_ahK0);
        tagContainer=view.findViewById(R.id.rl_aBy2);
        moreLayout=view.findViewById(R.id.btn_aFO6);
        titleText=view.findViewById(R.id.sp_afk1);
        expandButton=view.findViewById(R.id.ll_aaT2);
        tabs=view.findViewById(R.id.btn_aHR3);
        viewPager=view.findViewById(R.id.rl_aNQ9);

        view.findViewById(R.id.btn_atT4).setOnClickListener(v->this.onMoreClick(v));
        // getActivity() must be non-null here, since the intent is read during view creation.
        sourceType = getActivity().getIntent().getIntExtra(StringResolver.resolve("", ""), 0);
        initTags();
        initTabs();
        setTitle();
        // A source type of 0 means none was given, and the page view is logged with 1 instead.
        if(sourceType!= 0){
            EventReporter.logPageShow(sourceType, "");
        }else{
            EventReporter.logPageShow(1, "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Deletes all stored keywords, shows a success or failure toast depending on the result, and
     * refreshes the tags in either case.
     */
    private void onSearchClicked(){
        if(MovieDataManager.getInstance().deleteAllKeywords()){
            ToastHelper.show(getActivity(), StringResolver.getInstance().getString(398));
        }else{
            ToastHelper.show(getActivity(), StringResolver.getInstance().getString(343));
        }
        refreshTags();
    }

    /**
     * When shown, the expand button is INVISIBLE rather than GONE, so it keeps its space until the
     * delayed check in refreshTags decides whether to show it.
     */
    private void setTagsVisible(boolean visible) {
        if (visible) {
            tagContainer.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.INVISIBLE);
            moreLayout.setVisibility(View.VISIBLE);

        } else {
            tagContainer.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    private void initTags() {
        historyList = new ArrayList<>();
        refreshTags();
    }

    private void refreshTags() {
        // Set first, with the same value the expand button uses to lift the limit, so that every
        // line is laid out before the delayed line count is read.
        tagLayout.setMaxLines(0);
        final List<SearchKeywordBean> list = MovieDataManager.getInstance().getSearchKeywords();
        if(list==null||list.size()<=0){
            setTagsVisible(false);
        }else{
            setTagsVisible(true);
            historyList.clear();
            // Reverses the list returned by MovieDataManager in place and keeps the first ten; for
            // example, fifteen stored keywords give the last fifteen reversed, cut to ten.
            Collections.reverse(list);
            if(list.size()>=10){
                for (int i=0;i<10;i++){
                    historyList.add(list.get(i));
                }
            }else{
                historyList.addAll(list);
            }
        }

        ArrayList<String> list2=new ArrayList<>();
        for(int i=0;i<historyList.size();i++){
            list2.add(historyList.get(i).getText());
        }
        tagLayout.setLabels(list2);
        tagLayout.setOnLabelClickListener(new LabelLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String keywords=label.getText().toString();
                EventReporter.logSearchAction(6, sourceType, ""+keywords, -1, 5);
                if(listener!=null) {
                    SearchFragment3.searchMode = 5;
                    AppCache.getInstance().getOrCreateSession(keywords).setMode(2);
                    listener.onTagSelected(keywords, 5);
                }
            }
        });

        // Waits 500 ms so LabelLayout has laid out its labels before getLines is read. When there
        // are more than two lines, the expand button is sized to the first label's measured height
        // and its top margin is moved down by that height; a 40 px label with a 10 px top margin
        // gives height 40 and margin 50.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tagLayout.getLines()>2){
                    //限制只有两行
                    tagLayout.setMaxLines(2);
                    expandButton.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)expandButton.getLayoutParams();
                    View v = tagLayout.getChildAt(0);
                    lp.height = v.getMeasuredHeight();
                    lp.setMargins(lp.leftMargin, lp.topMargin+lp.height, lp.rightMargin, lp.bottomMargin);
                    expandButton.setLayoutParams(lp);
                }
            }
        }, 500);

        // Lifts the two-line limit and hides the button while keeping its space.
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagLayout.setMaxLines(0);
                expandButton.setVisibility(View.INVISIBLE);//保留原有位置
                EventReporter.logSearchAction(14, sourceType, "", -1, 0);
            }
        });

    }

    /**
     * Bound only to btn_atT4 in onViewCreated; it hides the expand button and then clears every
     * keyword.
     */
    public void onMoreClick(View view){
        switch (view.getId()){
            case R.id.btn_atT4:
                expandButton.setVisibility(View.GONE);
                onSearchClicked();

                break;
        }
    }

    /**
     * Titles and fragments are built only the first time through, but a new adapter on the child
     * fragment manager is attached on every call. Each PagedListFragment gets the listener, a type
     * code (5, 1, 2, 4, 3 in tab order) and a flag that is true only for the first tab.
     */
    private void initTabs(){

        if(fragmentFirst==null){
            String[] tabTitles = new String[]{
                StringResolver.resolve("", ""),
                StringResolver.getInstance().getString(124),
                StringResolver.getInstance().getString(204),
                StringResolver.getInstance().getString(731),
                StringResolver.getInstance().getString(739)
            };
            fragmentFirst = new PagedListFragment(listener, 5, true);
            fragmentSecond = new PagedListFragment(listener, 1, false);
            fragmentThird = new PagedListFragment(listener, 2, false);
            fragmentFourth = new PagedListFragment(listener, 4, false);
            fragmentFifth = new PagedListFragment(listener, 3, false);
            this.tabTitles = tabTitles;
            fragments.add(fragmentFirst);
            fragments.add(fragmentSecond);
            fragments.add(fragmentThird);
            fragments.add(fragmentFourth);
            fragments.add(fragmentFifth);
        }

        pagerAdapter=new TabPagerAdapter2(getChildFragmentManager(), fragments, tabTitles);

        // TabLayout follows adapter changes on the pager, so it picks up the adapter set
        // afterwards.
        tabs.setupWithViewPager(viewPager);
        // With five pages, a limit of 5 keeps every tab's fragment alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    protected void setTitle(){
        titleText.setText(StringResolver.getInstance().getString(284));
    }

    /**
     * Receives the chosen keyword and a type code; tag clicks pass 5.
     */
    public interface OnTagSelectListener{
        public void onTagSelected(String keyword, int type);
    }

    public void setListener(OnTagSelectListener listener){
        this.listener=listener;
    }

}
