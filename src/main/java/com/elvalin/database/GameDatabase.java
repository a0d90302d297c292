/*
 * Keeps all game state in one SQLite database of six tables, each mapped to its own model class. A
 * read... method turns a row into a model by column position, and a ...Values method turns a model
 * back into ContentValues. Most queries and changes go through the private helpers insert, update,
 * count and list, which fetch the helper's database on each call. The game and download tables
 * hold a single row that is read as the first row, so their create...Default must run before
 * getGame or getDownload. The logo table is loaded from a text asset in one transaction, and the
 * hint table gets one row per logo id.
 */
package com.elvalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvalin.carlogo.R;
import com.elvalin.common.MainCommon;
import com.elvalin.model.DownloadModel;
import com.elvalin.model.GameModel;
import com.elvalin.model.HintModel;
import com.elvalin.model.LevelModel;
import com.elvalin.model.MainModel;
import com.elvalin.model.TimeModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * The game's store: levels, logos, the hints bought per logo, the coins, the download reward and
 * the last date the menu was opened. Each create...Default fills its table only while it is
 * empty, so the menu can call them on every start.
 */
public class GameDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "car_logo.db";
    /**
     * One logo a line, in id order: answer|name shown|info|wiki address.
     */
    private static final String LOGO_FILE = "logos.txt";
    /**
     * A logo's level is one more than the number of these eleven limits its id exceeds, which
     * gives twelve levels.
     */
    private static final int[] LEVEL_LIMITS = {MainCommon.LEVEL_1, MainCommon.LEVEL_2,
            MainCommon.LEVEL_3, MainCommon.LEVEL_4, MainCommon.LEVEL_5, MainCommon.LEVEL_6,
            MainCommon.LEVEL_7, MainCommon.LEVEL_8, MainCommon.LEVEL_9, MainCommon.LEVEL_10,
            MainCommon.LEVEL_11};

    /**
     * Kept to open the logo asset in createMainDefault.
     */
    private final Context mContext;

    public GameDatabase(Context context) {
        // onCreate runs only when the database file is first created, and with version 1 and an
        // empty onUpgrade, changing the tables below leaves existing databases on the old schema.
        super(context, DATABASE_NAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // list queries all columns, so the read... methods fetch values by position in the order
        // declared here.
        db.execSQL("CREATE TABLE level (id INTEGER PRIMARY KEY, name TEXT, unlock INTEGER)");
        db.execSQL("CREATE TABLE main (id INTEGER PRIMARY KEY, level INTEGER, name TEXT,"
                + " name_ok TEXT, info TEXT, wiki TEXT, checked INTEGER)");
        // One row per logo, sharing the logo's id.
        db.execSQL("CREATE TABLE hint (id INTEGER PRIMARY KEY, info INTEGER, any_letter INTEGER,"
                + " all_letters INTEGER)");
        // Only the row with id 1 is ever created.
        db.execSQL("CREATE TABLE game (id INTEGER PRIMARY KEY, coins INTEGER, coins_used INTEGER)");
        db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY, checked INTEGER)");
        // Rows are added by addTime, and getTimeLast takes the one with the highest id.
        db.execSQL("CREATE TABLE time (id INTEGER PRIMARY KEY, last TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //region levels
    public void createLevelDefault() {
        // Each level's name is its number as text, and only level 1 starts with unlock 1.
        if (count("level", null) == 0) {
            for (int i = 1; i <= MainCommon.SUM_LEVEL; i++) {
                insert("level", levelValues(new LevelModel(i, String.valueOf(i), i == 1 ? 1 : 0)));
            }
        }
    }

    public ArrayList<LevelModel> getLevelAll() {
        return list("level", null, this::readLevel);
    }

    public LevelModel getLevel(int id) {
        // When no level has this id the list is empty and get(0) throws IndexOutOfBoundsException.
        return list("level", "id = ?", this::readLevel, String.valueOf(id)).get(0);
    }

    public boolean updateLevel(LevelModel level) {
        // Returns false, with nothing written, when no row has the model's id.
        return update("level", level.getIdLevel(), levelValues(level));
    }

    private LevelModel readLevel(Cursor c) {
        return new LevelModel(c.getInt(0), c.getString(1), c.getInt(2));
    }

    private ContentValues levelValues(LevelModel level) {
        ContentValues values = new ContentValues();
        values.put("id", level.getIdLevel());
        values.put("name", level.getNameLevel());
        values.put("unlock", level.getUnlockLevel());
        return values;
    }
    //endregion

    //region logos
    /**
     * Reads the logos from the data file; the level follows the id through the level limits.
     */
    public void createMainDefault() {
        // Any existing logo row skips the whole load, so edits to the asset don't reach a database
        // that is already filled.
        if (count("main", null) > 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open(LOGO_FILE), StandardCharsets.UTF_8))) {
            String line;
            // Ids follow line position, starting at 1, so reordering the asset changes which level
            // and which hint row a logo gets.
            int id = 0;
            while ((line = reader.readLine()) != null) {
                // A line with fewer than four fields throws on the missing index, and this
                // includes a line with an empty last field, since split drops trailing empty
                // strings. The transaction then ends without success and no logo is stored.
                String[] fields = line.split("\\|");
                id++;
                // Example: if the first two limits were 20 and 40, id 41 exceeds both and gets
                // level 3, while id 40 exceeds only the first and gets level 2.
                int level = 1;
                for (int limit : LEVEL_LIMITS) {
                    if (id > limit) {
                        level++;
                    }
                }
                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("level", level);
                values.put("name", fields[0]);
                values.put("name_ok", fields[1]);
                values.put("info", fields[2]);
                values.put("wiki", fields[3]);
                // Every logo starts with checked 0.
                values.put("checked", 0);
                db.insert("main", null, values);
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // Rethrown unchecked after the finally block has ended the transaction unsuccessfully,
            // so no partial load remains.
            throw new IllegalStateException("The logo data file can't be read", e);
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<MainModel> getAllMain() {
        return list("main", null, this::readMain);
    }

    public ArrayList<MainModel> getAllMainInLevel(int level) {
        return list("main", "level = ?", this::readMain, String.valueOf(level));
    }

    public int countMain() {
        return count("main", null);
    }

    public int countMainChecked() {
        return count("main", "checked = 1");
    }

    public int countMainInLevel(int level) {
        return count("main", "level = ?", String.valueOf(level));
    }

    public int countMainInLevelAndChecked(int level) {
        return count("main", "level = ? AND checked = 1", String.valueOf(level));
    }

    public boolean updateMain(MainModel main) {
        ContentValues values = new ContentValues();
        values.put("checked", main.getCheckMain());
        // Only checked is written; level, names and texts stay as loaded from the asset.
        return update("main", main.getIdMain(), values);
    }

    private MainModel readMain(Cursor c) {
        // The two image resources are the same for every logo and are not stored; positions 2 and
        // 3 are name and name_ok, 4 and 5 are info and wiki.
        return new MainModel(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3),
                R.drawable.logo, R.drawable.logo_ok, c.getString(4), c.getString(5), c.getInt(6));
    }
    //endregion

    //region hints
    public void createHintDefault() {
        if (count("hint", null) == 0) {
            // getWritableDatabase returns the same open instance that insert uses, so the per-logo
            // inserts run inside this transaction and are committed together.
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (int i = 1; i <= MainCommon.SUM_LOGO; i++) {
                    // Ids 1 to SUM_LOGO line up with the logo ids, and every hint starts at 0.
                    insert("hint", hintValues(new HintModel(i, 0, 0, 0)));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public ArrayList<HintModel> getHintAll() {
        return list("hint", null, this::readHint);
    }

    public boolean updateHint(HintModel hint) {
        return update("hint", hint.getIdHint(), hintValues(hint));
    }

    private HintModel readHint(Cursor c) {
        return new HintModel(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3));
    }

    private ContentValues hintValues(HintModel hint) {
        ContentValues values = new ContentValues();
        values.put("id", hint.getIdHint());
        values.put("info", hint.getHintInfo());
        values.put("any_letter", hint.getHintAnyLetter());
        values.put("all_letters", hint.getHintAllLetters());
        return values;
    }
    //endregion

    //region coins
    public void createGameDefault() {
        if (count("game", null) == 0) {
            // A single row with id 1, starting at MainCommon.DONATE_COIN coins with none used.
            insert("game", gameValues(new GameModel(1, MainCommon.DONATE_COIN, 0)));
        }
    }

    public GameModel getGame() {
        // Before createGameDefault the list is empty and get(0) throws.
        return list("game", null, this::readGame).get(0);
    }

    public boolean updateGame(GameModel game) {
        return update("game", game.getIdGame(), gameValues(game));
    }

    private GameModel readGame(Cursor c) {
        return new GameModel(c.getInt(0), c.getInt(1), c.getInt(2));
    }

    private ContentValues gameValues(GameModel game) {
        ContentValues values = new ContentValues();
        values.put("id", game.getIdGame());
        values.put("coins", game.getHintGame());
        values.put("coins_used", game.getHintUsedGame());
        return values;
    }
    //endregion

    //region download reward
    public void createDownloadDefault() {
        if (count("download", null) == 0) {
            // A single row with id 1 and checked 0.
            insert("download", downloadValues(new DownloadModel(1, 0)));
        }
    }

    public DownloadModel getDownload() {
        return list("download", null, this::readDownload).get(0);
    }

    public boolean updateDownload(DownloadModel download) {
        return update("download", download.getIdDownload(), downloadValues(download));
    }

    private DownloadModel readDownload(Cursor c) {
        return new DownloadModel(c.getInt(0), c.getInt(1));
    }

    private ContentValues downloadValues(DownloadModel download) {
        ContentValues values = new ContentValues();
        values.put("id", download.getIdDownload());
        values.put("checked", download.getCheckDownload());
        return values;
    }
    //endregion

    //region last date
    public void addTime(TimeModel time) {
        // SQLiteDatabase.insert returns -1 rather than throwing when the id already exists, and
        // that result is not checked, so adding an existing id changes nothing.
        insert("time", timeValues(time));
    }

    public int countTime() {
        return count("time", null);
    }

    public TimeModel getTimeLast() {
        // With no rows the index is -1 and get throws IndexOutOfBoundsException.
        ArrayList<TimeModel> times = list("time", null, this::readTime);
        return times.get(times.size() - 1);
    }

    public boolean updateTime(TimeModel time) {
        return update("time", time.getIdTime(), timeValues(time));
    }

    private TimeModel readTime(Cursor c) {
        return new TimeModel(c.getInt(0), c.getString(1));
    }

    private ContentValues timeValues(TimeModel time) {
        ContentValues values = new ContentValues();
        values.put("id", time.getIdTime());
        values.put("last", time.getLastTime());
        return values;
    }
    //endregion

    private void insert(String table, ContentValues values) {
        getWritableDatabase().insert(table, null, values);
    }

    private boolean update(String table, int id, ContentValues values) {
        // True only when at least one row with this id changed; an unknown id gives false.
        return getWritableDatabase().update(table, values, "id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    private int count(String table, String selection, String... args) {
        // queryNumEntries returns a long, narrowed to int here; the args fill the ? marks in
        // order, and a null selection counts every row.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, selection, args);
    }

    /**
     * Reads the rows of a table that match the selection, in id order.
     */
    private <T> ArrayList<T> list(String table, String selection, Function<Cursor, T> reader,
                                  String... args) {
        ArrayList<T> items = new ArrayList<>();
        // Ordering by id gives getTimeLast its last row and the level and logo lists their order;
        // the try block closes the cursor even when a reader throws.
        try (Cursor c = getReadableDatabase().query(table, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                items.add(reader.apply(c));
            }
        }
        return items;
    }
}
