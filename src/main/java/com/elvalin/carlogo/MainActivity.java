/*
 * Shows the items of one level in a grid with a slide-in animation, with the level name in the
 * title and the stored coin count. The level arrives as a serializable LevelModel inside the
 * DATA_LEVEL bundle of the starting intent. It must be read before onGetWidget, because the grid
 * query uses its id and the title uses its name. The back button and the back control both return
 * to LevelActivity.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalin.adapter.MainAdapter;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.GameModel;
import com.elvalin.model.LevelModel;
import com.elvalin.model.MainModel;

import java.util.ArrayList;

public class MainActivity extends Activity {
    private LinearLayout mLnlGetCoins, mLnlMainBack;
    private TextView mTxtMainTop, mTxtMainCoins;
    private GridView mGrdMain;
    private ArrayList<MainModel> mArrMain;
    private MainAdapter mAdapterMain;
    private GameDatabase mDbGame;
    private LevelModel mLevel;
    private GameModel mGameModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getIntentFromLevel();
        onGetWidget();
        onEventForWidget();
    }

    /**
     * Reloads the grid and the coins on each resume so answered items and purchases show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onSetupAdapter();
        mTxtMainCoins.setText("" + mDbGame.getGame().getHintGame());
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then LevelActivity is brought forward with CLEAR_TOP.
        super.onBackPressed();
        onBackToLevel();
    }

    private void getIntentFromLevel() {
        Intent intent = getIntent();
        try {
            // The keys DATA_LEVEL and OBJ_LEVEL must match those used by the screen that starts
            // this one; getBundleExtra returns null when the bundle is absent.
            Bundle bundle = intent.getBundleExtra("DATA_LEVEL");
            mLevel = (LevelModel) bundle.getSerializable("OBJ_LEVEL");
        } catch (Exception e) {
            // level stays unset when the intent carries no level data
        }
    }

    private void onBackToLevel() {
        Intent mIntentBack = new Intent(this, LevelActivity.class);
        // CLEAR_TOP finishes the screens above an existing LevelActivity rather than stacking
        // another copy on top.
        mIntentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntentBack);
    }

    private void onGetWidget() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLnlGetCoins = findViewById(R.id.lnl_main_get_coins);
        mTxtMainTop = findViewById(R.id.txt_main_top);
        mTxtMainCoins = findViewById(R.id.txt_main_coins);
        mLnlMainBack = findViewById(R.id.lnl_main_back);
        mGrdMain = findViewById(R.id.grd_main);

        // The database opened here serves the item query in onSetupAdapter and the coin reads in
        // onResume.
        mDbGame = new GameDatabase(this);
        mGameModel = mDbGame.getGame();

        // Fills the grid during creation; it relies on mLevel already read by getIntentFromLevel.
        onSetupAdapter();
    }

    private void onEventForWidget() {
        mTxtMainTop.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtMainCoins.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));

        // The controller built below plays this animation on each grid cell.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_left);

        // Column delay 0.3 and row delay 0.2 are fractions of the animation's duration, so cells
        // start staggered across and down the grid.
        GridLayoutAnimationController gridLayoutAnimationController = new GridLayoutAnimationController(animation, 0.3f, 0.2f);

        mGrdMain.setLayoutAnimation(gridLayoutAnimationController);
        // The title joins the main_top string and the level name with one space between them.
        mTxtMainTop.setText(getResources().getString(R.string.main_top) + " " + mLevel.getNameLevel());

        mLnlGetCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntentGetCoins = new Intent(MainActivity.this, GetCoinsActivity.class);
                startActivity(mIntentGetCoins);
            }
        });

        mLnlMainBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToLevel();
            }
        });

        // Coin count is set again in onResume.
        mTxtMainCoins.setText("" + mGameModel.getHintGame());
    }

    private void onSetupAdapter() {
        // Each call loads the items whose level matches mLevel's id and installs a new MainAdapter
        // in place of the previous one.
        mArrMain = mDbGame.getAllMainInLevel(mLevel.getIdLevel());
        mAdapterMain = new MainAdapter(this, mArrMain);
        mAdapterMain.notifyDataSetChanged();
        mGrdMain.setAdapter(mAdapterMain);
    }
}
