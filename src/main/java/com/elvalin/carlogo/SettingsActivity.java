/*
 * Runs the settings screen: sound and vibration toggles kept as strings in the "my_data"
 * preferences, a language picker, a link opened in a viewer, a confirmed reset of all progress in
 * the game database, and navigation to the summary and coin screens. onCreate finds widgets and
 * loads every database row, then wires listeners, then loads a full-screen ad and a banner. When a
 * full-screen ad has loaded, it is shown before the sound, vibration and language actions run, and
 * after the reset dialog opens. onResume rebuilds the toggle labels from preferences and rereads
 * the coin count, so changes made on other screens show on return.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvalin.common.MainCommon;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.DownloadModel;
import com.elvalin.model.GameModel;
import com.elvalin.model.HintModel;
import com.elvalin.model.LevelModel;
import com.elvalin.model.MainModel;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class SettingsActivity extends Activity {
	
	private Button mBtnSound,mBtnVibrations,mBtnLanguage,mBtnRate,mBtnReset;
	private Button mBtnCancel,mBtnResetNo,mBtnResetYes;
	private LinearLayout mLnlSettingBack,mLnlEng,mLnlGer,mLnlFre,mLnlSpa,mLnlIta,mLnlGetCoins;
	private TextView mTxtSettingsTop,mTxtSettingsCoins,mTxtSettingsNote,mTxtEng,mTxtGer,mTxtFre,mTxtSpa,mTxtIta;
	private TextView mTxtResetTitle, mTxtResetContent,mTxtLangTitle;
	private SharedPreferences mSharePre;
	private String mPreName="my_data";
	private GameDatabase mDbGame;
	/**
	 * These lists are read once in onGetWidget; the reset handler edits these cached rows and
	 * writes them back rather than rereading the database.
	 */
	private ArrayList<MainModel>mArrMain;
	private ArrayList<HintModel>mArrHint;
	private ArrayList<LevelModel>mArrLevel;
	/**
	 * Holders reused by the reset loop; mGameModel also supplies the coin count shown when the
	 * screen is built.
	 */
	private MainModel mMainModel;
	private HintModel mHintModel;
	private GameModel mGameModel;
	private LevelModel mLevelModel;
	private DownloadModel mDownloadModel;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		onGetWidget();
		onEventForWidget();
		onAdsFullView();
		onAdsView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The stored value is the localized "off" label, or none for on, so that the localized
		// default reads as on in every language and any saved "off" falls to the else branch.
		String mSound=mSharePre.getString("CheckSound", getResources().getString(R.string.setting_sound_on));
		
		// The comparison uses the current locale's "on" text, so an "off" value saved under any
		// language still falls to the else branch.
		if(mSound.equals(getResources().getString(R.string.setting_sound_on)))
		{
			mBtnSound.setText(getResources().getString(R.string.setting_sound_on));
			
			
		}
		else
		{
			mBtnSound.setText(getResources().getString(R.string.setting_sound_off));
		}

		String mVibrations=mSharePre.getString("CheckVibration", getResources().getString(R.string.setting_vibrations_on));
		
		if(mVibrations.equals(getResources().getString(R.string.setting_vibrations_on)))
		{
			mBtnVibrations.setText(getResources().getString(R.string.setting_vibrations_on));
			
		}
		else
		{
			mBtnVibrations.setText(getResources().getString(R.string.setting_vibrations_off));
		}
		// Reads the game record again instead of using mGameModel, so counts changed elsewhere
		// after onCreate appear here.
		mTxtSettingsCoins.setText(""+mDbGame.getGame().getHintGame());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity; the summary screen is then started with
		// CLEAR_TOP.
		onBackToSummary();
	}
	
	@Override
	protected void onDestroy() {
		// Null only if onCreate did not reach onAdsView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
	
	//set full view ads
		private void onAdsFullView()
		{
			// The interstitial is requested once here and again only after a shown ad is closed,
			// so clicks made before loading ends show no ad.
			mInterstitialAd = new InterstitialAd(SettingsActivity.this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequestFull = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequestFull);
		}
		
		//Set Banner ads
		private void onAdsView()
		{
			 mAdView = findViewById(R.id.ad_view_setting);
		    	AdRequest adRequest = new AdRequest.Builder().build();
		        mAdView.loadAd(adRequest);
		}
		
		private void onDisplayAds()
		{
			// isLoaded is false while the request is pending or after it failed; callers run their
			// own action after this returns either way.
			if(mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
				// The listener is attached after show; closing the ad requests a fresh one so a
				// later click can show it.
				mInterstitialAd.setAdListener(new AdListener() {
					
					@Override
					public void onAdClosed() {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}

				});
			}
		}

	private void onGetWidget() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mBtnSound=findViewById(R.id.btn_settings_sound);
		mBtnVibrations=findViewById(R.id.btn_settings_vibrations);
		mBtnLanguage=findViewById(R.id.btn_settings_language);
		mBtnRate=findViewById(R.id.btn_settings_rate);
		mBtnReset=findViewById(R.id.btn_settings_reset);
		mLnlSettingBack=findViewById(R.id.lnl_settings_back);
		mLnlGetCoins=findViewById(R.id.lnl_settings_get_coins);
		mTxtSettingsTop=findViewById(R.id.txt_settings_top);
		mTxtSettingsCoins=findViewById(R.id.txt_settings_coins);
		mTxtSettingsNote=findViewById(R.id.txt_settings_note);
		// Every row is loaded here once; reset needs mArrLevel to hold at least SUM_LEVEL entries
		// and mArrHint at least as many as mArrMain, or get throws inside its try.
		mDbGame=new GameDatabase(SettingsActivity.this);
		mArrMain=mDbGame.getAllMain();
		mArrHint=mDbGame.getHintAll();
		mArrLevel=mDbGame.getLevelAll();
		mGameModel=mDbGame.getGame();
		mDownloadModel=mDbGame.getDownload();
		// The file name must match the one read elsewhere for the sound
		// and vibration flags.
		mSharePre=getSharedPreferences(mPreName, Context.MODE_PRIVATE);
		
	}
	
	private void onBackToSummary()
	{
		Intent mIntentBack=new Intent(SettingsActivity.this,SummaryActivity.class);
		mIntentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntentBack);
	}
	
	private void onEventForWidget() {
		mTxtSettingsTop.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/BaseFutara.ttf"));
		mTxtSettingsCoins.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
		mTxtSettingsNote.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		

		mBtnSound.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mBtnVibrations.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mBtnLanguage.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mBtnRate.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mBtnReset.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		// onResume runs after onCreate before the screen shows and replaces these labels with
		// localized text chosen from preferences.
		mBtnSound.setText("Sound on");
		mBtnVibrations.setText("Vibrations on");
		
		mBtnSound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ad is requested first; the toggle then flips based on the button's current
				// label, not on the stored preference.
				onDisplayAds();
				onSoundControl();
			}
		});
		
		mBtnVibrations.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDisplayAds();
				onVibrationControl();
			}
		});
		
		mBtnLanguage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDisplayAds();
				onChangeLanguage();
			}
		});
		
		mBtnRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRateForApp();
			}
		});
		
		mBtnReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirmation dialog is shown before the ad call, so a loaded ad appears
				// above the dialog.
				onResetGame();
				onDisplayAds();
			}
		});
		
		mLnlSettingBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackToSummary();
			}
		});
		
		mLnlGetCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No CLEAR_TOP here, so this screen stays beneath the coins screen and onResume
				// refreshes the count on return.
				Intent mIntentGetCoins=new Intent(SettingsActivity.this,GetCoinsActivity.class);
				startActivity(mIntentGetCoins);
			}
		});
		// Shows the coin or hint count from the game record; onResume and a reset set it again.
		mTxtSettingsCoins.setText(""+mGameModel.getHintGame());
		
	}
	
	private void onSoundControl()
	{
		SharedPreferences.Editor editor=mSharePre.edit();
		// The label is the state: when it equals the localized "on" text, the "off" text is shown
		// and stored; otherwise the key is removed so the default reads as on.
		String textSound=mBtnSound.getText().toString();
		if(textSound.equals(getResources().getString(R.string.setting_sound_on)))
		{
			mBtnSound.setText(getResources().getString(R.string.setting_sound_off));
			editor.putString("CheckSound", getResources().getString(R.string.setting_sound_off));
			
		}
		else
		{
			mBtnSound.setText(getResources().getString(R.string.setting_sound_on));
			editor.remove("CheckSound");
		}
		// commit writes synchronously, so a screen opened right after reads the new value.
		editor.commit();
	}
	
	private void onVibrationControl()
	{
		SharedPreferences.Editor editorVibration=mSharePre.edit();
		String textVibration=mBtnVibrations.getText().toString();
		// Same rule as the sound toggle: store the localized "off" text, or remove the key for on.
		if(textVibration.equals(getResources().getString(R.string.setting_vibrations_on)))
		{
			mBtnVibrations.setText(getResources().getString(R.string.setting_vibrations_off));
			editorVibration.putString("CheckVibration", getResources().getString(R.string.setting_vibrations_off));
			
		}
		else
		{
			mBtnVibrations.setText(getResources().getString(R.string.setting_vibrations_on));
			editorVibration.remove("CheckVibration");
		}
		editorVibration.commit();
	}
	
	private void onChangeLanguage()
	{
		final Dialog dialog = new Dialog(SettingsActivity.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		// requestFeature must come before setContentView, or the platform throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_change_language);  
		// Setting the window attribute before show makes the dialog open and close with this
		// style's animation.
		dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
		
		//init widget
		mLnlEng=dialog.findViewById(R.id.lnl_language_english);
		mLnlGer=dialog.findViewById(R.id.lnl_language_german);
		mLnlFre=dialog.findViewById(R.id.lnl_language_french);
		mLnlSpa=dialog.findViewById(R.id.lnl_language_spanish);
		mLnlIta=dialog.findViewById(R.id.lnl_language_italian);
		
		mTxtLangTitle=dialog.findViewById(R.id.txt_language_title);
		mTxtEng=dialog.findViewById(R.id.txt_language_english);
		mTxtGer=dialog.findViewById(R.id.txt_language_german);
		mTxtFre=dialog.findViewById(R.id.txt_language_french);
		mTxtSpa=dialog.findViewById(R.id.txt_language_spanish);
		mTxtIta=dialog.findViewById(R.id.txt_language_italian);
		
		mBtnCancel=dialog.findViewById(R.id.btn_language_cancel);
		//set type face
		mTxtLangTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mTxtEng.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		mTxtGer.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		mTxtFre.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		mTxtSpa.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		mTxtIta.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		mBtnCancel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		
		//event for language
		mLnlEng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each language row passes a two-letter code to MainCommon.onSetLocale and then
				// starts the summary screen.
				MainCommon.onSetLocale("en", SettingsActivity.this);
				onGoToSummary();
			}
		});
		mLnlGer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainCommon.onSetLocale("de", SettingsActivity.this);
				onGoToSummary();
			}
		});
		mLnlFre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainCommon.onSetLocale("fr", SettingsActivity.this);
				onGoToSummary();
			}
		});
		mLnlSpa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainCommon.onSetLocale("es", SettingsActivity.this);
				onGoToSummary();
			}
		});
		mLnlIta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainCommon.onSetLocale("it", SettingsActivity.this);
				onGoToSummary();
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only dismisses; no locale is changed.
				dialog.dismiss();
			}
		});

		//show dialog
		dialog.show();
		
	}
	
	private void onRateForApp()
	{
		// Starting the viewer can throw when no app handles the link; that exception is caught and
		// ignored, so the tap does nothing.
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://policy.example/privacy"));
			startActivity(browserIntent);
		} catch (Exception e) {
		}
	}
	
	private void onResetGame()
	{
		String title=getResources().getString(R.string.hint_title_reset_game);
		String message=getResources().getString(R.string.hint_content_reset_game);
		
		final Dialog dialog = new Dialog(SettingsActivity.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_hint);  
		dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
		
		mTxtResetTitle=dialog.findViewById(R.id.txt_hint_title);
		mTxtResetContent=dialog.findViewById(R.id.txt_hint_content);
		mBtnResetNo=dialog.findViewById(R.id.btn_hint_no);
		mBtnResetYes=dialog.findViewById(R.id.btn_hint_yes);
		//set type face
		mTxtResetTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mTxtResetContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
		mBtnResetNo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		mBtnResetYes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		
		mTxtResetTitle.setText(title);
		mTxtResetContent.setText(message);
		
		mBtnResetNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		mBtnResetYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//reset game, download, level, main and hint data
				try {
					//reset game record
					mGameModel =new GameModel(1, MainCommon.DONATE_COIN, 0);
					// The game row is rewritten with the values 1, MainCommon.DONATE_COIN and 0,
					// and the coin label shows getHintGame of the new record at once.
					mDbGame.updateGame(mGameModel);
					mTxtSettingsCoins.setText(""+mGameModel.getHintGame());
				
					//reset download record
					mDownloadModel=new DownloadModel(1, 0);
					// The download record is rewritten with the values 1 and 0.
					mDbGame.updateDownload(mDownloadModel);
					//only the first level stays unlocked
					for(int k=0;k<MainCommon.SUM_LEVEL;k++)
					{
					
						// Example with SUM_LEVEL 3: index 0 is set to 1, indexes 1 and 2 to 0, and
						// each of the three rows is written back.
						mLevelModel=mArrLevel.get(k);
						if(k==0)
						{
							mLevelModel.setUnlockLevel(1);
						}
						else
						{
							mLevelModel.setUnlockLevel(0);
						}
						mDbGame.updateLevel(mLevelModel);
					}
					
					//set main , hint
					for(int i=0;i<mArrMain.size();i++)
					{
						//set main
						mMainModel=mArrMain.get(i);
						// Main rows are written only when their check was nonzero; hint rows below
						// are written on every pass, changed or not.
						if(mMainModel.getCheckMain()!=0)
						{
							mMainModel.setCheckMain(0);
							mDbGame.updateMain(mMainModel);
						}
						//set hint
						mHintModel=mArrHint.get(i);
						//set info
						if(mHintModel.getHintInfo()==1)
						{
							// Info and all-letters flags are cleared only when equal to 1, while
							// the any-letter count is cleared whenever it is nonzero.
							mHintModel.setHintInfo(0);
						}
						//set any letter
						if(mHintModel.getHintAnyLetter()!=0)
						{
							mHintModel.setHintAnyLetter(0);
						}
						//set all letter
						if(mHintModel.getHintAllLetters()==1)
						{
							mHintModel.setHintAllLetters(0);
						}
						mDbGame.updateHint(mHintModel);
						
					}
				} catch (Exception e) {
					// A failure partway is only logged: rows written before it keep their reset
					// values, later rows stay as they were, and the dialog still closes.
					Log.d("settings", e.toString());
				}
				
				
				dialog.dismiss();
				Toast.makeText(SettingsActivity.this, "Reset Successfully", Toast.LENGTH_LONG).show();
			}
		});
		//show dialog
		dialog.show();
	}

	private void onGoToSummary()
	{
		// Unlike onBackToSummary, this sets no CLEAR_TOP flag on the intent.
		Intent mIntentSummary=new Intent(SettingsActivity.this,SummaryActivity.class);
		startActivity(mIntentSummary);
	}

}
