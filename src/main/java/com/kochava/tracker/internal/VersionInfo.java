/*
 * Mutable version description: a build stamp and version string, an optional suffix and platform
 * name and version, a BuildInfoApi view built from them, and reset to clear the settable parts.
 */
package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import buildinfo.BuildInfoApi;

@AnyThread
public interface VersionInfo
{
	@NonNull
	String getBuildStamp();

	void setSuffix(@Nullable final String newSuffix);

	@Nullable
	String getPlatformName();

	@Nullable
	String getPlatformVersion();

	@NonNull
	BuildInfoApi getBuildInfo();

	void setPlatformName(@Nullable final String name);

	void setPlatformVersion(@Nullable final String version);

	@NonNull
	String getVersion();

	@Nullable
	String getSuffix();

	void reset();
}
