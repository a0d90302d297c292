/*
 * Shows a full-screen level-passed screen on a transparent window, with the level number taken
 * from the launching intent's "DATA_PASS" extra, and closes it after five seconds or on back
 * press. onCreate reads the extra first, then finds the widgets, then sets fonts and text, because
 * the text step needs both the widgets and the level number.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class PassLevelActivity extends Activity {

	private TextView mTxtPassLevelTop,mTxtPassLevelBottom;
	private int mLevelPass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_level);
		onGetIntentFromGame();
		onGetWidget();
		onEventForWidget();
		onCountTime();
	}
	
	private void onGetWidget()
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mTxtPassLevelTop=findViewById(R.id.txt_pass_level_top);
		mTxtPassLevelBottom=findViewById(R.id.txt_pass_level_bottom);
		
	}
	
	private void onGetIntentFromGame()
	{
		Intent intent=getIntent();
		try {
			// getIntExtra returns the default 0 when the extra is missing, so the heading then
			// ends in 0.
			mLevelPass=intent.getIntExtra("DATA_PASS", 0);
		} catch (Exception e) {
			
		}
	}
	
	private void onEventForWidget()
	{
		mTxtPassLevelTop.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-BoldItalic.otf"));
		mTxtPassLevelBottom.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
		
		// For example, with DATA_PASS 3 the heading becomes the localized pass_level_top string, a
		// space, and 3.
		mTxtPassLevelTop.setText(getResources().getString(R.string.pass_level_top)+" "+mLevelPass);
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	// close this screen automatically after five seconds
	private void onCountTime()
	{
		// The task runs on the timer's own background thread; cancelling after finish lets that
		// thread end, since a Timer otherwise keeps it waiting for more tasks.
		Timer t=new Timer();
		t.schedule(new TimerTask() {
			
			@Override
			public void run() {
				finish();
				t.cancel();
			}
		}, 5000);
	}

}
