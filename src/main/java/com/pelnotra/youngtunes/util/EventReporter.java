/*
 * Every public method takes its values as one varargs array and, unless its body is empty, passes
 * that array with a fixed event name to record. record joins the name, one space and
 * Arrays.deepToString of the values into a single line and writes it with Log.i. The class keeps
 * no mutable state besides the constant tag, so calls need no order and no setup, and one call
 * never affects another. Callers pick the event by choosing the method, and the shape of the
 * fields is left entirely to them.
 */
package com.pelnotra.youngtunes.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Usage events of the app. Reports stay on the device: each is written to the log under the name of
 * the call that made it, with its fields. The calls named noop/placeholder/ignore/stub report nothing.
 */
public final class EventReporter {
    /**
     * One tag for every line this class writes, so filtering logcat on this tag alone shows each
     * event it records.
     */
    private static final String TAG = "EventReporter";

    /**
     * Every member is static; with the class final and this constructor private, nothing can
     * create or subclass an instance.
     */
    private EventReporter() {
    }

    /**
     * Arrays.deepToString recurses into nested arrays, primitive arrays included, so an int[]
     * field prints its elements instead of an identity hash. Example: record("x", new
     * Object[]{"a", 3, new int[]{1, 2}}) writes "x [a, 3, [1, 2]]". A null element prints as null,
     * an empty array gives "[]", and a null array gives "null" without throwing.
     */
    private static void record(String event, Object... fields) {
        // The line is written on the calling thread before the method returns, and nothing is
        // returned, stored or counted for later reads.
        Log.i(TAG, event + " " + Arrays.deepToString(fields));
    }

    /**
     * Example trace: appendAdEvent("a", 2) boxes the 2, builds the array {"a", 2} and logs
     * "appendAdEvent [a, 2]".
     */
    public static void appendAdEvent(Object... fields) {
        record("appendAdEvent", fields);
    }

    /**
     * The logged name comes from this string literal, not from the method name at run time, so
     * renaming the method without editing the literal leaves older log searches matching the old
     * text.
     */
    public static void appendAdEventFull(Object... fields) {
        record("appendAdEventFull", fields);
    }

    /**
     * Primitive arguments are autoboxed before logging: appendAdEventShort(5, 2.5f) prints
     * "appendAdEventShort [5, 2.5]", with no type suffix on the float.
     */
    public static void appendAdEventShort(Object... fields) {
        record("appendAdEventShort", fields);
    }

    /**
     * Called with no arguments, the method receives an empty array and still writes a line:
     * "appendParams []".
     */
    public static void appendParams(Object... fields) {
        record("appendParams", fields);
    }

    /**
     * Written under exactly the token c4, so a search for it should include the following space to
     * avoid matching longer words.
     */
    public static void c4(Object... fields) {
        record("c4", fields);
    }

    /**
     * The body is empty, but the caller still evaluates every argument expression and builds the
     * varargs array, so any side effects in those expressions still happen.
     */
    public static void ignoreEventPair(Object... fields) {
    }

    /**
     * The count in the name is not checked: any number of fields, including none, is accepted and
     * dropped.
     */
    public static void ignoreEventTriple(Object... fields) {
    }

    /**
     * Kept with the same varargs signature as the logging methods, so changing a call between this
     * and a logging method needs no change to its arguments.
     */
    public static void ignoreEventTripleAlt(Object... fields) {
    }

    /**
     * A non-array field is printed through String.valueOf, so objects show their own toString; a
     * bean without one prints its class name and hash code.
     */
    public static void logAdEvent(Object... fields) {
        record("logAdEvent", fields);
    }

    /**
     * A single String[] argument becomes the varargs array itself, because String[] is an
     * Object[]: logAppOpenEvent(new String[]{"a", "b"}) logs "[a, b]", not "[[a, b]]".
     */
    public static void logAppOpenEvent(Object... fields) {
        record("logAppOpenEvent", fields);
    }

    /**
     * A single int[] is not an Object[], so Java wraps it in a one-element array: logBack(new
     * int[]{1, 2}) logs "logBack [[1, 2]]".
     */
    public static void logBack(Object... fields) {
        record("logBack", fields);
    }

    /**
     * A null among several fields is kept in place: logButtonClick("x", null) logs "logButtonClick
     * [x, null]".
     */
    public static void logButtonClick(Object... fields) {
        record("logButtonClick", fields);
    }

    /**
     * An explicit null array is accepted without an exception: logCategoryBack((Object[]) null)
     * logs "logCategoryBack null".
     */
    public static void logCategoryBack(Object... fields) {
        record("logCategoryBack", fields);
    }

    public static void logCategoryShow(Object... fields) {
        record("logCategoryShow", fields);
    }

    public static void logChoice(Object... fields) {
        record("logChoice", fields);
    }

    /**
     * A lone null literal is passed as the array itself and logs "logClick null"; casting it to
     * Object instead logs "logClick [null]".
     */
    public static void logClick(Object... fields) {
        record("logClick", fields);
    }

