package lorritia.view.pinnedheader;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.PositionInfo;

/**
 * A grouped list laid out flat: each group's header row (view type 0) is followed by one row per
 * child (view type 1). positions maps a row to its group and child.
 */
public abstract class PinnedHeaderExpandBaseAdapter<G extends PinnedHeaderExpandBaseAdapter.Group,
        VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** A group of the list. */
    public interface Group {
        int getChildCount();
    }

    public final SparseArray<PositionInfo> positions = new SparseArray<>();

    public void setGroups(List<G> groups) {
        positions.clear();
        int row = 0;
        for (int group = 0; groups != null && group < groups.size(); group++) {
            positions.put(row++, new PositionInfo(group, -1));
            for (int child = 0; child < groups.get(group).getChildCount(); child++) {
                positions.put(row++, new PositionInfo(group, child));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return positions.get(position).childPosition < 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }
}
