/*
 * Home screen: shows every surah from SurahList, asks for storage permission on Android 6.0 and
 * later, and hosts a navigation drawer that opens the other screens or external apps. The surah
 * data is built synchronously, so the loading container is hidden and the list and bismillah card
 * are shown before onCreate returns. Drawer choices go through onNavigationItemSelected, and the
 * back key always goes through an exit confirmation dialog.
 */
package com.cyrovio.al_quranoffline.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.cyrovio.al_quranoffline.Adapter.SurahListAdapter;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.AdsUtils;
import com.cyrovio.al_quranoffline.Utility.HelperUtils;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;
import com.cyrovio.al_quranoffline.Utility.SurahList;

import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Ties the result callback to requestPermission; results carrying any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    private static final String TAG = "MainActivity";
    private RelativeLayout adView;
    private CardView bismillah_container;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private LinearLayout progress_container;
    private SurahListAdapter surahListAdapter;
    private RecyclerView surahListRecycler;
    private List<SurahModel> surahModels;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.adView = findViewById(R.id.adView);
        AdsUtils.showFacebookAudienceBanner(this, this.adView);
        // Runtime permission requests exist only from API 23; on older versions the permission is
        // granted at install. The request is asynchronous, so onCreate carries on building the
        // list without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkStoragePermission()) {
            requestPermission();
        }
        SurahList surahList = new SurahList();
        this.surahModels = surahList.getSurahList();
        this.surahListRecycler = findViewById(R.id.surah_list_recycler);
        this.bismillah_container = findViewById(R.id.bismillah_cali);
        this.progress_container = findViewById(R.id.progress_container);
        // The list and card are hidden here and shown again a few lines down, after the adapter is
        // attached; since the data is already loaded, no loading phase is visible.
        this.bismillah_container.setVisibility(View.GONE);
        this.surahListRecycler.setVisibility(View.GONE);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.navigationView = findViewById(R.id.navigation_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        this.surahListAdapter = new SurahListAdapter(this.surahModels, this);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        this.surahListRecycler.setLayoutManager(manager);
        this.surahListRecycler.setItemAnimator(new DefaultItemAnimator());
        this.surahListRecycler.setAdapter(this.surahListAdapter);
        this.progress_container.setVisibility(View.GONE);
        this.surahListRecycler.setVisibility(View.VISIBLE);
        this.bismillah_container.setVisibility(View.VISIBLE);
        this.surahListAdapter.notifyDataSetChanged();
        // The toggle links the toolbar's drawer button to the drawer, and syncState makes its icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.open_drawer, R.string.close_drawer);
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading index 0; only the first entry matters because a single permission is
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted, Now you can use local drive .");
            } else {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.last_read_menu:
                // The saved type is compared case-insensitively with the localized surah and juz
                // strings: surah reopens SurahActivity, juz does nothing, and any other value
                // shows a toast.
                String lastReadType = PrefUtils.getLastReadType(this);
                if (lastReadType.equalsIgnoreCase(getString(R.string.surah))) {
                    Intent intentSurah = new Intent(this, SurahActivity.class);
                    // The surah number goes into the extra as a String, not an int.
                    String lastReadSurahNumber = String.valueOf(PrefUtils.getLastReadSurahNumber(this));
                    intentSurah.putExtra("SurahNumber", lastReadSurahNumber);
                    intentSurah.putExtra("SurahName", PrefUtils.getLastReadSurahName(this));
                    startActivity(intentSurah);
                    break;
                } else if (!lastReadType.equalsIgnoreCase(getString(R.string.juz))) {
                    Toast.makeText(this, "No last read data", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case R.id.nav_audio_menu:
                startActivity(new Intent(this, AudioActivity.class));
                break;
            case R.id.nav_reciter:
                HelperUtils.showReciterDialog(this, null);
                // Returns straight away, like the other branches, so every drawer item ends by
                // reporting it as handled.
                return true;
            case R.id.privacy_policy:
                privacyPolicy();
                break;
            case R.id.rate_app:
                launchStore();
                break;
            case R.id.search_quran:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.set_language:
                startActivity(new Intent(this, LanguageActivity.class));
                return true;
            case R.id.share_app:
                shareApp();
                break;
        }
        return true;
    }

    private void privacyPolicy() {
        String url = "https://quran-app.example/privacy";
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK starts the viewer in its own task rather than on top of this activity's task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Prefer Chrome, fall back to any browser
        shareIntent.setPackage("com.android.chrome");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            // If the preferred package is not installed, startActivity throws
            // ActivityNotFoundException; clearing the package lets the system pick any app that
            // can view the link.
            shareIntent.setPackage(null);
            startActivity(shareIntent);
        }
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cyrovio.al_quranoffline");
        String title = "Share 'Al-Quran' using...";
        // The chooser shows the list of apps every time, even if the user has set a default app
        // for sharing text.
        startActivity(Intent.createChooser(intent, title));
    }

    private void launchStore() {
        // The store link is built from the runtime package name rather than a fixed id; when no
        // app handles the market scheme, only a toast is shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Could not launch market", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's positive button does.
        showClosingDialog();
    }

    private void showClosingDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom).setTitle("Closing Al-Quran App").setMessage("Are you sure you want to exit?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button has no listener, so choosing it only dismisses the dialog.
                MainActivity.this.finish();
                MainActivity.super.onBackPressed();
            }
        }).setNegativeButton(android.R.string.no, null).setIcon(R.mipmap.ic_launcher).show();
    }
}