    /**
     * Long values print in plain decimal with no suffix: logCountEvent(1234567890123L) logs
     * "[1234567890123]".
     */
    public static void logCountEvent(Object... fields) {
        record("logCountEvent", fields);
    }

    public static void logCreatePlaylist(Object... fields) {
        record("logCreatePlaylist", fields);
    }

    public static void logCreatePlaylistDialog(Object... fields) {
        record("logCreatePlaylistDialog", fields);
    }

    /**
     * Nesting is printed to any depth: logDetailedEvent("a", new Object[]{1, new int[]{2}}) logs
     * "[a, [1, [2]]]".
     */
    public static void logDetailedEvent(Object... fields) {
        record("logDetailedEvent", fields);
    }

    public static void logDialogAction(Object... fields) {
        record("logDialogAction", fields);
    }

    /**
     * If an array field contains itself, deepToString prints "[...]" at that point rather than
     * recursing without end.
     */
    public static void logDialogShown(Object... fields) {
        record("logDialogShown", fields);
    }

    public static void logDiscoveryEvent(Object... fields) {
        record("logDiscoveryEvent", fields);
    }

    public static void logDownloadAction(Object... fields) {
        record("logDownloadAction", fields);
    }

    public static void logDownloadCount(Object... fields) {
        record("logDownloadCount", fields);
    }

    public static void logEntryClick(Object... fields) {
        record("logEntryClick", fields);
    }

    public static void logEntryShow(Object... fields) {
        record("logEntryShow", fields);
    }

    /**
     * A Throwable field prints only its toString, the class name and message; no stack trace is
     * written, because Log.i is called without a throwable argument.
     */
    public static void logErrorEvent(Object... fields) {
        record("logErrorEvent", fields);
    }

    /**
     * Uses the same format as every other logging method, so the generic name carries no different
     * behaviour.
     */
    public static void logEvent(Object... fields) {
        record("logEvent", fields);
    }

    public static void logEventWithBlank(Object... fields) {
        record("logEventWithBlank", fields);
    }

    public static void logEventWithSource(Object... fields) {
        record("logEventWithSource", fields);
    }

    public static void logEventWithStatus(Object... fields) {
        record("logEventWithStatus", fields);
    }

    /**
     * Lists and maps print through their own toString, so a List of 1 and 2 shows as "[1, 2]", the
     * same text as an int[]{1, 2}.
     */
    public static void logLibraryCounts(Object... fields) {
        record("logLibraryCounts", fields);
    }

    public static void logLoadResult(Object... fields) {
        record("logLoadResult", fields);
    }

    public static void logMovieAction(Object... fields) {
        record("logMovieAction", fields);
    }

    public static void logMovieOpen(Object... fields) {
        record("logMovieOpen", fields);
    }

    public static void logPageShow(Object... fields) {
        record("logPageShow", fields);
    }

    public static void logPageView(Object... fields) {
        record("logPageView", fields);
    }

    public static void logPairEvent(Object... fields) {
        record("logPairEvent", fields);
    }

    public static void logPanelState(Object... fields) {
        record("logPanelState", fields);
    }

    /**
     * Strings are not quoted: logParseFailed("a, b") and logParseFailed("a", "b") both log "[a,
     * b]".
     */
    public static void logParseFailed(Object... fields) {
        record("logParseFailed", fields);
    }

    public static void logParseResult(Object... fields) {
        record("logParseResult", fields);
    }

    public static void logPlayEvent(Object... fields) {
        record("logPlayEvent", fields);
    }

    public static void logPlaylistMenuAction(Object... fields) {
        record("logPlaylistMenuAction", fields);
    }

    public static void logPlaylistMenuOpened(Object... fields) {
        record("logPlaylistMenuOpened", fields);
    }

    public static void logPlaylistRenameClicked(Object... fields) {
        record("logPlaylistRenameClicked", fields);
    }

    /**
     * Floating values print in Java's default form: logProgressEvent(0.5f, 1.0) logs "[0.5, 1.0]".
     */
    public static void logProgressEvent(Object... fields) {
        record("logProgressEvent", fields);
    }

    public static void logPromptShown(Object... fields) {
        record("logPromptShown", fields);
    }

    public static void logRateDialogClick(Object... fields) {
        record("logRateDialogClick", fields);
    }

    public static void logRateDialogShown(Object... fields) {
        record("logRateDialogShown", fields);
    }

    public static void logSearchAction(Object... fields) {
        record("logSearchAction", fields);
    }

    /**
     * A char[] field prints as separate characters, "[a, b]", rather than as one word, because
     * deepToString formats it as an array.
     */
    public static void logSessionSummary(Object... fields) {
        record("logSessionSummary", fields);
    }

    public static void logShareEvent(Object... fields) {
        record("logShareEvent", fields);
    }

    public static void logShown(Object... fields) {
        record("logShown", fields);
    }

