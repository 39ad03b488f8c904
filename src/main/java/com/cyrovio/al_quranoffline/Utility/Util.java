/*
 * Wraps one private preference file, named by a string resource, together with the context used to
 * open it. It can save and read a single translation name, open the bundled raw text resource for
 * a translation name, and check for an active network. getInputStream takes its own context
 * argument to open resources, while the constructor's context is used for the preference file and
 * the network check.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.cyrovio.al_quranoffline.R;

import java.io.InputStream;

public class Util {
    /**
     * Kept for isNetworkConnected; getInputStream uses the context passed to it instead.
     */
    private Context context;
    /**
     * Opened once in the constructor and reused by readPref and writePref.
     */
    private SharedPreferences sharedPreferences;

    public Util(Context context) {
        this.context = context;
        // The file name comes from a string resource, so every Util instance shares the same file.
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.preference_key), Context.MODE_PRIVATE);
    }

    public String readPref(){
        String translationName = sharedPreferences.getString("keyName","");
        // An unset key and a stored empty string both come back as "Empty", so callers cannot tell
        // these two cases apart.
        return translationName.isEmpty()? "Empty":translationName;
    }

    public void writePref(String transName){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("keyName", transName);
        // apply writes asynchronously; a readPref on the same instance right afterwards already
        // sees the new value through the in-memory preferences.
        editor.apply();
    }

    /**
     * Matching is exact and case-sensitive. Any name not listed below returns null, so callers
     * need to handle a null stream. The caller owns the returned stream and closes it.
     */
    public InputStream getInputStream(Context context, String translation) {
        InputStream inputStream = null;
        // Calls equals on the argument, so a null translation throws a NullPointerException here
        // instead of returning null. The first matching name wins, and each match opens one raw
        // resource.
        if (translation.equals("Bangla"))
            inputStream = context.getResources().openRawResource(R.raw.bangla);
        else if (translation.equals("Arabic"))
            inputStream = context.getResources().openRawResource(R.raw.arabic);
        else if (translation.equals("Chinese"))
            inputStream = context.getResources().openRawResource(R.raw.chinese);
        else if (translation.equals("English"))
            inputStream = context.getResources().openRawResource(R.raw.english);
        else if (translation.equals("Japanese"))
            inputStream = context.getResources().openRawResource(R.raw.japanese);
        else if (translation.equals("Azerbaijani"))
            inputStream = context.getResources().openRawResource(R.raw.azerbaijani);
        else if (translation.equals("Bosnian"))
            inputStream = context.getResources().openRawResource(R.raw.bosnian);
        else if (translation.equals("Albanian"))
            inputStream = context.getResources().openRawResource(R.raw.albanian);
        else if (translation.equals("Amazigh"))
            inputStream = context.getResources().openRawResource(R.raw.amazigh);
        else if (translation.equals("Bulgarian"))
            inputStream = context.getResources().openRawResource(R.raw.bulgarian);
        else if (translation.equals("Czech"))
            inputStream = context.getResources().openRawResource(R.raw.czech);
        else if (translation.equals("Divehi"))
            inputStream = context.getResources().openRawResource(R.raw.divehi);
        else if (translation.equals("Dutch"))
            inputStream = context.getResources().openRawResource(R.raw.dutch);
        else if (translation.equals("French"))
            inputStream = context.getResources().openRawResource(R.raw.french);
        else if (translation.equals("German"))
            inputStream = context.getResources().openRawResource(R.raw.german);
        else if (translation.equals("Hausa"))
            inputStream = context.getResources().openRawResource(R.raw.hausa);
        else if (translation.equals("Hindi"))
            inputStream = context.getResources().openRawResource(R.raw.hindi);
        else if (translation.equals("Indonesian"))
            inputStream = context.getResources().openRawResource(R.raw.indonesian);
        else if (translation.equals("Italian"))
            inputStream = context.getResources().openRawResource(R.raw.italian);
        else if (translation.equals("Korean"))
            inputStream = context.getResources().openRawResource(R.raw.korean);
        else if (translation.equals("Kurdish"))
            inputStream = context.getResources().openRawResource(R.raw.kurdish);
        else if (translation.equals("Malay"))
            inputStream = context.getResources().openRawResource(R.raw.malay);
        else if (translation.equals("Malayalam"))
            inputStream = context.getResources().openRawResource(R.raw.malayalam);
        else if (translation.equals("Norwegian"))
            inputStream = context.getResources().openRawResource(R.raw.norwegian);
        else if (translation.equals("Pashto"))
            inputStream = context.getResources().openRawResource(R.raw.pashto);
        else if (translation.equals("Persian"))
            inputStream = context.getResources().openRawResource(R.raw.persian);
        else if (translation.equals("Polish"))
            inputStream = context.getResources().openRawResource(R.raw.polish);
        else if (translation.equals("Portuguese"))
            inputStream = context.getResources().openRawResource(R.raw.portuguese);
        else if (translation.equals("Romanian"))
            inputStream = context.getResources().openRawResource(R.raw.romanian);
        else if (translation.equals("Russian"))
            inputStream = context.getResources().openRawResource(R.raw.russian);
        else if (translation.equals("Sindhi"))
            inputStream = context.getResources().openRawResource(R.raw.sindhi);
        else if (translation.equals("Somali"))
            inputStream = context.getResources().openRawResource(R.raw.somali);
        else if (translation.equals("Spanish"))
            inputStream = context.getResources().openRawResource(R.raw.spanish);
        else if (translation.equals("Swahili"))
            inputStream = context.getResources().openRawResource(R.raw.swahili);
        else if (translation.equals("Swedish"))
            inputStream = context.getResources().openRawResource(R.raw.swedish);
        else if (translation.equals("Tajik"))
            inputStream = context.getResources().openRawResource(R.raw.tajik);
        else if (translation.equals("Tamil"))
            inputStream = context.getResources().openRawResource(R.raw.tamil);
        else if (translation.equals("Tatar"))
            inputStream = context.getResources().openRawResource(R.raw.tatar);
        else if (translation.equals("Thai"))
            inputStream = context.getResources().openRawResource(R.raw.thai);
        else if (translation.equals("Turkish"))
            inputStream = context.getResources().openRawResource(R.raw.turkish);
        else if (translation.equals("Urdu"))
            inputStream = context.getResources().openRawResource(R.raw.urdu);
        else if (translation.equals("Uyghur"))
            inputStream = context.getResources().openRawResource(R.raw.uyghur);
        else if (translation.equals("Uzbek"))
            inputStream = context.getResources().openRawResource(R.raw.uzbek);

        // Stays null when no branch matched, e.g. "english" in lower case.
        return inputStream;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that an active network exists, not that it is connected, so it can return
        // true where PrefUtils.isInternetConnected returns false.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
