/*
 * Shows a screen-wide dialog at the bottom of the screen that lists the recommendations for one
 * category id in a horizontal RecyclerView. The constructor inflates the layout, finds the views
 * and starts the request in one chain (initWindow, bindViews, loadItems), so loading begins before
 * show is called. The response either fills the list the adapter shares or switches to the empty
 * state. Tapping an item closes the dialog and opens the matching playlist.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.RecommendListBean;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.ui.adapter.CategoryAdapter4;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendDialog extends Dialog implements OnItemClickListener<RecommendListBean.DataBean> {

    private Context context;

    private String categoryId;

    RecyclerView recyclerView;

    /**
     * This is the same list instance the adapter holds, and showItems changes its contents in
     * place instead of replacing it, so the adapter sees the new rows.
     */
    List<RecommendListBean.DataBean> items;

    CategoryAdapter4 adapter;

    View emptyView;

    TextView statusText;

    ImageView closeButton;

    public RecommendDialog(Context context, String categoryId) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;

        this.categoryId = categoryId;

        initWindow();
    }

    /**
     * Each failure path ends in setEmptyState(true): a network failure, an unsuccessful status, a
     * null body, or a null or empty data list. Only a non-empty list reaches showItems.
     */
    private void loadItems(String id) {
        MusicRepository.loadVideoInfo(id,new ApiCallback<RecommendListBean>() {
            @Override
            public void onFailure(Call<RecommendListBean> call, Throwable t) {
                super.onFailure(call, t);
                setEmptyState(true);
            }

            @Override
            public void onResponse(Call<RecommendListBean> call, Response<RecommendListBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if(response.body() != null){
                        List<RecommendListBean.DataBean> songs = response.body().getData();
                        if (songs != null && songs.size() > 0) {
                            showItems(songs);
                        } else {
                            setEmptyState(true);
                        }
                    } else {
                        setEmptyState(true);
                    }
                } else {
                    setEmptyState(true);
                }
            }
        });
    }

    private void bindViews(View view) {
        // The list is created here, before the adapter, so that both refer to the same instance.
        items = new ArrayList<>(3);

        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aIn3);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,    false));

        adapter = new CategoryAdapter4(context, items);
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.fl_abc6);
        statusText = (TextView) view.findViewById(R.id.sp_aCl1);
        statusText.setText(StringResolver.getInstance().getString(695));

        closeButton = view.findViewById(R.id.sp_atu7);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecommendDialog.this.isShowing()){
                    RecommendDialog.this.dismiss();
                }
            }
        });
        // This runs last, so every view the callbacks touch has already been found.
        loadItems(categoryId);

    }

    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.nearrs, null, false);

        // No title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView must follow requestWindowFeature, because window features can't be
        // requested once content has been added.
        setContentView(layout);
        bindViews(layout);
    }

    private void showItems(List<RecommendListBean.DataBean> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.adapter.notifyDataSetChanged();

            // A report is sent only when exactly three non-null items arrive, passing the category
            // id and the three ids; a list of two or four items sends nothing. The size check
            // reads the parameter, while the ids come from the field, which holds the same items
            // after addAll.
            if(items.size() == 3){
                if(items.get(0) != null && items.get(1) != null && items.get(2) != null){
                    EventReporter.stubFourArgs(categoryId,this.items.get(0).getId(),
                            this.items.get(1).getId(),
                            this.items.get(2).getId());
                }
            }

            setEmptyState(false);
        } else {
            setEmptyState(true);
        }
    }

    /**
     * The list and emptyView are hidden or shown together. Only the status text differs between
     * the two states, switching between string 85 for empty and string 695 otherwise.
     */
    private void setEmptyState(boolean empty) {
        if (recyclerView != null) {
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (statusText != null) {
            statusText.setText(empty ?
                    StringResolver.getInstance().getString(85) : StringResolver.getInstance().getString(695));
        }
    }


    /**
     * Every tap dismisses the dialog and reports the id. The playlist opens only when the id,
     * cover and name are all non-null, and the values 0 and 10 are passed to UIHelper.openPlaylist
     * unchanged.
     */
    @Override
    public void onItemClick3(int position, RecommendListBean.DataBean item, View view) {
        if(this.isShowing()){
            this.dismiss();
        }

        EventReporter.stubOneArg( (item).getId());
        if((item).getId() != null && (item).getCover() != null && (item).getName() != null){
            UIHelper.openPlaylist(
                    context,
                    ((item)).getName(),
                    ((item)).getId(),
                    0,
                    item.getCover(),
                    10);
        }


    }

    /**
     * The attributes are applied after super.show: the dialog spans the full screen width, sits at
     * the bottom centre and uses the popup animation style.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceInfo2.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
