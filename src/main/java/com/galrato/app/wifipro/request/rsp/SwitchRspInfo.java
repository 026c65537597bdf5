package com.galrato.app.wifipro.request.rsp;

public class SwitchRspInfo {
    private Object value;//经济数值 json
    private Object switchList;//开关列表 json

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getSwitchList() {
        return switchList;
    }

    public void setSwitchList(Object switchList) {
        this.switchList = switchList;
    }
}