    public static void logSongSent(Object... fields) {
        record("logSongSent", fields);
    }

    public static void logUpdateClick(Object... fields) {
        record("logUpdateClick", fields);
    }

    public static void logUpdateShown(Object... fields) {
        record("logUpdateShown", fields);
    }

    public static void logUserEvent(Object... fields) {
        record("logUserEvent", fields);
    }

    public static void logVolumeEvent(Object... fields) {
        record("logVolumeEvent", fields);
    }

    /**
     * Accepts ints or anything else, since the parameter is Object varargs; the types in the name
     * are not enforced.
     */
    public static void noopIntPair(Object... fields) {
    }

    public static void noopIntStringInt(Object... fields) {
    }

    /**
     * However many fields arrive, none of them is read.
     */
    public static void noopQuad(Object... fields) {
    }

    public static void noopString(Object... fields) {
    }

    public static void noopString2(Object... fields) {
    }

    public static void noopTriple(Object... fields) {
    }

    /**
     * Although the name has neither the log nor the report prefix, this method writes a line in
     * the same format as the others.
     */
    public static void onIdleTimeout(Object... fields) {
        record("onIdleTimeout", fields);
    }

    /**
     * The fields are dropped; callers get no sign of whether an event was written.
     */
    public static void placeholderPair(Object... fields) {
    }

    public static void placeholderQuint(Object... fields) {
    }

    /**
     * Many names start with report, so searching the log for "report [" with the space and bracket
     * finds only lines written by this method.
     */
    public static void report(Object... fields) {
        record("report", fields);
    }

    public static void reportAboutClick(Object... fields) {
        record("reportAboutClick", fields);
    }

    public static void reportAboutShow(Object... fields) {
        record("reportAboutShow", fields);
    }

    public static void reportAccountInfo(Object... fields) {
        record("reportAccountInfo", fields);
    }

    public static void reportAction(Object... fields) {
        record("reportAction", fields);
    }

    public static void reportActionEvent(Object... fields) {
        record("reportActionEvent", fields);
    }

    public static void reportActionFail(Object... fields) {
        record("reportActionFail", fields);
    }

    public static void reportAd(Object... fields) {
        record("reportAd", fields);
    }

    public static void reportAdDetailEvent(Object... fields) {
        record("reportAdDetailEvent", fields);
    }

    public static void reportAdRemoved(Object... fields) {
        record("reportAdRemoved", fields);
    }

    public static void reportAdStatus(Object... fields) {
        record("reportAdStatus", fields);
    }

    public static void reportAddToPlaylistEvent(Object... fields) {
        record("reportAddToPlaylistEvent", fields);
    }

    public static void reportAppInfo(Object... fields) {
        record("reportAppInfo", fields);
    }

    public static void reportAppOpen(Object... fields) {
        record("reportAppOpen", fields);
    }

    public static void reportAudioError(Object... fields) {
        record("reportAudioError", fields);
    }

    /**
     * Logs under reportBare2, which differs from the other report names, so its lines are kept
     * apart in searches.
     */
    public static void reportBare2(Object... fields) {
        record("reportBare2", fields);
    }

    public static void reportBestMatchClick(Object... fields) {
        record("reportBestMatchClick", fields);
    }

    public static void reportBestMatchResult(Object... fields) {
        record("reportBestMatchResult", fields);
    }

    public static void reportBoard(Object... fields) {
        record("reportBoard", fields);
    }

    public static void reportCardAction(Object... fields) {
        record("reportCardAction", fields);
    }

    public static void reportCast(Object... fields) {
        record("reportCast", fields);
    }

    public static void reportCategoryClick(Object... fields) {
        record("reportCategoryClick", fields);
    }

    public static void reportClick(Object... fields) {
        record("reportClick", fields);
    }

    public static void reportClickEvent(Object... fields) {
        record("reportClickEvent", fields);
    }

    public static void reportCodeEvent(Object... fields) {
        record("reportCodeEvent", fields);
    }

    public static void reportCommentBox(Object... fields) {
        record("reportCommentBox", fields);
    }

    public static void reportCompletionEvent(Object... fields) {
        record("reportCompletionEvent", fields);
    }

    public static void reportConfigClick(Object... fields) {
        record("reportConfigClick", fields);
    }

    public static void reportContentEvent(Object... fields) {
        record("reportContentEvent", fields);
    }

    /**
     * reportCount and reportCounts below write different names, so a search for one does not match
     * lines from the other unless it stops at the shared prefix.
     */
    public static void reportCount(Object... fields) {
        record("reportCount", fields);
    }

    public static void reportCountEvent(Object... fields) {
        record("reportCountEvent", fields);
    }

    public static void reportCountEvent2(Object... fields) {
        record("reportCountEvent2", fields);
    }

    public static void reportCountEvent3(Object... fields) {
        record("reportCountEvent3", fields);
    }

    public static void reportCountPair(Object... fields) {
        record("reportCountPair", fields);
    }

