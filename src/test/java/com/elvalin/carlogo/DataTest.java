/*
 * Checks the seeded database through the real launch path. Seeding happens once. Each level holds
 * twenty consecutive ids. Every logo's name fits the game screen's answer slots.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.elvalin.database.GameDatabase;
import com.elvalin.model.MainModel;

import org.junit.Test;

import java.util.ArrayList;

public class DataTest extends AppTest {
    @Test
    public void theDefaultRowsAreSeededOnlyOnce() {
        // The second launch must keep the changes made between the two launches, which shows
        // nothing was reseeded, and must not add a second time row.
        launch();
        setCoins(123);
        solve(7);
        launch();
        GameDatabase db = db();
        assertEquals(12, db.getLevelAll().size());
        assertEquals(240, db.countMain());
        assertEquals(240, db.getHintAll().size());
        assertEquals(123, coins());
        assertEquals(1, db.countMainChecked());
        assertEquals(1, db.countTime());
    }

    @Test
    public void eachLevelHoldsTwentyLogosInIdOrder() {
        launch();
        GameDatabase db = db();
        // Ids run as (level - 1) * 20 + i + 1, so level 3 at position 0 is id 41.
        for (int level = 1; level <= 12; level++) {
            ArrayList<MainModel> logos = db.getAllMainInLevel(level);
            assertEquals(20, logos.size());
            assertEquals(20, db.countMainInLevel(level));
            for (int i = 0; i < 20; i++) {
                assertEquals((level - 1) * 20 + i + 1, logos.get(i).getIdMain());
                assertEquals(level, logos.get(i).getLevelMain());
            }
        }
    }

    /** Walks every logo through the game screen: its answer fills the rows it is shown in. */
    @Test
    public void everyNameFitsTheAnswerRows() {
        launch();
        for (int level = 1; level <= 12; level++) {
            ArrayList<MainModel> logos = db().getAllMainInLevel(level);
            // One game screen per level, opened on its first logo and then stepped through with
            // next.
            GameActivity game = game(logos.get(0));
            for (MainModel logo : logos) {
                String name = logo.getNameMain();
                // At most two words of up to ten capitals each; the length cap of 17 is tighter
                // than the 21 the pattern allows.
                assertTrue(name, name.matches("[A-Z]{1,10}( [A-Z]{1,10})?") && name.length() <= 17);
                assertTrue(logo.getInfoMain(), logo.getInfoMain().matches("[A-Z][A-Za-z ]+, \\d{4}"));
                assertTrue(logo.getWikiMain().startsWith("https://en.wikipedia.org/wiki/"));
                assertEquals(logo.getIdMain() + "/240", text(game, R.id.txt_game_top));
                // One underscore per letter with the space not counted, so a twelve-letter
                // two-word name shows twelve.
                assertEquals(name, name.replace(" ", "").replaceAll(".", "_"), answer(game));
                // A name whose shown form differs beyond case must match it with the space
                // replaced by a hyphen. It then shows exactly one disabled marker among the first
                // ten slots, which answer() skips because it is disabled and empty.
                boolean enter = !name.equalsIgnoreCase(logo.getNameMainOk());
                if (enter) {
                    assertEquals(name.replace(' ', '-'), logo.getNameMainOk().toUpperCase());
                }
                int markers = 0;
                for (int slot = 0; slot < 10; slot++) {
                    Button button = answerSlot(game, slot);
                    markers += button.getVisibility() == View.VISIBLE && !button.isEnabled() ? 1 : 0;
                }
                assertEquals(name, enter ? 1 : 0, markers);
                // Next is hidden on a level's last logo, where tap would fail its visibility
                // check.
                if (logo.getIdMain() % 20 != 0) {
                    tap(game, R.id.lnl_game_next);
                }
            }
        }
    }
}
