package com.galrato.c.v.b;

import com.galrato.c.common.lifecycle.Recyclable;
import com.galrato.c.factory.AdRequestChain;

/**
 * 广告控制器基类: 作为请求链的一环被调度
 */
public abstract class BaseController extends Recyclable implements AdRequestChain {
}
