/*
 * Runs one logo-guessing puzzle at a time for the level passed in by the launching screen. It
 * shows a logo, scatters the answer letters plus random fillers over 16 tiles, and lets the player
 * move tiles into up to 20 answer slots laid out as two rows of 10. onCreate reads the item, binds
 * views, and then onContinueGame builds the board; tile and slot click listeners move letters and,
 * once no open slot is left, compare the slots with the stored name. The slot state array
 * mArrAnswerIndex, the open-slot counter numberAnswer and the flags mFlagCorrect and mFlagReveal
 * are shared by every handler and hint. Coins, solved items, bought hints and level unlocks are
 * written through GameDatabase, while banner and full-screen ads are triggered by click and
 * item-change counters.
 */
package com.elvalin.carlogo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.elvalin.common.MainCommon;
import com.elvalin.database.GameDatabase;
import com.elvalin.model.GameModel;
import com.elvalin.model.HintModel;
import com.elvalin.model.LevelModel;
import com.elvalin.model.MainModel;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Keeps the whole board in fields, so every listener and hint reads and writes the same arrays;
 * onContinueGame resets them for each item. The launching intent must carry a DATA_MAIN bundle
 * whose OBJ_MAIN entry is a MainModel, because the level and item id used everywhere come from it.
 */
public class GameActivity extends Activity {
    private TextView mTxtGameTop, mTxtGameCoins, mTxtWiki, mTxtBottom;

    /**
     * Filled in onGetWidget. The index in each array is the layout position: answer slots 0 to 9
     * form the top row and 10 to 19 the second row, and question tiles 0 to 7 and 8 to 15 form
     * their two rows. Every other method addresses buttons by these indexes.
     */
    private Button[] mArrBtnAnswer = {}, mArrBtnQuestion = {};
    private Button mBtnAnswer1, mBtnAnswer2, mBtnAnswer3, mBtnAnswer4,
            mBtnAnswer5, mBtnAnswer6, mBtnAnswer7, mBtnAnswer8,
            mBtnAnswer9, mBtnAnswer10, mBtnAnswer11, mBtnAnswer12,
            mBtnAnswer13, mBtnAnswer14, mBtnAnswer15, mBtnAnswer16,
            mBtnAnswer17, mBtnAnswer18, mBtnAnswer19, mBtnAnswer20;
    private Button mBtnQuestion1, mBtnQuestion2, mBtnQuestion3, mBtnQuestion4,
            mBtnQuestion5, mBtnQuestion6, mBtnQuestion7, mBtnQuestion8,
            mBtnQuestion9, mBtnQuestion10, mBtnQuestion11, mBtnQuestion12,
            mBtnQuestion13, mBtnQuestion14, mBtnQuestion15, mBtnQuestion16;

    //Button khi click Hint
    private Button mBtnHintNo, mBtnHintYes, mBtnHintInfoOk, mBtnHintWarningNo,
            mBtnHintWarningYes, mBtnWarningOk;
    private TextView mTxtHintTitle, mTxtHintContent, mTxtHintInfoTitle,
            mTxtHintInfoContent, mTxtHintWarningTitle, mTxtHintWarningContent,
            mTxtWarningTitle, mTxtWarningContent;

    private LinearLayout mLnlGameBack, mLnlGetCoins, mLnlGamePrevious,
            mLnlGameNext, mLnlAnswer, mLnlQuestion, mLnlAnswer2, mLnlHintLeft,
            mLnlHintRight, mLnlInfo, mLnlReveal, mLnlRate, mLnlRemove, mLnlFace,
            mLnlShow, mLnlGameWiki, mLnlGameAds, mLnlGameFinishAnswer;
    private ImageView mImgGame, mImgCheckAnswer;

    /**
     * Sixteen tile letters as built by onFillQuestion, with answer letters first and random
     * fillers last; onRandomQuestion relies on that order to know which letters are fillers before
     * it shuffles them onto tiles.
     */
    private char[] mArrQuestionChar = new char[16];
    /**
     * State of each answer slot: 0 means hidden or the non-letter enter tile, 1 means shown and
     * empty, 20 to 35 means it holds the letter taken from question tile (value minus 20), and 100
     * means a letter placed by the reveal hint that cannot be sent back. For example, a letter
     * tapped on tile 5 is stored as 25, so returning it uses tile 25 - 20 = 5.
     */
    private int[] mArrAnswerIndex = new int[20];
    /**
     * A value of 1 marks a question tile holding a filler letter. The remove hint hides these
     * tiles, and the reveal search skips them so it takes only letters that belong to the answer.
     */
    private int[] mIndexHintAllLetters = new int[16];
    /**
     * numberAnswer counts shown slots that are still empty. It starts at the answer length, drops
     * when a slot is filled and rises when one is emptied; reaching 0 triggers the answer check.
     * mNumHintAllLetters is the filler count, 16 minus the answer length. mItemMainId is the
     * item's id across all levels, not its position within the level.
     */
    private int mNumHintAllLetters, numberAnswer, mNumberLetters,
            mItemMainId, countSwipe, countAnsAds, countQuesAds;
    /**
     * Answer letters with the space removed, so letter k belongs to the k-th shown slot counted
     * left to right across both rows; the reveal and show-answer hints read it by that position.
     */
    private char[] mHintShowAnswer = new char[20];
    /**
     * Per answer letter position: 2, set by onFillQuestion, means not revealed; 1 means the stored
     * reveal bitmask includes that letter, which onShowAnyLetter then places.
     */
    private int[] mSaveAnyLetter =new int[20];
    private Random mRandom = new Random();

    /**
     * True while the current item is unsolved. It is set false by a correct answer or by the
     * show-answer hint, which stops slot taps from moving letters or revealing.
     */
    private boolean mFlagCorrect;
    /**
     * True from buying the reveal hint until a slot is picked. While it is set, question tile taps
     * are ignored and the tapped answer slot decides which letter is revealed.
     */
    private boolean mFlagReveal;

    private Animation mAnimationQuestion, mAnimationWiki, mAnimationTxt,
            mAnimationBtn;
    /**
     * Items of the current level, reloaded in each onContinueGame. Code reads the current item at
     * onMainInLevel(...) - 1, so the list must be in level order with no gaps.
     */
    private ArrayList<MainModel> mArrMain = null;
    /**
     * All hint rows, read with the global item id minus 1, so the list order must follow item ids.
     */
    private ArrayList<HintModel> mArrHint = null;
    /**
     * Levels, read with index level - 1 when a level is passed.
     */
    private ArrayList<LevelModel> mArrLevel = null;

    private AdView mAdView;
    /**
     * One instance for the activity; showInterstitial requests a new ad into it after each shown
     * ad is closed.
     */
    private InterstitialAd mInterstitialAd;

    // Facebook
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * Holds only the most recent player, because each sound creates a new one.
     */
    private MediaPlayer mPlayer = null;
    private Vibrator mVibrator;
    /**
     * Stored as the localized on or off text rather than a boolean, and compared with the string
     * resources each time a sound or vibration is played.
     */
    private String strSound, strVibration;
    private SharedPreferences mSharePre;

