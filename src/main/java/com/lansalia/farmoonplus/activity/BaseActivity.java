package com.lansalia.farmoonplus.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * The user's wallet as the server last reported it.
     */
    public static int wallet;
}
