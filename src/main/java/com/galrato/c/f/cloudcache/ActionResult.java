/*
 * Five shared stateless instances act as outcome markers, told apart only by reference identity.
 */
package com.galrato.c.f.cloudcache;

public final class ActionResult {
    public static ActionResult NONE = new ActionResult();

    public static ActionResult SUCCESS = new ActionResult();

    public static ActionResult FAILURE = new ActionResult();

    public static ActionResult RETRY = new ActionResult();

    public static ActionResult CANCEL = new ActionResult();
}
