package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.widget.HeaderView;
import com.pelnotra.youngtunes.ui.widget.IndicatorView;
import com.pelnotra.youngtunes.ui.widget.ItemView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.view.CoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older home screen: its views are bound by HomeActivity_ViewBinding (run by BaseActivity when
 * the layout is set), and its pages sit in {@link #viewPager}. The pages are the fragments that
 * take this screen as their host (the online song list, whose HomeAdapter asks
 * {@link #isHasPendingPoint()}, and the trending searches, which show the country in
 * {@link #detailText2}); a page whose class is not in the build is left out.
 * The bound clicks carry no sign of what they opened, so their handlers do nothing.
 */
public class HomeActivity extends BaseActivity {

    static final String[] PAGES = {
            "com.pelnotra.youngtunes.mvc.fragment.OnlineSongFragment",
            "com.pelnotra.youngtunes.ui.fragment.TrendingFragment",
    };

    TextView btnNe2;
    TextView ivKn3;
    View spAs9;
    LinearLayout rvAll0;
    RelativeLayout rvOh8;
    RelativeLayout rlEt5;
    MediaRouteButton spQh5;
    View flOr1;
    RelativeLayout ivQc1;
    RelativeLayout rvRk9;
    TextView rvDw8;
    LinearLayout spAt0;
    TextView spPz1;
    ItemView rlRo1;
    FrameLayout rlCn5;
    View saKk3;
    HeaderView rlNq9;
    ItemView rvCc7;
    FrameLayout rlEs7;
    ItemView ivQp0;
    ItemView saHh7;
    ItemView spLi8;
    ImageView rlOo2;
    TextView flIx7;
    ItemView rlAu8;
    ItemView saEo1;
    ImageView ivOh2;
    LinearLayout ivQs2;
    TextView ivCp0;
    TextView flSu6;
    TextView flLq2;
    TextView rvLs5;
    TextView rlAa2;
    LinearLayout flBt1;
    LinearLayout rlRa7;
    LinearLayout ivNj7;
    RelativeLayout rvTb4;
    ImageView rlOq2;
    TextView spFx4;
    TextView ivGs1;
    TextView spJk9;
    TextView rlFf7;
    TextView spKj1;
    TextView flLm4;
    View saCz5;
    View ivPy8;
    IndicatorView spNh3;
    ImageView llSd7;
    ItemView llBn2;
    RelativeLayout ivQw3;
    RelativeLayout flPa0;
    RelativeLayout flRc0;
    CoverView ivQa1;
    RelativeLayout rvHt2;
    RelativeLayout flLg9;
    ItemView llEt3;
    LinearLayout spLy8;
    TextView btnDk4;
    TextView saQj2;
    LinearLayout ivFd9;
    Button saHg4;
    LinearLayout rvCh6;
    LinearLayout flNz0;
    ItemView ivHb7;
    TextView rlDa3;
    ItemView ivFs0;
    ItemView llRl5;
    TextView llDa9;
    ItemView spHc1;
    ItemView llFt6;
    TextView ivDa8;
    TextView spDb4;
    ItemView spPr1;
    ItemView saEe7;
    ItemView btnAi9;
    ItemView btnIu2;
    ItemView rvHh3;
    TextView llNh2;
    RelativeLayout rlLs8;
    TextView llOr7;
    TextView ivQk8;
    TextView saKl5;
    TextView flHa4;
    ItemView llHx9;
    TextView tvMeDownedNew;

    /** The country the trending page shows (TrendingFragment). */
    public TextView detailText2;
    /** The pages; page 0 is the one SectionAdapter2's "more" goes back to. */
    public ViewPager viewPager;

    boolean hasPendingPoint;
    final List<String> pages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailText2 = findViewById(R.id.home_detail_text);
        viewPager = findViewById(R.id.home_pager);
        for (String page : PAGES) {
            if (isInBuild(page)) {
                pages.add(page);
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /** Whether a pending point (a badge) waits on the home (HomeAdapter). */
    public boolean isHasPendingPoint() {
        return hasPendingPoint;
    }

    /** Records an action on the home (its number) for the screen's statistics. */
    public void recordAction(int action) {
        EventReporter.logEvent(action);
    }

    void onRvAll0Click() {
    }

    void onGroupClick(View view) {
    }

    void onRlCn5Click() {
    }

    void onIvOh2Click() {
    }

    void onRlOq2Click() {
    }

    void onLinkClick(View view) {
    }

    void onIvFd9Click() {
    }

    void onSpPr1Click() {
    }

    void onNavClick(View view) {
    }

    void onSaKz6Click() {
    }

    void onBtnAfA2Click() {
    }

    void onRvHx6Click() {
    }

    void onRlAtT0Click(View view) {
    }

    private boolean isInBuild(String className) {
        try {
            Class.forName(className, false, getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
