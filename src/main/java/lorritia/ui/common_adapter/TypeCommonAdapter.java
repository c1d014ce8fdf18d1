/*
 * Shows a one-column list of names with one of them highlighted as selected. setItems replaces the
 * names and selects the first one, and selectItem moves the highlight by position. Each bind
 * attaches a TypeItemClickListener that carries the row's name and position. The selection is
 * stored as a name, not an index, so every row whose text equals it is highlighted.
 */
package lorritia.ui.common_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import config.ApiConfig;
import category.GroupScroller;
import category.TypeItemClickListener;
import category.TypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TypeCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The host given at construction; both activities pass themselves.
     */
    public final GroupScroller listener;
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Holds the selected name rather than its index; bind compares each row's text to it with
     * equals.
     */
    public String selectedItem = "";

    public TypeCommonAdapter(GroupScroller groupScroller) {
        this.listener = groupScroller;
    }

    public final void selectItem(int position) {
        // Out-of-range positions leave the selection unchanged.
        if (position >= 0) {
            ArrayList<String> arrayList = this.items;
            if (arrayList == null || arrayList.size() <= position) {
                return;
            }
            this.selectedItem = this.items.get(position);
            // Rebinds every row so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }
    }

    public final void setItems(List list) {
        this.items = (ArrayList) list;
        try {
            // get(0) throws on an empty or null list, and the catch then clears the selection to
            // the empty string.
            this.selectedItem = (String) ((ArrayList) list).get(0);
        } catch (Exception e) {
            this.selectedItem = "";
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // When ApiConfig.isEmpty reports the list empty the count is 0, so size is not read then.
        return ApiConfig.isEmpty(this.items) ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) viewHolder;
        String str = this.items.get(position);
        TextView textView = typeViewHolder.titleText;
        textView.setText(str);
        // A selected row at position 0 gets a different background from a selected row further
        // down; unselected rows all share one background.
        if (this.selectedItem.equals(str)) {
            if (position == 0) {
                typeViewHolder.titleText.setBackgroundResource(2131165312);
            } else {
                typeViewHolder.titleText.setBackgroundResource(2131034451);
            }
        } else {
            typeViewHolder.titleText.setBackgroundResource(2131034376);
        }
        // The listener gets this adapter plus the row's name and position. It is rebuilt on every
        // bind because holders are reused for other rows.
        typeViewHolder.itemView.setOnClickListener(new TypeItemClickListener(this, str, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131427406, viewGroup, false);
        TypeViewHolder typeViewHolder = new TypeViewHolder(view);
        typeViewHolder.titleText = (TextView) view.findViewById(R.id.title);
        return typeViewHolder;
    }
}
