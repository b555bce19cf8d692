/*
 * Full-screen picker dialog that lays out a list of FlexBean items in a three-column grid and
 * reports the tapped position to a SelectListener. onCreate finds the RecyclerView and wires two
 * views to close the dialog, and the list is filled later in show. Picking an item does not close
 * the dialog; closing happens through those two views or a touch outside.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HomeResponseBean;
import com.pelnotra.youngtunes.ui.adapter.TextAdapter;
import com.pelnotra.youngtunes.util.ScreenUtils;

import java.util.List;

public class FlexPickerDialog extends BaseDialog {

    /**
     * The caller's list is kept as given and handed to a new TextAdapter on each show.
     */
    private List<HomeResponseBean.DataBean.FlexBean> items;
    private SelectListener listener;

    RecyclerView list;
    private TextAdapter adapter;


    /**
     * The context is typed as Activity here, which satisfies the cast in show.
     */
    public FlexPickerDialog(Activity context, List<HomeResponseBean.DataBean.FlexBean> selectlists, SelectListener listener) {
        super(context, R.style.NoBackGroundDialog2);
        this.listener = listener;
        items = selectlists;
    }

    @Override
    public int getLayoutId() {
        return R.layout.turnextractdpth;
    }

    public void onCloseClicked() {
        dismiss();
    }

    public void setupViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (RecyclerView) findViewById(R.id.iv_atx7);

        // Both this view and ll_and4 below lead to the same plain dismiss, with no listener
        // callback.
        findViewById(R.id.sa_aSi8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        findViewById(R.id.ll_and4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        // Unlike ActionDialog4, a touch outside the content cancels this dialog.
        setCanceledOnTouchOutside(true);
        setupViews();
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        //设置大小及位置
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // The window takes the full screen width and height as reported by ScreenUtils.
        mParams.width = ScreenUtils.getScreenWidth(context) ;
        mParams.height = ScreenUtils.getScreenHeight(context);
        mWindow.setAttributes(mParams);
        mWindow.setGravity(Gravity.CENTER);

        //fill data
        adapter=new TextAdapter(context,items);
        list.setLayoutManager(new GridLayoutManager(context,3));
        list.setAdapter(adapter);
        // The position is the adapter position, so it indexes into the items list given to the
        // constructor; the dialog stays open after a pick.
        adapter.setItemClickListener((position, element, view) -> {
            if(listener != null){
                listener.onSelected(position);
            }
        });
    }

    /**
     * Single-callback contract; a null listener makes item taps do nothing.
     */
    public interface SelectListener {
        void onSelected(int pos);  //选中
    }


}
