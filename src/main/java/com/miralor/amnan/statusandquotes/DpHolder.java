/*
 * Holds one image row and turns its two button presses into calls on a ClickListener that the
 * adapter supplies later. The listener must be set through setOnclickListener before a press; a
 * press with none set throws inside the click handler and is caught there.
 */
package com.miralor.amnan.statusandquotes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public class DpHolder extends RecyclerView.ViewHolder {
    ImageView mImageDP;
    Button downloadImage, shareImage;
    View view;
    private ClickListener mClickListener;
    AdView adView;


    public DpHolder(View itemView) {
        super(itemView);
        view = itemView;
        adView = view.findViewById(R.id.menAd);
        downloadImage = view.findViewById(R.id.downloadStatus);
        shareImage = view.findViewById(R.id.shareStatus);
        mImageDP = view.findViewById(R.id.rImageStatus);

        //download
        downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Download is disabled after the first press, whether or not the callback throws.
                // setOnclickListener, called on every bind, enables it again.
                try {
                    mClickListener.downBtnClick(getAdapterPosition());
                    downloadImage.setEnabled(false);
                } catch (Exception e) {
                    downloadImage.setEnabled(false);
                }
            }
        });

        //share image
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike download, share stays enabled after a successful press; only a
                    // throwing callback disables it, and setOnclickListener never enables it
                    // again.
                    mClickListener.shareBtnClick(getAdapterPosition());
                } catch (Exception e) {
                    shareImage.setEnabled(false);
                }
            }
        });
    }


    /**
     * Called on each bind; replaces any earlier listener and re-enables download, so a recycled
     * row that was pressed before can be pressed again.
     */
    public void setOnclickListener(ClickListener clickListener) {
        mClickListener = clickListener;
        downloadImage.setEnabled(true);
    }

    public interface ClickListener {

        void downBtnClick(int position);

        void shareBtnClick(int position);
    }
}