    public static void reportCountValue(Object... fields) {
        record("reportCountValue", fields);
    }

    public static void reportCountryPage(Object... fields) {
        record("reportCountryPage", fields);
    }

    /**
     * Example: reportCounts(3, 4, 5) logs "reportCounts [3, 4, 5]".
     */
    public static void reportCounts(Object... fields) {
        record("reportCounts", fields);
    }

    public static void reportCreate(Object... fields) {
        record("reportCreate", fields);
    }

    public static void reportDetail(Object... fields) {
        record("reportDetail", fields);
    }

    public static void reportDetailEvent(Object... fields) {
        record("reportDetailEvent", fields);
    }

    public static void reportDetailedEvent(Object... fields) {
        record("reportDetailedEvent", fields);
    }

    public static void reportDetailedPlay(Object... fields) {
        record("reportDetailedPlay", fields);
    }

    public static void reportDetailedPlayAd(Object... fields) {
        record("reportDetailedPlayAd", fields);
    }

    public static void reportDetailedPlayShare(Object... fields) {
        record("reportDetailedPlayShare", fields);
    }

    public static void reportDeviceInfo(Object... fields) {
        record("reportDeviceInfo", fields);
    }

    public static void reportDialogCancel(Object... fields) {
        record("reportDialogCancel", fields);
    }

    public static void reportDialogClick(Object... fields) {
        record("reportDialogClick", fields);
    }

    public static void reportDialogEvent(Object... fields) {
        record("reportDialogEvent", fields);
    }

    public static void reportDialogShow(Object... fields) {
        record("reportDialogShow", fields);
    }

    public static void reportDiscovery(Object... fields) {
        record("reportDiscovery", fields);
    }

    public static void reportDownload(Object... fields) {
        record("reportDownload", fields);
    }

    public static void reportDownloadBlocked(Object... fields) {
        record("reportDownloadBlocked", fields);
    }

    public static void reportDownloadError(Object... fields) {
        record("reportDownloadError", fields);
    }

    public static void reportDownloadEvent(Object... fields) {
        record("reportDownloadEvent", fields);
    }

    public static void reportDownloadTab(Object... fields) {
        record("reportDownloadTab", fields);
    }

    /**
     * No method checks how many fields it gets: reportEightFieldEvent with three values logs those
     * three.
     */
    public static void reportEightFieldEvent(Object... fields) {
        record("reportEightFieldEvent", fields);
    }

    /**
     * Still writes a line when given no fields: "reportEmpty []".
     */
    public static void reportEmpty(Object... fields) {
        record("reportEmpty", fields);
    }

    public static void reportEmptyEvent(Object... fields) {
        record("reportEmptyEvent", fields);
    }

    public static void reportEpisodeEvent(Object... fields) {
        record("reportEpisodeEvent", fields);
    }

    public static void reportError(Object... fields) {
        record("reportError", fields);
    }

    public static void reportEvent(Object... fields) {
        record("reportEvent", fields);
    }

    public static void reportEventWithTriple(Object... fields) {
        record("reportEventWithTriple", fields);
    }

    /**
     * The fields go out in argument order, so each value's meaning depends only on where the
     * caller put it.
     */
    public static void reportFiveCounts(Object... fields) {
        record("reportFiveCounts", fields);
    }

    public static void reportFiveFields(Object... fields) {
        record("reportFiveFields", fields);
    }

    public static void reportFiveStringEvent(Object... fields) {
        record("reportFiveStringEvent", fields);
    }

    /**
     * Nothing here reorders fields; the line lists them exactly as passed.
     */
    public static void reportFiveSwapped(Object... fields) {
        record("reportFiveSwapped", fields);
    }

    public static void reportFiveTyped(Object... fields) {
        record("reportFiveTyped", fields);
    }

    public static void reportFlag(Object... fields) {
        record("reportFlag", fields);
    }

    public static void reportFlagged(Object... fields) {
        record("reportFlagged", fields);
    }

    public static void reportFullEvent(Object... fields) {
        record("reportFullEvent", fields);
    }

    public static void reportFullSession(Object... fields) {
        record("reportFullSession", fields);
    }

    public static void reportFullSongEvent(Object... fields) {
        record("reportFullSongEvent", fields);
    }

    /**
     * There is no condition in this method; each call writes a line.
     */
    public static void reportGatedThree(Object... fields) {
        record("reportGatedThree", fields);
    }

    public static void reportGenreClick(Object... fields) {
        record("reportGenreClick", fields);
    }

    public static void reportGenreOpen(Object... fields) {
        record("reportGenreOpen", fields);
    }

    public static void reportGuide(Object... fields) {
        record("reportGuide", fields);
    }

    public static void reportGuideApp(Object... fields) {
        record("reportGuideApp", fields);
    }

    public static void reportGuideAppClick(Object... fields) {
        record("reportGuideAppClick", fields);
    }

    public static void reportGuideAppShow(Object... fields) {
        record("reportGuideAppShow", fields);
    }

