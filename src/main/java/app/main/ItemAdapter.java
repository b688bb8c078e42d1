/*
 * Binds LessonItem rows to a RecyclerView. onCreateViewHolder inflates one row layout, and
 * RowHolder looks up its image and text views once. onBindViewHolder then fills those views from
 * the item at the given position and attaches a click listener that reports the row to the
 * ContentsHolder passed in at construction.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnono.matematikogreniyorum1.R;

import java.util.List;

import app.ui.handlers.ContentsHolder;

/**
 * Rows of the contents screen: each shows its picture and label; a tap hands the row to the
 * contents holder.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.RowHolder> {
    public final List<LessonItem> items;
    public final Context context;
    public final ContentsHolder listener;

    public ItemAdapter(List<LessonItem> items, Context context, ContentsHolder listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies the layout params, but attachToRoot is false because the RecyclerView
        // adds the row itself.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.icindekiler_satir, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        LessonItem item = items.get(position);
        holder.image.setImageResource(item.imageId);
        holder.label.setText(item.label);
        // The position is read when the tap happens, not when the row is bound, so a row that has
        // moved since binding reports its current index; it can be RecyclerView.NO_POSITION (-1)
        // while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onRowClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView label;

        public RowHolder(View row) {
            super(row);
            image = row.findViewById(R.id.img_satir);
            label = row.findViewById(R.id.txt_satir);
        }
    }
}
