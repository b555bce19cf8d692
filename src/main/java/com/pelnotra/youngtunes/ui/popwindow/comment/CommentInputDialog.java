/*
 * Dialog fragment holding one text field and a send button. It fills in the hint and any draft,
 * and after every edit it passes the field's full text to the listener so the caller can keep the
 * draft. On send it passes the trimmed text and closes. Every callback is skipped when no listener
 * was given.
 */
package com.pelnotra.youngtunes.ui.popwindow.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.util.StringResolver;

/**
 * Text box for writing a comment or a reply: shows the hint (the user being answered) and the
 * kept draft, reports each change of the draft, and hands the text on when it is sent.
 */
public class CommentInputDialog extends DialogFragment {

    public interface CommentInputListener {
        void onTextChanged(String text);

        void onSend(String text);
    }

    private final String hint;
    private final String draft;
    private final CommentInputListener listener;
    EditText inputField;
    TextView sendButton;

    /**
     * The no-argument form lets the framework recreate the fragment; such an instance has no hint,
     * draft or listener, so it reports nothing.
     */
    public CommentInputDialog() {
        this(null, null, null);
    }

    public CommentInputDialog(String hint, String draft, CommentInputListener listener) {
        this.hint = hint;
        this.draft = draft;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_comment_input, container, false);
        inputField = view.findViewById(R.id.video_comment_edit);
        sendButton = view.findViewById(R.id.video_comment_send);
        inputField.setHint(hint);
        if (!TextUtils.isEmpty(draft)) {
            inputField.setText(draft);
            // The caret moves to the end of the restored draft so that typing continues after it.
            inputField.setSelection(draft.length());
        }
        sendButton.setText(StringResolver.getInstance().getString(384));
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // The untrimmed text is reported on each change, including an empty string
                    // once everything is deleted.
                    listener.onTextChanged(s.toString());
                }
            }
        });
        sendButton.setOnClickListener(v -> {
            String text = inputField.getText().toString().trim();
            // Blank or space-only input is ignored and the dialog stays open; for example "  hi "
            // is sent as "hi".
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The dialog is dismissed before onSend, so the listener runs while the dialog is
            // already closing.
            dismiss();
            if (listener != null) {
                listener.onSend(text);
            }
        });
        return view;
    }
}