    public static void reportGuideClick(Object... fields) {
        record("reportGuideClick", fields);
    }

    public static void reportGuideShow(Object... fields) {
        record("reportGuideShow", fields);
    }

    public static void reportHistoryClick(Object... fields) {
        record("reportHistoryClick", fields);
    }

    public static void reportHome(Object... fields) {
        record("reportHome", fields);
    }

    public static void reportHomeEvent(Object... fields) {
        record("reportHomeEvent", fields);
    }

    public static void reportHomeMore(Object... fields) {
        record("reportHomeMore", fields);
    }

    /**
     * Despite the report prefix, this body is empty, so a search of calls by name prefix also
     * finds calls that write nothing.
     */
    public static void reportIgnoredInt(Object... fields) {
    }

    public static void reportIndexed(Object... fields) {
        record("reportIndexed", fields);
    }

    public static void reportIndexedEvent(Object... fields) {
        record("reportIndexedEvent", fields);
    }

    public static void reportIndexedEvent2(Object... fields) {
        record("reportIndexedEvent2", fields);
    }

    public static void reportIndexedTextEvent(Object... fields) {
        record("reportIndexedTextEvent", fields);
    }

    public static void reportInstall(Object... fields) {
        record("reportInstall", fields);
    }

    /**
     * Mixed types are not checked: reportIntAndThree(1, "a", true, 2.0) logs "[1, a, true, 2.0]".
     */
    public static void reportIntAndThree(Object... fields) {
        record("reportIntAndThree", fields);
    }

    public static void reportIntEvent(Object... fields) {
        record("reportIntEvent", fields);
    }

    public static void reportIntPairEvent(Object... fields) {
        record("reportIntPairEvent", fields);
    }

    public static void reportIntStringInt(Object... fields) {
        record("reportIntStringInt", fields);
    }

    public static void reportInterstitialShow(Object... fields) {
        record("reportInterstitialShow", fields);
    }

    public static void reportInvite(Object... fields) {
        record("reportInvite", fields);
    }

    public static void reportItemClick(Object... fields) {
        record("reportItemClick", fields);
    }

    public static void reportItemEvent(Object... fields) {
        record("reportItemEvent", fields);
    }

    /**
     * Keys and values are not joined as key=value: reportKeyValueEvent("k", 1) logs "[k, 1]".
     */
    public static void reportKeyValueEvent(Object... fields) {
        record("reportKeyValueEvent", fields);
    }

    public static void reportLabelEvent(Object... fields) {
        record("reportLabelEvent", fields);
    }

    public static void reportLevelEvent(Object... fields) {
        record("reportLevelEvent", fields);
    }

    public static void reportLike(Object... fields) {
        record("reportLike", fields);
    }

    public static void reportLink(Object... fields) {
        record("reportLink", fields);
    }

    public static void reportListEvent(Object... fields) {
        record("reportListEvent", fields);
    }

    public static void reportListOpen(Object... fields) {
        record("reportListOpen", fields);
    }

    public static void reportLoadResult(Object... fields) {
        record("reportLoadResult", fields);
    }

    public static void reportLogTypeEvent(Object... fields) {
        record("reportLogTypeEvent", fields);
    }

    public static void reportLogin(Object... fields) {
        record("reportLogin", fields);
    }

    public static void reportLoginAction(Object... fields) {
        record("reportLoginAction", fields);
    }

    public static void reportLoginError(Object... fields) {
        record("reportLoginError", fields);
    }

    /**
     * Large long values print in full; the method does no rounding or unit conversion.
     */
    public static void reportLongEvent(Object... fields) {
        record("reportLongEvent", fields);
    }

    public static void reportMenuAction(Object... fields) {
        record("reportMenuAction", fields);
    }

    public static void reportMixed(Object... fields) {
        record("reportMixed", fields);
    }

    public static void reportMixedEvent(Object... fields) {
        record("reportMixedEvent", fields);
    }

    public static void reportModuleClick(Object... fields) {
        record("reportModuleClick", fields);
    }

    public static void reportMoreDialog(Object... fields) {
        record("reportMoreDialog", fields);
    }

    public static void reportMovieAction(Object... fields) {
        record("reportMovieAction", fields);
    }

    public static void reportMovieClick(Object... fields) {
        record("reportMovieClick", fields);
    }

    public static void reportMovieEvent(Object... fields) {
        record("reportMovieEvent", fields);
    }

    public static void reportNamedCount(Object... fields) {
        record("reportNamedCount", fields);
    }

    public static void reportNamedString(Object... fields) {
        record("reportNamedString", fields);
    }

    public static void reportNetworkEvent(Object... fields) {
        record("reportNetworkEvent", fields);
    }

    /**
     * Unlike the empty-bodied methods, this one writes a line: reportNothing() logs "reportNothing
     * []".
     */
    public static void reportNothing(Object... fields) {
        record("reportNothing", fields);
    }

