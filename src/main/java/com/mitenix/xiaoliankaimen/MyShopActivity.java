/*
 * Shows four fragment pages in a ViewPager with tabs. initView builds the fragment list, and the
 * adapter serves those instances by position. setupWithViewPager then turns each page title into a
 * tab.
 */
package com.mitenix.xiaoliankaimen;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitenix.xiaoliankaimen.fragment.CollectionFolderFragment;
import com.mitenix.xiaoliankaimen.fragment.ExchangeGoodsFragment;
import com.mitenix.xiaoliankaimen.fragment.GetGoodsFragment;
import com.mitenix.xiaoliankaimen.fragment.PayMoneyFragment;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager pager;
    private TabLayout tabs;
    private MyAdapter adapter;
    private List<Fragment> list;
    /**
     * Titles are matched to pages by index, so this array must keep the same order and length as
     * list.
     */
    private String[] titles = {"待付款", "待收货", "退换货", "收藏夹"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        initView();
    }

    private void initView() {
        findViewById(R.id.regis_back).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        list = new ArrayList<>();
        list.add(new PayMoneyFragment());
        list.add(new GetGoodsFragment());
        list.add(new ExchangeGoodsFragment());
        list.add(new CollectionFolderFragment());

        adapter = new MyAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are created from the adapter's count and
        // getPageTitle.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.regis_back:
                finish();
                break;
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView rather than creating a new one.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
