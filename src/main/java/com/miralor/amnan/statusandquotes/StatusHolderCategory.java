/*
 * Grid row for one category: it shows the title, and on each tap it plays a short sound and passes
 * its adapter position to the ClickListener that the adapter installs.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class StatusHolderCategory extends RecyclerView.ViewHolder {

    TextView titleCategoriesTv;
    View view;
    Context context;


    public StatusHolderCategory(View itemView) {
        super(itemView);

        context = itemView.getContext();
        this.view = itemView;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates its own MediaPlayer for the tap sound and releases it when the
                // sound ends.
                tap = MediaPlayer.create(context,R.raw.tap);
                tap.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                tap.start();
                // setOnclickListener must have run before the first tap. StatusFragment's
                // onBindViewHolder sets it on every bind.
                mClickListener.onItemClick(v,getAdapterPosition());
            }
        });




    }
    public void setCategories(Context context,String titleCategory)
    {
        titleCategoriesTv=view.findViewById(R.id.rTitleViewCategory);
        titleCategoriesTv.setText(titleCategory);
    }

    /**
     * Holds only the player of the most recent tap. Each earlier player releases itself in its own
     * completion listener.
     */
    MediaPlayer tap;

    private StatusHolderCategory.ClickListener mClickListener;

    public interface ClickListener {
        /**
         * position is getAdapterPosition() at tap time, which is RecyclerView.NO_POSITION (-1)
         * while the row is being removed or rebound.
         */
        void onItemClick(View view, int position);


    }

    public void setOnclickListener(StatusHolderCategory.ClickListener clickListener) {
        mClickListener = clickListener;

    }


}
