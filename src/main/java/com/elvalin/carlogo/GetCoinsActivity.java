/*
 * Shows the coin screen, where the player earns or buys coins that are stored as the hint count of
 * the game record in GameDatabase. onCreate looks up the views and opens the database. It creates
 * Payment and BillingManager, then loads a banner and an interstitial ad. onResume asks billing
 * for purchases when its client is connected. onPostResume rereads the game and download records
 * and grants a one-time bonus once a given package is installed. Each reward path reads the count
 * from mGameModel, adds an amount, writes it back through updateGame and refreshes the coin label;
 * purchase results arrive through onSuccess and onFail, share results through the Facebook
 * callback fed by onActivityResult.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvalin.common.BillingManager;
import com.elvalin.common.BillingProvider;
import com.elvalin.common.MainCommon;
import com.elvalin.common.Payment;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.DownloadModel;
import com.elvalin.model.GameModel;

/**
 * Implements Payment.OnCallback to receive purchase outcomes, and BillingProvider by handing out
 * mBillingManager from getBillingManager.
 */
public class GetCoinsActivity extends Activity implements Payment.OnCallback, BillingProvider {
    private LinearLayout mLnlGetCoinsBack, mLnlBuyFive, mLnlBuyTwo, mLnlBuyOne, mLnlWatch, mLnlShare, mLnlDownload;
    private TextView mTxtGetCoinsTop, mTxtGetCoinsCoins, mTxtFive, mTxtBuyFive, mTxtOne, mTxtBuyOne,
            mTxtTwo, mTxtBuyTwo, mTxtThree, mTxtBuyThree, mTxtDownload, mTxtDownloadTwo, mTxtShare,
            mTxtShareTwo;
    private DownloadModel mDownloadModel;
    private GameDatabase mDbGame;
    private GameModel mGameModel;
    /**
     * Scratch total shared by the reward paths; each path reloads it from mGameModel before
     * adding, so it carries no value from one reward to the next.
     */
    private int mNumberCoins;

    // Ads
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    // Dialog
    private TextView mTxtWarningTitle, mTxtWarningContent;
    private Button mBtnWarningOk;

    // Payment
    private Payment mPayment;
    private BillingManager mBillingManager;

