/*
 * Runs the WeChat payment page for three kinds of payment, chosen by the "index" intent extra: 0
 * is a property fee bill, 3 is a shop order and 4 is a balance top-up. initData reads the intent
 * extras and registers a receiver for the PAYWINXIN broadcast. initView then fills the layout for
 * that kind of payment and starts a 15-minute countdown. The pay button builds a parameter map for
 * the chosen kind and hands it to WxPay. The payment result comes back as a broadcast: a
 * successful top-up is reported to the server, and a successful order clears its cart items and
 * closes the confirm-order page.
 */
package com.mitenix.xiaoliankaimen;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.ImageLoadUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.base.MyActivityManager;
import com.mitenix.xiaoliankaimen.base.db.dao.ShopsCartDao;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.pay.weixin.WxPay;
import com.mitenix.xiaoliankaimen.view.CircleImageView;
import com.mitenix.xiaoliankaimen.view.downview.CountdownView;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.Detail;
import com.mitenix.xiaoliankaimen.vo.OrderRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述：  微信支付页面
 *
 */

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class PayActivity extends BaseActivity implements  View.OnClickListener,HttpListener{

    public static final String WINXINLOGIN = "BROADCASTVAR_WINXINLGGIN";
    /**
     * Broadcast action this page listens for; the receiver reads the payment result code from its
     * "errCode" extra.
     */
    public static final String PAYWINXIN = "BROADCASTVAR_PAYWINXIN";

    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private ShopsCartDao shopsCartDao;
    /**
     * Filled from intent extras in initData; NAME, IMG, SHOPID, STATE and ORDERNO are read only
     * when index is 3.
     */
    private String orderPrice,NAME,IMG,SHOPID,STATE,ORDERNO;
    private CircleImageView me_image;

    private RelativeLayout bill_layout,rel_wx_pay;
    private LinearLayout o2o_layout;
    private CountdownView mVCountDownTime;
    private ImageView cb_setdefault;
    private TextView bill_price,title,tvBill,tv_total_price,tv_shangjia;
    /**
     * Order JSON passed in for index 3; it is parsed into an OrderRequest only when the pay button
     * is tapped.
     */
    private String data;
    /**
     * Order number for property fee payments; it is read from the intent only when index is 0.
     */
    private String uuid;

    /** 判读哪个支付页面过来的 **/
    private int index;
    /**
     * Request parameters for WxPay, rebuilt from scratch on every tap of the pay button.
     */
    private Map<String, String> stringMap;
    private Object[] imageLoadObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_layout);
        // initData must run before initView, because initView reads index, orderPrice and the
        // index-3 extras that initData sets.
        initData();
        initView();

    }

    protected void initView() {
        bill_layout = (RelativeLayout) findViewById(R.id.bill_layout);
        o2o_layout = (LinearLayout) findViewById(R.id.o2o_layout);
        title = (TextView) findViewById(R.id.title);
        tvBill = (TextView) findViewById(R.id.bill);
        me_image = (CircleImageView) findViewById(R.id.me_image);
        bill_price = 	(TextView) this.findViewById(R.id.bill_price);
        cb_setdefault = (ImageView) this.findViewById(R.id.cb_setdefault);
        tv_total_price = (TextView) this.findViewById(R.id.tv_total_price);
        tv_shangjia = (TextView) this.findViewById(R.id.tv_shangjia);
        rel_wx_pay =(RelativeLayout) this.findViewById(R.id.rel_wx_pay);
        this.findViewById(R.id.regis_back).setOnClickListener(this);
        login_textView04 = (TextView) this.findViewById(R.id.login_textView04);
        login_textView04.setText("确认支付￥"+orderPrice);
        login_textView04.setOnClickListener(this);
        cb_setdefault.setOnClickListener(this);
        rel_wx_pay.setOnClickListener(this);

        String head = PrefrenceUtils.getStringUser("photo", PayActivity.this);
        // The avatar is loaded only when the stored photo value is not "0"; otherwise the view
        // keeps its layout default.
        if(!head.equals("0")){

            ImageLoadUtils.loadImage(imageLoadObj,"http://203.0.113.1:8080/images/"+head,me_image);
        }
        title.setText(PrefrenceUtils.getStringUser("HOUSING", PayActivity.this));
        mVCountDownTime = (CountdownView) findViewById(R.id.id_cv_home_count_down);
        // Index 0 and 4 show the single-bill layout and hide the shop layout; index 3 fills the
        // shop layout and leaves the visibility set in the XML.
        if(index==0){
            uuid =  getIntent().getStringExtra("uuid");
            bill_layout.setVisibility(View.VISIBLE);
            o2o_layout.setVisibility(View.GONE);

            bill_price.setText("￥"+orderPrice);
            tvBill.setText("物业缴费");
        }else if(index==3){
            ImageLoadUtils.loadImage(imageLoadObj,"http://203.0.113.1:8080/images/"+IMG,(ImageView)findViewById(R.id.head));
            tv_total_price.setText("￥"+orderPrice);
            tv_shangjia.setText(NAME);
        }else if(index==4){
            tvBill.setText("充值余额");
            bill_layout.setVisibility(View.VISIBLE);
            o2o_layout.setVisibility(View.GONE);
            bill_price.setText("￥"+orderPrice);

        }


        mVCountDownTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mVCountDownTime.stop();
            }
        });
        // 900000 ms is 15 minutes; when it runs out, the end listener only stops the countdown,
        // and the page stays open and payable.
        mVCountDownTime.start(900000);
    }

    protected void initData() {
        imageLoadObj = ImageLoadUtils.initImageLoad(this);
        // Defaults to -1 when the extra is absent; no branch in initView or onClick matches, so
        // only USERID would be sent.
        index = getIntent().getIntExtra("index", -1);
        orderPrice = getIntent().getStringExtra("price");

        if(index==3){
            NAME = getIntent().getStringExtra("NAME");
            IMG=getIntent().getStringExtra("IMG");
            data = getIntent().getStringExtra("data");
            SHOPID = getIntent().getStringExtra("SHOPID");
            STATE = getIntent().getStringExtra("STATE");
            ORDERNO = getIntent().getStringExtra("ORDERNO");
            // The shop id is also saved in user preferences, so other code can read it after this
            // page is gone.
            PrefrenceUtils.saveUser("SHOPID",SHOPID,PayActivity.this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(PAYWINXIN);
        // Registered here and unregistered in onDestroy, so the receiver lives only as long as
        // this page.
        registerReceiver(receiver, filter);



    }
    private  BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing extra gives 2, which matches neither the top-up check nor any switch case,
            // so nothing happens.
            int code = intent.getIntExtra("errCode",2);
            if (action.equals(PAYWINXIN)) {
                // A successful payment made while WxPay.isWallet is set counts as a wallet top-up
                // and is reported to the server before the page closes.
                if(WxPay.isWallet&&code==0) {
                    String userId = PrefrenceUtils.getStringUser_("userId", PayActivity.this);
                    String MOBILE = PrefrenceUtils.getStringUser_("MOBILE", PayActivity.this);
                    String USERNAME = PrefrenceUtils.getStringUser_("USERNAME", PayActivity.this);
                    try {
                        // Each value is URL-encoded into the query; the reply goes to OnResponse
                        // with flag 1, which shows the server message and closes the page.
                        okHttpUtil.getJson("https://203.0.113.1:8080/ylcloud/appcity/addWallet.do?USERID="+URLEncoder.encode(userId, "UTF-8")+"&MOBILE="+URLEncoder.encode(MOBILE, "UTF-8") +"&USERNAME="+URLEncoder.encode(USERNAME, "UTF-8")+ "&ADDBALANCE="+URLEncoder.encode(orderPrice, "UTF-8"),userId, new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String responseInfo) {
                                OnResponse(responseInfo, 1);
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("1234","URL=https://203.0.113.1:8080/ylcloud/appcity/addWallet.do?USERID="+userId+"&MOBILE="+MOBILE +"&USERNAME="+USERNAME+ "&ADDBALANCE="+orderPrice);
                }else{
                    // Only 0 (success) and -2 (cancelled) are handled; any other code leaves the
                    // page open with no message.
                    switch (code) {
                        case 0:
                            ToastUtil.showMessage(getApplicationContext(), "支付成功");
                            onFinish();
                            break;
                        case -2:
                            ToastUtil.showMessage(getApplicationContext(), "取消支付");
                            break;
                    }
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in initData.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /** 监听返回键,按下退出当前页面 **/
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press and asks for confirmation through onExit, instead of closing
        // the page at once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            onExit();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }



    @SuppressLint("NewApi")
    private void onExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
        builder.setTitle("支付：");
        builder.setMessage("确定退出支付吗");
        // Confirming closes the page; the receiver is then unregistered in onDestroy.
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                });
        // Cancelling only dismisses the dialog, and payment can continue.
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     *
     * 单击，选中/未选中  支付方式
     */
    private TextView login_textView04;
    /**
     * 1 means WeChat Pay is selected, which is the starting state; 0 means nothing is selected and
     * the pay button is blocked.
     */
    private int selectIndex = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cb_setdefault:
                // Each tap flips between 1 and 0 and swaps the checkbox image to match.
                if(selectIndex==1){
                    selectIndex = 0;
                    cb_setdefault.setBackground(getResources().getDrawable(R.drawable.checkbox_false));
                }else{
                    selectIndex = 1;
                    cb_setdefault.setBackground(getResources().getDrawable(R.drawable.checkbox_true));
                }

                break;
            case R.id.regis_back:
                onExit();
                break;

            case R.id.login_textView04://支付按钮
                stringMap = new HashMap<>();
                String userId = PrefrenceUtils.getStringUser_("userId",this);
                stringMap.put("USERID",userId);
                // USERID is already in the map, but the map is not used when no payment method is
                // selected.
                if(selectIndex==0){
                    ToastUtil.showMessage(getApplicationContext(),"请选择支付方式");
                    return;
                }
                String communityId = PrefrenceUtils.getStringUser("COMMUNITYID",this);
                if(index==0){
                    stringMap.put("OPERID",PrefrenceUtils.getStringUser("OPERID",this));
                    stringMap.put("COMMUNITYID",communityId);
                    stringMap.put("ORDERNUM",uuid);
                    stringMap.put("VAL",orderPrice);
                    stringMap.put("TYPE","WY");
                    stringMap.put("PAYTYPE","W");
                    stringMap.put("PLATFORM","1");
                }else if(index==3){
                    // Stored in a field so that onFinish can later remove the purchased items from
                    // the cart; if parsing yields null, only USERID is sent.
                    orderRequest = DataPaser.json2Bean(data, OrderRequest.class);
                    if(orderRequest!=null) {
                        orderRequest.getMaster().setPayType("W");
                        orderRequest.getMaster().setORDERNO(ORDERNO);
                        orderRequest.getMaster().setSTATE(STATE);
                        stringMap.put("DATA", DataPaser.bean2Json(orderRequest));
                        stringMap.put("SHOPID", SHOPID);
                        stringMap.put("PLATFORM", "1");
                    }
                }else if(index==4){
                    stringMap.put("VAL",orderPrice);
                    stringMap.put("PLATFORM","1");
                    stringMap.put("TYPE","CZ");
                }
                // WxPay receives the parameters and the index; its outcome comes back to this page
                // through the PAYWINXIN broadcast.
                new WxPay(this,stringMap,index);
                break;

            default:
                break;
        }
    }

    OrderRequest orderRequest;
    /**
     * Public way for other code to close this page.
     */
    public void destroy() {
        finish();
    }

    @Override
    public void OnResponse(String json, int flag) {
        // A null response is ignored and the page stays open.
        if(json!=null){
            Log.e("1234",json);
            BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
            // Shows the server's message from the parsed BaseModel, then closes the page whatever
            // the result was.
            Toast.makeText(PayActivity.this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
            Toast.makeText(PayActivity.this,baseModel.getMsg(),Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void onFinish() {

        // Deletes each ordered product from the local cart by product id; for property fees and
        // top-ups orderRequest is null, so the cart is left as is.
        shopsCartDao =new ShopsCartDao(PayActivity.this);
        if(orderRequest!=null){
            for (Detail detail :orderRequest.getDetail()) {
                shopsCartDao.deleteGood(detail.getProdId());

            }
        }

        // Also closes the order confirmation page, so the user does not return to an order that is
        // already paid.
        MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
        finish();
    }

}
