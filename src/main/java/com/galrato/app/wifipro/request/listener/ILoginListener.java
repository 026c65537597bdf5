package com.galrato.app.wifipro.request.listener;

import com.galrato.app.wifipro.request.rsp.LoginResponse;

public interface ILoginListener extends IBaseRequestListener<LoginResponse> {
}
