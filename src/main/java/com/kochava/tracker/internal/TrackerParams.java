/*
 * Read-only view of the values gathered when the tracker starts: app and instance ids, install and
 * start times, optional identifiers, the task manager, context, platform, SDK version and instant
 * app flag.
 */
package com.kochava.tracker.internal;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.task.manager.internal.TaskManagerApi;

import buildinfo.BuildInfoApi;

/**
 * Collection of system information.
 */
@AnyThread
public interface TrackerParams
{
	@NonNull
	String getAppId();

	long getInstallMillis();

	@Nullable
	String getAlternateId();

	boolean hasSecondaryId();

	@Nullable
	String getSecondaryId();

	@NonNull
	String getInstanceId();

	@Nullable
	String getPrimaryId();

	/**
	 * Chooses among the optional identifiers, so the result may be null.
	 */
	@Nullable
	String getResolvedId();

	long getStartMillis();

	@NonNull
	TaskManagerApi getTaskManager();

	@Nullable
	BuildInfoApi getIdentityLink();

	@NonNull
	Context getContext();

	@NonNull
	String getPlatform();

	@NonNull
	String getSdkVersion();

	boolean isInstantApp();
}
