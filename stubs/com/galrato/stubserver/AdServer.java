/*
 * Stand-in for the STT ad SDK's own server (what AdConfigManager, KeywordVerifier, RemoteReportSender,
 * AdContentHelper and SplashAdLoader call), which cannot be had here. Hosted by StubServer on "/stt/".
 * Protocol, as the SDK follows it (base = com.galrato.sdk.SERVER_URL):
 * - POST base, base+"w", base+"g", base+"v": body {"data": HEX} where HEX is upper-case hex of AES(key, transformation)
 *   of the request JSON (c.a.util.Crypto; key and transformation from the manifest meta-data com.galrato.sdk.AES_*);
 *   the answer body is HEX of the answer JSON, the same way.
 *   base:      slot config for "clid" -> {"code":"0", "a": {placement}, "d": [its sources whose "askAdType" is the asked "aty"]};
 *              unknown clid or no source of that type -> {"code":"2"}. A source's own "adType" is what its slot serves
 *              (4 self-render feed; a feed source with another adType serves template ads).
 *   base+"w":  keyword rules of "clid" -> {"lkw": "kw1#kw2", "version", "pi": [...], "di": [...]}
 *   base+"g":  event report, kept in memory (reports()); answers "ok" (plain)
 *   base+"v":  creative check of "info" {txt, desc}: a keyword of the placement in them -> {"code":"9"} (block), else {"code":"11"} (pass)
 * - POST base+"bid" (plain JSON, not encrypted): own splash bid for imp[0].id -> {"status":200, "bid":[...]}; unknown -> {"status":204}
 * - GET base+"img/splash.png": the splash creative, a plain PNG of the size asked (?w=&h=).
 * Placements, sources, keyword rules and bids come from the data file ad-server.json; "{host}" in its strings becomes
 * "http://" + the Host the request came to.
 */
package com.galrato.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class AdServer implements HttpHandler {
    /** 与 SDK 共用的密钥设置所在的清单 */
    public static final String MANIFEST = "src/main/AndroidManifest.xml";
    /** 数据文件(相对项目根目录); 测试可在 StubServer.start 之前换成自己的 */
    public static String dataFile = "stubs/com/galrato/stubserver/ad-server.json";

    private static final List<JSONObject> reports = new ArrayList<>();

    private final String text;
    private final String key;
    private final String transformation;

    AdServer(File dataFile, File manifest) throws IOException {
        text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        String xml = new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8);
        key = metaData(xml, "com.galrato.sdk.AES_KEY");
        transformation = metaData(xml, "com.galrato.sdk.AES_TRANSFORMATION");
        synchronized (reports) {
            reports.clear();
        }
    }

    /** 收到的事件上报(解密后的 json), 按到达顺序 */
    public static List<JSONObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static String metaData(String xml, String name) {
        Matcher m = Pattern.compile("android:name=\"" + Pattern.quote(name) + "\"\\s+android:value=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/stt/".length());
        JSONObject data = JSON.parseObject(text.replace("{host}", "http://" + ex.getRequestHeaders().getFirst("Host")));
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.equals("img/splash.png")) {
                AppBackend.send(ex, "image/png", png(ex.getRequestURI().getQuery()));
            } else if (path.equals("bid")) {
                JSONObject bidRequest = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                JSONObject bid = data.getJSONObject("bids").getJSONObject(bidRequest.getJSONArray("imp").getJSONObject(0).getString("id"));
                JSONObject rsp = new JSONObject();
                rsp.put("status", bid == null ? 204 : 200);
                JSONArray bids = new JSONArray();
                if (bid != null) {
                    bids.add(bid);
                }
                rsp.put("bid", bids);
                AppBackend.send(ex, "application/json", rsp.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject req = JSON.parseObject(crypt(Cipher.DECRYPT_MODE, JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getString("data")));
                JSONObject placement = data.getJSONObject("placements").getJSONObject(req.getString("clid"));
                String rsp;
                if (path.equals("g")) {
                    synchronized (reports) {
                        reports.add(req);
                    }
                    AppBackend.send(ex, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                    return;
                } else if (path.equals("")) {
                    // 只给所求广告类型(askAdType)与请求(aty)相同的数据源
                    JSONArray d = new JSONArray();
                    for (Object source : placement == null ? new JSONArray() : placement.getJSONArray("d")) {
                        if (((JSONObject) source).getIntValue("askAdType") == req.getIntValue("aty")) {
                            d.add(source);
                        }
                    }
                    JSONObject cfg = new JSONObject();
                    cfg.put("code", d.isEmpty() ? "2" : "0");
                    if (!d.isEmpty()) {
                        placement.getJSONObject("a").put("codeId", req.getString("clid"));
                        cfg.put("a", placement.getJSONObject("a"));
                        cfg.put("d", d);
                    }
                    rsp = cfg.toJSONString();
                } else if (path.equals("w")) {
                    rsp = placement == null ? "{}" : placement.getJSONObject("keywords").toJSONString();
                } else if (path.equals("v")) {
                    rsp = "{\"code\":\"" + (blocked(placement, req.getJSONObject("info")) ? "9" : "11") + "\"}";
                } else {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                AppBackend.send(ex, "text/plain", crypt(Cipher.ENCRYPT_MODE, rsp).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private static boolean blocked(JSONObject placement, JSONObject info) {
        if (placement == null || info == null || placement.getJSONObject("keywords") == null) {
            return false;
        }
        String ad = info.getString("txt") + " " + info.getString("desc");
        for (String kw : placement.getJSONObject("keywords").getString("lkw").split("#")) {
            if (!kw.isEmpty() && ad.contains(kw)) {
                return true;
            }
        }
        return false;
    }

    /** c.a.util.Crypto 的做法: AES(密钥字节), 密文为大写十六进制 */
    private String crypt(int mode, String in) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key.getBytes(), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(in.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 255));
            }
            return hex.toString();
        }
        byte[] raw = new byte[in.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) Integer.parseInt(in.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
    }

    private static byte[] png(String query) throws IOException {
        int w = 720;
        int h = 1280;
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith("w=")) w = Integer.parseInt(kv.substring(2));
            if (kv.startsWith("h=")) h = Integer.parseInt(kv.substring(2));
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F, 0x8C, 0xFF));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

}
