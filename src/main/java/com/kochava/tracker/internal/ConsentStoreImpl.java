/*
 * Holds in-memory overrides for the enabled state and the identifier, with every method
 * synchronized on the instance so each read sees the latest write from any thread. isEnabled
 * prefers the override and only asks TrackingUtil when none is set, and reset drops both overrides
 * together.
 */
package com.kochava.tracker.internal;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.TrackingUtil;

@AnyThread
public final class ConsentStoreImpl
		implements ConsentStore
{
	@Nullable
	private Boolean enabledOverride = null;

	@Nullable
	private String overrideId = null;

	private ConsentStoreImpl() {}

	@NonNull
	public static ConsentStore create()
	{
		return new ConsentStoreImpl();
	}

	@Override
	public synchronized void setOverrideId(@Nullable final String id)
	{
		overrideId = id;
	}

	@Override
	@Nullable
	public synchronized String getOverrideId()
	{
		return overrideId;
	}

	@Override
	public synchronized boolean isEnabled(@NonNull final Context context)
	{
		// A set override wins over TrackingUtil whether it is true or false.
		if (enabledOverride != null) {
			return enabledOverride;
		}

		return TrackingUtil.isEnabled(context);

	}

	@Override
	public synchronized void clearEnabledOverride()
	{
		enabledOverride = null;
	}

	@Override
	public synchronized void setEnabledOverride(final boolean enabled)
	{
		enabledOverride = enabled;
	}

	@Override
	public synchronized void reset()
	{
		enabledOverride = null;
		overrideId = null;
	}
}
