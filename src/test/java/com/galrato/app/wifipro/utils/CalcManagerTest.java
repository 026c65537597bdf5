package com.galrato.app.wifipro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalcManagerTest {

    /** 启动页用它判断 H5 版本是否更新 */
    @Test
    public void compareVersionComparesPartsAsNumbers() {
        assertEquals(0, CalcManager.compareVersion("1.0.0", "1.0.0"));
        assertEquals(1, CalcManager.compareVersion("1.0.1", "1.0.0"));
        assertEquals(-1, CalcManager.compareVersion("1.9", "1.10"));
        assertEquals(1, CalcManager.compareVersion("1.0.0.1", "1.0.0"));
        assertEquals(-1, CalcManager.compareVersion("2.0", "2.0.3"));
    }

    /** 金币按 10000:1 显示成元, 两位小数 */
    @Test
    public void calcMoneyShowsCoinsAsYuan() {
        assertEquals("0.00元", CalcManager.calcMoney(0));
        assertEquals("1.50元", CalcManager.calcMoney(15000));
        assertEquals("0.19元", CalcManager.calcMoney(1888));
    }
}
