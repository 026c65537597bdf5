package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.GetCoinResponse;

public interface IGetCoinListener extends IBaseRequestListener<GetCoinResponse> {
}
