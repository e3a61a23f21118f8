/*
 * Lists the signed-in user's housing units with their review state, and lets the user add a unit
 * or long-press a row to delete it. Each onResume fetches the list by the stored mobile number.
 * The answer reaches OnResponse with flag 1, which keeps the parsed RsHousing and rebuilds the
 * text rows from it. A delete sends the unit's RID and answers with flag 2; on success it tells
 * MainActivity to resync housing and fetches the list again. The rows list and rsHousing's data
 * must stay in the same order, because a long-pressed position indexes both.
 */
package com.mitenix.xiaoliankaimen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.Http;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsHousing;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋：认证过的房屋及审核状态，添加、长按删除
 */
public class HousingList extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * Backing list of the adapter. It is cleared and refilled in place, so the adapter built in
     * onCreate keeps seeing the current rows.
     */
    private List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * Last parsed list answer; the long-press delete reads the RID from it by row position.
     */
    private RsHousing rsHousing;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = (ListView) findViewById(R.id.lv_housing);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(HousingList.this).setMessage("确定删除该房屋吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position indexes rsHousing.getData() directly, which holds
                                // because OnResponse adds exactly one row per data item, in the
                                // same order.
                                delete(rsHousing.getData().get(position).getRID());
                            }
                        }).setNegativeButton("取消", null).show();
                // Returning true consumes the long-press, so no normal item click follows it.
                return true;
            }
        });
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.add_housing).setOnClickListener(this);
        findViewById(R.id.tv_fixed_phone).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list after returning from the add
        // screen.
        initData();
    }

    private void initData() {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        // The mobile number goes both into the query and in as the second argument of getJson.
        okHttpUtil.getJson(Http.GETMYUNIT + "MOBILE=" + mobile, mobile, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                OnResponse(json, 1);
            }
        });
    }

    private void delete(int rid) {
        String mobile = PrefrenceUtils.getStringUser("MOBILE", this);
        okHttpUtil.getJson(Http.DELETEMYUNIT + "RID=" + rid + "&MOBILE=" + mobile, mobile, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                OnResponse(json, 2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.add_housing:
                openActivity(HousingAuthorityActivity.class);
                break;
            case R.id.tv_fixed_phone:
                openActivity(FixedPhoneActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(String json, int flag) {
        // A null json is treated as a network failure for both the list and the delete request.
        if (json == null) {
            ToastUtil.showMessage(getApplicationContext(), "网络异常");
            return;
        }
        if (flag == 1) {
            rsHousing = DataPaser.json2Bean(json, RsHousing.class);
            if (rsHousing != null && "101".equals(rsHousing.getCode())) {
                rows.clear();
                for (RsHousing.Housing h : rsHousing.getData()) {
                    // USERTYPE "O" shows as owner, "F" as family member, and any other value as
                    // tenant.
                    String type = "O".equals(h.getUSERTYPE()) ? "业主" : "F".equals(h.getUSERTYPE()) ? "家属" : "租户";
                    // A null cell name is left out; for example community A, block 3, no cell,
                    // unit 201, type O and state P give "A3201室" then "业主  审核中". Any STATE other
                    // than "P" shows as certified.
                    rows.add(h.getCOMMUNITYNAME() + h.getBLOCKNAME() + (h.getCEllNAME() == null ? "" : h.getCEllNAME())
                            + h.getUNITNO() + "室\n" + type + "  " + ("P".equals(h.getSTATE()) ? "审核中" : "已认证"));
                }
                adapter.notifyDataSetChanged();
                if (rows.isEmpty()) {
                    ToastUtil.showMessage(getApplicationContext(), "暂无房屋，请添加");
                }
            }
        } else {
            BaseModel base = DataPaser.json2Bean(json, BaseModel.class);
            if (base != null) {
                ToastUtil.showMessage(getApplicationContext(), base.getMsg());
                // The server message is shown either way, but the list is refetched only on the
                // "101" success code.
                if ("101".equals(base.getCode())) {
                    // 首页重新同步房屋
                    MainActivity.isgetHous = true;
                    initData();
                }
            }
        }
    }
}
