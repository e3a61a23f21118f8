/*
 * Menu screen of twelve feature rows and a back button. initView binds each row and sets this
 * activity as its click listener, and onClick routes by view ID. Only the indoor-unit row opens
 * another screen; back finishes the activity, and each of the other eleven rows shows the same
 * "此功能暂未开放" toast.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitenix.xiaoliankaimen.dialog.ToastUtil;

public class SmartJiaJuActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Each row field is kept after binding, but click routing uses only view IDs.
     */
    private LinearLayout llZnLock;// 智能门锁
    private LinearLayout llCatEye;// 可视对讲-猫眼

    private LinearLayout llIndoor;// 室内机设置
    private LinearLayout llDengguanControl;// 灯光控制
    private LinearLayout llChuanglian;// 窗帘控制
    private LinearLayout llElectricControl;// 电器控制
    private LinearLayout llMusicBg;//音乐场景
    private LinearLayout llBjGas;//可燃气体探测器
    private LinearLayout llBjSmoke;//烟雾探测器
    private LinearLayout llRedbj;//红外探测器
    private LinearLayout llDangerButton;//一键式紧急按钮
    private LinearLayout llNewWind;//新风系统


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_jia_ju);
        initView();
    }

    /**
     * Every row must be found and registered here; a row left out never reaches onClick.
     */
    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        llZnLock = (LinearLayout)findViewById(R.id.ll_zn_lock);// 智能门锁
        llCatEye = (LinearLayout)findViewById(R.id.ll_cat_eye);// 可视对讲-猫眼
        llIndoor = (LinearLayout)findViewById(R.id.ll_indoor);// 室内机设置
        llDengguanControl = (LinearLayout)findViewById(R.id.ll_dengguan_control);// 灯光控制
        llChuanglian = (LinearLayout)findViewById(R.id.ll_chuanglian);// 窗帘控制
        llElectricControl = (LinearLayout)findViewById(R.id.ll_electric_control);// 电器控制
        llMusicBg = (LinearLayout)findViewById(R.id.ll_music_bg);// 音乐场景
        llBjGas = (LinearLayout)findViewById(R.id.ll_bjGas);// 可燃气体探测器
        llBjSmoke = (LinearLayout)findViewById(R.id.ll_bjSmoke);// 烟雾探测器
        llRedbj = (LinearLayout)findViewById(R.id.ll_redbj);// 红外探测器
        llDangerButton = (LinearLayout)findViewById(R.id.ll_danger_button);// 一键式紧急按钮
        llNewWind = (LinearLayout)findViewById(R.id.ll_newwind);// 新风系统

        llZnLock.setOnClickListener(this);
        llCatEye.setOnClickListener(this);
        llIndoor.setOnClickListener(this);
        llDengguanControl.setOnClickListener(this);
        llChuanglian.setOnClickListener(this);
        llElectricControl.setOnClickListener(this);
        llMusicBg.setOnClickListener(this);
        llBjGas.setOnClickListener(this);
        llBjSmoke.setOnClickListener(this);
        llRedbj.setOnClickListener(this);
        llDangerButton.setOnClickListener(this);
        llNewWind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The IDs checked here must match the rows registered in initView. An ID with no case does
        // nothing.
        switch (view.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.ll_zn_lock:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_cat_eye:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_indoor:
                // The only row that opens another screen: IndoorUnitActivity, opened with no
                // extras.
                openActivity(IndoorUnitActivity.class);
                break;
            case R.id.ll_dengguan_control:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_chuanglian:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_electric_control:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_music_bg:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_bjGas:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_bjSmoke:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_redbj:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_danger_button:
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
            case R.id.ll_newwind:
                // The eleven rows other than indoor-unit settings all show the same toast text, so
                // changing that message means editing each case.
                ToastUtil.showMessage(this, "此功能暂未开放");
                break;
        }
    }
}
