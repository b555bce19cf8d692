/*
 * A pop-up that shows the invite text (getPop) and a share button labelled with getBtn_text.
 * Tapping the button opens the system share chooser with getText2 as plain text, then closes the
 * dialog. The close button only closes it. The invite bean must be non-null, because onCreate
 * reads it straight away.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.InviteConfigBean;

/** The invite pop-up of the Me page: the invite's text; its button shares the invite text. */
public class InviteDialog extends BaseDialog {
    private final InviteConfigBean.DataBean.InviteBean invite;

    public InviteDialog(Context context, InviteConfigBean.DataBean.InviteBean invite) {
        super(context);
        this.invite = invite;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.invite_text)).setText(invite.getPop());
        TextView shareButton = findViewById(R.id.invite_share);
        shareButton.setText(invite.getBtn_text());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If getText2 is empty or null, no chooser opens and the share button behaves like
                // close.
                if (!TextUtils.isEmpty(invite.getText2())) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, invite.getText2());
                    // A null title lets the system use its default chooser heading.
                    Intent chooser = Intent.createChooser(send, null);
                    // getContext() may not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(chooser);
                }
                dismiss();
            }
        });
        findViewById(R.id.invite_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
