package ir.zenvadex.payment.data;

import android.content.Context;

import ir.zenvadex.Config;
import ir.zenvadex.user.UserManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing server: a JSON POST to Config's base address plus a path, with the signed-in user's token.
 */
public class BillingApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The HTTP code and the body as JSON (empty when the body is not a JSON object).
     */
    public static final class Answer {
        public final int code;
        public final JSONObject json;

        private Answer(int code, JSONObject json) {
            this.code = code;
            this.json = json;
        }
    }

    /**
     * Runs on the calling thread; a failed connection throws.
     */
    public static Answer post(Context context, String path, JSONObject body) throws IOException {
        Request request = new Request.Builder()
                .url(Config.getInstance().getBaseUrl() + path)
                .header("Authorization", "Bearer " + UserManager.getInstance(context).getToken())
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            JSONObject json;
            try {
                json = new JSONObject(response.body().string());
            } catch (JSONException e) {
                json = new JSONObject();
            }
            return new Answer(response.code(), json);
        }
    }
}
