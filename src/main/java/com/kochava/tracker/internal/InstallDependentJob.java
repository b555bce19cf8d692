/*
 * Group job whose only logic is its dependency list, the test override job and the two install
 * prerequisite jobs, passed by id to GroupJob along with this job's name and logger.
 */
package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.tracker.job.internal.GroupJob;
import com.kochava.tracker.job.internal.JobApi;
import com.kochava.tracker.job.internal.JobIds;

import java.util.Arrays;

import org.jetbrains.annotations.Contract;

import logging.Logger;

/**
 * Job which depends on the test override and the install prerequisite jobs.
 */
@AnyThread
public final class InstallDependentJob
		extends GroupJob
{
	@NonNull
	public static final String jobName = JobIds.INSTALL_DEPENDENT;

	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Tracker", jobName);

	private InstallDependentJob()
	{
		// The ids are passed as a fixed-size list from Arrays.asList; adding a prerequisite means
		// adding its id here.
		super(jobName, Arrays.asList(
				JobIds.TEST_OVERRIDE,
				JobIds.INSTALL_PREREQUISITE_FIRST,
				JobIds.INSTALL_PREREQUISITE_SECOND
		), logger);
	}

	/**
	 * Creates the interface object.
	 *
	 * @return The interface object.
	 */
	@NonNull
	@Contract("-> new")
	public static JobApi create()
	{
		return new InstallDependentJob();
	}
}
