/*
 * Creates a new linkage or edits one passed in the launching intent, with one fragment per linkage
 * kind (master types "A", "B", "C") swapped inside R.id.fragment. onCreate reads the intent and
 * builds all three fragments around the shared lists devices and deviceScenarios. It then shows
 * the fragment for the record's type and requests the executable cells; OnResponse with code 1
 * fills deviceInfos, senceInfos and both label lists and hands them to the fragment in use. In
 * edit mode the first press of sure only clears isEdit and passes the new flag and the lists to
 * the matching fragment. A press with isEdit false reads rows and names from all three fragments,
 * builds LinkageMaster objects and posts them as JSON, to the edit endpoint when a record was
 * passed in and to the add endpoint otherwise. OnResponse with code 2 broadcasts and closes the
 * screen when the server answers "101".
 */
package com.mitenix.xiaoliankaimen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.fragment.BaojinLinkageAdd;
import com.mitenix.xiaoliankaimen.fragment.DingshiLinkageAdd;
import com.mitenix.xiaoliankaimen.fragment.TiaojianLinkageAdd;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.Linkage;
import com.mitenix.xiaoliankaimen.vo.LinkageDetailVo;
import com.mitenix.xiaoliankaimen.vo.LinkageMaster;
import com.mitenix.xiaoliankaimen.vo.LinkageMasterVo;
import com.mitenix.xiaoliankaimen.vo.RsSmartControlList;
import com.mitenix.xiaoliankaimen.vo.SenceInfo;
import com.mitenix.xiaoliankaimen.vo.SmartControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联动添加
 *
 */
public class SmartLinkageAddActivity extends BaseActivity implements HttpListener, View.OnClickListener {

    private TextView linkage_txt, sure;
    private Fragment currentFragment, baojinLinkageAdd, dingshiLinkageAdd, tiaojianLinkageAdd;
    /**
     * Holds only cells of type "A" from the server, in the same order as their labels in devices,
     * so an index chosen against devices is also an index here.
     */
    public List<SmartControl> deviceInfos = new ArrayList<SmartControl>();
    /**
     * Scenes built from cells of type "B"; their names also form the tail of deviceScenarios, in
     * the same order.
     */
    public List<SenceInfo> senceInfos = new ArrayList<SenceInfo>();
    /**
     * Labels for the device pickers, one entry per element of deviceInfos.
     */
    public List<String> devices = new ArrayList<>();
    /**
     * Device labels followed by scene names: an index below deviceInfos.size() is a device, and an
     * index at or above it is a scene.
     */
    public List<String> deviceScenarios = new ArrayList<>();
    private Context context;
    /**
     * Starts true only when a record arrives in the intent; the first press of sure clears it, and
     * while it is false a press of sure saves.
     */
    private boolean isEdit = true;

    /**
     * Record passed in for editing, or null for a new linkage; its master TYPE picks the fragment,
     * and its presence picks the edit endpoint over the add endpoint.
     */
    private LinkageMaster data;

