/*
 * Grid picker that lists link entries from the shared link configuration in four columns and
 * reports selections to a Listener. onCreate binds the close icon and the RecyclerView, blocks
 * outside taps and all keys, then builds the adapter in setupRecycler before loadThemes fills it.
 * That order matters because loadThemes writes into the adapter. The close icon dismisses and
 * calls Listener.close, and item taps from the adapter are forwarded to onItemChecked with the
 * boolean the adapter passes.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.LinkConfigBean;
import com.pelnotra.youngtunes.data.bean.LinkItemBean;
import com.pelnotra.youngtunes.ui.adapter.LinkListAdapter;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ViewUtils;

import com.pelnotra.youngtunes.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThemePickerDialog extends BaseDialog implements DialogInterface.OnKeyListener {

	private final Listener listener;
	private Context context;

     IconView closeButton;
     RecyclerView recyclerView;

	private LinkListAdapter adapter;

	/**
	 * Passed unchanged to the adapter constructor.
	 */
	private String categoryName;

	public ThemePickerDialog(Context context, Listener listener, String categoryName) {
		super(context, R.style.NoBackGroundDialog);

		this.context = context;
		this.listener = listener;
		this.categoryName = categoryName;
	}

	/**
	 * 加载链接列表
	 */
	private void loadThemes() {
		// When the config or its data is null nothing is loaded and the grid stays empty.
		LinkConfigBean livePlazaBean = ViewUtils.getLinkConfig();
		if (livePlazaBean != null) {
			if (livePlazaBean.getData() != null) {
				// Each entry of tel3 is a string map; name, url and cover are read from it by
				// decoded keys, and a missing key leaves that field null.
				List<Map<String, String>> linkList = livePlazaBean.getData().tel3;
				ArrayList<LinkItemBean> tempList = new ArrayList<>();
				for (int i = 0; i < linkList.size(); i++) {
					Map<String, String> map = (Map<String, String>) linkList.get(i);
					LinkItemBean link = new LinkItemBean();
					link.name = map.get(StringDecoder.decode("", ""));
					link.url = map.get(StringDecoder.decode("", ""));
					link.cover = map.get(StringDecoder.decode("", ""));
					tempList.add(link);
				}
				// The full list replaces the adapter's items in one step, followed by a full
				// refresh.
				adapter.updateItems(tempList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void setupRecycler() {

		// The adapter has to exist before loadThemes runs, which onCreate ensures by calling this
		// method first.
		adapter = new LinkListAdapter(context,categoryName);
		adapter.setListener(theme -> {
			if (listener != null) {
				listener.onItemChecked(theme);
			}
		});
		// Four cells per row, so ten links fill two rows and two cells of a third.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

    @Override
    public int getLayoutId() {
        return R.layout.eachspecifymodfy;
    }

	public void onCloseClick(View v) {
		switch (v.getId()) {
			case R.id.sa_aSi8:
				// dismiss is called before the listener's close callback.
				dismiss();
				if (listener != null) {
					listener.close();
				}
				break;
		}
	}


	/**设置关闭按钮*/
    public void   applyCloseIcon(){
		 closeButton.setIOSMyImageDrawable(4);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		closeButton = (IconView)findViewById (R.id.sa_aSi8);
		recyclerView = (RecyclerView)findViewById (R.id.rv_aqJ9);

		closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
		//屏蔽外部点击
		setCanceledOnTouchOutside(false);
		// onKey returns true for every key, so back does not close the dialog.
		setOnKeyListener(this);

		setupRecycler();
		loadThemes();
		applyCloseIcon();
	}

	@Override
	public void show() {
		Activity activity = (Activity) hostContext;
		if (activity.isFinishing()) {
			return;
		}
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Width comes from DisplayUtils here, four fifths with division first: 1080 / 5 * 4 = 864.
		params.width = DisplayUtils.getScreenWidth(hostContext) / 5 * 4;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
	}

	public interface Listener {
		/**
		 * The boolean is forwarded exactly as the adapter callback supplies it.
		 */
		void onItemChecked(boolean isGroup);

		void close();

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
