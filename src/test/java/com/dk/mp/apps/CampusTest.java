/*
 * Tests the campus screens against the local backend: notices with paging, retry and an offline
 * cache, notice detail parsing, scenery pages, the sport ring and month event counts. Screens open
 * by intent action through launch, replies are awaited with waitFor, and follow-on screens come
 * from nextStarted. A test that stops the server stores a new one on the same port back in server,
 * so the shared teardown stops the instance still running.
 */
package com.dk.mp.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dk.mp.AppTest;
import com.dk.mp.apps.schedule.http.RcapManager;
import com.dk.mp.apps.tzgg.NoticeListActivity;
import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.apps.tzgg.http.NoticeHttpUtil;
import com.dk.mp.core.R;
import com.dk.mp.core.activity.HttpWebActivity;
import com.dk.mp.core.activity.MyActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class CampusTest extends AppTest {

    private static String text(MyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesPageOpenAndShowCacheOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is kept so it can be put back; setting null makes the screen see no
        // connection, and with nothing loaded yet the empty view zwsj shows.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NoticeListActivity empty = launch(new Intent("oa_notice"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.zwsj).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);

        NoticeListActivity notices = launch(new Intent("oa_notice"));
        ListView list = notices.findViewById(R.id.listView);
        // Twelve entries once the first page arrives; index 11 is the load-more footer, and its
        // first child is what gets clicked.
        waitFor(() -> list.getCount() == 12);
        View footer = ((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0);
        // The click with the server down fails with the connection toast; the retry against a new
        // server on the same port grows the list to 14 and hides the footer.
        server.stop();
        footer.performClick();
        waitFor(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast()));
        server = BackendServer.start(BackendServer.PORT);
        footer.performClick();
        waitFor(() -> list.getCount() == 14);
        assertEquals(View.GONE, footer.getVisibility());
        for (int i = 1; i <= 2; i++) {
            // Positions 1 and 2 open HttpWebActivity with the page url of notice1 and notice2.
            list.performItemClick(null, i, i);
            Intent page = nextStarted();
            assertEquals(HttpWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://127.0.0.1:8765/mp/page?id=notice" + i, page.getStringExtra("url"));
        }

        // Offline again, the list shows the 12 entries stored by the online load, along with the
        // network-unavailable toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        NoticeListActivity offline = launch(new Intent("oa_notice"));
        ListView cached = offline.findViewById(R.id.listView);
        assertEquals(12, cached.getCount());
        assertEquals("网络不可用，请检查网络设置后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("关于2024年清明节放假安排的通知", ((TextView) cached.getAdapter().getView(1, null, cached)
                .findViewById(R.id.notice_title)).getText().toString());
    }

    @Test
    public void noticeDetailCarriesAttachmentsOrNone() {
        // The %s slot takes the optional fjList part, so one template gives a detail both with and
        // without attachments.
        String detail = "{\"code\":200,\"data\":{\"id\":\"7\",\"title\":\"放假通知\",\"author\":\"校办\","
                + "\"publishTime\":\"2024-04-01\",\"url\":\"page?id=notice7\"%s}}";
        Notice notice = NoticeHttpUtil.getDetail(new ResponseInfo<String>(String.format(detail,
                ",\"fjList\":[{\"fjName\":\"安排.doc\",\"downLoadurl\":\"fj/1.doc\"}]"), 200));
        assertEquals("放假通知", notice.getName());
        // Each fjList item's downLoadurl ends up as fjUrl in the notice's fjs list.
        assertEquals("[{\"fjName\":\"安排.doc\",\"fjUrl\":\"fj/1.doc\"}]",
                new Gson().toJsonTree(notice).getAsJsonObject().get("fjs").toString());
        notice = NoticeHttpUtil.getDetail(new ResponseInfo<String>(String.format(detail, ""), 200));
        // Without fjList, fjs still serializes as [] and not as null. Gson drops null fields, so
        // get would return null and the text would end in null.
        assertEquals("放假通知 []", notice.getName() + " " + new Gson().toJsonTree(notice).getAsJsonObject().get("fjs"));
    }

    @Test
    public void sceneryShowsCategoriesPicturesAndPagesThem() {
        MyActivity main = launch(new Intent("oa_xyfg"));
        ScrollView scroll = main.findViewById(R.id.sceneryScrollView);
        waitFor(() -> scroll.getChildCount() == 1);
        ViewGroup categories = (ViewGroup) scroll.getChildAt(0);
        assertEquals(3, categories.getChildCount());
        categories.getChildAt(2).performClick();

        MyActivity pictures = launch(nextStarted());
        assertEquals("四季校园", text(pictures, R.id.title));
        GridView grid = pictures.findViewById(R.id.scenerygridview);
        waitFor(() -> grid.getCount() == 4);
        ImageView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.scenery_image);
        // Pictures load asynchronously, so the pixel is sampled only once a BitmapDrawable is set.
        waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF5841D9, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(20, 15));
        grid.performItemClick(null, 2, 2);

        MyActivity details = launch(nextStarted());
        // The viewer title is position plus one over the count: the click at position 2 gives 3/4,
        // and paging to item 3 gives 4/4.
        assertEquals("3/4", text(details, R.id.title));
        ViewPager pager = details.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals("4/4", text(details, R.id.title));
    }

    /**
     * Draws the progress ring on a shadow canvas and returns the sweep angle of the first arc it
     * drew.
     */
    private static float ring(MyActivity sport) {
        Canvas canvas = new Canvas();
        sport.findViewById(R.id.roundProgressBar).draw(canvas);
        return shadowOf(canvas).getDrawnArc(0).sweepAngle;
    }

    @Test
    public void sportShowsUnfinishedAndFinishedCheckIn() {
        MyActivity sport = launch(new Intent("oa_sport"));
        waitFor(() -> sport.findViewById(R.id.record).getVisibility() == View.VISIBLE);
        assertEquals("12", text(sport, R.id.now));
        assertEquals("体育锻炼累计打卡", text(sport, R.id.show));
        assertEquals(216f, ring(sport), 0.01f);

        // From here on getMsg returns 23 done against a count of 20. The finished layout shows,
        // and the ring stops at 360 degrees, not the 414 that 23/20 of a turn would give.
        server.route("apps/tydl/getMsg", p -> BackendServer.ok(JsonParser.parseString("{\"count\":20,\"now\":23}")));
        MyActivity done = launch(new Intent("oa_sport"));
        waitFor(() -> done.findViewById(R.id.finish).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, done.findViewById(R.id.record).getVisibility());
        assertEquals("23次", text(done, R.id.count));
        assertEquals("体育锻炼打卡完成", text(done, R.id.show));
        assertEquals(360f, ring(done), 0.01f);
    }

    @Test
    public void monthEventsComeFromServerThenFromDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        int[] march = new int[31];
        march[3] = 2;
        march[11] = 3;
        march[30] = 1;
        // Clearing keyMap keeps the result from coming out of that in-memory map, so this call
        // reaches the server.
        RcapManager.keyMap.clear();
        assertArrayEquals(march, RcapManager.getIntence().getEventsByMonth(app, "2024-03", "2024-03"));

        // With the server down and keyMap cleared, the same counts can only come from the database
        // filled by the first call; a month never fetched gives 29 zeros.
        server.stop();
        RcapManager.keyMap.clear();
        assertArrayEquals(march, RcapManager.getIntence().getEventsByMonth(app, "2024-03", "2024-03"));
        assertArrayEquals(new int[29], RcapManager.getIntence().getEventsByMonth(app, "2024-02", "2024-02"));
    }
}
