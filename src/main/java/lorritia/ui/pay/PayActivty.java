/*
 * Shows the VIP purchase screen, where the policy wording inside the agreement text is coloured
 * and tappable. The exit button wipes the stored user record. The pay button shows a loading
 * dialog and sends unionid and channel to PayService.getWxPayInfo through the shared Retrofit
 * instance. On success, the returned WxPayBean is copied into a PayReq and sent to the WeChat app.
 * The dialog is dismissed in onResume, when the screen comes back to the front.
 */
package lorritia.ui.pay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welsalor.myhealthhelper.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lorritia.base.BaseActivity;

import api.PayService;

import app.api.BaseCallback;

import lorritia.base.App;
import lorritia.bean.WxPayBean;
import lorritia.persist.UserPersist;
import lorritia.view.MyLinkMovementMethod;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.ApiHelper;
import app.network.ResultCallback;


import kotlin.Lazy;

import app.analytics.ChannelProvider;
import app.dialog.LoadingDialog;

public class PayActivty extends BaseActivity {
    public SpannableStringBuilder policyText;
    public TextView policyView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        policyView = findViewById(R.id.vip_policy);
        // Highlight the policy text and make it clickable
        String agreement = getResources().getString(R.string.vip_policy_agree);
        policyText = new SpannableStringBuilder(agreement);

        // The vip_policy resource is compiled as a regular expression, so any regex metacharacters
        // in it act as pattern syntax rather than literal text.
        String regexp = getResources().getString(R.string.vip_policy);
        Pattern pattern = Pattern.compile(regexp);
        Matcher matcher = pattern.matcher(policyText);
        // Every match is styled, so a policy phrase that appears twice in the agreement gets two
        // pairs of spans.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            policyText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.junk_clean_button_unpressed)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // PolicySpan is inclusive at both ends, so text inserted at the edge of a match is
            // covered too; the colour span, being exclusive, does not grow.
            policyText.setSpan(new PolicySpan(this), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }

        policyView.setText(policyText);
        // A TextView passes touches to its spans only when it has a movement method, so this
        // enables taps on the policy spans.
        policyView.setMovementMethod(MyLinkMovementMethod.getInstance());
        TextView exitBtn = findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // This clears every key in the sp_userRecord preferences, and commit writes the
                // change synchronously; the screen itself stays open.
                SharedPreferences settings = App.context.getSharedPreferences(
                        "sp_userRecord", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear().commit();
            }
        });
        TextView payBtn = findViewById(R.id.payBtn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The dialog stays visible until onResume dismisses it.
                LoadingDialog.Holder.INSTANCE.show(PayActivty.this);
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        // The raw result is converted to WxPayBean before any of its fields are
                        // read.
                        final WxPayBean response = WxPayBean.from(result);
                        //得到IWXAPI的实例
                        IWXAPI api = WXAPIFactory.createWXAPI(PayActivty.this, "YOUR_WX_APP_ID", false);
                        //将应用的appId注册到微信
                        api.registerApp("YOUR_WX_APP_ID");
                        PayReq req = new PayReq();
                        // Each payment field is copied unchanged from the server response, because
                        // the server-supplied sign was computed over these values.
                        req.appId = response.getAppid();
                        req.partnerId = response.getPartnerid();
                        req.prepayId = response.getPrepayid();
                        req.packageValue = response.getPackageValue();
                        req.nonceStr = response.getNoncestr();
                        req.timeStamp = response.getTimestamp();
                        req.sign = response.getSign();
                        //跳转到微信
                        api.sendReq(req);
                    }

                    @Override
                    public final void onError() {
                    }
                };
                // The request body carries just two keys, unionid from UserPersist and channel
                // from ChannelProvider.
                HashMap map = new HashMap();
                map.put("unionid", UserPersist.getUnionid());
                map.put("channel", ChannelProvider.getChannel());
                Lazy instanceLazy = ApiHelper.lazyInstance;
                // enqueue runs the call asynchronously, and BaseCallback passes the outcome on to
                // callback.
                ApiHelper.holder.getInstance().retrofit.create(PayService.class).getWxPayInfo(map)
                        .enqueue(new BaseCallback(callback));
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This also runs on the first display, when no dialog has been shown yet.
        LoadingDialog.Holder.INSTANCE.dismiss();

    }
}
