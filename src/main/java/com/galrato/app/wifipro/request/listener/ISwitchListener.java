package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.SwitchResponse;

public interface ISwitchListener extends IBaseRequestListener<SwitchResponse> {
}
