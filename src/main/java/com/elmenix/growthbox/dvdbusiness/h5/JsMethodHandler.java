/*
 * Lets the page host act on a Method from the page; returns true when handled.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import com.elmenix.growthbox.dvdbusiness.h5.bean.Method;

public interface JsMethodHandler {
    boolean handleJsMethod(Method method);
}
