package com.galrato.c.a.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galrato.c.interfaces.exception.STTException;
import com.galrato.config.AdConfig;
import com.galrato.util.AdUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoTest {

    @Before
    public void setUp() {
        // 与 AndroidManifest 的 com.galrato.sdk.AES_* 相同的设置
        AdConfig config = AdConfig.getInstance();
        config.aesKey = "Stt7kQ2mX9pL4vRz";
        config.aesTransformation = "AES/ECB/PKCS5Padding";
        config.aesAlgorithm = "AES";
    }

    /** 请求体里加密的 json (大写十六进制) 解密后就是原文 */
    @Test
    public void encryptedRequestBodyDecryptsToTheJson() throws Exception {
        JSONObject params = new JSONObject().put("clid", "c100").put("msge", "无广告");

        String hex = AdUtils.encryptJson(params).getString("data");

        assertTrue(hex.matches("[0-9A-F]+"));
        assertEquals(params.toString(), Crypto.decrypt(hex));
    }

    /** 残缺的密文报 STTException, 由调用方当作无广告处理 */
    @Test
    public void damagedCipherTextThrowsSTTException() {
        String hex = Crypto.encrypt("{\"code\":\"0\"}");
        try {
            Crypto.decrypt(hex.substring(2));
            fail();
        } catch (STTException expected) {
        }
    }
}
