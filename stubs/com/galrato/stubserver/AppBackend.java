/*
 * Stand-in for the app's backend API (what request/*Request, LaiMiManager and DownloadRequest call),
 * which cannot be had here. Hosted by StubServer on "/". Protocol, as BaseRequest follows it:
 * - Params: GET query or POST application/x-www-form-urlencoded, UTF-8. "timestamp" and "sign" may be
 *   sent; they are accepted and not checked. Params are plain (not encrypted).
 * - User: the login token in header WZ_TOKEN (underscore). Unknown or missing token: code 601.
 * - Answer: HTTP 200, JSON {code, msg, data}. code 0 = success; 400 bad parameter; 601 token unknown
 *   (the client logs in afresh); 602 balance short for a withdrawal; 605 withdrawal needs WeChat
 *   authorisation (data file "wxAuthRequired": true). Unknown path: HTTP 404.
 * - Data file "blockedHost": requests that came to that host name get HTTP 403 (a blocked domain).
 * - Encryption: paths whose enclist entry (data file) has needsign "1" - the eight of
 *   LaiMiManager.initDefaultEnclist - answer AESUtil.aesEncrypt(json, AES_KEY), whatever the code.
 * - /user/userlogin sessionToken, hardwareInfo, channel -> {token, uid}
 *   /app/appConfig key (absent: all keys) -> [{key, value}]     /app/enclist -> [{url, needsign}]
 *   /app/option -> {value, switchList}     /app/systime -> {timesStamp} (ms)     /app/version token
 *   /personal/getcoin -> {coin, signday}   /charge/gain amount, source -> {coin, signday}
 *     (source 1 = 签到: the first one of a day adds 1 to signday)
 *   /wifi/upwifi bssid, frequency, password    /withdraw/moneyOption -> {isFirst, rate, moneyOptions}
 *   /withdraw/apply amount (coins; status 0 = pending)    /withdraw/list pageno, pagesize -> {list}
 *   /app/upgrade.apk: the file upgrade.apk beside the data file (GET).
 * - Config values come from the data file; "{host}" in them becomes the Host the request came to.
 *   Users, coins, withdrawals and wifi passwords are kept in memory while it runs.
 */
