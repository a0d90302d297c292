/*
 * Fills an adapter view with one row per LevelModel. Each row shows the level's name, how many of
 * its main entries are solved (as a count, a percent and a progress bar), the logo of its first
 * entry, and a locked or unlocked style. Row data comes from the model list plus three
 * GameDatabase queries made on every bind. Clicking an unlocked row opens MainActivity with the
 * level serialized in a bundle. Any click then tries to show an interstitial ad whose first load
 * the constructor starts.
 */
package com.elvalin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.elvalin.carlogo.MainActivity;
import com.elvalin.carlogo.R;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.LevelModel;
import com.elvalin.model.MainModel;

import java.util.ArrayList;

public class LevelAdapter extends BaseAdapter {
	private ArrayList<LevelModel> mArrLevel;
	private Activity mContext;
	private LayoutInflater mInflater;
	private AssetManager mAssetManager;
	/**
	 * Replaced with a new helper on every getView call and read only inside getView.
	 */
	private GameDatabase mDbGame;
	/**
	 * Created and first loaded in the constructor, then reloaded each time a shown ad is closed.
	 */
	private InterstitialAd mInterstitialAd;

	public LevelAdapter(Activity mContext, ArrayList<LevelModel> objects) {
		this.mContext = mContext;
		this.mArrLevel = objects;
		this.mInflater = LayoutInflater.from(mContext);
		this.mAssetManager = mContext.getAssets();
		// Starting the load at construction gives the ad time to be ready by the first row click.
		onAdsFullView();
	}

