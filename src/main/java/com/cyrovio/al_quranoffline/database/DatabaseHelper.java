/*
 * Stores two tables in a local SQLite database. One is a cache of reciter records, with every
 * field kept as text. The other is a list of favourite surah numbers. SQLiteOpenHelper calls
 * onCreate the first time the file is opened, and calls onUpgrade when DATABASE_VERSION changes.
 * Each table has insert, read-all, count and delete-all methods, and favourites can also be
 * removed or checked by number. Every write opens the writable database. Each read walks a cursor
 * in row order to build a plain Java list.
 */
package com.cyrovio.al_quranoffline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrovio.al_quranoffline.Model.reciter.Reciter;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Name of the SQLite file the helper opens. Changing it makes the app open a new, empty
     * database file.
     */
    public static final String DATABASE_NAME = "com.devmahmud.alquran_offline";

    //Database Version
    private static final int DATABASE_VERSION = 1;

    //Tables
    private static final String RECITER_TABLE_NAME = "reciter_table";
    /**
     * Favourites are kept in their own table, so clearing the reciter cache leaves them untouched.
     */
    private static final String FAVORITE_TABLE_NAME = "favorite_table";

    //column of Reciter data
    private static final String RECITER_COLUMN_ID = "id";
    /**
     * Holds the reciter's own id from the model, separate from the auto-increment primary key
     * "id", which is never read back.
     */
    private static final String RECITER_COLUMN_RECITER_ID = "reciter_id";
    private static final String RECITER_COLUMN_NAME = "reciter_name";
    private static final String RECITER_COLUMN_SERVER = "reciter_Server";
    private static final String RECITER_COLUMN_REWAYA = "reciter_rewaya";
    private static final String RECITER_COLUMN_COUNT = "reciter_count";
    private static final String RECITER_COLUMN_LETTER = "reciter_letter";
    private static final String RECITER_COLUMN_SURAS = "reciter_suras";

    //column of Favorite data
    private static final String FAVORITE_COLUMN_ID = "favorite_id";
    /**
     * Stores the surah number. There is no UNIQUE constraint, so the same number can appear in
     * more than one row.
     */
    private static final String FAVORITE_COLUMN_SURAH_NUMBER = "favorite_number";

    public DatabaseHelper(Context context) {
        // The version passed here is compared with the one stored in the file. Raising
        // DATABASE_VERSION runs onUpgrade on existing installs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so both tables are created
        // together.
        db.execSQL(CREATE_RECITER_TABLE());
        db.execSQL(CREATE_FAVORITE_TABLE());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + RECITER_TABLE_NAME);
        // Both tables are dropped on any version change, so cached reciters and all favourites are
        // lost. onCreate then rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_TABLE_NAME);

        //Create new Tables again
        onCreate(db);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails. The
     * connection is closed before returning.
     */
    public long insertReciterData(Reciter reciter) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // `ID` will be inserted automatically
        values.put(RECITER_COLUMN_RECITER_ID,reciter.getId());
        values.put(RECITER_COLUMN_NAME,reciter.getName());
        values.put(RECITER_COLUMN_SERVER,reciter.getServer());
        values.put(RECITER_COLUMN_REWAYA, reciter.getRewaya());
        values.put(RECITER_COLUMN_COUNT,reciter.getCount());
        values.put(RECITER_COLUMN_LETTER, reciter.getLetter());
        values.put(RECITER_COLUMN_SURAS,reciter.getSuras());

        // insert row
        long id = db.insert(RECITER_TABLE_NAME, null, values);

        // close db connection
        db.close();

        return id;
    }

    /**
     * Builds one Reciter per row, reading each column as a string by name. An empty table gives an
     * empty list.
     */
    public List<Reciter> getAllReciterData() {
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();

        List<Reciter> reciterList = new ArrayList<Reciter>();
        //query that fetched All Data From DataBase
        String selectQuery = "SELECT * FROM " + RECITER_TABLE_NAME;

        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false when the query finds no rows, so the loop is skipped.
        if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                Reciter reciter = new Reciter();
                reciter.setId(c.getString(c.getColumnIndex(RECITER_COLUMN_RECITER_ID)));
                reciter.setName(c.getString(c.getColumnIndex(RECITER_COLUMN_NAME)));
                reciter.setServer(c.getString(c.getColumnIndex(RECITER_COLUMN_SERVER)));
                reciter.setRewaya(c.getString(c.getColumnIndex(RECITER_COLUMN_REWAYA)));
                reciter.setCount(c.getString(c.getColumnIndex(RECITER_COLUMN_COUNT)));
                reciter.setLetter(c.getString(c.getColumnIndex(RECITER_COLUMN_LETTER)));
                reciter.setSuras(c.getString(c.getColumnIndex(RECITER_COLUMN_SURAS)));
                reciterList.add(reciter);
                // Advances the cursor; the loop ends once it moves past the last row.
                c.moveToNext();
            }
        }
        c.close();
        return reciterList;
    }

    /**
     * getting reciter count
     */
    public int getReciterDataCount() {
        // Counts by loading every row and reading the cursor size. For example, three cached
        // reciters return 3.
        String countQuery = "SELECT  * FROM " + RECITER_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void deleteAllReciterData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows but keeps the table. With AUTOINCREMENT, new ids continue after the
        // largest one ever used instead of restarting at 1.
        db.execSQL("delete from "+ RECITER_TABLE_NAME);
        db.close();
    }

    /**
     * Does not check for duplicates. Calling isFavoriteAdded first keeps each surah number to one
     * row.
     */
    public long insertFavoriteData(int surahNumber) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // `ID` will be inserted automatically
        values.put(FAVORITE_COLUMN_SURAH_NUMBER,surahNumber);

        // insert row
        long id = db.insert(FAVORITE_TABLE_NAME, null, values);

        // close db connection
        db.close();

        return id;
    }

    /**
     * Returns surah numbers in row order, which is insertion order, and keeps duplicates.
     */
    public List<Integer> getAllFavoriteData() {
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();

        List<Integer> favorite = new ArrayList<Integer>();
        //query that fetched All Data From DataBase
        String selectQuery = "SELECT * FROM " + FAVORITE_TABLE_NAME;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                favorite.add(c.getInt(c.getColumnIndex(FAVORITE_COLUMN_SURAH_NUMBER)));
                c.moveToNext();
            }
        }
        c.close();
        return favorite;
    }

    /**
     * getting favorite count
     */
    public int getFavoriteDataCount() {
        String countQuery = "SELECT  * FROM " + FAVORITE_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Clears every favourite in one statement; the table itself stays.
     */
    public void deleteAllFavoriteData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ FAVORITE_TABLE_NAME);
        db.close();
    }

    public boolean deleteFavoriteByNumber(int value) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The int is concatenated straight into the clause. For example, value 5 gives
        // "favorite_number=5".
        String where = FAVORITE_COLUMN_SURAH_NUMBER +"="+value;

        // SQLiteDatabase.delete returns the number of rows removed, so this is true if at least
        // one matching row was deleted, including every duplicate.
        return db.delete(FAVORITE_TABLE_NAME, where, null)>0;
    }

    /**
     * Returns true when at least one row stores this surah number, because moveToFirst succeeds
     * only on a non-empty result.
     */
    public boolean isFavoriteAdded(int value) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean isAdded = false;
        String selectQuery = "SELECT * FROM "+ FAVORITE_TABLE_NAME +" WHERE " + FAVORITE_COLUMN_SURAH_NUMBER + "=" + value;

        Cursor cursor = db.rawQuery(selectQuery,null);
        if (cursor.moveToFirst()) {
            isAdded = true;

            while (cursor.moveToNext()) {
            }

        }
        cursor.close();
        db.close();
        return isAdded;
    }

    /**
     * IF NOT EXISTS makes the statement harmless if the table is already there.
     */
    private String CREATE_FAVORITE_TABLE() {
        return "CREATE TABLE IF NOT EXISTS "+ FAVORITE_TABLE_NAME + " ("
                + FAVORITE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FAVORITE_COLUMN_SURAH_NUMBER + " INTEGER"
                + ")";
    }

    /**
     * Every reciter field is TEXT, which is why getAllReciterData reads each of them, count
     * included, back with getString.
     */
    private String CREATE_RECITER_TABLE() {
        return "CREATE TABLE IF NOT EXISTS "+ RECITER_TABLE_NAME + " ("
                + RECITER_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + RECITER_COLUMN_RECITER_ID + " TEXT,"
                + RECITER_COLUMN_NAME + " TEXT,"
                + RECITER_COLUMN_SERVER + " TEXT,"
                + RECITER_COLUMN_REWAYA + " TEXT,"
                + RECITER_COLUMN_COUNT + " TEXT,"
                + RECITER_COLUMN_LETTER + " TEXT,"
                + RECITER_COLUMN_SURAS + " TEXT"
                + ")";
    }

}
