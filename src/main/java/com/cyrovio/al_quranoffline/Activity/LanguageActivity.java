/*
 * Shows the language names returned by LanguageList in a three-column grid backed by
 * LanguageListAdapter, which receives this activity as its context.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.Adapter.LanguageListAdapter;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.LanguageList;

import java.util.List;

public class LanguageActivity extends AppCompatActivity {
    private static final String TAG = "LanguageActivity";
    private List<String> languageArrayList;
    private LanguageListAdapter languageListAdapter;
    private RecyclerView language_list_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        this.language_list_recycler = findViewById(R.id.languageListRecycler);
        this.languageArrayList = new LanguageList().getLanguageList();
        LanguageListAdapter adapter = new LanguageListAdapter(this, this.languageArrayList);
        // Three spans per row means the grid fills row by row; for example seven languages give
        // two full rows and one item on a third.
        this.language_list_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.language_list_recycler.setItemAnimator(new DefaultItemAnimator());
        this.language_list_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
