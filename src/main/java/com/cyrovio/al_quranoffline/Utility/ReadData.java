/*
 * Pulls the lines of one surah out of a text stream. The constructor keeps the context, surah
 * number and stream, and getData reads that stream once while a non-cancelable progress dialog is
 * shown on the context. Only lines whose text begins with the surah number followed by a pipe are
 * kept, with every digit and pipe removed, and they are returned in file order.
 */
package com.cyrovio.al_quranoffline.Utility;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadData {
    private int surahNumber;
    private Context context;
    private ProgressDialog progressDialog;
    private ArrayList<String> ayahList = new ArrayList<>();
    private InputStream inputStream;

    public ReadData(Context context, int surahNumber, InputStream stream) {
        this.context = context;
        this.surahNumber = surahNumber;
        this.inputStream = stream;
    }

    public ArrayList<String> getData() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A new list is made on each call, so an earlier result is not appended to.
        ayahList = new ArrayList<>();
        if (inputStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String receiveString;
            try {
                StringBuilder sb = new StringBuilder();
                // The pipe after the number keeps surah 1 from matching lines of surah 10, because
                // "10|" does not start with "1|".
                sb.append(surahNumber);
                sb.append("|");
                while ((receiveString = bufferedReader.readLine()) != null) {
                    if (receiveString.startsWith(sb.toString())) {
                        // Removes every digit anywhere in the line, not only the prefix; e.g.
                        // "1|2|text" becomes "text".
                        receiveString = receiveString.replaceAll("\\d", "").replaceAll("\\|", "");
                        ayahList.add(receiveString);
                    }
                }
                // The stream is closed after one pass, so a second getData call on the same object
                // cannot read it again.
                inputStream.close();
                progressDialog.dismiss();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ayahList;
    }
}
