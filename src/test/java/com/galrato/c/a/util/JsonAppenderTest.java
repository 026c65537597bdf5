package com.galrato.c.a.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /** 上报只带一次的值: has 之后 remove, 再取不到 */
    @Test
    public void removedKeyIsGone() {
        JsonAppender params = new JsonAppender() {
        };
        params.append("expsid", "e1");
        assertTrue(params.has("expsid"));
        params.remove("expsid");
        assertFalse(params.has("expsid"));
        assertEquals("", params.getString("expsid", ""));
    }

    /** 另一组参数并入时带上它的全部值, 同名的覆盖 */
    @Test
    public void appendingOtherParamsCopiesAllTheirValues() {
        JsonAppender base = new JsonAppender() {
        };
        base.append("clid", "old");
        base.append("aty", 2);
        JsonAppender other = new JsonAppender() {
        };
        other.append("clid", "new");
        other.append("svn", 100);

        base.append(other);

        assertEquals("new", base.getString("clid", ""));
        assertEquals(2, base.getInt("aty", -1));
        assertEquals(100, base.getInt("svn", -1));
    }
}
