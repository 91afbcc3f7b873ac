package com.database.persontracker.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.database.persontracker.lite.Activites.P_Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does, from the package's launch intent, with the stand-in web
 * services up, and prints what the first screen shows (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchIntentOpensSearchWithNoCreditsOnFirstLaunch() throws Exception {
        AppTestSupport.useStandInServer();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest rather than named, so the test follows
        // whichever screen is declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work the activity posted during setup, so the printed screen is settled.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(AppTestSupport.screen(activity.getWindow().getDecorView()));

        // P_Search must be the launcher. On first launch it shows zero credits, with two spaces
        // after "Credits".
        assertEquals(P_Search.class.getName(), launch.getComponent().getClassName());
        assertEquals("Credits  0", AppTestSupport.text(activity, R.id.credit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchbtnnew).getVisibility());
        // Both headings must use the bundled bold font, whose asset path Robolectric reports as
        // the family name.
        for (int heading : new int[] {R.id.textView, R.id.getinfor}) {
            Typeface face = ((TextView) activity.findViewById(heading)).getTypeface();
            assertTrue(shadowOf(face).getFontDescription().getFamilyName().contains("MyriadPro-Bold.otf"));
        }
    }
}
