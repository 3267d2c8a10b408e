/*
 * Shows a list of category titles and opens StatusShowingActivity for the one tapped, passing the
 * title as the node extra. The adapter keeps the caller's list itself, not a copy, so changes to
 * it show only after the caller notifies the adapter. Each holder forwards taps to a ClickListener
 * that onBindViewHolder sets on every bind.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SearchStatusAdapter extends RecyclerView.Adapter<SearchStatusAdapter.SearchStatusHolder> {
    Context context;
    ArrayList<String> titleCategory;

    public SearchStatusAdapter(Context c, ArrayList<String> titleCategory) {
        this.context = c;
        this.titleCategory = titleCategory;
    }

    @NonNull
    @Override
    public SearchStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_list, parent, false);
        return new SearchStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchStatusHolder holder, int position) {
        holder.textSearch.setText(titleCategory.get(position));

        // The callback's position parameter hides the bound position, so the title opened is read
        // at tap time from getAdapterPosition, which stays correct after items move.
        holder.setOnclickListener(new SearchStatusHolder.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //play sound; each tap makes its own player and releases it when the sound ends
                final MediaPlayer tap = MediaPlayer.create(context, R.raw.tap);
                tap.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                tap.start();
                //open the status list of the chosen category
                Intent intent = new Intent(context, StatusShowingActivity.class);
                // The category title itself is sent under the key node.
                intent.putExtra("node", titleCategory.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list size at each call; an empty list shows no rows.
        return titleCategory.size();
    }

    /**
     * Static, so it keeps no reference to the adapter and reaches it only through the listener.
     */
    static class SearchStatusHolder extends RecyclerView.ViewHolder {
        TextView textSearch;
        private ClickListener mClickListener;

        public SearchStatusHolder(@NonNull View itemView) {
            super(itemView);
            textSearch = itemView.findViewById(R.id.rSearchTitleCategory);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives -1 while the list is being refilled; such a tap
                    // has no title to open and is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // mClickListener is set in onBindViewHolder before the row can be shown
                        // and tapped.
                        mClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        public interface ClickListener {
            void onItemClick(View v, int position);
        }

        public void setOnclickListener(ClickListener clickListener) {
            mClickListener = clickListener;
        }
    }
}
