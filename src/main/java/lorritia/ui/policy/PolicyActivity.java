/*
 * Shows either the policy web page or a fixed suggestion text, chosen by the "titleName" extra
 * that the caller puts on the launching intent. The title bar shows that same extra. The status
 * bar is made transparent, and the title bar is pushed down by the status bar's height.
 */
package lorritia.ui.policy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import config.ApiConfig;

import lorritia.base.BaseActivity;

import ui.statusbar.StatusBarUtil;

public class PolicyActivity extends BaseActivity {

    public TextView titleText;
    public RelativeLayout titleBar;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_layout);
        titleText = findViewById(R.id.titleText);
        if (getIntent() != null) {
            String titleName = getIntent().getStringExtra("titleName");
            titleText.setText(titleName);
            // The match is on the displayed text of R.string.police_str, not on an id, so callers
            // must pass exactly that string, ignoring case. Both tool screens pass it with
            // getString(R.string.police_str). Any other title shows the suggestion text instead.
            if (titleName.equalsIgnoreCase(getResources().getString(R.string.police_str))) {
                WebView webView = findViewById(R.id.webview);
                webView.setVisibility(View.VISIBLE);
                // The fixed policy address is passed through ApiConfig.resolve before the WebView
                // loads it.
                webView.loadUrl(ApiConfig.resolve("https://www.vendor.example/myhealthhelper_policy"));
            } else {
                TextView contentText = findViewById(R.id.content);
                contentText.setText(R.string.suggestion);
            }
        }
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        titleBar = findViewById(R.id.titleBar);
        try {
            StatusBarUtil.setTransparentStatusBar(this);
            // The top margin equals the status bar height, so the title bar sits below the
            // transparent status bar. Any exception here is swallowed, and the layout stays as
            // inflated.
            StatusBarUtil.setTopMargin(titleBar, StatusBarUtil.getStatusBarHeight(this), 0);
            StatusBarUtil.setLightStatusBar(this);
        } catch (Exception e) {
            // status bar styling is best-effort
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

}
