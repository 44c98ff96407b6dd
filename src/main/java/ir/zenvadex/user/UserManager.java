/*
 * Stores the phone number and token under fixed keys in one private preferences file. The presence
 * of a token alone decides whether a user counts as signed in.
 */
package ir.zenvadex.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's signed-in user, kept in SharedPreferences.
 */
public class UserManager {
    private final SharedPreferences preferences;

    private UserManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("zenvadex_user", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper, but all of them open the same application-level preferences
     * file.
     */
    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public void login(String phoneNumber, String token) {
        preferences.edit().putString("phone_number", phoneNumber).putString("token", token).apply();
    }

    public void logout() {
        // clear removes both keys, so isLogin turns false. apply writes to disk later, but reads
        // in this process see the change at once.
        preferences.edit().clear().apply();
    }

    public boolean isLogin() {
        return getToken() != null;
    }

    public String getToken() {
        return preferences.getString("token", null);
    }
}
