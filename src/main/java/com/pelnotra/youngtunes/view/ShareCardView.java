/*
 * A vertical pair of TextViews that shows the title and text of the share content held in a
 * UserInfoBean.DataBean5. setShareData stores the bean and fills both views, and blanks them when
 * the bean or its content is null. A later tap opens a ButtonListDialog over that same content
 * with the source "12".
 */
package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.youngtunes.data.bean.ButtonConfigBean;
import com.pelnotra.youngtunes.data.bean.UserInfoBean;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;

/**
 * The share card of the search feed (the keyword is the search's): the share text; a tap opens the
 * share buttons, reported under the search page's source "12".
 */
public class ShareCardView extends LinearLayout {
    private final TextView titleView;
    private final TextView textView;
    /**
     * Null until setShareData is called.
     */
    private UserInfoBean.DataBean5 shareData;

    public ShareCardView(Context context, String keyword) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        textView = new TextView(context);
        addView(titleView);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks turn a tap before data arrives, or on data without content, into a
                // no-op.
                if (shareData != null && shareData.getCldata() != null) {
                    new ButtonListDialog(getContext(), shareData.getCldata(), false, "12").show();
                }
            }
        });
    }

    public void setShareData(UserInfoBean.DataBean5 shareData) {
        this.shareData = shareData;
        // getCldata returns the nested content type from ButtonConfigBean, which is why that type
        // appears here.
        ButtonConfigBean.DataBean5.CldataBean content = shareData == null ? null : shareData.getCldata();
        titleView.setText(content == null ? "" : content.getTitle());
        textView.setText(content == null ? "" : content.getText());
    }
}
