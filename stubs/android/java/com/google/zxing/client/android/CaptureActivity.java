// Stand-in for MNZXingCode's scan screen (com.google.zxing.client.android), which Maven Central does
// not serve. With no camera, the code's content is typed into a text field: "确定" returns it as the
// scan result, "取消" or back returns a cancel (see MNScanManager).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    private EditText input;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView hint = new TextView(this);
        hint.setText("没有可用的摄像头，请输入二维码内容");
        hint.setPadding(0, pad, 0, pad / 2);
        root.addView(hint);

        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setSingleLine(true);
        input.setHint("二维码内容");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(CaptureActivity.this, "请输入二维码内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS, text);
                finishWith(MNScanManager.RESULT_SUCCESS, data);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(MNScanManager.RESULT_CANCLE, new Intent());
            }
        });
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        finishWith(MNScanManager.RESULT_CANCLE, new Intent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!delivered && !isChangingConfigurations()) {
            delivered = true;
            MNScanManager.deliver(MNScanManager.RESULT_CANCLE, new Intent());
        }
    }

    /**
     * Only RESULT_SUCCESS or RESULT_CANCLE ever come through here, so a scan from this stub never
     * ends in RESULT_FAIL, which the library's scanner can send with an error under
     * INTENT_KEY_RESULT_ERROR.
     */
    private void finishWith(int resultCode, Intent data) {
        if (!delivered) {
            delivered = true;
            finish();
            MNScanManager.deliver(resultCode, data);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
