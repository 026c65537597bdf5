/*
 * Withdrawal configuration payload with a first-time flag, a rate and a list of selectable
 * amounts. Each value goes through a plain getter and setter, and toString prints all three.
 */
package com.galrato.app.wifipro.request.rsp;

import java.util.List;

public class TxConfigRspInfo {
    /**
     * Held as an int, so both it and rate default to 0 when never set.
     */
    private int isFirst; // 是否首次提现
    private int rate;//提现比率
    private List<Integer> moneyOptions;//可选提现金额

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Returns the stored reference itself, so caller edits change this object's list; it is null
     * if never set.
     */
    public List<Integer> getMoneyOptions() {
        return moneyOptions;
    }

    public void setMoneyOptions(List<Integer> moneyOptions) {
        this.moneyOptions = moneyOptions;
    }

    /**
     * A missing list prints as moneyOptions=null.
     */
    @Override
    public String toString() {
        return "TxConfigRspInfo{" +
                "isFirst=" + isFirst +
                ", rate=" + rate +
                ", moneyOptions=" + moneyOptions +
                '}';
    }
}
