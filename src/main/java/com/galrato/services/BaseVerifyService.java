package com.galrato.services;

import android.content.Context;

public interface BaseVerifyService {

    public void initialize(Context context);

}
