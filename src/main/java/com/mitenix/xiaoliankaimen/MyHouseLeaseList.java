/*
 * Lists the signed-in user's house rental records, fetched from the server by user id, and opens a
 * detail screen for a tapped row. initData sends a GET request with the id from preferences, and
 * its callback hands the body to OnResponse, which parses it into rsHouseLease and builds the
 * adapter. The item click handler reads the same rsHouseLease, so a row position indexes its data
 * list. Pull-to-refresh waits two seconds, hides the spinner and loads again.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.MyHouseLeaseAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.RsHouseLease;


/**
 * 我的房屋出租记录
 */
public class MyHouseLeaseList extends BaseActivity implements View.OnClickListener, HttpListener {

    private SwipeRefreshLayout main_srl_view;
    private ListView message_listView1;
    private MyHouseLeaseList mContext;
    /**
     * The last parsed reply, kept so that item clicks can find the record behind a row.
     */
    RsHouseLease rsHouseLease;
    private OkHttpUtil okHttpUtil=new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_house_lease_layout);
        mContext = this;
        initView();
        initData();
    }

	/*
     * 获取我的出租房屋列表
	 * */

    private void initData() {
        String USERID = PrefrenceUtils.getStringUser("userId", mContext);
        // The user id goes both into the query string and into the second argument of getJson; the
        // callback sends the reply to OnResponse as request 1.
        okHttpUtil.getJson("http://203.0.113.10:8080/cloud/appcity/getMyLeaseHouse.do?USERID=" + USERID,USERID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                OnResponse(json,1);
            }
        });
    }

    private void initView() {
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull, not at once.
                main_srl_view.postDelayed(new Runnable() {

                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        // The activity may have been closed during the delay; skipping the work
                        // keeps a destroyed screen from reloading.
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        // 设置下拉刷新的按钮的颜色
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
                R.color.black);
        // 设置下拉刷新按钮的背景颜色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new myOnitemClick());
    }


    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(String json, int request) {
        if (json != null) {
            rsHouseLease = DataPaser.json2Bean(json, RsHouseLease.class);
            // The adapter is cleared first, so a failed or empty reply leaves the list blank
            // instead of showing old rows.
            message_listView1.setAdapter(null);
            // Only the code "101" fills the list; an empty data list shows a toast and returns
            // with the list still cleared.
            if (rsHouseLease != null&&"101".equals(rsHouseLease.getCode())) {
	        if(rsHouseLease.getData().size()==0)
	        {
	        	 ToastUtil.showMessage1(this, "当前没有消息数据！",300);
		         return;
	          }
                MyHouseLeaseAdapter adapter=new MyHouseLeaseAdapter(this,rsHouseLease.getData());
                message_listView1.setAdapter(adapter);
            }
        }
    }

    /*
     * 跳转到房屋详情页
     */
    public class myOnitemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(mContext, HouseLease_detail.class);
            // The position indexes the data list that the adapter was built from, so it names the
            // tapped record.
            intent.putExtra("msg", rsHouseLease.getData().get(position));
            startActivity(intent);
        }

    }
}
