/*
 * Displays a full-width advertising popup at the top of the screen and fills its single image view
 * with a picture fetched from the server. The constructor shows the window, then requests the ad
 * list for the stored OPERID. The callback hands the reply to OnResponse, which loads the first
 * entry's picture into the image. A second window can be linked with setMain_AdPopu, so that
 * closing this one, by tapping the image or by any other dismissal, closes that one too.
 */
package com.mitenix.xiaoliankaimen.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.OkHttpUtil.HttpCallBack;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.adapter.ImageLoadUtils;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.ReAdVO;

public class Main_AdPopuWindow extends PopupWindow implements OnClickListener,HttpListener,OnDismissListener{
	private Context mContext;
	private View view;
	private ImageView linearLayout01;
	private Object[] imageLoadObj;
	/**
	 * Optional companion window that is dismissed together with this one; it stays null unless
	 * setMain_AdPopu is called.
	 */
	private Main_AdPopuWindow adPopuWindow;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();
	public void setMain_AdPopu(Main_AdPopuWindow adPopuWindow){
		this.adPopuWindow = adPopuWindow;
	}
	/**
	 * statusHeights becomes the popup height, so the caller decides how much of the screen the ad
	 * covers; initView runs after showAtLocation, and the ad request starts last.
	 */
	@SuppressWarnings("deprecation")
	public Main_AdPopuWindow(Activity mContext, View v, int statusHeights) {
		super();
		this.mContext = mContext;
		this.view = View.inflate(mContext, R.layout.ad_popwindow, null);
		this.setContentView(view);
		this.setHeight(statusHeights);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.mypopwindow_anim_style1);
		showAtLocation(v, Gravity.TOP, 0, 0);
		initView();
		String operId = PrefrenceUtils.getStringUser("OPERID", mContext);
		okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getAdByPosition.do?OPERID="+operId+"&COVERS=C", operId, new HttpCallBack() {
			
			@Override
			public void onSusscess(String result) {
				OnResponse(result, 4);
			}
		});
		this.setOnDismissListener(this);
	}

	
	private void initView() {
		linearLayout01 = (ImageView) view.findViewById(R.id.linearLayout01);
		linearLayout01.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linearLayout01) {
			dismiss();
			if (adPopuWindow!=null) {
				adPopuWindow.dismiss();
			}
		}
		
	}

	/**
	 * Only a reply whose code is "101" and that has at least one ad entry changes the view;
	 * failures while parsing the ad list are caught and only logged, and requestCode is ignored.
	 */
	@Override
	public void OnResponse(String result, int requestCode) {
		BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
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
	}
	@Override
	public void onDismiss() {
		if (adPopuWindow!=null) {
			adPopuWindow.dismiss();
		}
	}

}
