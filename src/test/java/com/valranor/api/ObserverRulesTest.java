/*
 * Subscribes BaseObserver and BaseStringObserver to the stub server's answers from a started
 * LoginActivity host and checks each outcome: data collected in got, an error toast, or a jump to
 * LoginActivity. Because the requests complete on the test thread, each subscribe returns with its
 * callbacks done, so the assertions can follow right after it.
 */
package com.valranor.api;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valranor.AppTestBase;
import com.valranor.base.BaseObj;
import com.valranor.bean.AboutBean;
import com.valranor.bean.UserInfo;
import com.valranor.fanyi.LoginActivity;
import com.valranor.fanyi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.*;

/** Both observers against real answers of the stub server (requests run on the test thread). */
public class ObserverRulesTest extends AppTestBase {
    private LoginActivity host;
    private final List<Object> got = new ArrayList<>();
    private final RetrofitService api = RetrofitFactory.getInstance();

    @Before
    public void host() {
        host = start(LoginActivity.class);
    }

    /**
     * Also checks that the loading dialog the observer opened is closed when subscribe returns,
     * for failures as well as successes.
     */
    private <T> void obj(Observable<BaseObj<T>> o) {
        o.subscribe(new BaseObserver<T>(host) {
            @Override
            protected void onHandleSuccess(T data) {
                got.add(data);
            }
        });
        assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
    }

    private void str(Observable<JsonObject> o) {
        o.subscribe(new BaseStringObserver<JsonObject>(host) {
            @Override
            protected void onHandleSuccess(String data) {
                got.add(data);
            }
        });
    }

    /**
     * For this outcome LoginActivity is started, with no toast and no data delivered.
     */
    private void assertLoginStarted() {
        Intent i = nextStarted();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(got.isEmpty());
    }

    @Test
    public void baseObserverCodes() {
        obj(api.baseGet("abouts"));
        // remove(0) empties got, so the final isEmpty check covers only the failing requests.
        assertFalse(((AboutBean) got.remove(0)).getContent().isEmpty());
        assertNull(toast());

        obj(api.baseGet("favoriteList"));
        assertLoginStarted();

        obj(api.login(HashMapRequest.appLogin("10001", "wrong")));
        // The server's message for a wrong password becomes the toast.
        assertEquals("账号或密码错误", toast());

        // An unknown path ends in the generic service-error string.
        obj(api.baseGet("no_such_path"));
        assertEquals(host.getString(R.string.service_error), toast());
        assertTrue(got.isEmpty());
        // The LoginActivity intent was already taken above, so no failure after it started
        // anything.
        assertNull(nextStarted());
    }

    /** The requests that carry parameters: a GET sends them in the query, a POST in its body. */
    @Test
    public void parameterRequestsReachTheServer() {
        // A GET and a POST carrying the same credentials must both log in, and so must the string
        // variant.
        obj(api.baseParameterGet("app_login", HashMapRequest.login("10001", "123456")));
        obj(api.baseParameterPost("app_login", HashMapRequest.appLogin("10001", "123456")));
        str(api.baseJsonGet("app_login", HashMapRequest.login("10001", "123456")));
        assertEquals(3, got.size());
        // Index 1 is the answer to the POST.
        assertEquals("张三", ((UserInfo) got.get(1)).getName());
        assertTrue((String) got.get(2), ((String) got.get(2)).contains("\"name\":\"张三\""));
    }

    @Test
    public void baseStringObserverCodes() {
        str(api.baseJsonGet("abouts"));
        assertTrue(((String) got.remove(0)).startsWith("{\"content\":"));

        str(api.favoriteList(HashMapRequest.getBodyPage(1)));
        assertLoginStarted();

        str(api.checkToken());
        assertEquals("token无效", toast());

        // An empty JsonObject, with no server involved, makes the string observer report a parse
        // error.
        str(Observable.just(new JsonObject()));
        assertEquals("解析异常", toast());

        str(api.baseJsonPost("no_such_path"));
        assertEquals(host.getString(R.string.service_error), toast());
        assertTrue(got.isEmpty());
        assertNull(nextStarted());
    }
}
