/*
 * Drives the level list and a level's logo grid, with AppTest's helpers marking logos solved,
 * tapping views and following the activity each tap starts. The list test checks per-level
 * progress, the lock on levels not yet open and that bought coins reach the list's counter. The
 * grid test checks the solved ticks and that a tile opens the game on its logo.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LevelsTest extends AppTest {
    @Test
    public void levelListShowsProgressAndOnlyOpensUnlockedLevels() {
        SummaryActivity menu = launch();
        // Eight logos: 1, 5, 9, 11, 12, 13 and 20 fall in level 1 (logos 1 to 20) and 21 falls in
        // level 2, which gives the 7/20 and 1/20 below.
        solve(1, 5, 9, 11, 12, 13, 20, 21);
        tap(menu, R.id.lnl_summary_play);
        ActivityController<LevelActivity> screen = follow(menu, LevelActivity.class);
        LevelActivity levels = screen.get();
        assertEquals("70", text(levels, R.id.txt_level_coins));
        ListView list = levels.findViewById(R.id.lst_level);
        assertEquals(12, list.getAdapter().getCount());

        View first = row(list, 0);
        assertEquals("Level 1", ((TextView) first.findViewById(R.id.txt_row_level)).getText().toString());
        assertEquals("7/20", ((TextView) first.findViewById(R.id.txt_row_level_number)).getText().toString());
        // 7 of 20 solved is 35%, shown both as text and as the bar's progress.
        assertEquals("35%", ((TextView) first.findViewById(R.id.txt_row_level_percent)).getText().toString());
        assertEquals(35, ((ProgressBar) first.findViewById(R.id.prb_row_level_percent)).getProgress());
        assertEquals(View.GONE, first.findViewById(R.id.img_row_level_unlock).getVisibility());

        View second = row(list, 1);
        assertEquals("1/20", ((TextView) second.findViewById(R.id.txt_row_level_number)).getText().toString());
        // Level 2 is still locked, so its row shows the lock and hides the percent even though one
        // of its logos is solved.
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_row_level_unlock).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.txt_row_level_lock).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txt_row_level_percent).getVisibility());
        tap(second.findViewById(R.id.lnl_row_level));
        assertEquals("You need to unlock the previous level", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(levels).getNextStartedActivity());

        tap(first.findViewById(R.id.lnl_row_level));
        MainActivity grid = follow(levels, MainActivity.class).get();
        assertEquals("Level 1", text(grid, R.id.txt_main_top));

        // coins bought on the coin screen show when the list comes back
        BillingClient.setPaid(true);
        // With setPaid(true) the billing flow ends in a purchase, so the 100-coin button adds to
        // the 70 held, and the list shows 170 once its controller is paused and resumed.
        tap(open(levels, R.id.lnl_level_get_coins, GetCoinsActivity.class), R.id.lnl_get_coins_buy_100);
        screen.pause().resume();
        assertEquals("170", text(levels, R.id.txt_level_coins));
    }

    @Test
    public void logoGridShowsTheLevelsLogosWithTicksAndOpensTheGame() {
        launch();
        solve(2);
        MainActivity grid = grid(1);
        GridView logos = grid.findViewById(R.id.grd_main);
        assertEquals(20, logos.getAdapter().getCount());
        // Only tile 1 (logo 2) is solved; an unsolved tile keeps its tick INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, row(logos, 0).findViewById(R.id.img_row_main_answer).getVisibility());
        assertEquals(View.VISIBLE, row(logos, 1).findViewById(R.id.img_row_main_answer).getVisibility());

        tap(row(logos, 2));
        GameActivity game = follow(grid, GameActivity.class).get();
        // Tile 2 is logo 3, so the game header counts it as 3 of the 240 logos.
        assertEquals("3/240", text(game, R.id.txt_game_top));
    }
}
