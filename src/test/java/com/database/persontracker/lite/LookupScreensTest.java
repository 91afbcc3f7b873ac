package com.database.persontracker.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.database.persontracker.lite.Activites.P_Result;
import com.database.persontracker.lite.Activites.P_Search;
import com.database.persontracker.lite.Activites.Result;
import com.database.persontracker.lite.Activites.ResultCnic;
import com.database.persontracker.lite.Activites.Search;
import com.database.persontracker.lite.Activites.TrueCaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The screens that look a number up on the records and social services: P_Result, TrueCaller, ResultCnic. */
@RunWith(RobolectricTestRunner.class)
public class LookupScreensTest {

    /**
     * This is the same preference file the screens keep local credits in.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        AppTestSupport.useStandInServer();
    }

    /**
     * Opens a screen with the number extra, the way the search screens do, and runs it up to
     * resumed.
     */
    private static <T extends Activity> T open(Class<T> screen, String number) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("number", number)).setup().get();
    }

    @Test
    public void pResultFillsTheRecordAndGoesBackToSearch() throws Exception {
        // Only created, so that the looper runs nothing yet: the social look-up, which also fills
        // the name and number, may then only answer after the records are checked.
        P_Result activity = Robolectric.buildActivity(P_Result.class, new Intent().putExtra("number", "3001234567")).create().get();
        AppTestSupport.awaitRecords(activity);
        assertEquals("Ali", AppTestSupport.text(activity, R.id.name));
        assertEquals("35202-1234567-1", AppTestSupport.text(activity, R.id.cnic));
        assertEquals("Lahore", AppTestSupport.text(activity, R.id.address));
        assertEquals("3001234567", AppTestSupport.text(activity, R.id.number));

        activity.backresult(null);
        assertEquals(P_Search.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pResultWithNoRecordGivesTheCreditsBack() throws Exception {
        prefs.edit().putInt("counter", 0).commit();
        // A number with no record toasts and refunds 100 into the counter, taking it from 0 to
        // 100.
        AppTestSupport.awaitRecords(open(P_Result.class, "3999999999"));
        assertTrue(ShadowToast.showedToast("No Record Found"));
        assertEquals(100, prefs.getInt("counter", -1));
    }

    @Test
    public void pResultWithTheServiceDownSaysSorry() throws Exception {
        // A port that was bound and then closed has no listener, so the proxy refuses connections
        // the way a down service would. The next setUp restores the port.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        AppTestSupport.awaitRecords(open(P_Result.class, "3001234567"));
        assertTrue(ShadowToast.showedToast("sorry try again"));
    }

    @Test
    public void pResultSocialLookupShowsThePictureButtonAndDialog() throws Exception {
        // For a number that has a social picture, the button becomes visible once the look-up
        // answers.
        P_Result activity = open(P_Result.class, "3451112233");
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.socialPicBtn).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.socialPicBtn).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        assertNotNull(picture.findViewById(R.id.socialImageShow));

        P_Result without = open(P_Result.class, "3217654321");
        // The progress dialog may still be null before the look-up starts, so both conditions are
        // checked.
        AppTestSupport.idleUntil(() -> without.mProgressDialog != null && !without.mProgressDialog.isShowing());
        assertEquals(View.GONE, without.findViewById(R.id.socialPicBtn).getVisibility());
    }

    @Test
    public void trueCallerShowsNamePhoneAndPictureThenGoesBackToResult() throws Exception {
        TrueCaller activity = open(TrueCaller.class, "3001234567");
        AppTestSupport.idleUntil(() -> !activity.mProgressDialog.isShowing());
        assertEquals("Ali Raza", AppTestSupport.text(activity, R.id.name));
        // The number is shown in international form: "3001234567" becomes "+923001234567".
        assertEquals("+923001234567", AppTestSupport.text(activity, R.id.number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileImage).getVisibility());
        activity.findViewById(R.id.profileImage).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.socialImageShow));

        // Back returns to Result and carries the same number.
        activity.backresult(null);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(Result.class.getName(), back.getComponent().getClassName());
        assertEquals("3001234567", back.getStringExtra("number"));

        TrueCaller without = open(TrueCaller.class, "3217654321");
        AppTestSupport.idleUntil(() -> !without.mProgressDialog.isShowing());
        // When the look-up has no picture, the profile image stays hidden.
        assertEquals(View.GONE, without.findViewById(R.id.profileImage).getVisibility());
    }

    @Test
    public void resultCnicListsEveryNumberOfTheCnic() throws Exception {
        // A CNIC lists up to five numbers, and unfilled slots read "Not Found".
        ResultCnic activity = open(ResultCnic.class, "3520212345671");
        AppTestSupport.awaitRecords(activity);
        assertEquals("Ali", AppTestSupport.text(activity, R.id.namecnic));
        assertEquals("3520212345671", AppTestSupport.text(activity, R.id.cnic));
        assertEquals("3001234567", AppTestSupport.text(activity, R.id.cell1));
        assertEquals("3217654321", AppTestSupport.text(activity, R.id.number2));
        assertEquals("3339876543", AppTestSupport.text(activity, R.id.number3));
        assertEquals("Not Found", AppTestSupport.text(activity, R.id.number4));
        assertEquals("Not Found", AppTestSupport.text(activity, R.id.number5));

        // A CNIC with five numbers fills every slot, up to the fifth.
        ResultCnic five = open(ResultCnic.class, "4210198765432");
        AppTestSupport.awaitRecords(five);
        assertEquals("3451112233", AppTestSupport.text(five, R.id.cell1));
        assertEquals("3451112237", AppTestSupport.text(five, R.id.number5));

        activity.backresultCnic(null);
        assertEquals(Search.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
