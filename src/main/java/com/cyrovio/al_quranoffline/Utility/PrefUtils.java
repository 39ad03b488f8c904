/*
 * Static helpers that keep the user's reading and audio choices in several private
 * SharedPreferences files: translator, reciter, single reciter, continuous play, selected surah
 * and last read position. Each saver writes a group of related keys in one editor, so the values
 * in that group are stored together. Each getter reopens its file by name and returns a fixed
 * default while the key is absent, so callers get a usable value even before anything was saved.
 * The class also builds the download directory path, checks connectivity, shares text and opens
 * the app's store page.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.cyrovio.al_quranoffline.R;

import java.io.File;

public class PrefUtils {
    /**
     * Used as a preference file name, not as a key; the translator position and name live in this
     * file.
     */
    public static final String SP_TRANSLATOR = "sp_translator";
    public static final String SP_TRANSLATOR_ID = "sp_translator_id";
    public static final String SP_RECITER = "sp_reciter";
    public static final String SP_SINGLE_RECITER = "sp_single_reciter";
    /**
     * Unlike the others, this string is used both as the file name and as the key inside that
     * file.
     */
    private static final String SP_CONTINUOUS_PLAY = "sp_continuous";


    /**
     * Position and name are written through the same editor, so getTranslatorDialogPosition and
     * getSpTranslatorName stay paired after a save.
     */
    public static void saveTranslatorDialogData(final Context context,int spinnerPosition, String translatorName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TRANSLATOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("translatorPosition", spinnerPosition);
        editor.putString("transName", translatorName);
        editor.apply();
        editor.commit();
    }

    public static int getTranslatorDialogPosition(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TRANSLATOR, Context.MODE_PRIVATE);
        // Returns 0 until saveTranslatorDialogData has run at least once.
        return sharedPreferences.getInt("translatorPosition",0);
    }

    public static String getSpTranslatorName(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TRANSLATOR, Context.MODE_PRIVATE);
        // The default name is chosen on its own, not looked up from the default position 0, so
        // both defaults must be kept in agreement by hand if either changes.
        return sharedPreferences.getString("transName","Saheeh International");
    }

    /**
     * Stores four reciter values in the SP_RECITER file through one editor, so the position, id,
     * name and server read back by the getters below belong to the same choice.
     */
    public static void saveReciterData(final Context context,int spinnerPosition, int recitationId, String recitationName, String recitationServer) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_RECITER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("reciterPosition", spinnerPosition);
        editor.putInt("reciterId", recitationId);
        editor.putString("reciterName", recitationName);
        editor.putString("reciterServer", recitationServer);
        editor.apply();
        editor.commit();
    }

    public static int getReciterDialogPosition(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_RECITER, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("reciterPosition",0);
    }

    public static int getReciterId(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_RECITER, Context.MODE_PRIVATE);
        // Before any save, this returns the fixed default id rather than 0, unlike the position
        // getter.
        return sharedPreferences.getInt("reciterId",54);
    }

    public static String getReciterName(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_RECITER, Context.MODE_PRIVATE);
        return sharedPreferences.getString("reciterName","Recitation with english");
    }

    public static String getReciterServer(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_RECITER, Context.MODE_PRIVATE);
        // Falls back to a fixed URL ending in a slash while no server has been saved.
        return sharedPreferences.getString("reciterServer","https://download.quran.islamway.net/quran3/642/");
    }

    public static String getDownloadDir(final Context context) {
        // The trailing separator lets callers append a file name directly, e.g. the app's external
        // Downloads folder path plus "/" plus the file name.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator;
    }

    public static boolean isInternetConnected(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs both an active network and a connected state; a null active network short-circuits
        // the second call.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * The link becomes the shared text, the app name becomes the subject, and shareTxt is used as
     * the chooser title.
     */
    public static void shareExternally(final Context context, String link, String shareTxt) {
        // Create the share intent and start the share activity
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, link);
        // Wrapping in a chooser makes the system ask for a target app each time instead of using a
        // saved default.
        context.startActivity(Intent.createChooser(share, shareTxt));
    }

    public static void openPlayStore(final Context context) {
        // Uses the market scheme so an installed store app opens the listing for this package
        // directly.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Runs only when no activity handles the market URI and opens the same listing as a
            // web page; an exception from this second call is not caught here.
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    //check isContinuousPlay
    public static boolean isContinuousPlay(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONTINUOUS_PLAY, Context.MODE_PRIVATE);
        // Continuous play is off until setIsContinuousPlay stores true.
        return sharedPreferences.getBoolean(SP_CONTINUOUS_PLAY,false);
    }

    //set isContinuousPlay
    public static void setIsContinuousPlay(final Context context, boolean isContinuousPlay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CONTINUOUS_PLAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_CONTINUOUS_PLAY, isContinuousPlay);
        editor.apply();
        editor.commit();
    }


    /**
     * Uses its own file, separate from SP_RECITER, so the single-reciter choice and the reciter
     * choice are saved and read independently.
     */
    public static void saveSingleReciterDialogData(Context context, int spinnerPosition, String recitationName, String recitationServer) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_SINGLE_RECITER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("singleReciterPosition", spinnerPosition);
        editor.putString("singleReciterName", recitationName);
        editor.putString("singleReciterServer", recitationServer);
        editor.apply();
        editor.commit();
    }

    public static int getSingleReciterPosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_SINGLE_RECITER, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("singleReciterPosition",0);
    }

    public static String getSingleReciterName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_SINGLE_RECITER, Context.MODE_PRIVATE);
        return sharedPreferences.getString("singleReciterName","Abdulrahman Alsudaes");
    }

    public static String getSingleReciterServerKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_SINGLE_RECITER, Context.MODE_PRIVATE);
        // The default here is a short key, not a URL as in getReciterServer.
        return sharedPreferences.getString("singleReciterServer","abdurrahmaan_alsudais");
    }

    public static String getSelectedSurahName( final Context context) {
        // The file name is a literal here and in the other two selected-surah methods, so all
        // three must use the same spelling.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SELECTED_SURAH", Context.MODE_PRIVATE);
        return sharedPreferences.getString("selected_surah","");
    }

    public static int getSelectedSurahPosition( final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SELECTED_SURAH", Context.MODE_PRIVATE);
        // Returns -1 while nothing was saved, which lets callers tell that case apart from any
        // stored non-negative id.
        return sharedPreferences.getInt("selected_surah_id",-1);
    }

    /**
     * Name and id are written together so the two getters above describe the same surah.
     */
    public static void saveSelectedSurahName( final Context context, int surahId,String surahName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SELECTED_SURAH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selected_surah", surahName);
        editor.putInt("selected_surah_id", surahId);
        editor.apply();
        editor.commit();
    }

    //save last read
    public static void saveLastRead(final Context context, int surahId, int ayahId, String surahName, String type) {
        // All four last-read values share the "last_read" file; the getters default to 0 for
        // numbers and an empty string for text until this has run.
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_read", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("chapter_id", surahId);
        editor.putInt("ayah_number", ayahId);
        editor.putString("name", surahName);
        editor.putString("type", type);
        editor.apply();
        editor.commit();
    }

    public static int getLastReadSurahNumber(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_read", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("chapter_id",0);
    }

    public static int getLastReadAyah(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_read", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("ayah_number",0);
    }

    public static String getLastReadSurahName(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_read", Context.MODE_PRIVATE);
        return sharedPreferences.getString("name","");
    }

    public static String getLastReadType(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_read", Context.MODE_PRIVATE);
        return sharedPreferences.getString("type","");
    }
}
