/*
 * Checks the settings screen: the sound and vibration switches, which are stored and then obeyed
 * by the game, the language choice, the reset that asks first, and the rate button. Game effects
 * are read from the game's media player and the shadow vibrator.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.elvalin.database.GameDatabase;
import com.elvalin.model.HintModel;
import com.elvalin.model.LevelModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends AppTest {
    /**
     * Each call builds a new settings screen from a newly launched menu, which is how the stored
     * switch text is checked.
     */
    SettingsActivity settings() {
        return open(launch(), R.id.lnl_summary_settings, SettingsActivity.class);
    }

    static boolean soundPlayed(GameActivity game) {
        // Reads the game's private mPlayer by reflection; the sound counts as played only while
        // its shadow is in STARTED.
        MediaPlayer player = ReflectionHelpers.getField(game, "mPlayer");
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    static long vibrated() {
        // The duration in milliseconds that the shadow vibrator last recorded.
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void soundAndVibrationSwitchesAreKeptAndObeyedByTheGame() {
        GameActivity game = play(1);
        // A wrong guess at logo 1, whose answer is AUDI, plays the sound and vibrates for 800 ms
        // while both switches are on.
        type(game, "IDUA");
        assertTrue(soundPlayed(game));
        assertEquals(800, vibrated());

        SettingsActivity settings = settings();
        assertEquals("Sound on", text(settings, R.id.btn_settings_sound));
        tap(settings, R.id.btn_settings_sound);
        tap(settings, R.id.btn_settings_vibrations);
        assertEquals("Sound off", text(settings, R.id.btn_settings_sound));
        assertEquals("Vibrations off", text(settings, R.id.btn_settings_vibrations));
        // The choice is kept under CheckSound in the my_data preferences, as the button's own
        // text.
        assertEquals("Sound off", settings.getSharedPreferences("my_data", 0).getString("CheckSound", null));
        assertEquals("Sound off", text(settings(), R.id.btn_settings_sound));

        game = play(1);
        type(game, "AUDI");
        // The right answer solves logo 1, but with sound off the player is never started.
        assertEquals(1, db().getAllMain().get(0).getCheckMain());
        assertEquals(false, soundPlayed(game));
        assertEquals(800, vibrated());

        tap(settings, R.id.btn_settings_sound);
        assertEquals("Sound on", text(settings(), R.id.btn_settings_sound));
    }

    @Test
    public void choosingALanguageReopensTheMenuInIt() {
        SettingsActivity settings = settings();
        tap(settings, R.id.btn_settings_language);
        // Picking German restarts the menu, whose labels are then in German.
        tap(dialog(), R.id.lnl_language_german);
        SummaryActivity menu = follow(settings, SummaryActivity.class).get();
        assertEquals("Spielen", text(menu, R.id.txt_summary_play));
        assertEquals("Münzen holen", text(menu, R.id.txt_summary_get_coins));
    }

    @Test
    public void resetAfterYesPutsTheGameBackToTheStart() {
        launch();
        GameDatabase db = db();
        solve(1, 2);
        // Starting state for the reset: two solved logos, 500 coins, a changed hint row and
        // changed unlock flags for levels 1 and 2.
        setCoins(500);
        db.updateHint(new HintModel(1, 1, 5, 1));
        db.updateLevel(new LevelModel(1, "1", 2));
        db.updateLevel(new LevelModel(2, "2", 1));
        SettingsActivity settings = settings();

        tap(settings, R.id.btn_settings_reset);
        assertEquals("Reset game", text(dialog(), R.id.txt_hint_title));
        tap(dialog(), R.id.btn_hint_no);
        assertEquals(500, coins());
        assertEquals(2, db.countMainChecked());

        tap(settings, R.id.btn_settings_reset);
        tap(dialog(), R.id.btn_hint_yes);
        assertEquals("Reset Successfully", ShadowToast.getTextOfLatestToast());
        // Yes restores a first start's values: 70 coins, nothing used or solved, only level 1
        // unlocked, and the hint counts and download flag at 0.
        assertEquals(70, coins());
        assertEquals(0, db.getGame().getHintUsedGame());
        assertEquals(0, db.countMainChecked());
        assertEquals(1, db.getLevel(1).getUnlockLevel());
        assertEquals(0, db.getLevel(2).getUnlockLevel());
        HintModel hint = db.getHintAll().get(0);
        assertEquals(0, hint.getHintInfo() + hint.getHintAnyLetter() + hint.getHintAllLetters());
        assertEquals(0, db.getDownload().getCheckDownload());
    }

    @Test
    public void rateOpensThePolicyAddress() {
        SettingsActivity settings = settings();
        tap(settings, R.id.btn_settings_rate);
        assertEquals("https://policy.example/privacy", started(settings).getDataString());
    }
}
