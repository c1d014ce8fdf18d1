/*
 * Shows logged food entries, each row with a meal icon and label, a portion label, a name and an
 * energy value, inside a swipeable layout. The list arrives through setFoods, which keeps the
 * caller's reference and redraws every row. Long-pressing a row expands its swipe menu, and the
 * revealed more button opens a confirmation dialog. Confirming removes the item from the shared
 * list, flags MainFragment for refresh, deletes the item from the local database on an executor
 * and redraws. The swipeEnabled flag given at construction decides whether rows can swipe.
 */
package lorritia.ui.main_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import app.food.FoodItem;

import lorritia.view.SwipeMenuLayout;

import java.util.List;

import config.ApiConfig;
import executor.AppExecutors;
import lorritia.persist.LocalDatabase;

public class MainFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Held by reference, not copied: the delete listener removes entries from this same object, so
     * the caller's list shrinks too.
     */
    public List<FoodItem> foods;
    public boolean swipeEnabled;

    public MainFoodAdapter(boolean enabled, Activity activity) {
        this.swipeEnabled=enabled;
        this.activity = activity;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainFoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.register_list_item, parent, false));
    }

    /**
     * notifyDataSetChanged rebinds every visible row with no per-item diff, which suits a
     * wholesale list replacement.
     */
    public final void setFoods(List<FoodItem> foods) {
        this.foods = foods;
        this.notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, @SuppressLint("RecyclerView") int position) {
        MainFoodViewHolder holder=(MainFoodViewHolder)holder_;
        // RecyclerView passes a position below the last getItemCount result, so this index is in
        // range as long as the list is not changed between counting and binding.
        FoodItem item=this.foods.get(position);
        int type=item.foodType;
        // The default label sits directly above case 1 with no statements, so any foodType outside
        // 1 to 5, such as 0 or 7, falls through to the breakfast icon and label.
        switch (type){
            default:
            case 1:
                holder.iconImage.setImageResource(R.drawable.hamburger);
                holder.mealText.setText("早餐");
                break;
            case 2:
                holder.iconImage.setImageResource(R.drawable.noodles);
                holder.mealText.setText("午餐");
                break;
            case 3:{
                holder.iconImage.setImageResource(R.drawable.dinner);
                holder.mealText.setText("晚餐");
                break;
            }
            case 4:
                holder.iconImage.setImageResource(R.drawable.pie);
                holder.mealText.setText("辅食");
                break;
            case 5:

                holder.iconImage.setImageResource(R.drawable.beverages);
                holder.mealText.setText("饮品");
                break;

        }
        // Here default shares case 3, so an unknown foodUnit such as 0 shows the normal-portion
        // label.
        switch (item.foodUnit){
            case 1:
                holder.portionText.setText("超小份");
                break;
            case 2:
                holder.portionText.setText("小份量");
                break;
            default:
            case 3:
                holder.portionText.setText("正常份量");
                break;
            case 4:
                holder.portionText.setText("大份");
                break;
            case 5:

                holder.portionText.setText("超大份");
                break;

        }
        holder.titleText.setText(item.name);
        // "-1" marks a failed energy lookup, null one still in progress
        if(item.energy==null||item.energy.equals("-1")){
            if(item.energy==null){
                holder.calorieText.setText("正在解析...");
            }
            else {
                holder.calorieText.setText("错误");
            }
        }
        else holder.calorieText.setText(item.energy+"千卡");
        // The flag is set in both branches because holders are recycled, and a row must not keep
        // the swipe state left by an earlier binding.
        if (!this.swipeEnabled){
            holder.swipeLayout.setSwipeEnable(false);
        }
        else{
            holder.swipeLayout.setSwipeEnable(true);
        }
        // New listeners are created on every bind, so each captures the current holder and item,
        // and a recycled row never acts on the item it showed before.
        holder.itemLayout.setOnLongClickListener(new ItemLongClickListener(holder));
        holder.moreButton.setOnClickListener(new MoreButtonListener(this,item));
        return;
    }

    @Override
    public final int getItemCount() {
        return ApiConfig.isEmpty(this.foods) ? 0 : this.foods.size();
    }

    public final class MainFoodViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView calorieText;
        public TextView portionText;
        public ImageView iconImage;
        public TextView mealText;

        public TextView moreButton;
        public RelativeLayout itemLayout;
        public SwipeMenuLayout swipeLayout;

        public MainFoodViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.register_list_item_name);
            this.calorieText = itemView.findViewById(R.id.register_list_item_calorie);
            this.portionText = itemView.findViewById(R.id.content);
            this.iconImage = itemView.findViewById(R.id.icon);
            this.mealText = itemView.findViewById(R.id.meal_type_text);
            this.moreButton = itemView.findViewById(R.id.lay_right_view);
            this.swipeLayout = itemView.findViewById(R.id.manager_edit);
            this.itemLayout = itemView.findViewById(R.id.manager_content_item);

        }
    }

    /**
     * Returns false in both branches, which reports the long press as not consumed. An already
     * expanded menu is left as it is.
     */
    public static final class ItemLongClickListener implements View.OnLongClickListener {
        public final MainFoodAdapter.MainFoodViewHolder holder;

        @Override
        public final boolean onLongClick(View view) {
            if (holder.swipeLayout.getIsExpand()) {
                return false;
            }
            holder.swipeLayout.smoothExpand();
            return false;
        }

        public ItemLongClickListener(MainFoodAdapter.MainFoodViewHolder viewHolder) {
            holder = viewHolder;
        }
    }

    /**
     * Holds the adapter and the item that was bound to the row. Each click builds a new dialog,
     * using the adapter's activity as its context.
     */
    public static final class MoreButtonListener implements View.OnClickListener {
        public final MainFoodAdapter adapter;
        public final FoodItem foodItem;

        @Override
        public final void onClick(View view) {
            Dialog dialog = new Dialog(adapter.activity, R.style.Customer_Dialog);
            // Clears the default window background so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            View dialogView = LayoutInflater.from(adapter.activity).inflate(R.layout.register_item_list_dialog, null);
            Button cancelButton = dialogView.findViewById(R.id.register_item_list_dialog_cancel);
            Button confirmButton = dialogView.findViewById(R.id.register_item_list_dialog_okay);
            cancelButton.setOnClickListener(new DialogCancelListener(dialog));
            confirmButton.setOnClickListener(new DeleteClickListener(this, dialog));
            // Back press and touches outside the dialog close it without deleting anything, the
            // same as the cancel button.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        }

        public MoreButtonListener(MainFoodAdapter adapter, FoodItem foodItem) {
            this.adapter = adapter;
            this.foodItem = foodItem;
        }

        public static final class DialogCancelListener implements View.OnClickListener {
            public final Dialog dialog;

            public DialogCancelListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Reaches both the adapter and the item through the MoreButtonListener it was given, so it
         * acts on the row that opened the dialog.
         */
        public static final class DeleteClickListener implements View.OnClickListener {
            public final MoreButtonListener moreButtonListener;
            public final Dialog dialog;

            @Override
            public final void onClick(View view) {
                MoreButtonListener listener = this.moreButtonListener;
                // List.remove(Object) drops only the first entry whose equals matches foodItem.
                // This happens before the database delete starts, so the visible list updates
                // without waiting for the background task.
                listener.adapter.foods.remove(listener.foodItem);
                // A static flag on MainFragment, set so that class can tell the stored data
                // changed.
                MainFragment.needRefresh = true;
                // The database delete runs on a background executor
                AppExecutors.Holder.INSTANCE.execute(new DeleteRunnable(this));
                // The list was changed in place, so a full data-set notification is what makes
                // RecyclerView drop the removed row.
                listener.adapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            public DeleteClickListener(MoreButtonListener listener, Dialog dialog) {
                this.moreButtonListener = listener;
                this.dialog = dialog;
            }

            /**
             * Runs on the executor thread and follows the listener chain to the same FoodItem
             * object that was just removed from the adapter's list.
             */
            public static final class DeleteRunnable implements Runnable {
                public final DeleteClickListener deleteClickListener;

                public DeleteRunnable(DeleteClickListener listener) {
                    this.deleteClickListener = listener;
                }

                @Override
                public final void run() {
                    LocalDatabase.getInstance().getFoodDao().delete(deleteClickListener.moreButtonListener.foodItem);
                }
            }
        }
    }
}
