/*
 * Shows a scrollable list of surahs for audio playback, each row giving the English name and the
 * surah number in parentheses. A tap on a row's card passes that row's SurahModel to whichever
 * AudioItemClickListener has been set. Rows animate in through ItemAnimation when a new position
 * is first bound. The shared lastPosition and on_attach fields decide which rows animate and what
 * position they pass.
 */
package com.cyrovio.al_quranoffline.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.cyrovio.al_quranoffline.Model.SurahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.ItemAnimation;

import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    private Context context;
    private List<SurahModel> chapterList;
    public AudioItemClickListener listener;

    /**
     * Highest position animated so far; starting at -1 lets position 0 be the first to animate.
     */
    private int lastPosition = -1;
    /**
     * True until the list's first scroll-state change; after that, animations receive -1 instead
     * of the row position.
     */
    private boolean on_attach = true;
    private int animation_type = ItemAnimation.BOTTOM_UP;
    private String activity = "";


    public AudioListAdapter(Context context, List<SurahModel> chapterList) {
        this.context = context;
        this.chapterList = chapterList;
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.audio_list_item, parent, false);
        return new AudioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, final int position) {
        final SurahModel surahModel = chapterList.get(position);

        // A surah number of 2 shows as "(2)".
        holder.surahNumber.setText("(" + surahModel.getSurahNumber() + ")");
        holder.surahName.setText(surahModel.getEnglishName());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored rather than failing.
                if (listener != null) {
                    listener.onAudioItemClicked(surahModel);
                }
            }
        });

        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll-state change, idle included, turns this off, and nothing sets it back
                // to true.
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setAnimation(View view, int position) {
        // Only rows further down than any animated before are animated: after binding 0 to 5,
        // scrolling back to 3 skips it because 3 is not above 5.
        if (position > lastPosition) {
            ItemAnimation.animate(view, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        private MaterialCardView cardView;
        private TextView surahName;
        private TextView surahNumber;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView =  itemView.findViewById(R.id.surah_item_layout);
            surahName = itemView.findViewById(R.id.surah_item_english_name);
            surahNumber = itemView.findViewById(R.id.surah_item_number);
        }
    }

    /**
     * Receives the SurahModel of the tapped row.
     */
    public interface AudioItemClickListener {
        void onAudioItemClicked(SurahModel surahModel);
    }

    public void setListener(AudioItemClickListener listener) {
        this.listener = listener;
    }

}
