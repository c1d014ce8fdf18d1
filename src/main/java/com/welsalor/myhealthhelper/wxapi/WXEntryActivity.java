/*
 * Receives the responses the WeChat app sends back through the Open SDK, and passes sign-in codes
 * on to MainActivity. onCreate builds the api and gives the launching intent to handleIntent,
 * which calls onReq or onResp on this activity. onNewIntent does the same for intents that arrive
 * while the activity is alive, so it relies on onCreate having already set api. Only auth
 * responses are acted on; incoming requests and every other response type are ignored.
 */
package com.welsalor.myhealthhelper.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lorritia.base.BaseActivity;

import lorritia.MainActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so it is null until onCreate has run.
     */
    public IWXAPI api;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            // An exception while parsing the intent is only printed, and the activity then stays
            // open without any callback firing.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return the newest one rather
        // than the launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public final void onReq(BaseReq req) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    //app发送消息给微信，处理返回消息的回调
    @Override
    public final void onResp(BaseResp resp) {

        // Any other response type falls through, and the activity is not finished.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // An auth (login) response, so the cast holds; the code goes to MainActivity as the
            // "code" extra and this screen closes.
            String code = ((SendAuth.Resp) resp).code;
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("code", code);
            startActivity(intent);
            finish();
        }
    }
}
