package com.galrato.c.a.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonAppenderTest {

    /** 曝光时间等 long 值原样保留; 没有的键取默认值 */
    @Test
    public void appendedValuesReadBackWithDefaultsForMissingKeys() throws Exception {
        JsonAppender params = new JsonAppender() {
        };
        long exposeTime = 1700000000123L;
        params.append("expose_time", exposeTime);
        params.append("clid", "c100");
        params.append("cut", 3);

        assertEquals(exposeTime, params.getJSONAppender().getLong("expose_time"));
        assertEquals("c100", params.getString("clid", ""));
        assertEquals(3, params.getInt("cut", -1));
        assertEquals("none", params.getString("missing", "none"));
        assertEquals(-1, params.getInt("missing", -1));
    }
}
