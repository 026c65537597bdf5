package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.BaseResponse;

public interface TXListener extends IBaseRequestListener<BaseResponse> {
}
