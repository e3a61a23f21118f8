/*
 * Shows the stored mobile number from user preferences and lets the user type a new one in a
 * dialog. onCreate binds the views before initData fills the number, because initData writes into
 * tvCurrentNumber. Tapping the current-number row opens an AlertDialog with an EditText. OK only
 * echoes the text back in a toast, and nothing here writes it to preferences.
 */
package com.mitenix.xiaoliankaimen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.PrefrenceUtils;

public class FixedPhoneActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout currentLayout;
    private TextView tvCurrentNumber;//当前电话号码
    private ImageView ivBack;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_phone);
        initView();
        initData();
    }

    /**
     * Reads the "MOBILE" key through PrefrenceUtils and sets whatever comes back as the displayed
     * text, unchanged.
     */
    private void initData() {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        tvCurrentNumber.setText(mobile);
    }

    private void initView() {
        currentLayout = (LinearLayout) findViewById(R.id.current_layout);
        tvCurrentNumber = (TextView) findViewById(R.id.tv_current_number);
        ivBack = (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(this);
        currentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both listeners registered in initView share this method, so the view id picks the
        // action.
        switch (v.getId()){
            case R.id.regis_back:
                this.finish();
                break;
            case R.id.current_layout:
                // Declared final so the anonymous OK listener can read what the user typed at the
                // moment the button is pressed.
                final EditText editText = new EditText(this);
                new AlertDialog.Builder(this)
                        .setTitle("修改固话")
                        .setView(editText)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty entry gets a fixed long toast; any other text is shown
                                // back as a short toast.
                                if (editText.getText().toString().equals("")){
                                    Toast.makeText(FixedPhoneActivity.this, "ssss", Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(FixedPhoneActivity.this,editText.getText().toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", null)
                        .show();
                break;
        }
    }


}
