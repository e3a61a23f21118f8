/*
 * Lists the user's wallet top-up records: initData requests them from the server for the stored
 * userId, and OnResponse fills lvRecord through a WalletRecordAdapter.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.WalletRecordAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.RecordVo;

public class RecordActivity extends BaseActivity implements HttpListener {
    private ListView lvRecord;
    private ImageView ivBack;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private WalletRecordAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
        initData();
    }

    private void initView() {
        lvRecord = (ListView) findViewById(R.id.lv_record);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String userid = PrefrenceUtils.getStringUser_("userId",RecordActivity.this);
        // The user id goes in the query string and as getJson's second argument; the callback
        // passes the reply to OnResponse with type 1, which OnResponse does not read.
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getWalletAddRecord.do?USERID="+userid,userid,new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String s) {
                OnResponse(s,1);
            }
        });
    }

    @Override
    public void OnResponse(String response, int type) {
        if (response!=null){
            RecordVo recordVo = DataPaser.json2Bean(response, RecordVo.class);
            // Only a parsed reply with code "101" is used; a null or unparsable reply, or another
            // code, leaves the list empty with no message, while empty data shows a toast instead
            // of an adapter.
            if (recordVo != null && recordVo.getCode().equals("101")) {
                if (recordVo.getData().size() > 0) {
                    adapter = new WalletRecordAdapter(this, recordVo.getData());
                    lvRecord.setAdapter(adapter);
                } else {
                    Toast.makeText(this, "您还没充值记录哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
