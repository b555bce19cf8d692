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
 * Job which depends on the host sleep job and the referrer prerequisite job.
 */
@AnyThread
public final class ReferrerDependentJob
		extends GroupJob
{
	@NonNull
	public static final String jobName = JobIds.REFERRER_DEPENDENT;

	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Tracker", jobName);

	private ReferrerDependentJob()
	{
		// Because HOST_SLEEP is included, this group cannot move forward while host sleep stays
		// enabled, whatever the referrer prerequisite reports.
		super(jobName, Arrays.asList(
				JobIds.HOST_SLEEP,
				JobIds.REFERRER_PREREQUISITE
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
		return new ReferrerDependentJob();
	}
}
