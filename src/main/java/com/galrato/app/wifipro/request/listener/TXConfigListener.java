package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.TxConfigResponse;

public interface TXConfigListener extends IBaseRequestListener<TxConfigResponse> {
}
