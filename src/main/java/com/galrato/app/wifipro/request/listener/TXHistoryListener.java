package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.TxHistoryResponse;

public interface TXHistoryListener extends IBaseRequestListener<TxHistoryResponse> {
}
