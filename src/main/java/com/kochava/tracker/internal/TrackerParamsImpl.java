/*
 * Immutable holder for the values listed in TrackerParams, built once through create and read
 * through plain getters. Every field is final and set in the private constructor, so an instance
 * never changes after construction. The only derived values are hasSecondaryId, which tests the
 * secondary id for null, and getResolvedId, which chooses between the primary and secondary ids
 * using that test and the instant app flag.
 */
package com.kochava.tracker.internal;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.task.manager.internal.TaskManagerApi;

import org.jetbrains.annotations.Contract;

import buildinfo.BuildInfoApi;

/**
 * Collection of system information.
 */
@AnyThread
public final class TrackerParamsImpl
		implements TrackerParams
{
	/**
	 * Stored as given by the caller; no range check is made here.
	 */
	private final long startMillis;

	private final long installMillis;

	@NonNull
	private final Context context;

	/**
	 * Each of the three optional ids may be null; only the primary and secondary ids feed
	 * getResolvedId.
	 */
	@Nullable
	private final String primaryId;

	@Nullable
	private final String secondaryId;

	@Nullable
	private final String alternateId;

	@NonNull
	private final TaskManagerApi taskManager;

	@NonNull
	private final String sdkVersion;

	@NonNull
	private final String instanceId;

	@NonNull
	private final String appId;

	private final boolean instantApp;

	@NonNull
	private final String platform;

	/**
	 * Nullable, and returned as is by getIdentityLink.
	 */
	@Nullable
	private final BuildInfoApi identityLink;

	private TrackerParamsImpl(
			final long startMillis,
			final long installMillis, @NonNull final Context context,
			@Nullable final String primaryId,
			@Nullable final String secondaryId,
			@Nullable final String alternateId,
			@NonNull final TaskManagerApi taskManager,
			@NonNull final String sdkVersion,
			@NonNull final String instanceId,
			@NonNull final String appId,
			final boolean instantApp, @NonNull final String platform,
			@Nullable final BuildInfoApi identityLink)
	{
		this.startMillis = startMillis;
		this.installMillis = installMillis;
		this.context = context;
		this.primaryId = primaryId;
		this.secondaryId = secondaryId;
		this.alternateId = alternateId;
		this.taskManager = taskManager;
		this.sdkVersion = sdkVersion;
		this.instanceId = instanceId;
		this.appId = appId;
		this.instantApp = instantApp;
		this.platform = platform;
		this.identityLink = identityLink;
	}

	/**
	 * Static factory that forwards all thirteen arguments in the same order to the private
	 * constructor; several parameters share the long or String type, so an argument in the wrong
	 * slot still compiles.
	 */
	@NonNull
	@Contract(pure = true, value = "_, _, _, _, _, _, _, _, _, _, _, _, _ -> new")
	public static TrackerParams create(final long startMillis,
									   final long installMillis, @NonNull final Context context,
									   @Nullable final String primaryId,
									   @Nullable final String secondaryId,
									   @Nullable final String alternateId,
									   @NonNull final TaskManagerApi taskManager,
									   @NonNull final String sdkVersion,
									   @NonNull final String instanceId,
									   @NonNull final String appId,
									   final boolean instantApp,
									   @NonNull final String platform,
									   @Nullable final BuildInfoApi identityLink
	)
	{
		return new TrackerParamsImpl(startMillis,
									 installMillis, context,
									 primaryId,
									 secondaryId,
									 alternateId,
									 taskManager,
									 sdkVersion,
									 instanceId,
									 appId,
									 instantApp,
									 platform,
									 identityLink
		);
	}

	@NonNull
	@Override
	@Contract(pure = true)
	public String getAppId()
	{
		return appId;
	}

	@Override
	@Contract(pure = true)
	public long getInstallMillis()
	{
		return installMillis;
	}

	@Nullable
	@Override
	@Contract(pure = true)
	public String getAlternateId()
	{
		return alternateId;
	}

	@Override
	public boolean hasSecondaryId()
	{
		// True for any non-null secondary id.
		return secondaryId != null;
	}

	@Nullable
	@Override
	@Contract(pure = true)
	public String getSecondaryId()
	{
		return secondaryId;
	}

	@NonNull
	@Override
	@Contract(pure = true)
	public String getInstanceId()
	{
		return instanceId;
	}

	@Nullable
	@Override
	@Contract(pure = true)
	public String getPrimaryId()
	{
		return primaryId;
	}

	@Nullable
	@Override
	@Contract(pure = true)
	public String getResolvedId()
	{
		// The secondary id wins only when it is set and the app is an instant app; for example
		// primary "a" and secondary "b" give "b" with instantApp true, but "a" with instantApp
		// false or with a null secondary.
		if (hasSecondaryId() && isInstantApp()) {
			return secondaryId;
		}

		// May be null when no primary id was supplied.
		return primaryId;
	}

	@Override
	@Contract(pure = true)
	public long getStartMillis()
	{
		return startMillis;
	}

	@NonNull
	@Override
	@Contract(pure = true)
	public TaskManagerApi getTaskManager()
	{
		return taskManager;
	}

	@Nullable
	@Override
	public BuildInfoApi getIdentityLink()
	{
		return identityLink;
	}

	@NonNull
	@Override
	@Contract(pure = true)
	public Context getContext()
	{
		return context;
	}

	@NonNull
	@Override
	public String getPlatform()
	{
		return platform;
	}

	@NonNull
	@Override
	@Contract(pure = true)
	public String getSdkVersion()
	{
		return sdkVersion;
	}

	@Override
	public boolean isInstantApp()
	{
		return instantApp;
	}
}
