/*
 * Lists language names and, on a tap, saves the chosen name through Util.writePref, then opens
 * MainActivity and finishes the current activity. The stored Activity is needed both to start the
 * new screen and to call finish, so the adapter takes an Activity rather than a plain Context.
 */
package com.cyrovio.al_quranoffline.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrovio.al_quranoffline.Activity.MainActivity;
import com.cyrovio.al_quranoffline.R;
import com.cyrovio.al_quranoffline.Utility.Util;

import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.MyViewHolder> {

    private List<String> languageList;
    private Activity context;

    public LanguageListAdapter(Activity context, List<String> languageList) {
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
                Util util = new Util(context);
                // The preference write comes before the launch, so the choice is already stored by
                // the time MainActivity is created.
                util.writePref(languageList.get(position));
                context.startActivity(new Intent(context, MainActivity.class));
                // Finishing removes the language screen from the back stack, so pressing back from
                // MainActivity does not return to it.
                context.finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }
}
