/*
 * Lets the user look up Quran text in one of two ways, chosen from a dialog that opens when the
 * search-type field is tapped. Name search shows the full surah list and narrows it as the user
 * types, keeping an unfiltered copy to rebuild from on each keystroke. Number search takes a surah
 * and an ayah number, reads that surah from the preferred edition plus the bundled Arabic and
 * English transliteration resources, and shows the one matching ayah. Both search forms start
 * hidden in onCreate and appear only once a type is picked, while the listeners are attached in
 * onStart.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrovio.al_quranoffline.Adapter.ChapterAdapter;
import com.cyrovio.al_quranoffline.Adapter.SurahListAdapter;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.Model.chapter.AyahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.AdsUtils;
import com.cyrovio.al_quranoffline.Utility.ReadData;
import com.cyrovio.al_quranoffline.Utility.SurahList;
import com.cyrovio.al_quranoffline.Utility.Util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends AppCompatActivity {

    private TextInputEditText surahNameField;
    private TextInputEditText surahNumberField;
    private TextInputEditText ayahNumberField;
    private MaterialButton numberSearchButton;
    private EditText typeSpinner;
    private Toolbar toolbar;
    private LinearLayout nameSearchLayout;
    private LinearLayout numberSearchLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewAyah;
    private SurahListAdapter adapter;
    private ChapterAdapter ayahAdapter;
    private LinearLayout numberSearchResultLayout;
    private TextView surahNameTv;
    /**
     * The list the surah adapter shows; filterSurahList clears and refills it in place from
     * chapterListTemp.
     */
    private List<SurahModel> chapterList = new ArrayList<>();
    /**
     * Unfiltered snapshot of all surahs, filled by populateSurahListData; it stays empty until
     * name search is first chosen, so filtering before that yields an empty list.
     */
    private List<SurahModel> chapterListTemp = new ArrayList<>();
    /**
     * Holds at most one ayah, the latest number-search result, because prepareAyahData clears it
     * before adding; it is the list handed to ayahAdapter, so it is changed in place rather than
     * replaced.
     */
    private List<AyahModel> ayahList = new ArrayList<>();
    private RelativeLayout adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = findViewById(R.id.toolbar);
        adView = findViewById(R.id.adView);
        AdsUtils.showFacebookAudienceBanner(this,adView);



        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.search));

        nameSearchLayout = findViewById(R.id.search_by_name_layout);
        numberSearchLayout = findViewById(R.id.search_by_number_layout);
        // Neither search form shows until showTypeDialog turns one of them on.
        nameSearchLayout.setVisibility(View.GONE);
        numberSearchLayout.setVisibility(View.GONE);

        typeSpinner = findViewById(R.id.search_type_spinner);
        surahNameField = findViewById(R.id.surah_name_field);
        surahNumberField = findViewById(R.id.surah_number_field);
        ayahNumberField = findViewById(R.id.ayah_number_field);
        numberSearchButton = findViewById(R.id.search_by_number_button);
        recyclerView = findViewById(R.id.recycler_view);
        numberSearchResultLayout = findViewById(R.id.numberSearchResult);
        surahNameTv = findViewById(R.id.surahNameTV);
        recyclerViewAyah = findViewById(R.id.recycler_view_ayah);

        numberSearchResultLayout.setVisibility(View.GONE);
        recyclerViewAyah.setVisibility(View.GONE);

        // The ayah adapter is built once here over ayahList; later searches only refill that list
        // and notify the adapter.
        ayahAdapter = new ChapterAdapter(this,ayahList);

        recyclerViewAyah.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAyah.hasFixedSize();
        recyclerViewAyah.setAdapter(ayahAdapter);


    }

    @Override
    protected void onStart() {
        super.onStart();

        // typeSpinner is an EditText used as a picker: a tap opens the type dialog, which writes
        // the chosen label back into it.
        typeSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeDialog(view);
            }
        });

        // Filters on every change, always using the field's whole current text rather than just
        // the changed range.
        surahNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filterSurahList(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        numberSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both numbers are required, and an empty field only shows a toast. The ayah
                // number gets no range check here; prepareAyahData handles numbers past the end of
                // the surah.
                if (surahNumberField.getText().toString().isEmpty() || ayahNumberField.getText().toString().isEmpty()) {
                    Toast.makeText(SearchActivity.this, R.string.empty_fields, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        int surahNumber = Integer.parseInt(surahNumberField.getText().toString());
                        int ayahNumber = Integer.parseInt(ayahNumberField.getText().toString());
                        // Only 1 to 114 name a surah; SurahList throws for any other number.
                        if (surahNumber >= 1 && surahNumber <= 114) {
                            searchAyah(surahNumber, ayahNumber);
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // Too many digits for an int, so no surah or ayah has that number.
                    }
                    Toast.makeText(SearchActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Builds three per-ayah lists for one surah and passes them on. The edition is the saved
     * preference from Util.readPref; if no stream can be opened for it, a toast is shown and none
     * of the three readers run.
     */
    private void searchAyah(int surahNumber, int ayahNumber) {
        String edition = new Util(this).readPref();
        List<String> textData = new ArrayList<>();


        List<String> arabicData = new ArrayList<>();

        List<String> transData = new ArrayList<>();



        InputStream is = new Util(this).getInputStream(this, edition);
        if (is != null) {
            ReadData readData = new ReadData(this, surahNumber, is);
            textData.clear();
            textData = readData.getData();

            // The Arabic and transliteration sources are fixed raw resources, so only the text
            // list depends on the chosen edition.
            ReadData arabicReader = new ReadData(this, surahNumber, getResources().openRawResource(R.raw.arabic));
            arabicData.clear();
            arabicData = arabicReader.getData();

            ReadData transReader = new ReadData(this, surahNumber, getResources().openRawResource(R.raw.en_transliteration));
            transData.clear();
            transData = transReader.getData();


            prepareAyahData(surahNumber, ayahNumber, textData, arabicData, transData);

        }else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Takes entry ayahNumber - 1 from each list, since ayahs count from 1 and the lists from 0;
     * for ayah 7 that is index 6.
     */
    private void prepareAyahData(int surahNumber, int ayahNumber, List<String> textData, List<String> arabicData, List<String> transData) {
        String arabic = "";
        String text = "";
        String trans = "";

        ayahList.clear();

        // A missing line hides the result header; the ayah is still added with whatever was read
        try {
            // The reads run in this order and stop at the first failure, so if only the text list
            // is too short, arabic keeps its value while text and trans stay empty. Ayah 0 gives
            // index -1 and fails on the first read. The header becomes visible only after all
            // three reads succeed.
            arabic = arabicData.get(ayahNumber - 1);
            text = textData.get(ayahNumber - 1);
            trans = transData.get(ayahNumber - 1);
            numberSearchResultLayout.setVisibility(View.VISIBLE);
            SurahList surahList = new SurahList();
            surahNameTv.setText(surahList.getSurahName(surahNumber));
        }catch (Exception e){
            numberSearchResultLayout.setVisibility(View.GONE);
        }

        SurahList surahList = new SurahList();
        // The model always gets the surah name and the ayah number as a string, whether or not the
        // reads succeeded.
        AyahModel ayahModel = new AyahModel(surahList.getSurahName(surahNumber), String.valueOf(ayahNumber), arabic, text, trans);

        ayahList.add(ayahModel);

        // A full refresh, since the list's only item has been replaced.
        ayahAdapter.notifyDataSetChanged();
    }

    private void showTypeDialog(View view) {

        // Labels come from a resource array; the picked item's index, not its text, chooses the
        // mode.
        String[] types = getResources().getStringArray(R.array.search_type);

        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.search_type)
                .setSingleChoiceItems(types, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The view is the tapped type field, since only its click listener calls
                        // this method; the picked label is written into it.
                        if (view != null) {
                            EditText editText = (EditText) view;
                            editText.setText(types[i]);
                        }

                        // Index 0 is name search and any other index turns on number search.
                        // Picking name search rebuilds the list every time through
                        // populateSurahListData.
                        if (i == 0){
                            numberSearchLayout.setVisibility(View.GONE);
                            recyclerViewAyah.setVisibility(View.GONE);
                            nameSearchLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            populateSurahListData();
                        }else {
                            nameSearchLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            numberSearchLayout.setVisibility(View.VISIBLE);
                            recyclerViewAyah.setVisibility(View.VISIBLE);
                        }
                        // Closes on the first tap, so the dialog acts as a one-shot picker with no
                        // confirm button.
                        dialogInterface.dismiss();
                    }
                })
                .show();



    }

    /**
     * Resets to the complete surah list, makes a new adapter over chapterList, and copies the list
     * into chapterListTemp for filtering to read from. Text already in the name field is not
     * reapplied, so the full list shows until that field changes again.
     */
    private void populateSurahListData() {
        chapterList.clear();
        SurahList surahList = new SurahList();

        chapterList.addAll(surahList.getSurahList());


        recyclerView.setVisibility(View.VISIBLE);

        adapter = new SurahListAdapter(chapterList, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(adapter);

        chapterListTemp.clear();
        chapterListTemp.addAll(chapterList);
    }

    /**
     * Keeps surahs whose English name contains the typed text, with both sides lowercased in the
     * default locale. For example, "AL" becomes "al" and keeps every name containing "al" in any
     * case. Matches stay in the snapshot's order, and empty text restores the whole snapshot.
     */
    public void filterSurahList(CharSequence charSequence) {
        String charText = String.valueOf(charSequence).toLowerCase(Locale.getDefault());
        chapterList.clear();
        if (charText.length() == 0) {
            chapterList.addAll(chapterListTemp);
        } else {
            for (SurahModel surahModel : chapterListTemp) {
                if (surahModel.getEnglishName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    chapterList.add(surahModel);
                }
            }
        }
        // Restoring the field's text after a recreation calls this before name search has built
        // the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow shows an interstitial ad and then closes the screen; any other
        // item falls through to the default handling.
        if (id == android.R.id.home) {
            AdsUtils.showFacebookInterstitialAd(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
