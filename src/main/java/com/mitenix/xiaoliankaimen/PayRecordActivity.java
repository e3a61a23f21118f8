/*
 * Shows the user's payment records in a list, using the stored user and community ids. initData
 * requests the records in every onResume, so the list is reloaded each time the page comes back
 * into view. The server reply is parsed in OnResponse, and a swipe-to-refresh gesture reloads the
 * data after a short delay.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.PayRecordAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.RsPayRecord;

public class PayRecordActivity extends BaseActivity implements View.OnClickListener,HttpListener {
    RsPayRecord rsPayRecord;
    private SwipeRefreshLayout main_srl_view;
    private ListView lvPayRecord;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means records paid on another page show up when the
        // user comes back.
        initData();
    }

    private void initData() {
     String   userId= PrefrenceUtils.getStringUser("userId",PayRecordActivity.this);
      String  communityId =PrefrenceUtils.getStringUser("COMMUNITYID",PayRecordActivity.this);

        okHttpUtil.getJson("http://203.0.113.1:8080/ylcloud/appcity/getOrders.do?USERID="+userId+"&COMMUNITYID="+communityId,userId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String responseInfo) {
            // Flag 1 is passed along, but OnResponse does not look at it.
            OnResponse(responseInfo,1);
            }
        });

    }

    private void initView() {
        lvPayRecord= (ListView) findViewById(R.id.lv_payrecord);
        findViewById(R.id.iv_back).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms before it hides the spinner and requests the data again.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the page is closed; the check keeps it
                        // from touching views of a destroyed activity.
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();

                        }

                    }
                }, 2000);
            }
        });

        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String responsrInfo, int flag) {
        if(responsrInfo!=null){
            Log.i("啊啊",responsrInfo);
            rsPayRecord = DataPaser.json2Bean(responsrInfo, RsPayRecord.class);
            Log.i("啊啊",String.valueOf(rsPayRecord));
            // The adapter is replaced only when the code is "101" and there is at least one
            // record; any other reply leaves the list showing what it had before.
            if(rsPayRecord!=null&&rsPayRecord.getCode().equals("101")&&rsPayRecord.getData().size()>0) {
                Log.i("啊啊", rsPayRecord.getData().size()+"");
                lvPayRecord.setAdapter(new PayRecordAdapter(PayRecordActivity.this,rsPayRecord.getData()));

            }
        }
    }
}
