// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the ids of the tracker's jobs.
package com.kochava.tracker.job.internal;

public final class JobIds {
    public static final String TEST_OVERRIDE = "JobTestOverride";
    public static final String CONNECTION_WAIT = "DependencyConnectionWait";
    public static final String HOST_SLEEP = "DependencyHostSleep";
    public static final String INSTALL_DEPENDENT = "JobGroupInstallDependent";
    public static final String INSTALL_PREREQUISITE_FIRST = "JobInstallPrerequisiteFirst";
    public static final String INSTALL_PREREQUISITE_SECOND = "JobInstallPrerequisiteSecond";
    public static final String REFERRER_DEPENDENT = "JobGroupReferrerDependent";
    public static final String REFERRER_PREREQUISITE = "JobReferrerPrerequisite";
    public static final String SESSION_DEPENDENT = "JobGroupSessionDependent";
    public static final String SESSION_PREREQUISITE_FIRST = "JobSessionPrerequisiteFirst";
    public static final String SESSION_PREREQUISITE_SECOND = "JobSessionPrerequisiteSecond";
    public static final String SESSION_PREREQUISITE_THIRD = "JobSessionPrerequisiteThird";
    public static final String SESSION_PREREQUISITE_FOURTH = "JobSessionPrerequisiteFourth";
    public static final String SESSION_PREREQUISITE_FIFTH = "JobSessionPrerequisiteFifth";
    public static final String SESSION_PREREQUISITE_SIXTH = "JobSessionPrerequisiteSixth";

    private JobIds() {
    }
}
