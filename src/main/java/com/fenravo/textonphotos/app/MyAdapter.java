/*
 * Feeds a RecyclerView of images from one of two sources: a list of Integer values, or a list of
 * saved Uris when the third constructor argument is true. mSaved is fixed at construction and
 * decides which list onBindViewHolder loads through Glide and which list getItemCount measures. A
 * tap on an item's image is reported, with the item's adapter position, to the ClickListeners set
 * through setClickListener.
 */
package com.fenravo.textonphotos.app;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    Context context;
    public ClickListeners clickListener;
    private ArrayList<Integer> mDataset;
    private ArrayList<Uri> mUriList;
    /**
     * False for the Integer constructor; the Uri constructor copies isSaved, and if that is false,
     * binding and counting read mDataset, which that constructor does not set.
     */
    boolean mSaved = false;

    public interface ClickListeners {
        void onImageClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mImageView;


        public ViewHolder(View v) {
            super(v);
            mImageView = v.findViewById(R.id.iv_design);
            mImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // clickListener must be set through setClickListener before any tap; the holder's
            // current adapter position is passed on.
            clickListener.onImageClick(getAdapterPosition());
        }
    }

    public MyAdapter(Context context, ArrayList<Integer> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }

    public MyAdapter(Context context, ArrayList<Uri> savedUris, boolean isSaved) {
        mUriList = savedUris;
        this.context = context;
        mSaved = isSaved;
    }

    @NonNull
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_design, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter.ViewHolder holder, int position) {
        if (mSaved) {
            // Glide loads a Uri or an Integer value into the item's ImageView in the same way.
            Glide.with(context).load(mUriList.get(position)).into(holder.mImageView);
        } else {
            Glide.with(context).load(mDataset.get(position)).into(holder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        if (mSaved) {
            return mUriList.size();
        } else {

            return mDataset.size();
        }
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }
}
