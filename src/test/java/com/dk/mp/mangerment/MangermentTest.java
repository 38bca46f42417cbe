package com.dk.mp.mangerment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.AppTest;
import com.dk.mp.mangerment.entity.WeekList;
import com.dk.mp.mangerment.month.MangermentDetailActivity;
import com.dk.mp.mangerment.month.MonthMangerment;
import com.dk.mp.mangerment.month.MonthMangermentQuery;
import com.dk.mp.mangerment.week.WeekEventDetailActivity;
import com.dk.mp.mangerment.week.WeekMangerment;
import com.dk.mp.mangerment.week.ZxslManagerActivity;
import com.dk.mp.mangerment.week.ZxslWeekActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Runs in Chinese, as the app's users do: the week screen names empty days by the locale. */
@Config(qualifiers = "zh-rCN")
public class MangermentTest extends AppTest {

    /**
     * Fails with a ClassCastException if the view under id is not a TextView, and with a
     * NullPointerException if root has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The decor view holds the whole window, so ids outside the content layout are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Opens the picker just started by from, picks the row and hands the result back. */
    private static void pick(Activity from, int row) {
        Intent intent = nextStarted();
        EventPickActivity picker = launch(intent);
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, row, row);
        // The result goes back under the same intent that started the picker, which is what the
        // caller's onActivityResult is matched against.
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The page of the pager whose text view id reads content. */
    private static View page(ViewPager pager, int id, String content) {
        // Only pages the pager has built are its children, and their order need not follow page
        // positions, so the page is found by its text rather than by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), id).equals(content)) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test and names the text that no built page showed.
        throw new AssertionError(content);
    }

