/*
 * Drives the reciter chooser. It reads cached reciters from the local database, or, when none are
 * stored and the device is online, downloads them and caches those with all 114 surahs plus a
 * built-in English recitation entry. A single-choice dialog then saves the pick through PrefUtils
 * and, if a view is given, writes the name into an EditText. One static ProgressDialog is shared
 * by every method, so a show call must come before each hide. The class also offers a fixed
 * single-verse reciter list, a no-internet alert and a builder for a surah's mp3 address from the
 * saved reciter server.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.cyrovio.al_quranoffline.Model.reciter.Reciter;
import com.cyrovio.al_quranoffline.Model.reciter.ReciterModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.database.DatabaseHelper;
import com.cyrovio.al_quranoffline.network.RetrofitClientAudio;
import com.cyrovio.al_quranoffline.network.api.ReciterApi;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*Helper methods that are used in multiple places of the project
 * like reciter dialog etc*/
public class HelperUtils {

    //Dialog for reciter
    public static void showReciterDialog(Context context, @Nullable View view) {
        // Only an empty reciter table reaches the network. Once the server path has cached
        // entries, later calls read from the database without checking connectivity.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);
        int reciterCount = databaseHelper.getReciterDataCount();
        if (reciterCount == 0) {
            if (PrefUtils.isInternetConnected(context))
                getReciterDataFromServer(context, view);
            else
                showNoInternetDialog(context);

        } else
            getReciterDataFromDatabase(context, view);


    }


