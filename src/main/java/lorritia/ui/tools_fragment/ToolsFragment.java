/*
 * Tools tab with three sections: three TouchScaleView buttons at the top, a grid of recipe tools
 * backed by ToolsAdapter, and a grid of settings actions backed by SettingsAdapter. Both adapters
 * report taps to onToolClick, which switches on the tile's name string resource id to start an
 * activity or open a dialog. The three top buttons get their own listener objects, each built with
 * this fragment. All lists are rebuilt each time the view is created.
 */
package lorritia.ui.tools_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import app.dialog.listener.DialogDismissListener;
import app.dialog.listener.SubmitFeedbackListener;
import app.dialog.listener.DismissDialogListener2;

import lorritia.base.App;
import lorritia.bean.ToolsBean;
import lorritia.ui.caipu.CaipuLikeActivity;
import lorritia.ui.caipu.CaipuSearchActivity;
import lorritia.ui.find_collect.FindCollectActivity;
import lorritia.ui.input.InputActivity;
import lorritia.ui.policy.PolicyActivity;
import lorritia.ui.settings_fragment.SettingsAdapter;
import lorritia.view.GridSpacingItemDecoration;
import lorritia.view.TouchScaleView;

import java.util.ArrayList;
import java.util.List;

import listener.ToolClickListener;
import listener.FirstButtonClickListener;
import listener.SecondButtonClickListener;
import listener.ThirdButtonClickListener;
import listener.ConfirmDialogClickListener;
import listener.CancelDialogClickListener;

import util.ColumnWidthUtil;

import ui.statusbar.StatusBarUtil;

public class ToolsFragment extends Fragment implements ToolClickListener {

