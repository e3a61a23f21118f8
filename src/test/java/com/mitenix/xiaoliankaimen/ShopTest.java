/*
 * Robolectric tests for the mall cart and orders, WeChat payment of an order, rentals,
 * neighbourhood posts, the "more" menu and the medical and parking screens, checked against the
 * test `server`. `login` saves the demo user before each test and `quiet` waits after it for the
 * shared OkHttp client to go idle, so leftover requests don't spill into the next test. Screens
 * under the home and me pages are reached through `fromPage`, which hosts those fragments in a
 * bare activity and returns the intent a tap starts; `open` then builds the started screen. The
 * shop cart is kept through `ShopsCartDao`, so it outlives each screen.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.OkHttpUtil;
import com.mitenix.util.PrefrenceUtils;
import com.mitenix.xiaoliankaimen.base.db.dao.ShopsCartDao;
import com.mitenix.xiaoliankaimen.base.db.entity.ShopsCart;
import com.mitenix.xiaoliankaimen.vo.RsHouseLease;
import com.mitenix.xiaoliankaimen.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The mall and orders, rentals, neighbourhood, the "more" menu, medical and parking. */
public class ShopTest extends AppTest {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** The demo user of the seed, logged in with his approved house, as MainActivity saves it. */
    @Before
    public void login() {
        // Runs before every test, so a test that switches `userId` (as the order test does) is
        // back to user 1 in the next one.
        String[][] user = {{"userId", "1"}, {"OPERID", "1"}, {"MOBILE", "13800000001"}, {"USERNAME", "demo"},
                {"photo", "head1.png"}, {"state", "3"}, {"COMMUNITYID", "1"}, {"BLOCKID", "1"}, {"CELLID", "1"},
                {"UNITID", "1"}, {"HOUSING", "阳光花园1号楼1单元0101室"}};
        for (String[] kv : user) {
            PrefrenceUtils.saveUser(kv[0], kv[1], ctx());
        }
    }

