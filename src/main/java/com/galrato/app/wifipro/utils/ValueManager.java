/*
 * Holds reward configuration in static fields and turns it into coin amounts for acceleration,
 * spin and sign-in rewards. The static lists start null, and every Calc method returns 0 until
 * they are assigned. Once they are set, the acc and spin methods pick one of the first three tiers
 * by comparing MainActivity.instance.m_CoinNum with each tier's limit. They then draw a value from
 * that tier's ranges through CalcManager.randomNum, while the sign methods index the sign list by
 * day modulo 7. The nested SwitchValue classes define the element types these lists hold.
 */
package com.galrato.app.wifipro.utils;

import android.util.Log;

import com.galrato.app.wifipro.view.MainActivity;

import java.util.List;

public class ValueManager {
    public static boolean mSwitch = false;

    public static int mTxType = 0;

    public static int mTxSwitch = 0;

    /*** 初始金币**/
    public static int m_InitCoin = 0;

    /**
     * Shared by CalcSignNormalValue and CalcSignHbValue, which both return 0 while this is null;
     * once set, it needs seven entries because they index it by day modulo 7.
     */
    public static List<SwitchValue.SignValue> m_SignValue = null;

    /**
     * Read by CalcAccCoin, which returns 0 while this is null and reads indices 0 to 2, so a list
     * that is set needs at least three tiers.
     */
    public static List<SwitchValue.AccValue> m_AccValue = null;

    /**
     * Read by CalcSpinCoin and CalcSpinBoxValue, which also read indices 0 to 2 and so need at
     * least three tiers here.
     */
    public static List<SwitchValue.SpinValue> m_SpinValue = null;

    public static List<SwitchValue.GjTimeValue> m_GjTimeValue = null;

    public static String mUid = "0";

    /**
     * Inner non-static holder whose list fields use the same element types as the static lists
     * above, so its values can be assigned to them; instances of it and of its nested classes need
     * an enclosing instance.
     */
    public class SwitchValue {

        private int initCoin;
        private List<AccValue> acc;
        private List<GjTimeValue> gjTime;
        private List<SignValue> normalSign;
        private List<SpinValue> turntable;

        public List<AccValue> getAcc() {
            return acc;
        }

        public void setAcc(List<AccValue> acc) {
            this.acc = acc;
        }

        public List<GjTimeValue> getGjTime() {
            return gjTime;
        }

        public void setGjTime(List<GjTimeValue> gjTime) {
            this.gjTime = gjTime;
        }

        public int getInitCoin() {
            return initCoin;
        }

        public void setInitCoin(int initCoin) {
            this.initCoin = initCoin;
        }

        public List<SignValue> getNormalSign() {
            return normalSign;
        }

        public void setNormalSign(List<SignValue> normalSign) {
            this.normalSign = normalSign;
        }

        public List<SpinValue> getTurntable() {
            return turntable;
        }

        public void setTurntable(List<SpinValue> turntable) {
            this.turntable = turntable;
        }

        /**
         * One acceleration tier: limit bounds the coin count used to choose the tier,
         * upRan/downRan and moreUp/moreDown are the two ranges passed to CalcManager.randomNum,
         * and ucontinue is subtracted once per continue count.
         */
        public class AccValue {

            private int downRan;
            private int limit;
            private int moreDown;
            private int moreUp;
            private int ucontinue;
            private int upRan;

            public int getDownRan() {
                return downRan;
            }

            public void setDownRan(int downRan) {
                this.downRan = downRan;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public int getMoreDown() {
                return moreDown;
            }

            public void setMoreDown(int moreDown) {
                this.moreDown = moreDown;
            }

            public int getMoreUp() {
                return moreUp;
            }

            public void setMoreUp(int moreUp) {
                this.moreUp = moreUp;
            }

            public int getUcontinue() {
                return ucontinue;
            }

            public void setUcontinue(int ucontinue) {
                this.ucontinue = ucontinue;
            }

            public int getUpRan() {
                return upRan;
            }

            public void setUpRan(int upRan) {
                this.upRan = upRan;
            }
        }

        public class GjTimeValue {

            private int award;
            private int time;
            private String type;
            private int up;

            public int getAward() {
                return award;
            }

            public void setAward(int award) {
                this.award = award;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getUp() {
                return up;
            }

            public void setUp(int up) {
                this.up = up;
            }
        }

        public class SignValue {

            private int daySign;
            private int hbSign;
            private int normalSign;

            public int getDaySign() {
                return daySign;
            }

            public void setDaySign(int daySign) {
                this.daySign = daySign;
            }

            public int getHbSign() {
                return hbSign;
            }

            public void setHbSign(int hbSign) {
                this.hbSign = hbSign;
            }

            public int getNormalSign() {
                return normalSign;
            }

            public void setNormalSign(int normalSign) {
                this.normalSign = normalSign;
            }
        }

        /**
         * Spin tier with the same fields and use as AccValue, plus box, which CalcSpinBoxValue
         * returns for the chosen tier.
         */
        public class SpinValue {

            private int box;
            private int downRan;
            private int limit;
            private int moreDown;
            private int moreUp;
            private int ucontinue;
            private int upRan;

            public int getBox() {
                return box;
            }

            public void setBox(int box) {
                this.box = box;
            }

            public int getDownRan() {
                return downRan;
            }

