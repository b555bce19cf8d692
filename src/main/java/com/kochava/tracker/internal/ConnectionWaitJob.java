package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.job.dependency.internal.DependencyConfig;
import com.kochava.core.job.dependency.internal.DependencyConfigApi;
import com.kochava.core.job.dependency.internal.DependencyResult;
import com.kochava.core.job.dependency.internal.DependencyResultApi;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.tracker.job.internal.Dependency;
import com.kochava.tracker.job.internal.DependencyApi;
import com.kochava.tracker.job.internal.JobIds;
import com.kochava.tracker.job.internal.JobParams;

import connection.WaitStatusApi;
import logging.Logger;

/**
 * Dependency which waits until the connection state allows moving forward.
 */
@AnyThread
public final class ConnectionWaitJob
		extends Dependency
{
	@NonNull
	public static final String jobName =
			JobIds.CONNECTION_WAIT;

	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Tracker", jobName);

	private ConnectionWaitJob()
	{
		super(jobName, logger);
	}

	/**
	 * Creates the interface object.
	 *
	 * @return The interface object.
	 */
	@NonNull
	public static DependencyApi create()
	{
		return new ConnectionWaitJob();
	}

	/**
	 * No special starting state. Whether to wait is decided in update.
	 */
	@Override
	protected DependencyConfigApi initialize(@NonNull final JobParams jobParams)
	{
		return DependencyConfig.buildDefault();
	}

	/**
	 * Checks run in a fixed order: open connection, then settled status, then cached delay. The
	 * first one that matches decides the result. A status that is neither settled nor delayed
	 * leaves the dependency waiting.
	 */
	@Override
	@NonNull
	protected DependencyResultApi update(@NonNull final JobParams jobParams)
	{
		// If the connection is open, move forward
		if (jobParams.connection.isOpen()) {
			return DependencyResult.buildComplete();
		}

		// Check the cached wait status
		final WaitStatusApi status = jobParams.connection.getWaitStatus();

		// If it's settled, move forward
		if (status.isSettled()) {
			return DependencyResult.buildComplete();
		}

		// If a delay is cached, wait for it
		if (status.hasDelay()) {
			// The delay is read only after hasDelay confirms that one is cached.
			return DependencyResult.buildDelay(status.getDelayMillis());
		}

		// Otherwise keep waiting
		return DependencyResult.buildWait();
	}
}
