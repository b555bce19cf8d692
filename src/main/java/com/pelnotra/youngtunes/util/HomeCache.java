package com.pelnotra.youngtunes.util;

import java.util.ArrayList;
import java.util.List;

/** What the home screen keeps between its pages: the unread messages and the notices of the home config. */
public class HomeCache {
    public static List<Object> messageList = new ArrayList<>();
    public static List<Object> noticeList = new ArrayList<>();
}