    private OkHttpUtil okHttpUtil=new OkHttpUtil();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.smart_home_linkage_add);
        SmartControlReceiver.register(this);
        deviceInfos=new ArrayList<>();
        senceInfos=new ArrayList<>();
        // initData must run before initView, because initView reads isEdit and data to label the
        // button and build the fragments; inResume then starts the cell request, whose answer
        // arrives after the fragments exist.
        initData();
        initView();
        inResume();
    }

    //传过来的对象
    private void initData() {
        // A missing extra yields null, which means create mode.
        data = (LinkageMaster) getIntent().getSerializableExtra("data");
        if (data != null) {
            isEdit = true;
        } else {
            isEdit = false;
        }
    }


    private void initView() {

        findViewById(R.id.regis_back).setOnClickListener(this);

        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);

        if (isEdit) {
            sure.setText("修改");
        } else {
            sure.setText("完成");
        }
        /*
         * 联动名称
         */
        linkage_txt = (TextView) findViewById(R.id.linkage_txt);
        // All three fragments are created up front with the same list objects and the same record,
        // so saving can query each one whether or not it was ever shown.
        baojinLinkageAdd = new BaojinLinkageAdd(this, devices, deviceScenarios,data);
        ((BaojinLinkageAdd) baojinLinkageAdd).setEdit(isEdit);
        dingshiLinkageAdd = new DingshiLinkageAdd(this,deviceScenarios,data);
        ((DingshiLinkageAdd) dingshiLinkageAdd).setEdit(isEdit);
        tiaojianLinkageAdd = new TiaojianLinkageAdd(this, devices, deviceScenarios,data);
        ((TiaojianLinkageAdd) tiaojianLinkageAdd).setEdit(isEdit);

        /*
         * 联动种类
         */
        Spinner spinner = (Spinner) findViewById(R.id.linkage_type);

        // When editing, the kind is fixed: the spinner is hidden and linkage_txt shows the kind
        // name instead.
        if (data != null) {
            ((TextView)findViewById(R.id.title)).setText("联动模式编辑");
            spinner.setVisibility(View.GONE);
            linkage_txt.setVisibility(View.VISIBLE);
        }

        // Spinner positions 0, 1 and 2 map to the alarm, timed and condition fragments, in the
        // same order as master types "A", "B" and "C".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                switch (position) {
                    case 0:// 报警联动
                        clickLayout(baojinLinkageAdd);
                        break;
                    case 1:// 定时联动
                        clickLayout(dingshiLinkageAdd);
                        break;
                    case 2:// 条件联动
                        clickLayout(tiaojianLinkageAdd);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        initTab();
    }

    /**
     * Adds the first visible fragment directly, without hiding anything, and records it as
     * currentFragment so later switches in addOrShowFragment know what to hide; an unknown type
     * adds nothing and leaves currentFragment null.
     */
    private void initTab() {
        if (data != null) {

            switch (data.getMaster().getTYPE()) {
                case "A":
                    linkage_txt.setText("报警联动");
                    initbaojin();
                    break;
                case "B":
                    linkage_txt.setText("定时联动");
                    initdingshi();
                    break;
                case "C":
                    linkage_txt.setText("条件联动");
                    inittiaojian();
                    break;
                default:
                    break;
            }

        } else {
            // New linkages start on the alarm kind, which matches spinner position 0, so a
            // selection of position 0 finds it already current and returns early.
            initbaojin();
        }
    }




    private void initbaojin() {
        // The isAdded guard keeps a repeated call from adding the same fragment twice.
        if (!baojinLinkageAdd.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, baojinLinkageAdd).commit();
            currentFragment = baojinLinkageAdd;
        }

    }


    private void initdingshi() {
        if (!dingshiLinkageAdd.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, dingshiLinkageAdd).commit();
            currentFragment = dingshiLinkageAdd;
        }

    }


    private void inittiaojian() {
        if (!tiaojianLinkageAdd.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, tiaojianLinkageAdd).commit();
            currentFragment = tiaojianLinkageAdd;
        }

    }

    /**
     * Opens a fresh transaction for each switch; addOrShowFragment is responsible for committing
     * it.
     */
    private void clickLayout(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        addOrShowFragment(transaction, fragment);

    }

    /**
     * Hides the current fragment and either adds the target on first use or shows it again, so
     * each fragment stays in the manager across switches; choosing the fragment that is already
     * current commits nothing.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (currentFragment == fragment)
            return;

        if (!fragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            transaction.hide(currentFragment).add(R.id.fragment, fragment).commit();
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(fragment).commit();
        }

        // Updated after the commit so the next switch hides the fragment that is now visible.
        currentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                SmartLinkageAddActivity.this.finish();
                break;
            case R.id.sure:
                // A press while isEdit is true relabels the button, clears isEdit and passes the
                // cleared flag plus the loaded lists to the fragment matching the record's type;
                // nothing is sent to the server on this press.
                if (isEdit) {
                    sure.setText("完成");
                    isEdit = false;
                    if (data != null) {
                        // Type letters map to the spinner order; an unknown letter leaves -1, and
                        // no fragment is updated.
                        int index = -1;
                        String type = data.getMaster().getTYPE();
                        switch (type) {
                            case "A":
                                index = 0;
                                break;
                            case "B":
                                index = 1;
                                break;
                            case "C":
                                index = 2;
                                break;

                            default:
                                break;
                        }

                        switch (index) {
                            case 0:


                                ((BaojinLinkageAdd) baojinLinkageAdd).setEdit(isEdit);
                                ((BaojinLinkageAdd) baojinLinkageAdd).setDevices(devices);
                                break;
                            case 1:

                                ((DingshiLinkageAdd) dingshiLinkageAdd).setEdit(isEdit);
                                ((DingshiLinkageAdd) dingshiLinkageAdd).setDevices(deviceScenarios);
                                break;
                            case 2:


                                ((TiaojianLinkageAdd) tiaojianLinkageAdd).setEdit(isEdit);
                                ((TiaojianLinkageAdd) tiaojianLinkageAdd).setDevices(devices, deviceScenarios);
                                break;
                            default:
                                break;
                        }

                    }


                } else {
                    // Every fragment is read regardless of which one is visible; each fragment
                    // with rows and a non-empty name yields one LinkageMaster, so a single save
                    // can carry up to three.
                    List<Linkage> bjlLinkages = ((BaojinLinkageAdd) baojinLinkageAdd).getLinkageMap();
                    List<Linkage> tjlLinkages = ((DingshiLinkageAdd) dingshiLinkageAdd).getLinkageMap();
                    List<Linkage> dslLinkages = ((TiaojianLinkageAdd) tiaojianLinkageAdd).getLinkageMap();



                    // A name field that is null is treated as an empty name.
                    EditText ba_name = ((BaojinLinkageAdd) baojinLinkageAdd).getLinkage_name();
                    EditText ti_name = ((DingshiLinkageAdd) dingshiLinkageAdd).getLinkage_name();
                    EditText du_name = ((TiaojianLinkageAdd) tiaojianLinkageAdd).getLinkage_name();

                    String b_name = "";
                    if (ba_name != null) {
                        b_name = ba_name.getText().toString();
                    }

                    String t_name = "";
                    if (ti_name != null) {
                        t_name = ti_name.getText().toString();
                    }

                    String d_name = "";
                    if (du_name != null) {
                        d_name = du_name.getText().toString();
                    }

                    // Saving is refused only when all three names are empty; a kind with a name
                    // but no rows, or rows but no name, is skipped below without any message.
                    if (d_name.equals("") && t_name.equals("") && b_name.equals("")) {
                        ToastUtil.showMessage(context, "当前没有联动信息保存");
                        return;
                    }

                    List<LinkageMaster> datas = new ArrayList<LinkageMaster>();
                    // 封装联动信息
                    if (bjlLinkages.size() != 0 && !b_name.equals("")) {
                        Linkage linkage;
                        int size = bjlLinkages.size();

                        LinkageMaster master = new LinkageMaster();
                        LinkageMasterVo masterVo = new LinkageMasterVo();
                        masterVo.setTYPE("A");
                        masterVo.setNAME(b_name);
                        // Concatenation with "" stores the path as text, which becomes "null" when
                        // path is null.
                        masterVo.setIMAGE(((BaojinLinkageAdd) baojinLinkageAdd).path + "");
                        ArrayList<LinkageDetailVo> details = new ArrayList<LinkageDetailVo>();

                        LinkageDetailVo detailVo;
                        for (int i = 0; i < size; i++) {
                            linkage = bjlLinkages.get(i);
                            detailVo = new LinkageDetailVo();
                            detailVo.setTYPE("A");

                            // getEquipmentStr1 is used as a position in deviceInfos, which lines
                            // up with devices; an index outside the list throws.
                            detailVo.setSRCCELLID(deviceInfos.get(linkage.getEquipmentStr1()).getUID() + "");

                            // Source state is T only when the row's first value is exactly "报警";
                            // any other text gives F.
                            if (linkage.getValue1().equals("报警")) {
                                detailVo.setSRCSTATE("T");
                            } else {
                                detailVo.setSRCSTATE("F");
                            }

                            String type="A";
                            int num= linkage.getEquipmentStr2();

                            // An index below deviceInfos.size() is a device; at or above it, the
                            // index points into the scene part of deviceScenarios. Example: 3
                            // devices and 2 scenes give deviceScenarios size 5 and senceInfos size
                            // 2, so num 4 maps to senceInfos.get(2 - 5 + 4), which is
                            // senceInfos.get(1), the second scene. EXETYPE becomes "B" for a scene
                            // and stays "A" for a device.
                            if(num>=deviceInfos.size()){
                                //场景
                                int scense_size=deviceScenarios.size();

                                // For a scene the executed cell is sent as the scene name; for a
                                // device it is sent as the device UID.
                                detailVo.setEXECELLID(senceInfos.get(senceInfos.size()-scense_size+num).getSenceName() + "");
                                type="B";
                            }else{
                                detailVo.setEXECELLID(deviceInfos.get(num).getUID() + "");
                            }

                            detailVo.setEXETYPE(type);

                            // Target state is T only for the exact text "开"; anything else gives
                            // F.
                            if (linkage.getValue2().equals("开")) {
                                detailVo.setEXESTATE("T");
                            } else {
                                detailVo.setEXESTATE("F");
                            }



                            details.add(detailVo);
                        }

                        master.setMaster(masterVo);
                        master.setDetail(details);
                        datas.add(master);

                    }


                    // Timed kind ("B"): rows carry no source cell or source state; each carries
                    // the time from getDate alongside the target.
                    if (tjlLinkages.size() != 0 && !t_name.equals("")) {
                        Linkage linkage;
                        int size = tjlLinkages.size();

                        LinkageMaster master = new LinkageMaster();
                        LinkageMasterVo masterVo = new LinkageMasterVo();
                        masterVo.setTYPE("B");
                        masterVo.setIMAGE(((DingshiLinkageAdd) dingshiLinkageAdd).path + "");
                        masterVo.setNAME(t_name);
                        ArrayList<LinkageDetailVo> details = new ArrayList<LinkageDetailVo>();

                        LinkageDetailVo detailVo;
                        for (int i = 0; i < size; i++) {
                            linkage = tjlLinkages.get(i);
                            detailVo = new LinkageDetailVo();
                            detailVo.setTYPE("B");

                            String type="A";

                            int num= linkage.getEquipmentStr2();

                            // Same device/scene split and index arithmetic as the alarm block.
                            if(num>=deviceInfos.size()){
                               //场景
                                int scense_size=deviceScenarios.size();
                                type="B";
                                detailVo.setEXECELLID(senceInfos.get(senceInfos.size()-scense_size+num).getSenceName() + "");
                            }else{
                                detailVo.setEXECELLID(deviceInfos.get(num).getUID() + "");
                            }

                            if (linkage.getValue2().equals("开")) {
                                detailVo.setEXESTATE("T");
                            } else {
                                detailVo.setEXESTATE("F");
                            }
                            detailVo.setEXETYPE(type);
                            detailVo.setTIME(linkage.getDate());



                            details.add(detailVo);
                        }

                        master.setMaster(masterVo);
                        master.setDetail(details);
                        datas.add(master);
                    }

                    // Condition kind ("C"): built like the alarm block, except that the source
                    // state is T when the first value is the text "0".
                    if (dslLinkages.size() != 0 && !d_name.equals("")) {
                        Linkage linkage;
                        int size = dslLinkages.size();
                        LinkageMasterVo masterVo = new LinkageMasterVo();
                        LinkageMaster master = new LinkageMaster();
                        masterVo.setTYPE("C");
                        masterVo.setIMAGE(((TiaojianLinkageAdd) tiaojianLinkageAdd).path + "");
                        masterVo.setNAME(d_name);
                        ArrayList<LinkageDetailVo> details = new ArrayList<LinkageDetailVo>();

                        LinkageDetailVo detailVo;
                        for (int i = 0; i < size; i++) {
                            linkage = dslLinkages.get(i);
                            detailVo = new LinkageDetailVo();
                            detailVo.setTYPE("C");

                            detailVo.setSRCCELLID(deviceInfos.get(linkage.getEquipmentStr1()).getUID() + "");

                            if (linkage.getValue1().equals("0")) {
                                detailVo.setSRCSTATE("T");
                            } else {
                                detailVo.setSRCSTATE("F");
                            }

                            String type="A";

                            int num= linkage.getEquipmentStr2();

                            if(num>=deviceInfos.size()){
                                //场景
                                int scense_size=deviceScenarios.size();
                                type="B";
                                detailVo.setEXECELLID(senceInfos.get(senceInfos.size()-scense_size+num).getSenceName() + "");
                            }else{
                                detailVo.setEXECELLID(deviceInfos.get(num).getUID() + "");
                            }

                            if (linkage.getValue2().equals("开")) {
                                detailVo.setEXESTATE("T");
                            } else {
                                detailVo.setEXESTATE("F");
                            }

                            detailVo.setEXETYPE(type);


                            details.add(detailVo);
                        }

                        master.setMaster(masterVo);
                        master.setDetail(details);
                        datas.add(master);
                    }

                    // The indoor unit id saved in preferences goes into the form parameters and is
                    // also passed as the extra argument of postMap.
                    String id = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
                    Map<String, String> params = new HashMap<>();
                    params.put("INDOORUNITID", id);
                    // All collected LinkageMaster objects travel together as one JSON array in
                    // DATA.
                    params.put("DATA", DataPaser.bean2Json(datas));
                    // A passed-in record selects the edit endpoint, otherwise the add endpoint is
                    // used; both replies reach OnResponse with code 2.
                    if (data != null) {
                        okHttpUtil.postMap("http://203.0.113.10:8080/cloud/appIndoorUnit/editLinkage.do",params,id,new OkHttpUtil.HttpCallBack(){

                            @Override
                            public void onSusscess(String json) {
                                OnResponse(json,2);
                            }
                        });
                    } else {
                        okHttpUtil.postMap("http://203.0.113.10:8080/cloud/appIndoorUnit/addLinkage.do",params,id,new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String json) {
                                OnResponse(json,2);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Requests the cells that can be executed for this indoor unit, and the JSON reply reaches
     * OnResponse with code 1, which fills the pickers. Nothing clears the lists first, so every
     * reply appends to them.
     */
    public void inResume() {

        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        okHttpUtil.getJson("http://203.0.113.10:8080/cloud/appIndoorUnit/getExeCell.do?INDOORUNITID=" + indoorUnitId,indoorUnitId,new OkHttpUtil.HttpCallBack(){

            @Override
            public void onSusscess(String json) {
                OnResponse(json,1);
            }
        });

    }


    @Override
    public void OnResponse(String response, int requestCode) {
        // A null response is ignored for both request codes.
        if (response != null) {
            switch (requestCode) {
                case 1:


                    // Only the code "101" is handled as success; any other code shows the server
                    // message.
                    RsSmartControlList rsSmartControl = DataPaser.json2Bean(response, RsSmartControlList.class);
                    if ("101".equals(rsSmartControl.getCode())) {
                        // The first pass collects devices only, so all device labels come before
                        // any scene name in deviceScenarios, the order the save code relies on for
                        // its index split. Types "H" and "I" are skipped in both passes.
                        for (SmartControl device : rsSmartControl.getData()) {
                            if(device.getTYPE().equals("H")){
                                continue;
                            }

                            if(device.getTYPE().equals("I")){
                                continue;
                            }

                            if (device.getTYPE().equals("A")) {
                                deviceInfos.add(device);
                                // 如果设备名称为空，则取设备类型也为模块名
                                String deviceName = device.getNAME();

                                // The label is AREANAME_NAME when both exist, so area "Hall" and
                                // name "Lamp" give "Hall_Lamp". It is NAME alone when the area is
                                // null, and DEVICENAME_ID:UID when there is no NAME.
                                if (deviceName != null) {
                                    String name = device.getAREANAME();
                                    if (name != null) {
                                        deviceName = name + "_" + deviceName;
                                    }
                                    devices.add(deviceName);
                                    deviceScenarios.add(deviceName);
                                } else {
                                    devices.add(device.getDEVICENAME() + "_ID:" + device.getUID());
                                    deviceScenarios.add(device.getDEVICENAME() + "_ID:" + device.getUID());
                                }
                            }
                        }

                        // The second pass appends type "B" cells as scenes, after all devices.
                        for (SmartControl device : rsSmartControl.getData()) {
                            if(device.getTYPE().equals("H")){
                                continue;
                            }

                            if(device.getTYPE().equals("I")){
                                continue;
                            }

                            if (device.getTYPE().equals("B")) {
                                SenceInfo senceInfo = new SenceInfo();
                                // The UID is parsed as an int and narrowed to short, so a
                                // non-numeric UID throws NumberFormatException and values beyond
                                // the short range wrap.
                                senceInfo.setSenceId((short) Integer.parseInt(device.getUID()));
                                senceInfo.setSenceName(device.getDEVICENAME());
                                senceInfos.add(senceInfo);

                                deviceScenarios.add(senceInfo.getSenceName());
                            }

                        }

                        // Once the lists are filled they go only to the fragment for the record's
                        // type, or to the alarm fragment for a new linkage; the other fragments
                        // are not given them here.
                        if(data!=null){

                            switch (data.getMaster().getTYPE()) {
                                case "A":
                                    ((BaojinLinkageAdd) baojinLinkageAdd).setDevices(devices);
                                    break;
                                case "B":
                                    ((DingshiLinkageAdd) dingshiLinkageAdd).setDevices(deviceScenarios);
                                    break;
                                case "C":
                                    ((TiaojianLinkageAdd) tiaojianLinkageAdd).setDevices(devices, deviceScenarios);
                                    break;
                                default:
                                    break;
                            }

                        }else{

                            ((BaojinLinkageAdd) baojinLinkageAdd).setDevices(devices);

                        }




                    } else {
                        ToastUtil.showMessage(context, rsSmartControl.getMsg());

                    }
                    break;

                case 2:
                    if (response != null) {

                        // A "101" code sends the "smart.control" broadcast with type 4 and closes
                        // the screen; any other code leaves the screen open and shows the server
                        // message.
                        BaseModel model = DataPaser.json2Bean(response, BaseModel.class);
                        if ("101".equals(model.getCode())) {
                            Intent intent = new Intent("smart.control");
                            intent.putExtra("type", 4);
                            sendBroadcast(intent);
                            ToastUtil.showMessage1(this, "添加成功", 300);
                            SmartLinkageAddActivity.this.finish();
                        } else {
                            ToastUtil.showMessage1(this, model.getMsg(), 300);
                        }
                    }

                    break;
            }
        }
    }
}
