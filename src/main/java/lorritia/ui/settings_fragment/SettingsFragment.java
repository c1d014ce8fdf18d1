/*
 * Settings tab that lists three fixed actions in a three-column grid and reacts to taps on them:
 * data input, the policy page and clearing data. onCreateView builds the ToolsBean list and hands
 * it to a SettingsAdapter whose click listener is this fragment. Each tap comes back to
 * onToolClick, keyed by the tile's name resource id. Clearing data only opens a confirmation
 * dialog; the button listeners decide what happens next.
 */
package lorritia.ui.settings_fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import lorritia.bean.ToolsBean;
import lorritia.ui.input.InputActivity;
import lorritia.ui.policy.PolicyActivity;
import lorritia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import listener.CancelDialogClickListener;

import listener.ConfirmDialogClickListener;

import listener.ToolClickListener;

import app.dialog.LoadingDialog;

import ui.statusbar.StatusBarUtil;

public class SettingsFragment extends Fragment implements ToolClickListener {

    public SettingsAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout titleBar;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        titleBar = view.findViewById(R.id.titleBar);
        // Makes the host activity's status bar transparent and moves the title bar down by the
        // status bar height, so the title isn't drawn under it.
        StatusBarUtil.setTransparentStatusBar(getActivity());
        StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(getActivity()), 0);
        TextView titleText = view.findViewById(R.id.titleText);
        titleText.setText("信息");
        // The shared title bar layout includes a back button, which this screen hides.
        view.findViewById(R.id.backButton).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.reList);
        TextView term3Title = view.findViewById(R.id.tv1);
        TextView term4Title = view.findViewById(R.id.tv2);
        TextView term1Title = view.findViewById(R.id.term1);
        TextView term2Title = view.findViewById(R.id.term2);
        ToolsBean inputBean = new ToolsBean();
        inputBean.setName(R.string.input_str);
        inputBean.setIcon(R.mipmap.input_data_icon);
        ToolsBean policeBean = new ToolsBean();
        policeBean.setName(R.string.police_str);
        policeBean.setIcon(R.mipmap.police_icon);
        ToolsBean clearBean = new ToolsBean();
        clearBean.setName(R.string.clear_data);
        clearBean.setIcon(R.mipmap.clear_icon);
        List<ToolsBean> list = new ArrayList<>();
        list.add(inputBean);
        list.add(policeBean);
        list.add(clearBean);
        adapter = new SettingsAdapter(getActivity(), this);
        // The three columns and svx_x24 spacing here must match what SettingsAdapter uses to size
        // each tile. Change them together.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.svx_x24),
                getResources().getDimensionPixelSize(R.dimen.svx_x24), true));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // The list is assigned after setAdapter and followed by notifyDataSetChanged, because the
        // adapter shows zero items until its tools field is set.
        adapter.tools = list;
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onToolClick(int id) {
        // The cases are the string resource ids stored as bean names, so a new tile needs a
        // matching case here, or tapping it does nothing. Example: the policy tile carries
        // R.string.police_str. It opens PolicyActivity with that string's text as "titleName", and
        // PolicyActivity compares the text to decide whether to load the web page.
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
                builder.setMessage("此操作会关闭应用,并撤销之前的隐私许可。请谨慎操作！！！");
                builder.setPositiveButton("確定", new ConfirmDialogClickListener());
                builder.setNeutralButton("取消", new CancelDialogClickListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On every resume, the shared LoadingDialog instance is shown for the host activity and
        // dismissed straight away.
        LoadingDialog loadingDialog = LoadingDialog.Holder.INSTANCE;
        loadingDialog.show(getActivity());
        loadingDialog.dismiss();
    }

}
