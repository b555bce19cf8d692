package com.pelnotra.youngtunes.ui.activity;

/**
 * The pages {@link FragmentContainerActivity} shows, by the number its intent carries. Each names
 * its fragment class, loaded when the page opens.
 */
public enum PageType {
    FEEDBACK(0, "com.pelnotra.youngtunes.ui.fragment.FeedbackFragment"),
    FEEDBACK_FAQ(1, "com.pelnotra.youngtunes.ui.fragment.HelpWebFragment"),
    FEEDBACK_LIST(2, "com.pelnotra.youngtunes.ui.fragment.FeedbackListFragment"),
    FEEDBACK_DETAIL(3, "com.pelnotra.youngtunes.ui.fragment.FeedbackReplyFragment"),
    FEEDBACK_REPLY(4, "com.pelnotra.youngtunes.ui.fragment.AccountLinkFragment");

    private final int value;
    private final String className;

    PageType(int value, String className) {
        this.value = value;
        this.className = className;
    }

    public int getValue() {
        return value;
    }

    public Class<?> getClz() {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page's own title; the pages here set theirs themselves. */
    public String getTitle() {
        return null;
    }

    public static PageType getPageByValue(int value) {
        for (PageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
