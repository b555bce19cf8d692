// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.exceptions;

public class ReCaptchaException extends Exception {

    private final String url;

    public ReCaptchaException(String message, String url) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
