/*
 * Shows the list of areas belonging to the indoor unit whose ID is saved in preferences, and lets
 * the user add, rename or delete areas. Every server request goes through one shared OkHttpUtil
 * with a callback that passes the raw reply to OnResponse. OnResponse picks the handling by a
 * request type: 1 list, 2 add, 3 delete, 4 edit. Add and edit reload the whole list on success,
 * while delete edits the local list in place. Delete relies on the position field that
 * getChoiceData records before it sends the request.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.SmartQuyuAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.popuwindow.AddSelectName;
import com.mitenix.xiaoliankaimen.popuwindow.EditQyPopuWindow;
import com.mitenix.xiaoliankaimen.view.EditAndDelDialog;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsSmartQuyuList;
import com.mitenix.xiaoliankaimen.vo.SmartQuyu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The popup and dialog interfaces let the add window, the edit window and the edit/delete dialog
 * call back into this activity with the user's choices.
 */
public class SmartHomeQuYuActivity extends BaseActivity implements HttpListener,View.OnClickListener,AddSelectName.OnNameImageListener,EditQyPopuWindow.OnNameImageListener2,EditAndDelDialog.onCheckedChanged{
    private Context context;
    /**
     * Backing list for the adapter; OnResponse type 1 replaces the whole reference, so click
     * handlers always read the latest loaded list.
     */
    private List<SmartQuyu> deviceInfos;
    private SmartQuyuAdapter sceneAdapter;
    private View addView;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    /**
     * 创建视图
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.smart_home_quyu_s_add);
        ListView messageList = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        addView = findViewById(R.id.add);
        addView.setOnClickListener(this);
        deviceInfos = new ArrayList<>();
        // Requests the list before the adapter is built; the adapter starts on the empty list and
        // receives the data later through setDeviceInfos.
        inResume();
        sceneAdapter = new SmartQuyuAdapter(context, deviceInfos);
        messageList.setAdapter(sceneAdapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped area is handed to the control screen as a Serializable under the key
                // "deviceInfo".
                bundle.putSerializable("deviceInfo", deviceInfos.get(position));
                openActivity(SmartHomeControlActivity.class, bundle);
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The long press opens a dialog seeded with the row's position, record ID, name
                // and icon index, so its callbacks can name the chosen area.
                EditAndDelDialog dialog = new EditAndDelDialog(SmartHomeQuYuActivity.this, R.style.dialog,2);

                dialog.setPosition(position);
                // Appending "" turns the value into a String, so a null RID becomes the text
                // "null".
                String rid = deviceInfos.get(position).getMaster().getRID()+"";
                dialog.setRid(rid);
                String name = deviceInfos.get(position).getMaster().getSCENENAME()+"";
                dialog.setNameVal(name);
                // ICONURL holds the icon index as text and is parsed only when present; otherwise
                // the dialog keeps its default index.
                if(deviceInfos.get(position).getMaster().getICONURL()!=null){
                    dialog.setImgIndex(Integer.parseInt(deviceInfos.get(position).getMaster().getICONURL()));
                }
                dialog.setOnCheckedChanged(SmartHomeQuYuActivity.this);
                dialog.show();
                // Returning true consumes the long press, so the normal item click does not also
                // open the control screen.
                return true;
            }
        });
    }

    /**
     * Fetches the area list for the stored indoor unit and sends the reply to OnResponse as type
     * 1; add and edit call it again to refresh.
     */
    public void inResume(){
        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/getArea.do?INDOORUNITID="+indoorUnitId+"&ISUSED=B",indoorUnitId,new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result,1);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void OnResponse(String msg, int requestType) {
        // A null reply is ignored for every request type.
        if(msg!=null){
            switch (requestType){
                case 1://查询房间列表回调
                    RsSmartQuyuList rsScenes = DataPaser.json2Bean(msg, RsSmartQuyuList.class);
                    // A reply counts as successful only when its code equals "101"; any other code
                    // shows the server's message.
                    if("101".equals(rsScenes.getCode())){
                        deviceInfos = rsScenes.getData();
                        sceneAdapter.setDeviceInfos(deviceInfos);
                    }else{
                        ToastUtil.showMessage(context, rsScenes.getMsg());
                    }
                    break;
                case 2://新增房间回调
                    BaseModel base = DataPaser.json2Bean(msg, BaseModel.class);
                    if("101".equals(base.getCode())){
                        inResume();
                    }else{
                        ToastUtil.showMessage(context, base.getMsg());
                    }
                    break;
                case 3://删除房间回调
                    BaseModel base1 = DataPaser.json2Bean(msg, BaseModel.class);
                    if(base1!=null){
                        if("101".equals(base1.getCode())){
                            ToastUtil.showMessage(this, base1.getMsg());
                            // position was set by getChoiceData when the delete was sent, so this
                            // reads the row the user chose to delete.
                            String name = deviceInfos.get(position).getMaster().getSCENENAME();
                            deviceInfos.remove(position);
                            // "布防" and "撤防" are paired: deleting either one also removes every
                            // entry named the other. For example, deleting "布防" from [布防, 撤防, X]
                            // leaves [X].
                            if(name.equals("布防")){
                                for (int i = 0; i < deviceInfos.size(); i++) {
                                    if(deviceInfos.get(i).getMaster().getSCENENAME().equals("撤防"))
                                    {
                                        deviceInfos.remove(i);
                                        // Stepping i back one keeps the index on the element that
                                        // moved into the removed slot, so two matching entries in
                                        // a row are both removed.
                                        i--;
                                    }
                                }
                            }else if(name.equals("撤防")){
                                for (int i = 0; i < deviceInfos.size(); i++) {
                                    if(deviceInfos.get(i).getMaster().getSCENENAME().equals("布防"))
                                    {
                                        deviceInfos.remove(i);
                                        i--;
                                    }
                                }
                            }
                            sceneAdapter.setDeviceInfos(deviceInfos);

                            sceneAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showMessage(this, base1.getMsg());
                        }
                    }
                    break;
                case 4:
                    BaseModel base2 = DataPaser.json2Bean(msg, BaseModel.class);
                    if("101".equals(base2.getCode())){
                        inResume();
                    }else{
                        ToastUtil.showMessage(context, base2.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add:
                new AddSelectName(this,v).setNameImageListener(this);
                break;
        }
    }

    /**
     * 用户点击确定回调方法
     * @param name 名字
     * @param index 图标序号
     */
    @Override
    public void getNameImage(String name, int index) {
        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        try {
            // The name is URL-encoded so non-ASCII or reserved characters survive in the query
            // string; if encoding fails, the raw name is sent.
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/addArea.do?INDOORUNITID="+indoorUnitId+"&SCENENAME="+name+"&ICONURL="+index+"&ISUSED=B",indoorUnitId+"",new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result,2);
            }
        });
    }

    /**
     * 编辑窗口点击确定后
     * @param rid 记录ID
     * @param name 名字
     * @param index 图标序号
     */
    @Override
    public void getNameImage2(String rid, String name, int index) {
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/editScene.do?RID="+rid+"&SCENENAME="+name+"&ICONURL="+index+"&ISUSED=B",rid+"",new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result,4);
            }
        });
    }

    /**
     * Row index of the pending delete; it is written by getChoiceData and read in OnResponse type
     * 3.
     */
    private int position;

    /**
     * 点击删除后回调
     * @param p 列表位置
     */
    @Override
    public void getChoiceData(int p) {
        // The index is stored before the request, because the type 3 reply uses it to remove the
        // row locally.
        position = p;
        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID",getApplicationContext());
        String name = deviceInfos.get(position).getMaster().getSCENENAME();
        long timestamper = System.currentTimeMillis();
        // getKey is called with the unit ID and the current time in milliseconds just before the
        // delete request.
        okHttpUtil.getKey(indoorUnitId+"",timestamper+"");
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appIndoorUnit/delScene.do?INDOORUNITID="+indoorUnitId+"&SCENENAME="+name,indoorUnitId,new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result,3);
            }
        });
    }

    /**
     * 点击编辑后回调
     * @param p 列表位置
     * @param v 视图
     * @param rid 记录ID
     * @param name 名字
     * @param index 图标序号
     */
    @Override
    public void goEditWindow(int p, View v, String rid, String name, int index) {
        // The edit window is anchored to the add button view and reports back through
        // getNameImage2.
        new EditQyPopuWindow(this,addView,rid,name,index).setNameImageListener2(this);
    }

}
