// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): one face of the tracker that its modules talk to.
package com.kochava.tracker.modules.internal;

public interface ModuleTrackerApi {
}
