/*
 * One-shot job on the primary task queue that applies a single testing override chosen by its key.
 * doAction switches on the key and either replaces payload URLs or rotation URLs, sets the active
 * state, or merges JSON into the install or push watched values; any other key changes nothing.
 * Every path reports completion, and the pre and post hooks do nothing.
 */
package com.kochava.tracker.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.core.job.job.internal.JobAction;
import com.kochava.core.job.job.internal.JobConfig;
import com.kochava.core.job.job.internal.JobConfigApi;
import com.kochava.core.job.job.internal.JobResult;
import com.kochava.core.job.job.internal.JobResultApi;
import com.kochava.core.job.job.internal.JobType;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.init.internal.InitResponseUrls;
import com.kochava.tracker.job.internal.Job;
import com.kochava.tracker.job.internal.JobApi;
import com.kochava.tracker.job.internal.JobIds;
import com.kochava.tracker.job.internal.JobParams;
import com.kochava.tracker.payload.internal.PayloadType;

import java.util.Arrays;

import org.jetbrains.annotations.Contract;

import collections.CollectionUtil;
import json.JsonArray;
import json.JsonObject;
import json.JsonObjectApi;
import logging.Logger;
import utils.ObjectUtil;

/**
 * Job which applies a testing override for the given key.
 */
@AnyThread
public final class TestOverrideJob
		extends Job<Void>
{
	@NonNull
	public static final String jobName =
			JobIds.TEST_OVERRIDE;

	@NonNull
	private static final ClassLoggerApi logger = Logger.getInstance().buildClassLogger("Tracker", jobName);

	@NonNull
	private final String key;

	@Nullable
	private final String value;

	private TestOverrideJob(
			@NonNull final String key,
			@Nullable final String value)
	{
		// No dependency ids are passed, so no other job is named as a prerequisite of this one.
		super(jobName, Arrays.<String>asList(), JobType.OneShot, TaskQueue.Primary, logger);
		this.key = key;
		this.value = value;
	}

	/**
	 * Creates the interface object.
	 *
	 * @param key   The override key unique identifier.
	 * @param value The override key value.
	 *
	 * @return The interface object.
	 */
	@NonNull
	@Contract("_, _ -> new")
	public static JobApi create(
			@NonNull final String key,
			@Nullable final String value)
	{
		return new TestOverrideJob(key, value);
	}

	@Override
	@NonNull
	@WorkerThread
	protected JobResultApi<Void> doAction(
			@NonNull final JobParams jobParams,
			@NonNull final JobAction action)
	{
		// Null becomes the empty string so the JSON builders always receive a string; the
		// state_active case reads the raw value instead.
		final String safeValue = value != null ? value : "";
		Boolean stateEnabled;

		// The key must be non-null, since switching on a null String throws NullPointerException;
		// a key that matches no case falls through to completion.
		switch (key) {
		case "urls": {
			PayloadType.setTestingOverrideUrls(InitResponseUrls.buildWithJson(JsonObject.buildWithString(safeValue)));
			break;
		}
		case "networking_transactions": {
			PayloadType.setTestingOverrideRotationUrls(CollectionUtil.fromJsonArray(JsonArray.buildWithString(safeValue, true)));
			break;
		}
		case "state_active":
			// A null result from optBoolean leaves the active state unchanged.
			stateEnabled = ObjectUtil.optBoolean(value, null);
			if (stateEnabled == null) {
				break;
			}

			jobParams.state.setActive(stateEnabled);
			break;
		case "install_watched_values": {
			// The current watched values are copied, the override JSON is joined into the copy,
			// and the result is stored back through the setter.
			JsonObjectApi watchedValues = jobParams.profile.getInstall().getWatchedValues().copy();
			watchedValues.join(JsonObject.buildWithString(safeValue));
			jobParams.profile.getInstall().setWatchedValues(watchedValues);

			break;
		}
		case "push_notifications_watched_values": {
			// Same copy, join and store sequence as the install case, applied to the push profile.
			JsonObjectApi watchedValues = jobParams.profile.getPush().getWatchedValues().copy();
			watchedValues.join(JsonObject.buildWithString(safeValue));
			jobParams.profile.getPush().setWatchedValues(watchedValues);

			break;
		}
		}

		return JobResult.buildComplete();
	}

	@Override
	protected void doPostAction(
			@NonNull final JobParams jobParams,
			@Nullable final Void result,
			final boolean aborted,
			final boolean timedOut) {}

	@Override
	protected void doPreAction(
			@NonNull final JobParams jobParams) {}

	@Override
	@NonNull
	protected JobConfigApi getJobConfig(@NonNull final JobParams jobParams)
	{
		return JobConfig.build();
	}

	@Override
	protected boolean isActionComplete(@NonNull final JobParams jobParams)
	{
		// Always false, so this check never reports the action as already done.
		return false;
	}
}