package com.galrato.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galrato.app.wifipro.request.utils.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class AppBackend implements HttpHandler {
    /** 加密用的密钥：与 App 清单的 WZ_AES_KEY 相同（FastJsonHttpResponseHandler 按它解密） */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final int CODE_OK = 0;
    static final int CODE_BAD_PARAM = 400;
    static final int CODE_TOKEN_INVALID = 601;
    static final int CODE_COIN_SHORT = 602;
    static final int CODE_WX_AUTH = 605;
    private static final String APK_PATH = "/app/upgrade.apk";

    private final JSONObject data;
    private final File apkFile;
    private final Set<String> encrypted = new HashSet<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byHardware = new HashMap<>();
    private final Map<String, JSONObject> wifiByBssid = new HashMap<>();
    private int nextUid = 10001;

    private static class User {
        String token;
        String uid;
        int coin;
        int signday;
        String signDate;
        List<JSONObject> withdrawals = new ArrayList<>();
    }

    AppBackend(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        apkFile = new File(dataFile.getParentFile(), "upgrade.apk");
        for (Object o : data.getJSONArray("enclist")) {
            JSONObject enc = (JSONObject) o;
            if ("1".equals(enc.getString("needsign")))
                encrypted.add(enc.getString("url"));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (data.containsKey("blockedHost") && host.startsWith(data.getString("blockedHost") + ":")) {
            ex.sendResponseHeaders(403, -1);
            ex.close();
            return;
        }
        if (APK_PATH.equals(path)) {
            send(ex, "application/vnd.android.package-archive", Files.readAllBytes(apkFile.toPath()));
            return;
        }
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JSONObject rsp = answer(path, p, host, ex.getRequestHeaders().getFirst("WZ_TOKEN"));
        if (rsp == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String body = rsp.toJSONString();
        if (encrypted.contains(path)) {
            try {
                body = AESUtil.aesEncrypt(body, AES_KEY);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String path, Map<String, String> p, String host, String token) {
        switch (path) {
            case "/user/userlogin":
                return login(p);
            case "/app/appConfig":
                List<JSONObject> list = new ArrayList<>();
                for (Map.Entry<String, Object> e : data.getJSONObject("appConfig").entrySet()) {
                    if (isEmpty(p.get("key")) || e.getKey().equals(p.get("key"))) {
                        String value = e.getValue() instanceof String ? (String) e.getValue() : JSON.toJSONString(e.getValue());
                        list.add(map("key", e.getKey(), "value", value.replace("{host}", host)));
                    }
                }
                return ok(list);
            case "/app/enclist":
                return ok(data.get("enclist"));
            case "/app/option":
                return ok(data.get("option"));
            case "/app/systime":
                return ok(map("timesStamp", System.currentTimeMillis()));
            case "/app/version":
                JSONObject version = data.getJSONObject("version");
                return ok(map("version", version.getString("version"),
                        "upgradeUrl", version.getString("upgradeUrl").replace("{host}", host),
                        "forceupgrade", version.getIntValue("forceupgrade")));
        }
        User u = token == null ? null : byToken.get(token);
        switch (path) {
            case "/personal/getcoin":
                return u == null ? tokenInvalid() : ok(map("coin", u.coin, "signday", u.signday));
            case "/charge/gain":
                return u == null ? tokenInvalid() : gain(u, p);
            case "/wifi/upwifi":
                if (u == null)
                    return tokenInvalid();
                if (isEmpty(p.get("bssid")))
                    return fail(CODE_BAD_PARAM, "缺少bssid");
                wifiByBssid.put(p.get("bssid"), map("frequency", p.get("frequency"), "password", p.get("password"), "uid", u.uid));
                return ok(null);
            case "/withdraw/moneyOption":
                if (u == null)
                    return tokenInvalid();
                JSONObject money = data.getJSONObject("moneyOption");
                return ok(map("isFirst", u.withdrawals.isEmpty() ? 1 : 0, "rate", money.get("rate"), "moneyOptions", money.get("moneyOptions")));
            case "/withdraw/apply":
                return u == null ? tokenInvalid() : withdraw(u, toInt(p.get("amount"), 0));
            case "/withdraw/list":
                if (u == null)
                    return tokenInvalid();
                int pagesize = Math.max(1, toInt(p.get("pagesize"), 10));
                int from = Math.min((Math.max(1, toInt(p.get("pageno"), 1)) - 1) * pagesize, u.withdrawals.size());
                int to = Math.min(from + pagesize, u.withdrawals.size());
                return ok(map("list", new ArrayList<>(u.withdrawals.subList(from, to))));
            default:
                return null;
        }
    }

    /** 收到的 /wifi/upwifi（测试读回用） */
    JSONObject wifi(String bssid) {
        return wifiByBssid.get(bssid);
    }

    /** 有 sessionToken 时按 token 找用户（不认识回 601）；否则按 hardwareInfo 找到或新建 */
    private JSONObject login(Map<String, String> p) {
        String sessionToken = p.get("sessionToken");
        String hardwareInfo = p.get("hardwareInfo");
        User u;
        if (!isEmpty(sessionToken)) {
            u = byToken.get(sessionToken);
            if (u == null)
                return tokenInvalid();
        } else if (isEmpty(hardwareInfo)) {
            return fail(CODE_BAD_PARAM, "缺少设备信息");
        } else {
            u = byHardware.get(hardwareInfo);
            if (u == null) {
                u = new User();
                u.uid = String.valueOf(nextUid++);
                u.token = UUID.randomUUID().toString().replace("-", "");
                byHardware.put(hardwareInfo, u);
                byToken.put(u.token, u);
            }
        }
        return ok(map("token", u.token, "uid", u.uid));
    }

    private JSONObject gain(User u, Map<String, String> p) {
        int amount = toInt(p.get("amount"), 0);
        if (amount <= 0)
            return fail(CODE_BAD_PARAM, "金币数错误");
        u.coin += amount;
        String today = LocalDate.now().toString();
        if ("1".equals(p.get("source")) && !today.equals(u.signDate)) {
            u.signday++;
            u.signDate = today;
        }
        return ok(map("coin", u.coin, "signday", u.signday));
    }

    private JSONObject withdraw(User u, int amount) {
        if (amount <= 0)
            return fail(CODE_BAD_PARAM, "提现金额错误");
        if (data.getBooleanValue("wxAuthRequired"))
            return fail(CODE_WX_AUTH, "请先完成微信授权");
        if (u.coin < amount)
            return fail(CODE_COIN_SHORT, "金币不足，无法提现");
        u.coin -= amount;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        u.withdrawals.add(0, map("amount", amount, "createtime", now, "status", 0));
        return ok(null);
    }

    private static JSONObject ok(Object d) {
        return map("code", CODE_OK, "msg", "success", "data", d);
    }

    private static JSONObject tokenInvalid() {
        return fail(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
    }

    private static JSONObject fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static JSONObject map(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2)
            o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (isEmpty(s))
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
