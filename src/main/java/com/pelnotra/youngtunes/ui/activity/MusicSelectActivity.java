/*
 * Shows the local music list with a select-all toggle and hands the chosen tracks to a playlist
 * dialog. onCreate reads two intent extras, wires the views, starts with the toggle unselected and
 * asks the presenter to load all music with those extras. The presenter answers through
 * showAllMusic, which refills the list that the adapter shares. Tapping the toggle icon or its
 * label flips the toggle's selected state, swaps its icon and label text, and passes the new state
 * to the adapter's selectAll. Tapping the view with id rv_aSd4 opens PlaylistDialog for the
 * adapter's selected tracks, and the screen finishes when the dialog reports a result.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.mvp.other.MvpActivity;
import com.pelnotra.youngtunes.mvp.presenters.MusicListPresenter;
import com.pelnotra.youngtunes.ui.adapter.LocalMusicAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.PlaylistDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import views.MusicListView;

public class MusicSelectActivity extends MvpActivity<MusicListPresenter> implements MusicListView, CompoundButton.OnCheckedChangeListener, View.OnClickListener  {
    /**
     * Keys for the two extras read in onCreate, so callers starting this screen have to put their
     * values under these constants.
     */
    public static final String EXTRA_FLAG_KEY = StringDecoder.decode("", "");
    public static final String EXTRA_TEXT_KEY = StringDecoder.decode("", "");

    RecyclerView recyclerView;
    IconView selectToggle;
    TextView selectLabel,headerLabel;
    private List<LocalMusic> musicList;
    private LocalMusicAdapter2 musicAdapter;

    /**
     * Filled from the intent in onCreate: extraFlag is false when absent and extraText is null
     * when absent. Both go unchanged to the presenter's loadAllMusic.
     */
    boolean extraFlag;
    String extraText;

    @Override
    protected int getLayoutId() {
        return R.layout.menuchrg;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取意图参数
        extraFlag = getIntent().getBooleanExtra(EXTRA_FLAG_KEY, false);
        extraText = getIntent().getStringExtra(EXTRA_TEXT_KEY);

        recyclerView = findViewById(R.id.btn_aAe8);
        selectToggle = findViewById(R.id.iv_afp2);
        selectLabel = findViewById(R.id.sa_ahN3);
        headerLabel = findViewById(R.id.rl_aHh5);
        
        
        // 文字切换按钮绑定
        selectLabel.setOnClickListener(toggleClickListener);
        
        // The label and this view share one listener that branches on the view id, so the label
        // toggles selection while this view opens the playlist dialog.
        findViewById(R.id.rv_aSd4).setOnClickListener(toggleClickListener);
        

        setToolbarTitle(StringDecoder.getInstance().getString(449));
        selectLabel.setText(StringDecoder.getInstance().getString(540));
        selectLabel.setVisibility(View.VISIBLE);

        // The adapter keeps this same list instance, and showAllMusic edits it in place rather
        // than replacing it, so notifyDataSetChanged shows the new rows.
        musicList = new ArrayList<>();
        musicAdapter = new LocalMusicAdapter2(this, musicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        recyclerView.setAdapter(musicAdapter);

        
        
        // Starts unselected so the icon, the label text set above and the adapter agree on one
        // state. The branch below therefore always picks the unselected drawable here.
        selectToggle.setSelected(false);
        
        if(selectToggle.isSelected()){
            selectToggle.setMyImageDrawable(272);
        }else{
            selectToggle.setMyImageDrawable(352);
        }
        
        selectToggle.setVisibility(View.VISIBLE);
        selectToggle.setOnClickListener(this);
        

        // With no presenter, nothing is loaded and the list stays empty.
        if (presenter != null) {
            presenter.loadAllMusic(extraFlag, extraText);
        }
        
        updateHeader();
    }
    
    protected void updateHeader(){
        headerLabel.setText(StringDecoder.getInstance().getString(159));
    }
    
    boolean selectAll = false;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to the toggle's id. Label and adapter follow isChecked here, not the
        // toggle's selected state.
        if (buttonView.getId() == R.id.iv_afp2) {
            selectLabel.setText(isChecked
                    ? StringDecoder.getInstance().getString(589)
                    : StringDecoder.getInstance().getString(540));

            if (musicAdapter != null) {
                musicAdapter.selectAll(isChecked);
            }
        }
    }
    
    private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.sa_ahN3) {
                // Flips the state once and then reads it back for the icon, the text and the
                // adapter, so all three follow the same value.
                selectToggle.setSelected(!selectToggle.isSelected());
                if(selectToggle.isSelected()){
                    selectToggle.setMyImageDrawable(272);
                }else{
                    selectToggle.setMyImageDrawable(352);
                }
                selectLabel.setText(selectToggle.isSelected()
                        ? StringDecoder.getInstance().getString(589)
                        : StringDecoder.getInstance().getString(540));
                if (musicAdapter != null) {
                    musicAdapter.selectAll(selectToggle.isSelected());
                }
            } else if(id == R.id.rv_aSd4){
                showSelectionDialog();
            }
        }
    };
    
    
    @Override
    public void onClick(View view) {
        // The state flips before the id is checked. Only the toggle's id goes on to update the
        // label text and the adapter.
        selectToggle.setSelected(!selectToggle.isSelected());
        if(selectToggle.isSelected()){
            selectToggle.setMyImageDrawable(272);
        }else{
            selectToggle.setMyImageDrawable(352);
        }
        int id = view.getId();
        if (id == R.id.iv_afp2) {
            selectLabel.setText(selectToggle.isSelected()
                    ? StringDecoder.getInstance().getString(589)
                    : StringDecoder.getInstance().getString(540));

            if (musicAdapter != null) {
                musicAdapter.selectAll(selectToggle.isSelected());
            }
        }
    }

    @Override
    protected MusicListPresenter createPresenter() {
        return new MusicListPresenter(this);
    }

    @Override
    public void showAllMusic(List<LocalMusic> data) {
        // Clear and then add, so the shared list holds exactly the presenter's data. An empty
        // result leaves no rows.
        musicList.clear();
        musicList.addAll(data);
        musicAdapter.notifyDataSetChanged();
    }
    
    private void showSelectionDialog() {
        // Returns without a dialog when there is no adapter, no selection list or an empty one.
        // The dialog opens only with at least one track.
        if (musicAdapter == null || musicAdapter.getSelectedMusic() == null || musicAdapter.getSelectedMusic().size() <= 0) {
            return;
        }
        List<LocalMusic> list = musicAdapter.getSelectedMusic();
        PlaylistDialog dialog = new PlaylistDialog(this, list, false);
        dialog.setListener(new PlaylistDialog.PlaylistSelectListener() {
            @Override
            public void onResult(boolean flag) {
                // Any result closes this screen, whatever the flag is.
                finish();
            }
        });
        // Show only if not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
