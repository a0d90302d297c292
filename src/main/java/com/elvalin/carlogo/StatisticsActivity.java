package com.elvalin.carlogo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvalin.common.MainCommon;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.GameModel;
import com.elvalin.model.LevelModel;

import java.util.ArrayList;

/**
 * Statistics screen. Solved count, coins and unlocked levels are read from GameDatabase during
 * onCreate; the coins are read again on resume, after purchases on the coin screen.
 */
public class StatisticsActivity extends Activity {
	// declare textview
	private TextView mTxtSolved, mTxtCoinAvailable, mTxtCoinUsed,
			mTxtUnlockedLevel, mTxtSolvedShow, mTxtCoinAvailableShow,
			mTxtCoinUsedShow, mTxtUnlockedLevelShow, mTxtStatisticsTop,
			mTxtStatisticsCoins;
	// declare linearlayout
	private LinearLayout mLnlGetCoins, mLnlStatisticsBack;
	// declare adview for banner
	private AdView mAdView;
	// add database
	private GameDatabase mDbGame;
	// add object
	private GameModel mGameModel;
	private ArrayList<LevelModel> mArrLevels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onGetWidget, because every findViewById lookup below reads
		// from it.
		setContentView(R.layout.activity_statistics);

		// get widget
		onGetWidget();

		// event for widget
		onEventForWidget();
		// ads view
		onAdsView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameModel = mDbGame.getGame();
		mTxtCoinAvailableShow.setText("" + mGameModel.getHintGame());
		mTxtStatisticsCoins.setText(mGameModel.getHintGame() + "");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity, and then SummaryActivity is started as a new
		// instance in place of the one below.
		onBackToSummary();
	}

	/**
	 * on destroy
	 */
	@Override
	protected void onDestroy() {
		// mAdView is assigned only in onAdsView, so this check covers a destroy that happens
		// before that method ran.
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
		// get widget from layout activity_statistics
		mTxtSolved = findViewById(R.id.txt_statistics_solved);
		mTxtCoinAvailable = findViewById(R.id.txt_statistics_coins_available);
		mTxtCoinUsed = findViewById(R.id.txt_statistics_coins_used);
		mTxtUnlockedLevel = findViewById(R.id.txt_statistics_unlock_level);
		mTxtSolvedShow = findViewById(R.id.txt_statistics_solved_display);
		mTxtCoinAvailableShow = findViewById(R.id.txt_statistics_coins_available_display);
		mTxtCoinUsedShow = findViewById(R.id.txt_statistics_coins_used_display);
		mTxtUnlockedLevelShow = findViewById(R.id.txt_statistics_unlock_level_display);
		mLnlGetCoins = findViewById(R.id.lnl_statistics_get_coins);
		mTxtStatisticsTop = findViewById(R.id.txt_statistics_top);
		mTxtStatisticsCoins = findViewById(R.id.txt_statistics_coins);
		mLnlStatisticsBack = findViewById(R.id.lnl_statistics_back);
		// create object database
		mDbGame = new GameDatabase(this);
		// create object other
		mGameModel = new GameModel();
		mArrLevels = new ArrayList<>();
		// If getGame or getLevelAll throws, mGameModel and mArrLevels keep the empty ones built
		// above.
		try {
			mGameModel = mDbGame.getGame();
			mArrLevels = mDbGame.getLevelAll();
		} catch (Exception e) {
		}
	}

	/**
	 * on back to summary
	 */
	private void onBackToSummary() {
		Intent mIntentBack = new Intent(StatisticsActivity.this,
				SummaryActivity.class);
		mIntentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntentBack);
	}

	/**
	 * on ads view
	 */
	private void onAdsView() {
		mAdView = findViewById(R.id.ad_view_statistics);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * on event for widget
	 */
	private void onEventForWidget() {
		mTxtSolved.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/BaseFutara.ttf"));
		mTxtCoinAvailable.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/BaseFutara.ttf"));
		mTxtCoinUsed.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/BaseFutara.ttf"));
		mTxtUnlockedLevel.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/BaseFutara.ttf"));
		mTxtSolvedShow.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Italic.otf"));
		mTxtCoinAvailableShow.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Italic.otf"));
		mTxtCoinUsedShow.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Italic.otf"));
		mTxtUnlockedLevelShow.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Italic.otf"));
		mTxtStatisticsTop.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/BaseFutara.ttf"));
		mTxtStatisticsCoins.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Bitter-Italic.otf"));
		// Shown as checked/total. For example, 7 checked out of 40 gives "7/40".
		mTxtSolvedShow.setText(mDbGame.countMainChecked() + "/"
				+ mDbGame.countMain());
		mTxtCoinAvailableShow.setText("" + mGameModel.getHintGame());
		mTxtCoinUsedShow.setText("" + mGameModel.getHintUsedGame());
		// A level counts as unlocked when getUnlockLevel returns any non-zero value.
		int numberUnlock = 0;
		for (LevelModel item : mArrLevels) {
			if (item.getUnlockLevel() != 0) {
				numberUnlock++;
			}
		}
		// The denominator is fixed at SUM_LEVEL and is not taken from the size of mArrLevels. For
		// example, 3 unlocked shows "3/12".
		mTxtUnlockedLevelShow.setText(numberUnlock + "/" + MainCommon.SUM_LEVEL);
		// set on click for lnl back
		mLnlStatisticsBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackToSummary();
			}
		});
		// set on click for lnl get coins
		mLnlGetCoins.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntentGetCoins = new Intent(StatisticsActivity.this,
						GetCoinsActivity.class);
				startActivity(mIntentGetCoins);
			}
		});
		// set number coins
		mTxtStatisticsCoins.setText(mGameModel.getHintGame() + "");
	}
}
