/*
 * Binds each FilterTO to a filter_item row with its thumbnail, label box colour, caption and
 * caption colour, and forwards row taps to a listener. The listener gets the holder's position at
 * tap time and the tapped view. Each row's selected state is restored from selectedItems on bind.
 * removeData and addItem only notify the RecyclerView; the list itself is changed by whoever owns
 * it.
 */
package com.prireria.photo.selfie360;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RecyclerFilterItemAdapter extends
        RecyclerView.Adapter<RecyclerFilterItemAdapter.ViewHolder> {

    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Held by reference, so the item count and rows follow whatever the owner of the list puts in
     * it.
     */
    private List<FilterTO> data;

    public RecyclerFilterItemAdapter(List<FilterTO> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.filter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Restore the selection state of the item.
        holder.itemView.setSelected(selectedItems.get(position, false));
        holder.imageView.setImageResource(data.get(position).resID);
        holder.labelBox.setBackgroundColor(data.get(position).bottomColor);
        holder.textView.setTextColor(data.get(position).captionColor);
        holder.textView.setText(data.get(position).captionText);


        // Save the position to a tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private final ImageView imageView;
        private final ImageView checker;
        private final TextView textView;
        private final View labelBox;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            labelBox = itemView.findViewById(R.id.item_label_box);
            textView = (TextView) itemView.findViewById(R.id.item_label);
            checker = (ImageView) itemView.findViewById(R.id.item_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is read when the tap happens, not when the row was bound.
                mItemClickListener.onItemClick(v, getPosition());
            }

        }
    }

    public void removeData(int position) {
        // Only notifies. The item must already be gone from data, because getItemCount reads
        // data.size().
        notifyItemRemoved(position);
    }

    public void addItem(int position) {
        notifyItemInserted(position);
    }

    /**
     * Stays null until SetOnItemClickListener is called. Taps before that are ignored by
     * ViewHolder.onClick.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