    public static void reportNotice(Object... fields) {
        record("reportNotice", fields);
    }

    public static void reportNoticeClick(Object... fields) {
        record("reportNoticeClick", fields);
    }

    public static void reportOpen(Object... fields) {
        record("reportOpen", fields);
    }

    public static void reportOptionEvent(Object... fields) {
        record("reportOptionEvent", fields);
    }

    /**
     * Every call writes a line; the method checks no setting before logging.
     */
    public static void reportOptionalEvent(Object... fields) {
        record("reportOptionalEvent", fields);
    }

    public static void reportOrderedEvent(Object... fields) {
        record("reportOrderedEvent", fields);
    }

    public static void reportPage(Object... fields) {
        record("reportPage", fields);
    }

    public static void reportPageClick(Object... fields) {
        record("reportPageClick", fields);
    }

    public static void reportPageOpen(Object... fields) {
        record("reportPageOpen", fields);
    }

    public static void reportPageSelected(Object... fields) {
        record("reportPageSelected", fields);
    }

    public static void reportPageShow(Object... fields) {
        record("reportPageShow", fields);
    }

    /**
     * Example: reportPair("a", "b") logs "reportPair [a, b]"; reportPair2 writes the same fields
     * under its own name.
     */
    public static void reportPair(Object... fields) {
        record("reportPair", fields);
    }

    public static void reportPair2(Object... fields) {
        record("reportPair2", fields);
    }

    public static void reportPairEvent(Object... fields) {
        record("reportPairEvent", fields);
    }

    public static void reportPairFields(Object... fields) {
        record("reportPairFields", fields);
    }

    public static void reportPairKeyed(Object... fields) {
        record("reportPairKeyed", fields);
    }

    /**
     * The order of the fields in the line is exactly the order of the arguments; no swap happens
     * here.
     */
    public static void reportPairSwapped(Object... fields) {
        record("reportPairSwapped", fields);
    }

    public static void reportPairTyped(Object... fields) {
        record("reportPairTyped", fields);
    }

    public static void reportPairUntyped(Object... fields) {
        record("reportPairUntyped", fields);
    }

    public static void reportPayResult(Object... fields) {
        record("reportPayResult", fields);
    }

    public static void reportPip(Object... fields) {
        record("reportPip", fields);
    }

    /**
     * Writes nothing, though its name starts with report like the logging methods around it.
     */
    public static void reportPlaceholder(Object... fields) {
    }

    public static void reportPlay(Object... fields) {
        record("reportPlay", fields);
    }

    public static void reportPlayClick(Object... fields) {
        record("reportPlayClick", fields);
    }

    public static void reportPlayError(Object... fields) {
        record("reportPlayError", fields);
    }

    public static void reportPlayEvent(Object... fields) {
        record("reportPlayEvent", fields);
    }

    public static void reportPlayerAction(Object... fields) {
        record("reportPlayerAction", fields);
    }

    public static void reportPlayerEvent(Object... fields) {
        record("reportPlayerEvent", fields);
    }

    public static void reportPlayerState(Object... fields) {
        record("reportPlayerState", fields);
    }

    public static void reportPlaylistClick(Object... fields) {
        record("reportPlaylistClick", fields);
    }

    public static void reportPlaylistMovieClick(Object... fields) {
        record("reportPlaylistMovieClick", fields);
    }

    public static void reportPlaylistSong(Object... fields) {
        record("reportPlaylistSong", fields);
    }

    /**
     * No prefix is added to the fields; the only text before them is the event name and a space.
     */
    public static void reportPrefixedEvent(Object... fields) {
        record("reportPrefixedEvent", fields);
    }

    public static void reportProfileEvent(Object... fields) {
        record("reportProfileEvent", fields);
    }

    public static void reportPromo(Object... fields) {
        record("reportPromo", fields);
    }

    public static void reportPromoClick(Object... fields) {
        record("reportPromoClick", fields);
    }

    public static void reportPromoListShown(Object... fields) {
        record("reportPromoListShown", fields);
    }

    public static void reportPromoShow(Object... fields) {
        record("reportPromoShow", fields);
    }

    public static void reportPromptClick(Object... fields) {
        record("reportPromptClick", fields);
    }

    public static void reportPromptShow(Object... fields) {
        record("reportPromptShow", fields);
    }

    /**
     * Only a log line results; nothing is stored or sent, and no purchase state is changed.
     */
    public static void reportPurchase(Object... fields) {
        record("reportPurchase", fields);
    }

    /**
     * Example: reportQuad(1, 2, 3, 4) logs "reportQuad [1, 2, 3, 4]".
     */
    public static void reportQuad(Object... fields) {
        record("reportQuad", fields);
    }

    public static void reportQuadStringEvent(Object... fields) {
        record("reportQuadStringEvent", fields);
    }

    public static void reportRadioClick(Object... fields) {
        record("reportRadioClick", fields);
    }

    public static void reportRadioEvent(Object... fields) {
        record("reportRadioEvent", fields);
    }

