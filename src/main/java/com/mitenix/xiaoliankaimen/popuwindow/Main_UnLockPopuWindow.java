/*
 * Presents a top-aligned dialog that lists the user's door keys and opens a door when one is
 * tapped. onCreate requests the key list for the stored community, block, cell and unit.
 * OnResponse dispatches every server reply by request code: 1 key list, 2 remote open, 3 advert, 4
 * reward points, 6 network open. The key-list reply chains the advert request. A tap chooses
 * between a local open command checked by a 1.5 second TimeCount, a network open, and a remote
 * open by mobile, depending on the key's GAP flag, the index passed in and the UCSService
 * connection state.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.OkHttpUtil.HttpCallBack;
import com.mitenix.util.OpenDoorUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.adapter.ImageLoadUtils;
import com.mitenix.xiaoliankaimen.adapter.UnLockAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.PtnDialog;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.ReAdVO;
import com.mitenix.xiaoliankaimen.vo.RsUsersKeysListResultVO;
import com.mitenix.xiaoliankaimen.vo.RsUsersKeysListResultVO.UsersKeys;
import com.yzx.api.UCSService;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.util.ArrayList;
import java.util.List;

/**
* 主界面解锁
*/
@SuppressLint("NewApi")
public class Main_UnLockPopuWindow extends Dialog implements OnClickListener,HttpListener,OnItemClickListener,ILoginListener {
	private Context mContext;
	/**
	 * Keys shown in the grid, in adapter order; onItemClick looks them up by grid position, so
	 * this list must always be replaced together with the adapter.
	 */
	private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;
	private GridView unlock_gridview;
	private UnLockAdapter myadapter;
	private RsUsersKeysListResultVO rsUsersKeys;
	private ImageView clickmiss,linearLayout01;
	private TextView tvStatus;
	private Object[] imageLoadObj;
	/**
	 * Overwritten by every reply, not just the key list; keyList reads it right after case 1 has
	 * stored it.
	 */
	private String onResponseResult;
	/**
	 * Set by the constructor; only 0 lets keys with GAP "T" take the local or network open path,
	 * and any other value sends those taps to openDoor.
	 */
	private int index = 0;
	private TimeCount time = null;
	/**
	 * MAC of the lock that was last sent a local open command; TimeCount.onFinish reuses it for
	 * the network fallback.
	 */
	private String currentMAC = "";
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	public Main_UnLockPopuWindow(Activity mContext,int index) {
		super(mContext);
		this.index = index;
		this.mContext = mContext;
	}

	/**
	 * The window width is 95% of the display width, so a 1080 px display gives 1026 px; the height
	 * fills the parent and the dialog sits at the top. The key-list request starts only after
	 * initView, so its reply finds the grid and status views in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.unlock_popwindow);
		this.setCanceledOnTouchOutside(true);
		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);  
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth() * 0.95);// 宽度
		lp.height = LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.TOP);
		initView();
		String comunityID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		//获取钥匙列表
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getLock.do?USERID="+userId+"&BLOCKID="+PrefrenceUtils.getStringUser("BLOCKID", mContext)+"&COMMUNITYID=" +comunityID+"&CELLID="+PrefrenceUtils.getStringUser_("CELLID", mContext)+"&UNITID="+PrefrenceUtils.getStringUser_("UNITID", mContext), comunityID, new HttpCallBack() {
			
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 1);
			}
		});
	}

	private void initView() {
		linearLayout01 = (ImageView) findViewById(R.id.linearLayout01);
		clickmiss = (ImageView) findViewById(R.id.clickmiss);
		linearLayout01.setOnClickListener(this);
		clickmiss.setOnClickListener(this);
		
		unlock_gridview = (GridView)findViewById(R.id.unlock_gridview);
		unlock_gridview.setOnItemClickListener(this);
		
		tvStatus = (TextView)findViewById(R.id.tv_status);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clickmiss) {
			
			dismiss();
		}
	}
	
	/**
	 * Builds the grid from the stored reply and keeps only keys whose LOCKTYPE is "W". With no
	 * stored reply the status shows a network error, with no matching key it shows that there are
	 * no keys, and a reply whose code is not "101" leaves the view unchanged.
	 */
	protected void keyList(){
		if (onResponseResult!=null) {
			rsUsersKeys = DataPaser.json2Bean(onResponseResult, RsUsersKeysListResultVO.class);
			//钥匙信息
			if (rsUsersKeys != null && "101".equals(rsUsersKeys.getCode())) {
				List<RsUsersKeysListResultVO.UsersKeys> usersKeyls= new ArrayList<RsUsersKeysListResultVO.UsersKeys>();
				usersKeyls.clear();
				for (UsersKeys usersKeys : rsUsersKeys.getData()) {
					if (usersKeys.getLOCKTYPE().equals("W")) {
						usersKeyls.add(usersKeys);
					}
				}
				if (usersKeyls.size()==0) {
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText("当前没有钥匙");
					return;
				}
				usersKeys = usersKeyls;
				myadapter = new UnLockAdapter(mContext, usersKeys);
				unlock_gridview.setAdapter(myadapter);
				// Sizing runs only with at least one key, so the spacing term size-1 is never
				// negative.
				setGrid(unlock_gridview, 100, usersKeys);
			}
			
		}else {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText("网络异常");
		}
		
	}
	
