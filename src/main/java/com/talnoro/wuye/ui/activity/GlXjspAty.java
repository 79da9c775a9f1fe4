/*
 * New or edit goods (manager). Opened without extras it creates goods (addGoods); opened from
 * GlSpxxAty with the extra "bean" (the SpxqBean that getGoodsDetail returned) it edits them
 * (editGoods). The form writes into the bean's goods_data and spec_list, so the body has the shape
 * getGoodsDetail answers with: goods_data, spec_list and vip_list.
 * The pickers answer this way: brand PinPaiShangPinKuActivity and category FenLeiShangPinKuActivity
 * by broadcast ("SHANGPINKUPINPAIID", "YIJIFENLEIRI", "SHANGPINKUFENLEIID"), units DanweiAty by the
 * StrEvents "主单位" / "辅单位", specs AddggAty (bundle) or GuigeAty (one spec) by the StrEvent
 * "筛选规格". Pictures are taken or picked, uploaded one by one, and their urls kept: the main
 * pictures in pic_path (";"-separated, the first also in image_path), the detail pictures in
 * bpic1..bpic9. After a save the goods list ("删除商品") and the goods detail ("修改商品") reload.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.SpxqBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.GlHttp;
import com.talnoro.wuye.common.UnitConvertUtil;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.net.FileUploadClient;
import com.talnoro.wuye.net.callback.TextAsyncHttpCallback;
import com.talnoro.wuye.ui.helper.IntentHelper;
import com.talnoro.wuye.util.AtySetHeadUtil;
import com.talnoro.wuye.util.BitmapUtil;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.FileUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GlXjspAty extends AutoLayoutActivity implements View.OnClickListener {
    private static final int TAKE_PHOTO_REQUEST_CODE = 101;
    private static final int SEL_ALBUM_REQUEST_CODE = 102;
    private static final int MAX_TP = 5;
    private static final int MAX_XQTP = 9;

    private EditText spmc_et, hsgx_et, tm_et, bm_et, bzq_et, cb_et, tcbl_et, tcje_et, ms_et;
    private TextView pp_tv, fl_tv, zdw_tv, fdw_tv, gg_tv, tp_add, xqtp_add;
    private CheckBox xszt_cb;
    private LinearLayout tp_ll, xqtp_ll;
    /**
     * Price tiers a..d: price in yuan (the bean holds cents) and the quantity from which it applies.
     */
    private EditText[] jg_et = new EditText[4];
    private EditText[] sl_et = new EditText[4];
    private int[] jg_et_id = new int[]{R.id.xjsp_ap_et, R.id.xjsp_bp_et, R.id.xjsp_cp_et, R.id.xjsp_dp_et};
    private int[] sl_et_id = new int[]{R.id.xjsp_aq_et, R.id.xjsp_bq_et, R.id.xjsp_cq_et, R.id.xjsp_dq_et};

    private String sion, url;
    /**
     * True when opened with "bean" (edit).
     */
    private boolean isbianji;
    private SpxqBean bean;
    private SpxqBean.goods_data gd;
    /**
     * The chosen specs, in AddggAty's shape: spec name ids, spec value ids, spec value names.
     */
    private ArrayList<String> mc_id = new ArrayList<String>();
    private ArrayList<String> z_id = new ArrayList<String>();
    private ArrayList<String> name = new ArrayList<String>();
    /**
     * Uploaded picture urls: main pictures and detail pictures.
     */
    private List<String> list_tp = new ArrayList<String>();
    private List<String> list_xqtp = new ArrayList<String>();
    /**
     * Which list the picture being taken or picked goes to.
     */
    private boolean is_xqtp;
    private String mCaptureFilePath;
    private BulletinBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_xjsp);
        EventBus.getDefault().register(this);
        receiver = new BulletinBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHANGPINKUPINPAIID");
        filter.addAction("YIJIFENLEIRI");
        filter.addAction("SHANGPINKUFENLEIID");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        initInfo();
        initTitle();
        initView();
        if (isbianji) {
            initDate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    private void initInfo() {
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        bean = (SpxqBean) getIntent().getSerializableExtra("bean");
        isbianji = bean != null;
        if (isbianji) {
            gd = bean.getGoods_data();
            url = Constant.INTERFACE + GlHttp.SPGL_BJSP + sion;
        } else {
            bean = new SpxqBean();
            gd = bean.new goods_data();
            bean.setGoods_data(gd);
            url = Constant.INTERFACE + GlHttp.SPGL_XJSP + sion;
        }
    }

    private void initTitle() {
        AutoLinearLayout head_ll = (AutoLinearLayout) findViewById(R.id.xjsp_head_ll);
        String title = getResources().getString(isbianji ? R.string.编辑商品 : R.string.新建商品);
        AtySetHeadUtil.setContentV(head_ll, title, getResources().getString(R.string.保存), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();
            }
        });
    }

    private void initView() {
        spmc_et = (EditText) findViewById(R.id.xjsp_spmc_et);
        hsgx_et = (EditText) findViewById(R.id.xjsp_hsgx_et);
        tm_et = (EditText) findViewById(R.id.xjsp_tm_et);
        bm_et = (EditText) findViewById(R.id.xjsp_bm_et);
        bzq_et = (EditText) findViewById(R.id.xjsp_bzq_et);
        cb_et = (EditText) findViewById(R.id.xjsp_cb_et);
        tcbl_et = (EditText) findViewById(R.id.xjsp_tcbl_et);
        tcje_et = (EditText) findViewById(R.id.xjsp_tcje_et);
        ms_et = (EditText) findViewById(R.id.xjsp_ms_et);
        for (int i = 0; i < jg_et.length; i++) {
            jg_et[i] = (EditText) findViewById(jg_et_id[i]);
            sl_et[i] = (EditText) findViewById(sl_et_id[i]);
        }
        xszt_cb = (CheckBox) findViewById(R.id.xjsp_xszt_cb);

        pp_tv = (TextView) findViewById(R.id.xjsp_pp_tv);
        fl_tv = (TextView) findViewById(R.id.xjsp_fl_tv);
        zdw_tv = (TextView) findViewById(R.id.xjsp_zdw_tv);
        fdw_tv = (TextView) findViewById(R.id.xjsp_fdw_tv);
        gg_tv = (TextView) findViewById(R.id.xjsp_gg_tv);
        tp_add = (TextView) findViewById(R.id.xjsp_tp_add);
        xqtp_add = (TextView) findViewById(R.id.xjsp_xqtp_add);
        tp_ll = (LinearLayout) findViewById(R.id.xjsp_tp_ll);
        xqtp_ll = (LinearLayout) findViewById(R.id.xjsp_xqtp_ll);

        pp_tv.setOnClickListener(this);
        fl_tv.setOnClickListener(this);
        zdw_tv.setOnClickListener(this);
        fdw_tv.setOnClickListener(this);
        gg_tv.setOnClickListener(this);
        tp_add.setOnClickListener(this);
        xqtp_add.setOnClickListener(this);
    }

    /**
     * 编辑：把商品详情填进表单
     */
    private void initDate() {
        spmc_et.setText(gd.getGoods_name());
        pp_tv.setText(gd.getBrand_name());
        fl_tv.setText(gd.getCat_name());
        zdw_tv.setText(gd.getUnit_name());
        fdw_tv.setText(gd.getSub_uname());
        hsgx_et.setText(gd.getDim_ratio());
        gg_tv.setText(gd.getSku_vname());
        tm_et.setText(gd.getBarcode());
        bm_et.setText(gd.getGcode());
        bzq_et.setText(gd.getQa_day());
        String[] p = {gd.getA_p(), gd.getB_p(), gd.getC_p(), gd.getD_p()};
        String[] q = {gd.getA_q(), gd.getB_q(), gd.getC_q(), gd.getD_q()};
        for (int i = 0; i < jg_et.length; i++) {
            jg_et[i].setText(Yuan(p[i]));
            sl_et[i].setText(q[i]);
        }
        cb_et.setText(Yuan(gd.getCost()));
        xszt_cb.setChecked(!"2".equals(gd.getStates()));
        if ("1".equals(gd.getBonus_type())) {
            tcbl_et.setText(gd.getBonus_value());
        } else if ("3".equals(gd.getBonus_type())) {
            tcje_et.setText(gd.getBonus_value());
        }
        ms_et.setText(gd.getBriefs());

        if (bean.getSpec_list() != null) {
            for (SpxqBean.spec_list s : bean.getSpec_list()) {
                mc_id.add(s.getSpec_id());
                z_id.add(s.getSpec_val_id());
                name.add(s.getSpec_val_name());
            }
        }
        if (gd.getPic_path() != null) {
            for (String s : gd.getPic_path().split(";")) {
                if (!s.trim().equals("")) {
                    AddTp(false, s, null);
                }
            }
        }
        String[] bpic = {gd.getBpic1(), gd.getBpic2(), gd.getBpic3(), gd.getBpic4(), gd.getBpic5(),
                gd.getBpic6(), gd.getBpic7(), gd.getBpic8(), gd.getBpic9()};
        for (int i = 0; i < bpic.length; i++) {
            if (bpic[i] != null && !bpic[i].trim().equals("")) {
                AddTp(true, bpic[i], null);
            }
        }
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        if (event.getMsg().equals("主单位")) {
            gd.setAmount_unit(event.getId());
            gd.setUnit_name(event.getName());
            zdw_tv.setText(event.getName());
        } else if (event.getMsg().equals("辅单位")) {
            gd.setSub_unit(event.getId());
            gd.setSub_uname(event.getName());
            fdw_tv.setText(event.getName());
        } else if (event.getMsg().equals("筛选规格")) {
            mc_id = new ArrayList<String>();
            z_id = new ArrayList<String>();
            name = new ArrayList<String>();
            if (event.getBundle() != null) {
                // AddggAty: all slots as three parallel lists.
                mc_id = event.getBundle().getStringArrayList("mc_id");
                z_id = event.getBundle().getStringArrayList("z_id");
                name = event.getBundle().getStringArrayList("name");
            } else {
                // GuigeAty: one spec (id) with one value (id2, name).
                mc_id.add(event.getId());
                z_id.add(event.getId2());
                name.add(event.getName());
            }
            gd.setSku_val(TextUtils.join(",", z_id));
            gd.setSku_vname(TextUtils.join(" ", name));
            gg_tv.setText(gd.getSku_vname());
        }
    }

    class BulletinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("SHANGPINKUPINPAIID")) {
                gd.setBrand_id(intent.getStringExtra("pinpaiid"));
                gd.setBrand_name(intent.getStringExtra("pinpainame"));
                pp_tv.setText(gd.getBrand_name());
            }
            // The first level sends "feileiid"/"feileiname", the second "fenleiid"/"fenleiname".
            if (action.equals("YIJIFENLEIRI")) {
                gd.setCat_id(intent.getStringExtra("feileiid"));
                gd.setCat_name(intent.getStringExtra("feileiname"));
                fl_tv.setText(gd.getCat_name());
            }
            if (action.equals("SHANGPINKUFENLEIID")) {
                gd.setCat_id(intent.getStringExtra("fenleiid"));
                gd.setCat_name(intent.getStringExtra("fenleiname"));
                fl_tv.setText(gd.getCat_name());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xjsp_pp_tv:
                Intent i_pp = new Intent(this, PinPaiShangPinKuActivity.class);
                i_pp.putExtra("from", "管理版可添加");
                startActivity(i_pp);
                break;
            case R.id.xjsp_fl_tv:
                Intent i_fl = new Intent(this, FenLeiShangPinKuActivity.class);
                i_fl.putExtra("from", true);
                i_fl.putExtra("istianjia", true);
                startActivity(i_fl);
                break;
            case R.id.xjsp_zdw_tv:
                Intent i_zdw = new Intent(this, DanweiAty.class);
                i_zdw.putExtra("from", true);
                startActivity(i_zdw);
                break;
            case R.id.xjsp_fdw_tv:
                Intent i_fdw = new Intent(this, DanweiAty.class);
                i_fdw.putExtra("from", false);
                startActivity(i_fdw);
                break;
            case R.id.xjsp_gg_tv:
                Intent i_gg = new Intent(this, AddggAty.class);
                Bundle b = new Bundle();
                b.putStringArrayList("mc_id", mc_id);
                b.putStringArrayList("z_id", z_id);
                b.putStringArrayList("name", name);
                i_gg.putExtras(b);
                startActivity(i_gg);
                break;
            case R.id.xjsp_tp_add:
                is_xqtp = false;
                showDialogSelect();
                break;
            case R.id.xjsp_xqtp_add:
                is_xqtp = true;
                showDialogSelect();
                break;
        }
    }

    /**
     * 保存：新建 addGoods，编辑 editGoods
     */
    private void Save() {
        if (Txt(spmc_et).equals("")) {
            ShowToast.Show(this, getResources().getString(R.string.请输入商品名称));
            return;
        }
        if (TextUtils.isEmpty(gd.getCat_id())) {
            ShowToast.Show(this, getResources().getString(R.string.请选择商品分类));
            return;
        }
        if (TextUtils.isEmpty(gd.getAmount_unit())) {
            ShowToast.Show(this, getResources().getString(R.string.请选择主单位));
            return;
        }
        if (TextUtils.isEmpty(gd.getSub_unit())) {
            ShowToast.Show(this, getResources().getString(R.string.请选择辅单位));
            return;
        }
        if (Txt(hsgx_et).equals("")) {
            ShowToast.Show(this, getResources().getString(R.string.请输入换算关系));
            return;
        }
        if (Txt(jg_et[0]).equals("")) {
            ShowToast.Show(this, getResources().getString(R.string.请输入销售价格));
            return;
        }
        gd.setGoods_name(Txt(spmc_et));
        gd.setDim_ratio(Txt(hsgx_et));
        gd.setBarcode(Txt(tm_et));
        gd.setGcode(Txt(bm_et));
        gd.setQa_day(Txt(bzq_et));
        gd.setA_p(Fen(jg_et[0]));
        gd.setB_p(Fen(jg_et[1]));
        gd.setC_p(Fen(jg_et[2]));
        gd.setD_p(Fen(jg_et[3]));
        gd.setA_q(Num(sl_et[0]));
        gd.setB_q(Num(sl_et[1]));
        gd.setC_q(Num(sl_et[2]));
        gd.setD_q(Num(sl_et[3]));
        gd.setPrice(gd.getA_p());
        gd.setCost(Fen(cb_et));
        gd.setStates(xszt_cb.isChecked() ? "1" : "2");
        if (!Txt(tcbl_et).equals("")) {
            gd.setBonus_type("1");
            gd.setBonus_value(Txt(tcbl_et));
        } else if (!Txt(tcje_et).equals("")) {
            gd.setBonus_type("3");
            gd.setBonus_value(Txt(tcje_et));
        } else {
            gd.setBonus_type("0");
            gd.setBonus_value("0");
        }
        gd.setBriefs(Txt(ms_et));
        gd.setPic_path(TextUtils.join(";", list_tp));
        gd.setImage_path(list_tp.size() > 0 ? list_tp.get(0) : "");
        String[] bpic = new String[MAX_XQTP];
        for (int i = 0; i < bpic.length; i++) {
            bpic[i] = i < list_xqtp.size() ? list_xqtp.get(i) : "";
        }
        gd.setBpic1(bpic[0]);
        gd.setBpic2(bpic[1]);
        gd.setBpic3(bpic[2]);
        gd.setBpic4(bpic[3]);
        gd.setBpic5(bpic[4]);
        gd.setBpic6(bpic[5]);
        gd.setBpic7(bpic[6]);
        gd.setBpic8(bpic[7]);
        gd.setBpic9(bpic[8]);

        List<SpxqBean.spec_list> specs = new ArrayList<SpxqBean.spec_list>();
        for (int i = 0; i < name.size(); i++) {
            SpxqBean.spec_list s = bean.new spec_list();
            s.setSpec_id(mc_id.get(i));
            s.setSpec_val_id(z_id.get(i));
            s.setSpec_val_name(name.get(i));
            specs.add(s);
        }
        bean.setSpec_list(specs);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goods_data", gd);
        map.put("spec_list", specs);
        map.put("vip_list", bean.getVip_list() == null ? new ArrayList<SpxqBean.vip_list>() : bean.getVip_list());
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlXjspAty.this, getResources().getString(isbianji ? R.string.修改商品成功 : R.string.添加商品成功));
                // GlSplbAty reloads on "删除商品", GlSpxxAty on "修改商品".
                EventBus.getDefault().post(new StrEvent("删除商品"));
                if (isbianji) {
                    EventBus.getDefault().post(new StrEvent("修改商品"));
                }
                finish();
            }
        });
    }

    private String Txt(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * 元 → 分; empty gives "0".
     */
    private String Fen(EditText et) {
        if (Txt(et).equals("")) {
            return "0";
        }
        return String.valueOf(Math.round(Double.parseDouble(Txt(et)) * 100));
    }

    private String Num(EditText et) {
        return Txt(et).equals("") ? "0" : Txt(et);
    }

    /**
     * 分 → 元; empty or null gives "".
     */
    private String Yuan(String fen) {
        if (fen == null || fen.trim().equals("")) {
            return "";
        }
        return String.valueOf(Double.parseDouble(fen) / 100);
    }

    // ---- 图片

    private void showDialogSelect() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.select_xiangceorzhaoxiang, null);
        TextView tv_from_picture = (TextView) view.findViewById(R.id.tv_from_picture);
        TextView tv_from_take_picture = (TextView) view.findViewById(R.id.tv_from_take_picture);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_from_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!FileUtil.hasSDCard()) {
                    ShowToast.Show(GlXjspAty.this, getResources().getString(R.string.请插入sd卡));
                } else {
                    IntentHelper.openSystemAlbums(GlXjspAty.this, SEL_ALBUM_REQUEST_CODE);
                }
                dialog.dismiss();
            }
        });
        tv_from_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCaptureFilePath = FileUtil.getAbsPath(Constant.FileDir.CAPTURE_DIR, DateTimeUtil.format(System.currentTimeMillis(), null));
                IntentHelper.openSystemCamera(GlXjspAty.this, mCaptureFilePath, TAKE_PHOTO_REQUEST_CODE);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                if (TextUtils.isEmpty(mCaptureFilePath)) {
                    ShowToast.Show(this, getResources().getString(R.string.拍照获取结果失败请重试));
                } else {
                    handlePicSelResult(mCaptureFilePath);
                }
                break;
            case SEL_ALBUM_REQUEST_CODE:
                String path = "";
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            }
                            cursor.close();
                        }
                    } else {
                        path = uri.getPath();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    ShowToast.Show(this, getResources().getString(R.string.获取相册结果失败请重试));
                } else {
                    handlePicSelResult(path);
                }
                break;
        }
    }

    private void handlePicSelResult(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ShowToast.Show(this, getResources().getString(R.string.图片不存在));
            return;
        }
        String fileName = FileUtil.getSdcardPath() + Constant.FileDir.TMP_FILE_DIR + File.separator
                + new Date().getTime() + ".jpeg";
        String cp_path = BitmapUtil.compressBitmap(path, fileName, 800, 800, Constant.PIC_MAX_SIDE_SIZE, Constant.PIC_QUALITY);
        if (TextUtils.isEmpty(cp_path) || !new File(cp_path).exists()) {
            ShowToast.Show(this, getResources().getString(R.string.图片压缩处理失败请重试));
            return;
        }
        upload(cp_path, path.hashCode() + ".jpeg", is_xqtp);
    }

    /**
     * Uploads one picture; the reply's imgurl goes into the list the picture was picked for.
     */
    private void upload(final String cp_path, String fileNamenew, final boolean xqtp) {
        List<String> paths = new ArrayList<String>();
        paths.add(cp_path);
        String mUrl = "https://upload.example/upload/form/uploadImage.shtml?sid=" + sion + "&name=" + fileNamenew
                + "&mode=storelogo";
        FileUploadClient.getInstance().upload(mUrl, null, paths, new TextAsyncHttpCallback() {
            @Override
            public void onDataTaskSuccess(int statusCode, String text) {
                try {
                    AddTp(xqtp, new JSONObject(text).getString("imgurl"), cp_path);
                } catch (JSONException e) {
                    ShowToast.Show(GlXjspAty.this, getResources().getString(R.string.图片上传失败));
                }
            }

            @Override
            public void onDataTaskFailure(int statusCode, Throwable throwable, String errorResponse) {
                super.onDataTaskFailure(statusCode, throwable, errorResponse);
                ShowToast.Show(GlXjspAty.this, getResources().getString(R.string.图片上传失败));
            }
        });
    }

    /**
     * Keeps an uploaded url and shows it: from the local file just uploaded, or (edit) from the
     * image host. The delete button drops it again.
     */
    private void AddTp(boolean xqtp, final String img_url, String local_path) {
        final List<String> list = xqtp ? list_xqtp : list_tp;
        final LinearLayout ll = xqtp ? xqtp_ll : tp_ll;
        final TextView add = xqtp ? xqtp_add : tp_add;
        final int max = xqtp ? MAX_XQTP : MAX_TP;
        list.add(img_url);
        if (list.size() >= max) {
            add.setVisibility(View.GONE);
        }
        int size = UnitConvertUtil.dip2px(getApplicationContext(), 60);
        final View item = LayoutInflater.from(this).inflate(R.layout.auto_item_image, null);
        ImageView pic = (ImageView) item.findViewById(R.id.image_view);
        ImageView del = (ImageView) item.findViewById(R.id.delete_btn);
        if (local_path != null) {
            pic.setImageBitmap(BitmapUtil.decodeSampledBitmapFromFile(local_path, size, size));
        } else {
            FinalImageLoader.getInstance().loadImage("http://img.goods-shop.example" + img_url, pic);
        }
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.removeView(item);
                list.remove(img_url);
                add.setVisibility(View.VISIBLE);
            }
        });
        ll.addView(item);
    }
}
