/*
 * Lists all levels from GameDatabase in a ListView and shows the stored coin count, with buttons
 * back to SummaryActivity and on to GetCoinsActivity. onCreate looks up the views, opens the
 * database and builds the adapter, then styles the labels and binds the clicks.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalin.adapter.LevelAdapter;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.GameModel;
import com.elvalin.model.LevelModel;

import java.util.ArrayList;

public class LevelActivity extends Activity {
    private ListView mLstLevel;
    private GameDatabase mGameDb;
    private ArrayList<LevelModel> mArrLevel;
    private LevelAdapter mAdapterLevel;
    private LinearLayout mLnlLevelBack, mLnlGetCoins;
    private TextView mTxtLevelTop, mTxtLevelCoins;
    private GameModel mGameModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        onGetWidget();
        onEventForWidget();
    }

    /**
     * Rebuilds the list and rereads the coins on every resume so progress and purchases made in
     * other screens show; on first start this repeats the loads already done in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onSetupAdapter();
        mTxtLevelCoins.setText("" + mGameDb.getGame().getHintGame());
    }

    /**
     * Finishes this screen and returns to SummaryActivity, clearing the screens above it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackToSummary();
    }

    private void onGetWidget() {
        // The full-screen flag is applied to the window before the views are looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mTxtLevelTop = findViewById(R.id.txt_level_top);
        mTxtLevelCoins = findViewById(R.id.txt_level_coins);
        mLnlLevelBack = findViewById(R.id.lnl_level_back);
        mLnlGetCoins = findViewById(R.id.lnl_level_get_coins);
        mLstLevel = findViewById(R.id.lst_level);

        // The database opened here serves every later load, in onSetupAdapter and in onResume.
        mGameDb = new GameDatabase(this);
        mGameModel = mGameDb.getGame();

        // Fills the list during creation; it needs mGameDb and mLstLevel, both set above.
        onSetupAdapter();
    }

    private void onBackToSummary() {
        Intent mIntentBack = new Intent(this, SummaryActivity.class);
        // CLEAR_TOP finishes the screens above an existing SummaryActivity rather than stacking
        // another copy on top.
        mIntentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntentBack);
    }

    private void onEventForWidget() {
        mTxtLevelTop.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtLevelCoins.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));

        // Marks the title selected, which a TextView needs before a marquee ellipsize will scroll.
        mTxtLevelTop.setSelected(true);

        mLnlLevelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToSummary();
            }
        });

        mLnlGetCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntentGetCoins = new Intent(LevelActivity.this, GetCoinsActivity.class);
                startActivity(mIntentGetCoins);
            }
        });
        // Coin text is set again in onResume, after purchases made on the coin screen.
        mTxtLevelCoins.setText("" + mGameModel.getHintGame());
    }

    private void onSetupAdapter() {
        // Each call reads every level anew and installs a new LevelAdapter in place of the
        // previous one.
        mArrLevel = mGameDb.getLevelAll();
        mAdapterLevel = new LevelAdapter(this, mArrLevel);
        mAdapterLevel.notifyDataSetChanged();
        mLstLevel.setAdapter(mAdapterLevel);
    }
}
