// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): a standard event kind, known by its event name.
package com.kochava.tracker.events;

public final class EventType {
    private final String eventName;

    private EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
