package com.database.persontracker.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.database.persontracker.lite.Activites.P_Result;
import com.database.persontracker.lite.Activites.P_Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * P_Search keeps credits in the local "counter" preference. A search costs 100, and credits are
 * earned through a 10-second countdown and then an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class PSearchTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    /** Starts P_Search as a later launch (not the first) with the given stored credits. */
    private P_Search launchWith(int credits) {
        // Clearing the first-launch flag skips first-launch setup, so the credits set here are the
        // ones shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_time", Context.MODE_PRIVATE)
                .edit().putBoolean("firstTime", false).commit();
        prefs.edit().putInt("counter", credits).commit();
        P_Search activity = Robolectric.buildActivity(P_Search.class).setup().get();
        // Runs the work posted during setup before the tests read the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(P_Search activity, String number) {
        ((EditText) activity.findViewById(R.id.searchfield)).setText(number);
    }

    private static void assertOpenedResultFor(P_Search activity, String number) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(P_Result.class.getName(), started.getComponent().getClassName());
        assertEquals(number, started.getStringExtra("number"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchButtonAndDoneSpendHundredAndOpenResultWithoutLeadingZeros() {
        P_Search activity = launchWith(200);
        // Leading zeros are stripped: "00123456" opens "123456", and credits go from 200 to 100.
        type(activity, "00123456");
        activity.findViewById(R.id.searchbtn).performClick();
        assertOpenedResultFor(activity, "123456");
        assertEquals(100, prefs.getInt("counter", -1));

        activity = launchWith(100);
        // The Done key does the same. Exactly 100 credits is enough and leaves 0.
        type(activity, "0300123");
        ((EditText) activity.findViewById(R.id.searchfield)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertOpenedResultFor(activity, "300123");
        assertEquals(0, prefs.getInt("counter", -1));
    }

    @Test
    public void searchRefusesShortInputOfflineAndStartsCountdownWithoutCredits() {
        P_Search activity = launchWith(200);
        // Four digits is too short, so nothing is started.
        type(activity, "1234");
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals("Please Enter Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With 50 credits, below the cost, Done starts the reward countdown instead of opening a
        // result.
        activity = launchWith(50);
        type(activity, "3001234567");
        ((EditText) activity.findViewById(R.id.searchfield)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Getting Reward : 10", AppTestSupport.text(activity, R.id.timer));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without an active network, Done is refused with a toast. The expected text is compared
        // as spelled.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.searchfield)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please check your internat", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earningCountsDownThenTheAdAddsHundredCredits() {
        P_Search activity = launchWith(0);
        activity.findViewById(R.id.searchbtnnew).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer).getVisibility());
        assertEquals("Getting Reward : 10", AppTestSupport.text(activity, R.id.timer));
        // The countdown drops by one each second, so it goes from 10 to 5 after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Getting Reward : 5", AppTestSupport.text(activity, R.id.timer));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the countdown the reward adds 100, taking 0 to 100. This label has no space after
        // the colon, unlike the launch label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, prefs.getInt("counter", -1));
        assertEquals("Credits:100", AppTestSupport.text(activity, R.id.credit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbtn).getVisibility());

        // a screen left during the countdown shows no ad and earns nothing
        ActivityController<P_Search> left = Robolectric.buildActivity(P_Search.class).setup();
        // The earn button starts the countdown, and the screen is then destroyed before it ends.
        // Eleven seconds would be enough for a late reward to show.
        left.get().findViewById(R.id.searchbtnnew).performClick();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(100, prefs.getInt("counter", -1));
    }

    @Test
    public void earningWithANumberGoesStraightOnToTheSearch() {
        P_Search activity = launchWith(0);
        // With a number typed, the earned 100 is spent at once on the search: 0, then 100, then 0.
        type(activity, "03001234567");
        activity.findViewById(R.id.searchbtnnew).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertOpenedResultFor(activity, "3001234567");
        assertEquals(0, prefs.getInt("counter", -1));
    }

    @Test
    public void laterLaunchShowsStoredCreditsAndTheSearchButton() {
        // At 300 credits, search is shown and earn is hidden. The label has two spaces after
        // "Credits".
        P_Search activity = launchWith(300);
        assertEquals("Credits  300", AppTestSupport.text(activity, R.id.credit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchbtnnew).getVisibility());

        // At 99 credits, below the cost, the two buttons swap.
        activity = launchWith(99);
        assertEquals(View.GONE, activity.findViewById(R.id.searchbtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbtnnew).getVisibility());
    }

    @Test
    public void everyFourthBackShowsRateDialogUntilRatedAndFabOpensStore() {
        P_Search activity = launchWith(0);
        // The first three Back presses show nothing. The fourth shows the rate dialog and resets
        // checkExitCount to 0.
        for (int press = 1; press <= 3; press++) {
            activity.onBackPressed();
            assertNull(ShadowDialog.getLatestDialog());
        }
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(0, prefs.getInt("checkExitCount", -1));

        rate.findViewById(R.id.ratenow).performClick();
        // Rating sets checkExitCountYes to 5, and after that Back no longer shows the dialog.
        assertEquals(5, prefs.getInt("checkExitCountYes", -1));
        ShadowDialog.reset();
        for (int press = 1; press <= 4; press++) {
            activity.onBackPressed();
        }
        assertNull(ShadowDialog.getLatestDialog());

        // Rating also started an activity. Clearing it makes the fab's intent the next one.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.fab).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opened is the one for this app's own package.
        assertEquals("market://details?id=com.database.persontracker.lite", store.getDataString());
    }
}