	/**
	 * Lays all items in one row: each column is dpw dp wide, gaps are 12 dp and nothing stretches,
	 * and the grid is sized to fit them exactly. With 3 keys and dpw 100 the width is 3*100 + 2*12
	 * = 324 dp, worked out in pixels.
	 */
	private <T> void setGrid(GridView gridview,int dpw,List<T> list){
		
		int size = list.size();
		int dp = dpw;
		int dp2 = 12;
		int pxw = Util.dip2px(mContext, dp);
		int pxw2 = Util.dip2px(mContext, dp2);
		gridview.setColumnWidth(pxw);
		gridview.setNumColumns(size);//DP=(GV*LCW)+((GV-1)*HS)
		gridview.setHorizontalSpacing(pxw2);
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setLayoutParams(new LinearLayout.LayoutParams((pxw*size)+((size-1)*pxw2), LayoutParams.WRAP_CONTENT));
	}
	/**
	* 请求回调
	 */
	@Override
	public void OnResponse(String result,int requestCode) {
			this.onResponseResult = result;
			// Code 6 is handled only here: the network-open result is shown as a toast, and the
			// switch below then falls through to default.
			if (requestCode==6) {
				BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
				Toast.makeText(mContext, model == null ? "网络异常" : "101".equals(model.getCode()) ? "开门成功" : model.getMsg(), Toast.LENGTH_SHORT).show();
			}
			switch (requestCode) {
			// The advert request is chained after the key list is built, and its reply comes back
			// as code 3.
			case 1:
				keyList();
				String OPERID = PrefrenceUtils.getStringUser("OPERID", mContext);
				okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getAdByPosition.do?OPERID="+OPERID+"&COVERS=C", OPERID, new HttpCallBack() {
					
					@Override
					public void onSusscess(String result) {
						OnResponse(result, 3);
					}
				});
				break;
			// On code "101" the dialog closes after the success toast; otherwise it stays open and
			// shows the server message, and a reply that cannot be parsed shows nothing.
			case 2:
				//开门
				BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
				if (model!=null) {
					if (model.getCode().equals("101")) {
						 ToastUtil.showMessage(mContext, "开门成功");
						 dismiss();
					}else {
						ToastUtil.showMessage(mContext, model.getMsg());
					}
				}
				break;
			// Loads the first advert picture into the linearLayout01 image; an empty list leaves
			// the image unchanged, and parse failures are only logged.
			case 3:
				model = DataPaser.json2Bean(result, BaseModel.class);
				if (model!=null) {
					if (model.getCode().equals("101")) {
						//广告信息
						try {
							ReAdVO reAdVO = DataPaser.json2Bean(result, ReAdVO.class);
							if (reAdVO.getData().size()>0) {
								 imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
								 ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/"+reAdVO.getData().get(0).getPICURL(), linearLayout01);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			// Reward points after a confirmed local open: PTNADDUP becomes "5.0" when it is empty
			// or "0", and otherwise grows by 5, so "5.0" becomes "10.0"; a PtnDialog then
			// announces the reward.
			case 4:
				if (result!=null) {
					model = DataPaser.json2Bean(result, BaseModel.class);
					if (model == null) {
						break;
					}
					if ("101".equals(model.getCode())) {
						String ptnAddUp = PrefrenceUtils.getStringUser("PTNADDUP", mContext);
						if (ptnAddUp.equals("") || ptnAddUp.equals("0")) {
							ptnAddUp = "5.0";
							PrefrenceUtils.saveUser("PTNADDUP", ptnAddUp, mContext);
						}else {
							double pntad = Double.valueOf(ptnAddUp)+5;
							PrefrenceUtils.saveUser("PTNADDUP", String.valueOf(pntad), mContext);
						}
						final PtnDialog dialog = new PtnDialog(mContext);
						dialog.setTipText("恭喜您获得5积分");
						dialog.show();
						dialog.setOnSignListener(new PtnDialog.OnSignListener() {
							
							@Override
							public void onClick() {
								dialog.dismiss();
							}
						});
					}else {
						Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		
			
	}

	/**
	 * Keys with GAP "T" and index 0 take the direct path and close the dialog right away. GAP
	 * null, or "T" with another index, uses the remote openDoor, and any other GAP value only
	 * warns that the device is offline.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {	
			if (usersKeys.get(position).getGAP()!=null) {
				if (usersKeys.get(position).getGAP().equals("T")) {
					if (index==0) {
						
						// Without a UCSService connection, the network open request is sent at
						// once, and a reconnect starts with the stored LOGINTOKEN if one exists;
						// the reconnect result is not waited for.
						if (!UCSService.isConnected()) {
	                        String userTempAccount = PrefrenceUtils.getStringUser_("LOGINTOKEN", mContext);
	                        if (!TextUtils.isEmpty(userTempAccount)) {
	                            UCSManager.connect(userTempAccount, this);
	                        }
	                        //联网开门
	                        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/openDoorByAliyun.do?LOCKMAC="+usersKeys.get(position).getLOCKMAC(), currentMAC, new HttpCallBack() {
								
								@Override
								public void onSusscess(String result) {
									OnResponse(result, 6);
								}
							});
	                    }else {
							currentMAC = usersKeys.get(position).getLOCKMAC();
							//发送开门指令
							OpenDoorUtil.isOpenDoorSuccess = false;
							// The success flag is reset before the timer starts and before the
							// command is sent; the MAC goes out with its colons removed.
							time = new TimeCount(1500, 1000);// 构造CountDownTimer对象
							time.start();
							OpenDoorUtil.sendtransopendoor(mContext, usersKeys.get(position).getLOCKMAC().replaceAll(":",""), PrefrenceUtils.getStringUser("userId", mContext)+"/"+"openDoor");
						}
						// Dismissing does not cancel the timer, so its fallback or reward request
						// still runs and reports through OnResponse.
						dismiss();
					}else {
						openDoor(position);
					}
				}else {
					ToastUtil.showMessage(mContext, "请稍后，当前设备不在线");
				}
			}else {
				openDoor(position);
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onLogin(UcsReason reason) {
		
	}
	
	/**
	 * Remote open by mobile: sends the stored block, community, cell and user ids with the key's
	 * MAC, and the reply is handled as code 2.
	 */
	private void openDoor(int position){
		//远程开门
		String comunityID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/openDoorByMobile.do?BLOCKID="+PrefrenceUtils.getStringUser("BLOCKID", mContext)+"&COMMUNITYID=" +comunityID+"&CELLID="+PrefrenceUtils.getStringUser_("CELLID", mContext)+"&USERID="+userId+"&LOCKMAC="+usersKeys.get(position).getLOCKMAC(), comunityID, new HttpCallBack() {
			
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 2);
			}
		});
	}
		/**
		 * Waits for the local open result and ignores ticks. When it finishes, a false
		 * OpenDoorUtil flag sends the network open for currentMAC (reply code 6), and a true flag
		 * requests reward points for the user (reply code 4).
		 */
		class TimeCount extends CountDownTimer {
		    public TimeCount(long millisInFuture, long countDownInterval) {
		        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		    }

			@Override
			@SuppressLint({"ResourceAsColor", "NewApi"})
			public void onFinish() {// 计时完毕时触发	
				if (OpenDoorUtil.isOpenDoorSuccess==false) {
					//开门未成功则联网开门
					okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/openDoorByAliyun.do?LOCKMAC="+currentMAC, currentMAC, new HttpCallBack() {
						
						@Override
						public void onSusscess(String result) {
							
							OnResponse(result, 6);
						}
					});
					
				}else {
					//开门成功积分
					String userId = PrefrenceUtils.getStringUser("userId", mContext);
					okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/addPoint.do?USERID="+userId, userId, new HttpCallBack() {
						
						@Override
						public void onSusscess(String result) {
							OnResponse(result, 4);
						}
					});
				}
		    }
			@SuppressLint("ResourceAsColor")
			@Override
			public void onTick(long millisUntilFinished) {
				
	        }
		}

}
