/*
 * Shows the list of surahs with the Arabic and English names, English meaning, number, ayah count
 * and type, and opens SurahActivity for the tapped surah. The click handler passes that surah's
 * details as string extras under fixed keys. Any reader of those extras must use the same key
 * names and read string values.
 */
package com.cyrovio.al_quranoffline.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.Activity.SurahActivity;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.R;

import java.util.List;

public class SurahListAdapter extends RecyclerView.Adapter<SurahListAdapter.MyViewHolder> {

    private List<SurahModel> surahList;
    private Context context;

    public SurahListAdapter(List<SurahModel> surahList, Context context) {
        this.surahList = surahList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView arabicName;
        TextView englishName;
        TextView englishNameTrans;
        TextView surahNumber;
        TextView numberOfAyah;
        TextView type;
        CardView surah_list_container;

        public MyViewHolder(View view) {
            super(view);
            arabicName = view.findViewById(R.id.surah_title_arabic);
            englishName = view.findViewById(R.id.surah_title_english);
            englishNameTrans = view.findViewById(R.id.surah_title_englishTrans);
            surahNumber = view.findViewById(R.id.surah_number_text_view);
            numberOfAyah = view.findViewById(R.id.number_of_ayah);
            type = view.findViewById(R.id.surah_type_textView);
            surah_list_container = view.findViewById(R.id.surah_list_container);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {
        // Concatenating with "" makes a String, so setText shows the number as text.
        holder.surahNumber.setText(surahList.get(position).getSurahNumber() + "");
        holder.arabicName.setText(surahList.get(position).getArabicName());
        holder.englishName.setText(surahList.get(position).getEnglishName());
        holder.englishNameTrans.setText(surahList.get(position).getEnglishTrans());
        // A count of 7 shows as "Ayahs: 7".
        holder.numberOfAyah.setText("Ayahs: " + surahList.get(position).getNumberOfAyah());
        holder.type.setText(surahList.get(position).getType());

        // The position captured at bind time chooses which surah's details go into the intent.
        holder.surah_list_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SurahActivity.class);
                // Both numeric values go in through String.valueOf, so they travel as strings
                // rather than ints; surah number 2 is sent as "2".
                intent.putExtra("SurahNumber", String.valueOf(surahList.get(position).getSurahNumber()));
                intent.putExtra("SurahName", surahList.get(position).getArabicName());
                intent.putExtra("SurahNameEnglish", surahList.get(position).getEnglishName());
                intent.putExtra("NumberOfAyah", String.valueOf(surahList.get(position).getNumberOfAyah()));
                intent.putExtra("Type", surahList.get(position).getType());
                // The intent carries no new-task flag, so the context given to the adapter must be
                // an Activity.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return surahList.size();
    }

}