            public void setDownRan(int downRan) {
                this.downRan = downRan;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public int getMoreDown() {
                return moreDown;
            }

            public void setMoreDown(int moreDown) {
                this.moreDown = moreDown;
            }

            public int getMoreUp() {
                return moreUp;
            }

            public void setMoreUp(int moreUp) {
                this.moreUp = moreUp;
            }

            public int getUcontinue() {
                return ucontinue;
            }

            public void setUcontinue(int ucontinue) {
                this.ucontinue = ucontinue;
            }

            public int getUpRan() {
                return upRan;
            }

            public void setUpRan(int upRan) {
                this.upRan = upRan;
            }
        }
    }

    /**
     * Pairs a string key with an integer value.
     */
    public class SwitchList {

        private String opkey;
        private int opvalue;

        public String getOpkey() {
            return opkey;
        }

        public void setOpkey(String opkey) {
            this.opkey = opkey;
        }

        public int getOpvalue() {
            return opvalue;
        }

        public void setOpvalue(int opvalue) {
            this.opvalue = opvalue;
        }
    }

    /**
     * Returns a coin amount for acceleration that falls as continueCount grows; continueCount is
     * capped at 10, but a negative value is not clamped and raises the result.
     */
    public static int CalcAccCoin(int continueCount) {
        if (m_AccValue == null) {
            return 0;
        }
        // The cap keeps the deduction at no more than 10 times ucontinue: continueCount 15 with
        // ucontinue 3 subtracts 30, not 45.
        if (continueCount > 10) {
            continueCount = 10;
        }

        // 取第一个金币数低于 limit 的档位，全部达到则取最后一档
        int nArrIndex = 0;
        // The loop stops at the first tier whose limit exceeds the coin count, or ends on index 2
        // if none does: with limits 100, 500 and 1000, 300 coins pick tier 1 and 2000 coins end on
        // tier 2.
        for (int i = 0; i < 3; i++) {
            nArrIndex = i;
            Log.d("TAG", "CalcAccCoin: " );
            // Throws if MainActivity.instance is null or the list has fewer than three entries.
            if (MainActivity.instance.m_CoinNum < m_AccValue.get(i).getLimit()){
                break;
            }
        }
        SwitchValue.AccValue acc = m_AccValue.get(nArrIndex);
        int nRate = CalcManager.randomNum(100, 0);
        int nRet = 0;
        // A draw below 10 uses the moreUp/moreDown range instead of the usual upRan/downRan range;
        // both branches subtract the same continue deduction, so the result can go negative.
        if (nRate < 10) {
            nRet = CalcManager.randomNum(acc.getMoreUp(), acc.getMoreDown());
            nRet -= continueCount * acc.getUcontinue();
        } else {
            nRet = CalcManager.randomNum(acc.getUpRan(), acc.getDownRan());
            nRet -= continueCount * acc.getUcontinue();
        }

        return nRet;


    }

    /**
     * Uses the same tier choice, cap and two-range draw as CalcAccCoin, applied to the spin tiers.
     */
    public static int CalcSpinCoin(int continueCount) {
        if (m_SpinValue == null) {
            return 0;
        }
        if (continueCount > 10) {
            continueCount = 10;
        }

        // 取第一个金币数低于 limit 的档位，全部达到则取最后一档
        int nArrIndex = 0;
        for (int i = 0; i < 3; i++) {
            nArrIndex = i;
            if (MainActivity.instance.m_CoinNum < m_SpinValue.get(i).getLimit()){
                break;
            }
        }
        SwitchValue.SpinValue spin = m_SpinValue.get(nArrIndex);
        int nRate = CalcManager.randomNum(100, 0);
        int nRet = 0;
        if (nRate < 10) {
            nRet = CalcManager.randomNum(spin.getMoreUp(), spin.getMoreDown());
            nRet -= continueCount * spin.getUcontinue();
        } else {
            nRet = CalcManager.randomNum(spin.getUpRan(), spin.getDownRan());
            nRet -= continueCount * spin.getUcontinue();
        }

        return nRet;


    }

    /**
     * Returns the box value of the tier chosen as in CalcSpinCoin, with no random draw.
     */
    public static int CalcSpinBoxValue() {
        if (m_SpinValue == null) {
            return 0;
        }

        int nArrIndex = 0;
        for (int i = 0; i < 3; i++) {
            nArrIndex = i;
            if (MainActivity.instance.m_CoinNum < m_SpinValue.get(i).getLimit()){
                break;
            }
        }
        SwitchValue.SpinValue spin = m_SpinValue.get(nArrIndex);

        return spin.getBox();
    }

    /**
     * Returns the normal sign-in reward for day nToDay on a weekly cycle, so day 9 reads entry 2;
     * a negative nToDay gives a negative index and throws.
     */
    public static int CalcSignNormalValue(int nToDay) {
        if (m_SignValue == null) {
            return 0;
        }

        int nValIndex = nToDay % 7;
        m_SignValue.get(nValIndex).getNormalSign();
        return m_SignValue.get(nValIndex).getNormalSign();
    }

    /**
     * Reads hbSign from the same weekly entry that CalcSignNormalValue uses.
     */
    public static int CalcSignHbValue(int nToDay) {
        if (m_SignValue == null) {
            return 0;
        }

        int nValIndex = nToDay % 7;
        m_SignValue.get(nValIndex).getNormalSign();
        return m_SignValue.get(nValIndex).getHbSign();
    }
}
