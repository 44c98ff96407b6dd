/*
 * Signs the user in: onCreate wires the login button to login(), which checks the typed number,
 * shows a loading dialog and posts the number as JSON to the login path. A 200 reply that carries
 * a token stores the login flag, token, phone number and intro-completed flag. It then signs the
 * user into the billing SDK, starts MainActivity and finishes, so back does not return to this
 * screen.
 */
package com.lansalia.farmoonplus.IntroPro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lansalia.farmoonplus.R;
import com.lansalia.farmoonplus.activity.BaseActivity;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.connection.LeaderBoardOkHttpConnection;
import com.lansalia.farmoonplus.util.CustomToast;
import com.lansalia.farmoonplus.util.JSONParser;
import com.lansalia.farmoonplus.util.SpManager;
import com.lansalia.farmoonplus.util.Views.CustomDialog;

import ir.zenvadex.user.UserManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Sign-in, a plain stand-in for the app's intro: the mobile number is sent to the server and the
 * token it returns signs the user in, in the app and in the billing SDK.
 */
public class IntroProActivity extends BaseActivity {

    private EditText editMobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_pro);
        editMobileNumber = findViewById(R.id.editMobileNumber);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
    }

    private void login() {
        String mobile = editMobileNumber.getText().toString().trim();
        // The check is on length only: ten characters show the toast and send nothing, while any
        // eleven characters are sent.
        if (mobile.length() != 11) {
            CustomToast.getInstance(this).showToast("شماره موبایل میبایستی ۱۱ رقمی باشد");
            return;
        }
        CustomDialog.getInstance().show();
        new LeaderBoardOkHttpConnection().getJson("https://api.example/api/login", (getResponse, code) -> {
            CustomDialog.getInstance().dismiss();
            // A failed connection delivers an empty body with code 0, which takes the error branch
            // whatever the parser returns.
            String token = JSONParser.getToken(getResponse);
            if (code != 200 || token == null) {
                CustomToast.getInstance(this).showToast(getResources().getString(R.string.connectInternet));
                return;
            }
            // The token is stored before MainActivity starts, so the wallet request MainActivity
            // sends at once carries it as a bearer header.
            SpManager.setIsLogin(this, true);
            SpManager.setToken(this, token);
            SpManager.setPhoneNumber(this, mobile);
            SpManager.setIsIntroCompleted(this, true);
            UserManager.getInstance(this).login(mobile, token);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, "POST", RequestBody.create(MediaType.parse("application/json"),
                "{\"mobile_number\":" + JSONObject.quote(mobile) + "}"), this);
    }
}
