/*
 * Backs an AdapterView list of surahs that can be narrowed by a text query on the English name.
 * The constructor keeps the caller's list as the displayed list and copies its elements into
 * arraylist as the full set. filter rebuilds the displayed list from that copy and calls
 * notifyDataSetChanged, so getView rebinds the rows. getView reuses recycled rows through a
 * ViewHolder stored in the view's tag.
 */
package com.cyrovio.al_quranoffline.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the caller's own list, so the clear and add calls in filter also change the list the
     * caller holds.
     */
    private List<SurahModel> surahModelList = null;
    /**
     * The full unfiltered set, copied once at construction; later changes to the caller's list do
     * not reach it.
     */
    private ArrayList<SurahModel> arraylist;

    public SearchAdapter(Context context, List<SurahModel> surahModel) {
        mContext = context;
        this.surahModelList = surahModel;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(surahModel);
    }

    @Override
    public int getCount() {
        return surahModelList.size();
    }

    @Override
    public SurahModel getItem(int position) {
        return surahModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id points to a different surah once the list is
        // filtered.
        return position;
    }

    public class ViewHolder {
        TextView arabicName;
        TextView englishName;
        TextView englishNameTrans;
        TextView surahNumberTv;
        TextView numberOfAyah;
        TextView type;
        CardView surah_list_container;

    }

    //bind item
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated, its child
        // views are looked up once and the holder is stored in the tag; recycled rows read the
        // holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.surah_list_item, null);
            // Locate the TextViews in surah_list_item.xml
            holder.arabicName = view.findViewById(R.id.surah_title_arabic);
            holder.englishName = view.findViewById(R.id.surah_title_english);
            holder.englishNameTrans = view.findViewById(R.id.surah_title_englishTrans);
            holder.surahNumberTv = view.findViewById(R.id.surah_number_text_view);
            holder.numberOfAyah = view.findViewById(R.id.number_of_ayah);
            holder.type = view.findViewById(R.id.surah_type_textView);
            holder.surah_list_container = view.findViewById(R.id.surah_list_container);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.surahNumberTv.setText(surahModelList.get(position).getSurahNumber() + "");
        holder.arabicName.setText(surahModelList.get(position).getArabicName());
        holder.englishName.setText(surahModelList.get(position).getEnglishName());
        holder.englishNameTrans.setText(surahModelList.get(position).getEnglishTrans());
        holder.numberOfAyah.setText("Ayahs: " + surahModelList.get(position).getNumberOfAyah());
        holder.type.setText(surahModelList.get(position).getType());

        return view;
    }

    // Filter by English name
    public void filter(String charText) {
        // The query and the names are both lowercased with the default locale, so matching ignores
        // case; a null query throws NullPointerException here.
        charText = charText.toLowerCase(Locale.getDefault());
        surahModelList.clear();
        // An empty query restores every surah. Otherwise a surah stays when its English name
        // contains the query, so "al" keeps any name with "Al" anywhere in it.
        if (charText.length() == 0) {
            surahModelList.addAll(arraylist);
        } else {
            for (SurahModel surahModel : arraylist) {
                if (surahModel.getEnglishName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    surahModelList.add(surahModel);
                }
            }
        }
        notifyDataSetChanged();
    }

}
