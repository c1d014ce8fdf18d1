/*
 * Lists a recipe's ingredients, one row per Material with its name and amount. FoodDetailActivity
 * assigns materials directly and then calls notifyDataSetChanged.
 */
package lorritia.ui.food;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import lorritia.bean.Material;

import java.util.List;

import config.ApiConfig;

public class FoodCailiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts null; getItemCount returns 0 while ApiConfig.isEmpty(materials) holds, so bind runs
     * only for real positions.
     */
    public List<Material> materials;

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, since RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(2131427367, parent, false);
        return new MaterialHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MaterialHolder materialHolder = (MaterialHolder) holder;
        Material material = materials.get(position);
        materialHolder.nameText.setText(material.getMname());
        // Each bind overwrites both texts, so a recycled row never keeps a previous ingredient.
        materialHolder.amountText.setText(material.getAmount());
    }

    @Override
    public final int getItemCount() {
        if (ApiConfig.isEmpty(materials)) return 0;
        return materials.size();
    }

    public final class MaterialHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView amountText;

        public MaterialHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.title);
            amountText = itemView.findViewById(2131231813);
        }
    }
}
