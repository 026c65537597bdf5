package com.galrato.c.f.probe;

import com.galrato.c.service.BaseVerifyService;

public interface Checker extends Probe, BaseVerifyService {
}
