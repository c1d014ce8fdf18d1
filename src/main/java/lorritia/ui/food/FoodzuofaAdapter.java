/*
 * Binds recipe steps (lorritia.bean.Process) into rows. Each row has numbered step text parsed as
 * HTML and a picture loaded by ImageLoader. steps is a public field filled from outside, and
 * getItemCount returns zero while ApiConfig.isEmpty(steps) holds. The Activity passed in is kept
 * only to give ImageLoader a context.
 */
package lorritia.ui.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.image.ImageLoader;

import config.ApiConfig;

public class FoodzuofaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity context;
    /**
     * Assigned by callers; the adapter never sets it, so the list must be filled before a refresh.
     */
    public List<lorritia.bean.Process> steps;

    public final class StepViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public ImageView picView;

        public StepViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(2131232012);
            picView = (ImageView) itemView.findViewById(2131231837);
        }
    }

    public FoodzuofaAdapter(Activity context) {
        this.context = context;
    }

    public int getItemCount() {
        return ApiConfig.isEmpty(steps) ? 0 : steps.size();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427368, parent, false));
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        StepViewHolder stepViewHolder = (StepViewHolder) holder;
        // For position 0, the text becomes "1. " followed by the step content.
        lorritia.bean.Process step = this.steps.get(position);
        // Steps are numbered from 1 by position, not by any field of the step. The text is parsed
        // as HTML.
        stepViewHolder.contentText.setText(Html.fromHtml((position + 1) + ". " + step.getPcontent(), Html.FROM_HTML_MODE_LEGACY));
        // The picture comes from step.getPic() and is loaded into the row's ImageView with the
        // stored activity as context.
        ImageLoader.loadImage(this.context, step.getPic(), stepViewHolder.picView);
    }
}
