package com.database.persontracker.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.database.persontracker.lite.Activites.LoginActivity;
import com.database.persontracker.lite.Activites.Result;
import com.database.persontracker.lite.Activites.Search;
import com.database.persontracker.lite.Activites.SignupActivity;
import com.database.persontracker.lite.Activites.TrueCaller;
import com.database.persontracker.lite.Model.Users;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Sign-up, sign-in and the screens that keep coins in the Firebase database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseFlowTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.useStandInServer();
    }

    /** Signs a user in; each test has its own, as the database stand-in lives for the process. */
    private static String signIn(String email) throws InterruptedException {
        // The uid is read straight after the call, so this relies on the sign-in taking effect at
        // once. Every user shares one password.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret123");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void fill(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Pops the next started intent, so each call consumes one. Returns null when nothing was
     * started.
     */
    private static String startedScreen(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void signupRegistersOnceAndOpensLogin() throws Exception {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fill(activity, R.id.username, "aliraza");
        fill(activity, R.id.name, "Ali Raza");
        fill(activity, R.id.mobilenum, "03001234567");
        fill(activity, R.id.email, "ali@example.com");
        fill(activity, R.id.password, "secret123");
        activity.findViewById(R.id.submit).performClick();
        // The request runs on real threads, so this waits until the screen starts another
        // activity.
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), startedScreen(activity));
        // The server keeps the posted fields under the username.
        assertEquals("ali@example.com", AppTestSupport.server.registered("aliraza").get("email"));

        // A second submit with the same username is refused: the screen shows the failure toast
        // and starts nothing.
        activity.findViewById(R.id.submit).performClick();
        AppTestSupport.idleUntil(() -> !activity.mProgressDialog.isShowing());
        assertEquals("Try Again Later", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(activity));

        // With fields missing, the screen only toasts and never creates its progress dialog.
        SignupActivity incomplete = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fill(incomplete, R.id.username, "sara");
        incomplete.findViewById(R.id.submit).performClick();
        assertEquals("Something Missing Please Check", ShadowToast.getTextOfLatestToast());
        assertNull(incomplete.mProgressDialog);

        incomplete.findViewById(R.id.signintext).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(incomplete));
    }

    @Test
    public void loginSignsInAndOpensSearch() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the email is filled, so the empty password stops the login before any sign-in call.
        fill(activity, R.id.email, "login@example.com");
        activity.findViewById(R.id.login).performClick();
        // The sign-in result arrives through the main looper, so it must be run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something Missing Please Check", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(activity));

        fill(activity, R.id.password, "secret123");
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("login@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(Search.class.getName(), startedScreen(activity));
        // Login finishes itself after opening Search.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchGivesNewUserTwoHundredCoinsToEarnOnAndOpensResult() throws Exception {
        // A user with no record has 200 coins written on first opening Search, and the credit
        // label then ends with that number.
        String uid = signIn("new@example.com");
        Search activity = Robolectric.buildActivity(Search.class).setup().get();
        AppTestSupport.idleUntil(() -> AppTestSupport.text(activity, R.id.credit).endsWith("200"));
        assertEquals("200", ((Map<?, ?>) AppTestSupport.stored("users/" + uid)).get("coins"));

        activity.findViewById(R.id.searchbtnnew).performClick();
        // Eleven seconds outlasts the 10-second earn countdown. The reward adds 100, taking 200 to
        // 300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("300", ((Map<?, ?>) AppTestSupport.stored("users/" + uid)).get("coins"));

        activity.findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ratenow) != null);

        // The leading zero is dropped from the extra: "03001234567" becomes "3001234567".
        fill(activity, R.id.searchfield, "03001234567");
        ((EditText) activity.findViewById(R.id.searchfield)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The Done key and the search button each open Result. Each start is popped in turn.
        assertEquals(Result.class.getName(), startedScreen(activity));
        activity.findViewById(R.id.searchbtn).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Result.class.getName(), search.getComponent().getClassName());
        assertEquals("3001234567", search.getStringExtra("number"));

        // Back from Search goes to the home screen, not down the back stack.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void searchUnderHundredCoinsEarnsHundredThroughTheRewardDialog() throws Exception {
        String uid = signIn("poor@example.com");
        // This seeds 50 coins, below the 100 a search costs, so Done shows the reward dialog
        // instead of opening Result.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                .setValue(new Users("poor", "mobilenumber", "password", "", "status", "poor", "50"));
        Search activity = Robolectric.buildActivity(Search.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbtnnew).getVisibility());

        fill(activity, R.id.searchfield, "3001234567");
        ((EditText) activity.findViewById(R.id.searchfield)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The countdown starts at 10, and the reward lands when it ends: 50 + 100 = 150.
        assertEquals("Getting Reward : 10", AppTestSupport.text(activity, R.id.timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("150", ((Map<?, ?>) AppTestSupport.stored("users/" + uid)).get("coins"));
        assertTrue(AppTestSupport.text(activity, R.id.credit).endsWith("150"));
        // With 150 coins, the search button is shown again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbtn).getVisibility());
    }

    @Test
    public void resultFillsTheRecordAndPaysHundredCoins() throws Exception {
        String uid = signIn("payer@example.com");
        // This seeds 200 coins. A found record costs 100, leaving 100.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid)
                .setValue(new Users("payer", "mobilenumber", "password", "", "status", "payer", "200"));
        Result activity = Robolectric.buildActivity(Result.class, new Intent().putExtra("number", "3451112233")).setup().get();
        AppTestSupport.awaitRecords(activity);
        assertEquals("Hina", AppTestSupport.text(activity, R.id.name));
        assertEquals("4210198765432", AppTestSupport.text(activity, R.id.cnic));
        assertEquals("Karachi", AppTestSupport.text(activity, R.id.address));
        assertEquals("3451112233", AppTestSupport.text(activity, R.id.number));
        assertEquals("100", ((Map<?, ?>) AppTestSupport.stored("users/" + uid)).get("coins"));

        activity.findViewById(R.id.socialPicBtn).performClick();
        Intent trueCaller = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrueCaller.class.getName(), trueCaller.getComponent().getClassName());
        assertEquals("3451112233", trueCaller.getStringExtra("number"));
        activity.backresult(null);
        assertEquals(Search.class.getName(), startedScreen(activity));
    }

    @Test
    public void resultWithNoRecordGivesTheCreditsBack() throws Exception {
        signIn("unlucky@example.com");
        // A number with no record refunds 100 into the local "counter" preference, taking it from
        // 0 to 100.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("counter", 0).commit();
        Result activity = Robolectric.buildActivity(Result.class, new Intent().putExtra("number", "3999999999")).setup().get();
        AppTestSupport.awaitRecords(activity);
        assertEquals("", AppTestSupport.text(activity, R.id.name));
        assertEquals(100, prefs.getInt("counter", -1));
    }

    @Test
    public void testScreenGreetsTheUserAndWritesTheRecord() throws Exception {
        String uid = signIn("tester@example.com");
        com.database.persontracker.lite.Activites.Test activity =
                Robolectric.buildActivity(com.database.persontracker.lite.Activites.Test.class).setup().get();
        // The screen greets the signed-in uid with a toast on creation.
        assertEquals("hi " + uid, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.mybtn).performClick();
        Map<?, ?> record = (Map<?, ?>) AppTestSupport.stored("users/" + uid);
        assertEquals("mobilenumber", record.get("mobile"));
        // The record's ip field holds the signed-in email.
        assertEquals("tester@example.com", record.get("ip"));
    }
}