    /**
     * Shows the progress dialog while reading. It then either lists every stored reciter name or,
     * if none are stored, hides the dialog and shows an error toast.
     */
    private static void getReciterDataFromDatabase(Context context, @Nullable View view) {
        controlProgressDialog(context, true);

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        List<Reciter> reciterArrayList = new ArrayList<>();
        reciterArrayList.clear();
        reciterArrayList.addAll(databaseHelper.getAllReciterData());
        if (!reciterArrayList.isEmpty()) {
            // Names are copied in list order, so the dialog index which maps straight to
            // reciterArrayList.get(which).
            String[] nameArray = new String[reciterArrayList.size()];

            for (int i = 0; i < reciterArrayList.size(); i++) {
                nameArray[i] = reciterArrayList.get(i).getName();
            }

            controlProgressDialog(context, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            builder.setTitle(context.getResources().getString(R.string.reciter_qari));
            // The saved dialog position preselects the last choice. A given view must be an
            // EditText or the cast throws. Each reciter id must be a numeric string because it is
            // parsed with Integer.parseInt, so an entry with id "000" is saved as 0.
            builder.setSingleChoiceItems(nameArray, PrefUtils.getReciterDialogPosition(context), (dialog, which) -> {
                if (view != null)
                    ((EditText) view).setText(nameArray[which]);
                PrefUtils.saveReciterData(context, which,
                        Integer.parseInt(reciterArrayList.get(which).getId()),
                        reciterArrayList.get(which).getName(),
                        reciterArrayList.get(which).getServer());
                dialog.dismiss();

                // An interstitial load is requested after every pick, and AdsUtils shows it only
                // about half the time.
                AdsUtils.showFacebookInterstitialAd(context);
            });
            builder.show();

        } else {
            controlProgressDialog(context, false);
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request runs on Retrofit's queue, and every path through both callbacks hides the
     * progress dialog, so it never stays open after a reply or a failure.
     */
    private static void getReciterDataFromServer(Context context, @Nullable View view) {
        controlProgressDialog(context, true);

        ReciterApi reciterApi = RetrofitClientAudio.getInstance().create(ReciterApi.class);
        Call<ReciterModel> call = reciterApi.getAllReciters();
        call.enqueue(new Callback<ReciterModel>() {
            @Override
            public void onResponse(Call<ReciterModel> call, Response<ReciterModel> response) {
                // Any status other than 200 closes the progress dialog and shows a message.
                if (response.code() == 200) {

                    List<Reciter> reciterArrayList = new ArrayList<>();
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    // The table is emptied before inserting, so a repeated download replaces the
                    // cached list instead of duplicating it.
                    databaseHelper.deleteAllReciterData();

                    // The built-in English recitation is inserted first, so it sits at index 0 of
                    // the list and the dialog; its id "000" parses to 0 when chosen.
                    Reciter reciterWithEnglish = new Reciter("000", "Recitation with english", Config.BASE_URL_AUDIO_WITH_ENGLISH, "", "", "", "");
                    databaseHelper.insertReciterData(reciterWithEnglish);
                    reciterArrayList.add(reciterWithEnglish);

                    // Only reciters with all 114 surahs are kept
                    for (int i = 0; i < response.body().getReciters().size(); i++) {
                        // The count field is compared as text ignoring case, so only a value equal
                        // to "114" passes; a reciter with "113" is neither shown nor cached.
                        if (response.body().getReciters().get(i).getCount().equalsIgnoreCase("114")) {
                            reciterArrayList.add(response.body().getReciters().get(i));
                            databaseHelper.insertReciterData(response.body().getReciters().get(i));
                        }
                    }

                    if (!reciterArrayList.isEmpty()) {
                        String[] nameArray = new String[reciterArrayList.size()];
                        for (int i = 0; i < reciterArrayList.size(); i++) {
                            nameArray[i] = reciterArrayList.get(i).getName();
                        }

                        controlProgressDialog(context, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        builder.setTitle(context.getResources().getString(R.string.reciter_qari));
                        // Handles a pick the same way as the database path. The index which points
                        // into this newly built list, and the saved position preselects that index
                        // next time, whether the list then comes from the server or the database.
                        builder.setSingleChoiceItems(nameArray, PrefUtils.getReciterDialogPosition(context), (dialog, which) -> {
                            if (view != null)
                                ((EditText) view).setText(nameArray[which]);
                            PrefUtils.saveReciterData(context, which,
                                    Integer.parseInt(reciterArrayList.get(which).getId()),
                                    reciterArrayList.get(which).getName(),
                                    reciterArrayList.get(which).getServer());
                            dialog.dismiss();

                            AdsUtils.showFacebookInterstitialAd(context);
                        });
                        builder.show();

                    } else {
                        controlProgressDialog(context, false);
                        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    controlProgressDialog(context, false);
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReciterModel> call, Throwable t) {
                controlProgressDialog(context, false);
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                // getLocalizedMessage can return null, which Log.e rejects, so it is logged as text.
                Log.e("ReciterServerCall", String.valueOf(t.getLocalizedMessage()));
            }
        });

    }

    /**
     * Shared by every caller. Each show call replaces it with a new dialog, and a hide only
     * affects the one stored last.
     */
    private static ProgressDialog dialog;

    /**
     * With show false, the field must already have been set by a show call. The dialog is
     * dismissed only if it is still showing, so repeated hides do nothing.
     */
    public static void controlProgressDialog(Context context, boolean show) {
        if (show) {
            dialog = new ProgressDialog(context, R.style.AlertDialogCustom);
            dialog.setMessage(context.getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        } else if (dialog.isShowing())
            dialog.dismiss();
    }

    public static void showNoInternetDialog(Context context) {
        // The alert is not cancelable, so the user must press OK to close it; nothing else happens
        // after it is dismissed.
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.no_internet_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setIcon(R.drawable.ic_baseline_wifi_off_24)
                .show();
    }

    //Shows List of reciter for single verse
    public static void showSingleVerseReciterDialog(Context context, @Nullable View view) {
        // The string array is read synchronously between these calls, so the progress dialog opens
        // and closes before the chooser appears.
        controlProgressDialog(context, true);
        final String[] singleReciterArray = context.getResources().getStringArray(R.array.single_verse_reciter);
        controlProgressDialog(context, false);
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setTitle(R.string.translators)
                .setSingleChoiceItems(singleReciterArray, PrefUtils.getSingleReciterPosition(context), (dialog, which) -> {
                    if (view != null)
                        ((EditText) view).setText(singleReciterArray[which]);
                    // Only these two names, matched ignoring case, map to a saved folder key. Any
                    // other name in the array updates the EditText and closes the dialog without
                    // saving.
                    if (singleReciterArray[which].equalsIgnoreCase("Abdulrahman Alsudaes"))
                        PrefUtils.saveSingleReciterDialogData(context, which, singleReciterArray[which], "abdurrahmaan_alsudais");
                    else if (singleReciterArray[which].equalsIgnoreCase("Mishary Alafasi"))
                        PrefUtils.saveSingleReciterDialogData(context, which, singleReciterArray[which], "mishary_alafasy");
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Builds a full-surah mp3 address from the saved reciter server; for example, server
     * "srv/qari" and surah 7 give "srv/qari/007.mp3".
     */
    public static String getAudioServerUrl(Context context, int surahNumber) {
        String url = PrefUtils.getReciterServer(context);
        String surahNumberStr = String.valueOf(surahNumber);
        StringWriter sw = new StringWriter();
        sw.append(url);
        // A separator is added only when missing, so "srv/qari/" also yields "srv/qari/007.mp3"
        // without a doubled slash.
        if (!url.endsWith("/"))
            sw.append("/");
        // %03d pads to at least three digits: 1 becomes "001", 42 becomes "042" and 114 stays
        // "114".
        sw.append(String.format("%03d", surahNumber)).append(".mp3");
        return sw.toString();
    }

}
