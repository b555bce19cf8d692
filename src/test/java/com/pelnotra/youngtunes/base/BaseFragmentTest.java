/*
 * Host is a bare FragmentActivity that also implements the fragment's listener, so the fragment
 * can attach to it. The test adds a ReplayListFragment to the content view with commitNow. It then
 * checks the inflated view, one named child, and that the list has an adapter.
 */
package com.pelnotra.youngtunes.base;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ReplayBean.ReplayDDTO.ReplayListDTO;
import com.pelnotra.youngtunes.ui.fragment.ReplayListFragment;

/** A page on the base gets the layout it names inflated as its view, found in its onViewCreated. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** The host the episode list reports to. */
    public static class Host extends FragmentActivity implements ReplayListFragment.ReplayListener {
        /**
         * Does nothing; the test only needs the host to be of the listener type.
         */
        @Override
        public void onReplaySelected(ReplayListDTO selectedBean) {
        }
    }

    @Test
    public void pageShowsTheLayoutFromItsLayoutHook() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Built with null as its first argument; only the layout and the list's setup are checked,
        // not the list's contents.
        ReplayListFragment page = ReplayListFragment.newInstance(null, "", "Episodes", "");
        // commitNow runs the transaction before returning, so onViewCreated has already run when
        // getView is read below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertNotNull(page.getView());
        assertNotNull(page.getView().findViewById(R.id.sp_ajl7));
        RecyclerView list = page.getView().findViewById(R.id.sa_aLR2);
        assertNotNull("the page set its list up on the inflated layout", list.getAdapter());
    }
}
