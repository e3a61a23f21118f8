/*
 * Settings screen that links its rows to sub-screens, confirmation dialogs and three server
 * requests. The version check, the do-not-disturb read and the do-not-disturb save each pass their
 * reply body to OnResponse with tag 1, 2 or 3, and the tag chooses how the reply is parsed.
 * Measuring and clearing the cache go through CacheThread, and its result comes back to
 * cachehandler. Both cache paths keep timestamps in the "cache" preferences, so a repeat within an
 * hour is skipped. Confirmation dialogs pass an index to dialogDisspose, which places the call,
 * clears the cache or logs out.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.DownloadUtils;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.update.CacheThread;
import com.mitenix.xiaoliankaimen.update.DataCleanManager;
import com.mitenix.xiaoliankaimen.view.CommonHintDialog;
import com.mitenix.xiaoliankaimen.view.SwitchButton;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.NoDisturb;
import com.mitenix.xiaoliankaimen.vo.ReUpdateVO;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置 在应用程序中 更多 菜单
 */
@SuppressLint("NewApi")
public class SetActivity extends BaseActivity implements View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {
    private TextView tv_clean_cache, tv_current_versions, tv_new_versions;
    private RelativeLayout rel_exit;
    private TextView tvhotPhone;
    /**
     * Set once in initData, then used by both the call dialog text and the ACTION_CALL intent, so
     * the two always show the same number.
     */
    private String tel;
    private SwitchButton sbDND;

