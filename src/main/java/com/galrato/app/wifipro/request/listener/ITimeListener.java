package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.TimeResponse;

public interface ITimeListener extends IBaseRequestListener<TimeResponse> {
}
