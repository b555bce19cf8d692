/*
 * Lets the user mark which folders of local music are selected and set two stored on/off settings.
 * initViews reads the saved path list and switch values, then gathers the distinct parent folders
 * of the songs from LocalMusicScanner. For each folder it builds a FolderBean with name, path,
 * song count and a check mark if the path is in the saved list, and hands the beans to
 * FolderAdapter2. Each check change comes back through onCheckChanged, which updates the list and
 * saves it again. The confirm button only returns RESULT_OK.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.FolderBean;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.utils.LocalMusicScanner;
import com.pelnotra.youngtunes.ui.adapter.FolderAdapter2;
import com.pelnotra.youngtunes.ui.widget.ToggleSwitch;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import prefs.AppSignatureChecker;

public class ScanFolderActivity extends BaseActivity implements FolderAdapter2.FolderCheckListener {

    ToggleSwitch scanSwitch;
    ToggleSwitch hiddenSwitch;

    RecyclerView folderList;

    private List<FolderBean> folders;
    private Set<String> folderPaths;
    private FolderAdapter2 folderAdapter;
    /**
     * Paths saved as selected. initViews checks the folder beans against it and onCheckChanged
     * edits and re-saves it, so it must be loaded before either runs.
     */
    private List<String> selectedPaths;

    /**
     * 初始化界面
     */
    private void initViews() {
        scanSwitch = (ToggleSwitch) findViewById(R.id.sa_aOL5);
        hiddenSwitch = (ToggleSwitch) findViewById(R.id.rl_aLF7);
        folderList = (RecyclerView) findViewById(R.id.sa_ars1);
        findViewById(R.id.rv_aGR6).setOnClickListener(view -> onConfirmClick(view));

        selectedPaths = AppSignatureChecker.getStringList(this, StringResolver.decode("", ""));
        // Both switches default to true when nothing is stored, and each change is written at
        // once, so there is no separate save step.
        boolean checkRingtone = PrefsHelper.getBoolean(this, StringResolver.decode("", ""), true);
        scanSwitch.setChecked(checkRingtone);
        scanSwitch.setOnCheckedChangeListener(new ToggleSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ToggleSwitch toggle, boolean isChecked) {
                PrefsHelper.putBoolean(ScanFolderActivity.this, StringResolver.decode("", ""), isChecked);
            }
        });
        boolean isHidden = PrefsHelper.getBoolean(this, StringResolver.decode("", ""), true);
        hiddenSwitch.setChecked(isHidden);
        hiddenSwitch.setOnCheckedChangeListener(new ToggleSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ToggleSwitch toggle, boolean isChecked) {
                PrefsHelper.putBoolean(ScanFolderActivity.this, StringResolver.decode("", ""), isChecked);
            }
        });

        folders = new ArrayList<>();
        folderPaths = new HashSet<>();

        List<LocalMusic> songs = LocalMusicScanner.getLocalMusic(this);
        if (songs.size() > 0) {
            for (LocalMusic song : songs) {
                File file = new File(song.getLocalPath());
                // The HashSet collapses songs in the same folder into one entry; the folders then
                // come out in set order, not song order.
                folderPaths.add(file.getParent());
            }
        }

        if (folderPaths.size() > 0) {
            for (String path : folderPaths) {
                FolderBean folderBean = new FolderBean();
                folderBean.setFolderName(FileUtils.getFolderName(path));
                folderBean.setFolderPath(path);
                // The song count comes from FileUtils for the path, not from how many scanned
                // songs were in that folder.
                folderBean.setSongCount(FileUtils.countSongs(path));

                if (selectedPaths.size() > 0) {
                    for (String selectedPath : selectedPaths) {
                        // Exact string match: a saved path spelled differently, for example with a
                        // trailing slash, leaves the folder unchecked.
                        if (TextUtils.equals(path, selectedPath)) {
                            folderBean.setCheck(true);
                            break;
                        }
                    }
                }

                folders.add(folderBean);
            }
        }

        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter2(this, folders);
        // The activity is its own FolderCheckListener, so the adapter's check changes arrive in
        // onCheckChanged.
        folderAdapter.setCheckListener(this);
        folderList.setAdapter(folderAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.codeshold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // onViewsReady is an empty hook that runs after initViews.
        onViewsReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onViewsReady() {
    }

    /**
     * Bound in initViews to the confirm view. Selections were already saved as they changed, so
     * this only reports RESULT_OK and closes.
     */
    public void onConfirmClick(View view) {
        switch (view.getId()) {
            case R.id.rv_aGR6:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCheckChanged(int position, FolderBean folder, boolean isCheck) {
        // The stored list is removed and then written whole from selectedPaths. Checking a path
        // already in the list adds a second copy, since a List keeps duplicates, and unchecking
        // removes only one copy.
        AppSignatureChecker.remove(this, StringResolver.decode("", ""));
        if (isCheck) {
            selectedPaths.add(folder.getFolderPath());
        } else {
            selectedPaths.remove(folder.getFolderPath());
        }
        AppSignatureChecker.putStringList(this, StringResolver.decode("", ""), selectedPaths);
    }
}
