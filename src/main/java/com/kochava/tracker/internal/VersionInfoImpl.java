/*
 * Keeps the optional platform name, platform version and suffix behind synchronized accessors and
 * builds version text from them. getVersion and getBuildInfo add platform details only when both
 * name and version are set, and getBuildStamp adds the suffix when it is set. reset returns all
 * three to null.
 */
package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Contract;

import buildinfo.BuildInfo;
import buildinfo.BuildInfoApi;
import utils.TimeUtil;

/**
 * Exposes version and build information.
 */
@AnyThread
public final class VersionInfoImpl
		implements VersionInfo
{
	@Nullable
	private String platformName = null;

	@Nullable
	private String platformVersion = null;

	@Nullable
	private String suffix = null;

	private VersionInfoImpl() {}

	/**
	 * Returns a VersionInfo creation object.
	 *
	 * @return The VersionInfo creation object.
	 */
	@NonNull
	@Contract(pure = true, value = " -> new")
	public static VersionInfo create()
	{
		return new VersionInfoImpl();
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public synchronized String getBuildStamp()
	{
		// The Date comes from a fixed constant, so only the suffix can change the stamp.
		final String buildDate = TimeUtil.formatDate(new Date(1720628227279L));

		if (suffix == null) {
			return buildDate;
		}

		// With suffix "beta" the stamp reads as the formatted date followed by " (beta)".
		return buildDate + " (" + suffix + ")";
	}

	@Override
	public synchronized void setSuffix(@Nullable final String newSuffix)
	{
		suffix = newSuffix;
	}

	@Override
	@Nullable
	public synchronized String getPlatformName()
	{
		return platformName;
	}

	@Override
	@Nullable
	public synchronized String getPlatformVersion()
	{
		return platformVersion;
	}

	@Override
	@NonNull
	@Contract(pure = true)
	public synchronized BuildInfoApi getBuildInfo()
	{
		// Either value missing yields an empty BuildInfo, even when the other one and the suffix
		// are set.
		if (platformName == null || platformVersion == null) {
			return BuildInfo.buildEmpty();
		}

		// The suffix defaults to an empty string, and permissions, features and dependencies are
		// always empty lists.
		final String safeSuffix = suffix == null ? "" : suffix;
		final List<String> safePermissions = Collections.emptyList();
		final List<String> safeFeatures = Collections.emptyList();
		final List<String> safeDependencies = Collections.emptyList();

		return BuildInfo.build(
				platformName,
				platformVersion,
				safeSuffix,
				safePermissions,
				safeFeatures,
				safeDependencies
		);
	}

	@Override
	public synchronized void setPlatformName(@Nullable final String name)
	{
		platformName = name;
	}

	@Override
	public synchronized void setPlatformVersion(@Nullable final String version)
	{
		platformVersion = version;
	}

	@NonNull
	@Contract(pure = true)
	@Override
	public synchronized String getVersion()
	{
		// For example name "P" and version "1" give "AndroidTracker 5.6.0 (P 1)"; with either one
		// missing only the base string is returned.
		if (platformName == null || platformVersion == null) {
			return "AndroidTracker 5.6.0";
		}

		return "AndroidTracker 5.6.0 " + "(" + platformName + " " + platformVersion + ")";
	}

	@Override
	@Nullable
	public synchronized String getSuffix()
	{
		return suffix;
	}

	@Override
	public synchronized void reset()
	{
		platformName = null;
		platformVersion = null;
		suffix = null;
	}
}
