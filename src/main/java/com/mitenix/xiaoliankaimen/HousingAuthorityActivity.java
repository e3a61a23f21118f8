/*
 * Drives a three-step address picker for house authorization: searching communities by name, then
 * choosing a block, then choosing a cell or room, which opens HousingAuthorityDetailsActivity with
 * the collected names and ids. Every request's reply comes back through OnResponse with a flag: 1
 * for the name search, 2 for blocks, 3 for cells and 4 for rooms. OnResponse parses the JSON into
 * a VO field and refills the string list behind the matching adapter. The three list panels are
 * shown one at a time, and the header TextViews let the user step back. The stored VOs let a
 * tapped row position be mapped back to its parsed record.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenix.util.DataPaser;
import com.mitenix.util.OkHttpUtil;
import com.mitenix.widget.ClearEditText;
import com.mitenix.xiaoliankaimen.adapter.HouseAuthAdapter;
import com.mitenix.xiaoliankaimen.base.HttpListener;
import com.mitenix.xiaoliankaimen.dialog.ToastUtil;
import com.mitenix.xiaoliankaimen.vo.ReBlockVO;
import com.mitenix.xiaoliankaimen.vo.ReCellVO;
import com.mitenix.xiaoliankaimen.vo.ReUnitVO;
import com.mitenix.xiaoliankaimen.vo.RsSearchNameVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 房屋授权
 */
public class HousingAuthorityActivity extends BaseActivity implements View.OnClickListener,HttpListener{

