package lorritia;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;

import lorritia.base.BaseActivity;

/**
 * The main screen: hosts the tab pages above its tab bar.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
