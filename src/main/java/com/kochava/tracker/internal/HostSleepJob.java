/*
 * Dependency that holds its dependents back while host sleep is on and lets them through when it
 * is off. The flag is fixed at construction, so initialize and update always agree, and an
 * instance built with sleep enabled never completes on its own; a different answer needs a new
 * instance from create.
 */
package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.kochava.core.job.dependency.internal.DependencyConfig;
import com.kochava.core.job.dependency.internal.DependencyConfigApi;
import com.kochava.core.job.dependency.internal.DependencyResult;
import com.kochava.core.job.dependency.internal.DependencyResultApi;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.tracker.datapoint.internal.SdkTimingAction;
import com.kochava.tracker.job.internal.Dependency;
import com.kochava.tracker.job.internal.DependencyApi;
import com.kochava.tracker.job.internal.JobIds;
import com.kochava.tracker.job.internal.JobParams;

import logging.Logger;

/**
 * Dependency which keeps waiting while host sleep is enabled.
 */
@AnyThread
public final class HostSleepJob
		extends Dependency
{
	@NonNull
	public static final String jobName = JobIds.HOST_SLEEP;

	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Tracker", jobName);

	/**
	 * Final, so it cannot change for the lifetime of this instance.
	 */
	@VisibleForTesting
	public final boolean sleepEnabled;

	private HostSleepJob(final boolean sleepEnabled)
	{
		super(jobName, logger);

		this.sleepEnabled = sleepEnabled;
	}

	/**
	 * Creates the interface object.
	 *
	 * @return The interface object.
	 */
	@NonNull
	public static DependencyApi create(final boolean sleepEnabled)
	{
		return new HostSleepJob(sleepEnabled);
	}

	@Override
	protected DependencyConfigApi initialize(@NonNull final JobParams jobParams)
	{
		// Sleeping starts the dependency in its waiting configuration.
		if (sleepEnabled) {
			return DependencyConfig.buildWaiting();
		}

		// The timing action is recorded only on the disabled path, once per initialize call.
		jobParams.sdkTiming.record(SdkTimingAction.HostSleepDisabled);
		return DependencyConfig.buildDefault();
	}

	@Override
	@NonNull
	protected DependencyResultApi update(@NonNull final JobParams jobParams)
	{
		// Mirrors initialize: wait while sleeping, complete otherwise.
		if (sleepEnabled) {
			return DependencyResult.buildWait();
		}

		return DependencyResult.buildComplete();
	}
}
