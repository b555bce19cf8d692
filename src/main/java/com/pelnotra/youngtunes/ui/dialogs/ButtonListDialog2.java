/*
 * Displays a title, body text and a vertical list of configurable buttons taken from one
 * CldataBean, plus a close icon. onCreate binds the views and calls setupContent, which copies the
 * bean's buttons into a local list that backs the adapter. A tap on a row opens that button's link
 * if it has one, reports the button's kid with a code chosen by primaryAction, and dismisses. The
 * close icon only dismisses and reports nothing.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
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
import com.pelnotra.youngtunes.util.StoragePaths;

import java.util.ArrayList;

import com.pelnotra.youngtunes.util.DisplayHelper;

public class ButtonListDialog2 extends BaseDialog {

    private Context ownerContext;

    /**
     * May be null. setupContent then shows an empty list and leaves the title and body as the
     * layout has them.
     */
    private final ButtonConfigBean.DataBean5.CldataBean data;

    private ButtonAdapter adapter;
    private ArrayList<ButtonConfigBean.DataBean5.CldataBean.BtnBean> buttons = new ArrayList<>();

    /**
     * Chooses the click report code: "1" when true, "2" when false.
     */
    private final boolean primaryAction;
    TextView titleView;
    TextView textView;
    ImageView closeIcon;
    RecyclerView buttonList;

    public ButtonListDialog2(Context context, ButtonConfigBean.DataBean5.CldataBean content, boolean primaryAction) {
        super(context, R.style.NoBackGroundDialog);
        this.ownerContext = context;
        this.data = content;
        this.primaryAction = primaryAction;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dragalthoughssst;
    }

    /**
     * The code is passed to the reporter first and the kid second, the reverse of this method's
     * parameter order.
     */
    public void reportClick(String kid, String code) {
        EventReporter.reportStringPairEvent(code, kid);
    }

    public void setupContent() {
        // Clearing first keeps repeated calls from stacking duplicate buttons in the list.
        buttons.clear();
        if (data != null && data.getBtn() != null) buttons.addAll(data.getBtn());
        if (data != null) {
            titleView.setText(data.getTitle());
            textView.setText(data.getText());
        }
        buttonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter wraps this same list instance, so the position given to onItemClick indexes
        // buttons directly.
        adapter = new ButtonAdapter(buttons);
        adapter.setListener(new ButtonAdapter.ButtonClickListener() {
            @Override
            public void onItemClick(int position) {
                ButtonConfigBean.DataBean5.CldataBean.BtnBean button = buttons.get(position);

                // The link is opened only when it is non-empty. Reporting and dismissing happen in
                // either case.
                if (button != null && !TextUtils.isEmpty(button.getLink())) {
                    StoragePaths.openUrl(getContext(), button.getLink());
                }
                // A null entry in the list is reported with an empty kid instead of failing.
                String buttonKid = "";
                if (button != null) {
                    buttonKid = button.getKid();
                }
                reportClick(buttonKid, primaryAction ? "1" : "2");
                dismiss();
            }
        });
        buttonList.setAdapter(adapter);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.fl_afp5);
        textView = (TextView) findViewById(R.id.ll_apj0);
        closeIcon = (ImageView) findViewById(R.id.ll_atl8);
        buttonList = (RecyclerView) findViewById(R.id.rl_aFj0);
        // Only outside taps are disabled here; unlike the other dialogs, no key listener is
        // installed.
        setCanceledOnTouchOutside(false);
        setupContent();
    }

    @Override
    public void show() {
        // Requires an Activity context for the cast, and skips showing on a finishing activity.
        if (((Activity) context).isFinishing()) return;
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 90% of the screen width, truncated to an int; for example, 1080 gives 972. The
        // height attribute is left as it was.
        lp.width = (int) (DisplayHelper.getScreenWidth(context) * 0.9f);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }
}
