/*
 * Robolectric tests for the house flows: choosing a house to certify, submitting it, listing and
 * deleting the user's houses, and registering, deleting and choosing indoor units. Each test seeds
 * saved user values with user, drives the screens, and waits with waitFor for the server's answers
 * to reach adapters, toasts and saved values. home attaches MainActivity to a bare
 * FragmentActivity, because its house sync is what moves the saved state on;
 * MainActivity.isgetHous is static, so whichever home page runs first does the sync.
 */
package com.mitenix.xiaoliankaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Houses: certify a house, submit it, my houses, indoor units. */
public class HouseTest extends AppTest {

    private static String pref(String key) {
        return PrefrenceUtils.getStringUser(key, RuntimeEnvironment.getApplication());
    }

    /**
     * Takes alternating keys and values; an odd count would fail on the missing value.
     */
    private static void user(String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            PrefrenceUtils.saveUser(kv[i], kv[i + 1], RuntimeEnvironment.getApplication());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Object item(ListView lv, int pos) {
        return lv.getAdapter().getItem(pos);
    }

    /**
     * Returns -1 when no adapter is set yet, which tells "not loaded" apart from an empty list.
     */
    private static int count(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /**
     * Idles after the click so work the dialog's listener posted has run.
     */
    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void certifyChoosesCommunityBlockCellAndRoom() throws Exception {
        HousingAuthorityActivity a = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
        ListView communities = a.findViewById(R.id.my_set_adresschoose_listview_2);
        ListView blocks = a.findViewById(R.id.my_set_adresschoose_listview_3);
        ListView third = a.findViewById(R.id.my_set_adresschoose_listview_4);
        ((EditText) a.findViewById(R.id.et_search)).setText("花园");
        waitFor(() -> count(communities) == 1);
        assertEquals("阳光花园", item(communities, 0));
        communities.performItemClick(null, 0, 0);
        waitFor(() -> count(blocks) == 2);
        assertEquals("2号楼", item(blocks, 1));
        // the community label steps back to the communities
        a.findViewById(R.id.my_set_adresschoose_shi_3).performClick();
        assertTrue(visible(a, R.id.my_set_adresschoose_2) && !visible(a, R.id.my_set_adresschoose_3));
        communities.performItemClick(null, 0, 0);
        assertEquals(0, blocks.getCount()); // the list is told at once that the old rows went (else its next layout throws)
        waitFor(() -> count(blocks) == 2);
        // a block that needs a cell lists its cells, then the cell's rooms
        blocks.performItemClick(null, 0, 0);
        // For a block with cells, the third list first holds cells; choosing a cell refills it
        // with that cell's rooms and shows the cell.
        waitFor(() -> count(third) == 2 && "1单元".equals(item(third, 0)));
        assertEquals("请选择  单元/其他...", text(a, R.id.my_set_adresschoose_textview_4));
        third.performItemClick(null, 1, 1);
        waitFor(() -> count(third) == 1 && "0201室".equals(item(third, 0)));
        assertEquals("2单元", text(a, R.id.tx_cell));
        // the block label steps back to the blocks; another block lists its rooms at once
        a.findViewById(R.id.my_set_adresschoose_shi_5).performClick();
        assertTrue(visible(a, R.id.my_set_adresschoose_3) && !visible(a, R.id.my_set_adresschoose_4));
        blocks.performItemClick(null, 1, 1);
        // As with blocks, the old rows are cleared at once before the rooms load.
        assertEquals(0, third.getCount());
        waitFor(() -> count(third) == 1 && "0101室".equals(item(third, 0)));
        assertTrue(!visible(a, R.id.celllayout));
        third.performItemClick(null, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HousingAuthorityDetailsActivity.class.getName(), i.getComponent().getClassName());
        // Extras joined with "|": the block has no cells, so STRCELL is empty; UNITID is 4 and
        // COMMUNITYID is 1.
        assertEquals("阳光花园|2号楼||0101室|4|1", i.getStringExtra("communitys") + "|" + i.getStringExtra("blocks") + "|"
                + i.getStringExtra("STRCELL") + "|" + i.getStringExtra("units") + "|" + i.getStringExtra("UNITID")
                + "|" + i.getStringExtra("COMMUNITYID"));
        // From the room level, the community label goes back to the communities.
        a.findViewById(R.id.my_set_adresschoose_shi_4).performClick();
        assertTrue(visible(a, R.id.my_set_adresschoose_2) && !visible(a, R.id.my_set_adresschoose_4));
    }

    /**
     * Builds the details screen from the extras the chooser passes, with an empty cell and no
     * COMMUNITYID.
     */
    private static HousingAuthorityDetailsActivity details(String unitId, String community, String block, String room) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HousingAuthorityDetailsActivity.class)
                .putExtra("communitys", community).putExtra("blocks", block).putExtra("STRCELL", "")
                .putExtra("units", room).putExtra("UNITID", unitId);
        return Robolectric.buildActivity(HousingAuthorityDetailsActivity.class, i).setup().get();
    }

