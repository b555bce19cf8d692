package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.BaseFragment;

/**
 * The screens UIHelper opens by name: a title over a container. A screen that hosts a page
 * names the page's fragment class; a page whose class is not in the build is left out.
 */
public abstract class TitlePageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.hub_page;
    }

    /** The title shown on top; by default the title extra of the screen. */
    protected String pageTitle() {
        return getIntent().getStringExtra(titleKey());
    }

    protected String titleKey() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = pageTitle();
        if (title != null) {
            setTitle(title);
            ((TextView) findViewById(R.id.tv_hub_title)).setText(title);
        }
        if (savedInstanceState == null) {
            Fragment page = makePage(pageClassName(), pageArguments());
            if (page != null) {
                loadFragment(page, R.id.fl_hub_container);
            }
        }
    }

    /** The back key goes to the page first (as FragmentContainerActivity hands it on). */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fl_hub_container);
        if (!(page instanceof BaseFragment) || !((BaseFragment) page).isBackConsumed()) {
            super.onBackPressed();
        }
    }

    /** Shows the adapter's rows in a vertical list as the screen's page (screens that host no fragment). */
    protected void showList(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.fl_hub_container)).addView(list);
    }

    /** The fragment class this screen hosts, or null. */
    protected String pageClassName() {
        return null;
    }

    protected Bundle pageArguments() {
        return getIntent().getExtras();
    }

    static Fragment makePage(String className, Bundle args) {
        if (className == null) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
            fragment.setArguments(args == null ? new Bundle() : args);
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