    /**
     * A single OkHttpUtil instance serves the version check and both do-not-disturb requests.
     */
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    private RelativeLayout rlNotice;
    private RelativeLayout rlBg;
    private SwitchButton sb_msg_remind;
    private SwitchButton sb_msg_voice;
    private SwitchButton sb_msg_shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity_layout);
        // initView must run first, because initData and getDndStatus write to views it looks up
        // (tv_clean_cache, tvhotPhone, sbDND).
        initView();
        initData();
        initEvent();
        getDndStatus();
    }

    /**
     * 获取免打扰状态
     */
    private void getDndStatus() {
        // The userId stored in user preferences goes both into the query string and as the second
        // getJson argument; the reply is routed to OnResponse with tag 2.
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String url = "http://203.0.113.10:8080/ylcloud/appcity/" + "getMyNoDisturbTime.do?USERID=" + userId;
        okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String str) {
                OnResponse(str, 2);
            }
        });
    }

    protected void initView() {
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg); // 背景
        rlNotice = (RelativeLayout) findViewById(R.id.rl_notice); // 提示声音
        sbDND = (SwitchButton) findViewById(R.id.sb_dnd); // 勿扰模式
        sb_msg_remind = (SwitchButton) findViewById(R.id.sb_msg_remind); // 新消息提醒
        sb_msg_voice = (SwitchButton) findViewById(R.id.sb_msg_voice); // 消息声音
        sb_msg_shake = (SwitchButton) findViewById(R.id.sb_msg_shake); // 消息震动

        tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache); // 清除缓存
        tv_current_versions = (TextView) findViewById(R.id.tv_current_versions); // 版本升级 版本号
        tv_new_versions = (TextView) findViewById(R.id.tv_new_versions); // 最新版本
        rel_exit = (RelativeLayout) findViewById(R.id.rel_exit);

        findViewById(R.id.rel_synopsis).setOnClickListener(this); // 应用简介
        findViewById(R.id.rel_phone).setOnClickListener(this); // 客服电话
        findViewById(R.id.rel_feedback).setOnClickListener(this); // 问题反馈
        findViewById(R.id.rel_clean_cache).setOnClickListener(this); // 清除缓存
        findViewById(R.id.ll_indoor).setOnClickListener(this); // 室内机
        findViewById(R.id.ll_setpwd).setOnClickListener(this); // 密码设置
        rel_exit.setOnClickListener(this); // 退出账号
        findViewById(R.id.rel_versions).setOnClickListener(this); // 版本升级
        tvhotPhone = (TextView) findViewById(R.id.tv_hotPhone); // 电话号码
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        // 获取应用名称展示
        tvAppName.setText("关于" + getResources().getString(R.string.app_name));

        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() { // 返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each time the screen is created these three switches start in the on position; nothing
        // in this class loads a saved state into them.
        sb_msg_remind.setOn(true);
        sb_msg_voice.setOn(true);
        sb_msg_shake.setOn(true);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // The package's versionName is shown in the upgrade row label; if the lookup fails the
            // label keeps its layout text.
            String version_name = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            tv_current_versions.setText("版本升级(当前V" + version_name + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 勿扰模式的开关
        sbDND.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
            // Uses sbDND.isOn() rather than the callback's on argument to build STATUS as "T" or
            // "F", sends it right away, and routes the reply to OnResponse with tag 3.
            @Override
            public void onSwitchStateChange(boolean on) {
                // 立即执行
                String status = sbDND.isOn() ? "T" : "F";
                String userId = PrefrenceUtils.getStringUser("userId", SetActivity.this);
                String url = "http://203.0.113.10:8080/ylcloud/appcity/" + "addMyNoDisturbTime.do?USERID=" + userId + "&STATUS=" + status;
                okHttpUtil.getJson(url, userId, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String str) {
                        OnResponse(str, 3);
                    }
                });
            }
        });
    }

    /**
     * Both rows open a CommonHintDialog with this activity as its listener, so a choice in either
     * dialog arrives in getChoiceData.
     */
    private void initEvent() {
        rlNotice.setOnClickListener(new View.OnClickListener() {
            // 设置提示声音
            @Override
            public void onClick(View v) {
                CommonHintDialog dialog = new CommonHintDialog(SetActivity.this, R.style.dialog, 8);
                dialog.setPosition(0);
                dialog.setOnCheckedChanged(SetActivity.this);
                dialog.show();
            }
        });

        rlBg.setOnClickListener(new View.OnClickListener() {
            // 设置背景色
            @Override
            public void onClick(View v) {
                CommonHintDialog dialog = new CommonHintDialog(SetActivity.this, R.style.dialog, 10);
                dialog.setPosition(0);
                dialog.setOnCheckedChanged(SetActivity.this);
                dialog.show();
            }
        });
    }

    protected void initData() {
        // The cache label is filled either from the size measured within the last hour or by a new
        // background measurement. The hotline falls back to a fixed default only when TELPHONE is
        // stored as an empty string.
        getCacheSize(); // 获取缓存数据
        // 获取电话号码
        tel = PrefrenceUtils.getStringUser_("TELPHONE", this).equals("") ? "4000000000" : PrefrenceUtils.getStringUser_("TELPHONE", this);
        tvhotPhone.setText(tel);
    }

    protected void onResume() {
        // This runs on every return to the screen, so the exit row tracks login state that changed
        // elsewhere, such as after the login screen closes.
        super.onResume();

        // 判断用户是否登录 否则没有退出登录
        String state = PrefrenceUtils.getStringUser("state", this);
        // 控制 退出登录
        if (state.equals("0")) {// 登录状态是0 不显示
            rel_exit.setVisibility(View.GONE);
        } else {
            rel_exit.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_indoor:
                openActivity(IndoorUnitActivity.class);
                break;
            case R.id.ll_setpwd:
                openActivity(SetPwdActivity.class);
                break;
            // 应用简介
            case R.id.rel_synopsis:
                openActivity(SynopsisActivity.class);
                break;
            // 客服电话
            case R.id.rel_phone:
                // Index 1 makes the positive button place the call to tel.
                showDialog("拨打电话", "客服热线:" + tel, 1);
                break;
            // 问题反馈
            case R.id.rel_feedback:
                // Login state is read at click time, so a user who is not logged in goes to the
                // login screen instead of feedback.
                String state = PrefrenceUtils.getStringUser("state", this);
                // "0"是未登录 否则是登录
                if (state.equals("0")) {
                    openActivity(Login_Activity.class);
                } else {
                    openActivity(FeedbackActivity.class);
                }
                break;
            // 清除缓存
            case R.id.rel_clean_cache:
                showDialog("清楚缓存", "确定清除缓存吗？", 2);
                break;
            // 退出
            case R.id.rel_exit:
                showDialog("退出", "确定退出吗？", 3);
                break;
            // 版本升级
            case R.id.rel_versions:
                // OPERID is added to the query only when it is non-empty, e.g. "" gives just
                // TYPE=3. The reply goes to OnResponse with tag 1.
                String OPERID = PrefrenceUtils.getStringUser_("OPERID", this);
                String url = "";
                if (!TextUtils.isEmpty(OPERID)) {
                    // 有操作人id时带上
                    url = "http://203.0.113.10:8080/ylcloud/appcity/" + "getUpgrade.do?TYPE=3" + "&OPERID=" + OPERID;
                } else {
                    url = "http://203.0.113.10:8080/ylcloud/appcity/" + "getUpgrade.do?TYPE=3";
                }
                okHttpUtil.getJson(url, "3", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String str) {
                        OnResponse(str, 1);
                    }
                });
                break;
        }
    }

    /**
     * 退出、拨打电话、清除缓存的弹出框
     *
     * @param title 弹出框的标题
     * @param text  弹出框的内容
     * @param index 通过这个标示，才能知道，当前用户，选择的是那个操作
     */
    public void showDialog(String title, String text, final int index) {
        // Only the positive button acts: it passes index to dialogDisspose (1 call, 2 clear cache,
        // 3 exit). The negative listener is empty, so cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialogDisspose(index);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.create().show();
    }

    protected void dialogDisspose(int index) {
        Intent intent = null;
        switch (index) {
            case 1:// 电话
                // ACTION_CALL starts the call without going through the dialer and needs the
                // CALL_PHONE permission; without it startActivity throws SecurityException.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                startActivity(intent);
                break;
            case 2:// 清除缓存
                clearCache();
                break;
            case 3:// 退出
                // 退出当前应用程序
                Util.exit(this);
                // Util.exit is called first, then killAllActivity, and only then is the login
                // screen opened.
                MyActivityManager.killAllActivity();
                // 关闭当前页面打开登录页
                openActivity(Login_Activity.class);
                break;
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Clearing is limited to once an hour. For example, a last clear at 1,000 ms and now at
        // 3,601,000 ms gives a gap of 3,600,000, which is not above the limit. In that case only
        // the toast shows and no thread starts.
        SharedPreferences sp = getSharedPreferences("cache", MODE_PRIVATE);
        long last = sp.getLong("lastcleartime", 0);
        if (last != 0) {
            long current = System.currentTimeMillis();
            if (current - last <= 60 * 60 * 1000) {
                Toast.makeText(SetActivity.this, "成功清除缓存", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The timestamp is saved before the thread starts, so the hour counts from the request,
        // not from when the clear finishes.
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("lastcleartime", System.currentTimeMillis());
        edit.apply();
        new CacheThread(this, cachehandler, true).start();
    }

    /**
     * Reuses lastgetsize when a measurement started within the last hour. Otherwise the new size
     * arrives later through cachehandler, which is also what stores lastgetsize. A call within the
     * hour of starting a measurement, but before its result arrives, therefore shows the previous
     * stored size.
     */
    public void getCacheSize() {
        SharedPreferences sp = getSharedPreferences("cache", MODE_PRIVATE);
        long lastgettime = sp.getLong("lastgettime", 0);
        long lastgetsize = sp.getLong("lastgetsize", 0);
        if (lastgettime != 0) {
            long current = System.currentTimeMillis();
            if (current - lastgettime <= 60 * 60 * 1000) {
                tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(lastgetsize) + ")");
                return;
            }
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("lastgettime", System.currentTimeMillis());
        edit.apply();
        new CacheThread(this, cachehandler, false).start();
    }

    /**
     * The Handler is created in a field initializer on the main thread, so it is bound to the main
     * looper and handleMessage may touch tv_clean_cache.
     */
    Handler cachehandler = new Handler() {
        public void handleMessage(Message msg) {
            // A message with what 101 must carry a Long in obj, which the cast unboxes. Any other
            // what is treated as size 0, and that 0 is stored and displayed.
            long cacheSize = msg.what == 101 ? (long) msg.obj : 0L;
            SharedPreferences sp = getSharedPreferences("cache", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong("lastgetsize", cacheSize);
            edit.apply();
            tv_clean_cache.setText("清除缓存(" + DataCleanManager.getFormatSize(cacheSize) + ")");
        }
    };


    @Override
    public void OnResponse(String response, int what) {
        // A null body is ignored for every tag, so a failed request leaves the screen unchanged.
        if (response != null) {
            switch (what) {
                // 版本升级
                case 1:
                    ReUpdateVO vo = DataPaser.json2Bean(response, ReUpdateVO.class);
                    // The reply is used only when it parses and its code equals "101".
                    // Integer.parseInt throws NumberFormatException if VERSIONNUMBER is not
                    // numeric, and it is not caught here.
                    if (vo != null && vo.getCode().equals("101")) {
                        // 服务器上的版本
                        int netVersion = Integer.parseInt(vo.getData().getVERSIONNUMBER());
                        // 本地版本
                        int localVersion = getVersion(getApplicationContext());
                        // The comparison is on integers. For example, a server value of "12"
                        // against a local versionCode of 11 shows the update dialog, while 11 or
                        // lower shows the toast.
                        if (netVersion > localVersion) {
                            // The URL is final so the inner listener can capture it, and it is
                            // appended to a fixed image path prefix when the download starts.
                            final String url = vo.getData().getURL();
                            new AlertDialog.Builder(this).setTitle("系统提示")
                                    .setMessage("有新版本是否更新？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            downLoadApk("https://203.0.113.10:8080/images/" + url);
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(SetActivity.this, "当前已是最新版本了", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 2:
                    NoDisturb disturb = DataPaser.json2Bean(response, NoDisturb.class);
                    if (disturb != null && "101".equals(disturb.getCode())) {
                        // Only the first element of data decides the state: "T" turns the switch
                        // on and anything else turns it off.
                        if (disturb.getData().get(0).getSTATUS().equals("T")) {
                            sbDND.setOn(true);
                        } else {
                            sbDND.setOn(false);
                        }
                    } else if (disturb != null && "204".equals(disturb.getCode())) {
                        // Code "204" also turns the switch off. Any other code, or a body that
                        // fails to parse, leaves the switch as it was.
                        sbDND.setOn(false);
                    }
                    break;
                case 3:
                    BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
                    // The toast reflects the switch state when the reply arrives, not the status
                    // value that was sent.
                    if (baseModel != null && "101".equals(baseModel.getCode())) {
                        if (sbDND.isOn()) {
                            Toast.makeText(SetActivity.this,
                                    "勿扰模式已开启", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SetActivity.this,
                                    "勿扰模式已关闭", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 得到版本号
     */
    private static int getVersion(Context context) {
        // Stays 0 if the package lookup fails, in which case any server version above 0 triggers
        // the update prompt.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The download starts only when external storage is mounted; otherwise the method does nothing
     * and shows no message.
     */
    private void downLoadApk(String url) {
        // 判断是否有SD
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), "mitenix.apk");
            // An older file of the same name is removed first, so DownloadUtils writes mitenix.apk
            // afresh.
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(SetActivity.this, "通知栏下载中", Toast.LENGTH_SHORT)
                    .show();
            new DownloadUtils(this).downloadAPK(url, "mitenix.apk");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // Reflection calls checkOpNoThrow with the OP_POST_NOTIFICATION constant for this
            // app's uid and package name.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is static, so Field.get ignores its argument.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Returns true only for MODE_ALLOWED. Any reflection or invocation failure is caught
            // and the method returns false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts a chain of vendor permission screens. Each step catches a failed launch and moves on
     * to the next, and the last step falls back to the standard app-details settings page.
     */
    private void gotoMiuiPermission() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoMeizuPermission();
        }
    }

    private void gotoMeizuPermission() {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This step passes a fixed package string rather than getPackageName().
        intent.putExtra("packageName", "com.mitenix.xiaoliankaimen");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoHuaweiPermission();
        }
    }

    private void gotoHuaweiPermission() {
        try {
            Intent intent = new Intent();
            // NEW_TASK is set on both this launch and the fallback launch below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // The final fallback opens the system app-details page for this package. It is not
            // wrapped in try, so a failure here propagates.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }

    }

    @Override
    public void getChoiceData(int which) {
        // The chosen index is ignored; any choice in either CommonHintDialog opens the permission
        // chain.
        gotoMiuiPermission();
    }
}
