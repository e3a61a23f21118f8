/*
 * Shows the neighbourhood feed for the current user's community. initView adds a list header with
 * the user's avatar and reads userId and COMMUNITYID from preferences. initData fetches the feed
 * with those ids, and OnResponse puts the items into the list. The static isRefresh flag is
 * cleared after each fetch and checked in onResume to decide whether to reload. initView must run
 * before initEvent and initData, which use relNeighbor and the stored ids.
 */
package com.mitenix.xiaoliankaimen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.adapter.NeighborhoodAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.model.Neighborhood;
import com.mitenix.xiaoliankaimen.view.CircleImageView;

public class NeighborhoodActivity extends BaseActivity implements HttpListener,View.OnClickListener {


    private ImageView ivBack;
    private TextView tvAdd;
    private ListView lvNbh;
    private NeighborhoodAdapter adapter;
    /**
     * Static, so it is shared by every instance. When it is true at onResume, the feed is fetched
     * again. initData resets it to false, so the onResume that follows onCreate does not fetch a
     * second time.
     */
    public static boolean isRefresh = true;
    private SwipeRefreshLayout refreshNeoghbor;

    private ImageView ivMeImage;//动态提示的图片
    private CircleImageView ivHeadImage;//邻友圈背景的头像
    private String imgUrl;//用户头像图片
    private RelativeLayout relNeighbor;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighborhood);
        initView();
        initEvent();
        initData();
    }

    private String COMMUNITYID;
    private String userId;
    private void initView() {

        // Inflated without a parent and added as the list header, so its views are found through
        // view rather than the Activity.
        View view = LayoutInflater.from(this).inflate(R.layout.listview_head_item, null);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAdd = (TextView) findViewById(R.id.add_neighborhood);
        lvNbh = (ListView) findViewById(R.id.lv_nbh);

        ivMeImage = (ImageView) view.findViewById(R.id.iv_me_image);
        ivHeadImage = (CircleImageView) view.findViewById(R.id.civ_userHead);
        imgUrl = PrefrenceUtils.getStringUser("photo", this);
        // A stored photo value of "0" leaves the header avatar unloaded. Otherwise the file name
        // is appended to the image path, and the head drawable is shown if loading fails.
        if (!imgUrl.equals("0")) {
            Glide.with(this).load("http://203.0.113.10:8080/images/"+imgUrl).error(R.drawable.head).into(ivHeadImage);
        }
        relNeighbor = (RelativeLayout) findViewById(R.id.rel_neighbor);
        relNeighbor.setVisibility(View.GONE);

        lvNbh.addHeaderView(view);//给listview添加头部
        ivHeadImage.setOnClickListener(this);
         COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", NeighborhoodActivity.this);
         userId = PrefrenceUtils.getStringUser("userId", NeighborhoodActivity.this);
    }

    private void initData() {
        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcf/getUfrienddatas.do"+"?USERID="+userId+"&COMMUNITYID="+COMMUNITYID,
                userId+"", new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSusscess(String backResult) {
                OnResponse(backResult,1);
            }
        });

        // Cleared right after the request is queued, not when the response arrives.
        isRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh){
            initData();
        }
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        refreshNeoghbor = (SwipeRefreshLayout) findViewById(R.id.refresh_neoghbor);
        refreshNeoghbor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms a fetch is queued and the spinner is hidden at once, without
                // waiting for the response.
                refreshNeoghbor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshNeoghbor.setRefreshing(false);
                    }
                },2000);
            }
        });
        relNeighbor.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_neighborhood:
                startActivity(new Intent(NeighborhoodActivity.this, AddNeighborhoodActivity.class));
                break;
            case R.id.civ_userHead://跳转到个人的空间
                Intent intent = new Intent(this, SpaceActivity.class);
                // The space screen receives the stored user name and the avatar file name read in
                // initView.
                String userName = PrefrenceUtils.getStringUser("USERNAME", this);
                intent.putExtra("USERNAME",userName);
                intent.putExtra("photo",imgUrl);
                startActivity(intent);
                break;
        }
    }

    Neighborhood neighborhood;
    @Override
    public void OnResponse(String result, int requestType) {
        if (result != null){
            if (requestType == 1){
                neighborhood = DataPaser.json2Bean(result, Neighborhood.class);
                // Only code "101" replaces the adapter. Each accepted response builds a new
                // adapter from getData, replacing whatever the list showed; other codes leave the
                // list unchanged.
                if ("101".equals(neighborhood.getCode())){
                    adapter = new NeighborhoodAdapter(NeighborhoodActivity.this, neighborhood.getData());
                    lvNbh.setAdapter(adapter);
                }
            }
        }
    }


}
