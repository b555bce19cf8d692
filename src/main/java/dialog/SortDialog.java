/*
 * Shows two sort choices, marks the one held in the given SortBean, and on a tap stores the new
 * order in that bean. It then broadcasts the matching action and closes. The views are wired only
 * once the layout exists, and data may arrive before or after that.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.common.MusicActions;
import com.pelnotra.youngtunes.mvc.model.SortBean;
import com.pelnotra.youngtunes.mvc.presenter.MusicSortHelper;
import com.pelnotra.youngtunes.ui.dialogs.BaseDialog;

import tracking.ActionHelper;

/**
 * Lets the user order a song list by date (101) or by name (102); the choice is broadcast
 * (MusicActions.ACTION_SORT_ASC / ACTION_SORT_DESC) to the list page, which sorts and keeps it.
 */
public class SortDialog extends BaseDialog {

    /**
     * Shared with the caller, whose sortStatus is changed in place when the user picks an order.
     */
    private SortBean data;
    private TextView byDate;
    private TextView byName;

    public SortDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /** Looks the views up (once the content is set) and shows the current order. */
    public void setupViews() {
        // Returns when the views are already wired, or when the content is not set yet, so
        // repeated calls do no harm.
        if (byDate != null || findViewById(R.id.sort_by_date) == null) {
            return;
        }
        byDate = findViewById(R.id.sort_by_date);
        byName = findViewById(R.id.sort_by_name);
        byDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(MusicSortHelper.SORT_BY_DATE);
            }
        });
        byName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(MusicSortHelper.SORT_BY_NAME);
            }
        });
        showSelection();
    }

    public void setData(SortBean data) {
        this.data = data;
        // When called before the views exist, showSelection returns early, and setupViews shows
        // the selection later.
        showSelection();
    }

    private void showSelection() {
        if (byDate == null || data == null) {
            return;
        }
        // Any status other than by-name marks date, so an unset status of 0 shows date as
        // selected.
        byDate.setSelected(data.sortStatus != MusicSortHelper.SORT_BY_NAME);
        byName.setSelected(data.sortStatus == MusicSortHelper.SORT_BY_NAME);
    }

    private void choose(int sortStatus) {
        if (data != null) {
            data.sortStatus = sortStatus;
        }
        // By name sends ACTION_SORT_DESC; by date sends ACTION_SORT_ASC.
        ActionHelper.send(sortStatus == MusicSortHelper.SORT_BY_NAME
                ? MusicActions.ACTION_SORT_DESC : MusicActions.ACTION_SORT_ASC);
        dismiss();
    }
}
