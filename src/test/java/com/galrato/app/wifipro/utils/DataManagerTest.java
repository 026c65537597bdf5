package com.galrato.app.wifipro.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /** 隐私弹窗: 未同意时为 0, 同意后记住 1 */
    @Test
    public void consentFlagIsZeroUntilAgreedThenKept() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, DataManager.getWlVal(context));
        DataManager.setWlVal(context, 1);
        assertEquals(1, DataManager.getWlVal(context));
        assertEquals(1, context.getSharedPreferences("all_info_data", Context.MODE_PRIVATE).getInt("WlVal", 0));
    }
}
