package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;

/**
 * Prompt about a title with one action: the listener hears when the action is chosen.
 */
public class ActionDialog extends ConfirmDialog {

    private final int actionType;
    private final int mode;

    public ActionDialog(Context context, int actionType, int mode, String title) {
        super(context, title, "", "");
        this.actionType = actionType;
        this.mode = mode;
    }

    /** The dialog for this action and title; null when there is no context to show it on. */
    public static ActionDialog create(Context context, int actionType, int mode, String title) {
        if (context == null) {
            return null;
        }
        return new ActionDialog(context, actionType, mode, title);
    }

    public static ActionDialog newInstance(Context context, int actionType, int mode, String title) {
        return create(context, actionType, mode, title);
    }

    public int getActionType() {
        return actionType;
    }

    public int getMode() {
        return mode;
    }

    public void setListener(final ActionDialogListener listener) {
        setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onAction();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface ActionDialogListener {
        void onAction();
    }

    public interface Listener extends ActionDialogListener {
    }
}
