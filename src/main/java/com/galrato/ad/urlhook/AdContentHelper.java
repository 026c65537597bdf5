package com.galrato.ad.urlhook;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;
import com.galrato.sdk.base.net.request.CoreConfig;
import com.galrato.sdk.base.net.request.ImageRequest;
import com.galrato.sdk.base.net.request.VerifyRequestTask;
import com.galrato.c.f.cloudcache.AdConfigManager;
import com.galrato.c.f.cloudcache.AdConfigStore;
import com.galrato.c.f.cloudcache.KeywordVerifier;
import com.galrato.c.services.cloudcache.model.VerifyInput;
import com.galrato.services.ServiceLocator;
import com.galrato.c.common.log.Logger;
import com.galrato.digest.Md5Hasher;
import com.galrato.c.a.util.Crypto;
import com.galrato.c.ad.AdSdk;
import com.galrato.c.ad.AdRequest;
import com.galrato.config.AdConfig;
import com.galrato.config.CidConfig;
import com.galrato.util.AdUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdContentHelper {
    public static int SDK_ID = 30000018;
    public static String TAG = "ADCHelper";
    public static String MESSAGE = "\u5e7f\u544a\u7d20\u6750\u88ab\u5c4f\u655d";
    private boolean hooked = false;
    private URLStreamHandler defaultHttpHandler;
    private URLStreamHandler defaultHttpsHandler;
    private static volatile AdContentHelper instance;

    HashMap<String, AdListener> listeners = new HashMap<String, AdListener>();
    private boolean pending = false;

    private AdContentHelper(){
        try {
            Field streamHandlerField;
            try {
                streamHandlerField = URL.class.getDeclaredField("handler");
            } catch (NoSuchFieldException e) {
                streamHandlerField = URL.class.getDeclaredField("streamHandler");
            }
            streamHandlerField.setAccessible(true);
            defaultHttpHandler = (URLStreamHandler) streamHandlerField.get(new URL("http://www.google.com/"));
            defaultHttpsHandler = (URLStreamHandler) streamHandlerField.get(new URL("https://www.google.com/"));
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "get stream handler", e);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, "get stream handler", e);
        } catch (Exception e) {
            Logger.error(TAG, "get stream handler", e);
        }
    }

    final class UrlHandlerFactory implements URLStreamHandlerFactory
    {
        private URLStreamHandlerFactory delegateHandlerFactory;

        private URLStreamHandler httpHandler;
        private URLStreamHandler httpsHandler;
        public UrlHandlerFactory(URLStreamHandlerFactory factory, URLStreamHandler httpURLStreamHandler, URLStreamHandler httpsURLStreamHandler)
        {
            delegateHandlerFactory = factory;
            if (httpURLStreamHandler != null)
            {
                httpHandler = new HttpHandlerProxy(httpURLStreamHandler, false);
            }

            if (httpsURLStreamHandler != null)
            {
                httpsHandler = new HttpHandlerProxy(httpsURLStreamHandler, true);
            }
        }

        @Override
        public URLStreamHandler createURLStreamHandler(String protocol)
        {
            if (protocol.equalsIgnoreCase("https"))
            {
                if(delegateHandlerFactory == null){
                    return httpsHandler;
                }
                URLStreamHandler delegate = delegateHandlerFactory.createURLStreamHandler(protocol);
                return delegate == null ? httpsHandler : new HttpHandlerProxy(delegate, true);
            }

            if (protocol.equalsIgnoreCase("http"))
            {
                if(delegateHandlerFactory == null){
                    return httpHandler;
                }
                URLStreamHandler delegate = delegateHandlerFactory.createURLStreamHandler(protocol);
                return delegate == null ? httpHandler : new HttpHandlerProxy(delegate, false);
            }

            if(delegateHandlerFactory == null){
                return null;
            }
            return delegateHandlerFactory.createURLStreamHandler(protocol);
        }
    }


    final class HttpHandlerProxy extends URLStreamHandler {

        private URLStreamHandler target;
        private boolean isHttps;

        public HttpHandlerProxy(URLStreamHandler httpURLStreamHandler, boolean ssl) {
            target = httpURLStreamHandler;
            isHttps = ssl;
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            try {
                Class<?> aClass = target.getClass();
                Method method = null;
                while (aClass != null) {
                    try {
                        method = aClass.getDeclaredMethod("openConnection",
                                URL.class, Proxy.class);
                    } catch (NoSuchMethodException e) {
                        aClass = aClass.getSuperclass();
                        continue;
                    }
                    break;
                }

                if (method == null) {
                    return null;
                }
                method.setAccessible(true);
                URLConnection connection = (URLConnection) method.invoke(target, u, proxy);
                String data = u.toString().toLowerCase();
                if (data.startsWith("https://mi.gdt.qq.com/gdt_mview.fcg")) {
                    if(isHttps)
                        return new HttpsUrlConnectionWrapper((HttpsURLConnection) connection);
                    else
                        return new HttpUrlConnectionWrapper((HttpURLConnection)connection);
                } else {
                    return connection;
                }
            } catch (IllegalAccessException e) {
                Logger.error(TAG, "openConnection", e);
            } catch (InvocationTargetException e) {
                Logger.error(TAG, "openConnection", e);
                if (e.getCause() instanceof IOException) {
                    throw (IOException) e.getCause();
                }
            } catch (Exception e) {
                Logger.error(TAG, "openConnection", e);
            }
            return null;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            try {
                Class<?> aClass = target.getClass();
                Method method = null;
                while (aClass != null) {
                    try {
                        method = aClass.getDeclaredMethod("openConnection",
                                URL.class);
                    } catch (NoSuchMethodException e) {
                        aClass = aClass.getSuperclass();
                        continue;
                    }
                    break;
                }

                if (method == null) {
                    return null;
                }
                method.setAccessible(true);
                URLConnection connection = (URLConnection) method.invoke(target, u);
                String data = u.toString().toLowerCase();
                if (data.startsWith("https://mi.gdt.qq.com/gdt_mview.fcg")) {
                    Logger.warn(TAG, "openConnection hit " + data);
                    if(isHttps)
                        return new HttpsUrlConnectionWrapper((HttpsURLConnection) connection);
                    else
                        return new HttpUrlConnectionWrapper((HttpURLConnection)connection);
                } else {
                    return connection;
                }
            } catch (IllegalAccessException e) {
                Logger.error(TAG, "openConnection", e);
            } catch (InvocationTargetException e) {
                Logger.error(TAG, "openConnection", e);
                if (e.getCause() instanceof IOException) {
                    throw (IOException) e.getCause();
                }
            } catch (Exception e) {
                Logger.error(TAG, "openConnection", e);
            }
            return null;
        }
    }



    public static AdContentHelper getInstance(){
        if(instance == null){
            synchronized (AdContentHelper.class){
                if(instance == null){
                    instance = new AdContentHelper();
                }
            }
        }
        return instance;
    }


    public interface AdListener{
        void onBlock();
        void onPass();
        AdRequest getConfig();
    }
    public interface SkipAwareListener extends AdListener{
        public void onSkip();
    }

    //返回 True - 需要等待素材验证结果
    public final boolean handleResponse(byte[] buf, final ResponseCallback callback){
        try{
            String jsonString = new String(buf, "UTF-8");
            final JSONObject json = new JSONObject(jsonString);
            JSONObject data = json.optJSONObject("data");
            if(data == null){
                return false;
            }
            if(data.keys().hasNext()){
                final String key = data.keys().next();
                AdListener listener = listeners.get(key);
                if(listener == null)
                    return false;
                final AdRequest config = listener.getConfig();

                final JSONObject adData = data.optJSONObject(key);
                if(adData == null){
                    return false;
                }
                final JSONArray list = adData.optJSONArray("list");
                if(list == null || list.length() <= 0){
                    return false;
                }
                final CidConfig cidConfig = ((AdConfigStore) ServiceLocator.getServiceUnchecked(AdConfigStore.class)).getCidConfig(config.adSlot);
                    final JSONObject object = list.optJSONObject(0);

                    JSONObject jsonObject = buildRequest(object, config);
                    if(cidConfig != null){
                        if(object.has("img")){
                            String imgUrl = object.optString("img");
                            cidConfig.append("ext.IMG_URL", imgUrl);
                            cidConfig.variant = Md5Hasher.md5Hex(imgUrl);
                        }
                        if(object.has("rl")){
                            String clickUrl = object.optString("rl", "");
                            if(cidConfig != null){
                                cidConfig.append("ext.CLICK_URL", clickUrl);
                            }
                        }
                    }

                if(cidConfig == null || cidConfig.background <= 2){
                    Logger.debug(TAG, "BBS enter");
                    final JSONObject firstItem = list.optJSONObject(0);
                    AdSdk.getAppContext();
                    JSONObject encrypt = AdUtils.encryptJson(jsonObject);
                    Logger.printJson(AdUtils.formatJson(encrypt.toString()), TAG + " requestUlr = " + AdConfig.getInstance().urlProvider.getVerifyUrl() + " , params ↓");
                    VerifyRequestTask verifyRequest = new VerifyRequestTask(AdConfig.getInstance().urlProvider.getVerifyUrl(), encrypt,
                            new NetResult.SuccessListener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try {
                                        String valueAfterDecode = Crypto.decrypt(s);
                                        Logger.printJson(AdUtils.formatJson(valueAfterDecode), TAG + " , RP ↓");
                                        JSONObject returnModel = new JSONObject(valueAfterDecode);
                                        String code = returnModel.optString("code", "");

                                        if (returnModel.has("ci")) {
                                            String examID = returnModel.optString("ci");
                                            if(cidConfig  != null){
                                                cidConfig.append("ext.EXAMINE_ID", examID);
                                            }
                                        }


                                        if (code.equals("1")) {
                                            if(returnModel.has("cr")){
                                                String cr = returnModel.optString("cr");
                                                if(cidConfig != null && !TextUtils.isEmpty(cr)){
                                                    float parseFloat = Float.parseFloat(cr);
                                                    if(cidConfig.cacheTimes == null){
                                                        cidConfig.cacheTimes = new HashMap<>();
                                                    }
                                                    cidConfig.cacheTimes.put(key, parseFloat);
                                                }
                                            }

                                            if(cidConfig != null && returnModel.has("r")){
                                                //更新标定图片
                                                String imgLabel = returnModel.optString("r");
                                                String variant = Md5Hasher.md5Hex(imgLabel);
                                                cidConfig.append("ext.IMG_URL", returnModel.optString("r"));
                                                cidConfig.variant = variant;
                                            }

                                            String img = firstItem.optString("img");
                                            if(!TextUtils.isEmpty(img)){
                                                Logger.debug(TAG, "DLIMG");
                                                ImageRequest imageRequest =
                                                        new ImageRequest(img, new NetResult.SuccessListener<Bitmap>() {
                                                            @Override
                                                            public void onResponse(Bitmap bitmap) {
                                                                Logger.debug(TAG, "R");
                                                            }
                                                        }, 0, 0,
                                                                Bitmap.Config.ARGB_8888, new NetResult.FailureListener() {
                                                            @Override
                                                            public void onError(NetError error) {
                                                                Logger.debug(TAG, "ERR");
                                                            }
                                                        });
                                                CoreConfig.enqueue(imageRequest);
                                            }
                                            firstItem.put("img",  returnModel.optString("r", ""));
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(firstItem);
                                            adData.put("list", jsonArray);
                                            data.put(key, adData);
                                            json.put("data", data);
                                            callback.onResponse(json.toString().getBytes("UTF-8"));
                                            AdListener listener = listeners.get(key);
                                            if(listener != null)
                                                listener.onPass();
                                            if(listeners.containsKey(key)){
                                                listeners.remove(key);
                                            }
                                            return;
                                        } else if (code.equals("11")) {
                                            if(cidConfig != null && returnModel.has("r")){
                                                //更新标定图片
                                                String imgLabel = returnModel.optString("r");
                                                String variant = Md5Hasher.md5Hex(imgLabel);
                                                cidConfig.append("ext.IMG_URL", returnModel.optString("r"));
                                                cidConfig.variant = variant;
                                            }
                                            AdListener listener = listeners.get(key);
                                            if(listener != null)
                                                listener.onPass();
                                        } else if (code.equals("9")) {
                                            AdListener listener = listeners.get(key);
                                            if(listener != null)
                                                listener.onBlock();
                                        } else if(code.equals("91")){
                                            AdListener listener = listeners.get(key);
                                            if(listener instanceof SkipAwareListener){
                                                ((SkipAwareListener) listener).onSkip();
                                            }
                                            else if(listener != null)
                                                listener.onBlock();
                                        } else {
                                            AdListener listener = listeners.get(key);
                                            if(listener != null)
                                                listener.onPass();
                                        }

                                    } catch (JSONException e) {
                                        Logger.error(TAG, "moniter resp parse error", e);
                                    } catch (UnsupportedEncodingException e) {
                                        Logger.error(TAG, "moniter replace data json error", e);
                                    } catch (Exception e) {
                                        Logger.error(TAG, "moniter resp aes decode error", e);
                                    }
                                    // 放通广告，默认通过
                                    callback.onResponse(buf);
                                    if(listeners.containsKey(key)){
                                        listeners.remove(key);
                                    }
                                }
                            }
                            , new NetResult.FailureListener() {
                        @Override
                        public void onError(NetError error) {
                            Logger.warn(TAG, "moniter server error" + error.getDetail());
                            //离线或者通讯失败情况，默认通过
                            callback.onResponse(buf);
                            if(listeners.containsKey(key)){
                                listeners.remove(key);
                            }
                        }
                    }
                    , (byte) 0);
                    CoreConfig.enqueue(verifyRequest);
                    return true;
                }else{
                    Logger.debug(TAG, "blockBySDK enter");
                    VerifyInput input = new VerifyInput();
                    input.text = object.optString("txt", "");
                    input.description = object.optString("desc", "");
                    long adIndustryId = object.optLong("ad_industry_id", 0);
                    input.industryId = adIndustryId;
                    boolean block = KeywordVerifier.getInstance().shouldBlock(input, config);
                    Logger.debug(TAG, "block = " + block + " , adIndustryId = " + adIndustryId);
                    listener = listeners.get(key);
                    if(block){
                        listener.onBlock();
                    }else{
                        if(listener != null)
                            listener.onPass();
                    }
                    if(listeners.containsKey(key)){
                        listeners.remove(key);
                    }
                    return false;
                }



            }

        }catch(JSONException e){
            Logger.error(TAG, "parse json error", e);
        }catch (UnsupportedEncodingException e){
            Logger.error(TAG, "parse json buf error", e);
        }
       return false;
    }

    private static JSONObject buildRequest(JSONObject adData, AdRequest adRequest){
        JSONObject jsonObject = AdConfigManager.buildRequestParams(AdSdk.getAppContext(), adRequest);
        try{

            JSONObject info = new JSONObject();
            info.put("img", adData.optString("img",""));
            info.put("txt", adData.optString("txt",""));
            info.put("desc", adData.optString("desc",""));
            info.put("advertiser_id", adData.optInt("advertiser_id"));
            info.put("last_modify_time", adData.optLong("last_modify_time", 0));
            info.put("ad_industry_id", adData.optString("ad_industry_id",""));
            info.put("productid", adData.optString("productid", ""));
            info.put("appcategoryname",adData.optString("appcategoryname", ""));
            info.put("price", adData.optString("price", ""));
            if(adData.has("rl")){
                info.put("rl", adData.optString("rl", ""));
            }
            if(adData.has("pic_width")){
                info.put("pic_width", adData.optString("pic_width", ""));
            }
            if(adData.has("pic_height")){
                info.put("pic_height", adData.optString("pic_height", ""));
            }
            if(adData.has("real_adtype")){
                info.put("real_adtype", adData.optString("real_adtype", ""));
            }
            if(adData.has("app_info_url")){
                //应用信息
                info.put("app_info_url", adData.optString("app_info_url", ""));
                if(adData.has("ext")){
                    JSONObject ext = adData.optJSONObject("ext");
                    if(ext != null){
                        if(ext.has("appname")){
                            info.put("appname", ext.optString("appname", ""));
                        }
                        if(ext.has("packagename")){
                            info.put("pkg_name", ext.optString("packagename", ""));
                        }else if(ext.has("pkg_name")){
                            info.put("pkg_name", ext.optString("pkg_name", ""));
                        }

                    }
                }
            }
            jsonObject.put("info", info);
        }catch (Exception e){
            Logger.warn(TAG, "mp Err " + e);
        }

        return jsonObject;
    }

    public boolean registerListener(String adId, final AdListener listener) {

        if (defaultHttpsHandler == null) {
            return false;
        }
        listeners.put(adId, listener);
        if(hooked){
            pending = true;
            return true;
        }

        try {
            boolean targetGreatThan21 = false;
            Field factoryField;

            try {
                factoryField = URL.class.getDeclaredField("factory");
                targetGreatThan21 = true;
            }catch (NoSuchFieldException e){
                factoryField = null;
            }
            if(factoryField == null){
                try {
                    factoryField = URL.class.getDeclaredField("streamHandlerFactory");
                }catch(NoSuchFieldException e){
                    factoryField = null;
                    Logger.error(TAG, "setup content helper ", e);
                }
            }

            if (factoryField != null) {
                factoryField.setAccessible(true);

                URLStreamHandlerFactory factory = null;
                if(targetGreatThan21){
                    Field streamHandlerLock = null;
                    try {
                        streamHandlerLock = URL.class.getDeclaredField("streamHandlerLock");
                    }catch(NoSuchFieldException e){
                        streamHandlerLock = null;
                        Logger.error(TAG, "setup content helper ", e);
                    }

                    if(streamHandlerLock != null){
                        streamHandlerLock.setAccessible(true);
                        Object lock = streamHandlerLock.get(null);
                        synchronized (lock){
                            factory = (URLStreamHandlerFactory) factoryField.get(null);
                            factoryField.set(null, null);
                        }
                    }else{
                        factory = (URLStreamHandlerFactory) factoryField.get(null);
                        factoryField.set(null, null);

                    }
                }else{
                    factory = (URLStreamHandlerFactory) factoryField.get(null);
                    factoryField.set(null, null);

                }
                URL.setURLStreamHandlerFactory(new UrlHandlerFactory(factory, defaultHttpHandler, defaultHttpsHandler));
            } else {
                URL.setURLStreamHandlerFactory(new UrlHandlerFactory(null, defaultHttpHandler, defaultHttpsHandler));
            }
            hooked = true;

        } catch (IllegalAccessException e) {
            Logger.error(TAG, "setup content helper ", e);
        } catch (Exception e){
            Logger.error(TAG, "setup content helper ", e);
        }
        if(hooked){
            pending = true;
        }
        return this.hooked;
    }

    public interface ResponseCallback{
        void onResponse(byte[] content);
    }
}
