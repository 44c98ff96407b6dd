/*
 * Reads and writes the app's settings in one private SharedPreferences file named "farmoonplus",
 * one key per value. Each setter makes a single edit and saves it with apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a getter called right
 * afterwards sees the new value. When a key is absent, the getters return false, 0, null for the
 * token, "" for the phone number and "fa" for the locale. The plate list is the only value stored
 * through Java serialization instead of as a plain preference type.
 */
package com.lansalia.farmoonplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lansalia.farmoonplus.model.Plate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The app's stored state in SharedPreferences. Premium is only ever set by a purchase, so nothing
 * here writes it.
 */
public class SpManager {

    /**
     * Looked up on every call; the platform returns one instance per file name, so all methods
     * here share the same in-memory values.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("farmoonplus", Context.MODE_PRIVATE);
    }

    public static void setIsLogin(Context context, boolean isLogin) {
        preferences(context).edit().putBoolean("is_login", isLogin).apply();
    }

    public static boolean isLogin(Context context) {
        return preferences(context).getBoolean("is_login", false);
    }

    public static void setToken(Context context, String token) {
        preferences(context).edit().putString("token", token).apply();
    }

    /**
     * Null when no token was stored, and setToken(context, null) clears it again, since
     * SharedPreferences treats a null string as removal.
     */
    public static String getToken(Context context) {
        return preferences(context).getString("token", null);
    }

    public static void setLoginName(Context context, String loginName) {
        preferences(context).edit().putString("login_name", loginName).apply();
    }

    public static void setProfileImage(Context context, String profileImage) {
        preferences(context).edit().putString("profile_image", profileImage).apply();
    }

    public static void setIsIntroCompleted(Context context, boolean isIntroCompleted) {
        preferences(context).edit().putBoolean("is_intro_completed", isIntroCompleted).apply();
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        preferences(context).edit().putString("phone_number", phoneNumber).apply();
    }

    public static String getPhoneNumber(Context context) {
        return preferences(context).getString("phone_number", "");
    }

    public static boolean isPremiumUser(Context context) {
        return preferences(context).getBoolean("is_premium", false);
    }

    public static void setTakenKhalafiNumber(Context context, int number) {
        preferences(context).edit().putInt("taken_khalafi_number", number).apply();
    }

    public static int getTakenKhalafiNumber(Context context) {
        return preferences(context).getInt("taken_khalafi_number", 0);
    }

    /**
     * The plates are kept as one Base64 string of the serialized list.
     */
    public static void setOwnerInfo(Context context, ArrayList<Plate> plates) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // ObjectOutputStream serializes the whole list, so Plate and every object it holds
            // must be Serializable. Otherwise writeObject throws, the catch below prints the
            // trace, and the stored value stays as it was.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(plates);
            // Closing flushes the stream's buffered bytes, and without it toByteArray could miss
            // the end of the data.
            out.close();
            // Base64 turns the bytes into text that a string preference can hold, and getOwnerInfo
            // decodes it with the same DEFAULT flag.
            preferences(context).edit().putString("owner_info", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never null: an empty list when nothing was stored.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Plate> getOwnerInfo(Context context) {
        // Each call deserializes a new list, so editing the returned list changes nothing stored
        // until that list is passed to setOwnerInfo.
        String ownerInfo = preferences(context).getString("owner_info", null);
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(ownerInfo, Base64.DEFAULT)));
            // The cast is unchecked, so a list with another element type would fail only where an
            // element is used as a Plate.
            ArrayList<Plate> plates = (ArrayList<Plate>) in.readObject();
            // readObject gives null when setOwnerInfo stored a null list, and that case also ends
            // in the empty list below.
            if (plates != null) {
                return plates;
            }
        } catch (Exception e) {
            // nothing stored yet
        }
        return new ArrayList<>();
    }

    public static void setLocale(Context context, String locale) {
        preferences(context).edit().putString("locale", locale).apply();
    }

    public static String getLocale(Context context) {
        return preferences(context).getString("locale", "fa");
    }

    public static void setFirstPenaltyTaken(Context context, int value) {
        preferences(context).edit().putInt("first_penalty_taken", value).apply();
    }

    public static int getFirstPenaltyTaken(Context context) {
        return preferences(context).getInt("first_penalty_taken", 0);
    }

    public static void setAppSessionCount(Context context, int count) {
        preferences(context).edit().putInt("app_session_count", count).apply();
    }

    public static int getAppSessionCount(Context context) {
        return preferences(context).getInt("app_session_count", 0);
    }

    public static void setFcmToken(Context context, String token) {
        preferences(context).edit().putString("fcm_token", token).apply();
    }

    public static boolean isFcmTokenSet(Context context) {
        // True for any stored string, the empty string included; only an absent key, or one
        // cleared by storing null, gives false.
        return preferences(context).getString("fcm_token", null) != null;
    }
}
