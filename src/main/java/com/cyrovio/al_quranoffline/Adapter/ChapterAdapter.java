/*
 * Lists the ayahs of one chapter, each row showing the Arabic text in the bundled Quran font, an
 * English transliteration and translation parsed as HTML, and the verse number. Each row has copy,
 * share and play buttons. Copy and share build the same citation text from the row's AyahModel and
 * hand it to the clipboard or to PrefUtils.shareExternally. Play reports a 1-based verse number to
 * the PlaySingleVerseClickListener if one is set. Rows animate in through ItemAnimation under the
 * lastPosition and on_attach rules, and a popup menu helper offers copy and share through the same
 * two methods.
 */
package com.cyrovio.al_quranoffline.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.cyrovio.al_quranoffline.Model.chapter.AyahModel;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.ItemAnimation;
import com.cyrovio.al_quranoffline.Utility.PrefUtils;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    private Context context;
    private List<AyahModel> ayahList;
    private PlaySingleVerseClickListener listener;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    /**
     * Cleared on the first scroll-state change, so later animations receive -1 rather than the row
     * position.
     */
    private boolean on_attach = true;
    private int animation_type = ItemAnimation.BOTTOM_UP;

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        private TextView verseNumber;
        private TextView arabic;
        private TextView english;
        private TextView transName;
        private TextView englishTransliteration;

        private MaterialCardView parentLayout;

        private ImageView copyImageView;
        private ImageView shareImageView;
        private ImageView playImageView;


        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);

            verseNumber = itemView.findViewById(R.id.verse_item_number);
            arabic = itemView.findViewById(R.id.chapter_item_arabic);
            english = itemView.findViewById(R.id.chapter_item_english);
            transName = itemView.findViewById(R.id.chapter_item_translator);
            englishTransliteration = itemView.findViewById(R.id.chapter_item_english_trans);
            parentLayout =  itemView.findViewById(R.id.surah_item_layout);

            copyImageView = itemView.findViewById(R.id.chapter_item_copy);
            shareImageView = itemView.findViewById(R.id.chapter_item_share);
            playImageView = itemView.findViewById(R.id.chapter_item_play);


            // The holder is an inner class, so it reads the adapter's context to load the font,
            // and the font is applied once per created holder rather than on every bind.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.pdms_saleem_quran_font);
            arabic.setTypeface(typeface);

        }
    }

    public ChapterAdapter(Context context, List<AyahModel> ayahList) {
        this.context = context;
        this.ayahList = ayahList;
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chapter_item, parent, false);
        ChapterAdapter.ChapterViewHolder viewHolder = new ChapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChapterViewHolder holder, final int position) {
        final AyahModel model = ayahList.get(position);
        holder.arabic.setText(model.getArabic());
        // Both English fields go through Html.fromHtml, so any markup in the model text renders as
        // styling instead of raw tags.
        holder.englishTransliteration.setText(Html.fromHtml(model.getEngTransliteration()));
        holder.english.setText(Html.fromHtml(model.getEnglish()));
        holder.verseNumber.setText(model.getAyahNumber());

        // The translator name shows only above the first ayah. The explicit VISIBLE branch matters
        // for recycled holders: one hidden at a later position would otherwise stay hidden when
        // rebound to position 0.
        if (position != 0) {
            holder.transName.setVisibility(View.GONE);
        } else {
            holder.transName.setVisibility(View.VISIBLE);
        }

        holder.copyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the ayah, so the copied text belongs to
                // the row as it was bound.
                copyToClipBoard(position);
            }
        });

        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAyah(position);
            }
        });

        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Adapter positions start at 0 but verses start at 1, so the first row reports
                    // verse 1.
                    listener.onSingleVersePlayClick(position +1);
                }
            }
        });


        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return ayahList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Set on any scroll-state change and never reset, so only rows bound before the
                // first scroll pass their own position to ItemAnimation.
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setAnimation(View view, int position) {
        // Only positions above every earlier animated one are animated: after rows 0 to 7,
        // rebinding row 4 on scroll-back does nothing.
        if (position > lastPosition) {
            ItemAnimation.animate(view, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }

    public interface PlaySingleVerseClickListener {
        void onSingleVersePlayClick(int verseNumber);
    }

    public void setListener(PlaySingleVerseClickListener listener) {
        this.listener = listener;
    }


    //PopUp menu for copy and others
    private void showMenu(View view, final int position) {
        // The menu is built from the pop_up_menu resource into a MenuBuilder, and MenuPopupHelper
        // anchors it to the given view; setForceShowIcon makes the items show their icons.
        MenuBuilder menuBuilder =new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(R.menu.pop_up_menu, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, view);
        optionsMenu.setForceShowIcon(true);

        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {


                // Returning true marks the selection as handled; any other item falls to default
                // and returns false.
                switch (item.getItemId()) {
                    case R.id.popup_copy:
                        copyToClipBoard(position);
                        return true;

                    case R.id.popup_share:
                        shareAyah(position);
                        return true;

                    default:
                        return false;
                }
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) { }
        });

        // Display the menu
        optionsMenu.show();
    }

    //Share Ayah
    private void shareAyah(int position) {
        AyahModel model = ayahList.get(position);
        // For a chapter named "X" and ayah "3", the text is the Arabic line, the English line,
        // then a line reading "Al Quran-(X, 3)".
        String str = model.getArabic() + "\n" + model.getEnglish() +
                "\nAl Quran-(" + model.getChapterName() + ", " + model.getAyahNumber() + ")";
        PrefUtils.shareExternally(context, str, context.getResources().getString(R.string.share_this_ayah));
    }

    private void copyToClipBoard(int position) {
        AyahModel model = ayahList.get(position);
        String str = model.getArabic() + "\n" + model.getEnglish() +
                "\nAl Quran-(" + model.getChapterName() + ", " + model.getAyahNumber() + ")";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same text that shareAyah builds is placed on the clipboard as a plain-text clip with
        // this label, replacing the current primary clip, and a short toast confirms the copy.
        ClipData clip = ClipData.newPlainText("Share this Ayah", str);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
