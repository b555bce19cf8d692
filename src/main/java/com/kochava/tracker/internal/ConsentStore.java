package com.kochava.tracker.internal;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A set of overrides for the enabled state and the identifier.
 */
@AnyThread
public interface ConsentStore
{
	/**
	 * Sets the identifier override.
	 * <p>
	 * A null value will clear the override.
	 *
	 * @param id The id to use, or null to clear.
	 */
	void setOverrideId(@Nullable final String id);

	/**
	 * Returns the identifier override.
	 *
	 * @return The override string, or null if not set.
	 */
	@Nullable
	String getOverrideId();

	/**
	 * Returns whether the tracker is enabled.
	 *
	 * @param context Your context object.
	 *
	 * @return The enabled override if set, else the default enabled state.
	 */
	boolean isEnabled(@NonNull final Context context);

	/**
	 * Removes the override of enabled.
	 */
	void clearEnabledOverride();

	/**
	 * Sets the override state for enabled.
	 *
	 * @param enabled True to force enabled, false to force disabled.
	 */
	void setEnabledOverride(final boolean enabled);

	/**
	 * Removes all overrides.
	 */
	void reset();
}