    /** Screens' requests still running (the home page's ads, notices, houses) end here, not in a later test. */
    @After
    public void quiet() throws Exception {
        okhttp3.Dispatcher calls = OkHttpUtil.getClient().dispatcher();
        // `still` counts checks in a row that found no running call and drops to 0 when one is
        // running, so the loop ends only after three idle checks in a row, e.g. idle, busy, idle,
        // idle, idle gives 1, 0, 1, 2, 3; one finished request can start another, so a single idle
        // check is not enough.
        for (int still = 0; still < 3; still = calls.runningCallsCount() == 0 ? still + 1 : 0) {
            waitFor(() -> calls.runningCallsCount() == 0);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hosts a first-commit page fragment (home or me) and returns the screen a click on it starts. */
    static Intent fromPage(Fragment page, int viewId, int gridPosition) {
        // A bare FragmentActivity hosts the page, and `commitNow` attaches it at once so its views
        // can be found on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View v = host.findViewById(viewId);
        // Grids and lists need an item click at `gridPosition`; any other view gets a plain click
        // and `gridPosition` is ignored.
        if (v instanceof AdapterView) {
            ((AdapterView<?>) v).performItemClick(null, gridPosition, gridPosition);
        } else {
            v.performClick();
        }
        // Null when the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListView list(Activity a, int id, int count) throws Exception {
        ListView lv = a.findViewById(id);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    static View row(ListView lv, int position) {
        // Idling the main looper lets the list lay out pending changes; children are indexed from
        // the first visible row, so an off-screen position gives null or a different row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    @Test
    public void mallCartKeptAcrossScreensWithItsTotal() throws Exception {
        ActivityController<SaleActivity> c = Robolectric.buildActivity(SaleActivity.class,
                fromPage(new MainActivity(), R.id.function_grid, 7)).setup();
        SaleActivity a = c.get();
        ListView shops = list(a, R.id.lv_shop, 2);
        ListView prods = list(a, R.id.lv_prod, 3);
        assertEquals("苹果", ((TextView) row(prods, 0).findViewById(R.id.tv_name)).getText().toString());
        row(prods, 0).findViewById(R.id.iv_add).performClick();
        row(prods, 0).findViewById(R.id.iv_add).performClick();
        // Apple gets +, +, −, leaving 1; the second product gets one +, and the total counts both.
        row(prods, 1).findViewById(R.id.iv_add).performClick();
        row(prods, 0).findViewById(R.id.iv_minus).performClick();
        assertEquals("合计：￥8.5", text(a, R.id.tv_total));
        assertEquals("1", ((TextView) row(prods, 0).findViewById(R.id.tv_num)).getText().toString());

        // another shop has its own cart; settling an empty one is refused
        shops.performItemClick(null, 1, 1);
        // The second shop lists two products and has its own empty cart, so the total drops to
        // 0.0.
        list(a, R.id.lv_prod, 2);
        assertEquals("合计：￥0.0", text(a, R.id.tv_total));
        a.findViewById(R.id.tv_settle).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Destroying the screen drops its views; the cart must come back from the database in a
        // new one.
        c.pause().stop().destroy();

        // the cart outlives the screen
        a = Robolectric.buildActivity(SaleActivity.class).setup().get();
        // A fresh SaleActivity opens on the first shop with the cart saved above: one of each
        // product, 8.5 in all.
        prods = list(a, R.id.lv_prod, 3);
        assertEquals("合计：￥8.5", text(a, R.id.tv_total));
        assertEquals("1", ((TextView) row(prods, 1).findViewById(R.id.tv_num)).getText().toString());
        a.findViewById(R.id.tv_settle).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaleDetailsConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("SHOPID", 0));
        assertEquals("鲜果店", next.getStringExtra("NAME"));
    }

    @Test
    public void confirmOrderCreatesTheOrderAndPays() throws Exception {
        ShopsCartDao cart = new ShopsCartDao(ctx());
        // `changeNum(shopId, item, count)`: shop 1 gets 2 apples at 5.0 and 1 melon at 12.0, 2 ×
        // 5.0 + 12.0 = 22.0; shop 2's water is not part of this order.
        cart.changeNum(1, new ShopsCart(1, "苹果", 0, "5.0"), 2);
        cart.changeNum(1, new ShopsCart(3, "西瓜", 0, "12.0"), 1);
        cart.changeNum(2, new ShopsCart(4, "矿泉水", 0, "2.0"), 1);
        Intent i = new Intent(ctx(), SaleDetailsConfirmOrderActivity.class).putExtra("SHOPID", 1)
                .putExtra("NAME", "鲜果店").putExtra("IMG", "shop1.png");
        SaleDetailsConfirmOrderActivity a = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class, i).setup().get();
        assertEquals(2, ((ListView) a.findViewById(R.id.list_order)).getAdapter().getCount());
        assertEquals("合计：￥22.0", text(a, R.id.distribution_price));
        // The default address arrives from the server, so the address block is only shown after
        // the answer; its name must match user 1's default address row.
        waitFor(() -> a.findViewById(R.id.rel_is_address).getVisibility() == View.VISIBLE);
        Map<String, Object> address = server.rows("addresses", r -> r.get("USERID").equals("1") && r.get("ISDEFAULT").equals("T")).get(0);
        assertEquals(address.get("NAME"), text(a, R.id.tv_address_name));

        ((EditText) a.findViewById(R.id.et_remark)).setText("请送到门口");
        // The orders table's size before submit is the index of the row the submit adds.
        int before = server.table("orders").size();
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Map<String, Object> order = server.table("orders").get(before);
        // A new order is stored unpaid (WZF) with the cart's total and the remark typed in.
        assertEquals("WZF", order.get("STATE"));
        assertEquals(22.0, order.get("TOTALVAL"));
        assertEquals("请送到门口", order.get("REMARKS"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(order.get("ORDERNUM"), pay.getStringExtra("ORDERNO"));
        assertEquals("22.0", pay.getStringExtra("price"));

        // paying goes through WeChat, which answers unpaid
        PayActivity p = open(PayActivity.class, pay);
        // The amount shown is the order's total as passed in "price".
        assertEquals("￥22.0", text(p, R.id.tv_total_price));
        p.findViewById(R.id.login_textView04).performClick();
        Intent[] answer = new Intent[1];
        waitFor(() -> (answer[0] = shadowOf(p).getNextStartedActivity()) != null);
        Map<String, Object> prepay = server.table("prepays").get(server.table("prepays").size() - 1);
        assertEquals(order.get("ORDERNUM"), prepay.get("ORDERNUM"));
        // The prepay carries the order number and the amount as text, "22.0".
        assertEquals("22.0", prepay.get("VAL"));
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // After the unpaid answer both apple and melon are still in shop 1's cart.
        assertEquals(2, cart.getGoods(1).size());
        // a test alone makes WeChat answer paid: the paid goods leave the cart, the order screens close
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer[0]).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0)).setup();
        // The errcode-0 copy stands for a paid result: shop 1's cart empties, shop 2's keeps its
        // item, and the pay and confirm screens both close.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.getGoods(1).isEmpty());
        assertEquals(1, cart.getGoods(2).size());
        assertTrue(p.isFinishing() && a.isFinishing());

        // a user without an address is led to add one
        PrefrenceUtils.saveUser("userId", "2", ctx());
        // User 2 has no address, so the screen shows the add-address block instead, submit is
        // refused and tapping the block opens the address editor.
        SaleDetailsConfirmOrderActivity b = Robolectric.buildActivity(SaleDetailsConfirmOrderActivity.class, i).setup().get();
        waitFor(() -> b.findViewById(R.id.lin_not_address).getVisibility() == View.VISIBLE);
        b.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        b.findViewById(R.id.lin_not_address).performClick();
        assertEquals(AddressEditActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view of a tab's fragment (FragmentPagerAdapter's tag for it), once shown. */
    static View page(FragmentActivity a, int tab) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(tab);
        // `setCurrentItem` plus an idle lets the pager create the tab's fragment; its tag is the
        // one FragmentPagerAdapter builds from the pager id and position.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    /** A tab's order list, once the server answered. */
    static ListView orders(FragmentActivity a, int tab) throws Exception {
        // The order list lives in the tab's fragment and is filled only once the server answered.
        ListView lv = page(a, tab).findViewById(R.id.lv_order);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    @Test
    public void myOrdersByStateAndOnlyUnpaidOnesPay() throws Exception {
        MyShopActivity a = open(MyShopActivity.class, fromPage(new Me_Activity(), R.id.myorder, 0));
        // Both entries on the me page lead to the same orders screen.
        assertEquals(MyShopActivity.class.getName(), fromPage(new Me_Activity(), R.id.rel_layout2, 0).getComponent().getClassName());
        String[] seedOrder = {"鲜果店    ￥20.5\n2026-12-01 10:00:00", "便利店    ￥8.0\n2026-12-02 10:00:00",
                "便利店    ￥6.5\n2026-12-03 10:00:00"};
        for (int tab = 0; tab < 3; tab++) {
            // orders this suite creates are unpaid too; the seed's order of each state is listed last
            String state = new String[] {"WZF", "PSZ", "RIN"}[tab];
            // Tabs 0–2 list orders in states WZF, PSZ and RIN; the expected count is every user-1
            // row in that state, and the seed's order of that state is the last item.
            int expected = server.rows("orders", r -> r.get("USERID").equals("1") && r.get("STATE").equals(state)).size();
            ListView lv = orders(a, tab);
            assertEquals(expected, lv.getAdapter().getCount());
            assertEquals(seedOrder[tab], lv.getAdapter().getItem(expected - 1));
        }
        // Tab 3 is only a TextView saying the function is not open.
        assertEquals("此功能暂未开放", ((TextView) page(a, 3)).getText().toString());

        // an unpaid order goes to payment, a delivering one does not
        for (int tab = 0; tab < 2; tab++) {
            ListView lv = orders(a, tab);
            int last = lv.getAdapter().getCount() - 1;
            // Scrolling to the last order first makes `row` find its view among the list's
            // children.
            lv.setSelection(last);
            lv.performItemClick(row(lv, last), last, last);
            OrderDetailsActivity d = open(OrderDetailsActivity.class, shadowOf(a).getNextStartedActivity());
            d.findViewById(R.id.distribution_iv).performClick();
            Intent pay = shadowOf(d).getNextStartedActivity();
            if (tab == 0) {
                assertEquals("去支付", text(d, R.id.distribution_iv));
                assertEquals("￥20.5", text(d, R.id.distribution_price));
                assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
                // Paying an order passes index 3 and the order number; tab 1's delivering order
                // starts nothing and its details stay open.
                assertEquals(3, pay.getIntExtra("index", 0));
                assertEquals("202612010001", pay.getStringExtra("ORDERNO"));
            } else {
                assertNull(pay);
                assertFalse(d.isFinishing());
            }
        }
    }

    @Test
    public void moreMenuOpensRentalsAndNeighbourhoodOnly() {
        // Home grid position 11 opens the "more" menu.
        SortActivity a = open(SortActivity.class, fromPage(new MainActivity(), R.id.function_grid, 11));
        a.findViewById(R.id.ll_rental).performClick();
        assertEquals(HouseLeaseList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_speak).performClick();
        assertEquals(NeighborhoodActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[] {R.id.ll_jiazhen, R.id.ll_fish, R.id.ll_job, R.id.ll_car_rent}) {
            // Toasts are cleared before each tap, so the toast read below is the one that tap
            // showed.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void rentalsListAllAndMine() throws Exception {
        HouseLeaseList a = Robolectric.buildActivity(HouseLeaseList.class).setup().get();
        ListView lv = list(a, R.id.lv_lease, 2);
        lv.performItemClick(row(lv, 1), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The tapped rental travels as a serialized object in "msg"; row 1 is the rental with RID
        // 1.
        assertEquals(1, ((RsHouseLease.HouseLease) i.getSerializableExtra("msg")).getRID());
        HouseLease_detail d = open(HouseLease_detail.class, i);
        assertEquals("阳光花园两室一厅出租", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_info).startsWith("租金：3200元/月\n面积：89㎡"));

        a.findViewById(R.id.tv_my_lease).performClick();
        MyHouseLeaseList mine = open(MyHouseLeaseList.class, shadowOf(a).getNextStartedActivity());
        ListView mineList = list(mine, R.id.message_listView1, 1);
        assertEquals(1, ((RsHouseLease.HouseLease) mineList.getAdapter().getItem(0)).getRID());
        // the user's rental taken off: a pull shows no row
        Map<String, Object> rental = server.row("leases", "RID", 1);
        // With the user's only rental removed from the server, the pull's empty answer leaves the
        // list with no adapter at all.
        server.table("leases").remove(rental);
        try {
            pullToRefresh(mine);
            waitFor(() -> mineList.getAdapter() == null);
        } finally {
            // Added back in `finally`, at the end of the table, so later tests see the rental
            // again.
            server.table("leases").add(rental);
        }
    }

    @Test
    public void neighbourhoodPostsAndSpace() throws Exception {
        ActivityController<NeighborhoodActivity> c = Robolectric.buildActivity(NeighborhoodActivity.class).setup();
        NeighborhoodActivity a = c.get();
        // Posts are counted for community 1, compared as text, before anything is posted.
        int before = server.rows("ufriends", r -> r.get("COMMUNITYID").toString().equals("1")).size();
        // the list's first row is its header (the user's head photo)
        ListView lv = list(a, R.id.lv_nbh, before + 1);

        // Posting empty content is refused; a real post closes the add screen with a success
        // toast.
        a.findViewById(R.id.add_neighborhood).performClick();
        AddNeighborhoodActivity add = open(AddNeighborhoodActivity.class, shadowOf(a).getNextStartedActivity());
        add.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("楼下的快递柜修好了");
        add.findViewById(R.id.tv_send).performClick();
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming reloads the list, which then has the header plus one more post.
        c.pause().resume();
        waitFor(() -> lv.getAdapter().getCount() == before + 2);
        Map<String, Object> post = server.table("ufriends").get(server.table("ufriends").size() - 1);
        // The post is stored under the USERNAME that `login` saved.
        assertEquals("demo", post.get("USERNAME"));
        // Row 0 is the header, so row 1 is the newest post.
        View first = row(lv, 1);
        assertEquals("楼下的快递柜修好了", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        a.findViewById(R.id.civ_userHead).performClick();
        Intent space = shadowOf(a).getNextStartedActivity();
        assertEquals(SpaceActivity.class.getName(), space.getComponent().getClassName());
        // Tapping the head opens the user's space with the username and photo from preferences.
        assertEquals("demo", space.getStringExtra("USERNAME"));
        assertEquals("head1.png", space.getStringExtra("photo"));
    }

    @Test
    public void medicalAndParkingAreNotOpenYet() {
        // Each entry holds the home grid position, the screen it opens and that screen's title.
        Object[][] screens = {{5, SmartMedicalActivity.class, "智慧医疗"}, {8, SmartParkingActivity.class, "智慧停车"}};
        for (Object[] s : screens) {
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) s[1], fromPage(new MainActivity(), R.id.function_grid, (int) s[0]));
            // Both screens open with their title but toast that the function is not open yet, and
            // the back button closes them.
            assertEquals(s[2], text(a, R.id.tv_title));
            assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
            a.findViewById(R.id.regis_back).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