    @Test
    public void monthShowsDayTotalsOpensDayAndFollowsQueriedTermAndMonth() {
        MonthMangerment month = launch(new Intent("oa_month"));
        TextView total = month.findViewById(R.id.Allsjts);
        waitFor(() -> total.length() > 0);
        assertEquals("2026-2027学年第一学期10月份，月行事历", text(month, R.id.xq));
        assertEquals("7", total.getText().toString());
        GridView grid = month.findViewById(R.id.monthGridview);
        assertEquals(6, grid.getAdapter().getCount());
        View day = grid.getAdapter().getView(1, null, grid);
        // Date, weekday and event count are joined so that one assertion checks all three fields
        // of cell 1: "2026-10-12", "星期一" and "2".
        assertEquals("2026-10-12星期一2", text(day, R.id.rq) + text(day, R.id.xqj) + text(day, R.id.sjts));
        // The opened day must list as many events as the cell counted, 2.
        grid.performItemClick(day, 1, 1);
        MangermentDetailActivity detail = launch(nextStarted());
        ListView events = detail.findViewById(R.id.sjList);
        waitFor(() -> events.getAdapter() != null);
        assertEquals("2026-10-12 星期一", text(detail, R.id.title));
        assertEquals(2, events.getAdapter().getCount());
        assertEquals("教学工作例会", text(events.getAdapter().getView(1, null, events), R.id.zqnr));

        month.findViewById(R.id.xqLv).performClick();
        // Kept so the query's result can be handed back under the intent the month screen started
        // it with.
        Intent asked = nextStarted();
        MonthMangermentQuery query = launch(asked);
        assertEquals("10月份", text(query, R.id.yf));
        query.findViewById(R.id.xq).performClick();
        pick(query, 1);
        // Row 1 of the term list moves to the second term, and its month list is reloaded, so the
        // test waits for the shown month to change to "2月份".
        waitFor(() -> text(query, R.id.yf).equals("2月份"));
        query.findViewById(R.id.yf).performClick();
        pick(query, 1);
        ((ViewGroup) query.findViewById(R.id.yf).getParent()).getChildAt(2).performClick();
        shadowOf(month).receiveResult(asked, Activity.RESULT_OK, shadowOf(query).getResultIntent());
        // Waits for the March total of the second term, 3, to replace October's 7.
        waitFor(() -> total.getText().toString().equals("3"));
        assertEquals("2026-2027学年第二学期3月份，月行事历", text(month, R.id.xq));
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void monthTakesFirstTermAndMonthWhenNoneIsFlagged() {
        // route stores routes in a map keyed by path, so these two replace the server's own
        // answers for the rest of this test.
        server.route("apps/slgl/getXqList", p -> BackendServer.ok(server.seed("slgl").get("terms")));
        server.route("apps/slgl/getList", p -> BackendServer.ok(JsonParser.parseString("[{\"zqb_id\":\"2026-1-m10\",\"month\":\"10\"}]")));
        MonthMangerment month = launch(new Intent("oa_month"));
        TextView total = month.findViewById(R.id.Allsjts);
        waitFor(() -> total.length() > 0);
        assertEquals("2026-2027学年第一学期10月份，月行事历 7", text(month, R.id.xq) + " " + total.getText());
    }

    @Test
    public void weekShowsDaysAsPagesTabsFollowPagerAndMoreOpensDetail() {
        WeekMangerment week = launch(new Intent("oa_week"));
        ViewPager pager = week.findViewById(R.id.eventPager);
        // The adapter is set only once the reply arrives, and pages are added later still, so both
        // waits are needed before the children can be read.
        waitFor(() -> pager.getAdapter() != null);
        waitFor(() -> pager.getChildCount() > 0);
        // The two trailing spaces are part of the shown text.
        assertEquals("2026-10-12~2026-10-18(第6周)  ", text(week, R.id.zcTv));
        assertEquals(8, pager.getAdapter().getCount());
        int chosen = week.getResources().getColor(R.color.tab_choose);
        TextView five = week.findViewById(R.id.five), two = week.findViewById(R.id.two);
        // Child 0 is Monday and child 2 is Tuesday; Tuesday, not the current page, has no lookmore
        // control and is drawn at 0.9 scale.
        View monday = pager.getChildAt(0), tuesday = pager.getChildAt(2);
        assertNull(tuesday.findViewById(R.id.lookmore));
        assertEquals(0.9f, tuesday.getScaleX(), 0.01f);
        // Checks both directions: clicking a tab moves the pager and colours that tab, and moving
        // the pager recolours the tabs.
        five.performClick();
        assertEquals(5, pager.getCurrentItem());
        assertEquals(chosen, five.getCurrentTextColor());
        pager.setCurrentItem(2);
        assertEquals(chosen, two.getCurrentTextColor());
        assertNotEquals(chosen, five.getCurrentTextColor());

        monday.findViewById(R.id.lookmore).performClick();
        WeekEventDetailActivity detail = launch(nextStarted());
        assertEquals("2026-10-12 星期一", text(detail, R.id.title));
        assertEquals("08:30-10:00 校长办公会 行政楼第一会议室 校长办公室 校领导", text(detail, R.id.sj) + " "
                + text(detail, R.id.zqnr) + " " + text(detail, R.id.dd) + " " + text(detail, R.id.fzbm) + " " + text(detail, R.id.cjry));
    }

    @Test
    public void closedReviewListStopsListening() {
        Robolectric.buildActivity(ZxslManagerActivity.class, new Intent("oa_zxsl")).setup().destroy();
        // A receiver registered for ACTION_REFRESH while the screen is up must be gone once it is
        // destroyed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ZxslManagerActivity.ACTION_REFRESH)));
    }

    @Test
    public void reviewPassAndFailUpdateEventAndCountsHereAndOnList() {
        ZxslManagerActivity list = launch(new Intent("oa_zxsl").putExtra("title", "周历审核"));
        ListView weeks = list.findViewById(R.id.mylistview);
        // The list and the pending count arrive separately, so the wait covers both.
        waitFor(() -> weeks.getAdapter() != null && text(list, R.id.dbcounts).equals("3"));
        assertEquals("2026-2027学年第一学期", text(list, R.id.xq));
        assertEquals(2, weeks.getAdapter().getCount());
        weeks.getAdapter().getView(0, null, weeks).findViewById(R.id.tomore).performClick();
        // Kept so the same week can be opened again after the reviews, to check what the server
        // now holds.
        Intent opened = nextStarted();
        ZxslWeekActivity week = launch(opened);
        // The heading joins the term name with the week number, 6.
        assertEquals("2026-2027学年第一学期6", text(week, R.id.bt));
        assertEquals("2", text(week, R.id.dbcounts));
        ViewPager pager = week.findViewById(R.id.eventPager);
        waitFor(() -> pager.getChildCount() == 4);

        // The list screen is still open behind the week screen; its total falls from 3 to 2 and
        // its first row's count to 1 without being reopened.
        page(pager, R.id.hynr, "教学工作例会").findViewById(R.id.tg).performClick();
        waitFor(() -> text(list, R.id.dbcounts).equals("2") && weeks.getAdapter().getCount() == 2
                && ((WeekList) weeks.getAdapter().getItem(0)).getCount().equals("1"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(week, R.id.dbcounts));
        page(pager, R.id.hynr, "安全工作专题会").findViewById(R.id.btg).performClick();
        // After both of the week's pending events are reviewed, its count reaches 0 and the list
        // holds one row.
        waitFor(() -> text(list, R.id.dbcounts).equals("1") && weeks.getAdapter().getCount() == 1);
        assertEquals("0", text(week, R.id.dbcounts));

        // A new instance reads the reviews back from the server, so they must have been stored
        // there and not only shown.
        ViewPager again = ((ZxslWeekActivity) launch(opened)).findViewById(R.id.eventPager);
        waitFor(() -> again.getChildCount() == 4);
        // Pairs each event's text with the resource id of its expected result picture, written as
        // a string so that it compares with the id the shadow reports.
        for (String[] reviewed : new String[][]{{"教学工作例会", "" + R.drawable.zxsl_tg}, {"安全工作专题会", "" + R.drawable.zxsl_btg}}) {
            View shown = page(again, R.id.hynr, reviewed[0]);
            // Reviewed events hide their bottom bar.
            assertEquals(View.GONE, shown.findViewById(R.id.bottom_view).getVisibility());
            ImageView result = shown.findViewById(R.id.sftgimg);
            assertEquals(reviewed[1], "" + shadowOf(result.getDrawable()).getCreatedFromResId());
        }
    }
}
