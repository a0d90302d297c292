/*
 * Sets a known state, then checks each figure the statistics screen shows.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;

import com.elvalin.model.GameModel;
import com.elvalin.model.LevelModel;

import org.junit.Test;

public class StatisticsTest extends AppTest {
    @Test
    public void statisticsShowSolvedCoinsUsedAndUnlockedLevels() {
        launch();
        solve(1, 2, 21);
        // 55 coins available and 15 used.
        db().updateGame(new GameModel(1, 55, 15));
        db().updateLevel(new LevelModel(1, "1", 2));
        db().updateLevel(new LevelModel(2, "2", 1));
        StatisticsActivity statistics = open(launch(), R.id.lnl_summary_statistics, StatisticsActivity.class);
        assertEquals("3/240", text(statistics, R.id.txt_statistics_solved_display));
        assertEquals("55", text(statistics, R.id.txt_statistics_coins_available_display));
        assertEquals("15", text(statistics, R.id.txt_statistics_coins_used_display));
        // Levels 1 and 2 hold unlock flags 2 and 1, yet the screen shows 2/12, so it counts
        // unlocked levels rather than summing the flags, which would give 3.
        assertEquals("2/12", text(statistics, R.id.txt_statistics_unlock_level_display));
        assertEquals("55", text(statistics, R.id.txt_statistics_coins));
    }
}
