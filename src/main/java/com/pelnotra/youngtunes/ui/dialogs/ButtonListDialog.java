/*
 * Shows a dialog that lists the buttons of a CldataBean; each button opens its link and closes the
 * dialog. onCreate binds the views, blocks outside taps and calls bindContent. bindContent copies
 * the buttons into the adapter list, wires clicks and the close icon, and reports an impression
 * under reportKey. Each button tap reports a click under the same key.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ButtonConfigBean;
import com.pelnotra.youngtunes.ui.adapter.ButtonAdapter;
import com.pelnotra.youngtunes.util.EventReporter;

import com.pelnotra.youngtunes.util.DisplayUtils;

import java.util.ArrayList;

/**
 * Dialog that shows a list of link buttons.
 */

public class ButtonListDialog extends BaseDialog {
    /**
     * View
     */
    TextView titleView;
    TextView messageView;

    ImageView closeButton;
    RecyclerView buttonList;

    /**
     * 어뎁터
     */
    private ButtonAdapter adapter;

    /**
     * Owned by the dialog and handed to ButtonAdapter, so the positions passed to onItemClick
     * index this list.
     */
    private ArrayList<ButtonConfigBean.DataBean5.CldataBean.BtnBean> buttons = new ArrayList<>();

    /**
     * conteúdo
     */
    private final ButtonConfigBean.DataBean5.CldataBean cardData;
    private String reportKey;
    private final boolean showClose;

    private Context context;

    public ButtonListDialog(Context context,
                            ButtonConfigBean.DataBean5.CldataBean dialogContent,
                            boolean showCloseIcon, String suffix) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.cardData = dialogContent;
        this.showClose = showCloseIcon;
        this.reportKey = suffix;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dragalthoughssst;
    }

    /**
     * Reports that the dialog was shown
     */
    public void reportImpression() {
        EventReporter.reportSingleField(reportKey);
    }

    /**
     * Reports a button click
     */
    public void reportClick(String edat, String report) {
        // The key goes first and the value second: reportClick("1", key) sends
        // reportPairUntyped(key, "1").
        EventReporter.reportPairUntyped(report, edat);
    }


    public void bindContent() {
        // Clearing first keeps buttons from piling up if bindContent runs again; a null CldataBean
        // or a null button list leaves the list empty.
        buttons.clear();

        if (cardData != null && cardData.getBtn() != null) {
            buttons.addAll(cardData.getBtn());
        }

        if (cardData != null) {
            titleView.setText(cardData.getTitle());
            messageView.setText(cardData.getText());
        }

        // Title and message are filled above but hidden here whatever their content, so only the
        // button list and close icon show.
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);

        buttonList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        adapter = new ButtonAdapter(buttons);
        adapter.setListener(new ButtonAdapter.ButtonClickListener() {

            @Override
            public void onItemClick(int position) {
                // The link opens with ACTION_VIEW only when the bean exists and its link is
                // non-empty; the click report and dismiss happen in every case.
                ButtonConfigBean.DataBean5.CldataBean.BtnBean bean = buttons.get(position);
                if (bean != null && !TextUtils.isEmpty(bean.getLink())) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(bean.getLink()));
                    getContext().startActivity(intent);
                }
                // First button reports "1", the others "2"
                String s = position == 0 ? "1" : "2";
                reportClick(s, reportKey);
                dismiss();
            }
        });

        buttonList.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // onCreate calls bindContent, and Dialog calls onCreate on the first show, so one
        // impression is reported per dialog instance.
        reportImpression();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.fl_afp5);
        messageView = (TextView) findViewById(R.id.ll_apj0);
        closeButton = (ImageView) findViewById(R.id.ll_atl8);
        buttonList = (RecyclerView) findViewById(R.id.rl_aFj0);
        // Outside taps do not close the dialog, so the close icon and the buttons are the ways
        // out.
        setCanceledOnTouchOutside(false);

        bindContent();
    }

    @Override
    public void show() {
        if(((Activity)mContext).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of screen width, truncated: 1080 px gives 972 px; height is left as the
        // layout sets it.
        params.width = (int) (DisplayUtils.getScreenWidth(mContext) * 0.9F);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
}
