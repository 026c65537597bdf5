package com.galrato.sdk.base.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.c.common.net.time.TimeProvider;
import com.galrato.c.common.net.time.TimeRequest2;
import com.galrato.c.common.net.time.TimeSyncer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreConfigTest {

    HttpServer server;
    String base;
    String received;

    /** 测试中的回调结果 */
    final Object[] result = new Object[2];
    final Looper[] deliveredOn = new Looper[1];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                received = exchange.getRequestMethod() + " " + read(exchange.getRequestBody());
                reply(exchange, 200, "{\"code\":\"0\"}");
            }
        });
        server.createContext("/fail", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                reply(exchange, 500, "boom");
            }
        });
        server.start();
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        // 与 AdSdk.init 一样建队列
        CoreConfig.primaryClient = TimeSyncer.create(RuntimeEnvironment.getApplication(),
                new TimeRequest2(new TimeProvider(TimeProvider.getDefault())));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** POST 的 JSON 到达服务器, 响应体在主线程交给成功监听 */
    @Test
    public void postReturnsBodyOnMainThread() throws Exception {
        JSONObject body = new JSONObject().put("clid", "c1");
        CoreConfig.enqueue(new VerifyRequestTask(base + "/ok", body, listener(), errorListener(), (byte) 0));
        waitForResult();

        assertEquals("POST {\"clid\":\"c1\"}", received);
        assertEquals("{\"code\":\"0\"}", result[0]);
        assertNull(result[1]);
        assertSame(Looper.getMainLooper(), deliveredOn[0]);
    }

    /** HTTP 500 和连接被拒都到错误监听, 带状态码 (无响应时 -1) */
    @Test
    public void serverErrorAndRefusedConnectionReachErrorListener() throws Exception {
        CoreConfig.enqueue(new VerifyRequestTask(base + "/fail", new JSONObject(), listener(), errorListener(), (byte) 0));
        waitForResult();
        assertNull(result[0]);
        assertEquals(500, ((NetError) result[1]).getErrorCode());
        assertSame(Looper.getMainLooper(), deliveredOn[0]);

        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = socket.getLocalPort();
        socket.close();
        result[1] = null;
        CoreConfig.enqueue(new ReportRequest("http://" + socket.getInetAddress().getHostAddress() + ":" + closedPort + "/x",
                listener(), errorListener(), (byte) 0));
        waitForResult();
        assertNull(result[0]);
        assertEquals(-1, ((NetError) result[1]).getErrorCode());
    }

    NetResult.SuccessListener<String> listener() {
        return new NetResult.SuccessListener<String>() {
            @Override
            public void onResponse(String response) {
                result[0] = response;
                deliveredOn[0] = Looper.myLooper();
            }
        };
    }

    NetResult.FailureListener errorListener() {
        return new NetResult.FailureListener() {
            @Override
            public void onError(NetError error) {
                result[1] = error;
                deliveredOn[0] = Looper.myLooper();
            }
        };
    }

    void waitForResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
