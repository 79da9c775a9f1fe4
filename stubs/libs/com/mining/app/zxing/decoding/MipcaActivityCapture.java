// Stand-in for the camera barcode scanner screen com.mining.app.zxing.decoding.MipcaActivityCapture (a ZXing-based
// scanner the app bundled; its source is not part of this checkout and no registry serves it). There is no
// camera here: the code is typed into a field instead, and the OK button hands it back the way the callers read
// a scan: the code in the extra "assetLabelNo", with result code 1000 for the order forms ("nali" "修改订单", where
// 2000 means picked goods) and 2000 for the others; the goods lists ("nali" "商品库") also get the broadcast
// "HAODONGXI" with that extra, the order and return goods pickers ("订退货") the broadcast "HAODONGXIDTH".
// Back leaves without a result.
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MipcaActivityCapture extends Activity {

    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeEt = new EditText(this);
        codeEt.setSingleLine(true);
        root.addView(codeEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button okBtn = new Button(this);
        okBtn.setText(android.R.string.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("assetLabelNo", codeEt.getText().toString());
                setResult("修改订单".equals(getIntent().getStringExtra("nali")) ? 1000 : 2000, data);
                // The goods lists ("商品库") and the goods pickers ("订退货") take the scan as a broadcast.
                if ("商品库".equals(getIntent().getStringExtra("nali"))) {
                    sendBroadcast(new Intent("HAODONGXI").putExtra("assetLabelNo", codeEt.getText().toString()));
                } else if ("订退货".equals(getIntent().getStringExtra("nali"))) {
                    sendBroadcast(new Intent("HAODONGXIDTH").putExtra("assetLabelNo", codeEt.getText().toString()));
                }
                finish();
            }
        });
        root.addView(okBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
