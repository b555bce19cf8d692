package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.text.TextUtils;

import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.receiver.ReceiverConstants;
import com.pelnotra.youngtunes.ui.activity.MessagesActivity;

/** Opens what a message points at: the movie or show it names, or the replies to a comment. */
public class Navigator {

    public static void openMessage(Activity activity, MessageBean.DataBean message) {
        if (message == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.getRoot_id()) && TextUtils.isEmpty(message.getFlag())) {
            MessagesActivity.launch(activity, "1");
            return;
        }
        openDetail(activity, message);
    }

    /** Opens the movie or show the message names; a message naming neither opens nothing. */
    public static void openDetail(Activity activity, MessageBean.DataBean message) {
        if (message == null) {
            return;
        }
        if (TextUtils.equals(message.getFlag(), ReceiverConstants.movieFlag)) {
            UIHelper.openMovieDetail(activity, message.getMid(), message.getMname());
        } else if (TextUtils.equals(message.getFlag(), ReceiverConstants.tvFlag)) {
            UIHelper.openTvDetail(activity, message.getTTid(), "", "", 0, 0, message.getTTname(), 2,
                    message.getTTname(), "", false);
        }
    }
}
