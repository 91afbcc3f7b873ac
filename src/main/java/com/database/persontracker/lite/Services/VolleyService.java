package com.database.persontracker.lite.Services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.database.persontracker.lite.Model.Users;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests through one Volley queue built on the application context, so the queue does not
 * keep an activity alive.
 */
public class VolleyService {

    public interface VolleyResponseListener {
        void onSuccess(String response);

        void onError(VolleyError error);
    }

    private final RequestQueue requestQueue;

    public VolleyService(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void Register(String url, final Users users, VolleyResponseListener listener) {
        // Volley delivers both outcomes to the listener on the main thread.
        requestQueue.add(new StringRequest(Request.Method.POST, url, listener::onSuccess, listener::onError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                putIfSet(params, "username", users.getUsername());
                putIfSet(params, "name", users.getName());
                putIfSet(params, "mobile", users.getMobile());
                putIfSet(params, "email", users.getEmail());
                // Null fields are left out of the post rather than sent empty. Coins is never
                // posted.
                putIfSet(params, "password", users.getPassword());
                putIfSet(params, "ip", users.getIp());
                putIfSet(params, "status", users.getStatus());
                return params;
            }
        });
    }

    public void getDataFromTruecaller(String url, Users users, VolleyResponseListener listener) {
        // Plain GET with no body. The raw response text goes to the listener.
        requestQueue.add(new StringRequest(Request.Method.GET, url, listener::onSuccess, listener::onError));
    }

    /**
     * Keeps null values out of the map, so the encoded body holds only the fields that are set.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
