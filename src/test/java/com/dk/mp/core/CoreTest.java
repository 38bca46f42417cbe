/*
 * Tests the core screens: the splash version check with its update and exit dialogs, the main
 * entry grid, the token on web entries, settings for push, cache and version, the about page,
 * login and the time picker. Version rows are written to a file in the app's files directory
 * before the splash starts, and the splash is reached through the launcher intent. Login goes
 * through LoginActivity against the backend, so later screens read the saved user.
 */
package com.dk.mp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.AppTest;
import com.dk.mp.apps.customoa.ui.OAWebActivity;
import com.dk.mp.core.activity.SettingAboutActivity;
import com.dk.mp.core.activity.SettingActivity;
import com.dk.mp.core.activity.SplashActivity;
import com.dk.mp.core.activity.main.MainActivity;
import com.dk.mp.core.activity.user.LoginActivity;
import com.dk.mp.core.activity.user.UserInfoActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.view.wheel.TimePickActivity;
import com.dk.mp.core.view.wheel.widget.WheelView;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

public class CoreTest extends AppTest {

    /**
     * The main launcher intent limited to this package; launch resolves it through the package
     * manager to the splash activity.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void versionRows(String json) throws Exception {
        // Writes the version table that the splash reads, creating its folder first.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/T_VERSION.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void splashGoesToMainPageWhenNoNewerVersion() throws Exception {
        // Neither row prompts. Code 12 for this package is not newer than the app, and the code-30
        // row belongs to another package, so the splash goes straight to MainActivity and
        // finishes.
        versionRows("[{\"ROW_CODE\":12,\"PACKAGENAME\":\"com.dk.mp.cf\",\"ROW_NAME\":\"1.2.0\"},"
                + "{\"ROW_CODE\":30,\"PACKAGENAME\":\"other.app\",\"ROW_NAME\":\"3.0\"}]");
        SplashActivity splash = launch(launcher());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOffersNewestVersionAndBackAsksToExit() throws Exception {
        // Of two newer rows the dialog offers the higher code, 1.5.0. ROW_INFO is rendered as
        // HTML, so the tags are gone from the shown text.
        versionRows("[{\"ROW_CODE\":13,\"PACKAGENAME\":\"com.dk.mp.cf\",\"ROW_NAME\":\"1.3.0\"},"
                + "{\"ROW_CODE\":15,\"PACKAGENAME\":\"com.dk.mp.cf\",\"ROW_NAME\":\"1.5.0\",\"ROW_INFO\":\"<b>修复</b>问题\"}]");
        SplashActivity splash = launch(launcher());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本(1.5.0)", ((TextView) update.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("修复问题", ((TextView) update.findViewById(R.id.alert_msg)).getText().toString());

        // Back opens a separate exit dialog over the update dialog; cancelling it keeps the splash
        // alive and the update dialog usable.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗?", ((TextView) exit.findViewById(R.id.alert_msg)).getText().toString());
        click(exit, R.id.alert_cancel);
        assertFalse(splash.isFinishing());

        // Accepting the update opens the store page for this package with a VIEW intent and
        // finishes the splash.
        click(update, R.id.alert_ok);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.dk.mp.cf", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dismissingUpdateGoesOnToMainPage() throws Exception {
        versionRows("[{\"ROW_CODE\":14,\"PACKAGENAME\":\"com.dk.mp.cf\",\"ROW_NAME\":\"1.4.0\"}]");
        launch(launcher());
        // Cancelling the update does not stop the start; the main page still follows.
        click(ShadowDialog.getLatestDialog(), R.id.alert_cancel);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainPageListsEntriesAndOpensThem() {
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GridView grid = main.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        // Thirteen entries; each one is clicked and the intent it started is checked.
        assertEquals(13, adapter.getCount());
        View item = null;
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            // Rows are recycled as the grid does, so rows without url reuse rows that showed a badge.
            item = adapter.getView(i, item, grid);
            String label = ((TextView) item.findViewById(R.id.item_text)).getText().toString();
            TextView badge = item.findViewById(R.id.wdxx);
            item.findViewById(R.id.container).performClick();
            Intent started = nextStarted();
            // The two badge entries show their counts, 5 and 99, and open OAWebActivity on a wd
            // page. Every other entry hides its badge, even in a recycled row, and starts an oa_
            // action that an activity in the app resolves.
            if (label.equals("我的待办") || label.equals("我的审核")) {
                assertEquals(label.equals("我的待办") ? "5" : "99", badge.getText().toString());
                assertEquals(OAWebActivity.class.getName(), started.getComponent().getClassName());
                assertTrue(started.getStringExtra("url").contains("/mp/page?id=wd"));
            } else {
                assertEquals(View.GONE, badge.getVisibility());
                assertTrue(started.getAction().startsWith("oa_"));
                assertNotNull(label, main.getPackageManager().resolveActivity(started, 0));
            }
        }
    }

    @Test
    public void webEntryCarriesTokenOfLoggedInUserAndLoadsPage() {
        // Logging in first makes the web entries carry the user's token.
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.uid)).setText("t001");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_ok).performClick();
        waitFor(login::isFinishing);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        GridView grid = main.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        // Entry 11 is 我的待办. Its url gains a token of at least 20 url-safe characters, and
        // OAWebActivity loads exactly that url.
        grid.getAdapter().getView(11, null, grid).findViewById(R.id.container).performClick();
        Intent intent = nextStarted();
        String url = intent.getStringExtra("url");
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:8765/mp/page\\?id=wddb&token=[A-Za-z0-9_-]{20,}"));
        OAWebActivity web = launch(intent);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("我的待办", ((TextView) web.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void settingsSwitchPushClearOldCacheCheckVersionAndOpenPages() throws Exception {
        SettingActivity setting = launch(new Intent("oa_setting"));
        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(setting);
        CheckBox push = setting.findViewById(R.id.checkbox_settting);
        // Push starts on; each click flips both the push library's stopped state and the
        // PREFS_OPEN value, which is stored as a string.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(setting));
        assertEquals("false", helper.getValue("PREFS_OPEN"));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(setting));
        assertEquals("true", helper.getValue("PREFS_OPEN"));

        File dir = StorageUtils.getOwnCacheDirectory(setting, "com.dk.mp.cf/pic");
        File old = new File(dir, "old.jpg"), recent = new File(dir, "recent.jpg");
        old.createNewFile();
        recent.createNewFile();
        // The old file is dated 8 days back (691,200,000 ms). Cleaning after the confirm removes
        // it and keeps the file just created, so only files past an age limit go.
        old.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        setting.findViewById(R.id.cleanCache).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.alert_ok);
        waitFor(() -> "清除缓存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.exists());
        assertTrue(recent.exists());

        setting.findViewById(R.id.version).performClick();
        // With no newer version known, the check ends in the latest-version toast.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        setting.findViewById(R.id.about).performClick();
        assertEquals(SettingAboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No one is logged in here, so the login row opens LoginActivity; after a login it opens
        // UserInfoActivity instead, as the login test shows.
        setting.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndCopyrightYear() {
        SettingAboutActivity about = launch(new Intent(RuntimeEnvironment.getApplication(), SettingAboutActivity.class));
        assertEquals("版本号：1.2.0", ((TextView) about.findViewById(R.id.desc)).getText().toString());
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        assertTrue(version.contains("Copyright ©" + Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Test
    public void loginRefusesEmptyAndWrongInputThenSavesUser() {
        SettingActivity setting = launch(new Intent("oa_setting"));
        LoginActivity login = launch(new Intent(setting, LoginActivity.class));
        TextView uid = login.findViewById(R.id.uid), password = login.findViewById(R.id.password);
        uid.setText("t001");
        // A uid without a password is refused on the screen with a toast.
        login.findViewById(R.id.login_ok).performClick();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        login.findViewById(R.id.login_ok).performClick();
        // A wrong password gets the server's refusal toast and keeps the screen open.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        password.setText("123456");
        login.findViewById(R.id.login_ok).performClick();
        waitFor(login::isFinishing);
        // The right password finishes login, fills the settings page that started it with the
        // user's name and department, and stores the uid.
        assertEquals("张明", ((TextView) setting.findViewById(R.id.xm)).getText().toString());
        assertEquals("部门：信息中心", ((TextView) setting.findViewById(R.id.bmhyx)).getText().toString());
        assertEquals("t001", new CoreSharedPreferencesHelper(setting).getLoginMsg().getUid());

        setting.findViewById(R.id.login).performClick();
        UserInfoActivity info = launch(nextStarted());
        assertEquals("张明", ((TextView) info.findViewById(R.id.xm)).getText().toString());
    }

    @Test
    public void timePickerReturnsPickedTime() {
        TimePickActivity pick = launch(new Intent(RuntimeEnvironment.getApplication(), TimePickActivity.class));
        WheelView hour = pick.findViewById(R.id.hour), minute = pick.findViewById(R.id.minute);
        assertEquals(9, hour.getCurrentItem());
        // One row is taken as a fifth of the wheel height. Dragging from 3 rows down to half a row
        // moves the wheel up 2.5 rows, which lands two items on, from 9 to 11. setCurrentItem(-3)
        // wraps around to 57.
        int row = hour.getMeasuredHeight() / 5;
        hour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        hour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, row / 2, 0));
        hour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, row / 2, 0));
        minute.setCurrentItem(-3);
        pick.findViewById(R.id.set).performClick();
        // -1 is RESULT_OK; the time comes back as HH:mm in the date extra.
        assertEquals(-1, shadowOf(pick).getResultCode());
        assertEquals("11:57", shadowOf(pick).getResultIntent().getStringExtra("date"));
        hour.setCurrentItem(0);
        pick.findViewById(R.id.set).performClick();
        // Hours below ten are zero-padded, so hour 0 gives 00.
        assertEquals("00:57", shadowOf(pick).getResultIntent().getStringExtra("date"));
        assertTrue(pick.isFinishing());
    }
}