    public static void reportRateDialog(Object... fields) {
        record("reportRateDialog", fields);
    }

    public static void reportRating(Object... fields) {
        record("reportRating", fields);
    }

    public static void reportRegisterEvent(Object... fields) {
        record("reportRegisterEvent", fields);
    }

    /**
     * No request is made here; the fields are formatted and logged on the calling thread.
     */
    public static void reportRequest(Object... fields) {
        record("reportRequest", fields);
    }

    public static void reportRequestResult(Object... fields) {
        record("reportRequestResult", fields);
    }

    /**
     * Resets nothing: the only effect of the call is the log line.
     */
    public static void reportResetDailyLimit(Object... fields) {
        record("reportResetDailyLimit", fields);
    }

    public static void reportRestoreClick(Object... fields) {
        record("reportRestoreClick", fields);
    }

    /**
     * Fields are logged in the order received; the method reverses nothing.
     */
    public static void reportReversedPairEvent(Object... fields) {
        record("reportReversedPairEvent", fields);
    }

    public static void reportRewardedShow(Object... fields) {
        record("reportRewardedShow", fields);
    }

    public static void reportSearch(Object... fields) {
        record("reportSearch", fields);
    }

    public static void reportSearchClick(Object... fields) {
        record("reportSearchClick", fields);
    }

    public static void reportSearchEntry(Object... fields) {
        record("reportSearchEntry", fields);
    }

    public static void reportSearchEvent(Object... fields) {
        record("reportSearchEvent", fields);
    }

    public static void reportSearchFocus(Object... fields) {
        record("reportSearchFocus", fields);
    }

    public static void reportSearchKeyword(Object... fields) {
        record("reportSearchKeyword", fields);
    }

    public static void reportSearchResult(Object... fields) {
        record("reportSearchResult", fields);
    }

    public static void reportSearchResultEvent(Object... fields) {
        record("reportSearchResultEvent", fields);
    }

    /**
     * Durations are printed as passed, with no unit added: reportSearchTime(250L) logs "[250]".
     */
    public static void reportSearchTime(Object... fields) {
        record("reportSearchTime", fields);
    }

    public static void reportSection(Object... fields) {
        record("reportSection", fields);
    }

    public static void reportSectionItem(Object... fields) {
        record("reportSectionItem", fields);
    }

    public static void reportSession(Object... fields) {
        record("reportSession", fields);
    }

    public static void reportSessionEvent(Object... fields) {
        record("reportSessionEvent", fields);
    }

    public static void reportSessionStart(Object... fields) {
        record("reportSessionStart", fields);
    }

    /**
     * As with every method here, seven fields are not required; any count is logged.
     */
    public static void reportSevenFieldEvent(Object... fields) {
        record("reportSevenFieldEvent", fields);
    }

    public static void reportSevenText(Object... fields) {
        record("reportSevenText", fields);
    }

    public static void reportShare(Object... fields) {
        record("reportShare", fields);
    }

    public static void reportShareStatusEvent(Object... fields) {
        record("reportShareStatusEvent", fields);
    }

    public static void reportShow(Object... fields) {
        record("reportShow", fields);
    }

    public static void reportSidebarGuide(Object... fields) {
        record("reportSidebarGuide", fields);
    }

    public static void reportSimpleEvent(Object... fields) {
        record("reportSimpleEvent", fields);
    }

    public static void reportSimpleEvent2(Object... fields) {
        record("reportSimpleEvent2", fields);
    }

    public static void reportSimpleEvent3(Object... fields) {
        record("reportSimpleEvent3", fields);
    }

    /**
     * A single Object[] argument is spread into the line rather than nested: reportSingle(new
     * Object[]{1, 2}) logs "[1, 2]".
     */
    public static void reportSingle(Object... fields) {
        record("reportSingle", fields);
    }

    public static void reportSingleField(Object... fields) {
        record("reportSingleField", fields);
    }

    public static void reportSingleText(Object... fields) {
        record("reportSingleText", fields);
    }

    public static void reportSingleTextEvent(Object... fields) {
        record("reportSingleTextEvent", fields);
    }

    /**
     * A single boolean is boxed and printed: reportSingleValue(true) logs "reportSingleValue
     * [true]".
     */
    public static void reportSingleValue(Object... fields) {
        record("reportSingleValue", fields);
    }

    public static void reportSingleValue2(Object... fields) {
        record("reportSingleValue2", fields);
    }

    public static void reportSixFieldEvent(Object... fields) {
        record("reportSixFieldEvent", fields);
    }

    public static void reportSkip(Object... fields) {
        record("reportSkip", fields);
    }

    public static void reportSocialLogin(Object... fields) {
        record("reportSocialLogin", fields);
    }

    public static void reportSongEvent(Object... fields) {
        record("reportSongEvent", fields);
    }

    public static void reportSongMenuOpen(Object... fields) {
        record("reportSongMenuOpen", fields);
    }

