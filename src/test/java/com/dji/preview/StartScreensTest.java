/*
 * Robolectric tests of the app's entry screens: the welcome cover's routing, the main screen's
 * buttons, the checklist's done mark, the tip pages and the help screen's document download. Every
 * test starts the StandIns servers first. Tests that open MainActivity keep its controller in main
 * so close() can tear it down before the ControllerTcpClient link is released. next() reads
 * started screens back from the shadow's queue. Where a test goes on inside a started screen, that
 * screen is built from the very intent that launched it.
 */
package com.dji.preview;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ScrollView;

import com.dji.localAlbum.activity_localalbum_view;
import com.dji.remoteAlbum.remote_album_avtivity;
import com.dji.uuid.UuidElement;
import com.dji.util2.DatabaseManager;
import com.dji.vision.R;
import com.dji.vision.StandIns;
import com.dji.vision.Touch;
import com.dji.welcome.WelcomCoverActivity;
import com.dji.welcome.WelcomeTipActivity;

import dji.midware.camera.ControllerTcpClient;

import news.NewsActivity;
import settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Set only by tests that open MainActivity; otherwise it stays null, which close() checks.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void servers() {
        StandIns.start();
    }

    @After
    public void close() {
        // The main screen, if any, goes through pause, stop and destroy before the link is
        // released. The release runs in every test, whether or not a main screen was opened.
        if (main != null) main.pause().stop().destroy();
        ControllerTcpClient.release();
    }

    /**
     * Each call takes one intent off the shadow's queue and returns its class name, or null when
     * nothing is queued.
     */
    private static String next(android.app.Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theCoverOpensTheTipsForANewUserAndTheMainScreenOnceSignedIn() {
        WelcomCoverActivity cover = Robolectric.buildActivity(WelcomCoverActivity.class).setup().get();
        // Advancing the main looper 1100 ms runs the cover's delayed step; the test relies on that
        // step being due within this time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(WelcomeTipActivity.class.getName(), next(cover));

        // Once PhantomLogined is true, a second cover goes to MainActivity instead of the tips.
        PreferenceManager.getDefaultSharedPreferences(cover).edit().putBoolean("PhantomLogined", true).commit();
        WelcomCoverActivity again = Robolectric.buildActivity(WelcomCoverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void eachMainScreenButtonStartsItsScreen() {
        // On the Phantom_1a2b3c network the photo button opens the camera's album. After the
        // switch to HomeNet at the end of this test, it opens the local album instead.
        StandIns.joinWifi("Phantom_1a2b3c");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity screen = main.get();
        // buttons[i] must start screens[i], so both arrays keep the same length and order.
        int[] buttons = {R.id.id_home_cam, R.id.id_home_photo, R.id.id_home_news, R.id.id_home_setting,
                R.id.CheckListBtn, R.id.CheckUserHelpBtn};
        Class<?>[] screens = {VideoViewActivity.class, remote_album_avtivity.class, NewsActivity.class,
                SettingsActivity.class, CheckListActivity.class, UserHelpActivity.class};
        // Drops whatever setup queued, so next() sees only the intents started by the clicks.
        shadowOf(screen).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(screen));
        }
        // the camera button also records the use for the upload service
        assertEquals("camera", DatabaseManager.getDatabase(screen).findAll(UuidElement.class).get(0).cmd);

        StandIns.joinWifi("HomeNet");
        screen.findViewById(R.id.id_home_photo).performClick();
        assertEquals(activity_localalbum_view.class.getName(), next(screen));
    }

    @Test
    public void scrollingTheChecklistToItsEndMarksItDoneOnTheMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        android.widget.ImageButton button = (android.widget.ImageButton) main.get().findViewById(R.id.CheckListBtn);
        // The button starts out with the unchecked drawable. Once the checklist has been scrolled
        // to its end, it must show the checked selector.
        assertEquals(R.drawable.checklist_unchecked, shadowOf(button.getDrawable()).getCreatedFromResId());
        Touch.tap(button);
        // The checklist is built from the intent the tap queued on main, so it is the same screen
        // the button started.
        CheckListActivity list = Robolectric.buildActivity(CheckListActivity.class, shadowOf(main.get()).getNextStartedActivity())
                .setup().get();
        ScrollView scroll = (ScrollView) list.findViewById(R.id.check_list_scroll);
        View root = scroll.getRootView();
        // Each swipe drags from 80% to 30% of the root's height. The loop stops once the visible
        // bottom (scrollY + height) reaches the content's height, or after 20 tries, so a list
        // that never ends fails the assert instead of spinning.
        for (int i = 0; i < 20 && scroll.getScrollY() + scroll.getHeight() < scroll.getChildAt(0).getHeight(); i++) {
            Touch.swipe(root, 100, root.getHeight() * 0.8f, 100, root.getHeight() * 0.3f);
        }
        // One more swipe is made while the list is already at its end.
        Touch.swipe(root, 100, root.getHeight() * 0.8f, 100, root.getHeight() * 0.3f);

        // pause then resume makes main run onResume again, where the new mark is expected to be
        // picked up.
        main.pause().resume();
        assertEquals(R.drawable.selector_checklist_checked, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTipPagesShowTheirPicturesAndTheDotOfThePageShownOnEachVisit() {
        // Entries are in page order. Page 5 shows photo7_i5 and page 6 shows photo6_i5, and the
        // assert on each bitmap holds to that order.
        int[] pictures = {R.drawable.photo1_i5, R.drawable.photo2_i5, R.drawable.photo3_i5, R.drawable.photo4_i5,
                R.drawable.photo5_i5, R.drawable.photo7_i5, R.drawable.photo6_i5};
        int[] images = {R.id.welcome_tip1_imageview, R.id.welcome_tip2_imageview, R.id.welcome_tip3_imageview,
                R.id.welcome_tip4_imageview, R.id.welcome_tip5_imageview, R.id.welcome_tip6_imageview, R.id.welcome_tip7_imageview};
        int[] dots = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};
        // the first visit swipes through the pages, the second (after the first's pictures are recycled) walks them by Next
        for (int visit = 0; visit < 2; visit++) {
            ActivityController<WelcomeTipActivity> controller = Robolectric.buildActivity(WelcomeTipActivity.class).setup();
            WelcomeTipActivity tips = controller.get();
            View root = tips.getWindow().getDecorView();
            for (int page = 0; page < pictures.length; page++) {
                ImageView picture = (ImageView) tips.findViewById(images[page]);
                Touch.onScreen(picture);
                android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap();
                // The current page's bitmap must not be recycled and must come from that page's
                // drawable.
                assertTrue(!bitmap.isRecycled() && shadowOf(bitmap).getCreatedFromResId() == pictures[page]);
                for (int i = 0; i < dots.length; i++) {
                    View dot = tips.findViewById(dots[i]);
                    // Every dot must be laid out (wider than 1 px), and only the current page's
                    // dot is disabled, which is what marks it.
                    assertTrue(dot.getWidth() > 1 && dot.isEnabled() == (i != page));
                }
                // The login button shows only on the last page (index 6), where the loop ends
                // without moving on.
                assertEquals(page == 6, tips.findViewById(R.id.WelcomeLogin).isShown());
                if (page == 6) break;
                if (visit == 0) {
                    // A swipe from 80% to 10% of the width at mid-height moves one page forward.
                    Touch.swipe(root, root.getWidth() * 0.8f, root.getHeight() / 2f, root.getWidth() * 0.1f, root.getHeight() / 2f);
                } else {
                    Touch.tap(tips.findViewById(R.id.WelcomeNextTip));
                }
                // 1000 ms of frames pass so the page change settles before the next page is
                // checked.
                Touch.frames(root, 1000);
            }
            // The first visit's screen is destroyed before the second visit, which then has to
            // show loaded pictures again.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theHelpScreenListsTheServersDocumentAndOpensIt() throws Exception {
        StandIns.joinWifi("HomeNet");
        // For the first main screen, the server URL points at port 9 on the loopback, so no
        // document name arrives and the help screen keeps its document row INVISIBLE. The finally
        // block puts the earlier value back even if the assert fails.
        String serverUrl = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:9");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            // Three seconds of main-looper time let the failed fetch settle before help is opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(View.INVISIBLE, openHelp().findViewById(R.id.CheckDocRL).getVisibility());
            main.pause().stop().destroy();
        } finally {
            System.setProperty("server.url", serverUrl);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The second main screen, using the restored URL, stores the fetched name under DocName.
        // The wait ends when that name reads "User manual".
        StandIns.await(() -> "User manual".equals(PreferenceManager.getDefaultSharedPreferences(main.get()).getString("DocName", "")), 10000);
        UserHelpActivity help = openHelp();
        assertEquals("User manual", ((TextView) help.findViewById(R.id.Doc_Name_Tv)).getText().toString());
        // no newer document waits and no download runs
        assertTrue(!help.findViewById(R.id.CheckNewDocBtn).isShown() && !help.findViewById(R.id.downloadProgressBar).isShown());

        // a phone with a PDF reader
        File pdf = new File(Environment.getExternalStorageDirectory(), "DJI_DOC/manual.pdf");
        // This intent is registered with a reader so that the help screen's ACTION_VIEW intent for
        // the downloaded PDF can resolve on the second tap.
        Intent read = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        ResolveInfo reader = new ResolveInfo();
        reader.activityInfo = new ActivityInfo();
        reader.activityInfo.packageName = "pdf.reader";
        reader.activityInfo.name = "pdf.reader.View";
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(read, reader);
        // The first tap downloads the file. The wait ends when help reports docValid and its
        // button shows again, and the saved bytes must then equal the server's document.
        Touch.tap(help.findViewById(R.id.CheckDocBtn));
        StandIns.await(() -> help.docValid && help.findViewById(R.id.CheckDocBtn).isShown(), 10000);
        assertArrayEquals(StandIns.web.document, Files.readAllBytes(pdf.toPath()));
        // With the file in place, a second tap starts the viewer, and the started intent carries
        // the file's URI.
        Touch.tap(help.findViewById(R.id.CheckDocBtn));
        assertEquals(Uri.fromFile(pdf), shadowOf(help).getNextStartedActivity().getData());
    }

    private UserHelpActivity openHelp() {
        // main's queue is cleared first, so the intent read below is the one the help button just
        // started.
        shadowOf(main.get()).clearNextStartedActivities();
        Touch.tap(main.get().findViewById(R.id.CheckUserHelpBtn));
        return Robolectric.buildActivity(UserHelpActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }
}
