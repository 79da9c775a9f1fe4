/*
 * Prints an order receipt on a paired Bluetooth printer. Dayin picks the bonded device whose
 * address matches the saved printer preference. It then opens a serial socket through connect,
 * which stores the stream in the shared outputStream. Next it builds the receipt text with
 * getDayintext, using BlueToothDy's layout helpers, and send writes it as GBK bytes. A static
 * Handler shows and dismisses a progress dialog on the context saved in context1. Because send
 * writes to whatever stream connect last stored, connect must succeed before send.
 */
package com.talnoro.wuye.util;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.ui.activity.LysbljAty;
import com.xiao.xiao.R;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BlueToothUtil {
    /**
     * Shown by START_SHOW and dismissed by END_SHOW; one dialog is shared across all calls.
     */
    private static ProgressDialog progressDialog = null;
    /**
     * Replaced on each successful connect and written by send; null until the first successful
     * connection.
     */
    public static OutputStream outputStream;
    /**
     * Socket from the latest connect attempt; closed when a new one replaces it.
     */
    private static BluetoothSocket socket;
    /**
     * Context from the latest Dayin call; the progress dialog is created on it.
     */
    private static Context context1;
    private static final int START_SHOW = 52;
    private static final int END_SHOW = 53;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that first
     * loads this class. Both messages are posted 100 ms after they are requested.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SHOW:
                    System.out.println("什么鬼哦");
                    progressDialog = ProgressDialog.show(context1,
                            "请稍等...", "蓝牙打印中...", true);
                    break;
                case END_SHOW:
                    progressDialog.dismiss();
                    break;

            }
        }
    };

    /**
     * Returns the bonded devices in the iteration order of the adapter's set, and never returns
     * null. The getConnectionState lookup and the bonded-device read share one try. So if the
     * lookup throws, or the device has no adapter, the result is an empty list.
     */
    public static List<BluetoothDevice> GetShebei(Context context) {
        List<BluetoothDevice> blueList = new ArrayList<BluetoothDevice>();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        Method getConnectionStateMethod = null;
        try {
            getConnectionStateMethod = BluetoothAdapter.class
                    .getDeclaredMethod("getConnectionState", (Class[]) null);
            getConnectionStateMethod.setAccessible(true);
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                    .getBondedDevices();
            for (BluetoothDevice device : pairedDevices) {
                blueList.add(device);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return blueList;
    }

    /**
     * Three checks run in order: no bonded devices, no saved printer address, and a saved address
     * that is not bonded. Each one shows a message, opens LysbljAty so the user can pick a
     * printer, and prints nothing.
     */
    public static void Dayin(Context context, OrderRecordDetailBean list) {
        context1 = context;
        List<BluetoothDevice> mlist = GetShebei(context);
        if (mlist == null || mlist.size() == 0) {
            ShowToast.Show(context, context.getString(R.string.请打开蓝牙));
            Intent to_lj = new Intent(context, LysbljAty.class);
            context.startActivity(to_lj);
            return;
        }

        String adress = SharedTools.getShared("蓝牙打印对象", context);
        int id = -1;
        if (adress == null || adress.equals("")) {
            ShowToast.Show(context, context.getString(R.string.请选择打印对象));
            Intent to_lj = new Intent(context, LysbljAty.class);
            context.startActivity(to_lj);
            return;
        }

        // id ends as the index of the first device whose address equals the saved one, or -1 if
        // none does.
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).getAddress().equals(adress)) {
                id = i;
                break;
            } else {
                id = -1;
            }
        }
        if (id == -1) {
            ShowToast.Show(context, context.getString(R.string.请选择打印对象));
            Intent to_lj = new Intent(context, LysbljAty.class);
            context.startActivity(to_lj);
        } else {
            // A worker thread runs one print at a time, so the screen stays responsive. The dialog
            // is queued before the blocking connect. END_SHOW is posted below on failure, or by
            // send after the write.
            final BluetoothDevice device = mlist.get(id);
            new Thread() {
                @Override
                public void run() {
                    synchronized (BlueToothUtil.class) {
                        handler.sendEmptyMessageDelayed(START_SHOW, 100);
                        String senContent = "";
                        if (connect(device, context)) {
                            senContent = getDayintext(list, context);
                            // Extra blank lines follow the receipt body, which already ends
                            // with two.
                            senContent = senContent + "\n\n\n";
                            send(senContent, context);
                        } else {
                            toast(context, context.getString(R.string.连接失败));
                            handler.sendEmptyMessageDelayed(END_SHOW, 100);
                        }
                    }
                }
            }.start();
        }

    }

    /**
     * Builds the receipt as one string of lines. It returns an empty string when the order is null
     * or no print template is saved, and the missing template also shows a message. BlueToothDy is
     * configured from the template before any of its layout helpers run. BlueToothDy.init is
     * called after the last helper.
     */
    public static String getDayintext(OrderRecordDetailBean bean,
                                      Context context) {
        String dayin_test = "";
        if (bean == null) {
            return dayin_test;
        }
        String dymb = SharedTools.getShared("打印模板", context);
        if (dymb == null || dymb.equals("")) {
            toast(context, context.getString(R.string.请设置打印模板));
            return dayin_test;
        }
        BlueToothDy.setBeishu(dymb);

        // 标题
        dayin_test = dayin_test
                + BlueToothDy.printTitle(SharedTools.getShared("custName",
                context)
                + context.getString(R.string.销售单)) + "\n\n";
        if (SharedTools.getShared("shop_", context) != null
                && !SharedTools.getShared("shop_id", context).equals("0")) {
            dayin_test = dayin_test
                    + context.getString(R.string.店名)
                    + "："
                    + SharedTools.getShared("custName", context)
                    + "  "
                    + SharedTools.getShared("shop_name", context) + "\n";
        }
        dayin_test = dayin_test + context.getString(R.string.单号) + "："
                + bean.getDeal_info().getDeal_no() + "\n";

        // 将毫秒时间戳字符串格式化为日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Dd1 holds epoch milliseconds as text; a non-numeric value throws NumberFormatException
        // out of this method.
        String st = sdf.format(new Date(Long.parseLong(bean.getDeal_info()
                .getDd1())));
        dayin_test = dayin_test + context.getString(R.string.日期) + "：" + st
                + "\n";
        dayin_test = dayin_test + context.getString(R.string.客户) + "："
                + bean.getDeal_info().getBuyer_name() + "\n";
        dayin_test = dayin_test + context.getString(R.string.电话) + "："
                + bean.getDeal_info().getShip_mob() + "\n";
        // Every '&' is removed from the shipping address before it is printed.
        dayin_test = dayin_test
                + context.getString(R.string.地址)
                + "："
                + bean.getDeal_info().getShip_addrs().replace("&", "")
                + "\n\n";


        // //////////////// 二层商品-清单总额
        dayin_test = dayin_test + BlueToothDy.fengexian() + "\n";
        dayin_test = dayin_test
                + BlueToothDy.printFoueData(context.getString(R.string.商品名),
                context.getString(R.string.数量),
                context.getString(R.string.单价),
                context.getString(R.string.金额)) + "\n";

        int all_num = 0;
        double all_money = 0;
        DecimalFormat df = new DecimalFormat("#0.00");
        if (bean.getDeal_info().getOrders_list() != null) {
            for (int i = 0; i < bean.getDeal_info().getOrders_list().size(); i++) {
                dayin_test = dayin_test
                        + bean.getDeal_info().getOrders_list().get(i)
                        .getGoods_name() + " "
                        + bean.getDeal_info().getOrders_list().get(i).getSpec_name() + " "
                        + bean.getDeal_info().getOrders_list().get(i).getGcode() + "\n";
                // Amount must be an integer string, and price is stored in hundredths. Example:
                // amount "3" with price "1250" prints 3, 12.50 and 37.50, adding 3 to all_num and
                // 37.5 to all_money.
                int num = Integer.parseInt((bean.getDeal_info()
                        .getOrders_list().get(i).getAmount()));
                all_num = all_num + num;
                double money = ((Double
                        .parseDouble((bean.getDeal_info().getOrders_list()
                                .get(i).getPrice()))) / 100);

                all_money = all_money + num * money;
                dayin_test = dayin_test
                        + BlueToothDy.printFoueData("", num + "", df.format(money),
                        df.format(num * money)) + "\n";
            }
            // The closing separator is printed only when an order list exists.
            dayin_test = dayin_test + BlueToothDy.fengexian() + "\n";

        }


        dayin_test = dayin_test
                + BlueToothDy.printTwoData(context.getString(R.string.总数) + "：", all_num + "") + "\n";
        dayin_test = dayin_test
                + BlueToothDy.printTwoData(context.getString(R.string.金额总计) + "：", df.format(all_money)) + "\n";

        // Discount rows appear only when a non-empty discount amount is present. N1 must parse as
        // a long. N1 of 100 or 0 prints 100.0; any other value is printed as stored, so "85"
        // prints 85.
        if (bean.getDeal_info().getFee_de_format() != null && !bean.getDeal_info().getFee_de_format().equals("")) {
            long discountRate = Long.parseLong(bean.getDeal_info().getN1());//折扣率

            if (discountRate == 100 || discountRate == 0) {
                dayin_test = dayin_test
                        + BlueToothDy.printTwoData(context.getString(R.string.折扣率) + "（%）：", 100.0 + "") + "\n";
            } else {
                dayin_test = dayin_test
                        + BlueToothDy.printTwoData(context.getString(R.string.折扣率) + "（%）：", "" + bean.getDeal_info().getN1()) + "\n";
            }
        }


        if (bean.getDeal_info().getFee_de_format() != null && !bean.getDeal_info().getFee_de_format().equals("")) {
            float discountFee = Float.parseFloat(bean.getDeal_info().getFee_de_format());//优惠金额
            dayin_test = dayin_test
                    + BlueToothDy.printTwoData(context.getString(R.string.优惠金额) + "：", "" + bean.getDeal_info().getFee_de_format()) + "\n";
        }


        // The amount received comes from the preformatted field, not from the computed all_money.
        dayin_test = dayin_test
                + BlueToothDy.printTwoData(context.getString(R.string.实收金额) + "：", "" + bean.getDeal_info().getPay_fee_format()) + "\n";

        // 操作员
        dayin_test = dayin_test + context.getString(R.string.操作员) + "："
                + bean.getDeal_info().getCreator() + "\n";
        if (bean.getDeal_info().getRemark_s() != null
                && !bean.getDeal_info().getRemark_s().equals("")) {
            dayin_test = dayin_test
                    + BlueToothDy.fengexian() + "\n";
            dayin_test = dayin_test + context.getString(R.string.备注) + "："
                    + bean.getDeal_info().getRemark_s() + "\n";
        }
        // Any non-null footer saved under this key is printed after a separator, even an empty
        // one.
        String shop_msg = SharedTools.getShared("bluetooth", context);
        if (shop_msg != null) {
            dayin_test = dayin_test
                    + BlueToothDy.fengexian() + "\n";
            dayin_test = dayin_test + shop_msg + "\n";
        }

        BlueToothDy.init();
        dayin_test = dayin_test + "\n\n";
        return dayin_test;


    }

    /**
     * Opens an RFCOMM socket to the device with the standard Serial Port Profile UUID and blocks
     * until it connects. Any exception shows a toast and returns false, leaving outputStream
     * unchanged. On success, outputStream is replaced by the new socket's stream.
     */
    public static boolean connect(BluetoothDevice blueDev, Context context) {
        boolean isconnect = false;
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        try {
            BluetoothSocket bluetoothSocket = blueDev
                    .createRfcommSocketToServiceRecord(uuid);
            if (bluetoothSocket != socket) {
                closeSocket();
            }
            socket = bluetoothSocket;
            bluetoothSocket.connect();
            outputStream = bluetoothSocket.getOutputStream();

            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            isconnect = true;
        } catch (Exception e) {
            closeSocket();
            toast(context, context.getString(R.string.连接失败));
            isconnect = false;
        }
        return isconnect;

    }

    private static void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    /**
     * Writes the text as GBK bytes to the stream from the last successful connect, so connect must
     * have succeeded first. An IOException shows a failure toast. END_SHOW is then posted whether
     * or not the write failed.
     */
    public static void send(String sendData, Context context) {
        byte[] data = null;
        try {
            data = sendData.getBytes("gbk");
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            toast(context, context.getString(R.string.打印成功));
        } catch (IOException e) {
            toast(context, context.getString(R.string.打印失败));
        }
        handler.sendEmptyMessageDelayed(END_SHOW, 100);
    }

    /**
     * Shows a short toast through the handler, so the print worker can report on the main thread.
     */
    private static void toast(final Context context, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShowToast.Show(context, text);
            }
        });
    }





    /**
     * Lists Bluetooth devices by name, one text row per device.
     */
    private static class Myadapter extends BaseAdapter {
        Context context;
        List<BluetoothDevice> list;

        public Myadapter(Context context, List<BluetoothDevice> list) {
            super();
            this.context = context;
            this.list = list;
        }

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
        public View getView(int i, View v, ViewGroup p) {
            ViewHolder holder;
            // A row is inflated only when none is recycled; otherwise the holder stored in its tag
            // is reused.
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item3, null);
                holder.tv = (TextView) v.findViewById(R.id.item3_tv);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.tv.setText(list.get(i).getName());
            return v;
        }

        public class ViewHolder {
            TextView tv;

        }
    }

}
