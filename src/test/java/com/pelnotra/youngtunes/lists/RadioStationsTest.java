/*
 * Tests radio favourites and the per-country station list. Each test starts from a started
 * TestServer, a rebuilt DataLayer, an empty RadioBean table, no current radio and a plain launcher
 * activity. Screens are started through the app's static starters, and the started intent is taken
 * from the launcher's shadow and opened with Screens.open. The tests read lists through row and
 * names, which build and bind each adapter item directly, so every row is read whatever the screen
 * size.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataLayer;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.data.bean.RadioCountryListBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.ui.activity.CountrySelectActivity;
import com.pelnotra.youngtunes.ui.activity.RadioListActivity;
import com.pelnotra.youngtunes.ui.activity.SearchActivity;
import com.pelnotra.youngtunes.ui.adapter.RadioCountryAdapter;
import com.pelnotra.youngtunes.ui.fragment.CountryRadioFragment;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Radio: the station favourite keeps stations for the radio page; the "more" list shows the picked country's stations. */
@RunWith(RobolectricTestRunner.class)
public class RadioStationsTest {

    /**
     * Every starter is given this activity, so its shadow holds the next started intent.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DataLayer.rebuild();
        DbManager.getInstance().deleteAll(RadioBean.class);
        // The first favourite tap expects nothing to be kept while nothing is playing, so a
        // station left in this static field by an earlier test would break that count.
        RadioPlayer.currentRadio = null;
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static RadioBean station(String id, String name) {
        RadioBean station = new RadioBean();
        station.id = id;
        station.radio_name = name;
        station.stream = new ArrayList<>(Arrays.asList("http://127.0.0.1/radio/" + id));
        return station;
    }

    /** Opens the radio screen as the app does, taps its favourite and waits for the kept stations to number {@code kept}. */
    private void tapFavouriteOnPlayer(RadioBean station, int kept) throws InterruptedException {
        // With no station, the player is opened through startRadioPlayer on an empty Playlist;
        // otherwise playRadio is given the station.
        if (station == null) {
            UIHelper.startRadioPlayer(from, new Playlist(), null, 0, 0, 117, 4);
        } else {
            UIHelper.playRadio(from, station, "", 0, 0, 117, 4);
        }
        Activity player = Screens.open(shadowOf(from).getNextStartedActivity());
        player.findViewById(R.id.player_favorite).performClick();
        // After the count is reached, the main looper is idled and the count is checked again, so
        // pending main-thread work cannot change the number of kept stations.
        TestServer.await(() -> DbManager.getInstance().query(RadioBean.class).size() == kept);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kept, DbManager.getInstance().query(RadioBean.class).size());
    }

    private static SearchActivity openRadioPage(Activity from) {
        SearchActivity.startWithMode(from, 2, 2);
        // The page opened with these arguments hosts the CountryRadioFragment that the tests look
        // up.
        SearchActivity page = (SearchActivity) Screens.open(shadowOf(from).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Row {@code i} of the list, as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    private static android.view.View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is made for the item's own view type and bound without being attached, so no
        // layout is needed and rows beyond the visible area can be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The texts of every row the list's adapter holds. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The loop runs over the adapter's item count, not over the list's children.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(Screens.texts(row(list, i)));
        }
        return out;
    }

    @Test
    public void favouriteKeepsThePlayingStationForTheRadioPage() throws Exception {
        // The counts add up: the empty player keeps 0 stations, then each station tap adds one,
        // giving 1 and then 2.
        tapFavouriteOnPlayer(null, 0); // the player opened with nothing playing keeps nothing
        tapFavouriteOnPlayer(station("41", "Coast FM"), 1);
        tapFavouriteOnPlayer(station("42", "Valley Talk"), 2);

        SearchActivity page = openRadioPage(from);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The texts come back in row order, so the stations must appear in the order they were
        // kept.
        assertEquals(Arrays.asList("Coast FM", "Valley Talk"), names(list));
    }

    @Test
    public void moreListsTheStationsOfThePickedCountry() throws Exception {
        SearchActivity page = openRadioPage(from);
        CountryRadioFragment radio = (CountryRadioFragment) page.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6);
        // The options dialog is opened directly on the fragment, and its rv_aBa4 view starts
        // RadioListActivity.
        radio.showOptionsDialog();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.rv_aBa4).performClick();
        Activity more = Screens.open(shadowOf(page).getNextStartedActivity());
        assertTrue(more instanceof RadioListActivity);
        // The station list is the first child of the screen's fl_hub_container.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) more.findViewById(R.id.fl_hub_container)).getChildAt(0);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> shown = names(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Harbour FM", "Rock City")));
        assertEquals("the device's country (US) has two stations", 2, list.getAdapter().getItemCount());

        // the picker: its rows come from a blank path (README "Hidden strings"), so two countries are handed in
        AppCompatActivity picker = (AppCompatActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), CountrySelectActivity.class));
        RecyclerView countries = picker.findViewById(R.id.sa_aLR2);
        // The test waits for the picker's own load to finish before handing in data, so the
        // handed-in list is set after that load.
        TestServer.await(() -> countries.getAdapter().getItemCount() > 0);
        List<RadioCountryListBean.RadioCountryBean1> two = new ArrayList<>();
        // Two countries are made from code and name pairs, so row 1 is France.
        for (String[] c : new String[][]{{"DE", "Germany"}, {"FR", "France"}}) {
            RadioCountryListBean.RadioCountryBean1 country = new RadioCountryListBean.RadioCountryBean1();
            country.country_code = c[0];
            country.country_name = c[1];
            two.add(country);
        }
        ((RadioCountryAdapter) countries.getAdapter()).setData(two);
        countries.getAdapter().notifyDataSetChanged();
        // Tapping France finishes the picker and sends a broadcast.
        row(countries, 1).performClick();
        assertTrue(picker.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, and it must carry the picker's country action.
        assertEquals(CountrySelectActivity.COUNTRY_ACTION, sent.get(sent.size() - 1).getAction());

        // Opening the list again shows the stations for the newly picked country. The expected
        // list holds every text the rows show, in row order.
        Activity again = Screens.open(new Intent(RuntimeEnvironment.getApplication(), RadioListActivity.class));
        RecyclerView french = (RecyclerView) ((android.view.ViewGroup) again.findViewById(R.id.fl_hub_container)).getChildAt(0);
        TestServer.await(() -> french.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Jazz Lounge", "Jazz"), names(french));
    }
}
