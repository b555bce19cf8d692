// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.localization.Localization;

import java.io.IOException;

public abstract class Downloader {

    public Response get(String url) throws IOException, ReCaptchaException {
        return get(url, null);
    }

    public Response get(String url, Localization localization) throws IOException, ReCaptchaException {
        return execute(new Request("GET", url, null, null, localization));
    }

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
