/*
 * Shows the signed-in user's profile page as a fragment and sends each tapped entry to another
 * screen. inResume reads the name, mobile number, photo name and login state from PrefrenceUtils
 * and writes them into the bound views. It runs on first creation, on every resume and whenever
 * the fragment is shown again. Clicks arrive through onViewClicked, which gates most destinations
 * on the stored "state" string through checkLogin or checkHousing before openActivity starts them.
 * The contacts entry stores a randomly picked number in phone, then either inserts it at once or
 * requests contact permissions and finishes the insert in onRequestPermissionsResult.
 */
package com.mitenix.xiaoliankaimen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.model.Period;
import com.mitenix.xiaoliankaimen.view.CircleImageView;

import java.util.Random;

public class Me_Activity extends Fragment {

    /**
     * Set to the host activity on the first onCreateView. inResume does nothing while it is still
     * null, and the navigation helpers build their intents from it.
     */
    private Context mContext;
    @BindView(R.id.me_image)
    CircleImageView meImage;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_myinfo)
    LinearLayout llMyinfo;
    @BindView(R.id.myorder)
    LinearLayout myorder;
    @BindView(R.id.address)
    LinearLayout address;
    @BindView(R.id.openrecord)
    LinearLayout openrecord;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.rel_wallet)
    RelativeLayout relWallet;
    @BindView(R.id.iv9)
    ImageView iv9;
    @BindView(R.id.rel_face_xf)
    RelativeLayout relFaceXf;
    @BindView(R.id.tv_rent)
    TextView tvRent;
    @BindView(R.id.rel_layout2)
    RelativeLayout relLayout2;
    @BindView(R.id.iv_bjrecord)
    ImageView ivBjrecord;
    @BindView(R.id.tv_bjrecord)
    TextView tvBjrecord;
    @BindView(R.id.re_bjrecord)
    RelativeLayout reBjrecord;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.rel_set)
    RelativeLayout relSet;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.iv_service_center)
    ImageView ivServiceCenter;
    @BindView(R.id.tv_service_center)
    TextView tvServiceCenter;
    @BindView(R.id.re_service_center)
    RelativeLayout reServiceCenter;
    /**
     * Root view kept across onDestroyView, so a later onCreateView reuses it instead of inflating
     * again.
     */
    private View mView;
    private String userName, userPhone, url;
    /**
     * Returned by ButterKnife.bind. onDestroyView calls unbind on it, which nulls every bound view
     * field until the next bind.
     */
    Unbinder unbinder;
    /**
     * Number saved to the contacts by the rel_set entry. It is a field because, when permissions
     * must be asked for first, onRequestPermissionsResult inserts it later.
     */
    private String phone = "0000-0000002";
    /**
     * Request code passed to requestPermissions for NEEDED_PERMISSIONS.
     */
    private final int REQUEST_CONTACTS = 1002;
    /**
     * Both contact permissions must be granted before Util.insertConstacts runs on API 23 and
     * later.
     */
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    private Period period;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call. Later calls bind the same view again
        // (onDestroyView unbinds it) and return it.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.me_layout, container, false);
            unbinder = ButterKnife.bind(this, mView);
            // Fills the new views with the stored profile right away. mContext was set just above,
            // so the null check in inResume passes.
            inResume();
            return mView;
        } else {
            unbinder = ButterKnife.bind(this, mView);
            return mView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inResume();
    }

    /** Start_Main shows this page by its tab without resuming it: the login line's tag follows the state then too. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            inResume();
        }
    }

    /**
     * Copies the stored profile into the views. The "state" value must be a decimal integer string
     * because it is parsed into the Integer tag that onViewClicked reads for tv_login; for example
     * "2" becomes tag 2 and opens HousingList. A photo value of "0" leaves meImage unchanged. Any
     * other value is appended to the image base path and loaded by Glide, which crops it to fill
     * the view and shows R.drawable.head if loading fails.
     */
    private void inResume() {
        if(null != mContext){
            userName = PrefrenceUtils.getStringUser("USERNAME", mContext);
            userPhone = PrefrenceUtils.getStringUser("MOBILE", mContext);
            url = PrefrenceUtils.getStringUser("photo", mContext);
            tvUsername.setText(userName);
            tvMobile.setText(userPhone);
            tvLogin.setTag(Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext)));
            if (!url.equals("0")) {
                Glide.with(getActivity())
                        .load("http://203.0.113.10:8080/images/" + url)
                        .centerCrop()
                        .error(R.drawable.head)
                        .into(meImage);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields but keeps mView, so onCreateView must bind again before any
        // view is touched.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_login, R.id.ll_myinfo, R.id.myorder, R.id.address, R.id.openrecord, R.id.rel_wallet, R.id.rel_layout2, R.id.rel_face_xf, R.id.rel_set,
            R.id.re_bjrecord, R.id.ll_car, R.id.re_service_center})
    public void onViewClicked(View view) {
        // checkLogin lets any state other than "0" through. checkHousing also sends "1" and "2" to
        // HousingList, so only other states reach its target.
        switch (view.getId()) {
            case R.id.tv_login:
                // The tag is the login state, set in inResume.
                // 0 opens login, 1 opens HousingAuthorityActivity, and 2 or 3 open HousingList.
                // Any other value does nothing.
                int tag = (int) view.getTag();
                switch (tag) {
                    case 0:
                        openActivity(Login_Activity.class);
                        break;
                    case 1:
                        openActivity(HousingAuthorityActivity.class);
                        break;
                    case 2:
                        openActivity(HousingList.class);
                        break;
                    case 3:
                        openActivity(HousingList.class);
                        break;
                }
                break;
            case R.id.ll_myinfo:
                checkLogin(MemberInfoActivity.class);
                break;
            case R.id.myorder:
                checkHousing(MyShopActivity.class);
                break;
            case R.id.address:
                checkHousing(AddressManageActivity1.class);
                break;
            case R.id.openrecord:
                checkHousing(RecordActivity.class);
                break;
            case R.id.rel_wallet:
                checkHousing(WalletActivity.class);
                break;
            case R.id.rel_layout2:
                checkLogin(MyShopActivity.class);
                break;
            case R.id.re_bjrecord:
                openActivity(SmartSetActivity.class);
                break;
            case R.id.re_service_center:
                openActivity(ServiceCenterActivity.class);
                break;
            case R.id.rel_set:
                // Pick one of the service numbers at random and save it to the contacts
                int i = randomInt();
                switch (i) {
                    case 0:
                        phone = "0000-0000001";
                        break;
                    case 1:
                        phone = "0000-0000002";
                        break;
                    case 2:
                        phone = "0000-0000003";
                        break;
                    default:
                        phone = "0000-0000001";
                        break;
                }
                Log.d("随机数", i + "号码=" + phone);
                // Below API 23 permissions are granted at install time, so the number is inserted
                // and SetActivity opened without asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermissions(NEEDED_PERMISSIONS)) {
                        // The insert and the SetActivity launch wait for
                        // onRequestPermissionsResult; this branch itself opens nothing.
                        this.requestPermissions(NEEDED_PERMISSIONS, REQUEST_CONTACTS);
                    } else {
                        Util.insertConstacts(getActivity(), phone);
                        openActivity(SetActivity.class);
                    }
                } else {
                    Util.insertConstacts(getActivity(), phone);
                    openActivity(SetActivity.class);
                }
                break;
            case R.id.ll_car:
                checkLogin(StallApplyActivity.class);
                break;

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean flag = true;
        for (int i = 0; i < grantResults.length; i++) {
            flag &= (grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        if (flag) {
            Util.insertConstacts(mContext, phone);
            openActivity(SetActivity.class);
        } else {
            Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true for a null or empty array. Otherwise it ANDs every check together, so one
     * missing permission makes the result false; for example, READ granted and WRITE denied gives
     * false.
     */
    private boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }
    /**
     * Creates a new Random on each call. nextInt(3) returns 0, 1 or 2, which the rel_set switch
     * maps to a number.
     */
    public int randomInt() {
        Random random = new Random();
        return random.nextInt(3);
    }

    /**
     * Only a stored state of "0" counts as logged out: it shows a log-in prompt and opens
     * Login_Activity instead of clz. Every other state opens clz.
     */
    private void checkLogin(Class<?> clz) {
        if (PrefrenceUtils.getStringUser("state", mContext).equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            openActivity(Login_Activity.class);
        } else {
            openActivity(clz);
        }
    }

    /**
     * Stricter than checkLogin. State "0" goes to Login_Activity, "1" and "2" show a housing
     * prompt and open HousingList, and any other value, such as "3", opens clz.
     */
    private void checkHousing(Class<?> clz) {
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            openActivity(Login_Activity.class);
        } else if (state.equals("1")) {
            ToastUtil.showMessage(mContext, "请先认证房屋");
            openActivity(HousingList.class);
        } else if (state.equals("2")) {
            ToastUtil.showMessage(mContext, "请先审核房屋");
            openActivity(HousingList.class);

        }else {
            openActivity(clz);

        }
    }
    /**
     * Starts clz from the fragment with an explicit intent built on mContext, so it must only run
     * after onCreateView has set mContext.
     */
    public void openActivity(Class<?> clz) {
        Intent intent = new Intent(mContext, clz);
        startActivity(intent);
    }


}