    private ListView mListView2,mListView3,mListView4;
    private LinearLayout mLinearLayout2,mLinearLayout3,mLinearLayout4,celllayout;
    private TextView my_set_adresschoose_shi_4,my_set_adresschoose_shi_5,shiTxt3;
    private TextView topView3,selectcell,cellname;
    private ClearEditText etSearch;
    //小区数据
    private List<String> community = new ArrayList<String>();
    private HouseAuthAdapter communityAdapter;
    //楼栋数据
    private List<String> block = new ArrayList<String>();
    private HouseAuthAdapter blockAdapter;
    //单元数据
    private List<String> unit = new ArrayList<String>();
    private HouseAuthAdapter unitAdapter;
    /**
     * Latest parsed replies, one for each list. A tapped row position is used as an index into
     * their getData(). This works because OnResponse builds each string list by iterating the same
     * data in order, so a list and its VO must always be refilled together.
     */
    private ReBlockVO reBlockVO;
    private ReUnitVO reUnitVO;
    private RsSearchNameVO searchNameVO;
    private ReCellVO reCellVO;
    private int BLOCKID,COMMUNITYID;
    private String BLOCKNO;//楼栋号
    /**
     * strcell starts empty and is set to a cell name only when a cell row is tapped. It travels to
     * the details screen as STRCELL.
     */
    private String commentName,blocks,communitys,strcell = "";
    /**
     * True after a cell list has loaded (flag 3) and false after a room list has loaded (flag 4).
     * It decides whether a tap in the third list drills into a cell or opens a room.
     */
    private boolean iscell = false;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_authority);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);
        mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_4);
        celllayout = (LinearLayout) findViewById(R.id.celllayout);
        my_set_adresschoose_shi_4 = (TextView) findViewById(R.id.my_set_adresschoose_shi_4);
        my_set_adresschoose_shi_5 = (TextView) findViewById(R.id.my_set_adresschoose_shi_5);
        shiTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);
        topView3 = (TextView) findViewById(R.id.my_set_adresschoose_textview_3);
        selectcell = (TextView) findViewById(R.id.my_set_adresschoose_textview_4);
        cellname = (TextView) findViewById(R.id.tx_cell);
        shiTxt3.setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.my_set_adresschoose_shi_4).setOnClickListener(this);
        findViewById(R.id.my_set_adresschoose_shi_5).setOnClickListener(this);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        // Each edit of the search box sends a new request while the trimmed text is non-empty.
        // Results arrive through OnResponse with flag 1.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据小区名称来搜索小区
                String searchName = etSearch.getText().toString().trim();
                // Clearing the box sends nothing, so the last results stay in the community list.
                if (!TextUtils.isEmpty(searchName)){
                    try {
                        // The name is percent-encoded as UTF-8 so Chinese characters can be
                        // carried in the query string.
                        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/findByLikeName.do?COMMUNITYNAME=" + URLEncoder.encode(searchName, "UTF-8"), searchName, new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String str) {
                                OnResponse(str,1);
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform is required to support UTF-8, so this branch is not
                        // expected to run.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each adapter wraps one of the three list objects, and those lists are cleared and
        // refilled in place. That is why notifyDataSetChanged is enough to redraw them, and why
        // the fields must never be reassigned to new lists.
        communityAdapter = new HouseAuthAdapter(this, community);
        blockAdapter = new HouseAuthAdapter(this, block);
        unitAdapter = new HouseAuthAdapter(this, unit);
        mListView2 = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
        mListView2.setAdapter(communityAdapter);
        mListView3 = (ListView) findViewById(R.id.my_set_adresschoose_listview_3);
        mListView3.setAdapter(blockAdapter);
        mListView4 = (ListView) findViewById(R.id.my_set_adresschoose_listview_4);
        mListView4.setAdapter(unitAdapter);

        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The previous community's blocks are cleared before the request, so they are not
                // shown while the new reply is pending.
                block.clear();
                blockAdapter.notifyDataSetChanged();
                mLinearLayout2.setVisibility(View.GONE); // 隐藏小区列表
                mLinearLayout3.setVisibility(View.VISIBLE); // 显示楼栋
                mLinearLayout4.setVisibility(View.GONE); // 隐藏

                // pos indexes searchNameVO.getData() because flag 1 filled the community list from
                // that data in the same order.
                RsSearchNameVO.SearchCommunityVO searchCommunityVO = searchNameVO.getData().get(pos);
                COMMUNITYID = searchCommunityVO.getRID();
                commentName = searchCommunityVO.getCOMMUNITYNAME();
                shiTxt3.setText(commentName);
                communitys = searchCommunityVO.getCOMMUNITYNAME();
                //根据小区id获取楼栋数据
                okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getBlock.do?COMMUNITYID=" + searchCommunityVO.getRID(), searchCommunityVO.getRID() + "", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String str) {
                        OnResponse(str,2);
                    }
                });
            }
        });

        mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // The third list is emptied at once, so rows from the previously chosen block
                // cannot be tapped while the new reply is pending.
                unit.clear();
                unitAdapter.notifyDataSetChanged();
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.VISIBLE);
                // The row position maps to the same index in reBlockVO, which flag 2 filled in the
                // same order.
                final ReBlockVO.BlockVO blockVO = reBlockVO.getData().get(pos);
                my_set_adresschoose_shi_4.setText(commentName); // 小区名称
                blocks = blockVO.getBLOCKNAME();
                shiTxt3.setText(blockVO.getBLOCKNAME());
                BLOCKID = blockVO.getRID();
                BLOCKNO = blockVO.getBLOCKNO();
                my_set_adresschoose_shi_5.setText(blocks); // 楼栋名称
                //根据楼栋编号查询单元或房间信息
                   celllayout.setVisibility(View.GONE);
                    // The reset keeps a cell chosen under an earlier block from being passed along
                    // with this block.
                    strcell = "";
                    // When CELLREQD is exactly "T", the third list first shows cells (flag 3). Any
                    // other value, including null, loads rooms for the whole block directly (flag
                    // 4).
                    if (blockVO.getCELLREQD()!= null && blockVO.getCELLREQD().equals("T")){
                        selectcell.setText("请选择  单元/其他...");
                    okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getCell.do?BLOCKID=" + blockVO.getRID(), blockVO.getRID()+"", new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String str) {
                            OnResponse(str,3);
                        }
                    });
                }else{
                        selectcell.setText("请选择  楼栋/其他...");
                        okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getUnit.do?BLOCKID=" + blockVO.getRID(), blockVO.getRID() + "", new OkHttpUtil.HttpCallBack() {
                            @Override
                            public void onSusscess(String str) {
                                OnResponse(str, 4);
                            }
                        });
                    }
            }
        });

        mListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
            // For a block with cells, the first tap picks a cell and requests its rooms. That
            // reply arrives as flag 4 and clears iscell, so the next tap on the same list opens
            // the room through jumproom.
            if(iscell){
                celllayout.setVisibility(View.VISIBLE);
                ReCellVO.CellVO cellVO = reCellVO.getData().get(pos);
                cellname.setText(cellVO.getCELLNAME());
                strcell = cellVO.getCELLNAME();
                // This local String hides the int field of the same name. The field keeps the
                // value stored when the block was tapped, and that field is what jumproom sends.
                String BLOCKID = cellVO.getBLOCKID();
                int CELLID = cellVO.getRID();
                //根据楼栋和单元查询所有房间
                okHttpUtil.getJson("http://203.0.113.10:8080/ylcloud/appcity/getUnit.do?BLOCKID=" + BLOCKID + "&CELLID=" + CELLID, cellVO.getBLOCKID()+"", new OkHttpUtil.HttpCallBack() {
                    @Override
                    public void onSusscess(String str) {
                        OnResponse(str,4);
                    }
                });
            }else{
                jumproom(pos);
            }
            }
        });
    }
    /**
     * Opens the details screen for the room at pos. pos must index both unit and
     * reUnitVO.getData(), which flag 4 builds together. Numbers become Strings by concatenation
     * with an empty string: a UNITNO of 302 is sent as "302", while the row text, and therefore
     * "units", reads "302室".
     */
    public void jumproom(int pos){
        Bundle bundle = new Bundle();
        bundle.putString("communitys", communitys);
        bundle.putString("blocks", blocks);
        bundle.putString("units", unit.get(pos));
        bundle.putString("UNITID", reUnitVO.getData().get(pos).getRID() + "");
        bundle.putString("BLOCKID", BLOCKID + "");
        bundle.putString("UNITNO", reUnitVO.getData().get(pos).getUNITNO() + "");
        bundle.putString("BLOCKNO", BLOCKNO + "");
        bundle.putString("STRCELL", strcell);
        bundle.putString("COMMUNITYID", reUnitVO.getData().get(pos).getCOMMUNITYID() + "");
        openActivity(HousingAuthorityDetailsActivity.class, bundle);
    }

    /**
     * These are header taps: the back button closes the screen. The community and block labels
     * reopen the community list, and the block-name label reopens the block list. The reopened
     * lists keep their earlier rows, because nothing here clears them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regis_back:
                this.finish();
                break;
            case R.id.my_set_adresschoose_shi_3:
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_shi_4:
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            case R.id.my_set_adresschoose_shi_5:
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.VISIBLE);
                mLinearLayout4.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(String data, int flag) {
        if (data == null){
            return;
        }
        switch (flag){
            case 1:
                searchNameVO = DataPaser.json2Bean(data, RsSearchNameVO.class);
                community.clear(); // 清空
                communityAdapter.notifyDataSetChanged();
                // Only code "101" counts as success here; any other code leaves the list empty
                // without a message, unlike the other replies.
                if (searchNameVO != null && searchNameVO.getCode().equals("101")){
                    // The list was already cleared above, so a success reply without data leaves
                    // the community list empty and its panel unchanged.
                    if (searchNameVO.getData() == null){
                        return;
                    }
                    // The community panel is only made visible when a search returns data, so
                    // typing can reopen it from a later step.
                    mLinearLayout2.setVisibility(View.VISIBLE);
                    for (RsSearchNameVO.SearchCommunityVO searchCommunityVO : searchNameVO.getData()) {
                        community.add(searchCommunityVO.getCOMMUNITYNAME());
                    }
                    communityAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // reBlockVO is replaced even when the code is an error. The block list was already
                // emptied when the community was tapped, so only the toast appears.
                reBlockVO = DataPaser.json2Bean(data, ReBlockVO.class);
                if (reBlockVO != null){
                    if (reBlockVO.getCode().equals("101")){
                        if (reBlockVO.getData() == null){
                            return;
                        }
                        block.clear();
                        for (ReBlockVO.BlockVO blockVO : reBlockVO.getData()){
                            block.add(blockVO.getBLOCKNAME() + "");
                        }
                        // setdata receives the same list object that the adapter was built with.
                        blockAdapter.setdata(block);
                        blockAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showMessage(getApplicationContext(), reBlockVO.getMsg());
                    }
                }
                break;
            case 3:
                // iscell is set before parsing, so it stays true even when the reply carries an
                // error code or no data.
                iscell = true;
                reCellVO = DataPaser.json2Bean(data,ReCellVO.class);
                if (reCellVO != null){
                    if (reCellVO.getCode().equals("101")){
                        if (reCellVO.getData() == null){
                            return;
                        }
                        // Cell names take the place of any room rows, so the third list now holds
                        // cells in reCellVO order.
                        unit.clear(); // 清空
                        for (ReCellVO.CellVO cellVO : reCellVO.getData()){
                            unit.add(cellVO.getCELLNAME());
                        }
                        unitAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
                    }
                }
                break;
            case 4:
               // From here on, a tap in the third list opens a room rather than loading a cell.
               iscell = false;
                reUnitVO = DataPaser.json2Bean(data, ReUnitVO.class);
                if (reUnitVO != null){
                    if (reUnitVO.getCode().equals("101")){
                        if (reUnitVO.getData() == null){
                            return;
                        }
                        unit.clear(); // 清空
                        for (ReUnitVO.UnitVO unitVO : reUnitVO.getData()){
                            // Each row shows the room number with "室" appended, for example
                            // "302室".
                            unit.add(unitVO.getUNITNO() + "室");
                        }
                        unitAdapter.notifyDataSetChanged();
                    }else{
                        // On an error code, the room list is emptied before the message is shown.
                        // The cell branch above keeps its old rows on an error.
                        unit.clear();
                        unitAdapter.notifyDataSetChanged();
                        Toast.makeText(HousingAuthorityActivity.this, reUnitVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }
}
