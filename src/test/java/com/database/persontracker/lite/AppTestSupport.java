package com.database.persontracker.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** What the tests share: the stand-in web services, waiting for background work, reading screens. */
final class AppTestSupport {
    /**
     * Shared by every test class in the process, so it is started only once.
     */
    static StandInServer server;

    /** Starts the stand-in server once and points the JVM's HTTP proxy at it. */
    static void useStandInServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StandInServer.start(0);
        }
        // The proxy is set on every call because a test may have pointed the port elsewhere. This
        // call restores it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds, waiting while it is
     * idle: network and AsyncTask work runs on real threads.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The 20-second limit is wall time, checked only while the looper is idle, so a looper
        // that keeps posting tasks never times out.
        long deadline = System.currentTimeMillis() + 20000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (!looper.isIdle()) {
                // Runs one task at a time so the condition is rechecked after each, and waiting
                // stops as soon as it holds.
                looper.runOneTask();
            } else if (System.currentTimeMillis() < deadline) {
                // An idle looper may still get results from background threads, so the loop sleeps
                // briefly instead of failing.
                Thread.sleep(10);
            } else {
                throw new AssertionError("timed out waiting");
            }
        }
    }

    /** Waits until a records look-up is done: its spinner stops. */
    static void awaitRecords(Activity activity) throws InterruptedException {
        // Expects the spinner to be showing while the look-up runs. If it is already hidden, this
        // returns at once.
        idleUntil(() -> activity.findViewById(R.id.rotateloading).getVisibility() != View.VISIBLE);
    }

    /** The value stored at the path, as the database stand-in gives it to a listener. */
    static Object stored(String path) throws InterruptedException {
        // Slot 0 holds the value and slot 1 marks that the callback ran, because the value itself
        // may be null.
        Object[] value = {null, null};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
                value[1] = Boolean.TRUE;
            }

            // A cancelled read leaves slot 1 unset, so it ends in the timeout.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idleUntil(() -> value[1] != null);
        return value[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every shown text of the screen, one a line, a field's hint where it is empty. */
    static String screen(View view) {
        // Views that are invisible or gone are left out, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder shown = new StringBuilder();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint in brackets, e.g. "[Email]".
            boolean hint = textView instanceof EditText && textView.getText().length() == 0;
            shown.append(hint ? "[" + textView.getHint() + "]" : textView.getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }
}
