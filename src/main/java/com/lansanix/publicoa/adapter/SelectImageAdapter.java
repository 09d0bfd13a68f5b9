/*
 * Shows the chosen images as local thumbnails in a RecyclerView and lets each one be removed. The
 * adapter edits the list it was given, so the caller's list shrinks as well. The listener's
 * onDelete then tells the caller so it can update its own state.
 */
package com.lansanix.publicoa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.util.ImageLoaderUtil;

import java.util.List;

/**
 * 已选图片的缩略图；点删除标记从列表中移除该图片
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private OnEditImageListener mListener;

    public SelectImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnEditImageListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_absent_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each path is loaded as a local file into the holder's image.
        ImageLoaderUtil.displayImageLocal(mList.get(position), holder.image);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind call, because
                // removals shift later rows without rebinding them; NO_POSITION means the holder
                // is already leaving the list.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                mList.remove(index);
                // Removing from the list before notifyItemRemoved keeps getItemCount in step, and
                // only the removed holder is dropped while the others are kept.
                notifyItemRemoved(index);
                if (mListener != null) {
                    // Called after the list is already one shorter, so the listener sees the new
                    // size.
                    mListener.onDelete();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the thumbnail and the delete control of item_absent_image.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface OnEditImageListener {
        void onAdd();

        void onDelete();
    }
}
