/*
 * Binds a list of face records to ListView rows: each row shows the name, creation date, type, a
 * masked ID number and the face image loaded by Glide from the server's image path, plus a delete
 * action. Rows reuse their views through a ViewHolder stored as the view's tag. Tapping delete
 * asks for confirmation, then sends a delete request built from the community, block, cell and
 * unit IDs held in user preferences. On a "101" response code the record is removed from the list
 * and the rows are redrawn.
 */
package com.mitenix.face;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.util.Util;
import com.mitenix.xiaoliankaimen.R;
import com.mitenix.xiaoliankaimen.vo.BaseModel;
import com.mitenix.xiaoliankaimen.vo.RsFaceList;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * This is the caller's own list object, so a successful delete removes the record from the
	 * caller's data too.
	 */
	private List<RsFaceList.FaceList> list;
	/**
	 * Holds the masked ID of the row bound most recently; each getView call for an 18-character ID
	 * overwrites it.
	 */
	private String showId;
	private OkHttpUtil okHttpUtil = new OkHttpUtil();

	public FaceAdapter(Activity context, List<RsFaceList.FaceList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A null view means no recycled row is available, so a new one is inflated and its child
		// views are looked up once and cached in the tag; recycled rows skip these lookups.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.face_item, null);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tvIdCard = (TextView) view.findViewById(R.id.tv_idCard);
			viewHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
			viewHolder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
			viewHolder.Img = (ImageView) view.findViewById(R.id.iv_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final RsFaceList.FaceList faceList = list.get(position);


		viewHolder.tvName.setText("姓名：" + faceList.getNAME());
		viewHolder.tvDate.setText("创建时间：" + faceList.getCREATEDATE());
		viewHolder.tvType.setText("类型：" + faceList.getTYPE());

		// Only 18-character ID numbers are shown; any other length, including empty or null, hides
		// the ID field of the row.
		if (!TextUtils.isEmpty(faceList.getIDCARD()) && faceList.getIDCARD().length() == 18) {
			viewHolder.tvIdCard.setVisibility(View.VISIBLE);

			// Keeps the first 6 and the last 4 characters with 8 asterisks in between, so the
			// masked ID is still 18 characters: positions 0–5, then ********, then positions
			// 14–17.
			showId = faceList.getIDCARD().substring(0, 6) + "********" + faceList.getIDCARD().substring(14, faceList.getIDCARD().length());

			viewHolder.tvIdCard.setText("身份证号：" + showId);

		} else {
			viewHolder.tvIdCard.setVisibility(View.GONE);
		}

		Glide.with(context).load("http://203.0.113.10:8080/images/" + faceList.getIMAGE()).centerCrop().into(viewHolder.Img);

		// The listener is set again on every bind, so a recycled row deletes the record it
		// currently shows.
		viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.showAlertDialog(context, "删除人脸", "确认删除\"" + faceList.getNAME() + "\"的人脸?",
						new Util.OnDialogClickListener() {
							@Override
							public void onPriformClock() {
								// The location IDs are read when the user confirms and are sent
								// both as query parameters and as the second argument of getJson.
								String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", context);
								String BLOCKID = PrefrenceUtils.getStringUser_("BLOCKID", context);
								String CELLID = PrefrenceUtils.getStringUser_("CELLID", context);
								String UNITID = PrefrenceUtils.getStringUser_("UNITID", context);

								okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/delFaceFile.do?COMMUNITYID="
										+ COMMUNITYID + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID + "&UNITID=" + UNITID + "&IMAGE="
										+ faceList.getIMAGE(), COMMUNITYID, new OkHttpUtil.HttpCallBack() {
									@Override
									public void onSusscess(String result) {
										// A null result is dropped without any message.
										if (result == null)
											return;

										BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
										if (baseModel != null) {
											// A code of "101" counts as success: the record at
											// this row's position is removed and the list redrawn;
											// any other code only shows a failure toast.
											if (baseModel.getCode().equals("101")) {
												list.remove(position);
												notifyDataSetChanged();
												Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
											}
										}
									}
								});
							}

							@Override
							public void onCancleClock() {

							}
						});
			}
		});

		return view;

	}

	/**
	 * Caches a row's child views so a reused row does not search its layout again.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvIdCard;
		TextView tvType;
        TextView tvDate;
		TextView tvDelete;
		ImageView Img;

	}
}