    /** The home screen, as Start_Main holds it. */
    private static TextView home() {
        // commitNow attaches the fragment at once, so its view exists when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainActivity home = new MainActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home.getView().findViewById(R.id.main_textView01);
    }

    @Test
    public void ownerIsApprovedAtOnceOthersAreUnderReview() throws Exception {
        // User 4 is the owner of that room, so submitting approves it at once.
        user("userId", "4", "OPERID", "1", "MOBILE", "13800000004", "state", "1");
        HousingAuthorityDetailsActivity d = details("4", "阳光花园", "2号楼", "0101室");
        assertEquals("阳光花园2号楼0101室", text(d, R.id.tv_address));
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(d::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // the home page's sync (of whichever home page runs it: the flag is shared) moves the state on
        home();
        waitFor(() -> "3".equals(pref("state")));
        assertEquals("阳光花园2号楼0101室", home().getText().toString());
        // The sync also saves the unit, the user type "O" and the community.
        assertEquals("4|O|1", pref("UNITID") + "|" + pref("USERTYPE") + "|" + pref("COMMUNITYID"));

        // a second house under review leaves the approved one the user's house
        d = details("5", "翠湖小区", "A座", "0801室");
        // As a tenant the submission waits for review.
        d.findViewById(R.id.rb_tenant).performClick();
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(d::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        home();
        // Waits for the sync to finish so the state and label read afterwards are final.
        waitFor(() -> !MainActivity.isgetHous);
        assertEquals("3|阳光花园2号楼0101室", pref("state") + "|" + home().getText());
    }

    @Test
    public void myHousesListAddFixedPhoneAndDelete() throws Exception {
        user("userId", "7", "MOBILE", "13800000007", "state", "2");
        HousingList a = Robolectric.buildActivity(HousingList.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_housing);
        waitFor(() -> count(lv) == 2);
        // Rows read address, a newline, then the role and the review status.
        assertEquals("翠湖小区A座0801室\n租户  已认证", item(lv, 0));
        assertEquals("阳光花园1号楼2单元0201室\n家属  审核中", item(lv, 1));
        a.findViewById(R.id.add_housing).performClick();
        assertEquals(HousingAuthorityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_fixed_phone).performClick();
        assertEquals(FixedPhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Long-pressing position 1 asks to delete the house under review; confirming leaves only
        // the certified one.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(lv) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("翠湖小区A座0801室\n租户  已认证", item(lv, 0));
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; the delete question and its
     * button are found this way in the dialog's decor view.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void indoorUnitsRegisterDeleteAndSwitch() throws Exception {
        user("userId", "1", "OPERID", "1", "MOBILE", "13800000001", "state", "3", "COMMUNITYID", "1", "BLOCKID", "1", "UNITID", "1");
        SmartJiaJuActivity tiles = Robolectric.buildActivity(SmartJiaJuActivity.class).setup().get();
        tiles.findViewById(R.id.ll_indoor).performClick();
        IndoorUnitActivity a = Robolectric.buildActivity(IndoorUnitActivity.class, shadowOf(tiles).getNextStartedActivity()).setup().get();
        ListView lv = a.findViewById(R.id.message_listView1);
        // The user starts with one unit registered.
        waitFor(() -> count(lv) == 1);
        // an empty MAC is refused, a MAC is registered and listed
        a.findViewById(R.id.add_housing).performClick();
        // Confirming with an empty field is refused with a toast.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("室内主机的mac不能为空！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.add_housing).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(add).getView()).setText("A0:B1:C2:D3:E4:02");
        click(add, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(lv) == 2);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // a long press asks, then deletes
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(find(ask.getWindow().getDecorView(), "确定删除该室内机吗？") != null);
        find(ask.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> count(lv) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // a refresh that finds no unit (another phone deleted it) shows none
        List<Map<String, Object>> units = server.rows("indoorunits", r -> "1".equals(String.valueOf(r.get("UNITID"))));
        server.table("indoorunits").removeAll(units);
        pullToRefresh(a);
        waitFor(() -> lv.getAdapter() == null);
        server.table("indoorunits").addAll(units);
        pullToRefresh(a);
        waitFor(() -> count(lv) == 1);
        // a tap makes it the current unit
        lv.performItemClick(null, 0, 0);
        waitFor(a::isFinishing);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1|A0:B1:C2:D3:E4:01", pref("INDOORUNITID") + "|" + pref("MAC"));
    }
}