    // Share via Facebook
    private CallbackManager callbackManager;
    /**
     * Both share fields are created only in onGetCoinsFromShare and stay null until it runs.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coins);

        // onGetWidget must run first, because onEventForWidget styles and binds the views it finds
        // and reads the mGameModel it loads.
        onGetWidget();
        onEventForWidget();
        onAdsView();
        onAdsFullView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen, then SummaryActivity is started with CLEAR_TOP.
        onBackToSummary();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards the share dialog result to the FacebookCallback registered on this manager;
            // before onGetCoinsFromShare has run the field is null, and the resulting exception is
            // caught and printed.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAdsFullView() {
        // One interstitial is requested at creation; onDisplayAds shows it later only if loading
        // has finished by then.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
    }

    private void onDisplayAds() {
        // When no ad has loaded yet, the click shows nothing and no new load is started here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The listener is attached after show and replaces any earlier one; on close it
            // requests a fresh ad so a later click can show one.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume follows onResume, so the game and download records are reread each time the
        // screen returns, which picks up coins changed on other screens.
        mGameModel = mDbGame.getGame();
        mDownloadModel = mDbGame.getDownload();

        PackageManager packageManager = getApplicationContext().getPackageManager();
        boolean isInstalled = isPackageInstalled(MainCommon.PACKAGE_DOWNLOAD, packageManager);
        int downloadCheck = mDownloadModel.getCheckDownload();

        // The bonus is paid once: a check value of 0 means not yet paid, and writing 1 back
        // through updateDownload blocks later payments. Example: package installed, check 0, 40
        // coins and a bonus of 10 give 50; the next resume sees check 1 and adds nothing.
        if (isInstalled && downloadCheck == 0) {
            mDownloadModel.setCheckDownload(1);
            mDbGame.updateDownload(mDownloadModel);
            mNumberCoins = mGameModel.getHintGame();
            mNumberCoins = mNumberCoins + MainCommon.DONATE_DOWNLOAD;
            mGameModel.setHintGame(mNumberCoins);
            // Retries the write until updateGame returns true; the method does not continue until
            // the write succeeds.
            while (!mDbGame.updateGame(mGameModel)) {
            }
        }

        // The label is refreshed on every resume, whether or not a bonus was paid.
        MainCommon.onUpdateTextView(GetCoinsActivity.this, "" + mGameModel.getHintGame(), mTxtGetCoinsCoins);
    }

    private void onGetWidget() {
        // The full-screen flag is applied to the window before the views are looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mLnlGetCoinsBack = findViewById(R.id.lnl_get_coins_back);
        mTxtGetCoinsTop = findViewById(R.id.txt_get_coins_top);
        mTxtGetCoinsCoins = findViewById(R.id.txt_get_coins_coins);
        mLnlBuyFive = findViewById(R.id.lnl_get_coins_buy_500);
        mLnlBuyTwo = findViewById(R.id.lnl_get_coins_buy_200);
        mLnlBuyOne = findViewById(R.id.lnl_get_coins_buy_100);
        mLnlWatch = findViewById(R.id.lnl_get_coins_watch);
        mLnlDownload = findViewById(R.id.lnl_get_coins_download);
        mLnlShare = findViewById(R.id.lnl_get_coins_buy_50);
        mTxtFive = findViewById(R.id.txt_get_coins_500);
        mTxtBuyFive = findViewById(R.id.txt_get_coins_buy_500);
        mTxtOne = findViewById(R.id.txt_get_coins_100);
        mTxtBuyOne = findViewById(R.id.txt_get_coins_buy_100);
        mTxtTwo = findViewById(R.id.txt_get_coins_200);
        mTxtBuyTwo = findViewById(R.id.txt_get_coins_buy_200);
        mTxtThree = findViewById(R.id.txt_get_coins_300);
        mTxtBuyThree = findViewById(R.id.txt_get_coins_buy_300);
        mTxtDownload = findViewById(R.id.txt_get_coins_download);
        mTxtDownloadTwo = findViewById(R.id.txt_get_coins_download_25);
        mTxtShare = findViewById(R.id.txt_get_coins_buy_50);
        mTxtShareTwo = findViewById(R.id.txt_get_coins_buy_50);

        mGameModel = new GameModel();
        mDbGame = new GameDatabase(this);
        mGameModel = mDbGame.getGame();

        // Payment gets this activity as its callback, so onSuccess and onFail land here.
        // BillingManager wraps that Payment and is the object the click handlers call.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mNumberCoins = 0;
    }

    /**
     * Starts SummaryActivity as a new screen in place of the one below, clearing the screens
     * above it.
     */
    private void onBackToSummary() {
        Intent mIntentBack = new Intent(this, SummaryActivity.class);
        mIntentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntentBack);
    }

    private void onEventForWidget() {
        // Each call loads its typeface from assets anew, alternating between two asset fonts for
        // the paired labels.
        mTxtGetCoinsTop.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtGetCoinsCoins.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtFive.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtBuyFive.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtOne.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtBuyOne.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtTwo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtBuyTwo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtThree.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtBuyThree.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtDownload.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtDownloadTwo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtShare.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtShareTwo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));

        // Marks the top label selected, which a TextView needs before a marquee ellipsize will
        // scroll.
        mTxtGetCoinsTop.setSelected(true);

        mLnlGetCoinsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToSummary();
            }
        });

        mLnlBuyFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five buttons request item indexes 0 to 4; in onSuccess, the index Payment
                // reports picks the amount from MainCommon.ITEM_COINS.
                mBillingManager.buyItem(0);
            }
        });

        mLnlBuyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBillingManager.buyItem(1);
            }
        });

        mLnlBuyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBillingManager.buyItem(2);
            }
        });

        mLnlWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBillingManager.buyItem(3);
            }
        });

        mLnlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an interstitial if one is ready, then opens the store page. The coins for
                // this option are granted in onPostResume once the package is found installed.
                onDisplayAds();
                onGoToPackage(MainCommon.PACKAGE_DOWNLOAD);
            }
        });

        mLnlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBillingManager.buyItem(4);
            }
        });

        // Initial coin label; onPostResume rewrites it through MainCommon.onUpdateTextView.
        mTxtGetCoinsCoins.setText("" + mGameModel.getHintGame());
    }

    @Override
    protected void onDestroy() {
        // Billing and the banner are released before super.onDestroy; the null checks cover fields
        // never set.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 means the billing client is connected
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            // Runs on each resume, so purchases are queried again whenever the screen comes back
            // while billing is connected.
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public void onSuccess(final int index) {
        // The work is posted to the UI thread because it changes a view and shows a toast;
        // runOnUiThread runs it at once when already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNumberCoins = mGameModel.getHintGame();
                // Example: 120 coins and an item worth 100 give 220, written back before the label
                // is refreshed.
                mNumberCoins = mNumberCoins + MainCommon.ITEM_COINS[index];
                mGameModel.setHintGame(mNumberCoins);
                while (!mDbGame.updateGame(mGameModel)) {
                }
                Toast.makeText(GetCoinsActivity.this, "Buy Success", Toast.LENGTH_LONG).show();
                MainCommon.onUpdateTextView(GetCoinsActivity.this, "" + mGameModel.getHintGame(), mTxtGetCoinsCoins);
            }
        });
    }

    @Override
    public void onFail(int index) {
        // Only reports the failure; the coin count is left unchanged.
        Toast.makeText(GetCoinsActivity.this, "Buy Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; flags 0 requests no extra package details.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onAdsView() {
        // The banner view comes from the layout, so this must follow setContentView; onDestroy
        // releases it.
        mAdView = findViewById(R.id.ad_view_get_coins);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void onGoToPackage(String namePackage) {
        if (MainCommon.isNetworkAvailable(this)) {
            // The market scheme opens the package's page in an installed store app.
            Uri uri = Uri.parse("market://details?id=" + namePackage);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store out of the back stack once the user leaves it;
            // NEW_DOCUMENT with MULTIPLE_TASK opens it as a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the market scheme, the same package page is opened
                // from MainCommon.STORE_ADDRESS instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(MainCommon.STORE_ADDRESS + namePackage)));
            }
        } else {
            // Without a network, only the warning dialog appears and nothing is opened.
            String title = this.getResources().getString(R.string.warning_network_title);
            String message = this.getResources().getString(R.string.warning_network_content);
            onShowWarningNetwork(title, message);
        }
    }

    private void onGetCoinsFromShare() {
        // A new CallbackManager and ShareDialog are made on each call; onActivityResult forwards
        // results to this manager.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // A link to this app's store page, tagged with MainCommon.HASHTAG, is shown only if the
        // dialog can show link content; the callback below is registered either way.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String addressStore = MainCommon.STORE_ADDRESS + getPackageName();
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(addressStore))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(MainCommon.HASHTAG)
                            .build())
                    .build();
            shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
        }
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A completed share adds MainCommon.DONATE_SHARE with the same read, add,
                // retry-write and refresh steps as a purchase.
                mNumberCoins = mGameModel.getHintGame();
                mNumberCoins = mNumberCoins + MainCommon.DONATE_SHARE;
                mGameModel.setHintGame(mNumberCoins);
                while (!mDbGame.updateGame(mGameModel)) {
                }
                Toast.makeText(GetCoinsActivity.this, "Share successfully!", Toast.LENGTH_SHORT).show();
                MainCommon.onUpdateTextView(GetCoinsActivity.this, "" + mGameModel.getHintGame(), mTxtGetCoinsCoins);
            }

            @Override
            public void onCancel() {
                // Cancel and error only show a toast; no coins change.
                Toast.makeText(GetCoinsActivity.this, "Share failed. Try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(GetCoinsActivity.this, "Share failed. Try again1!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onShowWarningNetwork(String title, String message) {
        // A new dialog is built on each call, and the three dialog fields are reassigned to its
        // views.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning_network);
        // Assigning into the window attributes sets the style used for the dialog's open and close
        // animations.
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

        mTxtWarningTitle = dialog.findViewById(R.id.txt_warning_title);
        mTxtWarningContent = dialog.findViewById(R.id.txt_warning_content);
        mBtnWarningOk = dialog.findViewById(R.id.btn_warning_ok);

        mTxtWarningTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtWarningContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        mBtnWarningOk.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        mTxtWarningTitle.setText(title);
        mTxtWarningContent.setText(message);

        mBtnWarningOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only dismisses the dialog; nothing is retried.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
