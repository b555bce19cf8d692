package com.pelnotra.youngtunes.share;

/**
 * What a share sends (title and body), with the link and icon a share list row shows.
 */
public class ShareInfo {
    private final String title;
    private final String body;
    private final String link;
    private final int priority;

    public ShareInfo(String title, String body, String link, int priority) {
        this.title = title;
        this.body = body;
        this.link = link;
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }

    public int getPriority() {
        return priority;
    }
}
