/*
 * Dialog built on a fixed layout that exposes its title text, cancel text and list view for
 * callers to fill in and wire up. The setters only swap the stored references and do not change
 * the views inside the layout.
 */
package com.talnoro.wuye.ui.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.xiao.R;

public class CustomDialog extends BaseDialog {
	private TextView title;
	private TextView cancel;
	private ListView listView;
	private Context context;

	public CustomDialog(Context context) {
		super(context);
		// The layout is set before init because findViewById looks up views in the content view.
		setContentView(R.layout.dialog_company_floor_door);
		this.context = context;
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.tv_dialog_title);
		cancel = (TextView) findViewById(R.id.btn_dialog);
		listView = (ListView) findViewById(R.id.lv_dialog_listview);
	}



	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getCancel() {
		return cancel;
	}

	public void setCancel(TextView cancel) {
		this.cancel = cancel;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}
