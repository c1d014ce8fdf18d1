package category;

import android.view.View;

import lorritia.ui.common_adapter.TypeCommonAdapter;

/**
 * A tap on a group name of the side list: highlights it and scrolls the food list to the group.
 */
public final class TypeItemClickListener implements View.OnClickListener {
    public final TypeCommonAdapter adapter;
    public final String name;
    public final int position;

    public TypeItemClickListener(TypeCommonAdapter adapter, String name, int position) {
        this.adapter = adapter;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedItem = name;
        adapter.notifyDataSetChanged();
        adapter.listener.scrollToGroup(position);
    }
}