    public static void reportSongSwitch(Object... fields) {
        record("reportSongSwitch", fields);
    }

    public static void reportSourceEvent(Object... fields) {
        record("reportSourceEvent", fields);
    }

    public static void reportState(Object... fields) {
        record("reportState", fields);
    }

    public static void reportStationPlay(Object... fields) {
        record("reportStationPlay", fields);
    }

    public static void reportStringCountEvent(Object... fields) {
        record("reportStringCountEvent", fields);
    }

    public static void reportStringInts(Object... fields) {
        record("reportStringInts", fields);
    }

    public static void reportStringPairEvent(Object... fields) {
        record("reportStringPairEvent", fields);
    }

    /**
     * Accepts fields despite the NoArg in its name; passing some compiles, and none of them is
     * used.
     */
    public static void reportStubNoArgB(Object... fields) {
    }

    public static void reportSubtitleEvent(Object... fields) {
        record("reportSubtitleEvent", fields);
    }

    public static void reportSwappedPairEvent(Object... fields) {
        record("reportSwappedPairEvent", fields);
    }

    /**
     * Runs entirely on the calling thread; nothing is queued or synced elsewhere.
     */
    public static void reportSync(Object... fields) {
        record("reportSync", fields);
    }

    public static void reportTabEvent(Object... fields) {
        record("reportTabEvent", fields);
    }

    public static void reportTabSelected(Object... fields) {
        record("reportTabSelected", fields);
    }

    public static void reportTagEvent(Object... fields) {
        record("reportTagEvent", fields);
    }

    public static void reportTaggedEvent(Object... fields) {
        record("reportTaggedEvent", fields);
    }

    /**
     * reportTenFields with fewer or more than ten values logs exactly what it receives.
     */
    public static void reportTenFields(Object... fields) {
        record("reportTenFields", fields);
    }

    public static void reportTextEvent2(Object... fields) {
        record("reportTextEvent2", fields);
    }

    /**
     * The body is empty, so the cost of a call is only evaluating its arguments and allocating the
     * array.
     */
    public static void reportTextStubB(Object... fields) {
    }

    public static void reportThirdPartyLogin(Object... fields) {
        record("reportThirdPartyLogin", fields);
    }

    public static void reportThreeCounts(Object... fields) {
        record("reportThreeCounts", fields);
    }

    public static void reportThreeInts(Object... fields) {
        record("reportThreeInts", fields);
    }

    public static void reportTrackInfo(Object... fields) {
        record("reportTrackInfo", fields);
    }

    public static void reportTrackPlay(Object... fields) {
        record("reportTrackPlay", fields);
    }

    public static void reportTrendingClick(Object... fields) {
        record("reportTrendingClick", fields);
    }

    public static void reportTriStrings(Object... fields) {
        record("reportTriStrings", fields);
    }

    public static void reportTripleEvent(Object... fields) {
        record("reportTripleEvent", fields);
    }

    public static void reportTripleIntEvent(Object... fields) {
        record("reportTripleIntEvent", fields);
    }

    public static void reportTripleStringEvent(Object... fields) {
        record("reportTripleStringEvent", fields);
    }

    public static void reportTwoFields(Object... fields) {
        record("reportTwoFields", fields);
    }

    public static void reportUnlockCancel(Object... fields) {
        record("reportUnlockCancel", fields);
    }

    public static void reportUserAction(Object... fields) {
        record("reportUserAction", fields);
    }

    public static void reportUserEvent(Object... fields) {
        record("reportUserEvent", fields);
    }

    public static void reportValueEvent(Object... fields) {
        record("reportValueEvent", fields);
    }

    public static void reportVerifyCode(Object... fields) {
        record("reportVerifyCode", fields);
    }

    public static void reportVideoOrMusicEvent(Object... fields) {
        record("reportVideoOrMusicEvent", fields);
    }

    /**
     * Like reportSearchTime, the value is logged raw; any unit must be known from the caller.
     */
    public static void reportWatchTime(Object... fields) {
        record("reportWatchTime", fields);
    }

    public static void reportWideEvent(Object... fields) {
        record("reportWideEvent", fields);
    }

    /**
     * No network state is read here; the line holds only what the caller passes.
     */
    public static void reportWithNetworkState(Object... fields) {
        record("reportWithNetworkState", fields);
    }

    /**
     * Takes any number of fields, not just four, and uses none of them.
     */
    public static void stubFourArgs(Object... fields) {
    }

    /**
     * One argument or many, nothing is written.
     */
    public static void stubOneArg(Object... fields) {
    }

    /**
     * Example: trackEvent("a", 1, 2) logs "trackEvent [a, 1, 2]".
     */
    public static void trackEvent(Object... fields) {
        record("trackEvent", fields);
    }

    /**
     * Counts nothing and keeps no state; each call writes a single line with the fields it gets.
     */
    public static void trackUnread(Object... fields) {
        record("trackUnread", fields);
    }
}
