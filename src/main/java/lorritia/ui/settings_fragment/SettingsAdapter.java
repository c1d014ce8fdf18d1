/*
 * Grid adapter that turns a list of ToolsBean entries into tiles, each showing a string-resource
 * title and an icon background, and reports taps to a ToolClickListener. The owner assigns the
 * public tools field directly and then calls notifyDataSetChanged. When ApiConfig.isEmpty reports
 * the list empty, the adapter shows zero items.
 */
package lorritia.ui.settings_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import lorritia.base.App;
import lorritia.bean.ToolsBean;

import java.util.List;

import listener.ToolClickListener;

import util.ColumnWidthUtil;

import config.ApiConfig;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<ToolsBean> tools;
    public ToolClickListener listener;

    public SettingsAdapter(Activity activity, ToolClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final class SettingsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SettingsViewHolder setVH = (SettingsViewHolder) holder;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The tile width is recomputed on every bind from three columns and the svx_x24 dimension.
        // It must stay in step with the three-span grid and spacing decoration that the owning
        // fragments set up.
        params.width = ColumnWidthUtil.getColumnWidth(activity, 3,
                App.appContext.getResources().getDimensionPixelSize(R.dimen.svx_x24));
        holder.itemView.setLayoutParams(params);
        ToolsBean tool = tools.get(position);
        setVH.title.setText(activity.getString(tool.getName()));
        setVH.icon.setBackgroundResource(tool.getIcon());
        // The listener receives the name's string resource id, which it uses as the switch key to
        // pick an action, not the adapter position.
        setVH.itemView.setOnClickListener(v1 -> listener.onToolClick(tool.getName()));
    }

    @Override
    public final int getItemCount() {
        return ApiConfig.isEmpty(tools) ? 0 : tools.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false);
        return new SettingsViewHolder(view);
    }
}
