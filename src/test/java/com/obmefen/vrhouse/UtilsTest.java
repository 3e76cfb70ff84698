/*
 * Checks four helpers in utils on Robolectric: postVolley3 against a local echo server,
 * PhoneInfoUtil.getPhoneInfo against a shadowed TelephonyManager, ViewShakeUtil.slightShake on a
 * plain View and on null, and TextUtils.testTextIsNull.
 */
package com.obmefen.vrhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.obmefen.vrhouse.utils.PhoneInfoUtil;
import com.obmefen.vrhouse.utils.TextUtils;
import com.obmefen.vrhouse.utils.ViewShakeUtil;
import com.obmefen.vrhouse.utils.VolleyUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void postVolley3SendsAFormAndHandsBackTheAnswerOrEmptyOnFailure() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Writes the request body back unchanged, so the answer shows exactly the form postVolley3
        // sent.
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        echo.start();
        try {
            // A LinkedHashMap keeps a before b, so the order of the fields can be asserted.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("a", "1");
            params.put("b", "二");
            String[] answer = new String[1];
            Activity activity = Robolectric.setupActivity(Activity.class);
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
            VolleyUtils.postVolley3(activity, url, params, false, res -> answer[0] = res);
            ApiTestBase.idleUntil(() -> answer[0] != null);
            // 二 arrives percent-encoded, so the answer is decoded before being split on &.
            assertEquals(List.of("a=1", "b=二"), Arrays.asList(URLDecoder.decode(answer[0], StandardCharsets.UTF_8).split("&")));

            // A failed POST still calls back, with "".
            echo.stop(0);
            // Reset so the wait below cannot end on the first answer.
            answer[0] = null;
            VolleyUtils.postVolley3(activity, url, params, false, res -> answer[0] = res);
            ApiTestBase.idleUntil(() -> answer[0] != null);
            assertEquals("", answer[0]);
        } finally {
            echo.stop(0);
        }
    }

    @Test
    public void getPhoneInfoReturnsTheDeviceId() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The permission is granted first, as reading the device id on Android needs
        // READ_PHONE_STATE.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", PhoneInfoUtil.getPhoneInfo(activity));
    }

    @Test
    public void slightShakeStartsTheShakeOnAView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        ViewShakeUtil.slightShake(view, activity);
        TranslateAnimation shake = (TranslateAnimation) view.getAnimation();
        // A repeat count of 5 plays the shake six times in all.
        assertEquals(5, shake.getRepeatCount());
        // A null view is expected to pass without an exception.
        ViewShakeUtil.slightShake(null, activity);
    }

    @Test
    public void testTextIsNullGivesZeroForEmpty() {
        assertEquals("0", TextUtils.testTextIsNull(null));
        assertEquals("0", TextUtils.testTextIsNull(""));
        // Text that is only a space is not treated as empty and comes back as it is.
        assertEquals(" ", TextUtils.testTextIsNull(" "));
    }
}