    public RecyclerView settingsRecycler, toolsRecycler;
    public SettingsAdapter settingsAdapter;
    /**
     * Raw list of recipe ToolsBean entries. It lives as long as the fragment instance and is
     * shared by reference with toolsAdapter.
     */
    public ArrayList tools = new ArrayList();
    public ToolsAdapter toolsAdapter;
    public TouchScaleView firstButton, secondButton, thirdButton;
    public RelativeLayout titleBar;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tools_fragment, container, false);
        // Clearing first means a fragment instance whose view is created again does not end up
        // with the three recipe tiles appended twice.
        if (tools != null) tools.clear();
        ToolsBean caipuSearch = new ToolsBean();
        caipuSearch.setName(R.string.caipu_query_str);
        caipuSearch.setIcon(R.mipmap.caipu);
        ToolsBean caipuLike = new ToolsBean();
        caipuLike.setName(R.string.caipu_like_str);
        caipuLike.setIcon(R.mipmap.like);
        ToolsBean findCollect = new ToolsBean();
        findCollect.setName(R.string.find_collect_caipu_str);
        findCollect.setIcon(R.mipmap.collect);
        tools.add(caipuSearch);
        tools.add(caipuLike);
        tools.add(findCollect);
        settingsRecycler = view.findViewById(R.id.settingsRecycler);
        toolsRecycler = view.findViewById(R.id.toolsRecycler);
        // The top buttons use a two-column width with the svx_x24 gap, unlike the three columns
        // used by both grids.
        int width= ColumnWidthUtil.getColumnWidth(getActivity(), 2,
                App.appContext.getResources().getDimensionPixelSize(R.dimen.svx_x24));
        firstButton = view.findViewById(R.id.firstButton);
        secondButton = view.findViewById(R.id.secondButton);
        thirdButton = view.findViewById(R.id.thirdButton);
        // The top buttons' behaviour lives in these listener classes, not in onToolClick. Each
        // receives this fragment.
        firstButton.setOnClickListener(new FirstButtonClickListener(this));
        secondButton.setOnClickListener(new SecondButtonClickListener(this));
        thirdButton.setOnClickListener(new ThirdButtonClickListener(this));
        // The casts require each button to stay a direct child of a RelativeLayout in
        // tools_fragment. setLayoutParams below then applies the new width.
        RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams) firstButton.getLayoutParams();
        firstParams.width = width;
        RelativeLayout.LayoutParams secondParams = (RelativeLayout.LayoutParams) secondButton.getLayoutParams();
        secondParams.width = width;
        RelativeLayout.LayoutParams thirdParams = (RelativeLayout.LayoutParams) thirdButton.getLayoutParams();
        thirdParams.width = width;
        firstButton.setLayoutParams(firstParams);
        secondButton.setLayoutParams(secondParams);
        thirdButton.setLayoutParams(thirdParams);
        titleBar = view.findViewById(R.id.titleBar);
        StatusBarUtil.setTransparentStatusBar(getActivity());
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(getActivity()), 0);
        TextView titleText = view.findViewById(R.id.titleText);
        titleText.setText("工具");
        view.findViewById(R.id.backButton).setVisibility(View.GONE);
        // This settings grid adds a feedback entry after the same three entries SettingsFragment
        // shows. Each name id needs a case in onToolClick.
        ToolsBean inputBean = new ToolsBean();
        inputBean.setName(R.string.input_str);
        inputBean.setIcon(R.mipmap.input_data_icon);
        ToolsBean policeBean = new ToolsBean();
        policeBean.setName(R.string.police_str);
        policeBean.setIcon(R.mipmap.police_icon);
        ToolsBean clearBean = new ToolsBean();
        clearBean.setName(R.string.clear_data);
        clearBean.setIcon(R.mipmap.clear_icon);
        ToolsBean feedBean = new ToolsBean();
        feedBean.setName(R.string.feedback_str);
        feedBean.setIcon(R.mipmap.feedback);
        List<ToolsBean> list = new ArrayList<>();
        list.add(inputBean);
        list.add(policeBean);
        list.add(clearBean);
        list.add(feedBean);
        settingsAdapter = new SettingsAdapter(getActivity(), this);
        // Both grids use three columns and svx_x24 spacing, matching the per-tile width each
        // adapter computes on bind.
        settingsRecycler.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.svx_x24),
                getResources().getDimensionPixelSize(R.dimen.svx_x24), true));
        settingsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        settingsRecycler.setAdapter(settingsAdapter);
        settingsAdapter.tools = list;
        settingsAdapter.notifyDataSetChanged();

        toolsAdapter = new ToolsAdapter(getActivity(), this);
        toolsRecycler.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.svx_x24),
                getResources().getDimensionPixelSize(R.dimen.svx_x24), true));
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        toolsRecycler.setAdapter(toolsAdapter);
        // toolsAdapter holds the same list object as the tools field, so later edits to tools
        // appear after a notify.
        toolsAdapter.tools = tools;
        toolsAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onToolClick(int id) {
        // The keys come from both grids. Input, policy, clear and feedback come from the settings
        // grid; the three recipe ids come from the tools grid. An id without a case is ignored.
        switch (id) {
            case R.string.input_str:
                startActivity(new Intent(getContext(), InputActivity.class));
                break;
            case R.string.police_str: {
                Intent intent = new Intent(getActivity(), PolicyActivity.class);
                intent.putExtra("titleName", getString(R.string.police_str));
                startActivity(intent);
                break;
            }
            case R.string.clear_data: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog only asks for confirmation. ConfirmDialogClickListener and
                // CancelDialogClickListener decide what confirming or cancelling does.
                builder.setMessage("此操作会关闭应用,并撤销之前的隐私许可。请谨慎操作！！！");
                builder.setPositiveButton("確定", new ConfirmDialogClickListener());
                builder.setNeutralButton("取消", new CancelDialogClickListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case R.string.caipu_query_str:
                startActivity(new Intent(getContext(), CaipuSearchActivity.class));
                break;
            case R.string.caipu_like_str:
                startActivity(new Intent(getContext(), CaipuLikeActivity.class));
                break;
            case R.string.find_collect_caipu_str:
                startActivity(new Intent(getContext(), FindCollectActivity.class));
                break;
            case R.string.feedback_str: {
                FragmentActivity activity = getActivity();
                // The layout is inflated with a null parent because it goes into a Dialog, not an
                // existing view tree. Its root's XML layout params are therefore not applied.
                View parent = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback_layout, null);
                EditText editText = (EditText) parent.findViewById(R.id.input_text_edit);
                TextView cancelButton = (TextView) parent.findViewById(R.id.cancelButton);
                TextView submitButton = (TextView) parent.findViewById(R.id.submitButton);

                // The Transparent style and the transparent window background mean only the
                // inflated layout's own drawing shows. A tap outside the dialog dismisses it.
                Dialog dialog = new Dialog(activity, R.style.Transparent);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(parent);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setOnDismissListener(new DialogDismissListener());
                // The submit listener receives the text field, the activity and the dialog, so
                // reading the input and closing the dialog are up to it. The cancel listener
                // receives only the dialog.
                submitButton.setOnClickListener(new SubmitFeedbackListener(editText,activity,dialog));
                cancelButton.setOnClickListener(new DismissDialogListener2(dialog));
                dialog.show();
                break;
            }
        }
    }
}
