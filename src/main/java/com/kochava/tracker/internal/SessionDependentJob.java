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
 * Job which depends on a series of jobs, including the install dependent job.
 */
@AnyThread
public final class SessionDependentJob
		extends GroupJob
{
	@NonNull
	public static final String jobName = JobIds.SESSION_DEPENDENT;

	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Tracker", jobName);

	private SessionDependentJob()
	{
		// Six session prerequisites plus the install dependent group. Listing INSTALL_DEPENDENT
		// places this group behind the test override and the install prerequisites as well.
		super(jobName, Arrays.asList(
				JobIds.SESSION_PREREQUISITE_FIRST,
				JobIds.SESSION_PREREQUISITE_SECOND,
				JobIds.SESSION_PREREQUISITE_THIRD,
				JobIds.SESSION_PREREQUISITE_FOURTH,
				JobIds.SESSION_PREREQUISITE_FIFTH,
				JobIds.SESSION_PREREQUISITE_SIXTH,
				JobIds.INSTALL_DEPENDENT
		), logger);
	}

	/**
	 * Prepares an instance of the session dependent job.
	 *
	 * @return The instance of the session dependent job.
	 */
	@NonNull
	@Contract("-> new")
	public static JobApi create()
	{
		return new SessionDependentJob();
	}
}
