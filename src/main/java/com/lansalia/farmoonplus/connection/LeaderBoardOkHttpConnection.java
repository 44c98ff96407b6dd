package com.lansalia.farmoonplus.connection;

import android.app.Activity;

import com.lansalia.farmoonplus.util.SpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request with the stored bearer token and hands the body and the status code to the
 * listener on the UI thread. A failed connection gives an empty body and code 0. When the system
 * property api.base is set, it replaces https://api.example/ in every address.
 */
public class LeaderBoardOkHttpConnection {

    private static final OkHttpClient client = new OkHttpClient();

    public interface IResponseListener {
        void onResponse(String body, int code);
    }

    public void getJson(String url, IResponseListener listener, String method, RequestBody requestBody, Activity activity) {
        String base = System.getProperty("api.base");
        if (base != null) {
            url = url.replace("https://api.example/", base);
        }
        Request.Builder builder = new Request.Builder().url(url).method(method, requestBody);
        String token = SpManager.getToken(activity);
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> listener.onResponse("", 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                int code = response.code();
                activity.runOnUiThread(() -> listener.onResponse(body, code));
            }
        });
    }
}
