/*
 * Builds a plain-text sales receipt from an order passed in the launching Intent and prints it to
 * a paired Bluetooth device over an RFCOMM socket. onCreate reads the order, sets up the title bar
 * and footer field, and registers a receiver for Bluetooth on/off. It then assembles the receipt
 * text once into dayin_test. onResume and each on/off broadcast rescan bonded devices into list
 * and refresh the status panel. The print action connects to the chosen device and writes
 * dayin_test as GBK bytes, while the save button stores footer text under the "bluetooth" key,
 * which later receipts append.
 */
package com.talnoro.wuye.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.util.BlueToothDy;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class GlLydyAty extends AutoLayoutActivity implements View.OnClickListener{
	@Bind(R.id.iv)
	ImageView iv;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.xinghao)
	TextView xinghao;
	@Bind(R.id.add_zu)
	TextView addZu;
	@Bind(R.id.dy_ll)
	LinearLayout dyLl;
	@Bind(R.id.dy_et)
	EditText dyEt;
	@Bind(R.id.baocun_btn)
	Button baocunBtn;
	@Bind(R.id.dy_ll2)
	LinearLayout dyLl2;
	/**
	 * Order detail read from the "bean" Intent extra; it stays null when there are no extras or no
	 * such key, and then setDayintext builds nothing and an empty string is what gets printed.
	 */
	private OrderRecordDetailBean bean;
	private OutputStream outputStream = null;
	private BluetoothSocket bluetoothSocket = null;
	private BluetoothDevice device = null;
	/**
	 * Set after a successful connect and cleared when a connect or send fails, so while true,
	 * connect to the same device returns at once and send keeps writing to the same outputStream.
	 */
	private boolean isConnection = false;
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Service UUID handed to createRfcommSocketToServiceRecord when connect opens the socket.
	 */
	private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Bonded devices from the latest GetShebei scan; it is first filled in onResume before any
	 * click, and its size picks the print path in onClick.
	 */
	private List<BluetoothDevice> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_gl_lydy);
		ButterKnife.bind(this);
		// bean has to be read here before setDayintext below uses it to build the receipt.
		initInfo();
		initTitle();
		initView();
		initIntentFilter();//监听蓝牙开关
		setDayintext();
	}

	/**
	 * Receipt text built once by setDayintext; every line already ends in a newline, and callers
	 * add only extra trailing newlines when sending.
	 */
	private  String dayin_test = "";
	/**
	 * Appends the header, the customer lines, one block per ordered item, the totals, an optional
	 * remark and the saved footer, using BlueToothDy helpers for the title, separators and column
	 * layout. It is called only from onCreate, so later changes to the order or footer do not
	 * reach the text.
	 */
	private void setDayintext() {
		if(bean!=null) {
			dayin_test += BlueToothDy.printTitle("星禾演示销售单") + "\n\n";
			dayin_test += "店名：" + SharedTools.getShared("custName", this) + "\n";
			dayin_test += "单号：" + bean.getDeal_info().getDeal_no() + "\n";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// getDd1 must be epoch milliseconds as a decimal string, formatted in the device time
			// zone; a non-numeric value throws NumberFormatException out of onCreate.
			String st = sdf.format(new java.sql.Date(Long.parseLong(bean.getDeal_info().getDd1())));
			dayin_test += "日期：" + st + "" + "\n";
			dayin_test += "客户：" + bean.getDeal_info().getBuyer_name() + "\n";
			dayin_test += "电话：" + bean.getDeal_info().getShip_mob() + "\n";
			dayin_test += "地址：" + bean.getDeal_info().getShip_addrs() + "\n\n";
			dayin_test += BlueToothDy.fengexian() + "\n";

			dayin_test += BlueToothDy.printFoueData("商品名", "数量", "单价", "金额") + "\n";
			int all_num = 0;
			double all_money = 0;
			DecimalFormat df = new DecimalFormat("#0.00");
			// With no order list, the item block and its closing separator are skipped and both
			// totals stay 0.
			if(bean.getDeal_info().getOrders_list()!=null) {
				for (int i = 0; i < bean.getDeal_info().getOrders_list().size(); i++) {
					dayin_test += bean.getDeal_info().getOrders_list().get(i).getGoods_name() + "\n";
					// Amount must be an integer string and price a numeric string in hundredths:
					// price "1250" with amount "3" gives unit 12.5 and line total 37.5, printed as
					// 12.50 and 37.50, adding 3 to all_num and 37.5 to all_money.
					int num = Integer.parseInt(bean.getDeal_info().getOrders_list().get(i).getAmount());
					all_num = all_num + num;
					double money = Double.parseDouble(bean.getDeal_info().getOrders_list().get(i).getPrice()) / 100;
					all_money = all_money + (double) num*money;
					dayin_test += BlueToothDy.printFoueData("", num+"", df.format(money), df.format(num*money)) + "\n";
				}
				dayin_test += BlueToothDy.fengexian() + "\n";
			}
			dayin_test += BlueToothDy.printTwoData("总数：",""+all_num) + "\n";
			dayin_test += BlueToothDy.printTwoData("金额总计：",df.format(all_money)) + "\n";
			// The paid amount comes already formatted from the order, not from all_money, so the
			// two may differ.
			dayin_test += BlueToothDy.printTwoData("实收金额：",""+bean.getDeal_info().getPay_fee_format()) + "\n";
			dayin_test += "操作员：" + bean.getDeal_info().getCreator() + "\n";
			// The remark block and its separator appear only for a non-null, non-empty remark.
			if (bean.getDeal_info().getRemark_s()!=null&&!bean.getDeal_info().getRemark_s().equals("")) {
				dayin_test += BlueToothDy.fengexian() + "\n";
				dayin_test += "备注：" + bean.getDeal_info().getRemark_s() + "\n";
			}
			dayin_test += BlueToothDy.fengexian() + "\n";
			// The footer is the text saved by the save button, so it prints only after it has been
			// saved at least once.
			if(SharedTools.getShared("bluetooth",this)!=null){
				dayin_test +=SharedTools.getShared("bluetooth",this)+"\n";
			}
		}
	}


	private void initInfo() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			bean = (OrderRecordDetailBean) bundle.getSerializable("bean");
		}
	}

	/**
	 * Rebuilds list from the adapter's bonded devices and shows either the setup help panel when
	 * there are none or the success panel. Any exception, including one from the reflective
	 * getConnectionState lookup that runs first, is only printed, leaving list empty and the panel
	 * as it was.
	 */
	private void GetShebei() {
		list=new ArrayList<>();

		// 查看已配对的打印机
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
		try {
			Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
			method.setAccessible(true);

			Set<BluetoothDevice> devices = btAdapt.getBondedDevices();

			for(BluetoothDevice device:devices){
				list.add(device);
			}

			if(list.size()<1){
				iv.setImageResource(R.drawable.dy_lj_sb);
				name.setText(getResources().getString(R.string.尚未连接到任何打印设备));
				xinghao.setText(getResources().getString(R.string.可参照以下方法操作));
				dyLl.setVisibility(View.VISIBLE);
				dyLl2.setVisibility(View.GONE);
				addZu.setVisibility(View.GONE);
				device = null;
			}else{
				// With several bonded devices the first is preselected, but onClick still asks the
				// user to choose.
				device = list.get(0);
				iv.setImageResource(R.drawable.dy_lj_cg);
				name.setText(getResources().getString(R.string.设备连接成功));
				xinghao.setText(getResources().getString(R.string.型号)+"："+device.getName());
				xinghao.setVisibility(View.GONE);
				dyLl.setVisibility(View.GONE);
				dyLl2.setVisibility(View.VISIBLE);
				addZu.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prefills the footer editor with the saved text, so saving again keeps it unless it is
	 * edited.
	 */
	private void initView() {
		if(SharedTools.getShared("bluetooth",this)!=null){
			dyEt.setText(SharedTools.getShared("bluetooth",this));
		}
	}

	private void initTitle() {
		LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
		TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
		TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
		// The print action starts hidden until GetShebei finds a bonded device; it is the same
		// view that ButterKnife binds to addZu.
		add_zu_tv.setVisibility(View.GONE);
		add_zu_tv.setOnClickListener(this);
		baocunBtn.setOnClickListener(this);
		add_zu_tv.setText(getResources().getString(R.string.打印));
		tittle_tv.setText(getResources().getString(R.string.蓝牙打印));
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Closing the socket also closes its stream and frees the printer for other phones.
		if (bluetoothSocket != null) {
			try {
				bluetoothSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescanning on every resume picks up devices paired in system settings while this screen
		// was in the background.
		GetShebei();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.baocun_btn:
				// Stores the footer for later receipts only; this screen's dayin_test is not
				// rebuilt because the activity finishes.
				SharedTools.saveShared("bluetooth",this,dyEt.getText().toString());
				finish();
				break;
			case R.id.add_zu:
				// Exactly one bonded device prints directly to the device preset by GetShebei;
				// several open a chooser; with none nothing happens. The connect and send run on a
				// worker thread, one print at a time. On failure, connect's toast and this message
				// both appear.
				if(list.size()==1){
					new Thread(){
						@Override
						public void run() {
							synchronized (GlLydyAty.this) {
								if(connect()){
									send(dayin_test+"\n\n\n");
								}else{
									toast(getResources().getString(R.string.连接失败));
								}
							}
						}
					}.start();
				}else if(list.size()>1){
					ShowBlutooth();
				}
				break;
			default:break;
		}
	}
	/**
	 * Shows list in a dialog through Myadapter; the chosen device replaces device before connect,
	 * which runs with the send on a worker thread, and this path appends one trailing newline
	 * instead of three.
	 */
	private void ShowBlutooth() {
		Myadapter adapter = new Myadapter();
		ListView listview = new ListView(this);
		listview.setAdapter(adapter);
		MyDialog.BlueToothShowListDialog(this, listview, new MyDialog.BlueToothClick() {
			@Override
			public void set(final BluetoothDevice selectedDevice, String name) {
				new Thread(){
					@Override
					public void run() {
						synchronized (GlLydyAty.this) {
							device=selectedDevice;
							if(connect()){
								send(dayin_test + "\n");
							}else{
								toast(getResources().getString(R.string.连接失败));
							}
						}
					}
				}.start();
			}
		});
	}

	/**
	 * Reads the activity's list directly, so it always shows whatever the last GetShebei scan left
	 * there.
	 */
	public class Myadapter extends BaseAdapter {
		Context context = GlLydyAty.this;
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int i) {
			return list.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The holder is created with a newly inflated row and taken back from the tag when
			// ListView recycles one.
			Myadapter.ViewHolder vh = null;
			if (view == null) {
				vh = new Myadapter.ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.item3, null);
				vh.tv = (TextView) view.findViewById(R.id.item3_tv);
				view.setTag(vh);
			} else {
				vh = (Myadapter.ViewHolder) view.getTag();
			}

			vh.tv.setText(list.get(i).getName());
			return view;
		}

		public class ViewHolder {
			TextView tv;
		}
	}


	// 发送数据
	public void send(String sendData) {
		// Writes the whole text as GBK bytes and flushes; an IOException shows a toast and clears
		// isConnection, so the next print connects again. Without a prior successful connect it
		// only reports that the device is not connected.
		if (isConnection) {
			try {
				byte[] data = sendData.getBytes("gbk");
				outputStream.write(data, 0, data.length);
				outputStream.flush();
			} catch (IOException e) {
				isConnection = false;
				toast("发送失败！");
			}
		} else {
			toast("设备未连接，请重新连接！");
		}
	}

	/**
	 * Opens an RFCOMM socket to device with uuid, blocking in connect until it succeeds or throws.
	 * Any exception, including one from a null device, shows a toast and returns false with
	 * isConnection false. Once connected, later calls to the same device return true without
	 * touching the socket; another device gets a new socket and the old one is closed.
	 */
	public boolean connect() {
		if(!isConnection || !device.equals(bluetoothSocket.getRemoteDevice())){
			try {
				BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
				if (bluetoothSocket != null && bluetoothSocket != socket) {
					bluetoothSocket.close();
				}
				bluetoothSocket = socket;
				bluetoothSocket.connect();
				outputStream = bluetoothSocket.getOutputStream();
				isConnection = true;
				if (bluetoothAdapter.isDiscovering()) {
					bluetoothAdapter.cancelDiscovery();
				}
			} catch (Exception e) {
				//设备异常
				isConnection = false;
				toast("连接失败！");
				return false;
			}
			toast(device.getName()+"连接成功！");
		}
		return true;
	}

	/**
	 * Shows a short toast on the main thread, so connect and send can report from the worker.
	 */
	private void toast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GlLydyAty.this,text,Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 *	监听蓝牙状态
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent){
			String action = intent.getAction();
			if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
				// Only the final ON and OFF states trigger a rescan; the transitional states are
				// ignored.
				if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
					System.out.println("--------打开蓝牙-----------");
					GetShebei();
				}else if(bluetoothAdapter.getState()== BluetoothAdapter.STATE_OFF){
					System.out.println("--------关闭蓝牙-----------");
					GetShebei();
				}

			}
		}
	};

	//  监听过滤器
	private void initIntentFilter() {
		// Registered once from onCreate and unregistered in onDestroy, so the status panel follows
		// Bluetooth being switched on or off while the screen is open.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

}
