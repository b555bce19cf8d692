// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the queue a task runs on.
package com.kochava.core.task.internal;

public enum TaskQueue {
    Primary
}
