/*
 * Checks the coins screen reached from the menu, starting from the seeded 70 coins. Buy rows pay
 * only when the billing client is set to paid. A purchase left owned is paid once when the screen
 * opens. The download row pays once after the other app is installed.
 */
package com.elvalin.carlogo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.elvalin.common.MainCommon;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CoinsTest extends AppTest {
    /**
     * Row i is expected to pay MainCommon.ITEM_COINS[i], so this order must match that array.
     */
    static final int[] ROWS = {R.id.lnl_get_coins_buy_500, R.id.lnl_get_coins_buy_200,
            R.id.lnl_get_coins_buy_100, R.id.lnl_get_coins_watch, R.id.lnl_get_coins_buy_50};

    ActivityController<GetCoinsActivity> store() {
        SummaryActivity menu = launch();
        tap(menu, R.id.lnl_summary_get_coins);
        return follow(menu, GetCoinsActivity.class);
    }

    @Test
    public void eachBuyRowRunsItsPurchaseAndPaysOnlyWhenPaid() {
        // With payment off, every flow ends in failure, so each row shows the failure toast and
        // coins stay at 70.
        GetCoinsActivity store = store().get();
        for (int row : ROWS) {
            tap(store, row);
            assertEquals("Buy Fail", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(70, coins());

        BillingClient.setPaid(true);
        int expected = 70;
        // Running total of 70 plus each row's ITEM_COINS; the five rows together add 1150, ending
        // at 1220.
        for (int i = 0; i < ROWS.length; i++) {
            tap(store, ROWS[i]);
            expected += MainCommon.ITEM_COINS[i];
            assertEquals("Buy Success", ShadowToast.getTextOfLatestToast());
            assertEquals(expected, coins());
            assertEquals("" + expected, text(store, R.id.txt_get_coins_coins));
        }
        assertEquals(1220, expected);
    }

    @Test
    public void aPurchaseStillOwnedIsConsumedAndPaidOnceOnResume() {
        // Launching first seeds the database before anything is bought.
        launch();
        BillingClient.setPaid(true);
        // A separate client buys the product and ignores the result, which leaves an owned,
        // unconsumed purchase.
        BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((responseCode, purchases) -> { })
                .build().launchBillingFlow(null, BillingFlowParams.newBuilder()
                        .setSku("buy_three").setType(BillingClient.SkuType.INAPP).build());
        ActivityController<GetCoinsActivity> store = store();
        // Opening the store finds and consumes that purchase, paying 300 (70 to 370); the later
        // resume must not pay it a second time.
        assertEquals(370, coins());
        store.pause().resume();
        assertEquals(370, coins());
    }

    @Test
    public void theDownloadRowOpensTheStoreAndPaysOnceTheAppIsInstalled() {
        ActivityController<GetCoinsActivity> store = store();
        tap(store.get(), R.id.lnl_get_coins_download);
        assertEquals("market://details?id=" + MainCommon.PACKAGE_DOWNLOAD, started(store.get()).getDataString());
        // Before the other app is installed, coming back pays nothing.
        store.pause().resume();
        assertEquals(70, coins());

        PackageInfo app = new PackageInfo();
        app.packageName = MainCommon.PACKAGE_DOWNLOAD;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // After the install, the first resume pays 15 (70 to 85) and updates the label; the next
        // resume pays nothing more.
        store.pause().resume();
        assertEquals(85, coins());
        assertEquals("85", text(store.get(), R.id.txt_get_coins_coins));
        store.pause().resume();
        assertEquals(85, coins());

        // Without a network, the row shows a warning dialog instead of opening the store.
        offline();
        tap(store.get(), R.id.lnl_get_coins_download);
        assertEquals("No network", text(dialog(), R.id.txt_warning_title));
    }
}
