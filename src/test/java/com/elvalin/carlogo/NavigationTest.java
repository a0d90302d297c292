/*
 * Walks each screen's back link, coins link and back key and checks which activity each one
 * starts, all through one helper that acts and then matches the started intent's class.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elvalin.model.LevelModel;

import org.junit.Test;

public class NavigationTest extends AppTest {
    /** Taps the link, or presses back for 0, and checks the screen that it starts. */
    static Intent goes(Activity from, int link, Class<? extends Activity> to) {
        // 0 stands for the back key rather than a view id.
        if (link == 0) {
            from.onBackPressed();
            idle();
        } else {
            tap(from, link);
        }
        Intent intent = started(from);
        // Only the target class is compared; the intent is returned so a caller can check its
        // extras.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void everyBackAndCoinsLinkGoesWhereItsCodeSays() {
        SummaryActivity menu = launch();
        goes(menu, R.id.lnl_summary_get_coins, GetCoinsActivity.class);
        goes(menu, R.id.lnl_summary_statistics, StatisticsActivity.class);

        LevelActivity levels = open(menu, R.id.lnl_summary_play, LevelActivity.class);
        goes(levels, R.id.lnl_level_back, SummaryActivity.class);
        goes(levels, R.id.lnl_level_get_coins, GetCoinsActivity.class);
        goes(levels, 0, SummaryActivity.class);

        MainActivity grid = grid(1);
        goes(grid, R.id.lnl_main_back, LevelActivity.class);
        goes(grid, R.id.lnl_main_get_coins, GetCoinsActivity.class);
        goes(grid, 0, LevelActivity.class);

        // Level 2 is marked unlocked and logo 21, its first logo, is played; backing out of the
        // game carries level 2 to the grid in the DATA_LEVEL bundle.
        db().updateLevel(new LevelModel(2, "2", 1));
        GameActivity game = play(21);
        Intent back = goes(game, R.id.lnl_game_back, MainActivity.class);
        assertEquals(2, ((LevelModel) back.getBundleExtra("DATA_LEVEL").getSerializable("OBJ_LEVEL")).getIdLevel());
        goes(game, R.id.lnl_game_get_coins, GetCoinsActivity.class);
        goes(game, 0, MainActivity.class);

        StatisticsActivity statistics = open(launch(), R.id.lnl_summary_statistics, StatisticsActivity.class);
        goes(statistics, R.id.lnl_statistics_back, SummaryActivity.class);
        goes(statistics, R.id.lnl_statistics_get_coins, GetCoinsActivity.class);
        goes(statistics, 0, SummaryActivity.class);

        SettingsActivity settings = open(launch(), R.id.lnl_summary_settings, SettingsActivity.class);
        goes(settings, R.id.lnl_settings_back, SummaryActivity.class);
        goes(settings, R.id.lnl_settings_get_coins, GetCoinsActivity.class);
        goes(settings, 0, SummaryActivity.class);

        GetCoinsActivity coins = open(launch(), R.id.lnl_summary_get_coins, GetCoinsActivity.class);
        goes(coins, R.id.lnl_get_coins_back, SummaryActivity.class);
        goes(coins, 0, SummaryActivity.class);
        // Back from the coin screen also finishes it.
        assertTrue(coins.isFinishing());
    }
}
