/*
 * Receives WeChat SDK callbacks: onCreate creates an API handle and passes it the launching
 * intent, which it routes to onReq or onResp. For sign-in responses, the result goes to
 * WeChat.wxLoginCallback, and on success the authorization code is kept in WeChat's static fields
 * for other code to read. Both callbacks close the activity when done.
 */
package com.caltedex.zjcd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.caltedex.zjcd.weixin.WeChat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final false turns off the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("onResp",baseResp.errCode+"");
        // Only sign-in responses are acted on; any other response type just closes the activity.
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode==BaseResp.ErrCode.ERR_OK) {
                Log.i("wxEntry", "code received");
                WeChat.wxLoginCallback(BaseResp.ErrCode.ERR_OK);
                WeChat.code = ((SendAuth.Resp) baseResp).code;
                // The code is stored before isGetCode becomes true.
                WeChat.isGetCode = true;
            }
            else if(baseResp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                Log.e("savedInstaceState","发送取消 ERR_USER_CANCEL");
                WeChat.wxLoginCallback(BaseResp.ErrCode.ERR_USER_CANCEL);
            }
            else if(baseResp.errCode==BaseResp.ErrCode.ERR_AUTH_DENIED){
                Log.e("savedInstaceState","发送被拒绝 ERR_AUTH_DENIED");
                // A denied authorization is reported as ERR_COMM, not ERR_AUTH_DENIED; error codes
                // other than these three get no callback.
                WeChat.wxLoginCallback(BaseResp.ErrCode.ERR_COMM);
            }
        }


        finish();
    }

}
