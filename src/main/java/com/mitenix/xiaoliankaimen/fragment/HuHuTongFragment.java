/*
 * Provides an on-screen keypad for entering an eight-digit number, then starts a voice or video
 * call to the unit that number identifies. Key taps append each button's tag text to edtNumber.
 * The two call buttons check runtime permissions, then call checkUser with request id 1 for voice
 * or 2 for video, either directly or from onRequestPermissionsResult. checkUser validates the
 * number, splits it into BLOCKNO, CELLNO and UNITNO, rejects the user's own number and sends a
 * lookup request. Its callback passes the reply to OnResponse, which builds a display name, stores
 * the returned phone list in preferences and opens AudioConverseActivity or VideoConverseActivity.
 */
package com.mitenix.xiaoliankaimen.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitenix.chad4.AudioConverseActivity;
import com.mitenix.chad4.VideoConverseActivity;
import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.FindUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements HttpListener so that OnResponse receives each lookup reply together with the request
 * id that started it.
 */
public class HuHuTongFragment extends Fragment implements HttpListener {

    /**
     * Holds the 2-, 2- and 4-character slices of the dialed number, set by checkUser. OnResponse
     * strips a leading zero from BLOCKNO and CELLNO in place, and checkUser blanks CELLNO when it
     * is "00".
     */
    private String BLOCKNO;
    private String CELLNO;
    private String UNITNO;
    /**
     * Holds the community id, BLOCKNO, CELLNO (left out when "00") and UNITNO joined together;
     * checkUser compares it with the stored CALLINFO.
     */
    private String callInfo = "";
    private View mView;
    /**
     * Set from getActivity() in onCreateView, and used by every toast and preference access, so it
     * is null until the view has been created.
     */
    Context mContext;
    /**
     * These request codes are passed to requestPermissions and matched again in
     * onRequestPermissionsResult to resume the matching call.
     */
    private final int REQUEST_VOICE_CALL_PERMISSIONS = 1005;
    private final int REQUEST_VIDEO_CALL_PERMISSIONS = 1006;
    /**
     * A voice call needs both phone-call and audio-recording permission.
     */
    private static final String[] NEEDED_PERMISSIONS1 = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * A video call needs both camera and audio-recording permission.
     */
    private static final String[] NEEDED_PERMISSIONS2  ={
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO

    };
    /**
     * Holds the most recent lookup reply parsed by OnResponse.
     */
    FindUtil findUtil;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    @BindView(R.id.login_textView1)
    TextView loginTextView1;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.edtNumber)
    EditText edtNumber;
    @BindView(R.id.btnCancel)
    ImageView btnCancel;
    @BindView(R.id.btn_1)
    ImageView btn1;
    @BindView(R.id.btn_2)
    ImageView btn2;
    @BindView(R.id.btn_3)
    ImageView btn3;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.btn_4)
    ImageView btn4;
    @BindView(R.id.btn_5)
    ImageView btn5;
    @BindView(R.id.btn_6)
    ImageView btn6;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.btn_7)
    ImageView btn7;
    @BindView(R.id.btn_8)
    ImageView btn8;
    @BindView(R.id.btn_9)
    ImageView btn9;
    @BindView(R.id.btn_xin)
    ImageView btnXin;
    @BindView(R.id.btn_0)
    ImageView btn0;
    @BindView(R.id.btn_jin)
    ImageView btnJin;
    @BindView(R.id.huhubohao)
    RelativeLayout huhubohao;
    @BindView(R.id.huhuvideo)
    RelativeLayout huhuvideo;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.shiyongzhinan)
    TextView shiyongzhinan;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; unbinding a second time throws.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container, because the framework adds the returned view
        // itself.
        mView =inflater.inflate(R.layout.fragment_huhutong, container, false);
        // Fills the @BindView fields and routes the @OnClick views to onClick; no bound field is
        // usable before this line.
        unbinder = ButterKnife.bind(this, mView);
        mContext =getActivity();
        //禁用系统输入法
        edtNumber.setInputType(InputType.TYPE_NULL);


        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null.
        unbinder.unbind();

    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_0, R.id.btn_xin, R.id.btn_jin, R.id.btnCancel, R.id.huhubohao, R.id.huhuvideo,R.id.shiyongzhinan})
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.btn_1:
           case R.id.btn_2:
           case R.id.btn_3:
           case R.id.btn_4:
           case R.id.btn_5:
           case R.id.btn_6:
           case R.id.btn_7:
           case R.id.btn_8:
           case R.id.btn_9:
           case R.id.btn_xin:
           case R.id.btn_0:
           case R.id.btn_jin:
            //小键盘输入
               {
                   // Each keypad ImageView carries the text it types as its tag, so this one
                   // branch serves all twelve keys.
                   String keyNum = view.getTag().toString();
                   if (keyNum == null || keyNum.equals("")) return;
                   Editable edittable = edtNumber.getText();
                   // Both branches append at the end, because on an empty field position 0 is also
                   // the end. For example, "12" plus tag "3" gives "123".
                   int len = edittable.length();
                   if (len > 0) {
                       edittable.insert(len, keyNum);
                   } else {
                       edittable.insert(0, keyNum);
                   }

                   break;
               }
           case R.id.btnCancel://删除
               this.setEditValue(); break;
           case R.id.huhubohao: //语音呼叫
           {
              // Runtime permissions apply only above LOLLIPOP_MR1. On older releases they are
              // granted at install, so the call goes ahead directly.
              if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
                  boolean granted = checkPermissions(NEEDED_PERMISSIONS1);
                  if (!granted) {
                      // The result arrives in this fragment's onRequestPermissionsResult, which
                      // calls checkUser(1) only if every permission was granted.
                      requestPermissions(NEEDED_PERMISSIONS1, REQUEST_VOICE_CALL_PERMISSIONS);
                  } else {
                      this.checkUser(1);
                  }
              }else{
                  this.checkUser(1);
              }
              break;
           }
           case R.id.huhuvideo: {
               if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
                   boolean granted = checkPermissions(NEEDED_PERMISSIONS2);
                   if (!granted) {
                       // Follows the same flow as the voice case, but uses the video request code
                       // and ends in checkUser(2).
                       requestPermissions(NEEDED_PERMISSIONS2, REQUEST_VIDEO_CALL_PERMISSIONS);
                   } else {
                       this.checkUser(2);
                   }
               }else{
                   this.checkUser(2);
               }

               break;
           }
           case R.id.shiyongzhinan://使用指南
           {
               // Toggles the help text. INVISIBLE keeps its layout space, so the surrounding views
               // do not shift.
               if(tvHelp.getVisibility()==View.VISIBLE){
                   tvHelp.setVisibility(View.INVISIBLE);
               }else{
                   tvHelp.setVisibility(View.VISIBLE);
               }

               break;
           }
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case resumes the call the user started, and does so only once every requested
        // permission has been granted.
        switch (requestCode) {
            case REQUEST_VOICE_CALL_PERMISSIONS:
                boolean permit=true;

                // AND-ing every result means a single denial blocks the call. If grantResults is
                // empty, the loop never runs and permit stays true.
                for (int i : grantResults) {
                    permit &= (i == PackageManager.PERMISSION_GRANTED);
                }

                if (!permit) {
                    Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                } else {
                    this.checkUser(1);
                }
                break;
            case REQUEST_VIDEO_CALL_PERMISSIONS:
                boolean permit2=true;

                for (int i : grantResults) {
                    permit2 &= (i == PackageManager.PERMISSION_GRANTED);
                }

                if (!permit2) {
                    Toast.makeText(getActivity(), getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                } else {
                    this.checkUser(2);
                }
                break;

            default:
                break;
        }

    }
    /**
     * Returns true only if every listed permission is already granted; a null or empty array
     * counts as granted.
     */
    private boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(getActivity(),permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }
    /**
     * 功能说明：获取用户信息
     */
    private void checkUser( final   int requestId)
    {
        // Checks the keypad text before any request is sent: it must be non-empty, digits only and
        // exactly eight characters long. If any check fails, a toast is shown and nothing is sent.
        String phone = edtNumber.getText().toString();
        if (phone.equals(""))
        {
            ToastUtil.showMessage1(mContext, "呼叫号码不能为空", Toast.LENGTH_LONG);
            return;
        }
        // The pattern "[0-9]*" also matches an empty string, but the check above has already
        // excluded that case.
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(phone);

        if (!isNum.matches())

        {

            ToastUtil.showMessage1(mContext, "呼叫格式有误", Toast.LENGTH_LONG);

            return;

        }
        if(phone.length() != 8)
        {

            ToastUtil.showMessage1(mContext, "呼叫格式有误", Toast.LENGTH_LONG);

            return;

        }
        // Splits the number 2/2/4. For example, "01020304" gives BLOCKNO "01", CELLNO "02" and
        // UNITNO "0304".
        this.BLOCKNO = phone.substring(0, 2);
        this.CELLNO = phone.substring(2, 4);
        this.UNITNO = phone.substring(4, 8);
        // 不能呼叫自己
        callInfo = PrefrenceUtils.getStringUser("COMMUNITYID", mContext) + BLOCKNO + (CELLNO.equals("00") ? "" : CELLNO) + UNITNO;
        // With community id C, dialing "01000304" gives callInfo C+"01"+"0304". If that equals the
        // stored CALLINFO, the call is stopped.
        String phoneinfo = PrefrenceUtils.getStringUser("CALLINFO", mContext);
        if (callInfo.equals(phoneinfo))
        {
            ToastUtil.showMessage1(mContext, "不能呼叫自己", Toast.LENGTH_LONG);
            return;
        }
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        // A CELLNO of "00" is sent as an empty query value.
        if (CELLNO.equals("00"))
        {
            CELLNO = "";
        }
        // The community id is placed in the query and is also passed separately to getJson.
        String strUrl = "http://203.0.113.10:8080/ylcloud/appcity/findUnit.do?COMMUNITYID="+COMMUNITYID+"&BLOCKNO="+BLOCKNO+"&CELLNO="+CELLNO+"&UNITNO="+UNITNO;
        // requestId travels through the callback so the response opens the matching call screen.
        // OnResponse reads BLOCKNO, CELLNO and UNITNO from fields, so each reply first puts back
        // the ones it was dialed with (a second dial before the reply overwrites them).
        final String blockNo = BLOCKNO, cellNo = CELLNO, unitNo = UNITNO;
        okHttpUtil.getJson(strUrl, COMMUNITYID, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String jsonStr) {
                BLOCKNO = blockNo;
                CELLNO = cellNo;
                UNITNO = unitNo;
                OnResponse(jsonStr,requestId);
            }
        });
    }

    /**
     * Deletes the character just before the cursor. If the cursor is at 0, or at -1 when there is
     * no selection, nothing changes. For example, "1234" with the cursor at 2 becomes "134".
     */
    private void setEditValue()
    {
        int selectStart = edtNumber.getSelectionStart();

        if (selectStart > 0)
        {
            Editable text = edtNumber.getText();

            text.delete(selectStart - 1, selectStart);
        }
    }

    @Override
    public void OnResponse(String jsonStr, int requestId) {
        // This value is only read here and then passed along as an extra on the call intent.
        String housingInfo = PrefrenceUtils.getStringUser_("HOUSINGINFO", mContext);
        // Drops exactly one leading zero, so "01" becomes "1" and "00" becomes "0". checkUser's
        // callback has just reset BLOCKNO to two characters.
        if(BLOCKNO.subSequence(0,1).equals("0"))
        {
            BLOCKNO = BLOCKNO.substring(1, BLOCKNO.length());
        }
        String strUserName ="";
        // CELLNO is empty here when the dialed digits were "00". In that case the name has no
        // CELLNO part: for "01000304" it is "1" and "0304", each with its literal suffix.
        if (CELLNO.equals("") || CELLNO.length() < 2)
        {
             strUserName = BLOCKNO + "栋" + UNITNO + "室";
        }
        else
        {
            // A two-digit CELLNO also loses one leading zero, so "02" is shown as "2".
            if(CELLNO.subSequence(0,1).equals("0"))
            {
                CELLNO = CELLNO.substring(1, CELLNO.length());
            }
              strUserName = BLOCKNO + "栋" + CELLNO + "单元" + UNITNO + "室";
        }

        // The name is built before this check, so the field rewrites above take effect even when
        // the reply is null.
        if (jsonStr == null)
        {
            return;
        }
        // requestId 1 opens the audio screen and 2 opens the video screen; any other value does
        // nothing.
        switch (requestId)
        {
            case 1: {
                findUtil = DataPaser.json2Bean(jsonStr, FindUtil.class);
                if (findUtil != null) {
                    // Only code "101" starts a call; any other code shows the server's message
                    // instead.
                    if (!findUtil.getCode().equals("101")) {
                        ToastUtil.showMessage1(mContext, findUtil.getMsg(), Toast.LENGTH_LONG);
                    } else {
                        // Resets the counter, then stores the returned pipe-separated mobile list
                        // and reads it back. The first entry becomes userId, so "a|b|c" gives "a".
                        PrefrenceUtils.saveUser("CALL_HUHU_COUNT", "0", mContext);
                        PrefrenceUtils.saveUser("PHONE_ARRAY", findUtil.getUnit().getCallOrderMobile(), mContext);
                        String phoneArray = PrefrenceUtils.getStringUser("PHONE_ARRAY", mContext);
                        String[] arr = phoneArray.split("\\|");
                        String userId = arr[0];
                        String userMoblie = PrefrenceUtils.getStringUser("MOBILE", mContext);
                        Intent intent = new Intent(mContext, AudioConverseActivity.class);
                        // REORDER_TO_FRONT brings an existing AudioConverseActivity instance
                        // forward instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("userName", strUserName);
                        intent.putExtra("userId",userId);
                        intent.putExtra("call_phone", userMoblie);
                        intent.putExtra("call_type", 1);
                        intent.putExtra("HOUSINGINFO", housingInfo);
                        // Stores "1" under CALL_TYPE_HUHU before the audio screen opens.
                        PrefrenceUtils.saveUser("CALL_TYPE_HUHU","1",mContext);
                        startActivity(intent);
                    }
                }
                break;
            }
             case 2:{
                 findUtil = DataPaser.json2Bean(jsonStr, FindUtil.class);
                 if (findUtil != null) {
                     if (!findUtil.getCode().equals("101")) {
                         ToastUtil.showMessage1(mContext, findUtil.getMsg(), Toast.LENGTH_LONG);
                     } else {
                         // Follows the same steps as the voice case, with three differences: the
                         // intent targets VideoConverseActivity, it carries no call_type extra,
                         // and CALL_TYPE_HUHU is set to "2".
                         PrefrenceUtils.saveUser("CALL_HUHU_COUNT", "0", mContext);
                         PrefrenceUtils.saveUser("PHONE_ARRAY", findUtil.getUnit().getCallOrderMobile(), mContext);
                         String phoneArray = PrefrenceUtils.getStringUser("PHONE_ARRAY", mContext);
                         String[] arr = phoneArray.split("\\|");
                         String userId = arr[0];
                         String userMoblie = PrefrenceUtils.getStringUser("MOBILE", mContext);

                         Intent intent = new Intent(mContext, VideoConverseActivity.class);
                         intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                         intent.putExtra("userName", strUserName);
                         intent.putExtra("userId",userId);
                         intent.putExtra("call_phone", userMoblie);
                         intent.putExtra("HOUSINGINFO", housingInfo);
                         PrefrenceUtils.saveUser("CALL_TYPE_HUHU","2",mContext);
                         startActivity(intent);
                     }
                 }

                 break;
             }
        }
    }
}
