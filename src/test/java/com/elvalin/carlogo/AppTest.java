package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.MainModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a player would: starts from the launcher, taps views, follows the intents
 * that the screens start, and reads what the screens and the database then hold.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten"};

    @Before
    public void setUpMedia() {
        // Every media source reports 60000 ms and no preparation delay, so screens that play sound
        // can do so under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void unpaid() {
        // The paid switch is static, so it is reset for the next test to start unpaid.
        BillingClient.setPaid(false);
    }

    GameDatabase db() {
        // A new helper over the same file, so it sees what the screens wrote.
        return new GameDatabase(RuntimeEnvironment.getApplication());
    }

    int coins() {
        return db().getGame().getHintGame();
    }

    void setCoins(int coins) {
        // Read, change, write back, so coins_used keeps its value.
        com.elvalin.model.GameModel game = db().getGame();
        game.setHintGame(coins);
        db().updateGame(game);
    }

    /**
     * Ids with no logo are ignored.
     */
    void solve(int... ids) {
        GameDatabase db = db();
        for (MainModel main : db.getAllMain()) {
            for (int id : ids) {
                if (main.getIdMain() == id) {
                    main.setCheckMain(1);
                    db.updateMain(main);
                }
            }
        }
    }

    void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /** The menu, as the launcher starts it; it seeds the database. */
    SummaryActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // Checks the manifest's launcher entry before building it, so a changed entry fails here.
        assertEquals(SummaryActivity.class.getName(), name);
        // setup runs create, start and resume, which is where the menu seeds the database.
        return Robolectric.buildActivity(SummaryActivity.class, launcher).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        // Fails on hidden views, because performClick would still fire their listeners.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static Intent started(Activity from) {
        // Takes the intent off the queue; a second call returns the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Checks that the screen started the given activity, and creates it from that intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps a link and creates the screen that it starts. */
    static <T extends Activity> T open(Activity from, int link, Class<T> type) {
        tap(from, link);
        return follow(from, type).get();
    }

    /** Opens the game on a logo, as the logo grid hands it on. */
    static GameActivity game(MainModel main) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJ_MAIN", main);
        intent.putExtra("DATA_MAIN", bundle);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** Opens a level's logo grid through the menu and the level list. */
    MainActivity grid(int level) {
        LevelActivity levels = open(launch(), R.id.lnl_summary_play, LevelActivity.class);
        tap(row(levels.findViewById(R.id.lst_level), level - 1).findViewById(R.id.lnl_row_level));
        return follow(levels, MainActivity.class).get();
    }

    /** Opens the game on a logo through the menu, the level list and the logo grid. */
    GameActivity play(int mainId) {
        // Twenty logos a level. Id 23, for example, gives level 2, position 2.
        MainActivity grid = grid((mainId - 1) / 20 + 1);
        tap(row(grid.findViewById(R.id.grd_main), (mainId - 1) % 20));
        return follow(grid, GameActivity.class).get();
    }

    /** The row that a list or grid shows for a position. */
    static View row(android.widget.AdapterView<?> list, int position) {
        // Builds a fresh row from the adapter, so taps reach listeners that getView sets, not item
        // clicks.
        return list.getAdapter().getView(position, null, list);
    }

    static Button answerSlot(Activity game, int slot) {
        // Slots 0–9 are the first row, 10–19 the second, named with "_2". Slot 12, for example, is
        // btn_game_answer_three_2.
        return game.findViewById(id("btn_game_answer_" + NUMBERS[slot % 10] + (slot < 10 ? "" : "_2")));
    }

    static List<Button> questions(Activity game) {
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Eight keys a row. Key 9, for example, is btn_game_question_two_2.
            buttons.add(game.findViewById(id("btn_game_question_" + NUMBERS[i % 8] + (i < 8 ? "" : "_2"))));
        }
        return buttons;
    }

    /** Taps, for each letter, a shown question button that holds it. */
    static void type(Activity game, String letters) {
        for (char letter : letters.toCharArray()) {
            Button key = null;
            for (Button button : questions(game)) {
                // A repeated letter finds a new key only because a tapped key stops being shown.
                if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(letter + "")) {
                    key = button;
                    break;
                }
            }
            assertNotNull("no key for " + letter, key);
            tap(key);
        }
    }

    /** The letters that the shown answer slots hold, in slot order; '_' for an empty one. */
    static String answer(Activity game) {
        StringBuilder letters = new StringBuilder();
        for (int slot = 0; slot < 20; slot++) {
            Button button = answerSlot(game, slot);
            // A shown, disabled and empty slot is the marker between words and is skipped.
            if (button.getVisibility() == View.VISIBLE && (button.isEnabled() || button.getText().length() > 0)) {
                letters.append(button.getText().length() == 0 ? "_" : button.getText());
            }
        }
        return letters.toString();
    }
}
