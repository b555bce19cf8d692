// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the SDK's task manager.
package com.kochava.core.task.manager.internal;

public interface TaskManagerApi {
}
