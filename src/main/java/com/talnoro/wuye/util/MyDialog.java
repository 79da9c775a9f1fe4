/*
 * Builds and shows Android dialogs through static methods: confirm prompts, one- and two-field
 * text forms, a hotline chooser, and list pickers. Each method creates its dialog and wires button
 * or item listeners that pass the user's choice to a callback supplied by the caller. It shows the
 * dialog at once and never returns it. The list loaders post a request, parse the reply with Gson
 * into a SpztAdapter.Spzt, and hand a filled ListView to ShowListDialog. No state is kept between
 * calls; each listener uses only final locals and parameters.
 */
package com.talnoro.wuye.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoro.wuye.ui.adapter.SpztAdapter;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyDialog {
	private Context context;
	private String neirong;
	private OnEtDialog setClick;

	/**
	 * Confirm-to-leave prompt. The positive button closes the dialog and then finishes the host,
	 * so context must be an Activity or the cast throws ClassCastException on click. The negative
	 * button only closes.
	 */
	public static void ShowDialog(final Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.提示));
		builder.setMessage(context.getString(R.string.是否退出当前界面));
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Activity activity = (Activity) context;
						activity.finish();
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 打印提示框
	 * @param context
	 */
	public static void ShowDialogDyTs(final Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A TextView stands in for setTitle so the title can be centred and sized; at density 2.0,
		// 8 dip becomes 16 px.
		TextView title = new TextView(context);
		title.setText(context.getString(R.string.提示));
		// The title size is a pixel value, so it is passed to setTextSize as pixels.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context,8));
		title.setGravity(Gravity.CENTER);
		builder.setCustomTitle(title);
		builder.setMessage(context.getString(R.string.开启自动打印功能在订单审核后会立即触发打印机实现自动打印));
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 带两个按钮的提示
	 * @param context
	 * @param title 提示内容
	 * @param y 第一个按钮上字
	 * @param n 第二个按钮上字
	 */
	public static void ShowDialog(final Context context, String title,
								  String y, String n, final NormalDClick click) {

		// The caller's text is the message and the title stays the fixed prompt resource. Each
		// button calls its callback before dismissing, so the callback runs while the dialog is
		// still open. click is dereferenced in both listeners and must not be null.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.提示));
		builder.setMessage(title);
		builder.setPositiveButton(y, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				click.yes();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(n, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				click.no();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 只有标题、没有内容的两个按钮提示
	 * @param context
	 * @param y 第一个按钮上字
	 * @param n 第二个按钮上字
	 */
	public static void ShowDialog_noneirong(final Context context,String mess,
								  String y, String n, final NormalDClick click) {

		// Same two-button flow as the overload above, but the caller's text becomes the title and
		// no message is set.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(mess);
		builder.setPositiveButton(y, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				click.yes();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(n, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				click.no();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 点"确定"得到EditText里输入的值的返回值Dialog(用于分类新增)
	 */
	public static void ShowDialog2(final Context context,
								   final OnEtDialog click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// dialog_xzfl must contain an EditText with id et_dialog. The same layout also serves the
		// second ShowDialog2 overload and ShowDialog2num.
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_xzfl, null);
		final EditText et = (EditText) v.findViewById(R.id.et_dialog);
		// Caps the field at 20 characters; longer text is cut at that length when typed or pasted.
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		builder.setView(v);
		builder.setTitle(context.getString(R.string.新增分类));
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The dialog closes before the input is checked, so on empty input the
						// user sees only the toast and has to reopen the dialog.
						dialog.dismiss();
						// Only space characters are removed for the emptiness test: "  " becomes
						// "" and shows the toast. The value passed to Set keeps its spaces, so " a
						// " arrives as " a ".
						if (et.getText().toString() != null&&!et.getText().toString().replace(" ","").equals("")) {
							click.Set(et.getText().toString());
						} else {
							ShowToast.Show(context,
									context.getString(R.string.请输入分类));
						}
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 点"确定"得到EditText里输入的值 的返回值Dialog(可设标题和提示文字)
	 */
	public static void ShowDialog2(final Context context, final String text,
								   final String hint, final OnEtDialog click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_xzfl, null);
		final EditText et = (EditText) v.findViewById(R.id.et_dialog);
		// Unlike the first overload there is no length cap.
		et.setHint(hint);
		builder.setView(v);
		builder.setTitle(text);
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Same space-only test as above. The dismiss below runs whether the input
						// was rejected or delivered.
						if (et.getText().toString().replace(" ","").equals("")) {
							ShowToast.Show(context,
									context.getString(R.string.内容不能为空));
						} else {
							click.Set(et.getText().toString());
						}

						dialog.dismiss();
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public static void ShowDialog22(final Context context,final String title, final String text1,
			final String hint1, final String text2,
			final String hint2, final QyfzClick click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// dialog_qysz must hold the EditTexts et_dialog1 and et_dialog2. Both start filled with
		// text1 and text2, so the form can edit existing values.
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_qysz, null);
		final EditText et1 = (EditText) v.findViewById(R.id.et_dialog1);
		final EditText et2 = (EditText) v.findViewById(R.id.et_dialog2);
		et1.setHint(hint1);
		et1.setText(text1);
		et2.setHint(hint2);
		et2.setText(text2);
		builder.setView(v);
		builder.setTitle(title);
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Only the first field is required. The second may be empty and is then
						// passed on as "".
						if (et1.getText().toString().replace(" ","").equals("")) {
							ShowToast.Show(context,
									context.getString(R.string.名称不能为空));
						} else {
							click.set(et1.getText().toString(), et2.getText()
									.toString());
						}
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 点"确定"得到EditText里输入的值的返回值Dialog(用于修改价格)
	 */
	public static void ShowDialog2num(final Context context,
			final OnEtDialog click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_xzfl, null);
		final EditText et = (EditText) v.findViewById(R.id.et_dialog);
		// The number class with the decimal flag lets the field take input such as 12.5. There is
		// no emptiness check, so an empty field reaches Set as "".
		et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 允许小数
		et.setHint(context.getString(R.string.请输入商品价格));
		builder.setView(v);
		builder.setTitle(context.getString(R.string.修改价格));
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						click.Set(et.getText().toString());
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 点"确定"能得到固定返回值的Dialog（用于退出登录）
	 * 
	 * @param context
	 */
	public static void ShowDialog3(final Context context,
								   final OnEtDialog click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.提示));
		builder.setMessage(context.getString(R.string.是否退出登录));
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						// Order matters here. The callback gets a fixed empty string and runs
						// before the Activity is finished, while the Activity is still open. The
						// cast requires context to be an Activity.
						dialog.dismiss();
						click.Set("");
						Activity activity = (Activity) context;
						activity.finish();
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 点"确定"能得到固定返回值的Dialog（退出登录，不关闭当前界面）
	 * 
	 * @param context
	 */
	public static void ShowDialog4(final Context context,
			final OnEtDialog click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.提示));
		builder.setMessage(context.getString(R.string.是否退出登录));
		builder.setPositiveButton(context.getString(R.string.确定),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Same as ShowDialog3, but the host screen stays open. Set always gets an
						// empty string, which carries no input, only the fact that the user
						// confirmed.
						dialog.dismiss();
						click.Set("");
					}
				});
		builder.setNegativeButton(context.getString(R.string.取消),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 请求list_url的列表数据，有数据时弹出选择列表
	 */
	public static void LoadListDialog(final Context context,
			String list_url, final ListClick click) {
		// The list dialog can appear only from this success callback, after the reply is parsed. A
		// reply that Gson parses to null, such as an empty body, shows nothing.
		Xpost.postNodialog(context, list_url, new SetSuccesClick() {

			@Override
			public void Set(String result) {
				ListView lv = new ListView(context);
				SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
				// Branch order: a non-null resultlist wins even when it is empty, and an empty one
				// shows nothing. The vip_list branch runs only when resultlist is null, and it
				// shows the dialog without checking the list's size.
				if (spztbean != null && spztbean.getResultlist() != null) {
					if (spztbean.getResultlist().size() != 0) {
						SpztAdapter spztAdapter = new SpztAdapter(context,
								spztbean);
						lv.setAdapter(spztAdapter);
						ShowListDialog(context, lv, click);
					}
				} else if (spztbean != null && spztbean.getVip_list() != null) {
					SpztAdapter spztAdapter = new SpztAdapter(context, spztbean);
					lv.setAdapter(spztAdapter);
					ShowListDialog(context, lv, click);
				}
			}
		});
	}

	/**
	 * 带请求参数请求列表数据，有数据时弹出选择列表，否则提示没有数据
	 * 
	 * @param list_url
	 *            请求地址
	 */
	public static void LoadListDialog2(final Context context,
			Map<String, Object> map, String list_url, final ListClick click) {
		// Same flow as LoadListDialog, but map is sent as request parameters and vip_list is never
		// consulted.
		Xpost.nodialogpost(context, list_url, map, new SetSuccesClick() {
			@Override
			public void Set(String result) {
				ListView lv = new ListView(context);
				SpztAdapter.Spzt spztbean = new Gson().fromJson(result, SpztAdapter.Spzt.class);
				// Unlike LoadListDialog, a missing or empty list gives a toast instead of a dialog.
				if (spztbean == null || spztbean.getResultlist() == null
						|| spztbean.getResultlist().size() == 0) {
					ShowToast.Show(context, context.getString(R.string.没有该数据));
				} else {
					SpztAdapter spztAdapter = new SpztAdapter(context, spztbean);
					lv.setAdapter(spztAdapter);
					ShowListDialog(context, lv, click);
				}
			}
		});
	}

	public static void ShowRexianDialog(Context context,
			final RexianClick click) {

		// Builds the hotline chooser in code: two number buttons and a cancel button, separated by
		// 1-dip grey dividers, in a dialog styled by R.style.Dialog.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		View divider1 = new View(context);
		View divider2 = new View(context);
		// One params object is shared by both dividers. Each divider is MATCH_PARENT wide and 1
		// dip tall, for example 2 px at density 2.0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 1));
		divider1.setLayoutParams(params);
		divider1.setBackgroundColor(0xFFCECECE);
		divider2.setLayoutParams(params);
		divider2.setBackgroundColor(0xFFCECECE);
		final Button btn1 = new Button(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 60),
				1);
		btn1.setLayoutParams(params1);
		String kfrx=context.getString(R.string.客服热线);
		btn1.setText(kfrx+"：000-00000000");
		final Button btn2 = new Button(context);
		btn1.setBackgroundColor(0xFFFFFFFF);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 60),
				1);
		btn2.setLayoutParams(params2);
		btn2.setText(kfrx+"：10000000000");
		btn2.setBackgroundColor(0xFFFFFFFF);
		// The second hotline button is GONE, so it takes no space and can't be tapped. Both
		// dividers stay visible, which leaves two lines in a row above the cancel button.
		btn2.setVisibility(View.GONE);
		Button btn3 = new Button(context);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 50),
				1);
		btn3.setLayoutParams(params3);
		btn3.setText(context.getString(R.string.取消));
		btn3.setBackgroundColor(0xFFFFFFFF);
		ll.addView(btn1);
		ll.addView(divider1);
		ll.addView(btn2);
		ll.addView(divider2);
		ll.addView(btn3);
		dialog.setContentView(ll);
		// Each hotline button calls its callback and then dismisses. The cancel button only
		// dismisses and calls nothing.
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				click.rexian1();
				dialog.dismiss();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				click.rexian2();
				dialog.dismiss();
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 列表选择Dialog，点击条目返回id和名称
	 * 
	 * @param lv
	 */
	public static void ShowListDialog(final Context context, final ListView lv,
			final ListClick click) {
		// The caller's ListView must have an adapter whose items are SpztAdapter.Spzt.resultlist;
		// otherwise the cast in the click handler throws.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		lv.setDivider(context.getResources().getDrawable(R.color.guanli_bg_grey));// 设置ListView分隔线颜色
		lv.setDividerHeight(1);// 设置ListView分隔线高度
		dialog.setContentView(lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each non-null field below triggers its own set call, in this order: value,
				// descrip, empName, name, grp_name, wh_name. An item with two of them filled
				// produces two callbacks before the dialog closes. empName pairs with empNo,
				// grp_name with seq_id and wh_name with wh_id; the others pair with getId.
				List<SpztAdapter.Spzt.resultlist> resultlist1 = new ArrayList<SpztAdapter.Spzt.resultlist>();
				resultlist1.add((SpztAdapter.Spzt.resultlist) lv.getAdapter().getItem(position));
				if (resultlist1.get(0).getValue() != null) {
					click.set(resultlist1.get(0).getId(), resultlist1.get(0)
							.getValue());
				}
				if (resultlist1.get(0).getDescrip() != null) {
					click.set(resultlist1.get(0).getId(), resultlist1.get(0)
							.getDescrip());
				}
				if (resultlist1.get(0).getEmpName() != null) {
					click.set(resultlist1.get(0).getEmpNo(), resultlist1.get(0)
							.getEmpName());
				}
				if (resultlist1.get(0).getName() != null) {
					click.set(resultlist1.get(0).getId(), resultlist1.get(0)
							.getName());
				}
				if (resultlist1.get(0).getGrp_name() != null) {
					click.set(resultlist1.get(0).getSeq_id(), resultlist1.get(0).getGrp_name());
				}
				if (resultlist1.get(0).getWh_name() != null) {
					click.set(resultlist1.get(0).getWh_id(), resultlist1.get(0).getWh_name());
				}
				// Applies only when the tapped item is also a vip_list. It then reports vip_star
				// as the id and vip_name as the text.
				if (resultlist1.get(0) instanceof SpztAdapter.Spzt.vip_list) {
					List<SpztAdapter.Spzt.vip_list> vip_list1 = new ArrayList<SpztAdapter.Spzt.vip_list>();
					vip_list1.add((SpztAdapter.Spzt.vip_list) lv.getAdapter().getItem(position));
					click.set(vip_list1.get(0).getVip_star(), vip_list1.get(0)
							.getVip_name());
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * 点击条目得到蓝牙设备的Dialog（蓝牙连接）
	 *
	 * @param lv
	 */
	public static void BlueToothShowListDialog(final Context context, final ListView lv,
									  final BlueToothClick click) {
		// The adapter must return BluetoothDevice items. The dialog closes before the callback
		// runs, and the name passed along comes from BluetoothDevice.getName, which can be null.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		lv.setDivider(context.getResources().getDrawable(R.color.guanli_bg_grey));// 设置ListView分隔线颜色
		lv.setDividerHeight(1);// 设置ListView分隔线高度
		dialog.setContentView(lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				BluetoothDevice device= (BluetoothDevice)lv.getAdapter().getItem(position);
				dialog.dismiss();
				click.set(device, device.getName());
			}
		});
		dialog.show();
	}
	/**
	 * Gets the two-button choice from ShowDialog and ShowDialog_noneirong: yes for the positive
	 * button, no for the negative.
	 */
	public interface NormalDClick{
		public void yes();
		public void no();
	}

	/**
	 * Gets the tapped device and its name from BlueToothShowListDialog.
	 */
	public interface BlueToothClick{
		public void set(BluetoothDevice device, String name);
	}

	/**
	 * Gets an id or code and its display text from ShowListDialog, possibly more than once for one
	 * tap.
	 */
	public static interface ListClick {
		public void set(String value, String text);
	}

	/**
	 * Gets the required first field and the optional second field from ShowDialog22.
	 */
	public static interface QyfzClick {
		public void set(String value, String descrip);
	}

	/**
	 * rexian1 and rexian2 belong to the first and second hotline buttons of ShowRexianDialog.
	 */
	public interface RexianClick {
		public void rexian1();

		public void rexian2();
	}
	/**
	 * Converts dip to pixels with the display's density. The cast truncates, so 8 dip at density
	 * 1.5 gives 12 px and 1 dip at 0.75 gives 0.
	 */
	private static int dip2px(Context context, float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				context.getResources().getDisplayMetrics());
	}
}