	@Override
	public int getCount() {
		return mArrLevel.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the LevelModel, so callers wanting the model must index
		// the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class LevelHolder {
		TextView mTxtLevel;
		TextView mTxtNumber;
		TextView mTxtLock;
		TextView mTxtPercent;
		ImageView mImgUnlock;
		ImageView mImgRow;
		LinearLayout mLnlRowLevel;
		ProgressBar mPrbPercent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LevelHolder mLevelHolder;
		mDbGame=new GameDatabase(mContext);
		if (convertView == null) {
			mLevelHolder = new LevelHolder();
			convertView = mInflater.inflate(R.layout.row_level, null);
			mLevelHolder.mLnlRowLevel = convertView.findViewById(R.id.lnl_row_level);
			mLevelHolder.mTxtLevel = convertView.findViewById(R.id.txt_row_level);
			mLevelHolder.mTxtNumber = convertView.findViewById(R.id.txt_row_level_number);
			mLevelHolder.mTxtLock = convertView.findViewById(R.id.txt_row_level_lock);
			mLevelHolder.mTxtPercent = convertView.findViewById(R.id.txt_row_level_percent);
			mLevelHolder.mImgUnlock = convertView.findViewById(R.id.img_row_level_unlock);
			mLevelHolder.mImgRow = convertView.findViewById(R.id.img_row_level);
			mLevelHolder.mPrbPercent=convertView.findViewById(R.id.prb_row_level_percent);
			convertView.setTag(mLevelHolder);

		} else {
			// A recycled row brings back the holder that was stored when it was first inflated.
			mLevelHolder = (LevelHolder) convertView.getTag();
		}

		LevelModel itemLevel = mArrLevel.get(position);
		// Only the level's first main entry is used, to choose the row's logo, so this query must
		// return at least one entry.
		MainModel itemMain=mDbGame.getAllMainInLevel(itemLevel.getIdLevel()).get(0);
		int countMain=mDbGame.countMainInLevel(itemLevel.getIdLevel());
		int countMainChecked=mDbGame.countMainInLevelAndChecked(itemLevel.getIdLevel());
		
		int percentAnswer=0;
		try {
			// Multiplying before dividing keeps integer precision: 3 of 8 solved gives 300/8 = 37,
			// while 3/8*100 would give 0. A countMain of 0 throws ArithmeticException, which is
			// caught, so the percent stays 0.
			percentAnswer=100*countMainChecked/countMain;
		} catch (Exception e) {
			// an empty level keeps 0 percent
		}
		

		// Unlock values 1 and 2 both show progress and differ only in background. Any other value
		// shows the lock. Every branch sets the same views, so a recycled row carries nothing over
		// from the level it showed before.
		if (mArrLevel.get(position).getUnlockLevel() == 1) {
			mLevelHolder.mLnlRowLevel.setBackgroundResource(R.drawable.selector_row_level_unlock);
			mLevelHolder.mImgUnlock.setVisibility(View.INVISIBLE);
			mLevelHolder.mPrbPercent.setVisibility(View.VISIBLE);
			mLevelHolder.mTxtLock.setVisibility(View.GONE);
			mLevelHolder.mTxtPercent.setVisibility(View.VISIBLE);
			mLevelHolder.mImgUnlock.setVisibility(View.GONE);

		} else if (mArrLevel.get(position).getUnlockLevel() == 2) {
			mLevelHolder.mLnlRowLevel.setBackgroundResource(R.drawable.border_row_level_unlock_pressed);
			mLevelHolder.mImgUnlock.setVisibility(View.INVISIBLE);
			mLevelHolder.mPrbPercent.setVisibility(View.VISIBLE);
			mLevelHolder.mTxtLock.setVisibility(View.GONE);
			mLevelHolder.mTxtPercent.setVisibility(View.VISIBLE);
			mLevelHolder.mImgUnlock.setVisibility(View.GONE);

		} else {
			mLevelHolder.mLnlRowLevel.setBackgroundResource(R.drawable.selector_row_level_lock);
			mLevelHolder.mImgUnlock.setVisibility(View.VISIBLE);
			mLevelHolder.mPrbPercent.setVisibility(View.GONE);
			mLevelHolder.mTxtLock.setVisibility(View.VISIBLE);
			mLevelHolder.mTxtPercent.setVisibility(View.GONE);
			mLevelHolder.mImgUnlock.setVisibility(View.VISIBLE);
		}
		// Four typefaces are created from assets again on each bind.
		mLevelHolder.mTxtLevel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Bitter-Regular.otf"));
		mLevelHolder.mTxtNumber.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Bitter-BoldItalic.otf"));
		mLevelHolder.mTxtLock
				.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Bitter-Italic.otf"));
		mLevelHolder.mTxtPercent
		.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Bitter-Bold.otf"));
		mLevelHolder.mTxtLevel.setText(mContext.getResources().getString(R.string.level_row) + " "
				+ itemLevel.getNameLevel());
		
		// Shows solved over total, for example "3/8" beside "37%".
		mLevelHolder.mTxtNumber.setText(countMainChecked+"/"+countMain);
		mLevelHolder.mTxtPercent.setText(percentAnswer+"%");
		mLevelHolder.mPrbPercent.setProgress(percentAnswer);
		// A checkMain of 1 marks the first entry as solved, which picks its solved logo; otherwise
		// its plain logo is loaded.
		if (itemMain.getCheckMain()==1) {
			Picasso.with(mContext)
			.load(itemMain.getLogoMainOk()).noFade()
			.noPlaceholder()
			.into(mLevelHolder.mImgRow);
		}else {
			Picasso.with(mContext)
			.load(itemMain.getLogoMain()).noFade()
			.noPlaceholder()
			.into(mLevelHolder.mImgRow);
		}
		
		mLevelHolder.mTxtLock.setSelected(true);
		// The flip-in animation restarts whenever the row is bound, including when a recycled row
		// scrolls back into view.
		Animation aniList = AnimationUtils.loadAnimation(mContext, R.anim.activity_card_flip_left_in);
		mLevelHolder.mLnlRowLevel.startAnimation(aniList);
		mLevelHolder.mLnlRowLevel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any unlock value other than 0 opens the level. The model is read at click time
				// through the captured position.
				if (mArrLevel.get(position).getUnlockLevel() != 0) {
					Intent mIntentMain = new Intent(mContext, MainActivity.class);
					Bundle mBundle = new Bundle();
					// The key names here must match those the receiving activity reads.
					mBundle.putSerializable("OBJ_LEVEL", mArrLevel.get(position));
					mIntentMain.putExtra("DATA_LEVEL", mBundle);
					mContext.startActivity(mIntentMain);
				} else {
					Toast.makeText(mContext, "You need to unlock the previous level", Toast.LENGTH_SHORT).show();
				}
				// Runs after both the launch and the lock toast, so an ad may appear even when a
				// locked row is tapped.
				onDisplayAds();
			}
		});
		return convertView;
	}
	

	private void onAdsFullView() {
		mInterstitialAd = new InterstitialAd(mContext);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequestFull = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequestFull);
	}

	private void onDisplayAds() {
		// The ad shows only once it has finished loading; otherwise the click passes with no ad
		// and no new request. The listener set after show requests a fresh ad on close, so a later
		// click can show another.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					mInterstitialAd.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}
}
