/*
 * Lists the linkages of the indoor unit stored in preferences and lets the user open, add or
 * delete them. onResume requests the list every time the screen becomes visible, and OnResponse
 * with code 1 stores the reply in rsLinkage and rebuilds the adapter. A tap opens
 * SmartLinkageAddActivity with the tapped record. A long press opens a CommonHintDialog whose
 * confirmation reaches getChoiceData, which sends the delete request, and the reply with code 2
 * removes that row locally.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.LinkageAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.view.CommonHintDialog;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.LinkageMaster;
import com.mitenix.xiaoliankaimen.vo.RsLinkage;

/**
 *
 * 联动主界面
 *
 */
public class SmartLinkageMainActivity extends BaseActivity implements HttpListener, View.OnClickListener,
        CommonHintDialog.onCheckedChanged{

    private ListView listView;
    private Context context;
    private OkHttpUtil okHttpUtil=new OkHttpUtil();
    private LinkageAdapter linkageAdapter;
    /**
     * Last list reply; taps, long presses and deletes all index into its data, so they depend on a
     * reply having arrived.
     */
    RsLinkage rsLinkage;
    /**
     * Row chosen for deletion, kept from getChoiceData until the delete reply comes back so the
     * same row is removed.
     */
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.smart_home_linkage);
        listView = (ListView) findViewById(R.id.message_listView1);

        initListener();
    }


    private void initListener() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is passed under the key "data", which the add screen treats as edit
                // mode.
                LinkageMaster linkageMaster= rsLinkage.getData().get(position);
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",linkageMaster);
                openActivity(SmartLinkageAddActivity.class,bundle);

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog is given the row position and reports it back through getChoiceData
                // on this activity.
                CommonHintDialog mCommonHintDialog = new CommonHintDialog(SmartLinkageMainActivity.this,R.style.dialog,5);
                mCommonHintDialog.setPosition(position);
                mCommonHintDialog.setOnCheckedChanged(SmartLinkageMainActivity.this);
                mCommonHintDialog.show();
                return true;
            }
        });

    }

    private void initData() {


        String id= PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());

        okHttpUtil.getJson("http://203.0.113.10:8080/cloud/appIndoorUnit/getLinkage.do?INDOORUNITID="+id,id,new OkHttpUtil.HttpCallBack(){

            @Override
            public void onSusscess(String json) {
                OnResponse(json,1);
            }
        });

    }






    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here refreshes the list after returning from adding or editing.
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                setClass(getApplicationContext(),SmartLinkageAddActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String response, int requestCode) {
        if(response!=null){
            switch (requestCode){
                case 1:
                    rsLinkage = DataPaser.json2Bean(response, RsLinkage.class);
                    if ("101".equals(rsLinkage.getCode())) {
                        // An empty list clears the adapter and shows a hint, so no old rows stay
                        // on screen.
                        if (rsLinkage.getData().size() == 0) {
                            ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
                            listView.setAdapter(null);
                        } else {
                            linkageAdapter = new LinkageAdapter(getApplicationContext(), rsLinkage.getData());
                            listView.setAdapter(linkageAdapter);
                        }
                    }
                    break;
                case 2:
                    BaseModel baseModel=DataPaser.json2Bean(response,BaseModel.class);
                    if(baseModel!=null){
                        // On "101" the row is removed from the local data by the stored position
                        // and the adapter is redrawn, without reloading from the server.
                        if ("101".equals(baseModel.getCode())) {
                            ToastUtil.showMessage(this, baseModel.getMsg());
                            rsLinkage.getData().remove(position);
                            linkageAdapter.setDeviceInfos(rsLinkage.getData());
                            linkageAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showMessage(this, baseModel.getMsg());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void getChoiceData(int position) {
        this.position=position;
        //调用对应的接口
        String indoorUnitId=PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        // Deletion is keyed by the linkage NAME, escaped with Uri.encode so spaces and non-ASCII
        // text survive in the query string.
        String name=rsLinkage.getData().get(position).getMaster().getNAME();

        okHttpUtil.getJson("http://203.0.113.10:8080/cloud/appIndoorUnit/delLinkage.do?INDOORUNITID="+indoorUnitId+"&NAME="+Uri.encode(name),indoorUnitId,new OkHttpUtil.HttpCallBack(){

            @Override
            public void onSusscess(String json) {
                OnResponse(json,2);
            }
        });


    }
}
