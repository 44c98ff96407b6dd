/*
 * A one-method callback that hands a clicked value of type T to its receiver.
 */
package com.lansalia.farmoonplus.interfaces;

public interface IOnClickListener<T> {
    void onClick(T value);
}
