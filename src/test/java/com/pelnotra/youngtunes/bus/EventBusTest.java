/*
 * Tests the Rx event bus the screens use. Each subscriber receives every posted object and keeps
 * only those of its chosen type. An unsubscribed subscription sees nothing. A handler that throws
 * ends only its own subscription. Each test unsubscribes what it opened, so a later post on the
 * same bus does not reach a leftover handler.
 */
package com.pelnotra.youngtunes.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.shapps.mintubeapp.utils.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** Subscribes the way the screens do: one handler, picking its events by type. */
    private static Subscription listen(final Class<?> type, final List<Object> received) {
        // The isInstance check is the only filter, so a RefreshEvent listener sees an
        // ItemRemovedEvent and simply drops it.
        return EventBus.getInstance().toObservable()
                .doOnNext(o -> {
                    if (type.isInstance(o)) {
                        received.add(o);
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    @Test
    public void eventReachesItsSubscriberOnly() {
        List<Object> refreshes = new ArrayList<>();
        List<Object> removals = new ArrayList<>();
        Subscription a = listen(RefreshEvent.class, refreshes);
        Subscription b = listen(ItemRemovedEvent.class, removals);

        // The checks run right after the post with no looper idling, so the test expects delivery
        // to have finished by the time post returns.
        EventBus.getDefault().post(new ItemRemovedEvent(3));

        assertTrue(refreshes.isEmpty());
        assertEquals(1, removals.size());
        assertEquals(3, ((ItemRemovedEvent) removals.get(0)).position);
        a.unsubscribe();
        b.unsubscribe();
    }

    @Test
    public void unsubscribedSubscriberGetsNothing() {
        List<Object> received = new ArrayList<>();
        Subscription s = listen(RefreshEvent.class, received);
        s.unsubscribe();

        EventBus.getInstance().post(new RefreshEvent());

        assertTrue(received.isEmpty());
    }

    @Test
    public void failingHandlerDoesNotStopOtherSubscribers() {
        List<Object> received = new ArrayList<>();
        // Throwing inside doOnNext ends this subscription with an error handed to
        // defaultSubscriber; the last assertion expects it to be unsubscribed.
        Subscription failing = EventBus.getInstance().toObservable()
                .doOnNext(o -> {
                    throw new IllegalStateException("handler failed");
                })
                .subscribe(EventBus.defaultSubscriber());
        Subscription s = listen(RefreshEvent.class, received);

        EventBus.getInstance().post(new RefreshEvent());
        EventBus.getInstance().post(new RefreshEvent());

        // Two: the listener gets both posts even though the failing handler subscribed first and
        // threw on the first one.
        assertEquals(2, received.size());
        assertTrue(failing.isUnsubscribed());
        s.unsubscribe();
    }
}
