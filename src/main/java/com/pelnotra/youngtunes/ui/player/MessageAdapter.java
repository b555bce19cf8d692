/*
 * Feeds a RecyclerView with chat-style message rows, each inflated from one layout that holds both
 * a left and a right bubble with avatars. Binding shows one side chosen by the message's type,
 * passes the text to LinkifyUtils with a blue link colour, and shows the timestamp only on the
 * first row or where more than ten minutes separate a row from the one before it. The adapter owns
 * its list: setItems and clear replace the contents and redraw every row.
 */
package com.pelnotra.youngtunes.ui.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MessageBean;
import com.pelnotra.youngtunes.util.LinkifyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public   class MessageAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    /**
     * Owned by the adapter; setItems copies entries into it rather than keeping the caller's list.
     */
    private List<MessageBean> items;

    public MessageAdapter(Context context){
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * 判断两个时间之间差值是否大于10分钟
     */
    public static boolean isTimeGap(long timeA, long timeB){
        // The gap is 600,000 ms and the test is strict on the absolute difference, so argument
        // order does not matter and messages exactly ten minutes apart give false.
        long gap = 10 * 60 * 1000;
        long tempL = Math.abs(timeA - timeB);
        if (tempL > gap) {
            return true;
        }else{
            return false;
        }
    }

    public void  setItems(List<MessageBean> items){
        this.items.clear();
        // A null argument leaves the list empty, so it behaves like clear.
        if (items != null)
           this.items.addAll(items);

        notifyDataSetChanged();
    }


    public String formatTime(long time){
        // Age of the message in ms; more than 86,400,000 ms adds the date, so a message 25 hours
        // old gives the yyyy-MM-dd HH:mm form and one 3 hours old only HH:mm. A future timestamp
        // has a negative age and gets the short form. Both formats use the device's default locale
        // and time zone.
        long round = System.currentTimeMillis() - time;

        if (round > 24 * 60 * 60 * 1000){ //大于一天，要加上年月日
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String s = format.format(new Date(time));
            return s;
        }else{
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String s = format.format(new Date(time));
            return s;
        }
    }


    public void clear(){
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int vt){
        // The view type argument is ignored; every row uses the same layout.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.makeworld,parent,false);
        return new MessageViewHolder(v);
    }

    public List<MessageBean> getData() {
        // Returns the live list, not a copy; changes made through it show on screen only after a
        // notify call.
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if(!(holder instanceof MessageViewHolder)){
            return;
        }
        MessageViewHolder vh = (MessageViewHolder) holder;
        MessageBean item = items.get(pos);
        vh.timeView.setText(formatTime(item.time));

        // Type 0 goes on the left and any other value on the right. Each branch sets the
        // visibility of all four views because holders are recycled and may still show the other
        // side from an earlier row.
        if (item.type == 0) {
            vh.leftTextView.setText(item.content);
            vh.leftTextView.setVisibility(View.VISIBLE);
            vh.leftAvatar.setVisibility(View.VISIBLE);

            vh.rightTextView.setVisibility(View.GONE);
            vh.rightAvatar.setVisibility(View.GONE);
        } else {
            vh.leftTextView.setVisibility(View.GONE);
            vh.leftAvatar.setVisibility(View.GONE);

            vh.rightTextView.setVisibility(View.VISIBLE);
            vh.rightAvatar.setVisibility(View.VISIBLE);
            vh.rightTextView.setText(item.content);
        }
        TextView contentView = item.type == 0 ? vh.leftTextView : vh.rightTextView;
        LinkifyUtils.linkify(contentView, item.content, context);

        contentView.setLinkTextColor(Color.BLUE);
        //if the current message and the last one had gap in time .displays time
        if (pos > 0) {
            MessageBean tempBean = items.get(pos - 1);
            if (isTimeGap(tempBean.time, item.time)) {
                vh.timeView.setVisibility(View.VISIBLE);
            } else {
                vh.timeView.setVisibility(View.GONE);
            }
        } else {
            vh.timeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds both sides of the shared row layout; onBindViewHolder hides whichever side the message
     * does not use.
     */
    protected static class MessageViewHolder  extends  RecyclerView.ViewHolder {

        public TextView  timeView;
        public ImageView leftAvatar;
        public TextView  leftTextView;
        public TextView  rightTextView;
        public ImageView rightAvatar;

        public MessageViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.iv_aLk4);
            leftTextView = itemView.findViewById(R.id.sa_aJF9);
            rightTextView = itemView.findViewById(R.id.sp_aQC4);
            leftAvatar = itemView.findViewById(R.id.btn_aKF5);
            rightAvatar = itemView.findViewById(R.id.rv_ard8);

        }
    }
}
