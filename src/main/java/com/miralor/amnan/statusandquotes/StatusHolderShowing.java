/*
 * Row for one status text with download, copy and share buttons. Each button forwards the row's
 * adapter position to a ClickListener. On each bind the adapter must call setOnclickListener
 * before any button is tapped, and setDetails to show the text with a fade-in. A button whose
 * callback throws is disabled.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class StatusHolderShowing extends RecyclerView.ViewHolder {
    View view;
    TextView mDescriptionStatus;
    Button downloadImage,copyImage,shareImage;

    public StatusHolderShowing(View itemView) {
        super(itemView);

        this.view = itemView;
        mDescriptionStatus = view.findViewById(R.id.rDescriptionStatus);
        downloadImage=view.findViewById(R.id.downloadStatus);
        copyImage=view.findViewById(R.id.copyStatus);
        shareImage=view.findViewById(R.id.shareStatus);

        // Download disables itself after one click, whether the callback succeeds or throws. It is
        // enabled again when the holder is bound to a row, in setOnclickListener.
        downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mClickListener.downBtnClick(getAdapterPosition());
                    downloadImage.setEnabled(false);

                }
                catch (Exception e)
                {
                    downloadImage.setEnabled(false);
                }
            }
        });

        // Copy and share disable themselves only when their callback throws. setOnclickListener
        // re-enables only download, so a copy or share button disabled this way stays disabled on
        // this holder after it is recycled.
        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mClickListener.copyBtnClick(getAdapterPosition());

                }
                catch (Exception e)
                {
                    copyImage.setEnabled(false);
                }
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mClickListener.shareBtnClick(getAdapterPosition());

                }
                catch (Exception e)
                {
                    shareImage.setEnabled(false);
                }

            }
        });


    }

    /**
     * StatusShowingActivity calls this from onBindViewHolder, so the whole row fades in again each
     * time it is bound.
     */
    public void setDetails(final Context context, String descriptionStatus) {


        mDescriptionStatus.setText(descriptionStatus);
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        view.startAnimation(animation);


    }

    private ClickListener mClickListener;

    /**
     * Each method receives getAdapterPosition() at the moment of the tap, which can be
     * RecyclerView.NO_POSITION (-1) during removal or rebinding.
     */
    public interface ClickListener {
        void downBtnClick(int position);
        void copyBtnClick(int position);
        void shareBtnClick(int position);



    }

    public void setOnclickListener(ClickListener clickListener) {
        mClickListener = clickListener;
        // Called on every bind, so a recycled holder can download its new row.
        downloadImage.setEnabled(true);

    }
}
