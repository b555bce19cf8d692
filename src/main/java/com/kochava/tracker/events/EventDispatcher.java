package com.kochava.tracker.events;

import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * Accepts finished Event objects and individual values keyed by string. The number, string and
 * boolean adders take nullable values, and setTag accepts null. The map, JSON and bundle adders,
 * setProperty and send all require non-null arguments.
 */
@AnyThread
public interface EventDispatcher
{
    /**
     * Dispatches the given event.
     *
     * @param data Event to be dispatched
     */
    void dispatch(@NonNull final Event data);

    /**
     * Adds a Double value for key.
     *
     * @param key   Key for the value
     * @param value Double to be added
     */
    void addNumber(@NonNull final String key, @Nullable final Double value);

    /**
     * Adds a String for key.
     *
     * @param key   Key for the value
     * @param value String to be added
     */
    void addString(@NonNull final String key, @Nullable final String value);

    /**
     * Adds a Boolean for key.
     *
     * @param key   Key for the value
     * @param value Boolean to be added
     */
    void addBoolean(@NonNull final String key, @Nullable final Boolean value);

    /**
     * Adds a Map for key.
     *
     * @param key  Key for the value.
     * @param data Map to be added.
     */
    void addMap(@NonNull final String key, @NonNull final Map<String, Object> data);

    /**
     * Adds a JSONObject for key.
     *
     * @param key  Key for the value
     * @param data JSONObject to be added
     */
    void addJson(@NonNull final String key, @NonNull final JSONObject data);

    /**
     * Adds a Bundle for key.
     *
     * @param key   Key for the value
     * @param value Bundle to be added
     */
    void addBundle(@NonNull final String key, @NonNull final Bundle value);

    /**
     * Sets a String property for the specified key.
     *
     * @param key   Key for the property
     * @param value Property value
     */
    void setProperty(@NonNull String key, @NonNull String value);

    /**
     * Sets a tag.
     *
     * @param tag Tag to set, may be null
     */
    void setTag(@Nullable final String tag);

    /**
     * Sends the given event.
     *
     * @param event Event to be sent
     */
    void send(@NonNull final String event);
}
