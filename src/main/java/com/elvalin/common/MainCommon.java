/*
 * Holds game-wide constants and three static helpers called with an Activity: a network check, a
 * locale switch and a UI-thread text update. The purchase ids and coin amounts are parallel arrays
 * read by the same index, and Payment turns a purchase id into that index.
 */
package com.elvalin.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.util.Locale;

public class MainCommon {

    /**
     * The eleven level thresholds rise in steps of 20, from 20 up to 220.
     */
    public static final int LEVEL_1 = 20;
    public static final int LEVEL_2 = 40;
    public static final int LEVEL_3 = 60;
    public static final int LEVEL_4 = 80;
    public static final int LEVEL_5 = 100;
    public static final int LEVEL_6 = 120;
    public static final int LEVEL_7 = 140;
    public static final int LEVEL_8 = 160;
    public static final int LEVEL_9 = 180;
    public static final int LEVEL_10 = 200;
    public static final int LEVEL_11 = 220;

    public static final int SUM_LEVEL = 12;
    /**
     * 240 equals SUM_LEVEL times the step of 20, one step past LEVEL_11.
     */
    public static final int SUM_LOGO = 240;

    public static final int HINT_INFO = 5;
    public static final int HINT_ANY_LETTER = 5;
    public static final int HINT_ALL_LETTERS = 10;
    public static final int HINT_SHOW_ANSWER = 15;

    public static final int DONATE_DOWNLOAD = 15;
    public static final int DONATE_COIN = 70;
    public static final int DONATE_LEVEL = 20;
    public static final int DONATE_CORRECT = 10;
    public static final int DONATE_DAILY = 15;
    public static final int DONATE_SHARE = 15;

    /**
     * Order matters: entry i pairs with ITEM_COINS[i], so "buy_two" at index 1 pairs with 200;
     * reorder both arrays together.
     */
    public static String[] ITEM_PURCHASE = {
            "buy_five",
            "buy_two",
            "buy_one",
            "buy_three",
            "buy_haft"
    };

    public static int[] ITEM_COINS = {
            500, 200, 100, 300, 50
    };

    public static String PACKAGE_DOWNLOAD = "com.elvalin.getapkinstaller";

    public static String STORE_ADDRESS = "http://play.google.com/store/apps/details?id=";

    public static String HASHTAG = "#GuessCarLogo";

    /**
     * Returns true if at least one network reports CONNECTED; a null ConnectivityManager, a null
     * list or an empty list all give false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null) return false;
        // The loop never breaks early, so every entry is checked even after a match.
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Sets both the JVM default locale and the activity's resource configuration, so resources
     * read from this activity afterwards follow lang.
     */
    public static void onSetLocale(String lang, Activity mActivity) {
        Locale myLocale = new Locale(lang);

        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        mActivity.getResources().updateConfiguration(config, mActivity.getResources().getDisplayMetrics());
    }

    /**
     * Posts the text change to the UI thread, so callers may run on a background thread; the
     * parameters are final so the anonymous Runnable can capture them.
     */
    public static void onUpdateTextView(final Activity mActivity, final String txt, final TextView txtDisplay) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtDisplay.setText(txt);
            }
        });
    }
}