    //Model
    private MainModel mMainModel;
    /**
     * Hint state of the current item, replaced in onContinueGame and written back whenever a hint
     * is bought or a letter revealed.
     */
    private HintModel mHintItem;
    private GameDatabase mDbGame;
    /**
     * Coin balance and coins spent. It is reloaded from the database in onResume and updated by
     * every purchase and reward.
     */
    private GameModel mGameItem;
    /**
     * Order matters here. The intent is read first because onContinueGame needs mMainModel and
     * mItemMainId. The views, database handle and preferences from onGetWidget must exist before
     * the first board is built. Listeners are attached after the board is shown.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        getIntentFromMain(); //Lấy intent truyền từ Main
        onGetWidget();
        onContinueGame(mItemMainId);
        onEventForWidget();
        onAdsView(); //Quảng cáo Banner ở dưới
        onAdsFullView(); //Quảng cáo full màn hình
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reloads the game row so that a balance changed while this screen was not in front, such as
     * from the get-coins screen it can open, appears in the coin counter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mGameItem = mDbGame.getGame();
        MainCommon.onUpdateTextView(GameActivity.this, mGameItem.getHintGame() + "",
                mTxtGameCoins);
    }

    /**
     * super finishes this activity; MainActivity is then started with the current item's level so
     * the player lands on that level's screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackButtonToMain();
    }

    /**
     * Releases the banner's resources before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
    }

    //region On Ad Google
    /**
     * Get Ads Google
     */
    private void onAdsView() {
        mAdView = findViewById(R.id.ad_view_game);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    //Quảng cáo full màn hình
    private void onAdsFullView() {
        //Tạo một InterstitialAd mới và đặt nó như là một một quảng cáo TOàn màn hình
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequestFull = new AdRequest.Builder().build();
        // Loaded once here. showInterstitial requests the next ad only after one is closed, so no
        // full-screen ad appears until this first load completes.
        mInterstitialAd.loadAd(adRequestFull);
    }
    //endregion Ad Google
    //region On PlaySound and PlayVibrator
    /**
     * Play sound if strSound is on
     */
    private void onPlaySound(int soundName) {
        // A new player is created for each sound and frees itself when playback completes. When
        // sound is off it is released at once.
        mPlayer = MediaPlayer.create(GameActivity.this, soundName);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // Compares against the localized "on" string; on is saved as no value, so the default
        // supplies that text in every language.
        if (strSound.equals(getResources().getString(R.string.setting_sound_on))) {
            mPlayer.start();
        } else {
            mPlayer.release();
        }

    }

    /**
     * timeLong is in milliseconds. Callers use 300 for a correct answer, 500 for the show-answer
     * hint and 800 for a wrong answer. Nothing happens when the stored setting text is not the
     * localized on text.
     */
    private void onPlayVibrator(int timeLong) {
        if (strVibration.equals(getResources().getString(R.string.setting_vibrations_on))) {
            mVibrator.vibrate(timeLong);
        }

    }

    //endregion

    /*
     * Hàm lấy intent từ MainActivity
     */
    private void getIntentFromMain() {
        // Any failure reading the bundle is swallowed, which leaves mMainModel null and
        // mItemMainId at 0. The rest of the activity needs both values, so the caller has to pass
        // DATA_MAIN with OBJ_MAIN.
        Intent mIntent = getIntent();
        try {
            Bundle bundle = mIntent.getBundleExtra("DATA_MAIN");
            mMainModel = (MainModel) bundle.getSerializable("OBJ_MAIN");
            mItemMainId = mMainModel.getIdMain();
        } catch (Exception e) {
        }
    }

    /*
     * Nhận các widget
     */
    private void onGetWidget() {
        // Requests fullscreen so the game runs without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLnlGetCoins = findViewById(R.id.lnl_game_get_coins);
        mLnlGameBack = findViewById(R.id.lnl_game_back);
        mTxtGameTop = findViewById(R.id.txt_game_top);
        mTxtGameCoins = findViewById(R.id.txt_game_coins);
        mBtnAnswer1 = findViewById(R.id.btn_game_answer_one);
        mBtnAnswer2 = findViewById(R.id.btn_game_answer_two);
        mBtnAnswer3 = findViewById(R.id.btn_game_answer_three);
        mBtnAnswer4 = findViewById(R.id.btn_game_answer_four);
        mBtnAnswer5 = findViewById(R.id.btn_game_answer_five);
        mBtnAnswer6 = findViewById(R.id.btn_game_answer_six);
        mBtnAnswer7 = findViewById(R.id.btn_game_answer_seven);
        mBtnAnswer8 = findViewById(R.id.btn_game_answer_eight);
        mBtnAnswer9 = findViewById(R.id.btn_game_answer_nine);
        mBtnAnswer10 = findViewById(R.id.btn_game_answer_ten);
        mBtnAnswer11 = findViewById(R.id.btn_game_answer_one_2);
        mBtnAnswer12 = findViewById(R.id.btn_game_answer_two_2);
        mBtnAnswer13 = findViewById(R.id.btn_game_answer_three_2);
        mBtnAnswer14 = findViewById(R.id.btn_game_answer_four_2);
        mBtnAnswer15 = findViewById(R.id.btn_game_answer_five_2);
        mBtnAnswer16 = findViewById(R.id.btn_game_answer_six_2);
        mBtnAnswer17 = findViewById(R.id.btn_game_answer_seven_2);
        mBtnAnswer18 = findViewById(R.id.btn_game_answer_eight_2);
        mBtnAnswer19 = findViewById(R.id.btn_game_answer_nine_2);
        mBtnAnswer20 = findViewById(R.id.btn_game_answer_ten_2);

        mBtnQuestion1 = findViewById(R.id.btn_game_question_one);
        mBtnQuestion2 = findViewById(R.id.btn_game_question_two);
        mBtnQuestion3 = findViewById(R.id.btn_game_question_three);
        mBtnQuestion4 = findViewById(R.id.btn_game_question_four);
        mBtnQuestion5 = findViewById(R.id.btn_game_question_five);
        mBtnQuestion6 = findViewById(R.id.btn_game_question_six);
        mBtnQuestion7 = findViewById(R.id.btn_game_question_seven);
        mBtnQuestion8 = findViewById(R.id.btn_game_question_eight);
        mBtnQuestion9 = findViewById(R.id.btn_game_question_one_2);
        mBtnQuestion10 = findViewById(R.id.btn_game_question_two_2);
        mBtnQuestion11 = findViewById(R.id.btn_game_question_three_2);
        mBtnQuestion12 = findViewById(R.id.btn_game_question_four_2);
        mBtnQuestion13 = findViewById(R.id.btn_game_question_five_2);
        mBtnQuestion14 = findViewById(R.id.btn_game_question_six_2);
        mBtnQuestion15 = findViewById(R.id.btn_game_question_seven_2);
        mBtnQuestion16 = findViewById(R.id.btn_game_question_eight_2);

        mLnlFace = findViewById(R.id.lnl_game_facebook);
        mLnlInfo = findViewById(R.id.lnl_game_info);
        mLnlReveal = findViewById(R.id.lnl_game_reveal);
        mLnlRemove = findViewById(R.id.lnl_game_remove);
        mLnlShow = findViewById(R.id.lnl_game_show);
        mLnlRate = findViewById(R.id.lnl_game_rate);
        mTxtWiki = findViewById(R.id.txt_game_wiki);
        mTxtBottom = findViewById(R.id.txt_game_bottom);
        mLnlGamePrevious = findViewById(R.id.lnl_game_previous);
        mLnlGameNext = findViewById(R.id.lnl_game_next);

        mImgGame = findViewById(R.id.img_game_logo);
        mLnlAnswer = findViewById(R.id.lnl_game_answer);
        mLnlQuestion = findViewById(R.id.lnl_game_questions);
        mLnlAnswer2 = findViewById(R.id.lnl_game_answer2);
        mLnlHintLeft = findViewById(R.id.lnl_game_hint_left);
        mLnlHintRight = findViewById(R.id.lnl_game_hint_right);

        mLnlGameWiki = findViewById(R.id.lnl_game_wiki);
        mLnlGameAds = findViewById(R.id.lnl_game_ad_view);
        mLnlGameFinishAnswer = findViewById(R.id.lnl_game_answer_finish);

        // Built only after every findViewById above. Before this the arrays are empty, so no index
        // can be used earlier than this point.
        mArrBtnAnswer = new Button[]{
                mBtnAnswer1, mBtnAnswer2, mBtnAnswer3, mBtnAnswer4,
                mBtnAnswer5, mBtnAnswer6, mBtnAnswer7, mBtnAnswer8,
                mBtnAnswer9, mBtnAnswer10, mBtnAnswer11, mBtnAnswer12,
                mBtnAnswer13, mBtnAnswer14, mBtnAnswer15, mBtnAnswer16,
                mBtnAnswer17, mBtnAnswer18, mBtnAnswer19, mBtnAnswer20
        };

        mArrBtnQuestion = new Button[]{
                mBtnQuestion1, mBtnQuestion2, mBtnQuestion3, mBtnQuestion4,
                mBtnQuestion5, mBtnQuestion6, mBtnQuestion7, mBtnQuestion8,
                mBtnQuestion9, mBtnQuestion10, mBtnQuestion11, mBtnQuestion12,
                mBtnQuestion13, mBtnQuestion14, mBtnQuestion15, mBtnQuestion16
        };

        // Each animation is loaded once and reused; starting the same Animation object on a view
        // again replays it.
        mAnimationQuestion = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.activity_card_flip_left_in);
        mAnimationWiki = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.wobble_effect);
        mAnimationTxt = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.enter_from_right);
        mAnimationBtn = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.shake);

        // The lists start empty, so if the database reads below throw they stay empty lists
        // instead of null.
        mArrMain = new ArrayList<>();
        mArrHint = new ArrayList<>();
        mArrLevel = new ArrayList<>();

        mDbGame = new GameDatabase(this);
        mGameItem = new GameModel();
        mHintItem = new HintModel();

        try {
            mGameItem = mDbGame.getGame();
            mArrHint = mDbGame.getHintAll();
            mArrLevel = mDbGame.getLevelAll();
        } catch (Exception e) {
        }

        // Counters start at zero for each activity instance; the first onContinueGame raises
        // countSwipe to 1.
        countSwipe = 0;
        countAnsAds = 0;
        countQuesAds = 0;
        mSharePre = getSharedPreferences("my_data", Context.MODE_PRIVATE);
        // A missing key falls back to the localized on text, so sound and vibration stay on until
        // something else is stored under these keys.
        strSound = mSharePre.getString("CheckSound", getResources().getString(R.string.setting_sound_on));
        strVibration = mSharePre.getString("CheckVibration", getResources().getString(R.string.setting_vibrations_on));
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /*
     * Quay về MainActivity với level hiện tại
     */
    private void onBackButtonToMain() {
        // Looks up the level row of the current item so the main screen can open that level.
        // CLEAR_TOP removes activities above an existing MainActivity in the task instead of
        // stacking another one on top.
        Intent mIntentBack = new Intent(this, MainActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("OBJ_LEVEL", mDbGame.getLevel(mMainModel.getLevelMain()));
        mIntentBack.putExtra("DATA_LEVEL", mBundle);
        mIntentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntentBack);
    }

    //Gán sự kiện cho các widget
    private void onEventForWidget() {
        //Đổi kiểu font
        mTxtGameTop.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtGameCoins.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtWiki.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bitter-Italic.otf"));
        mTxtBottom.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        //CLick nút quay về
        mLnlGameBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackButtonToMain();
            }
        });

        //CLick Lấy Tiền : Get Coins
        mLnlGetCoins.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntentGetCoins = new Intent(GameActivity.this, GetCoinsActivity.class);
                startActivity(mIntentGetCoins);
            }
        });

        // Each hint button only opens the confirmation dialog. The number passed (1 info, 2 reveal
        // a letter, 3 remove fillers, 4 show answer, 5 share) picks the action in onShowHint's yes
        // handler.
        mLnlInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.hint_title_info);
                String content = getResources().getString(R.string.hint_content_info);
                onShowHint(title, content, 1);
            }
        });

        mLnlReveal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.hint_title_reveal);
                String content = getResources().getString(R.string.hint_content_reveal);
                onShowHint(title, content, 2);
            }
        });

        mLnlRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.hint_title_remove);
                String content = getResources().getString(R.string.hint_content_remove);
                onShowHint(title, content, 3);
            }
        });

        mLnlShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.hint_title_show);
                String content = getResources().getString(R.string.hint_content_show);
                onShowHint(title, content, 4);
            }
        });

        mLnlFace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.hint_title_ask_friends);
                String content = getResources().getString(R.string.hint_content_ask_friends);
                onShowHint(title, content, 5);
            }
        });

        //Click Rate game
        mLnlRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the store app's page for this package. The flags keep the store in its own
                // document task and out of this activity's history.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(MainCommon.STORE_ADDRESS + getPackageName())));
                }


            }
        });

        //Mở wiki lên xem
        mLnlGameWiki.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the article and also tries a full-screen ad, which appears only if one has
                // loaded.
                onGoToWiki();
                showInterstitial();

            }
        });

        //Next item
        mLnlGameNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Advances only while the position within the level is below the level size, so
                // the last item has no next. The position is the id minus a fixed level offset, so
                // id + 1 is position + 1.
                if (onMainInLevel(mMainModel.getLevelMain(), mItemMainId) < mArrMain.size()) {
                    mItemMainId++;
                    onContinueGame(mItemMainId);
                }
            }
        });

        //Previous item
        mLnlGamePrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 1 is the first item of the level, so previous stops there.
                if (onMainInLevel(mMainModel.getLevelMain(), mItemMainId) > 1) {
                    mItemMainId--;
                    onContinueGame(mItemMainId);
                }
            }
        });

    }

    /**
     * Go to wiki
     */
    private void onGoToWiki() {
        // The article is chosen by the item's position in the level. Without a network a warning
        // dialog is shown instead, and any error while starting the article screen is ignored.
        if (MainCommon.isNetworkAvailable(this)) {
            try {
                Intent mIntentWiki = new Intent(GameActivity.this,
                        WikipediaActivity.class);
                MainModel itemMainWiki = mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                        mItemMainId) - 1);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("OBJ_WIKI", itemMainWiki);
                mIntentWiki.putExtra("DATA_WIKI", mBundle);
                startActivity(mIntentWiki);

            } catch (Exception e) {
            }
        } else {
            String title = getResources().getString(R.string.warning_network_title);
            String msg = getResources().getString(R.string.warning_network_content);
            onShowWarningNetwork(title, msg);
        }
    }

    /**
     * Does nothing until an ad has loaded. After a shown ad is closed, the listener requests the
     * next one so later calls can show again; the listener is set on each show and replaces the
     * previous one.
     */
    private void showInterstitial() {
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

    /*
     * Bắt đầu chơi game mới
     */
    private void onContinueGame(int mainId) {
        // Each item starts unsolved and outside reveal mode, whatever state the previous item
        // left.
        mFlagCorrect = true;
        mFlagReveal = false;
        countSwipe++;
        // countSwipe stays within 1 to 100, with 101 becoming 1. Multiples of 5 pick the third
        // bottom text, other even values the first and odd values the second; multiples of 3 also
        // try a full-screen ad. For example, 6 gives the first text and an ad, and 15 gives the
        // third text and an ad.
        countSwipe = (countSwipe > 100) ? (countSwipe - 100) : countSwipe;

        if (countSwipe % 5 == 0) {
            mTxtBottom.setText(getResources().getString(R.string.game_bottom_three));
        } else if (countSwipe % 2 == 0) {
            mTxtBottom.setText(getResources().getString(R.string.game_bottom_one));
        } else {
            mTxtBottom.setText(getResources().getString(R.string.game_bottom_two));
        }

        //Cứ 3 lần chuyển câu thì hiện quảng cáo full màn hình
        if (countSwipe % 3 == 0) {
            showInterstitial();
        }
        //Hiệu ứng ảnh
        Animation animationGame = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.enter_from_top);
        mImgGame.startAnimation(animationGame);
        //Hiệu ứng button
        Animation animationAnswer = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.enter_from_left);
        mLnlAnswer.startAnimation(animationAnswer);

        // SUM_LOGO is the total item count: 12 levels of 20 items each, matching onMainInLevel.
        mTxtGameTop.setText(mainId + "/" + MainCommon.SUM_LOGO);

        // All hint buttons are enabled and the panels set to the unsolved layout; the code below
        // disables them again for solved items or for hints already bought.
        mLnlInfo.setBackgroundResource(R.drawable.selector_game_hint);
        mLnlInfo.setEnabled(true);
        mLnlRemove.setBackgroundResource(R.drawable.selector_game_hint);
        mLnlRemove.setEnabled(true);
        mLnlShow.setBackgroundResource(R.drawable.selector_game_hint);
        mLnlShow.setEnabled(true);
        mLnlReveal.setBackgroundResource(R.drawable.selector_game_hint);
        mLnlReveal.setEnabled(true);
        mLnlQuestion.setVisibility(View.VISIBLE);
        mLnlGameAds.setVisibility(View.VISIBLE);
        mLnlGameWiki.setVisibility(View.GONE);
        mLnlGameFinishAnswer.setVisibility(View.GONE);
        mLnlAnswer2.setVisibility(View.INVISIBLE);

        MainCommon.onUpdateTextView(GameActivity.this,
                mGameItem.getHintGame() + "",
                mTxtGameCoins);

        // clear empties the old list object before the field is pointed at a fresh read, so the
        // level list reflects progress saved since the last item.
        mArrMain.clear();
        mArrMain = mDbGame.getAllMainInLevel(mMainModel.getLevelMain());
        numberAnswer = 0;
        mNumberLetters = 0;
        mNumHintAllLetters = 0;

        // Hides and empties all 20 slots, marks them 0 and shows all 16 tiles; the i + 10 < 16
        // test limits the second half to tiles 10 to 15. showAnswer later shows only the slots the
        // new answer needs.
        for (int i = 0; i < 10; i++) {
            mArrBtnAnswer[i].setVisibility(View.GONE);
            mArrBtnAnswer[i].setText("");
            mArrBtnAnswer[i].setBackgroundResource(R.drawable.selector_game_answer);
            mArrBtnAnswer[i].setEnabled(true);
            mArrBtnAnswer[i + 10].setVisibility(View.GONE);
            mArrBtnAnswer[i + 10].setText("");
            mArrBtnAnswer[i + 10].setBackgroundResource(R.drawable.selector_game_answer);
            mArrBtnAnswer[i + 10].setEnabled(true);
            mArrAnswerIndex[i] = 0;
            mArrAnswerIndex[i + 10] = 0;

            mArrBtnQuestion[i].setVisibility(View.VISIBLE);
            mIndexHintAllLetters[i] = 0;
            if ((i + 10) < 16) {
                mArrBtnQuestion[i + 10].setVisibility(View.VISIBLE);
                mIndexHintAllLetters[i + 10] = 0;
            }
        }

        // Previous is hidden on the first position and next on the last; only the middle case
        // makes both visible again.
        int positionInLevel = onMainInLevel(mMainModel.getLevelMain(), mainId);
        if (positionInLevel == 1) {
            mLnlGamePrevious.setVisibility(View.INVISIBLE);
        } else if (positionInLevel == mArrMain.size()) {
            mLnlGameNext.setVisibility(View.INVISIBLE);
        } else {
            mLnlGamePrevious.setVisibility(View.VISIBLE);
            mLnlGameNext.setVisibility(View.VISIBLE);
        }

        // Both reads pick the same position, because every call of onContinueGame passes
        // mItemMainId.
        MainModel mItemContinue = mArrMain.get(positionInLevel - 1);
        MainModel item = mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                mItemMainId) - 1);

        // The wiki line shows the display name with the item's info text in parentheses.
        mTxtWiki.setText(item.getNameMainOk() + " (" + item.getInfoMain() + ")");

        //--Lấy hình------
        if (mItemContinue.getCheckMain() == 1) {
            // A solved item shows the solved logo and the full answer, with every hint disabled
            // and the tile panel replaced by the wiki and finish panels.
            Picasso.with(this).load(mItemContinue.getLogoMainOk()).
                    noFade()
                    .noPlaceholder()
                    .into(mImgGame);
            mLnlInfo.setBackgroundResource(R.drawable.border_game_hint_disable);
            mLnlInfo.setEnabled(false);
            mLnlRemove.setBackgroundResource(R.drawable.border_game_hint_disable);
            mLnlRemove.setEnabled(false);
            mLnlShow.setBackgroundResource(R.drawable.border_game_hint_disable);
            mLnlShow.setEnabled(false);
            mLnlReveal.setBackgroundResource(R.drawable.border_game_hint_disable);
            mLnlReveal.setEnabled(false);
            mLnlQuestion.setVisibility(View.GONE);
            mLnlGameAds.setVisibility(View.GONE);
            mLnlGameWiki.setVisibility(View.VISIBLE);
            onAnimationWiki();
            mLnlGameFinishAnswer.setVisibility(View.VISIBLE);
            onAnimationTxtBottom();
            onDisplayAnswer(mItemContinue.getNameMain(), mArrBtnAnswer, mItemContinue);
        } else {
            Picasso.with(GameActivity.this).load(mItemContinue.getLogoMain()).
                    noFade()
                    .noPlaceholder()
                    .into(mImgGame);

            // When the stored name and the display name differ, ignoring case, the first row gets
            // an extra disabled enter tile after its letters.
            if (!mItemContinue.getNameMain().equalsIgnoreCase(mItemContinue.getNameMainOk())) {
                mArrQuestionChar = onFillQuestion(mItemContinue.getNameMain(), true);
            } else {
                mArrQuestionChar = onFillQuestion(mItemContinue.getNameMain(), false);
            }

            // Must follow onFillQuestion, which sets the mNumHintAllLetters value this uses to
            // mark filler tiles.
            onRandomQuestion(mArrBtnQuestion, mArrQuestionChar);
            // Hint rows are read by global id, not by position in the level.
            mHintItem = mArrHint.get(mainId - 1);

            if (mHintItem.getHintInfo() == 1) {
                mLnlInfo.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlInfo.setEnabled(false);
            }

            // A non-zero value is a bitmask of revealed letter positions, replayed onto the new
            // board so paid reveals survive leaving and returning.
            if (mHintItem.getHintAnyLetter() != 0) {
                onShowAnyLetter(mHintItem.getHintAnyLetter(), mHintShowAnswer,
                        mArrBtnAnswer, mArrAnswerIndex, mArrBtnQuestion);
            }
            // Hides the filler tiles again for an item whose remove hint was bought earlier; it
            // runs after the reveal replay.
            if (mHintItem.getHintAllLetters() == 1) {
                onDeleteQuestion(mArrBtnQuestion, mIndexHintAllLetters,
                        mArrBtnAnswer, mArrAnswerIndex);
                mLnlRemove.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlRemove.setEnabled(false);
            }

            onAnimationQuestion();
            // Listeners are bound again for each item because the question listener captures the
            // item id when it is bound.
            onContinueButtonAnswer();
            onContinueButtonQuestion();
        }

    }

    //region Hàm xét hiệu ứng cho các widget
    /**
     * Animation for questions
     */
    private void onAnimationQuestion() {
        mLnlQuestion.startAnimation(mAnimationQuestion);
    }

    /**
     * Animation for wiki of main image
     */
    private void onAnimationWiki() {
        mTxtWiki.startAnimation(mAnimationWiki);
    }

    /**
     * Animation for txt bottom
     */
    private void onAnimationTxtBottom() {
        mTxtBottom.startAnimation(mAnimationTxt);
    }
    //endregion Hàm xét hiệu ứng cho các widget

    /*
     * Return lại mainId trong level
     */
    private int onMainInLevel(int levelId, int mainId) {
        // Converts a global item id into a 1-based position inside its level by subtracting the
        // LEVEL_ constant for the levels before it. Level 1 and any level outside 2 to 12 return
        // the id unchanged. If LEVEL_1 were 20, id 23 in level 2 would give position 3.
        int sumMainBefore = mainId;
        switch (levelId) {
            case 2:
                sumMainBefore = mainId - MainCommon.LEVEL_1;
                break;
            case 3:
                sumMainBefore = mainId - MainCommon.LEVEL_2;
                break;
            case 4:
                sumMainBefore = mainId - MainCommon.LEVEL_3;
                break;
            case 5:
                sumMainBefore = mainId - MainCommon.LEVEL_4;
                break;
            case 6:
                sumMainBefore = mainId - MainCommon.LEVEL_5;
                break;
            case 7:
                sumMainBefore = mainId - MainCommon.LEVEL_6;
                break;
            case 8:
                sumMainBefore = mainId - MainCommon.LEVEL_7;
                break;
            case 9:
                sumMainBefore = mainId - MainCommon.LEVEL_8;
                break;
            case 10:
                sumMainBefore = mainId - MainCommon.LEVEL_9;
                break;
            case 11:
                sumMainBefore = mainId - MainCommon.LEVEL_10;
                break;
            case 12:
                sumMainBefore = mainId - MainCommon.LEVEL_11;
                break;
        }

        return sumMainBefore;
    }

    /*
     * Clik vào các nút answer
     */
    private void onContinueButtonAnswer() {
        // Binds the normal listener on every slot, replacing the reveal-mode listeners set by
        // onButtonAnswerAnyLetter.
        for (int i = 0; i < 20; i++) {
            onClickToButtonAnswer(mArrBtnAnswer[i], mArrAnswerIndex, mArrBtnQuestion, i);
        }
    }

    /*
     * Clik vào các nút answer
     */
    private void onButtonAnswerAnyLetter() {
        // j counts open (1) and locked (100) slots together, so it equals each slot's answer
        // letter position: with slots 3 to 6 shown and slot 4 locked, slot 5 gets j = 2. Slots
        // holding a placed letter are skipped, which is why onShowButtonChoose empties them first.
        int j = 0;
        for (int i = 0; i < 20; i++) {
            if (mArrAnswerIndex[i] == 1 || mArrAnswerIndex[i] == 100) {
                onClickToButtonAnswerAnyLetter(mArrBtnAnswer[i], mArrAnswerIndex, mArrBtnQuestion, i, j, mHintShowAnswer);
                j++;
            }
        }
    }

    /*
     * Clik vào các nút question
     */
    private void onContinueButtonQuestion() {
        // Binds every tile. Each listener keeps the item id that was current when it was bound, so
        // this runs again for each new item.
        for (int i = 0; i < 16; i++) {
            onClickToButtonQuestion(mArrBtnQuestion[i], mArrAnswerIndex, mArrBtnAnswer, mItemMainId, i);
        }
    }

    /*
     * Click vào các button answer
     */
    private void onClickToButtonAnswer(final Button btnAnswer,
                                       final int[] arrIndexAnswer, final Button[] arrBtnQuestions, final int indexOfAnswer) {
        // Tapping a filled slot sends its letter back to the tile recorded in the slot state and
        // reopens the slot.
        btnAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every tenth slot tap tries a full-screen ad. The counter goes from 100 back to
                // 1, which gives ten tries per hundred taps.
                countAnsAds++;
                countAnsAds = (countAnsAds > 100) ? 1 : countAnsAds;
                if (countAnsAds % 10 == 0) {
                    showInterstitial();
                }

                // Only a slot that shows a letter, is not locked by the reveal hint and belongs to
                // an unsolved item is emptied; empty slots and the enter tile have empty text and
                // are left alone.
                if (!btnAnswer.getText().equals("") && arrIndexAnswer[indexOfAnswer] < 100
                        && mFlagCorrect) {
                    try {
                        // The slot state minus 20 is the tile that gave the letter. The tile is
                        // shown again with that text, and numberAnswer grows because the slot is
                        // open again.
                        arrBtnQuestions[arrIndexAnswer[indexOfAnswer] - 20].setVisibility(View.VISIBLE);
                        arrBtnQuestions[arrIndexAnswer[indexOfAnswer] - 20].setText(btnAnswer.getText().toString());
                        arrIndexAnswer[indexOfAnswer] = 1;
                        btnAnswer.setText("");
                        numberAnswer++;
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void onClickToButtonAnswerAnyLetter(final Button btnAnswer,
                                                final int[] arrIndexAnswer, final Button[] arrBtnQuestions,
                                                final int indexAnswer, final int indexOfShow, final char[] arrShowAnswer) {
        // In reveal mode the tapped slot decides which letter is revealed: the letter at answer
        // position indexOfShow is taken from a non-filler tile, placed in the slot and locked
        // there.
        btnAnswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                countAnsAds++;
                countAnsAds = (countAnsAds > 100) ? 1 : countAnsAds;
                if (countAnsAds % 10 == 0) {
                    showInterstitial();
                }
                if (arrIndexAnswer[indexAnswer] < 100
                        && mFlagCorrect) {
                    // Outside reveal mode this listener does nothing. It is replaced by the normal
                    // one after the reveal, or when a new item is built.
                    if (mFlagReveal) {
                        try {
                            for (int j = 0; j < 16; j++) {
                                // The first matching tile not marked as filler is used. Filler
                                // letters can repeat answer letters, so this leaves the filler
                                // tiles in place for the remove hint.
                                if (arrBtnQuestions[j].getText().toString().equalsIgnoreCase(arrShowAnswer[indexOfShow] + "")
                                        && mIndexHintAllLetters[j] == 0) {
                                    arrBtnQuestions[j].setText("");
                                    arrBtnQuestions[j].setVisibility(View.INVISIBLE);
                                    btnAnswer.setText(arrShowAnswer[indexOfShow] + "");
                                    btnAnswer.setEnabled(false);
                                    arrIndexAnswer[indexAnswer] = 100;
                                    // Adds 2 to the power of the letter position to the stored
                                    // mask. Revealing position 3 on a mask of 1 stores 1 + 8 = 9,
                                    // which onShowAnyLetter decodes as positions 0 and 3. A locked
                                    // slot fails the < 100 test, so the same bit is not added
                                    // twice through this path.
                                    int k = mHintItem.getHintAnyLetter() + (int) (Math.pow(2, indexOfShow));

                                    mHintItem.setHintAnyLetter(k);
                                    mDbGame.updateHint(mHintItem);
                                    break;
                                }
                            }
                            // One open slot fewer; reveal mode ends after a single letter.
                            numberAnswer--;
                            mFlagReveal = false;

                            // Removes the red marker and the shake that onShowButtonChoose put on
                            // the shown slots.
                            for (int answerSlot = 0; answerSlot < 20; answerSlot++) {

                                if (arrIndexAnswer[answerSlot] > 0) {
                                    mArrBtnAnswer[answerSlot]
                                            .setBackgroundResource(R.drawable.selector_game_answer);
                                    mArrBtnAnswer[answerSlot].clearAnimation();
                                }
                            }

                            // A reveal can fill the last open slot, so the answer is checked here
                            // the same way as after a tile tap.
                            if (numberAnswer == 0) {
                                if (onGetAnswer(arrIndexAnswer, mArrBtnAnswer,
                                        mArrMain.get(onMainInLevel(
                                                mMainModel.getLevelMain(), mItemMainId) - 1).getNameMain())) {

                                    Picasso.with(GameActivity.this)
                                            .load(
                                                    mArrMain.get(onMainInLevel(
                                                            mMainModel.getLevelMain(),
                                                            mItemMainId) - 1).getLogoMainOk())
                                            .noFade().noPlaceholder()
                                            .into(mImgGame);

                                    mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                                            mItemMainId) - 1).setCheckMain(1);
                                    // Repeats the write until updateMain returns true, so the
                                    // solved flag is stored before the rewards below.
                                    while (true) {
                                        if (mDbGame.updateMain(mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                                                mItemMainId) - 1))) {
                                            break;
                                        }
                                    }

                                    mLnlInfo.setBackgroundResource(R.drawable.border_game_hint_disable);
                                    mLnlInfo.setEnabled(false);
                                    mLnlRemove.setBackgroundResource(R.drawable.border_game_hint_disable);
                                    mLnlRemove.setEnabled(false);
                                    mLnlShow.setBackgroundResource(R.drawable.border_game_hint_disable);
                                    mLnlShow.setEnabled(false);
                                    mLnlReveal.setBackgroundResource(R.drawable.border_game_hint_disable);
                                    mLnlReveal.setEnabled(false);
                                    // Blocks further slot taps and reveals on this solved item.
                                    mFlagCorrect = false;

                                    onPlaySound(R.raw.correct);
                                    onPlayVibrator(300);

                                    // A correct answer earns DONATE_CORRECT coins, saved at once.
                                    mGameItem.setHintGame(mGameItem.getHintGame() + MainCommon.DONATE_CORRECT);
                                    mDbGame.updateGame(mGameItem);

                                    MainCommon.onUpdateTextView(GameActivity.this,
                                            mGameItem.getHintGame() + "",
                                            mTxtGameCoins);

                                    mLnlQuestion.setVisibility(View.GONE);
                                    mLnlGameAds.setVisibility(View.GONE);
                                    mLnlGameWiki.setVisibility(View.VISIBLE);
                                    onAnimationWiki();
                                    mLnlGameFinishAnswer.setVisibility(View.VISIBLE);
                                    onAnimationTxtBottom();
                                    // onCheckPassLevel rereads the level from the database, so it
                                    // sees the item just saved. The loop marks the current level 2
                                    // and the next level 1. It assumes level n sits at index n - 1
                                    // and stops before level 12, which has no next level to open.
                                    if (onCheckPassLevel(mMainModel.getLevelMain())) {
                                        for (int levelIndex = 0; levelIndex < 11; levelIndex++) {
                                            if (mMainModel.getLevelMain() == (levelIndex + 1)) {
                                                mArrLevel.get(levelIndex).setUnlockLevel(2); //2 là mở rồi
                                                mDbGame.updateLevel(mArrLevel.get(levelIndex));

                                                mArrLevel.get(levelIndex + 1).setUnlockLevel(1);
                                                mDbGame.updateLevel(mArrLevel.get(levelIndex + 1));
                                            }
                                        }
                                        // Opens the level-passed screen with the level number and
                                        // adds the DONATE_LEVEL bonus on top of the coins for the
                                        // answer.
                                        Intent mIntentPass = new Intent(GameActivity.this, PassLevelActivity.class);
                                        mIntentPass.putExtra("DATA_PASS", mMainModel.getLevelMain());
                                        startActivity(mIntentPass);

                                        mGameItem.setHintGame(mGameItem.getHintGame() + MainCommon.DONATE_LEVEL);
                                        mDbGame.updateGame(mGameItem);

                                        MainCommon.onUpdateTextView(GameActivity.this,
                                                mGameItem.getHintGame() + "",
                                                mTxtGameCoins);
                                    } else {
                                        onShowCheckAnswer(1);
                                    }
                                } else {
                                    // wrong answer
                                    onPlaySound(R.raw.incorrect);
                                    onPlayVibrator(800);
                                    onShowCheckAnswer(2);
                                }
                            } else {
                                // Slots are still open, so the normal slot listeners are restored
                                // and later taps send letters back again.
                                onContinueButtonAnswer();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /*
     * Click vào các button question
     */
    private void onClickToButtonQuestion(final Button btnQuestion,
                                         final int[] indexAnswer, final Button[] arrBtnAnswer,
                                         final int mainId, final int markOfQuestion) {

        // Tapping a tile moves its letter into the first open slot, lowest index first, which
        // fills the top row left to right and then the second row.
        btnQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                countQuesAds++;
                countQuesAds = (countQuesAds > 100) ? 1 : countQuesAds;
                if (countQuesAds % 10 == 0) {
                    showInterstitial();
                }
                // Tiles do nothing in reveal mode, so the player has to pick a slot first.
                if (!mFlagReveal) {
                    if (numberAnswer > 0) {
                        for (int answerSlot = 0; answerSlot < 20; answerSlot++) {

                            // Change the text answer
                            if (indexAnswer[answerSlot] == 1) {
                                arrBtnAnswer[answerSlot].setText("" + btnQuestion.getText().toString());
                                btnQuestion.setVisibility(View.INVISIBLE);
                                // Records the tile as its index plus 20, which keeps 0 and 1 free
                                // for the hidden and open states; tile 0 becomes 20.
                                indexAnswer[answerSlot] = (markOfQuestion + 20);
                                numberAnswer--;
                                break;
                            }
                        }
                    }

                    // This runs on every tap once no slot is open, so when a full answer is wrong,
                    // each further tap repeats the wrong-answer feedback.
                    if (numberAnswer == 0) {
                        if (onGetAnswer(indexAnswer, arrBtnAnswer,
                                mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                                        mainId) - 1).getNameMain())) {

                            // Solved: the solved logo replaces the puzzle logo, the item is saved
                            // as solved, and the same rewards and level check as in the reveal
                            // listener follow.
                            Picasso.with(GameActivity.this)
                                    .load(
                                            mArrMain.get(onMainInLevel(
                                                    mMainModel.getLevelMain(),
                                                    mainId) - 1)
                                                    .getLogoMainOk()).noFade()
                                    .noPlaceholder()
                                    .into(mImgGame);

                            // Update Main to Database
                            mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                                    mainId) - 1).setCheckMain(1);
                            while (true) {
                                if (mDbGame.updateMain(mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                                        mainId) - 1))) {
                                    break;
                                }
                            }

                            mLnlInfo.setBackgroundResource(R.drawable.border_game_hint_disable);
                            mLnlInfo.setEnabled(false);
                            mLnlRemove.setBackgroundResource(R.drawable.border_game_hint_disable);
                            mLnlRemove.setEnabled(false);
                            mLnlShow.setBackgroundResource(R.drawable.border_game_hint_disable);
                            mLnlShow.setEnabled(false);
                            mLnlReveal.setBackgroundResource(R.drawable.border_game_hint_disable);
                            mLnlReveal.setEnabled(false);
                            mFlagCorrect = false;

                            onPlaySound(R.raw.correct);
                            onPlayVibrator(300);

                            mGameItem.setHintGame(mGameItem.getHintGame() + MainCommon.DONATE_CORRECT);
                            mDbGame.updateGame(mGameItem);

                            MainCommon.onUpdateTextView(GameActivity.this,
                                    mGameItem.getHintGame() + "", mTxtGameCoins);

                            mLnlQuestion.setVisibility(View.GONE);
                            mLnlGameAds.setVisibility(View.GONE);
                            mLnlGameWiki.setVisibility(View.VISIBLE);
                            onAnimationWiki();
                            mLnlGameFinishAnswer.setVisibility(View.VISIBLE);
                            onAnimationTxtBottom();

                            if (onCheckPassLevel(mMainModel.getLevelMain())) {
                                // Same unlock step as in the reveal listener: current level to 2,
                                // next level to 1.
                                for (int levelIndex = 0; levelIndex < 11; levelIndex++) {
                                    if (mMainModel.getLevelMain() == (levelIndex + 1)) {
                                        mArrLevel.get(levelIndex).setUnlockLevel(2); //2 là mở rồi
                                        mDbGame.updateLevel(mArrLevel.get(levelIndex));
                                        mArrLevel.get(levelIndex + 1).setUnlockLevel(1);
                                        mDbGame.updateLevel(mArrLevel.get(levelIndex + 1));
                                    }
                                }
                                Intent mIntentPass = new Intent(GameActivity.this, PassLevelActivity.class);
                                mIntentPass.putExtra("DATA_PASS", mMainModel.getLevelMain());
                                startActivity(mIntentPass);

                                mGameItem.setHintGame(mGameItem.getHintGame() + MainCommon.DONATE_LEVEL);
                                mDbGame.updateGame(mGameItem);

                                MainCommon.onUpdateTextView(GameActivity.this,
                                        mGameItem.getHintGame() + "", mTxtGameCoins);
                            } else {
                                onShowCheckAnswer(1);
                            }
                        } else {
                            // Wrong answer: the letters stay in place so the player can tap slots
                            // to take them back.
                            onPlaySound(R.raw.incorrect);
                            onPlayVibrator(800);
                            onShowCheckAnswer(2);
                        }
                    }
                }
            }
        });
    }

    /*
     * Kiểm tra đúng sai
     */
    private boolean onGetAnswer(int[] mIndex, Button[] mBtn, String name) {
        // Rebuilds the typed answer from the slots in index order: top-row letters go to mChar1
        // and second-row letters to mChar2, with ten places each. Slots in state 100 are included
        // because 100 >= 20.
        char[] mChar1 = new char[10];
        char[] mChar2 = new char[10];
        int j = 0, k = 0;
        boolean check = false, matched = false;
        for (int i = 0; i < 20; i++) {
            if (mIndex[i] >= 20) {
                if (i < 10) {
                    try {
                        // If a slot's text is empty, charAt throws; the catch still advances, so
                        // that position stays a NUL character.
                        mChar1[j] = mBtn[i].getText().toString().charAt(0);
                        j++;
                    } catch (Exception e) {
                        j++;
                    }
                } else {
                    try {
                        mChar2[k] = mBtn[i].getText().toString().charAt(0);
                        check = true;
                        k++;
                    } catch (Exception e) {
                        check = true;
                        k++;
                    }
                }
            }
        }

        String mResult = String.valueOf(mChar1).trim();
        if (check) {
            // A second word is joined with one space only if a second-row slot was counted,
            // matching a name split on a single space.
            mResult = mResult + " ";
            mResult = mResult + String.valueOf(mChar2).trim();
        }

        if (mResult.equalsIgnoreCase(name)) {
            matched = true;
        }

        return matched;
    }

    /*
     * Hiển thị các ô trả lời cho một từ của đáp án
     */
    private void showAnswer(String strName, Button[] arrBtnAnswer,
                            int[] index, int row, boolean checkEnter) {
        // Shows the slots for one word, centred on slot 4 of its row (row 1 uses 0 to 9, and row 2
        // adds 10), and marks them 1 so they accept letters. Four letters show slots 3 to 6; five
        // letters show slots 2 to 6.
        int countName = strName.length();
        int divName = countName / 2;

        arrBtnAnswer[4 + ((row - 1) * 10)].setVisibility(View.VISIBLE);
        arrBtnAnswer[4 + ((row - 1) * 10)].setText("");
        arrBtnAnswer[4 + ((row - 1) * 10)].setEnabled(true);
        index[4 + ((row - 1) * 10)] = 1;

        // Even length n: slots 4 + 1 up to 4 + n/2 go on the right and n/2 - 1 on the left; for n
        // = 4, divName = 2 gives slots 5 and 6, then slot 3, plus slot 4.
        if (countName % 2 == 0) { //identify even

            for (int i = 1; i <= divName; i++) {
                arrBtnAnswer[i + 4 + ((row - 1) * 10)].setVisibility(View.VISIBLE);
                arrBtnAnswer[i + 4 + ((row - 1) * 10)].setText("");
                arrBtnAnswer[i + 4 + ((row - 1) * 10)].setEnabled(true);
                index[i + 4 + ((row - 1) * 10)] = 1;

                if (i < divName) {
                    arrBtnAnswer[4 - i + ((row - 1) * 10)].setVisibility(View.VISIBLE);
                    arrBtnAnswer[4 - i + ((row - 1) * 10)].setText("");
                    arrBtnAnswer[4 - i + ((row - 1) * 10)].setEnabled(true);
                    index[4 - i + ((row - 1) * 10)] = 1;
                }
            }

            // The enter tile goes one past the last letter, at divName + 5. It is disabled and
            // keeps state 0, so it is never filled or counted; n = 4 puts it at slot 7.
            if (checkEnter) {
                arrBtnAnswer[divName + 5 + ((row - 1) * 10)].setVisibility
                        (View.VISIBLE);
                arrBtnAnswer[divName + 5 + ((row - 1) * 10)].setEnabled(false);
                arrBtnAnswer[divName + 5 + ((row - 1) * 10)]
                        .setBackgroundResource
                                (R.drawable.game_answer_enter);
            }
        } else { //identify odd
            // Odd length: divName slots go on each side of slot 4; n = 5 shows 2 and 3 on the left
            // and 5 and 6 on the right.
            for (int i = 1; i <= divName; i++) {
                arrBtnAnswer[4 - i + ((row - 1) * 10)].setVisibility(View.VISIBLE);
                arrBtnAnswer[4 - i + ((row - 1) * 10)].setText("");
                arrBtnAnswer[4 - i + ((row - 1) * 10)].setEnabled(true);
                arrBtnAnswer[i + 4 + ((row - 1) * 10)].setVisibility(View.VISIBLE);
                arrBtnAnswer[i + 4 + ((row - 1) * 10)].setText("");
                arrBtnAnswer[i + 4 + ((row - 1) * 10)].setEnabled(true);
                index[4 - i + ((row - 1) * 10)] = 1;
                index[i + 4 + ((row - 1) * 10)] = 1;
            }

            if (checkEnter) {
                arrBtnAnswer[divName + 5 + ((row - 1) * 10)].setVisibility(View.VISIBLE);
                arrBtnAnswer[divName + 5 + ((row - 1) * 10)].setEnabled(false);
                arrBtnAnswer[divName + 5 + ((row - 1) * 10)]
                        .setBackgroundResource
                                (R.drawable.game_answer_enter);
            }
        }

    }

    /*
     * Hiển thị câu hỏi xuống cho mỗi trò chơi, hàm này có truyền vào mảng char
     */
    private void onRandomQuestion(Button[] arrBtnQuestion, char[] mChar) {
        //Xếp các kí tự vào các ô câu hỏi theo vị trí ngẫu nhiên
        int newRandom;
        // Places the 16 letters on distinct random tiles by drawing tile numbers until an unused
        // one comes up; the Vector records the tiles already taken.
        Vector mVector = new Vector();
        for (int i = 0; i < 16; ) {
            newRandom = mRandom.nextInt(16);
            if (!mVector.contains(newRandom)) {
                mVector.add(newRandom);
                arrBtnQuestion[newRandom].setText(mChar[i] + "");
                // The last mNumHintAllLetters letters are the fillers, so their tiles are marked;
                // with a 6-letter answer, letters 6 to 15 are fillers.
                if (i >= (16 - mNumHintAllLetters)) {
                    mIndexHintAllLetters[newRandom] = 1;
                }
                i++;
            }
        }
    }

    /*
     * Hàm này dùng để tạo nên 16 kí tự
     */
    private char[] onFillQuestion(String strName, boolean checkEnter) {
        // Splits on single spaces. The first word goes to row 1 and, if present, the second to row
        // 2. A one-word name throws when mArrName[1] is read, and the catch turns that into "no
        // second row".
        String[] mArrName = strName.split(" ");
        if (checkEnter) {
            showAnswer(mArrName[0], mArrBtnAnswer, mArrAnswerIndex, 1, true);
        } else {
            showAnswer(mArrName[0], mArrBtnAnswer, mArrAnswerIndex, 1, false);
        }

        // numberAnswer starts at the letter count, and count at the number of tiles left for
        // fillers: "ALFA ROMEO" gives 4 + 5 = 9 letters and 16 - 9 = 7 fillers.
        numberAnswer = mArrName[0].length();
        char[] mArrChar1 = mArrName[0].toCharArray();
        StringBuilder mSb = new StringBuilder(20);
        mSb.append(mArrChar1);
        int count = 16 - mArrName[0].length();
        try {
            if (mArrName[1].length() > 0) {
                mLnlAnswer2.setVisibility(View.VISIBLE);
                showAnswer(mArrName[1], mArrBtnAnswer, mArrAnswerIndex, 2, false);
                numberAnswer += mArrName[1].length();
                char[] mArrChar2 = mArrName[1].toCharArray();
                mSb.append(mArrChar2);
                count -= mArrName[1].length();

            }
        } catch (Exception e) {
        }

        // Every letter position starts as not revealed (2) before saved reveals are replayed.
        mNumberLetters = numberAnswer;
        for (int i = 0; i < mNumberLetters; i++) {
            mSaveAnyLetter[i] = 2;
        }

        // Keeps only the answer letters, taken before the fillers are appended.
        mHintShowAnswer = mSb.toString().toCharArray();
        mNumHintAllLetters = count;
        char[] mArrChar3 = new char[count];
        // Filler letters are uniform A to Z and may repeat answer letters.
        for (int i = 0; i < count; i++) {
            mArrChar3[i] = (char) ('A' + mRandom.nextInt(26));
        }

        mSb.append(mArrChar3);
        return mSb.toString().toCharArray();
    }

    /*
     * Hàm này dùng để hiện những chữ cái được gợi ý trong các câu trả lời
     */
    private void onShowAnyLetter(int positionLetter, char[] arrShowAny,
                                 Button[] arrBtnAnswer, int[] arrIndexAnswer, Button[] arrBtnQuestion) {
        // Decodes the stored reveal mask and places those letters. Integer.toBinaryString puts the
        // highest bit first, so character i maps to letter position numKnow - 1 - i. Mask 5 is
        // "101", which gives positions 2 and 0 and lowers numberAnswer by 2.
        int numKnow = 0;
        int k = 0;
        if (positionLetter != 0) {

            String strPosition = Integer.toBinaryString(positionLetter);
            char[] arrCharPosition = strPosition.toCharArray();
            numKnow = arrCharPosition.length;
            for (int i = 0; i < numKnow; i++) {
                if (arrCharPosition[i] == '1') {
                    mSaveAnyLetter[numKnow - 1 - i] = 1;
                    numberAnswer--;
                }
            }
        }

        /* Move every letter in the answer buttons back to the questions */

        int i;
        // States 20 to 99 are placed letters, while state 100 stays. The only caller,
        // onContinueGame, runs this before any letter is placed, so numberAnswer is not raised
        // here.
        for (i = 0; i < 20; i++) {
            if (arrIndexAnswer[i] > 0 && arrIndexAnswer[i] < 100
                    && !arrBtnAnswer[i].getText().equals("")) {
                arrBtnQuestion[arrIndexAnswer[i] - 20].setVisibility(View.VISIBLE);
                arrBtnQuestion[arrIndexAnswer[i] - 20].setText(
                        arrBtnAnswer[i].getText().toString());
                arrIndexAnswer[i] = 1;
                arrBtnAnswer[i].setText("");
            }
        }

        // Walks the open slots in index order, with k as the letter position; since all shown
        // slots are open at this point, the k-th open slot is letter k. Each revealed position
        // takes a non-filler tile with its letter and locks the slot. The loop stops after
        // position numKnow - 1, the highest set bit.
        for (i = 0; i < 20; i++) {
            if (arrIndexAnswer[i] == 1) {
                if (k < numKnow) {
                    for (int j = 0; j < 16; j++) {
                        if (arrBtnQuestion[j].getText().toString().equalsIgnoreCase(
                                arrShowAny[k] + "")
                                && mIndexHintAllLetters[j] == 0
                                && mSaveAnyLetter[k] == 1) {
                            arrBtnQuestion[j].setText("");
                            arrBtnQuestion[j].setVisibility(View.INVISIBLE);
                            arrBtnAnswer[i].setText(arrShowAny[k] + "");
                            arrBtnAnswer[i].setEnabled(false);
                            arrIndexAnswer[i] = 100;
                            break;
                        }
                    }
                    k++;
                } else {
                    break;
                }

            }
        }
    }

    private void onShowButtonChoose(Button[] arrBtnAnswer,
                                    int[] arrIndexAnswer, Button[] arrBtnQuestion) {
        // Prepares reveal mode. Every shown slot that is not locked is emptied, its letter
        // returned to its tile, and it is marked with the red bomb background and a shake so the
        // player can see which slots may be picked.
        for (int i = 0; i < 20; i++) {
            if (arrIndexAnswer[i] > 0 && arrIndexAnswer[i] < 100
                    && mFlagCorrect) {

                if (!arrBtnAnswer[i].getText().equals("")) {
                    arrBtnQuestion[arrIndexAnswer[i] - 20].setVisibility(View.VISIBLE);
                    arrBtnQuestion[arrIndexAnswer[i] - 20].setText(
                            arrBtnAnswer[i].getText().toString());
                    arrIndexAnswer[i] = 1;
                    arrBtnAnswer[i].setText("");
                    numberAnswer++;
                }
                arrBtnAnswer[i].setBackgroundResource(R.drawable.small_red_bomb);
                arrBtnAnswer[i].setAnimation(mAnimationBtn);
                // Binds the reveal listeners again after each slot. The last call comes after
                // every open slot has been emptied, so the final letter positions are counted from
                // fully emptied rows.
                onButtonAnswerAnyLetter();
            }
        }
    }

    /*
     * Hàm này dùng để ẩn những chữ cái thừa khỏi các câu hỏi
     */
    private void onDeleteQuestion(Button[] arrBtnQuestion, int[] arrIndex,
                                  Button[] arrBtnAnswer, int[] arrIndexAnswer) {
        // Sends placed letters back to their tiles first, so no filler letter is left in a slot
        // when its tile is hidden, and then hides every filler tile. Letters locked by a reveal
        // stay in place.
        int i;
        for (i = 0; i < 20; i++) {
            if (arrIndexAnswer[i] > 0 && arrIndexAnswer[i] < 100
                    && !arrBtnAnswer[i].getText().equals("")) {
                arrBtnQuestion[arrIndexAnswer[i] - 20].setVisibility(View.VISIBLE);
                arrBtnQuestion[arrIndexAnswer[i] - 20].setText(
                        arrBtnAnswer[i].getText().toString());
                arrIndexAnswer[i] = 1;
                arrBtnAnswer[i].setText("");
                numberAnswer++;
            }
        }

        for (i = 0; i < 16; i++) {
            if (arrIndex[i] == 1) {
                arrBtnQuestion[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /*
     * SHow câu trả lời đúng lên
     */
    private void onShowAnswer(Button[] arrBtnAnswer, int[] arrIndexAnswer, char[] arrAnswer) {
        // Writes the answer letters into every shown slot in index order, using j as the letter
        // position, and swaps the tile panel for the wiki and finish panels. Slot states are not
        // changed.
        int j = 0;
        for (int i = 0; i < 20; i++) {
            if (arrIndexAnswer[i] > 0) {
                arrBtnAnswer[i].setText(arrAnswer[j] + "");
                j++;
            }
        }

        mLnlQuestion.setVisibility(View.GONE);
        mLnlGameAds.setVisibility(View.GONE);
        mLnlGameWiki.setVisibility(View.VISIBLE);
        onAnimationWiki();
        mLnlGameFinishAnswer.setVisibility(View.VISIBLE);
        onAnimationTxtBottom();
    }

    /*
     * Hiển thị câu trả lời lên Chuỗi lấy từ DB
     */
    private void onDisplayAnswer(String strName, Button[] arrBtnAnswer, MainModel item) {
        // Shows a solved answer directly, centring each word without touching slot states. Row 1
        // starts at 5 - c/2, so a four-letter word uses slots 3 to 6; row 2 starts at 15 - c/2.
        mLnlQuestion.setVisibility(View.GONE);

        String[] mArrName = strName.split(" ");
        char[] mArrChar1 = mArrName[0].toCharArray();

        int c = mArrName[0].length();
        int index;

        for (int i = 0; i < c; i++) {
            index = 5 - (c / 2);
            arrBtnAnswer[index + i].setVisibility(View.VISIBLE);
            arrBtnAnswer[index + i].setText(mArrChar1[i] + "");
        }
        try {
            if (mArrName[1].length() > 0) {
                char[] mArrChar2;
                // The disabled enter tile sits right after the first word, at c + 5 - c/2, and is
                // shown only when the names differ and a second word exists.
                if (!item.getNameMain().equalsIgnoreCase(item.getNameMainOk())) {
                    index = c + (5 - (c / 2));
                    arrBtnAnswer[index].setVisibility(View.VISIBLE);
                    arrBtnAnswer[index].setEnabled(false);
                    arrBtnAnswer[index]
                            .setBackgroundResource(R.drawable.game_answer_enter);
                }

                mLnlAnswer2.setVisibility(View.VISIBLE);
                mArrChar2 = mArrName[1].toCharArray();
                c = mArrName[1].length();
                for (int i = 0; i < c; i++) {
                    index = 15 - (c / 2);
                    arrBtnAnswer[index + i].setVisibility(View.VISIBLE);
                    arrBtnAnswer[index + i].setText(mArrChar2[i] + "");
                }
            }
        } catch (Exception e) {
        }

    }

    /*
     * Kiểm tra có qua được level này chưa ?
     */
    private boolean onCheckPassLevel(int levelCheck) {
        // True only when every item of the level, as read from the database, is solved; a level
        // with no items counts as passed.
        boolean passed = true;
        ArrayList<MainModel> mList = mDbGame.getAllMainInLevel(levelCheck);
        for (MainModel item : mList) {
            if (item.getCheckMain() != 1) {
                passed = false;
                break;
            }
        }
        return passed;
    }

    //region On các sự kiện của Hint và warning
    /**
     * Show hint when click button to hint
     */
    private void onShowHint(String txtTitle, String txtContent, final int typeHint) {

        // Builds a confirmation dialog in which typeHint picks the action run on yes. The dialog
        // closes after the action runs, whether or not the hint could be paid for.
        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestFeature has to come before setContentView, because a window rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hint);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

        mTxtHintTitle = dialog.findViewById(R.id.txt_hint_title);
        mTxtHintContent = dialog.findViewById(R.id.txt_hint_content);
        mBtnHintNo = dialog.findViewById(R.id.btn_hint_no);
        mBtnHintYes = dialog.findViewById(R.id.btn_hint_yes);

        mTxtHintTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtHintContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        mBtnHintNo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mBtnHintYes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        mTxtHintTitle.setText(txtTitle);
        mTxtHintContent.setText(txtContent);

        mBtnHintNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtnHintYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (typeHint) {
                    case 1:
                        onShowHintInfo();
                        break;
                    case 2:
                        onShowHintAnyLetter();
                        break;
                    case 3:
                        onShowHintAllLetters();
                        break;
                    case 4:
                        onShowHintAnswer();
                        break;
                    case 5:
                        onShowHintFacebook();
                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void onShowHintInfoDialog(String title, String message) {
        // Shows the bought info text with an OK button; the scrolling movement method lets long
        // text scroll inside the dialog.
        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hint_info);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

        mTxtHintInfoTitle = dialog.findViewById(R.id.txt_hint_info_title);
        mTxtHintInfoContent = dialog.findViewById(R.id.txt_hint_info_content);
        mBtnHintInfoOk = dialog.findViewById(R.id.btn_hint_info_ok);

        mTxtHintInfoTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtHintInfoContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        mBtnHintInfoOk.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        mTxtHintInfoTitle.setText(title);
        mTxtHintInfoContent.setText(message);
        mTxtHintInfoContent.setMovementMethod(new ScrollingMovementMethod());

        mBtnHintInfoOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Show Warning if not enough coins
     */
    private void onShowHintWarning() {

        // Shown when a hint costs more than the balance; yes opens the get-coins screen.
        String title = getResources().getString(R.string.hint_warning_title);
        String content = getResources().getString(R.string.hint_warning_content);

        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hint_warning);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_warning_anim;

        mTxtHintWarningTitle = dialog.findViewById(R.id.txt_hint_warning);
        mTxtHintWarningContent = dialog.findViewById(R.id.txt_hint_warning_content);
        mBtnHintWarningNo = dialog.findViewById(R.id.btn_hint_warning_no);
        mBtnHintWarningYes = dialog.findViewById(R.id.btn_hint_warning_yes);

        mTxtHintWarningTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtHintWarningContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        mBtnHintWarningNo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mBtnHintWarningYes.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        mTxtHintWarningTitle.setText(title);
        mTxtHintWarningContent.setText(content);

        mBtnHintWarningNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnHintWarningYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntentCoin = new Intent(GameActivity.this, GetCoinsActivity.class);
                startActivity(mIntentCoin);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void onShowWarningNetwork(String title, String content) {
        // Shown by onGoToWiki when no network is available; OK only closes it.
        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning_network);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;

        mTxtWarningTitle = dialog.findViewById(R.id.txt_warning_title);
        mTxtWarningContent = dialog.findViewById(R.id.txt_warning_content);
        mBtnWarningOk = dialog.findViewById(R.id.btn_warning_ok);

        mTxtWarningTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));
        mTxtWarningContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf"));
        mBtnWarningOk.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf"));

        mTxtWarningTitle.setText(title);
        mTxtWarningContent.setText(content);

        mBtnWarningOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void onShowHintInfo() {
        try {
            // A hint is allowed only if the balance stays at 0 or above after its cost, so a
            // balance equal to the cost passes and leaves 0.
            if ((mGameItem.getHintGame() - MainCommon.HINT_INFO) >= 0) {
                String title = getResources().getString(R.string.hint_one);
                String message = mArrMain.get(
                        onMainInLevel(
                                mMainModel.getLevelMain(),
                                mItemMainId) - 1
                ).getInfoMain();
                onShowHintInfoDialog(title, message);
                // The charge comes after the dialog opens. The cost moves from the balance to the
                // spent total and is saved.
                mGameItem.setHintGame(mGameItem.getHintGame() - MainCommon.HINT_INFO);
                mGameItem.setHintUsedGame(mGameItem.getHintUsedGame() + MainCommon.HINT_INFO);
                mDbGame.updateGame(mGameItem);
                MainCommon.onUpdateTextView(GameActivity.this,
                        mGameItem.getHintGame() + "",
                        mTxtGameCoins);

                // Saving hintInfo as 1 keeps the info button disabled whenever this item is opened
                // again, without charging again.
                mHintItem.setHintInfo(1);
                mDbGame.updateHint(mHintItem);
                mLnlInfo.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlInfo.setEnabled(false);
            } else {
                onShowHintWarning();
            }
        } catch (Exception e) {
        }

    }

    private void onShowHintAnyLetter() {
        try {
            if ((mGameItem.getHintGame() - MainCommon.HINT_ANY_LETTER) >= 0) {
                // The charge is taken when reveal mode starts, before the player picks a slot; the
                // revealed letter and its mask bit are saved later in the slot listener.
                mFlagReveal = true;
                onShowButtonChoose(mArrBtnAnswer, mArrAnswerIndex, mArrBtnQuestion);
                mGameItem.setHintGame(mGameItem.getHintGame() - MainCommon.HINT_ANY_LETTER);
                mGameItem.setHintUsedGame(mGameItem.getHintUsedGame() + MainCommon.HINT_ANY_LETTER);
                mDbGame.updateGame(mGameItem);
                MainCommon.onUpdateTextView(GameActivity.this,
                        mGameItem.getHintGame() + "",
                        mTxtGameCoins);
            } else {
                onShowHintWarning();
            }
        } catch (Exception e) {
        }

    }

    private void onShowHintAllLetters() {
        try {
            if ((mGameItem.getHintGame() - MainCommon.HINT_ALL_LETTERS) >= 0) {
                // Same charge rule. Saving hintAllLetters as 1 makes onContinueGame hide the
                // fillers again on later visits.
                onDeleteQuestion(mArrBtnQuestion, mIndexHintAllLetters,
                        mArrBtnAnswer, mArrAnswerIndex);
                mGameItem.setHintGame(mGameItem.getHintGame() - MainCommon.HINT_ALL_LETTERS);
                mGameItem.setHintUsedGame(mGameItem.getHintUsedGame() + MainCommon.HINT_ALL_LETTERS);
                mDbGame.updateGame(mGameItem);
                MainCommon.onUpdateTextView(GameActivity.this,
                        mGameItem.getHintGame() + "",
                        mTxtGameCoins);

                mHintItem.setHintAllLetters(1);
                mDbGame.updateHint(mHintItem);
                mLnlRemove.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlRemove.setEnabled(false);
            } else {
                onShowHintWarning();
            }
        } catch (Exception e) {
        }

    }

    private void onShowHintAnswer() {
        try {
            if ((mGameItem.getHintGame() - MainCommon.HINT_SHOW_ANSWER) >= 0) {
                // Fills the slots and marks the item solved like a correct answer, but without
                // DONATE_CORRECT coins; a completed level still gives DONATE_LEVEL.
                onShowAnswer(mArrBtnAnswer, mArrAnswerIndex, mHintShowAnswer);
                onPlaySound(R.raw.correct);
                onPlayVibrator(500);
                Picasso.with(this).load(mArrMain.get(
                        onMainInLevel(
                                mMainModel.getLevelMain(),
                                mItemMainId) - 1
                ).getLogoMainOk())
                        .noFade().noPlaceholder().into(mImgGame);
                mGameItem.setHintGame(mGameItem.getHintGame() - MainCommon.HINT_SHOW_ANSWER);
                mGameItem.setHintUsedGame(mGameItem.getHintUsedGame() + MainCommon.HINT_SHOW_ANSWER);
                mDbGame.updateGame(mGameItem);
                mArrMain.get(onMainInLevel(
                        mMainModel.getLevelMain(),
                        mItemMainId) - 1
                ).setCheckMain(1);
                while (true) {
                    if (mDbGame.updateMain(mArrMain.get(onMainInLevel(mMainModel.getLevelMain(),
                            mItemMainId) - 1))) {
                        break;
                    }
                }
                MainCommon.onUpdateTextView(GameActivity.this, mGameItem.getHintGame() + "", mTxtGameCoins);

                mLnlInfo.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlInfo.setEnabled(false);
                mLnlRemove.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlRemove.setEnabled(false);
                mLnlShow.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlShow.setEnabled(false);
                mLnlReveal.setBackgroundResource(R.drawable.border_game_hint_disable);
                mLnlReveal.setEnabled(false);
                mFlagCorrect = false;

                // Only the level bonus is given here; unlocking follows the same index rule as in
                // the answer listeners.
                if (onCheckPassLevel(mMainModel.getLevelMain())) {
                    for (int i = 0; i < 11; i++) {
                        if (mMainModel.getLevelMain() == (i + 1)) {
                            mArrLevel.get(i).setUnlockLevel(2); //2 là mở rồi
                            mDbGame.updateLevel(mArrLevel.get(i));

                            mArrLevel.get(i + 1).setUnlockLevel(1);
                            mDbGame.updateLevel(mArrLevel.get(i + 1));
                        }
                    }
                    Intent mIntentPass = new Intent(this, PassLevelActivity.class);
                    mIntentPass.putExtra("DATA_PASS", mMainModel.getLevelMain());
                    startActivity(mIntentPass);

                    mGameItem.setHintGame(mGameItem.getHintGame() + MainCommon.DONATE_LEVEL);
                    mDbGame.updateGame(mGameItem);

                    MainCommon.onUpdateTextView(GameActivity.this, mGameItem.getHintGame() + "", mTxtGameCoins);
                }

            } else {
                onShowHintWarning();
            }
        } catch (Exception e) {
        }

    }

    private void onShowHintFacebook() {
        // Shares the item's unsolved logo as a photo through the share dialog, using getLogoMain
        // as a drawable resource id. Nothing is charged, and nothing happens when the dialog
        // cannot show photo content.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Bitmap image = BitmapFactory.decodeResource(getResources(),
                    mArrMain.get(
                            onMainInLevel(mMainModel.getLevelMain(),
                                    mItemMainId) - 1
                    ).getLogoMain());
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image).build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo).build();
            shareDialog.show(content);
        }
    }

    private void onShowCheckAnswer(int imgAnswer) {
        // Shows the correct image for 1 and the incorrect image for any other value, with a shake.
        // A Timer then closes the dialog after 2000 ms and cancels itself so its thread ends.
        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Animation mAnimationImage = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.shake);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_check_answer);
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_warning_anim;

        mImgCheckAnswer = dialog.findViewById(R.id.img_check_answer);
        mImgCheckAnswer.startAnimation(mAnimationImage);

        if (imgAnswer == 1) {
            mImgCheckAnswer.setImageResource(R.drawable.check_correct);
        } else {
            mImgCheckAnswer.setImageResource(R.drawable.check_incorrect);
        }
        dialog.show();
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 2000);
    }

    //endregion
}
