/*
 * Stand-in servers: one small program (JDK com.sun.net.httpserver) on the loopback address and a given port
 * that hosts the stand-ins for the services this project talks to and that cannot be had here.
 * Now: the app's backend (AppBackend, on "/") and the ad SDK's server (AdServer, on "/stt/").
 *
 * Run:   mvn -q compile exec:java -Dexec.mainClass=com.galrato.stubserver.StubServer -Dexec.arguments=8080
 *        (-Dexec.arguments=8080,<data file> for another backend data file than DEFAULT_DATA;
 *        not -Dexec.args, which the aapt step of compile would take too)
 * Tests: int port = StubServer.start(0); ... StubServer.stop();
 */
package com.galrato.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StubServer {
    /** 数据文件默认位置（相对项目根目录，mvn 与测试的工作目录） */
    public static final String DEFAULT_DATA = "stubs/com/galrato/stubserver/app-backend.json";

    private static HttpServer server;
    private static AppBackend backend;

    /** 在本机回环地址的 port 上启动（port 为 0 时取空闲端口），返回实际端口 */
    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend = new AppBackend(new File(dataFile)));
        server.createContext("/stt/", new AdServer(new File(AdServer.dataFile), new File(AdServer.MANIFEST)));
        server.start();
        return server.getAddress().getPort();
    }

    /** 后台替身收到的 /wifi/upwifi（bssid → frequency、password、uid），未收到为 null */
    public static JSONObject uploadedWifi(String bssid) {
        return backend.wifi(bssid);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("StubServer listening on http://localhost:" + port);
    }
}
