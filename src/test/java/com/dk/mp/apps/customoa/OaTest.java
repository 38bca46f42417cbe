/*
 * Tests the OA schedule screens and list screens against the local backend. The week list is read
 * through its adapter into date-and-title rows. Pickers for week, row and time are driven by
 * launching the last started intent, acting on the picker and handing its result back to the
 * caller as Android would. The schedule tests go from list to detail to edit and back, relying on
 * the open week list refreshing itself after a save or delete. The list tests page through three
 * lists and a search, each with a failed load-more followed by a retry.
 */
package com.dk.mp.apps.customoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.AppTest;
import com.dk.mp.apps.customoa.ui.GrrcActivity;
import com.dk.mp.apps.customoa.ui.GrrcDetailActivity;
import com.dk.mp.apps.customoa.ui.GrrcEditActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.view.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import backend.BackendServer;

public class OaTest extends AppTest {

    /**
     * Monday of the current week, taken when the class loads; every expected row is built from it,
     * so the expectations follow the day the tests run.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);
    private static final String WED = MONDAY.plusDays(2).toString();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The week list as "date: title, title" rows; clicks the title named click when it is shown. */
    private static List<String> week(GrrcActivity grrc, String click) {
        ListAdapter adapter = ((ListView) grrc.findViewById(R.id.mylist)).getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            ViewGroup titles = row.findViewById(R.id.grrcs);
            StringBuilder shown = new StringBuilder(((TextView) row.findViewById(R.id.date)).getText() + ":");
            for (int j = 0; j < titles.getChildCount(); j++) {
                TextView title = (TextView) titles.getChildAt(j);
                shown.append(j == 0 ? " " : ", ").append(title.getText());
                if (title.getText().toString().equals(click)) {
                    title.performClick();
                }
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    /** Starts the picker that the caller started last, lets pick choose, returns its result. */
    private static Intent pick(Activity caller, Consumer<Activity> choose) {
        // The picker is created from the intent the caller sent. Its result is read only after
        // choose has run, then delivered to the caller as onActivityResult would receive it.
        Intent started = nextStarted();
        Activity picker = launch(started);
        choose.accept(picker);
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent();
    }

    /**
     * Opens the time picker from the given row, turns the hour and minute wheels to the wanted
     * items, presses set and returns the date extra.
     */
    private static String pickTime(GrrcEditActivity edit, int row, int hour, int minute) {
        edit.findViewById(row).performClick();
        return pick(edit, p -> {
            ((WheelView) p.findViewById(R.id.hour)).setCurrentItem(hour);
            ((WheelView) p.findViewById(R.id.minute)).setCurrentItem(minute);
            p.findViewById(R.id.set).performClick();
        }).getStringExtra("date");
    }

    private static void pickRow(Activity caller, int position) {
        pick(caller, p -> ((ListView) p.findViewById(R.id.listView)).performItemClick(null, position, position));
    }

    /**
     * The toolbar title for a week: Monday as yyyy.MM.dd, a dash, then the Sunday six days later
     * as MM.dd.
     */
    private static String title(LocalDate monday) {
        return monday.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + "-" + monday.plusDays(6).format(DateTimeFormatter.ofPattern("MM.dd"));
    }

    @Test
    public void weekListShowsThisWeekAndPickedWeeks() {
        GrrcActivity grrc = launch(new Intent("oa_grrc"));
        assertEquals(title(MONDAY), text(grrc, R.id.title));
        // This week holds one schedule on Monday and two on Wednesday, in that order.
        waitFor(() -> week(grrc, null).equals(List.of(MONDAY + ": 教研室例会", WED + ": 听课, 学生座谈会")));

        grrc.findViewById(R.id.title).performClick();
        // Row 9 of the week picker selects the previous week, whose single schedule falls five
        // days before this Monday, on that week's Wednesday.
        pickRow(grrc, 9);
        assertEquals(title(MONDAY.minusWeeks(1)), text(grrc, R.id.title));
        waitFor(() -> week(grrc, null).equals(List.of(MONDAY.minusDays(5) + ": 期中考试监考")));

        grrc.findViewById(R.id.title).performClick();
        // Row 0 leads to a week without schedules: the empty text shows and the list has no rows.
        pickRow(grrc, 0);
        waitFor(() -> text(grrc, R.id.zwsj_text).equals("暂无数据"));
        assertEquals(0, ((ListView) grrc.findViewById(R.id.mylist)).getCount());
    }

    @Test
    public void detailShowsScheduleEditChangesItDeleteRemovesIt() {
        GrrcActivity grrc = launch(new Intent("oa_grrc"));
        // week clicks the title in the same call that first finds both rows, so exactly one detail
        // start is queued for nextStarted.
        waitFor(() -> week(grrc, "学生座谈会").size() == 2);
        GrrcDetailActivity detail = launch(nextStarted());
        waitFor(() -> text(detail, R.id.sj).equals(WED + " 14:00至" + WED + " 15:30"));
        // Place, reminder type, custom reminder time and the dxtx state are joined into one string
        // so a single assertion compares them.
        assertEquals("图书馆报告厅 自定义 " + WED + " 13:00 未开启", text(detail, R.id.dd) + " " + text(detail, R.id.txsj)
                + " " + text(detail, R.id.zdysj) + " " + text(detail, R.id.dxtx));

        detail.findViewById(R.id.edit_btn).performClick();
        GrrcEditActivity edit = launch(nextStarted());
        assertEquals("学生座谈会", text(edit, R.id.zt));
        ((TextView) edit.findViewById(R.id.zt)).setText("学生座谈会（改期）");
        // Saving finishes the edit screen, and the open week list shows the new title without a
        // relaunch; waiting with that title as click also opens its detail again.
        edit.findViewById(R.id.ok).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> week(grrc, "学生座谈会（改期）").contains(WED + ": 听课, 学生座谈会（改期）"));

        GrrcDetailActivity again = launch(nextStarted());
        waitFor(() -> text(again, R.id.zt).equals("学生座谈会（改期）"));
        assertEquals(WED + " 13:00", text(again, R.id.zdysj));
        again.findViewById(R.id.del_btn).performClick();
        // Delete asks first; confirming in the latest dialog removes the schedule and finishes the
        // detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        waitFor(again::isFinishing);
        waitFor(() -> week(grrc, null).equals(List.of(MONDAY + ": 教研室例会", WED + ": 听课")));
    }

    @Test
    public void newScheduleIsSavedWithPickersOnlyWhenEndIsAfterStart() {
        GrrcActivity grrc = launch(new Intent("oa_grrc"));
        waitFor(() -> week(grrc, null).size() == 2);
        grrc.findViewById(R.id.fab).performClick();
        GrrcEditActivity edit = launch(nextStarted());
        View ok = edit.findViewById(R.id.ok);
        ((TextView) edit.findViewById(R.id.zt)).setText("论文答辩");
        ((TextView) edit.findViewById(R.id.dd)).setText("实验楼401");
        ((TextView) edit.findViewById(R.id.rcnr)).setText("本科毕业论文答辩");
        edit.findViewById(R.id.txsj_lin).performClick();
        // Row 6 of the reminder picker sets the reminder type to 自定义.
        pickRow(edit, 6);
        assertEquals("自定义", text(edit, R.id.txsj));
        String today = LocalDate.now() + " ";
        assertEquals(today + "10:05", pickTime(edit, R.id.kssj_lin, 10, 5));
        pickTime(edit, R.id.jssj_lin, 9, 0);
        // Picked times are prefixed with today's date. With start 10:05, end 09:00 and no custom
        // time yet, saving is disabled; once the custom time is picked the button works but
        // refuses the save because the end is before the start.
        assertFalse(ok.isEnabled());
        pickTime(edit, R.id.zdysj_lin, 9, 30);
        ok.performClick();
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());

        pickTime(edit, R.id.jssj_lin, 11, 0);
        // A save with the server down shows the load-failed toast and closes the progress dialog,
        // leaving the form as it was; the same click against a new server then saves it.
        server.stop();
        ok.performClick();
        waitFor(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server = BackendServer.start(BackendServer.PORT);
        ok.performClick();
        waitFor(edit::isFinishing);
        // The saved schedule shows in today's row; clicking it opens a detail with the picked
        // start, end and custom time.
        waitFor(() -> week(grrc, "论文答辩").stream().anyMatch(row -> row.startsWith(today.trim()) && row.contains("论文答辩")));
        GrrcDetailActivity detail = launch(nextStarted());
        waitFor(() -> text(detail, R.id.sj).equals(today + "10:05至" + today + "11:00"));
        assertEquals(today + "09:30 已开启", text(detail, R.id.zdysj) + " " + text(detail, R.id.dxtx));
    }

    @Test
    public void editWaitsForLoadedScheduleAndClosedWeekListStopsListening() {
        // Built through a controller so that it can be destroyed; after destroy no receiver for
        // grrc_refresh remains.
        ActivityController<GrrcActivity> week = Robolectric.buildActivity(GrrcActivity.class, new Intent("oa_grrc")).setup();
        week.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("grrc_refresh")));

