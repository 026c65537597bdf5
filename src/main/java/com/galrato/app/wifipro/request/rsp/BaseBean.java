/*
 * Empty generic base type whose only effect is to make its subclasses Serializable.
 */
package com.galrato.app.wifipro.request.rsp;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

}
