/*
 * Lists subtitle languages for a subtitle dialog and keeps exactly one row checked after a tap.
 * setData copies the bean references, so the isSclect flags that mark the choice live in objects
 * shared with the caller. Tapping a row clears every flag, flags that row, saves its lang under
 * AppConstants.KEY_SUBTITLE_LANG through PrefsUtil, calls the listener from setSelectionListener,
 * and then redraws all rows so only the new choice shows its check icon.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕弹框 列表适配
 */
public class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SubtitleListBean.MovieSubittleInfoBean2> subtitles = new ArrayList<>();
    private final int screenWidth;
    /**
     * Called on every row tap without a null check, so it must be set before any row can be
     * clicked.
     */
    private SubtitleDialog.SubtitleSelectListener selectionListener;

    /**
     * The context may be null here; onCreateViewHolder then falls back to the parent view's
     * context.
     */
    public SubtitleAdapter( Context context ) {
        this.context = context;
        this.screenWidth = DeviceInfo2.getScreenWidth( context );
    }

    public void setSelectionListener( SubtitleDialog.SubtitleSelectListener l ) {
        this.selectionListener = l;
    }

    @Override
    public int getItemCount() {
        return subtitles.size();
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position ) {
        SubtitleViewHolder subtitleViewHolder = ( SubtitleViewHolder ) holder;
        // Recycled holders may still show a check, so the icon is hidden first. INVISIBLE keeps
        // its space, so labels stay aligned.
        subtitleViewHolder.checkIcon.setVisibility( View.INVISIBLE );

        final SubtitleListBean.MovieSubittleInfoBean2 item = subtitles.get( position );

        if ( item.isSclect ) {
            subtitleViewHolder.checkIcon.setVisibility( View.VISIBLE );
        }
        // The display label is preferred, and the raw lang code is shown only when it is null or
        // empty.
        if ( TextUtils.isEmpty( item.l_display ) ) {
            subtitleViewHolder.label.setText( item.lang );
        } else {
            subtitleViewHolder.label.setText( item.l_display );
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        // Any context used by the tap handler's preference write comes from here when the
        // constructor was given null.
        if ( context == null ) {
            context = parent.getContext( );
        }
        if ( inflater == null ) {
            inflater = LayoutInflater.from( context );
        }
        View view = inflater.inflate( R.layout.portreappearrtry, parent, false );
        SubtitleViewHolder viewHolder = new SubtitleViewHolder( view );

        return viewHolder;
    }

    /**
     * The click listener is attached once per holder. It reads the row index at tap time through
     * getLayoutPosition, so recycling never leaves it pointing at an old row.
     */
    private class SubtitleViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        IconView checkIcon;
        private final View rootView;

        public SubtitleViewHolder( @NonNull View itemView ) {
            super( itemView );
            checkIcon = ( IconView ) itemView.findViewById( R.id.btn_acl5 );
            label = ( TextView ) itemView.findViewById( R.id.sp_ajl7 );
            rootView = itemView;
            checkIcon.setMyImageDrawable( 36 );

            setupClick( );

        }

        private void setupClick( ) {
            rootView.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick( View v ) {
                    // Clearing every flag before setting one keeps the selection single, even if
                    // the caller's list arrived with several flagged.
                    for ( int i = 0 ; i < subtitles.size( ) ; i++ ) {
                        subtitles.get( i ).isSclect = false;
                    }
                    int index = getLayoutPosition( );
                    final SubtitleListBean.MovieSubittleInfoBean2 select = subtitles.get( index );

                    subtitles.get( index ).isSclect = true;
                    // remember the chosen subtitle language
                    PrefsUtil.putString( context, AppConstants.KEY_SUBTITLE_LANG, subtitles.get( index ).lang );
                    // The listener gets the same bean object that was just flagged, so it can see
                    // isSclect set to true.
                    selectionListener.onSubtitleSelected( select );
                    // A full refresh is needed because the previously checked row may be anywhere
                    // in the list.
                    notifyDataSetChanged( );
                }
            } );
        }
    }

    /**
     * Copies the caller's references into the owned list without notifying the adapter, so the
     * caller must refresh the view afterwards.
     */
    public void setData( List<SubtitleListBean.MovieSubittleInfoBean2> data ) {
        this.subtitles.clear( );
        this.subtitles.addAll( data );
    }
}
