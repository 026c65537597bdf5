/*
 * Joins the Probe contract with BaseVerifyService so one service type exposes both.
 */
package com.galrato.c.f.probe;

import com.galrato.services.BaseVerifyService;

public interface Checker extends Probe, BaseVerifyService {
}
