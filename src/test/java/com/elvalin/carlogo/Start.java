/*
 * Finds the launcher activity through the package manager, so no activity class is named in the
 * code, and takes it through its full start. It then walks the window's view tree to print the
 * visible text, and reads the coin count from the game database.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app under Robolectric, its host: creates the activity that the manifest's launcher
 * intent names and prints what its menu shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Takes the first match; with no launcher activity, get(0) throws.
        String name = found.get(0).activityInfo.name;
        Activity menu = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launcher).setup().get();
        System.out.println("Started " + name + "; the menu shows:");
        print(menu.getWindow().getDecorView());
        // The game row's hint count is the coin balance, the figure the statistics screen shows as
        // coins available.
        System.out.println("Coins: " + new com.elvalin.database.GameDatabase(menu).getGame().getHintGame());
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
