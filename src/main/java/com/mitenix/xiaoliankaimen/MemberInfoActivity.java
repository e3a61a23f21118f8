/*
 * Shows the signed-in user's profile, read from local preferences, and sends each row's tap to an
 * editor: another activity, a popup, a date dialog or the image picker for the avatar. initData
 * rebuilds the userInfo snapshot and every label on each onResume, so values that other screens
 * save to preferences appear on return. A birthday change goes through updateUserInfo, which posts
 * the full profile and, on success, writes it back to preferences and re-runs initData. An avatar
 * change needs read-storage permission on API 23 and up; ImageSelector then returns a cropped path
 * to onActivityResult, and sendProt uploads it and passes the reply to OnResponse with request 1.
 */
package com.mitenix.xiaoliankaimen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.mitenix.cropimage.ImageConfig;
import com.mitenix.cropimage.ImageSelector;
import com.mitenix.util.DataPaser;
import com.mitenix.util.GlideLoader;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.popuwindow.UpdateUserInfoPW;
import com.mitenix.xiaoliankaimen.view.CircleImageView;
import com.mitenix.xiaoliankaimen.vo.MemberInfoModel;
import com.mitenix.xiaoliankaimen.vo.UserInfo;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private ImageView ivBack;
    private CircleImageView civHeadPort;
    private RelativeLayout illPortreait, rlUserName, rlSex, rlBirthday, rlSchool, rlProfessional, rlRealName, rlPhoneNumber, rlSignature, rlPtn;
    private TextView tvUserName, tvSex, tvBirthday, tvSchool, tvProfessional, tvRealName, tvPhoneNumber, tvSignature, tvPtn;
    private String headImgUrl, userId, realName, userPhone, sex, birthday, school, job, signature, userName, userPtn;
    private UserInfo userInfo;
    private MemberInfoActivity mContext;
    private ImageConfig imageConfig;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; it is separate
     * from the image selector's request code 1 that onActivityResult checks.
     */
    private static final int REQUEST_READ_STORAGE = 1003;
    /**
     * The only permission checked before the image selector is opened.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 检查是否已获得全部权限
     */
    private boolean checkPermissions(String[] permissions) {
        // A null or empty list has nothing to check, so it counts as granted.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean flag = true;
        for (String permission : permissions) {
            // The non-short-circuit AND still checks every entry, but the result is true only if
            // all of them are granted; one denied permission makes it false.
            flag = flag & (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                // Each result must equal PERMISSION_GRANTED for the selector to open.
                isAllGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }

            if (isAllGranted) {
                // 获得授权
                setImage();
            } else {
                // 显示警告
                showToast(getString(R.string.permission_denied));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_infomation);
        mContext = this;
        // initView must run before initEvent because initEvent attaches listeners to the views
        // that initView finds; data is loaded later, in onResume.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up edits that other screens saved to preferences before this one
        // came back to the front.
        initData();
    }

    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        illPortreait = (RelativeLayout) findViewById(R.id.ill_head_portrait);
        civHeadPort = (CircleImageView) findViewById(R.id.civ_head_portrait);

        rlUserName = (RelativeLayout) findViewById(R.id.rl_username);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        rlSchool = (RelativeLayout) findViewById(R.id.rl_school);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        rlProfessional = (RelativeLayout) findViewById(R.id.rl_professional);
        tvProfessional = (TextView) findViewById(R.id.tv_professional);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_realname);
        tvRealName = (TextView) findViewById(R.id.tv_relname);
        rlPhoneNumber = (RelativeLayout) findViewById(R.id.rl_number);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_number);
        rlSignature = (RelativeLayout) findViewById(R.id.rl_signature);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        rlPtn = (RelativeLayout) findViewById(R.id.rl_ptn);
        tvPtn = (TextView) findViewById(R.id.tv_ptn);
    }

    // 从本地存储读取用户数据
    private void initData() {
        // "photo" is the key that OnResponse rewrites after a successful avatar upload.
        headImgUrl = PrefrenceUtils.getStringUser("photo", this);
        userId = PrefrenceUtils.getStringUser("userId", this);
        realName = PrefrenceUtils.getStringUser("REALNAME", this);
        userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
        sex = PrefrenceUtils.getStringUser("SEX", this);
        birthday = PrefrenceUtils.getStringUser("BIRTHDATE", this);
        school = PrefrenceUtils.getStringUser("EDUCATION", this);
        job = PrefrenceUtils.getStringUser("JOB", this);
        signature = PrefrenceUtils.getStringUser("SIGNATURE", this);
        userName = PrefrenceUtils.getStringUser("USERNAME", this);
        userPtn = PrefrenceUtils.getStringUser("PTNADDUP", this);
        // The snapshot is handed to the editors and to updateUserInfo, and it is rebuilt on every
        // call, so changes to an earlier instance persist only if they were saved to preferences.
        userInfo = new UserInfo(userId, realName, userName, headImgUrl, sex, birthday, school, job, signature, userPhone);
        // A stored photo value of "0" skips the load, so the view keeps its layout image; any
        // other value is appended to the image base path.
        if (!headImgUrl.equals("0")) {
            Glide.with(this).load("http://203.0.113.10:8080/images/" + headImgUrl).into(civHeadPort);
        }
        tvUserName.setText(userName);
        tvSchool.setText(school);
        tvSex.setText(sex);
        tvBirthday.setText(birthday);
        tvSignature.setText(signature);
        tvPhoneNumber.setText(userPhone);
        tvProfessional.setText(job);
        tvRealName.setText(realName);
        tvPtn.setText(userPtn);
    }

    /**
     * Both the row and its text view are registered, so a tap on either one reaches the same case
     * in onClick.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        civHeadPort.setOnClickListener(this);
        illPortreait.setOnClickListener(this);
        rlUserName.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        rlProfessional.setOnClickListener(this);
        tvProfessional.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        tvRealName.setOnClickListener(this);
        rlPhoneNumber.setOnClickListener(this);
        tvPhoneNumber.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        tvSignature.setOnClickListener(this);
        rlPtn.setOnClickListener(this);
        tvPtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.civ_head_portrait:
            case R.id.ill_head_portrait:
                // Below Android 6.0 (M) permissions are granted at install, so the selector opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermissions(NEEDED_PERMISSIONS)) {
                        // The answer arrives later in onRequestPermissionsResult, which opens the
                        // selector only if access was granted.
                        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, REQUEST_READ_STORAGE);
                    } else {
                        setImage();
                    }
                } else {
                    setImage();
                }
                break;
            case R.id.rl_username:
            case R.id.tv_username: {
                Intent intent = new Intent(this, UpdateUserInfoActivity.class);
                // The username and signature rows open the same activity and differ only in the
                // title and the index extra (1 here, 2 for the signature).
                intent.putExtra("title", "用户名");
                intent.putExtra("index", 1);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
            break;
            case R.id.rl_sex:
            case R.id.tv_sex: {
                // The popup is built for its side effects and is not stored; its third argument is
                // 1 here, 2 for the school row and 3 for the profession row.
                UpdateUserInfoPW updateUserInfoPW = new UpdateUserInfoPW(this, v, 1, userInfo);
            }
            break;
            case R.id.rl_birthday:
            case R.id.tv_birthday: {
                showDateDialog();
            }
            break;
            case R.id.rl_school:
            case R.id.tv_school: {
                UpdateUserInfoPW updateUserInfoPW = new UpdateUserInfoPW(this, v, 2, userInfo);
            }
            break;
            case R.id.rl_professional:
            case R.id.tv_professional: {
                UpdateUserInfoPW updateUserInfoPW = new UpdateUserInfoPW(this, v, 3, userInfo);
            }
            break;
            case R.id.rl_realname:
            case R.id.tv_relname: {
                Intent intent = new Intent(this, UpdateRealNameActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
            break;
            case R.id.rl_number:
            case R.id.tv_number:
                // The phone number cannot be edited here; a tap only shows a toast.
                Toast.makeText(this, "暂不支持修改手机号码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_signature:
            case R.id.tv_signature:
                Intent intent = new Intent(this, UpdateUserInfoActivity.class);
                intent.putExtra("title", "个性签名");
                intent.putExtra("index", 2);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;

            case R.id.rl_ptn:
            case R.id.tv_ptn:
                openActivity(PtnActivity.class);
                break;
            default:
                break;
        }
    }

    //ImageSelector拍照
    private void setImage() {
        // Single selection, a square crop with the arguments as given, and a camera entry;
        // requestCode(1) is the code that onActivityResult matches.
        imageConfig = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader())
                // 状态栏颜色
                .steepToolBarColor(getResources().getColor(R.color.theme_color))
                // 标题的背景颜色
                .titleBgColor(getResources().getColor(R.color.theme_color))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.white))
                // 开启单选
                .singleSelect()
                // 裁剪大小
                .crop(1, 1, 200, 200)
                // 显示拍照入口
                .showCamera()
                .requestCode(1)
                .build();
        // The chosen and cropped path comes back through onActivityResult.
        ImageSelector.open(this, imageConfig);
    }


    //修改生日的dialog
    private void showDateDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker);
        // With no stored birthday the picker starts at 1 January 1990; DatePicker months are
        // zero-based, so 0 is January.
        if (userInfo.getBirthday() == null || userInfo.getBirthday().equals("")) {
            datePicker.updateDate(1990, 0, 1);
        }
        // Dates after the current moment cannot be picked.
        datePicker.setMaxDate(new Date().getTime());
        // 显示自定义布局
        builder.setView(layout);
        builder.setTitle("生日选择");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getMonth is zero-based, hence the +1; picking 5 March 1995 gives "1995年3月5日".
                // The label changes before the server replies.
                tvBirthday.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日");
                // The same string goes into the shared userInfo, which updateUserInfo sends as
                // BIRTHDATE.
                userInfo.setBirthday(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日");
                updateUserInfo(userInfo);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    //okhttp  更新用户信息
    public void updateUserInfo(final UserInfo userInfo) {
        // Every editable field is sent, not only the changed one, so the server receives the whole
        // profile built from userInfo.
        Map<String, String> map = new HashMap<>();
        map.put("USERID", userInfo.getUserId());
        map.put("USERNAME", userInfo.getUserName());
        map.put("HEADIMGURL", userInfo.getHeadImgUrl());
        map.put("SEX", userInfo.getSex());
        map.put("BIRTHDATE", userInfo.getBirthday());
        map.put("EDUCATION", userInfo.getSchool());
        map.put("JOB", userInfo.getJob());
        map.put("SIGNATURE", userInfo.getSignature());
        map.put("REALNAME", userInfo.getRealName());
        // The third argument is the user id turned into a String by concatenation; a null id
        // becomes "null".
        okHttpUtil.postMap("http://203.0.113.10:8080/cloud/appcity/perfectAppUser", map, userInfo.getUserId() + "", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String json) {
                // Values are written to preferences only on success; the head image URL and phone
                // are not written here, and initData then rebuilds the screen from the stored
                // values.
                PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), mContext);
                PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), mContext);
                PrefrenceUtils.saveUser("SEX", userInfo.getSex(), mContext);
                PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), mContext);
                PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), mContext);
                PrefrenceUtils.saveUser("JOB", userInfo.getJob(), mContext);
                PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), mContext);
                initData();
            }
        });
    }

    @Override
    public void OnResponse(String json, int request) {
        // Closes the loading dialog that sendProt opened before the upload.
        Util.dismissLoadDialog();
        // A null reply changes nothing beyond closing the dialog.
        if (json != null) {
            switch (request) {
                case 1:
                    // Request 1 is the avatar upload reply that sendProt passes in.
                    MemberInfoModel memberInfoModel = DataPaser.json2Bean(json, MemberInfoModel.class);
                    if (memberInfoModel != null) {
                        // Only the code "101" stores the returned rid as the photo and reloads the
                        // screen; in both branches the server's message is shown.
                        if ("101".equals(memberInfoModel.getCode())) {
                            PrefrenceUtils.saveUser("photo", memberInfoModel.getRid(), this);
                            ToastUtil.showMessage(this, memberInfoModel.getMsg());
                            initData();
                        } else {
                            ToastUtil.showMessage(this, memberInfoModel.getMsg());
                        }
                    }
                    break;
                // Request 2 writes the same field set as the success path of updateUserInfo and
                // then reloads.
                case 2:
                    PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), this);
                    PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), this);
                    PrefrenceUtils.saveUser("SEX", userInfo.getSex(), this);
                    PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), this);
                    PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), this);
                    PrefrenceUtils.saveUser("JOB", userInfo.getJob(), this);
                    PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), this);
                    initData();
                    break;
            }
        }
    }


    // 更换头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches requestCode(1) from setImage; a cancelled pick is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // The selector is configured for single selection, so only the first path is used.
            final File file = new File(pathList.get(0));
            // The upload starts only if the cropped file is present on disk.
            if (file.exists()) {
                sendProt(file);
            }
        }
    }

    //发送更换头像的请求
    @SuppressLint("NewApi")
    private void sendProt(final File file) {
        // The dialog is shown on the UI thread before the worker starts and is dismissed in
        // OnResponse.
        Util.showLoadDialog(this, "请求中,请稍候...");
        new Thread() {
            public void run() {
                RequestParams params = new RequestParams();
                // The id is read from preferences here, not from the userInfo snapshot.
                String USERID = PrefrenceUtils.getStringUser("userId", MemberInfoActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("USERID", USERID);
                okHttpUtil.postMapByImage("http://203.0.113.10:8080/cloud/appcity/addUserHeader.do",map,USERID, file, new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String json) {
                        OnResponse(json,1);
                    }
                });
            }
        }.start();

    }
}
