/*
 * Checks how BaseUniPlugin turns onResult calls into JSON string replies on the success, fail or
 * cancel callback given to setCallBack. Each reply is parsed with fastjson, and its code, msg and
 * data are checked. The tests fix these rules: a success is delivered once, a missing or empty msg
 * gets a default text for its state, a custom state goes out through the cancel callback, and a
 * JSONException thrown by a callback turns into a fail reply with code 104.
 */
package com.brinerex.uniplugin.base;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brinerex.uniplugin.util.ConstantUtil;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseUniPluginTest {
    private final List<Object> success = new ArrayList<>();
    private final List<Object> fail = new ArrayList<>();
    private final List<Object> cancel = new ArrayList<>();
    private final BaseUniPlugin plugin = new BaseUniPlugin();

    @Before
    public void setUp() {
        plugin.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // Callbacks must be set before any onResult call; each one collects raw reply strings into
        // its own list.
        plugin.setCallBack(new JSONObject(), success::add, fail::add, cancel::add);
    }

    private static JSONObject reply(List<Object> replies, int index) {
        return JSON.parseObject((String) replies.get(index));
    }

    @Test
    public void successWithJsonDataReachesOnlySuccessOnce() {
        plugin.onResult(ConstantUtil.StateSuccess, 200, new Intent().putExtra("data", "{\"a\":1}"));
        // This second success is expected to reach no callback.
        plugin.onResult(ConstantUtil.StateSuccess, 200, new Intent());

        assertEquals(1, success.size());
        // The int code comes back as the string "200", and the data extra, itself JSON text, comes
        // back as a nested object.
        assertEquals("200", reply(success, 0).getString("code"));
        assertEquals("成功", reply(success, 0).getString("msg"));
        assertEquals(1, reply(success, 0).getJSONObject("data").getIntValue("a"));
        assertTrue(fail.isEmpty() && cancel.isEmpty());
    }

    @Test
    public void failAndCancelWithoutMsgGetDefaultTexts() {
        // An empty msg extra counts as missing and gets the default text.
        plugin.onResult(ConstantUtil.StateFail, 500, new Intent().putExtra("msg", ""));
        // The three-argument form takes no code, and the cancel reply carries code 1.
        plugin.onResult(ConstantUtil.StateCancel, new Intent(), true);

        assertEquals(List.of(1, 1, 0), List.of(fail.size(), cancel.size(), success.size()));
        assertEquals("500", reply(fail, 0).getString("code"));
        assertEquals("失败", reply(fail, 0).getString("msg"));
        assertEquals("1", reply(cancel, 0).getString("code"));
        assertEquals("取消", reply(cancel, 0).getString("msg"));
    }

    @Test
    public void customGoesThroughKeptCancelCallbackWithDataOnlyWhenGiven() {
        // State 2 with a false flag replies through the cancel callback, which stays usable for
        // the second call.
        plugin.onResult(2, 7, new Intent(), false);
        plugin.onResult(2, 8, new Intent().putExtra("msg", "m").putExtra("data", "x"), false);

        assertEquals(2, cancel.size());
        assertEquals("自定义返回", reply(cancel, 0).getString("msg"));
        // The data key appears only when a data extra is given; non-JSON text such as "x" stays a
        // plain string.
        assertFalse(reply(cancel, 0).containsKey("data"));
        assertEquals("m", reply(cancel, 1).getString("msg"));
        assertEquals("x", reply(cancel, 1).getString("data"));
    }

    @Test
    public void jsonErrorIsReportedWithCode104ThroughFail() {
        // The success callback throws, and the error must come back through fail instead of
        // escaping onResult.
        plugin.setCallBack(new JSONObject(), data -> { throw new JSONException("bad"); }, fail::add, cancel::add);
        plugin.onResult(ConstantUtil.StateSuccess, 200, new Intent());

        assertEquals(1, fail.size());
        assertEquals("104", reply(fail, 0).getString("code"));
        assertTrue(reply(fail, 0).getString("msg").startsWith("调用错误!"));
    }
}
