/*
 * Home screen fragment that shows the user's status line, an ad banner, a notice ticker and a
 * fixed 12-item function grid. Network work runs as a chain through OnResponse: initData fetches
 * ads (code 3), the ad handler fetches notices (code 1), and the notice handler fetches the user's
 * housing (code 2) while isgetHous is set. The housing handler writes its result to PrefrenceUtils
 * and calls inResume, which redraws the status line and starts the ad fetch again. The stored
 * "state" value, 0 to 3, decides where every grid item, the "more" link and the status line lead.
 * Views are bound with ButterKnife, and the inflated root view is kept for reuse.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.mitenix.face.FaceListActivity;
import com.mitenix.util.DataPaser;
import com.mitenix.util.GlideBannerLoader;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.Msg;
import com.mitenix.xiaoliankaimen.vo.ReAdVO;
import com.mitenix.xiaoliankaimen.vo.RsHousing;
import com.mitenix.xiaoliankaimen.vo.RsMsg;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends Fragment implements HttpListener, OnBannerListener {
    Unbinder unbinder;

    @BindView(R.id.main_textView01)
    TextView mainTextView01;
    @BindView(R.id.scrollView_showMessages01)
    ScrollView scrollViewShowMessages01;
    @BindView(R.id.function_grid)
    GridView functionGrid;
    @BindView(R.id.main_banner1)
    Banner mainBanner1;
    @BindView(R.id.main_banner)
    Banner mainBanner;
    @BindView(R.id.tv_kuaibao)
    TextView tvKuaibao;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.main_srl_view)
    SwipeRefreshLayout mainSrlView;
    @BindView(R.id.main_RelativeLayout01)
    RelativeLayout mainRelativeLayout01;
    private Context mContext;

    /**
     * Holds the REMARK text of each notice from the last successful notice response; handler1
     * shows its first entry in tvKuaibao.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Full banner image URLs from the last "101" ad response; OnBannerClick passes this same list
     * to the image pager.
     */
    private List<String> images = new ArrayList<>();

    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private FunctionAdapter functionAdapter;
    /**
     * Both flags are public static, so every instance of this class shares them. isRefresh is
     * cleared by initData; isgetHous is cleared when a housing response arrives and set again by
     * pull-to-refresh.
     */
    public static boolean isRefresh = true, isgetHous = true;
    /**
     * Set from the hosting activity in newInstance and cleared to null in onDestroy.
     */
    static Start_Main startMain;
    private android.view.View mView;
    private ReAdVO adVO;

    /**
     * The activity must implement Start_Main, or the cast throws ClassCastException; it is stored
     * in a static field rather than in the fragment.
     */
    public static MainActivity newInstance(Activity ac) {
        MainActivity fragment = new MainActivity();
        startMain = (Start_Main) ac;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 已创建过的视图直接复用
        mContext = getActivity();
        // The root view outlives onDestroyView, so initView runs only on the first inflate and its
        // listeners stay attached on later reuse.
        if (mView == null) {
            mView = inflater.inflate(R.layout.main_activity, container, false);
            unbinder = ButterKnife.bind(this, mView);
            initView();
            return mView;
        } else {
            // onDestroyView unbinds, so a reused view must be bound again before the @BindView
            // fields are touched.
            unbinder = ButterKnife.bind(this, mView);
            return mView;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // inResume already calls initData when mContext is set, and initData clears isRefresh, so
        // the check below passes only when mContext is null.
        inResume();
        if (isRefresh) {
            initData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static activity reference so it is not kept after this fragment is destroyed.
        startMain = null;
    }  

    private void inResume() {
        if (mContext != null) {
            // The stored "state" must be a decimal integer, or parseInt throws
            // NumberFormatException. The tag set here is what onViewClicked later reads to pick
            // the screen to open.
            switch (Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext))) {
                case 0:// 1.没有登录
                    mainTextView01.setTag(0);
                    mainTextView01.setText("您尚未登录（点击登录）");
                    break;
                case 1:// 2.没有验证房屋
                    mainTextView01.setTag(1);
                    mainTextView01.setText("您尚未认证（点击认证房屋）");
                    break;
                case 2:// 3.房屋审核中
                    mainTextView01.setTag(2);
                    mainTextView01.setText("房屋尚未通过审核（审核中）");
                    break;
                case 3:// 正常情况
                    mainTextView01.setTag(3);
                    mainTextView01.setText(PrefrenceUtils.getStringUser("HOUSING",
                            mContext));
                    break;
                default:
                    break;
            }
            // Runs for every state, including values outside 0 to 3 that leave the text and tag
            // unchanged.
            initData();
        }
    }

    private void initData() {
        String operId = PrefrenceUtils.getStringUser("OPERID", mContext), callUrl = "";
        // An OPERID of "0" means there is nothing to fetch, so the ad request and the notice and
        // housing requests chained after it are all skipped.
        if (!operId.equals("0")) {
            String comId = PrefrenceUtils.getStringUser_("COMMUNITYID", mContext);
            // With no community stored, COMMUNITYID=0 is sent; for example OPERID "7" and an empty
            // community give ...OPERID=7&COMMUNITYID=0&COVERS=A.
            if (Util.isNotEmpty(comId)) {
                callUrl = "http://203.0.113.10:8080/ylcloud/appcity/getAdByPosition.do?OPERID="
                        + operId + "&COMMUNITYID=" + comId + "&COVERS=A";
            } else {
                callUrl = "http://203.0.113.10:8080/ylcloud/appcity/getAdByPosition.do?OPERID="
                        + operId + "&COMMUNITYID=0&COVERS=A";
            }
            // The reply goes to OnResponse with request code 3, which starts the notice request in
            // turn.
            okHttpUtil.getJson(callUrl, operId + "", new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSusscess(String json) {
                    OnResponse(json, 3);
                }
            });
        }
        // Cleared whether or not a request was sent.
        isRefresh = false;
    }

    @SuppressLint("NewApi")
    private void initView() {

        mainSrlView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner stays visible for 2000 ms before the reload starts.
                mainSrlView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The delayed task can fire after the fragment's activity is gone; without
                        // this check it would touch a destroyed screen.
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            mainSrlView.setRefreshing(false);
                            initData();

                            // Set after initData returns but before the notice reply arrives, so
                            // the notice handler makes one more housing lookup.
                            isgetHous = true;
                            new Start_Main();
                        }
                    }
                }, 2 * 1000);
            }
        });
        mainSrlView.setColorSchemeResources(R.color.black, R.color.black,
                R.color.black);

        mainSrlView.setProgressBackgroundColorSchemeResource(R.color.white);

        // Default text until inResume sets the text from the stored state.
        mainTextView01.setText("您尚未登录（点击登录）");


        // Grid positions 0 to 11 match the icon and name indexes in FunctionAdapter and the cases
        // in the click switch below.
        functionAdapter = new FunctionAdapter(mContext);
        functionGrid.setAdapter(functionAdapter);
        functionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // States "0", "1" and "2" send the user to log in or to the housing screens
                // whatever item was tapped; only other values reach the per-item switch.
                String state = PrefrenceUtils.getStringUser("state", mContext);
                if (state.equals("0")) {
                    // 没有登录
                    ToastUtil.showMessage(mContext, "请先登录");
                    openActivity(Login_Activity.class);
                } else if (state.equals("1")) {
                    // 没有认证
                    ToastUtil.showMessage(mContext, "请先验证房屋");
                    openActivity(HousingList.class);
                } else if (state.equals("2")) {
                    ToastUtil.showMessage(mContext, "请先审核房屋");
                    openActivity(HousingList.class);
                } else {
                    switch (position) {
                        case 0:// 笑脸开门
                            openActivity(FaceListActivity.class);
                            break;
                        case 1: // 蓝牙开门
                            // getDefaultAdapter returns null on devices without Bluetooth, so it
                            // is checked before isEnabled.
                            if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter()
                                    .isEnabled()) {
                                openActivity(BlueToothActivity.class);
                            } else {
                                Toast.makeText(mContext, "请打开蓝牙",
                                        Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 2: // 密码开门
                            openActivity(GuestPassActivity.class);
                            break;
                        case 3:// 智慧物业
                            openActivity(SmartCommunity.class);
                            break;
                        case 4:// 智能家居
                            openActivity(SmartJiaJuActivity.class);
                            break;
                        case 5: // 智能医疗
                            openActivity(SmartMedicalActivity.class);
                            break;
                        case 6: // 智慧校园
                            openActivity(SmartSchoolActivity.class);
                            break;
                        case 7: // 商城
                            openActivity(SaleActivity.class);
                            break;
                        case 8:// 智慧停车
                            openActivity(SmartParkingActivity.class);
                            break;
                        case 9:// 智能电梯
                            ToastUtil.showMessage(mContext, "此功能暂未开放");
                            break;
                        case 10: // 房产认证
                            openActivity(HousingAuthorityActivity.class);
                            break;
                        case 11:// 更多
                            openActivity(SortActivity.class);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings while mView is kept for the next onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.main_textView01, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_textView01:
                // The tag holds the state (0 to 3) last shown by inResume. States 2 and 3 both
                // open the housing list, while state 1 opens housing authentication.
                int stateTage = (int) view.getTag();
                switch (stateTage) {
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
                    default:
                        break;
                }
                break;
            case R.id.tv_more:
                // Same state gate as the grid; only a state other than "0", "1" and "2" opens the
                // notice list.
                String state = PrefrenceUtils.getStringUser("state", mContext);
                if (state.equals("0")) {
                    // 没有登录
                    ToastUtil.showMessage(mContext, "请先登录");
                    openActivity(Login_Activity.class);
                } else if (state.equals("1")) {
                    // 没有认证
                    ToastUtil.showMessage(mContext, "请先验证房屋");
                    openActivity(HousingList.class);
                } else if (state.equals("2")) {
                    ToastUtil.showMessage(mContext, "请先审核房屋");
                    openActivity(HousingList.class);
                } else {
                    openActivity(NoticeList.class);
                }
                break;
        }

    }

    @Override
    public void OnBannerClick(int position) {
        // position is the index of the tapped banner slide and matches its index in images.
        ImagePagerActivity.startImagePagerActivity(mContext, images, position,
                new ImagePagerActivity.ImageSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Builds the notice URL from stored IDs and sends 0 for missing levels: no BLOCKID gives
     * BLOCKID=0&CELLID=0 even if a cell is stored, and BLOCKID "5" with no CELLID gives
     * BLOCKID=5&CELLID=0. COMMUNITYID is inserted as stored.
     */
    private String getRsMsg() {
        String comId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext), cellId = PrefrenceUtils.getStringUser("CELLID", mContext),
               unit = PrefrenceUtils.getStringUser("BLOCKID", mContext), callUrl = "";
        if (Util.isNotEmpty(unit)) {
            if (Util.isNotEmpty(cellId)) {
                callUrl = "http://203.0.113.10:8080/ylcloud/appcity/getNotice.do?COMMUNITYID=" + comId
                        + "&BLOCKID=" + unit + "&CELLID=" + cellId;
            } else {
                callUrl = "http://203.0.113.10:8080/ylcloud/appcity/getNotice.do?COMMUNITYID=" + comId
                        + "&BLOCKID=" + unit + "&CELLID=0";
            }
        } else {
            callUrl = "http://203.0.113.10:8080/ylcloud/appcity/getNotice.do?COMMUNITYID=" + comId
                    + "&BLOCKID=0&CELLID=0";
        }
        return callUrl;
    }


    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * The bundle is optional; when it is null the activity starts with no extras.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Fixed 12-item grid whose position numbers must stay in line with the click switch in
     * initView.
     */
    class FunctionAdapter extends BaseAdapter {
        // item 的内容、
        int[] icons;
        String[] names;
        // LayoutInflater的作用：
        // 对于一个没有被载入或者想要动态载入的界面，都需要使用LayoutInflater.inflate()来载入
        private LayoutInflater inflater;

        // 是否显示圆点
        private boolean supersript;

        public FunctionAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // icons and names share indexes, and both arrays must keep the length returned by
            // getCount.
            names = new String[12];
            icons = new int[12];
            icons[0] = R.drawable.smile_opendoor;
            icons[1] = R.drawable.buletooth_opendoor;
            icons[2] = R.drawable.pwd_opendoor;
            icons[3] = R.drawable.zhihui_community;
            icons[4] = R.drawable.house_safe;
            icons[5] = R.drawable.medical;
            icons[6] = R.drawable.school;
            icons[7] = R.drawable.shopping;
            icons[8] = R.drawable.car;
            icons[9] = R.drawable.elevator;
            icons[10] = R.drawable.house_renzheng;
            icons[11] = R.drawable.all;

            names[0] = "笑脸开门";
            names[1] = "蓝牙开门";
            names[2] = "密码开门";
            names[3] = "智慧物业";
            names[4] = "智能家居";
            names[5] = "智慧医疗";
            names[6] = "智慧校园";
            names[7] = "优品商城";
            names[8] = "智慧停车";
            names[9] = "智慧电梯";
            names[10] = "房屋认证";
            names[11] = "更多";

        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView;

            // A new item view is inflated on every call and convertView is not reused.
            mView = inflater.inflate(R.layout.main_grid_item, null);
            ImageView icon = (ImageView) mView.findViewById(R.id.iv_icon);
            TextView name = (TextView) mView
                    .findViewById(R.id.tv_name);
            // Only position 3 has an alternate icon; every other position takes its icon from
            // icons.
            if (position == 3 && supersript) {
                icon.setBackgroundResource(R.drawable.zhihui_community_num);
            } else {
                icon.setBackgroundResource(icons[position]);
            }

            name.setText(names[position]);

            return mView;
        }

        /**
         * Only changes the flag; the icon changes the next time getView runs.
         */
        public void setselect(boolean isScript) {
            this.supersript = isScript;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Fixed at 12, the length of icons and names; a larger value would index past both
            // arrays.
            return 12;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * what == 1 is sent only after list has been refilled with at least one notice, so list.get(0)
     * has an entry.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvKuaibao.setText(list.get(0));
            }
        }
    };


    @Override
    public void OnResponse(String json, int requstCode) {
        // Replies that arrive with null json or after the fragment has left its activity are
        // dropped.
        if (json != null && getActivity() != null) {
            switch (requstCode) {
                case 1:
                    RsMsg rsMsg = DataPaser.json2Bean(json, RsMsg.class);
                    if (rsMsg != null) {
                        // "101" marks success; an empty result is only logged, and the ticker
                        // keeps its previous text.
                        if ("101".equals(rsMsg.getCode())) {
                            if (rsMsg.getData().size() == 0) {
                                Log.i("123", rsMsg.getData().toString());
                            } else {
                                list.clear();
                                if (rsMsg.getData().size() > 0) {
                                    for (Msg msg : rsMsg.getData()) {
                                        list.add(msg.getREMARK());
                                    }
                                }
                                handler1.sendEmptyMessage(1);
                            }

                        }
                        // The housing lookup runs whenever the reply parses, whatever its code, as
                        // long as isgetHous is still set.
                        if (isgetHous) {
                            String MOBILE = PrefrenceUtils.getStringUser("MOBILE", mContext);
                            String callUrl = "http://203.0.113.10:8080/ylcloud/appcity/getMyUnit.do?MOBILE=" + MOBILE;
                            okHttpUtil.getJson(callUrl, MOBILE, new OkHttpUtil.HttpCallBack() {
                                @Override
                                public void onSusscess(String json) {
                                    OnResponse(json, 2);
                                }
                            });
                        }
                    }

                    break;
                case 2:
                    // Cleared first, so the inResume call at the end, which fetches ads and
                    // notices again, does not request housing a second time.
                    isgetHous = false;
                    RsHousing rsHousing = DataPaser.json2Bean(json, RsHousing.class);
                    if (rsHousing != null) {
                        if ("101".equals(rsHousing.getCode())) {
                            // Empty housing data means nothing is registered, state 1. A first
                            // record with STATE "P" means pending review, state 2, and also clears
                            // COMMUNITYID. Any other first record is taken as approved, state 3.
                            // Only the first record is read.
                            if (rsHousing.getData().size() == 0) {
                                PrefrenceUtils.saveUser("state", "1", mContext);
                            } else {
                                if (rsHousing.getData().get(0).getSTATE().equals("P")) {
                                    PrefrenceUtils.saveUser("state", "2", mContext);
                                    PrefrenceUtils.saveUser("COMMUNITYID", "", mContext);
                                } else {
                                    RsHousing.Housing housing = rsHousing.getData().get(0);
                                    PrefrenceUtils.saveUser("USERTYPE", housing.getUSERTYPE(), mContext);
                                    // For example community "A", block "B", null cell name and
                                    // unit "101" give "AB101室"; a null cell name adds nothing.
                                    PrefrenceUtils.saveUser("HOUSING", housing.getCOMMUNITYNAME()
                                            + housing.getBLOCKNAME() + (housing.getCEllNAME() == null ? "" : housing.getCEllNAME()) + housing.getUNITNO() + "室", mContext);
                                    PrefrenceUtils.saveUser("HOUSE", housing.getCOMMUNITYNAME()
                                            + housing.getBLOCKNAME() + (housing.getCEllNAME() == null ? "" : housing.getCEllNAME()), mContext);
                                    PrefrenceUtils.saveUser("HOUSINGINFO", housing.getBLOCKNAME()
                                            + (housing.getCEllNAME() == null ? "" : housing.getCEllNAME()) + housing.getUNITNO() + "室", mContext);
                                    PrefrenceUtils.saveUser("UNITID", housing.getUNITID() + "", mContext);
                                    PrefrenceUtils.saveUser("BLOCKID", housing.getBLOCKID() + "", mContext);
                                    PrefrenceUtils.saveUser("BLOCKNO", housing.getBLOCKNO() + "", mContext);
                                    PrefrenceUtils.saveUser("UNITAREA", housing.getUNITAREA() + "", mContext);
                                    PrefrenceUtils.saveUser("COMMUNITYID", housing.getCOMMUNITYID() + "", mContext);
                                    PrefrenceUtils.saveUser("state", "3", mContext);
                                    PrefrenceUtils.saveUser("CELLID", housing.getCELLID() + "", mContext);
                                    PrefrenceUtils.saveUser("CELLNO", housing.getCELLNO() + "", mContext);
                                    PrefrenceUtils.saveUser("CELLNAME", housing.getCEllNAME() + "", mContext);
                                    // The IDs are joined with no separator between them.
                                    PrefrenceUtils.saveUser("CALLINFO", housing.getCOMMUNITYID() + ""
                                            + housing.getBLOCKNO() + housing.getCELLNO() + housing.getUNITNO(), mContext);
                                    PrefrenceUtils.saveUser("FORBIDFACEFLAG", housing.getFORBIDFACEFLAG() + "", mContext);
                                    // Announces the approved housing through a broadcast with this
                                    // action string, for any receiver registered for it.
                                    mContext.sendBroadcast(new Intent("YZXLOGIIN"));
                                    PrefrenceUtils.saveUser("state", "3", mContext);
                                }
                            }
                        } else {
                            // A code other than "101" also resets the state to 1.
                            PrefrenceUtils.saveUser("state", "1", mContext);
                        }
                    }
                    // Runs even when the housing reply fails to parse, so the status line is
                    // redrawn from whatever state is stored.
                    inResume();
                    break;
                case 3:
                    // Stored in the field; inside the loop below, adVO names each ad item, which
                    // shadows this field.
                    adVO = DataPaser.json2Bean(json, ReAdVO.class);
                    if (adVO != null) {
                        if (adVO.getCode().equals("101")) {
                            images.clear();
                            // Each PICURL is appended to the server's image path to make a full
                            // URL.
                            for (ReAdVO.AdVO adVO : adVO.getData()) {
                                images.add("http://203.0.113.10:8080/images/" + adVO.getPICURL());
                            }
                            // The main banner takes over only when at least one image came back;
                            // with "101" and no data, both banners keep their visibility.
                            if (images.size() > 0) {
                                mainBanner.setBackground(null);
                                mainBanner.setVisibility(View.VISIBLE);
                                mainBanner1.setVisibility(View.GONE);
                                mainBanner.setImageLoader(new GlideBannerLoader()).setDelayTime(3000)
                                        .setOnBannerListener(this)
                                        .setImages(images)
                                        .setBannerStyle(1)
                                        .setBannerAnimation(Transformer.Default)
                                        .start();
                            }
                        } else if (adVO.getCode().equals("204")) {
                            // Code "204" shows the second banner instead of the main one; other
                            // codes change neither banner.
                            mainBanner1.setVisibility(View.VISIBLE);
                            mainBanner.setVisibility(View.GONE);
                        }

                        // The notice request follows every ad reply that parses, whatever its
                        // code, and its reply comes back as request code 1.
                        String comId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
                        okHttpUtil.getJson(getRsMsg(), comId, new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String json) {
                                OnResponse(json, 1);
                            }
                        });
                    }
                    break;
            }
        }
    }

}
