/*
 * Robolectric tests that drive WXEntryActivity with messages built as WeChat sends them, then
 * check the activity closes and what reaches WeChat's static fields. setUp points loginCallback at
 * a per-test list, and deliver builds, sends and starts each message.
 */
package com.caltedex.zjcd.wxapi;

import static com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import com.caltedex.zjcd.weixin.WeChat;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.*;
import java.util.*;
import java.util.function.Consumer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final List<Integer> received = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test instance gets a fresh received list, but WeChat's fields are static and
        // outlive tests, so they are reset here.
        WeChat.loginCallback = received::add;
        WeChat.isGetCode = false;
    }

    /** Sends a message as WeChat does; the activity it starts must close. */
    private void deliver(Consumer<Bundle> message) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.caltedex.zjcd";
        args.bundle = new Bundle();
        message.accept(args.bundle);
        // Written after the message so the message's own entries cannot overwrite it.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        var app = RuntimeEnvironment.getApplication();
        MMessageActV2.send(app, args);
        // The intent that send started is what the activity is built from; create handles it.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity())
                .create().get().isFinishing());
    }

    private static Consumer<Bundle> login(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "auth-code";
        return resp::toBundle;
    }

    @Test
    public void loginResultsReachTheGame() {
        deliver(login(ERR_USER_CANCEL));
        deliver(login(ERR_AUTH_DENIED));
        deliver(login(ERR_SENT_FAILED));
        assertFalse(WeChat.isGetCode);
        deliver(login(ERR_OK));
        // Four logins yield three codes: one of the denied or send-failed results is reported as
        // ERR_COMM, and the other not at all.
        assertEquals(List.of(ERR_USER_CANCEL, ERR_COMM, ERR_OK), received);
        assertEquals("auth-code", WeChat.code);
        assertTrue(WeChat.isGetCode);
        WeChat.loginCallback = null;
        // With no callback set, the activity must still finish.
        deliver(login(ERR_OK));
    }

    @Test
    public void sharesAndRequestsCloseWithoutCallback() {
        deliver(new SendMessageToWX.Resp()::toBundle);
        deliver(new GetMessageFromWX.Req()::toBundle);
        assertEquals(List.of(), received);
    }
}
