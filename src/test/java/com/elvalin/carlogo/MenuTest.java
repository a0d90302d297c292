/*
 * Checks the start menu: what a first start stores and shows, the offline warning that closes
 * itself, the once-a-day gift offered when the stored date is older than today, and the rating
 * dialog shown on leaving. Each test relaunches the menu where it needs a fresh one and reads the
 * stored state back after acting.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvalin.database.GameDatabase;
import com.elvalin.model.LevelModel;
import com.elvalin.model.TimeModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MenuTest extends AppTest {
    /**
     * Gives today in the yyyy/MM/dd form that the stored last-play date is compared in.
     */
    static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    @Test
    public void firstStartSeedsTheGameAndShowsTheAdsNotTheGift() {
        SummaryActivity menu = launch();

        GameDatabase db = db();
        assertEquals(12, db.getLevelAll().size());
        int unlocked = 0;
        for (LevelModel level : db.getLevelAll()) {
            // The unlock flags of all twelve levels sum to 1 and level 1 holds that 1, so no other
            // level starts unlocked.
            unlocked += level.getUnlockLevel();
        }
        assertEquals(1, unlocked);
        assertEquals(1, db.getLevel(1).getUnlockLevel());
        // 240 logos, 20 for each of the 12 levels, each with its own hint row, and 70 coins to
        // start.
        assertEquals(240, db.countMain());
        assertEquals(240, db.getHintAll().size());
        assertEquals(70, coins());
        assertEquals(today(), db.getTimeLast().getLastTime());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lnl_summary_ads).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lnl_summary_gift).getVisibility());
        assertEquals("Play", text(menu, R.id.txt_summary_play));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutNetworkAWarningShowsAndClosesItselfAfterFiveSeconds() throws Exception {
        offline();
        SummaryActivity menu = launch();
        Dialog warning = dialog();
        assertTrue(warning.isShowing());
        assertEquals("No network", text(warning, R.id.txt_warning_first_title));

        // The checks straddle five seconds: the warning is still shown at about 4.3 s and closed
        // by about 5.5 s.
        Thread.sleep(4300);
        idle();
        assertTrue(warning.isShowing());
        Thread.sleep(1200);
        idle();
        assertFalse(warning.isShowing());
        // the timer ends with the dialog
        Thread.sleep(1200);
        idle();
        // About 1.2 s after closing, the count still reads 5.
        assertEquals(5, (int) ReflectionHelpers.getField(menu, "countTime"));
    }

    @Test
    public void aDateBeforeTodayOffersTheGiftWhichPaysFifteenCoinsOnce() {
        launch();
        db().updateTime(new TimeModel(1, "2000/01/01"));
        // the gift pulses without end: frames must not advance the clock by themselves
        ShadowChoreographer.setPaused(true);

        SummaryActivity menu = launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lnl_summary_gift).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lnl_summary_ads).getVisibility());
        // The stored date moves to today as soon as the gift is offered, before it is claimed.
        assertEquals(today(), db().getTimeLast().getLastTime());
        // coins spent elsewhere while the menu waits are not written back
        setCoins(40);
        tap(menu, R.id.img_summary_gift);
        Dialog gift = dialog();
        assertEquals("Congratulations!", text(gift, R.id.txt_congratulation));
        tap(gift, R.id.btn_congratulation_ok);
        assertFalse(gift.isShowing());
        // 55 is the 40 set above plus 15, not the 70 the menu loaded plus 15 (85), so the gift
        // adds to the coins stored when it is claimed.
        assertEquals(55, coins());

        // the same day offers no second gift
        menu = launch();
        assertEquals(View.GONE, menu.findViewById(R.id.lnl_summary_gift).getVisibility());
        assertEquals(55, coins());
    }

    @Test
    public void leavingAsksForARatingThatOpensTheStore() {
        SummaryActivity menu = launch();
        menu.onBackPressed();
        Dialog rate = dialog();
        assertTrue(rate.isShowing());
        // OK starts a view intent for this package's store listing and also sends the task to the
        // back.
        tap(rate, R.id.btn_rate_ok);
        Intent store = started(menu);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elvalin.carlogo", store.getDataString());
        assertTrue(shadowOf(menu).isTaskMovedToBack());

        menu = launch();
        // The exit image brings up the same rating dialog as the back key; Later starts nothing
        // but still sends the task to the back.
        tap(menu, R.id.img_summary_exit);
        tap(dialog(), R.id.btn_rate_later);
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        assertTrue(shadowOf(menu).isTaskMovedToBack());
    }
}
