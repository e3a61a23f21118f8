/*
 * Shows the user's registered faces in a ListView, loads them from the server and lets the user
 * delete one or open the add-face screen. initData requests the list with the community, block,
 * cell and unit IDs from user preferences. That request and the delete sent after a long press
 * both pass their raw result to OnResponse, tagged 1 for the list and 2 for a delete. OnResponse
 * parses the result, sets a new FaceAdapter over the parsed data and sets the static isShow flag
 * to "F" when faces remain and "T" when none do. The static isRefresh flag decides whether
 * onResume reloads the list.
 */
package com.mitenix.face;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.BaseActivity;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsFaceList;

/**
 *  人脸列表界面
 */
public class FaceListActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    /**
     * Cleared by every initData call; while it is true, the next onResume reloads the list. Being
     * public and static, it outlives this activity instance.
     */
    public static boolean isRefresh = true;
    /**
     * After each successful load or delete this is "F" if the list has at least one face and "T"
     * if it is empty.
     */
    public static String isShow = "T";
    private ListView lvFace;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Last parsed list response. The long-press handler and the delete result both index into its
     * data, and rows only exist once it has loaded.
     */
    private RsFaceList rsFaceList;
    private SwipeRefreshLayout main_srl_view;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list);
        initData();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already called initData, which clears the flag, so the first onResume sends
        // no second request unless the flag was set true in between.
        if (isRefresh) {
            initData();
        }
    }

    private void initView() {
        lvFace = (ListView) findViewById(R.id.lv_face);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.add_face).setOnClickListener(this);
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh waits 2000 ms before it hides the spinner and reloads. The
                // isDestroyed check keeps the delayed task from touching the view or sending a
                // request once the activity is gone.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);


        // A long press deletes through the activity, not the adapter. It stores the index in pos
        // so that OnResponse can remove the same entry once the server confirms.
        lvFace.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {


                pos = i;
                final RsFaceList.FaceList faceList = rsFaceList.getData().get(i);
                Util.showAlertDialog(FaceListActivity.this, "删除人脸", "确认删除\"" + faceList.getNAME() + "\"的人脸?",
                        new Util.OnDialogClickListener() {
                            @Override
                            public void onPriformClock() {
                                String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", FaceListActivity.this);
                                String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID", FaceListActivity.this);
                                String CELLID = PrefrenceUtils.getStringUser_("CELLID", FaceListActivity.this);
                                String UNITID = PrefrenceUtils.getStringUser_("UNITID", FaceListActivity.this);

                                okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/delFaceFile.do?COMMUNITYID="
                                        + COMMUNITYID + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID + "&UNITID=" + UNITID + "&IMAGE="
                                        + faceList.getIMAGE(), COMMUNITYID, new OkHttpUtil.HttpCallBack() {
                                    @Override
                                    public void onSusscess(String result) {
                                        OnResponse(result, 2);
                                    }
                                });
                            }

                            @Override
                            public void onCancleClock() {

                            }
                        });

                // Returning true consumes the long press, so no ordinary item click follows.
                return true;
            }
        });
    }

    private void initData() {
        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
        String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID", this);
        String CELLID = PrefrenceUtils.getStringUser_("CELLID", this);
        String UNITID = PrefrenceUtils.getStringUser_("UNITID", this);

        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getFaceFile.do?COMMUNITYID="
                + COMMUNITYID + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID + "&UNITID=" + UNITID, COMMUNITYID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String result) {
                OnResponse(result, 1);
            }
        });

        // The flag is cleared as soon as the request is sent, not when its response arrives.
        isRefresh = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_face:
                // A stored FORBIDFACEFLAG of "T" shows a message and keeps the add screen closed;
                // any other value lets it open.
                if (PrefrenceUtils.getStringUser("FORBIDFACEFLAG", this).equals("T")) {
                    ToastUtil.showMessage1(this, "该小区禁止上传人脸！",Toast.LENGTH_LONG);
                    return;
                }
                startActivity(new Intent(FaceListActivity.this, AddFaceActivity.class));
                break;
        }
    }

    /**
     * Index chosen by the latest long press; only the delete branch of OnResponse reads it.
     */
    private int pos = 0;

    @Override
    public void OnResponse(String response, int what) {
        // A null response is ignored for both request types.
        if (response != null) {
            switch (what) {
                case 1:
                    // 请求人脸列表
                    rsFaceList = DataPaser.json2Bean(response, RsFaceList.class);
                    // The adapter is replaced only when the response parses and its code is "101".
                    // Both branches build the same adapter and differ only in isShow.
                    if (rsFaceList != null && "101".equals(rsFaceList.getCode())) {
                        if (rsFaceList.getData().size() > 0) {
                            isShow = "F";
                            lvFace.setAdapter(new FaceAdapter(this, rsFaceList.getData()));
                        } else {
                            isShow = "T";
                            lvFace.setAdapter(new FaceAdapter(this, rsFaceList.getData()));
                        }
                    }
                    break;
                case 2:
                    // 删除人脸
                    BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
                    if (baseModel != null) {
                        if (baseModel.getCode().equals("101")) {
                            // The entry is removed from the shared data list and a new adapter is
                            // set so the ListView redraws. For example, deleting the only face
                            // leaves size 0, so isShow becomes "T".
                            rsFaceList.getData().remove(pos);
                            lvFace.setAdapter(new FaceAdapter(this, rsFaceList.getData()));
                            if (rsFaceList.getData().size() > 0) {
                                isShow = "F";
                            } else {
                                isShow = "T";
                            }
                            ToastUtil.showMessage1(this, "删除成功",Toast.LENGTH_LONG);
                        } else {
                            // On failure the server's own message is shown.
                            ToastUtil.showMessage1(this, baseModel.getMsg(),Toast.LENGTH_LONG);
                        }
                    }
                    break;
            }

        }
    }


}
