package com.elvalin.carlogo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvalin.common.MainCommon;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.GameModel;
import com.elvalin.model.TimeModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main menu. On every creation it seeds the default rows, then compares today's date with the
 * stored last date to decide whether to offer the daily gift or show the ad banner.
 */
public class SummaryActivity extends Activity {
	// declare textview for show text
	private TextView mTxtPlay, mTxtStatistics, mTxtSettings, mTxtGetCoins,
			mTxtDialogInfoTitle, mTxtDialogInfoContent, mTxtDialogGiftTitle,
			mTxtDialogGift, mTxtWarningTitle, mTxtWarningContent;
	// declare linearlayout for play, statistics, settings, get coins, ads, gift
	private LinearLayout mLnlPlay, mLnlStatistics, mLnlSettings, mLnlGetCoins,
			mLnlAds, mLnlGift;
	// declare button for rate and gift dialogs
	private Button mBtnDialogInfoRate, mBtnDialogInfoLater, mBtnDialogGift;
	// declare imageview for show image
	private ImageView mImgExit, mImgGift;

	// declare adview for banner
	private AdView mAdView;
	// declare check gift clicked
	private boolean chkClick;
	// declare interstitial ad
	private InterstitialAd mInterstitialAd;
	// declare date current
	private Date mDateCurrent;
	// declare time object
	private TimeModel mTimeItem;
	// declare object database
	private GameDatabase mDbGame;
	// object game
	private GameModel mGameItem;
	// declare object for animation
	private Animation zoomin, zoomout;
	// declare number time
	private int countTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);

		// get widget
		onGetWidget();
		// check and load ads
		onCheckNetwork();
		// event for widget
		onEventForWidget();
		// Ads full
        onAdsFullView();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super. It shows the rate dialog, whose buttons send the task to the
		// back instead of finishing it.
		onShowRate();
	}

	/**
     * event for show full ads
     */
    private void showInterstitial() {
        // An interstitial is shown only if one has already loaded. Otherwise nothing appears, and
        // the caller's navigation goes ahead anyway.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Each close loads a fresh ad, because a loaded interstitial can be shown only once.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

	/**
     * Ads full view
     */
    private void onAdsFullView() {
        mInterstitialAd = new InterstitialAd(SummaryActivity.this);
        // This ad unit id is used for every interstitial request on this screen.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
    }
	
	/**
	 * on destroy
	 */
	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * get widget
	 */
	private void onGetWidget() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// set boolean for check click or not click
		chkClick = false;
		// get widget from layout activity_summary
		mTxtPlay = findViewById(R.id.txt_summary_play);
		mTxtStatistics = findViewById(R.id.txt_summary_statistics);
		mTxtSettings = findViewById(R.id.txt_summary_settings);
		mTxtGetCoins = findViewById(R.id.txt_summary_get_coins);
		mLnlPlay = findViewById(R.id.lnl_summary_play);
		mLnlStatistics = findViewById(R.id.lnl_summary_statistics);
		mLnlSettings = findViewById(R.id.lnl_summary_settings);
		mLnlGetCoins = findViewById(R.id.lnl_summary_get_coins);
		mImgExit = findViewById(R.id.img_summary_exit);
		mLnlAds = findViewById(R.id.lnl_summary_ads);
		mLnlGift = findViewById(R.id.lnl_summary_gift);
		mImgGift = findViewById(R.id.img_summary_gift);
		// create open database
		mDbGame = new GameDatabase(this);
		// create date and add to TimeItem
		mDateCurrent = new Date();
		// The zero-padded year/month/day fields make string order match calendar order, so the
		// compareTo below works as a date comparison.
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy/MM/dd");
		String dateCurrent = sdformat.format(mDateCurrent);
		// The TimeModel is built with id 1 and today's formatted date.
		mTimeItem = new TimeModel(1, dateCurrent);
		// check level default
		mDbGame.createLevelDefault();
		// check main default
		mDbGame.createMainDefault();
		// check game default
		mDbGame.createGameDefault();
		// check hint default
		mDbGame.createHintDefault();
		// check download default
        mDbGame.createDownloadDefault();
		// edit animation for zoom in and zoom out
		zoomin = AnimationUtils.loadAnimation(this, R.anim.blink_animation_in);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.blink_animation_out);
		// check database time have any row or not
		if (mDbGame.countTime() > 0) {
			// The gift is offered only when the stored date is strictly earlier than today. The
			// same day, or a later stored date, keeps the ads instead.
			if (mDbGame.getTimeLast().getLastTime()
					.compareTo(mTimeItem.getLastTime()) < 0) {
				// This retries updateTime until it reports true, so the new date is stored before
				// the gift shows. There is no limit on the number of attempts.
				while (true) {
					if (mDbGame.updateTime(mTimeItem))
						break;
				}
				// show gift and hidden ads
				mLnlGift.setVisibility(View.VISIBLE);
				// The gift panel and the ad panel are shown alternately, never both at once.
				mLnlAds.setVisibility(View.GONE);
				// load animation
				mImgGift.startAnimation(zoomin);
			} else {
				// hide gift and show ads
				mLnlGift.setVisibility(View.GONE);
				mLnlAds.setVisibility(View.VISIBLE);
			}
		} else {
			// On first launch, today's date is recorded and no gift is offered.
			mDbGame.addTime(mTimeItem);
			// hide gift and show ads
			mLnlGift.setVisibility(View.GONE);
			mLnlAds.setVisibility(View.VISIBLE);
		}
		// This read happens after createGameDefault, so the game row exists.
		mGameItem = mDbGame.getGame();
		countTime = 0;
	}

	/**
	 * event for widget
	 */
	private void onEventForWidget() {
		mTxtPlay.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Regular.otf"));
		mTxtStatistics.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Regular.otf"));
		mTxtSettings.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Regular.otf"));
		mTxtGetCoins.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Regular.otf"));
		// set onclick for lnl play
		mLnlPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntentLevel = new Intent(SummaryActivity.this,
						LevelActivity.class);
				startActivity(mIntentLevel);
			}
		});
		// set on click for lnl statistics
		mLnlStatistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The interstitial is requested first, and the statistics screen starts right
				// after it whether or not an ad was shown.
				showInterstitial();
				Intent mIntentStatistics = new Intent(SummaryActivity.this,
						StatisticsActivity.class);
				startActivity(mIntentStatistics);
			}
		});
		// set on click for lnl settings
		mLnlSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showInterstitial();
				Intent mIntentSettings = new Intent(SummaryActivity.this, SettingsActivity.class);
                startActivity(mIntentSettings);
			}
		});
		// set on click for lnl get coins
		mLnlGetCoins.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntentGetCoins = new Intent(SummaryActivity.this,
						GetCoinsActivity.class);
				startActivity(mIntentGetCoins);
			}
		});
		// set on click for img exit
		mImgExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showInterstitial();
				onShowRate();
			}
		});
		// on animation end for zoom in and zoom out
		zoomin.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// zoomin and zoomout restart each other to make an endless pulse. chkClick stops
				// the chain once the gift has been tapped.
				if (chkClick != true)
					mImgGift.startAnimation(zoomout);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		zoomout.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (chkClick != true)
					mImgGift.startAnimation(zoomin);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// set on click for img gift
		mImgGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before clearAnimation, so any end callback triggered by clearing
				// does not restart the pulse.
				chkClick = true;
				// clear animation for image
				mImgGift.clearAnimation();
				// hide linearlayout gift
				mLnlGift.setVisibility(View.GONE);
				// set notification content
				String title = getResources().getString(
						R.string.congratulation_title);
				String message = getResources().getString(
						R.string.congratulation_content);
				final Dialog dialog = new Dialog(SummaryActivity.this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_congratulation);
				dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
				mTxtDialogGiftTitle = dialog
						.findViewById(R.id.txt_congratulation);
				mTxtDialogGift = dialog
						.findViewById(R.id.txt_congratulation_content);
				mBtnDialogGift = dialog
						.findViewById(R.id.btn_congratulation_ok);
				mTxtDialogGiftTitle.setTypeface(Typeface.createFromAsset(
						getAssets(), "fonts/BaseFutara.ttf"));
				mTxtDialogGift.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/Roboto.ttf"));
				mBtnDialogGift.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/BaseFutara.ttf"));
				mTxtDialogGiftTitle.setText(title);
				mTxtDialogGift.setText(message);
				mBtnDialogGift.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each OK adds 15 to the saved hint count, reread because other screens
						// change it. For example, 40 becomes 55.
						mGameItem = mDbGame.getGame();
						mGameItem.setHintGame(mGameItem.getHintGame() + MainCommon.DONATE_DAILY);
						mDbGame.updateGame(mGameItem);
						// close dialog
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * on ads view
	 */
	private void onAdsView() {
		mAdView = findViewById(R.id.ad_view_summary);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * check network
	 */
	private void onCheckNetwork() {
		// With a network connection the banner is loaded. Without one, a warning dialog is shown
		// and then closes itself.
		if (MainCommon.isNetworkAvailable(SummaryActivity.this) == true) {
			// load ads view
			try {
				onAdsView();
			} catch (Exception e) {
			}
		} else {
			// show dialog not show ads view
			final Dialog dialog = new Dialog(SummaryActivity.this);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_warning_network_first);
			dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
			mTxtWarningTitle = dialog
					.findViewById(R.id.txt_warning_first_title);
			mTxtWarningContent = dialog
					.findViewById(R.id.txt_warning_first_content);
			mTxtWarningTitle.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/BaseFutara.ttf"));
			mTxtWarningContent.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Roboto.ttf"));
			// The timer ticks every second after a 1 s delay, and each tick runs on the UI thread.
			// countTime reaches 5 after about 5 s, and the dialog is dismissed and the timer
			// cancelled then. countTime is reset only in onGetWidget.
			final Timer mTime = new Timer();
			mTime.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							countTime = countTime + 1;
							if (countTime == 5) {
								dialog.dismiss();
								mTime.cancel();
							}
						}
					});
				}
			}, 1000, 1000);
			dialog.show();
		}
	}
	
	/**
     * Show notice when click exit button
     */
    private void onShowRate() {
        final Dialog dialog = new Dialog(SummaryActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        mTxtDialogInfoTitle = dialog
                .findViewById(R.id.txt_rate_title);
        mTxtDialogInfoContent = dialog
                .findViewById(R.id.txt_rate_content);
        mBtnDialogInfoRate = dialog
                .findViewById(R.id.btn_rate_ok);
        mBtnDialogInfoLater = dialog
                .findViewById(R.id.btn_rate_later);
        mTxtDialogInfoTitle.setTypeface(Typeface.createFromAsset(
                getAssets(), "fonts/BaseFutara.ttf"));
        mTxtDialogInfoContent.setTypeface(Typeface
                .createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        mBtnDialogInfoRate.setTypeface(Typeface.createFromAsset(
                getAssets(), "fonts/BaseFutara.ttf"));
        mBtnDialogInfoLater.setTypeface(Typeface.createFromAsset(
                getAssets(), "fonts/BaseFutara.ttf"));
        mTxtDialogInfoContent.setMovementMethod(new ScrollingMovementMethod());
        // This text replaces whatever content the layout defines, and the scrolling method lets
        // long text scroll inside the dialog.
        mTxtDialogInfoContent.setText("Please rate 5 stars for the app to support the developer." + "\n" + 
        		"Thanks you so much!");
        mBtnDialogInfoRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRateForApp();
                // close dialog
                dialog.dismiss();
                // exit app
                moveTaskToBack(true);
            }
        });
        mBtnDialogInfoLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // close dialog
                dialog.dismiss();
                // show advertiserment
                showInterstitial();
                // exit app
                moveTaskToBack(true);
            }
        });
        dialog.show();
    }
    
    /**
     * On rate for app
     */
    private void onRateForApp() {
        // The market: scheme opens the store app. If no app handles it, the catch falls back to
        // the web store address.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in a separate document task and keep it off this app's back
        // stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(MainCommon.STORE_ADDRESS + getPackageName())));
        }
    }

}
