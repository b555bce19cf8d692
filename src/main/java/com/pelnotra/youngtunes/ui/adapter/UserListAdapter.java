/*
 * Fills each row of a user list through BaseRecyclerAdapter's convert callback with an avatar, a
 * role label, a status icon and a display name. Rows whose master flag is "1" get the master label
 * and a status icon chosen by the current user's premium state, while other rows hide the icon. An
 * action button is shown only when the current user passes UserSyncHelper.isMasterOne and the row
 * is someone else, and tapping it reports the row's item and position to the OnItemActionListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<UserBean.Data> {

    private List<UserBean.Data> users;
    private OnItemActionListener actionListener;

    public UserListAdapter(Context context, List<UserBean.Data> users) {
        super(context, R.layout.cellforwardoftn, users);
        this.users = users;
    }

    @Override
    public void convert(RecyclerHolder holder, UserBean.Data item, final int position) {
        ImageView avatarView = (ImageView) holder.getView(R.id.sp_anx5);
        ImageLoader.loadImage(context, avatarView, item.getFace(), R.drawable.nulltensiongn);
        TextView nameView = (TextView) holder.getView(R.id.btn_aPt7);
        TextView moderatorView = (TextView) holder.getView(R.id.rv_ajx6);
        IconView statusView = (IconView) holder.getView(R.id.rl_aEZ2);
        ImageView actionView = (ImageView) holder.getView(R.id.fl_aBB7);
        if (TextUtils.equals(item.getMaster(), "1")) {
            moderatorView.setText(StringResolver.getInstance().getString(831));
            // The icon depends on the signed-in user's premium state, not on the row's user.
            if (UserSyncHelper.isPremiumUser()){
                statusView.setMyImageDrawable(224);
            } else {
                statusView.setMyImageDrawable(136);
            }
        } else {
            // 成员不显示状态图标
            moderatorView.setText(StringResolver.getInstance().getString(834));
            statusView.setVisibility(View.GONE);
        }

        // 根据是否Email注册，显示相应的名称
        String nameStr = item.getName();
        // A signup value of "1" shows the mail address in place of the name.
        if (TextUtils.equals("1", item.getSignup())) {
            nameStr = item.getMail();
        }
        // Rows matching the current user's uid get an extra resolved string appended;
        // getCurrentUser() is dereferenced directly, so a current user must exist whenever rows
        // bind.
        nameView.setText(nameStr + (TextUtils.equals(item.getUid(), UserSyncHelper.getCurrentUser()
                .uid) ? StringResolver.resolve("", "") : ""));

        // 只有可管理且不是当前用户时，才显示操作按钮
        if (UserSyncHelper.isMasterOne()) {
            // Hidden on the current user's own row, so a managing user gets no action button for
            // themselves.
            if (TextUtils.equals(item.getUid(), UserSyncHelper.getCurrentUser().uid)) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
        } else {
            actionView.setVisibility(View.GONE);
        }

        // Set on every bind even when the button is hidden, so the listener always reports the
        // item and position of the latest bind.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onRecordRemoved(item, position);
                }
            }
        });
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callback for the row action button; it receives the row's data and its adapter position at
     * bind time.
     */
    public interface OnItemActionListener {
        void onRecordRemoved(UserBean.Data item, int position);
    }
}
