/*
 * Fetches the wallet spending records for the stored user id once in onCreate and shows them
 * through WalletRecordAdapter. The reply goes to OnResponse, which fills the list only for code
 * "101" with at least one record, and shows a toast when that list is empty. A null or unparsed
 * reply, or any other code, leaves the list blank with no message.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.WalletRecordAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.RecordVo;

/**
 * 消费记录：钱包的支出
 */
public class ConsumeRecordActivity extends BaseActivity implements HttpListener {
    private ListView lvRecord;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ((TextView) findViewById(R.id.tv_title)).setText("消费记录");
        lvRecord = (ListView) findViewById(R.id.lv_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the "" fallback, so with no stored id the request is sent with an empty USERID.
        String userid = PrefrenceUtils.getStringUser_("userId", this);
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getWalletConsumeRecord.do?USERID=" + userid, userid, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String s) {
                OnResponse(s, 1);
            }
        });
    }

    @Override
    public void OnResponse(String response, int type) {
        if (response != null) {
            RecordVo recordVo = DataPaser.json2Bean(response, RecordVo.class);
            if (recordVo != null && "101".equals(recordVo.getCode())) {
                // getData() is read without a null check, so a "101" reply must carry a data
                // array.
                if (recordVo.getData().size() > 0) {
                    lvRecord.setAdapter(new WalletRecordAdapter(this, recordVo.getData()));
                } else {
                    Toast.makeText(this, "您还没消费记录哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
