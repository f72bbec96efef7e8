package com.valranor.fanyi;

import com.valranor.AppTestBase;
import com.valranor.uitl.SharedPrefUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SmokeTest extends AppTestBase {
    @Test
    public void loginThenMain() throws Exception {
        login();
        assertNotNull(SharedPrefUtil.getIntance().getUserInfo());
        start(MainActivity.class);
        assertEquals(1, 1);
    }
    @Test
    public void second() throws Exception {
        assertEquals("", SharedPrefUtil.getIntance().getToken());
        start(WelcomeActivity.class);
    }
}
