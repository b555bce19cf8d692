/*
 * Bottom-anchored dialog for one radio station, with a title, a collect check box, and play and
 * share actions. The collected state lives in shared preferences under the prefix followed by the
 * station id; isCollected reads it and each toggle writes it. Every action also reports to the
 * optional listener, and play and share close the dialog.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.ui.dialogs.BaseDialog;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.UIHelper;

/**
 * A radio station's menu (the station list's item button): play the station, share it, and
 * keep it among the collected stations (a check box, remembered per station).
 */
public class ItemSelectDialog extends BaseDialog {

    /** Prefix of the pref that remembers a station as collected (followed by the station's id). */
    public static final String KEY_COLLECTED_PREFIX = "radio_collected_";

    public interface SelectListener {
        /** The collect box changed. */
        void onToggle(boolean checked);

        /** The station was started. */
        void onPrimary();

        /** The station was shared. */
        void onSecondary();
    }

    private final Activity activity;
    private final RadioBean radio;
    /**
     * Chooses the code passed to UIHelper.playRadio: source 0 passes 116 and any other value
     * passes 117.
     */
    private final int source;
    private SelectListener listener;

    /** source: 0 from the search list, 1 from the country list. */
    public ItemSelectDialog(Activity activity, RadioBean radio, int source) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.radio = radio;
        this.source = source;
        // The window feature is requested in the constructor because it must be set before the
        // dialog's content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public static boolean isCollected(android.content.Context context, RadioBean radio) {
        // A null station counts as not collected; for example station id 42 reads the key
        // radio_collected_42 and defaults to false.
        return radio != null && PrefsHelper.getBoolean(context, KEY_COLLECTED_PREFIX + radio.id, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_item_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.item_select_title);
        CheckBox collect = findViewById(R.id.item_select_collect);
        title.setText(radio.radio_name);
        // The saved state is set before the listener is attached, so restoring it neither writes
        // it back nor fires onToggle.
        collect.setChecked(isCollected(activity, radio));
        collect.setOnCheckedChangeListener((button, checked) -> {
            PrefsHelper.putBoolean(activity, KEY_COLLECTED_PREFIX + radio.id, checked);
            if (listener != null) {
                listener.onToggle(checked);
            }
        });
        findViewById(R.id.item_select_play).setOnClickListener(v -> {
            UIHelper.playRadio(activity, radio, "", 0, 0, source == 0 ? 116 : 117, 4);
            if (listener != null) {
                listener.onPrimary();
            }
            dismiss();
        });
        findViewById(R.id.item_select_share).setOnClickListener(v -> {
            // The shared text is the station name, followed by a newline and the description when
            // the description is not null.
            SongListUtil.sharePlainText(activity, radio.radio_name,
                    radio.radio_name + (radio.description == null ? "" : "\n" + radio.description));
            if (listener != null) {
                listener.onSecondary();
            }
            dismiss();
        });
    }

    @Override
    public void show() {
        // A finishing activity cannot show a new window, so showing is skipped; the gravity is set
        // after super.show, when the window is in place.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
