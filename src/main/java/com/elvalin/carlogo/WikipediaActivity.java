package com.elvalin.carlogo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elvalin.common.MainCommon;
import com.elvalin.model.MainModel;

/**
 * Shows the wiki page of the MainModel passed in the bundle "DATA_WIKI" under the key "OBJ_WIKI".
 */
public class WikipediaActivity extends Activity {
	// declare webview
	private WebView mWeb;
	// declare button for close
	private Button mBtnClose;

	// declare main model
	private MainModel mMainModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wikipedia);

		// get intent from game
		getIntentFromGame();
		// get widget
		onGetWidget();
		// event for widget
		onEventForWidget();
		// load wikipedia
		onLoadWikipedia();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * get intent from game
	 */
	private void getIntentFromGame() {
		Intent intent = getIntent();
		// A missing bundle or the wrong object type leaves mMainModel null. The load below then
		// throws inside its try, and the page stays blank.
		try {
			mMainModel = (MainModel) intent.getBundleExtra("DATA_WIKI")
					.getSerializable("OBJ_WIKI");
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * get widget
	 */
	private void onGetWidget() {
		// get widget from layout activity_wikipedia
		mWeb = findViewById(R.id.web_wikipedia);
		mBtnClose = findViewById(R.id.btn_wikipedia);
	}

	/**
	 * event for widget
	 */
	private void onEventForWidget() {
		mWeb.getSettings().setJavaScriptEnabled(true);
		mBtnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * on load wikipedia
	 */
	private void onLoadWikipedia() {
		if (MainCommon.isNetworkAvailable(WikipediaActivity.this) == true) {
			try {
				mWeb.loadUrl(mMainModel.getWikiMain());
				// Once this client is set, followed links load inside this WebView instead of
				// opening a browser.
				mWeb.setWebViewClient(new WebViewController());
			} catch (Exception e) {
			}
		} else {
			// Offline, the page is loaded from the cache.
			mWeb.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			try {
				mWeb.loadUrl(mMainModel.getWikiMain());
			} catch (Exception e) {
			}
		}
	}

	public class WebViewController extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			// Returning true after loading the URL here tells WebView that the navigation has been
			// handled.
			return true;
		}

	}
}
