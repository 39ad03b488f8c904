/*
 * Lists language names for a picker shown over SurahActivity. A tap saves the chosen name through
 * Util.writePref, then passes it to SurahActivity.setLanguageName so the open screen can react.
 * The adapter must be built with a SurahActivity, because the click handler casts the stored
 * Activity to that type; any other activity would throw ClassCastException on tap.
 */
package com.cyrovio.al_quranoffline.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.Activity.SurahActivity;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.Util;

import java.util.List;

public class LanguageDialogAdapter extends RecyclerView.Adapter<LanguageDialogAdapter.MyViewHolder> {

    private List<String> languageList;
    private Activity context;

    public LanguageDialogAdapter(Activity context, List<String> languageList) {
        this.context = context;
        this.languageList = languageList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView languageTextView;
        LinearLayout container;

        public MyViewHolder(View view) {
            super(view);
            languageTextView = view.findViewById(R.id.language_name_textView);
            container = view.findViewById(R.id.language_container);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate from the parent's context, not from the stored activity.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.languageTextView.setText(languageList.get(position));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before the activity is told, so the stored choice is
                // already updated when setLanguageName runs.
                Util util = new Util(context);
                util.writePref(languageList.get(position));
                ((SurahActivity)context).setLanguageName(languageList.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }
}
