/*
 * Bundles the module host, tracker and bridge interfaces into one type that declares no members of
 * its own.
 */
package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;

import com.kochava.tracker.modules.internal.ModuleBridgeApi;
import com.kochava.tracker.modules.internal.ModuleHostApi;
import com.kochava.tracker.modules.internal.ModuleTrackerApi;

@AnyThread
public interface TrackerComponent extends
		ModuleHostApi,
		ModuleTrackerApi,
		ModuleBridgeApi
{
}
