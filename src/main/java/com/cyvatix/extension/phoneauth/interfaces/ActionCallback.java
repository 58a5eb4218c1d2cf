/*
 * Single-method callback that hands one result of type T back.
 */
package com.cyvatix.extension.phoneauth.interfaces;

public interface ActionCallback<T> {

    void onComplete(T t);
}
