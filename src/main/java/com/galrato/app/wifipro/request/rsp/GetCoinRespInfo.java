package com.galrato.app.wifipro.request.rsp;

public class GetCoinRespInfo {
    private int coin;
    private int signday;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignday() {
        return signday;
    }

    public void setSignday(int signday) {
        this.signday = signday;
    }
}
