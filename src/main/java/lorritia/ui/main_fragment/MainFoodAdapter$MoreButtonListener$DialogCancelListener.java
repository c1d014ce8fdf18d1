package lorritia.ui.main_fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the confirm dialog and changes nothing else.
 */
public final class MainFoodAdapter$MoreButtonListener$DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public MainFoodAdapter$MoreButtonListener$DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
