/*
 * Fills an adapter view with the main entries of one level. Each row shows the entry's solved or
 * plain logo, plus a check mark when it is solved. Rows reuse a cached view holder. Clicking a row
 * first tries to show a preloaded interstitial ad and then opens GameActivity with the entry
 * serialized in a bundle.
 */
package com.elvalin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.elvalin.carlogo.GameActivity;
import com.elvalin.carlogo.R;
import com.elvalin.model.MainModel;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {
	private ArrayList<MainModel> mArrMain;
	private Activity mContext;
	private LayoutInflater mInflater;
	private InterstitialAd mInterstitialAd;

	public MainAdapter(Activity mContext, ArrayList<MainModel> objects) {
		this.mContext = mContext;
		this.mArrMain = objects;
		this.mInflater = LayoutInflater.from(mContext);
		// Requests the first ad at construction so one may be loaded before the first click.
		onAdsFullView();
	}

	@Override
	public int getCount() {
		return mArrMain.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the MainModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's views in the row tag so recycled rows reuse them without new lookups.
	 */
	class MainHolder {
		ImageView mImgMain;
		ImageView mImgMainCorrect;
		FrameLayout mFrmRowMain;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MainHolder mMainHolder;
		
		if (convertView == null) {
			mMainHolder = new MainHolder();
			convertView = mInflater.inflate(R.layout.row_main, null);
			mMainHolder.mImgMain = convertView.findViewById(R.id.img_row_main);
			mMainHolder.mImgMainCorrect=convertView.findViewById(R.id.img_row_main_answer);
			mMainHolder.mFrmRowMain=convertView.findViewById(R.id.frm_row_main);
			convertView.setTag(mMainHolder);
		} else {
			mMainHolder = (MainHolder) convertView.getTag();
		}

		// Declared final so the click listener captures the entry bound here and passes that
		// object to GameActivity.
		final MainModel itemMainModel = mArrMain.get(position);
		
		
		// A checkMain of 1 means solved. The mark is shown and set to the correct image; otherwise
		// it is made INVISIBLE, which keeps its layout space, and the plain logo loads.
		if (itemMainModel.getCheckMain()==1) {
			Picasso.with(mContext)
			.load(itemMainModel.getLogoMainOk()).noFade()
			.noPlaceholder()
			.into(mMainHolder.mImgMain);
			mMainHolder.mImgMainCorrect.setVisibility(View.VISIBLE);
			mMainHolder.mImgMainCorrect.setImageResource(R.drawable.correct);
			
		}else {
			Picasso.with(mContext)
			.load(itemMainModel.getLogoMain()).noFade()
			.noPlaceholder()
			.into(mMainHolder.mImgMain);
			mMainHolder.mImgMainCorrect.setVisibility(View.INVISIBLE);
		}
		mMainHolder.mFrmRowMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ad attempt comes before the game launches; if no ad has loaded yet, only the
				// activity starts.
				onDisplayAds();
				Intent mIntentGame=new Intent(mContext, GameActivity.class);
				Bundle mBundle=new Bundle();
				// The extra key and the bundle key must match those the game screen reads back.
				mBundle.putSerializable("OBJ_MAIN", itemMainModel);
				mIntentGame.putExtra("DATA_MAIN", mBundle);
				mContext.startActivity(mIntentGame);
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
		// After a shown ad is closed, the listener requests a new one so later clicks can show
		// another.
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
