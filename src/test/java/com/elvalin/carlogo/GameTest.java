/*
 * Plays the game screen from the menu: typing and clearing letters, moving between logos, passing
 * a level, buying hints, the coin warning, sharing, the wiki page and the store link. Coins start
 * at 70, and each change is checked both on screen and in the database. Bought hints are stored
 * per logo, so reopening a logo shows them again.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;


import org.junit.Test;

public class GameTest extends AppTest {
    /**
     * The resource id the check dialog's image was created from tells the correct image from the
     * incorrect one.
     */
    static int checkImage() {
        ImageView image = dialog().findViewById(R.id.img_check_answer);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static boolean shown(Activity game, int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void lettersFillTheSlotsInOrderAndOnlyTheRightAnswerPays() {
        // Logo 3 has twelve letters, which need the second answer row.
        GameActivity game = play(3);
        assertEquals("MERCEDES BENZ", db().getAllMain().get(2).getNameMain());
        assertTrue(shown(game, R.id.lnl_game_answer2));
        assertEquals("____________", answer(game));

        // All twelve letters in the wrong order fill every slot and show the incorrect image,
        // without paying or solving.
        type(game, "BENZMERCEDES");
        assertEquals("BENZMERCEDES", answer(game));
        assertEquals(R.drawable.check_incorrect, checkImage());
        assertEquals(70, coins());
        assertEquals(0, db().getAllMain().get(2).getCheckMain());

        // Tapping a filled slot empties it and gives its letter back, so all 16 question buttons
        // show again.
        for (int slot = 0; slot < 20; slot++) {
            if (answerSlot(game, slot).getText().length() > 0) {
                tap(answerSlot(game, slot));
            }
        }
        assertEquals("____________", answer(game));
        assertEquals(16, visibleQuestions(game));

        // The right answer pays 10 (70 to 80), marks the logo solved and swaps the letter buttons
        // for the wiki link.
        type(game, "MERCEDESBENZ");
        assertEquals(R.drawable.check_correct, checkImage());
        assertEquals(1, db().getAllMain().get(2).getCheckMain());
        assertEquals(80, coins());
        assertTrue(shown(game, R.id.lnl_game_wiki));
        assertFalse(shown(game, R.id.lnl_game_questions));
    }

    @Test
    public void nextAndPreviousStayInsideTheLevel() {
        GameActivity game = play(1);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.lnl_game_previous).getVisibility());
        for (int id = 2; id <= 20; id++) {
            tap(game, R.id.lnl_game_next);
            assertEquals(id + "/240", text(game, R.id.txt_game_top));
        }
        assertEquals(View.INVISIBLE, game.findViewById(R.id.lnl_game_next).getVisibility());
        // performClick skips tap's visibility check, to show that the hidden button does nothing.
        game.findViewById(R.id.lnl_game_next).performClick();
        assertEquals("20/240", text(game, R.id.txt_game_top));
        tap(game, R.id.lnl_game_previous);
        assertEquals("19/240", text(game, R.id.txt_game_top));
        assertTrue(shown(game, R.id.lnl_game_next));
    }

    @Test
    public void solvingTheLastLogoPassesTheLevel() throws Exception {
        launch();
        // With 19 solved, solving logo 20 finishes level 1.
        solve(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19);
        GameActivity game = play(20);
        type(game, db().getAllMain().get(19).getNameMain().replace(" ", ""));

        // Level 1's unlock becomes 2, level 2 gets 1 and level 3 stays 0; coins end at 100, 30
        // more than at the start.
        assertEquals(2, db().getLevel(1).getUnlockLevel());
        assertEquals(1, db().getLevel(2).getUnlockLevel());
        assertEquals(0, db().getLevel(3).getUnlockLevel());
        assertEquals(100, coins());
        PassLevelActivity pass = follow(game, PassLevelActivity.class).get();
        assertEquals("You passed level 1", text(pass, R.id.txt_pass_level_top));
        assertFalse(pass.isFinishing());
        // The pass screen finishes itself once just over five seconds have passed and the main
        // looper runs.
        Thread.sleep(5300);
        idle();
        assertTrue(pass.isFinishing());
    }

    @Test
    public void hintsArePaidSavedAndAppliedAgainWhenTheLogoIsOpenedAgain() {
        GameActivity game = play(1);
        // Info costs 5 (70 to 65), disables its button, and adds 5 to the used total.
        tap(game, R.id.lnl_game_info);
        assertEquals("Info", text(dialog(), R.id.txt_hint_title));
        tap(dialog(), R.id.btn_hint_yes);
        assertEquals("Germany, 1909", text(dialog(), R.id.txt_hint_info_content));
        assertFalse(game.findViewById(R.id.lnl_game_info).isEnabled());
        assertEquals(65, coins());
        assertEquals(5, db().getGame().getHintUsedGame());

        // Each reveal costs 5 and is followed by a tap on the shown slot at that position. Slots 0
        // and 2 give "A_D_", leaving 55 coins.
        for (int slot : new int[]{0, 2}) {
            tap(game, R.id.lnl_game_reveal);
            tap(dialog(), R.id.btn_hint_yes);
            int shown = 0;
            for (int i = 0; i < 20; i++) {
                Button button = answerSlot(game, i);
                if (button.getVisibility() == View.VISIBLE && shown++ == slot) {
                    tap(button);
                }
            }
        }
        assertEquals("A_D_", answer(game));
        assertEquals(55, coins());

        // Removing letters costs 10 (55 to 45) and leaves only 2 question buttons.
        tap(game, R.id.lnl_game_remove);
        tap(dialog(), R.id.btn_hint_yes);
        assertEquals(45, coins());
        assertEquals(2, visibleQuestions(game));

        // A fresh screen for the same logo rebuilds the revealed letters, the removed buttons and
        // the disabled hints from the stored hint row.
        GameActivity again = game(db().getAllMain().get(0));
        assertEquals("A_D_", answer(again));
        assertEquals(2, visibleQuestions(again));
        assertFalse(again.findViewById(R.id.lnl_game_info).isEnabled());
        assertFalse(again.findViewById(R.id.lnl_game_remove).isEnabled());

        // Showing the answer costs 15 (45 to 30) and solves the logo with no answer reward; the
        // used total is 5 + 5 + 5 + 10 + 15 = 40.
        tap(again, R.id.lnl_game_show);
        tap(dialog(), R.id.btn_hint_yes);
        assertEquals("AUDI", answer(again));
        assertEquals(30, coins());
        assertEquals(40, db().getGame().getHintUsedGame());
        assertEquals(1, db().getAllMain().get(0).getCheckMain());
    }

    static int visibleQuestions(Activity game) {
        int count = 0;
        for (Button button : questions(game)) {
            count += button.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tooFewCoinsForAHintOffersTheCoinsScreen() {
        launch();
        // 9 coins is one short of the 10 that removing letters costs, so the warning appears and
        // nothing is spent or removed.
        setCoins(9);
        GameActivity game = play(1);
        tap(game, R.id.lnl_game_remove);
        tap(dialog(), R.id.btn_hint_yes);
        Dialog warning = dialog();
        assertEquals("Not enough coins", text(warning, R.id.txt_hint_warning));
        assertEquals(9, coins());
        assertEquals(16, visibleQuestions(game));
        tap(warning, R.id.btn_hint_warning_yes);
        follow(game, GetCoinsActivity.class);
    }

    @Test
    public void askingFriendsHandsAPhotoOfTheLogoToTheShareDialog() {
        GameActivity game = play(1);
        // The share dialog logs how many photos it received; one means the logo image was passed
        // on.
        tap(game, R.id.lnl_game_facebook);
        assertEquals("Ask friends", text(dialog(), R.id.txt_hint_title));
        tap(dialog(), R.id.btn_hint_yes);
        assertEquals("photos: 1", org.robolectric.shadows.ShadowLog.getLogsForTag("ShareDialog").get(0).msg);
    }

    @Test
    public void aSolvedLogoOpensItsWikiPageOnlyWithANetwork() {
        launch();
        solve(1);
        // A solved logo opens with its name already filled in.
        GameActivity game = play(1);
        assertEquals("AUDI", answer(game));
        WikipediaActivity wiki = open(game, R.id.lnl_game_wiki, WikipediaActivity.class);
        WebView page = wiki.findViewById(R.id.web_wikipedia);
        assertEquals("https://en.wikipedia.org/wiki/Audi", shadowOf(page).getLastLoadedUrl());
        tap(wiki, R.id.btn_wikipedia);
        assertTrue(wiki.isFinishing());

        // Offline, the wiki link shows a warning and starts no screen.
        offline();
        tap(game, R.id.lnl_game_wiki);
        assertEquals("No network", text(dialog(), R.id.txt_warning_title));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStore() {
        GameActivity game = play(1);
        // The store link names this app's own package.
        tap(game, R.id.lnl_game_rate);
        Intent store = started(game);
        assertEquals("market://details?id=com.elvalin.carlogo", store.getDataString());
    }
}