        server.stop();
        // The detail of rc1 with the server down shows the load-failed text. Edit then does
        // nothing: it neither finishes the screen nor starts another.
        GrrcDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), GrrcDetailActivity.class).putExtra("grrcid", "rc1"));
        waitFor(() -> text(detail, R.id.zwsj_text).equals("数据加载失败"));
        detail.findViewById(R.id.edit_btn).performClick();
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static int rows(ListView list) {
        // Counts data rows only. The adapter holds two entries beyond them, the last being the
        // load-more footer, and a missing adapter counts as none.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    @Test
    public void rulesNoticesAndDutyRotaPageAndOpenItems() {
        LoginMsg login = new LoginMsg();
        login.setUid("t001");
        new CoreSharedPreferencesHelper(RuntimeEnvironment.getApplication()).setLoginMsg(login);
        // Each entry is an intent action, a title extra and the row count after the second page:
        // 12, 11 and 13, against 10 on the first.
        String[][] lists = {{"oa_gzzd", "gzzd", "12"}, {"oa_tzgg", "tzgg", "11"}, {"oa_zbap", "zbap", "13"}};
        for (String[] list : lists) {
            Activity screen = launch(new Intent(list[0]).putExtra("title", list[1]));
            ListView listView = screen.findViewById(R.id.listView);
            waitFor(() -> rows(listView) == 10);
            ViewGroup footer = (ViewGroup) listView.getAdapter().getView(11, null, listView);
            failThenLoadMore(screen, footer.getChildAt(0));
            waitFor(() -> rows(listView) == Integer.parseInt(list[2]));
            assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
            // With more than ten rows loaded, position 11 is the item whose page id ends in 11.
            // Only the zbap list adds the token and the t001 uid to its url.
            listView.performItemClick(null, 11, 11);
            Intent web = nextStarted();
            assertEquals(list[1], web.getStringExtra("title"));
            String url = web.getStringExtra("url");
            assertTrue(url, url.startsWith("http://127.0.0.1:8765/mp/page?id=" + list[1] + "11"));
            assertEquals(list[1].equals("zbap"), url.matches(".*11&token=[A-Za-z0-9_-]{20,}&uid=t001"));
        }
    }

    /** A load-more that fails, then one with the server back: it asks for the same page again. */
    private void failThenLoadMore(Activity screen, View footer) {
        // Each new server is stored back in server, so the shared teardown stops the one left
        // running.
        server.stop();
        footer.performClick();
        waitFor(() -> screen.findViewById(R.id.zwsj).getVisibility() == View.VISIBLE);
        server = BackendServer.start(BackendServer.PORT);
        footer.performClick();
    }

    @Test
    public void searchFindsByKeyAndSaysWhenNothingMatches() {
        Activity zbap = launch(new Intent("oa_zbap").putExtra("title", "值班安排"));
        waitFor(() -> rows(zbap.findViewById(R.id.listView)) == 10);
        zbap.findViewById(R.id.search_lin).performClick();
        Activity search = launch(nextStarted());
        TextView key = search.findViewById(R.id.search_Keywords);
        ListView listView = search.findViewById(R.id.listView);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        key.dispatchKeyEvent(enter);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        key.setText("第1");
        key.dispatchKeyEvent(enter);
        // The key 第1 matches five rows; position 5 opens zbap13 with a token.
        waitFor(() -> rows(listView) == 5);
        listView.performItemClick(null, 5, 5);
        assertTrue(nextStarted().getStringExtra("url").contains("page?id=zbap13&token="));

        key.setText("值班");
        key.dispatchKeyEvent(enter);
        // A key that matches more than a page pages and retries like the plain list, ending at 13
        // rows.
        waitFor(() -> rows(listView) == 10);
        failThenLoadMore(search, ((ViewGroup) listView.getAdapter().getView(11, null, listView)).getChildAt(0));
        waitFor(() -> rows(listView) == 13);

        key.setText("第99周");
        key.dispatchKeyEvent(enter);
        // A key with no match hides the list and shows the nothing-found text.
        waitFor(() -> listView.getVisibility() == View.GONE);
        assertEquals("没有找到相关内容", text(search, R.id.zwsj_text));
    }
}
