/*
 * Shows a pull-to-refresh list of indoor units for the unit ID stored in preferences. From this
 * list the user can register a new unit by MAC, delete one with a long press, or pick one with a
 * tap. Every network reply goes through okHttpUtil into OnResponse with a request code: 1 for the
 * list, 2 for a delete and 3 for a register. The parsed list in rsIndoor is shared state: taps and
 * deletes index into it, so they depend on a list reply having been parsed first. A tap saves the
 * chosen unit's MAC and id to preferences and then closes the screen through the handler.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.adapter.IndoorUnitAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.model.RsIndoor;
import com.mitenix.xiaoliankaimen.view.CommonHintDialog;
import com.mitenix.xiaoliankaimen.vo.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 室内机列表页
 */
@SuppressLint("NewApi")
public class IndoorUnitActivity extends BaseActivity implements View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {
    private ListView message_listView1;
    private IndoorUnitAdapter myadapter;
    private SwipeRefreshLayout main_srl_view;//下拉刷新布局
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Index of the row most recently chosen for deletion, written by getChoiceData; when the
     * delete reply arrives, OnResponse case 2 removes this index from rsIndoor.
     */
    private int position;
    private String onResponseResult;
    /**
     * Last parsed list reply; it stays null until a request-code-1 response is parsed, and the
     * list's click handlers read rows from it by position.
     */
    RsIndoor rsIndoor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.indoor_unit_layout);
        initView();
        initData();//获取数据
    }

    /**
     * 获取室内机的所有数据
     */
    private void initData() {
        // The user id is sent twice, once in the query string and again as a separate argument to
        // getJson.
        final String useid = PrefrenceUtils.getStringUser("userId", this);
        String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
        String httpUrl = "http://203.0.113.10:8080/ylcloud/appIndoorUnit/getIndoorUnit.do?" + "USERID="+ useid +"&UNITID="+UNITID;
        // The reply comes back as request code 1, so OnResponse rebuilds the whole adapter rather
        // than patching rows.
        okHttpUtil.getJson(httpUrl, useid, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result, 1);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        /**
                         * 执行刷新方法
                         */
                        main_srl_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The reload runs 2000 ms after the pull, so the activity may be
                                // gone by then; the check skips touching views and starting a
                                // request in that case.
                                if (!isDestroyed()) {
                                    // The spinner is stopped before the request starts, not when
                                    // it finishes, so it never reflects the real load time.
                                    main_srl_view.setRefreshing(false);
                                    initData();
                                }
                            }
                        }, 2000);
                    }
                });
        // 设置下拉刷新进度条的颜色变化，最多可以设置4种
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        // 设置下拉刷新进度条背景颜色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        message_listView1.setOnItemClickListener(new myOnitemClick());
        // 设置条目的长按监听事件
        message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {


                // Dialog type 7 is passed unchanged; the dialog reports the confirmed row back
                // through getChoiceData with the position set on the next line.
                CommonHintDialog dialog = new CommonHintDialog(IndoorUnitActivity.this, R.style.dialog, 7);
                dialog.setPosition(position);
                dialog.setOnCheckedChanged(IndoorUnitActivity.this);
                dialog.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and select the unit.
                return true;
            }
        });
        findViewById(R.id.add_housing).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back://后退
                finish();
                break;
            case R.id.add_housing://注册室内机

                // A bare EditText serves as the dialog body, and the positive button reads it when
                // pressed.
                final EditText et = new EditText(this);

                new AlertDialog.Builder(this).setTitle("请输入室内机mac")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                String mac = et.getText().toString();

                                // Only an exactly empty string is rejected; whitespace-only input
                                // is posted as is.
                                if (mac.equals(""))
                                    Toast.makeText(getApplicationContext(),"室内主机的mac不能为空！" + mac, Toast.LENGTH_LONG).show();
                                else {

                                    String USERID=PrefrenceUtils.getStringUser("userId", getApplicationContext());
                                    String UNITID=PrefrenceUtils.getStringUser("UNITID", getApplicationContext());
                                    String BLOCKID=PrefrenceUtils.getStringUser("BLOCKID", getApplicationContext());
                                    String COMMUNITYID=PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext());

                                    // The register call sends the four ids stored in preferences
                                    // plus the typed MAC as form fields in the POST.
                                    Map<String,String> mapTemp = new HashMap<String, String>();
                                            mapTemp.put("USERID",USERID);
                                            mapTemp.put("UNITID",UNITID);
                                            mapTemp.put("BLOCKID",BLOCKID);
                                            mapTemp.put("COMMUNITYID",COMMUNITYID);
                                            mapTemp.put("MAC",mac);

                                    String httpUrl = "http://203.0.113.10:8080/ylcloud/appIndoorUnit/register.do";
                                    okHttpUtil.postMap(httpUrl,mapTemp,USERID, new OkHttpUtil.HttpCallBack() {
                                        @Override
                                        public void onSusscess(String result) {
                                            // Request code 3 routes the reply to the register
                                            // branch, which reloads the list when the code
                                            // matches.
                                            OnResponse(result, 3);
                                        }
                                    });
                                }

                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestCode) {
        // The raw reply is kept in a field, and a null reply skips every branch, so the screen
        // stays unchanged.
        onResponseResult = result;
        if (null != onResponseResult) {
            BaseModel base = null;
            switch (requestCode) {
                case 1:
                    rsIndoor = DataPaser.json2Bean(onResponseResult, RsIndoor.class);
                    // The adapter is cleared before the code is checked, so a reply with another
                    // code, or an empty list, leaves the list blank rather than showing stale
                    // rows.
                    message_listView1.setAdapter(null);
                    if (rsIndoor != null && "101".equals(rsIndoor.getCode())) {

                        // Returning here rather than breaking has the same effect; the toast is
                        // the only visible result of an empty list.
                        if (rsIndoor.getData().size() == 0) {
                            ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
                            return;
                        } else {
                            myadapter = new IndoorUnitAdapter(this, rsIndoor.getData());

                            message_listView1.setAdapter(myadapter);
                        }
                    }
                    break;
                case 2:
                    base = DataPaser.json2Bean(result, BaseModel.class);

                    if(base != null){
                        if("101".equals(base.getCode())){
                            ToastUtil.showMessage(this,base.getMsg());
                            // The row is removed locally at the stored position instead of
                            // refetching, so this.position must still match the row that was
                            // deleted when the reply arrives.
                            rsIndoor.getData().remove(this.position);
                            myadapter.setDate(rsIndoor.getData());
                        }else{
                            ToastUtil.showMessage(this,base.getMsg());
                        }
                    } break;
                case 3:
                    base = DataPaser.json2Bean(result, BaseModel.class);

                    if(base != null){
                        if("101".equals(base.getCode())){
                            ToastUtil.showMessage(this,base.getMsg());
                            // After a register reply with code 101 the full list is fetched again,
                            // so the new unit appears through request code 1.
                            initData();
                        }else{
                            ToastUtil.showMessage(this,base.getMsg());
                        }
                    } break;
            }
        }
    }

    @Override
    public void getChoiceData(int position) {
        // The index is stored before the request goes out, so case 2 can later remove the same row
        // from rsIndoor.
        this.position = position;
        // For example, a long press on the third row gives position 2; that row's INDOORUNITID
        // goes into the delete query, and its index is removed once the reply's code matches.
        RsIndoor.Indoor i = rsIndoor.getData().get(position);
        int INDOORUNITID = i.getINDOORUNITID();
        String useid = PrefrenceUtils.getStringUser("userId", this);
        String httpUrl = "http://203.0.113.10:8080/ylcloud/appIndoorUnit/delIndoorUnit.do?" + "USERID="+ useid +"&INDOORUNITID="+INDOORUNITID;
        okHttpUtil.getJson(httpUrl, useid, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result, 2);
            }
        });
    }

    /**
     * 点击条目的监听事件的内部类
     */
    public class myOnitemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // ListView positions match indices into rsIndoor's data, because that list is exactly
            // what the adapter was built from.
            RsIndoor.Indoor i = rsIndoor.getData().get(position);
            // Appending an empty string turns the values into strings for storage, so a null MAC
            // is saved as the text "null".
            PrefrenceUtils.saveUser("MAC", i.getMAC()+"", IndoorUnitActivity.this);
            PrefrenceUtils.saveUser("INDOORUNITID", i.getINDOORUNITID()+"", IndoorUnitActivity.this);
            // Selection is finished through the handler on the main thread, which shows a toast,
            // closes any loading dialog and ends the activity.
            handler.sendEmptyMessage(1);
        }

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                /**
                 * 切换室内机
                 */
                case 1:
                    ToastUtil.showMessage(getApplicationContext(),"切换成功");
                    // Dismissing is done both here and in case 2, presumably so that a loading
                    // dialog opened elsewhere does not outlive the screen.
                    Util.dismissLoadDialog();
                    // Finishing returns to the previous screen, which can read the MAC and
                    // INDOORUNITID just saved to preferences.
                    finish();
                    break;
                /**
                 * 认证成功
                 */
                case 2:
                    ToastUtil.showMessage(getApplicationContext(),"认证成功");
                    Util.dismissLoadDialog();
                    break;
            }
        }
    };
}
