package com.client.ytkorean.library_base.module;

/**
 * A server answer whose "data" is one T.
 */
public class BaseDataT<T> extends BaseData {
    public T data;

    public T getData() {
        return data;
    }
}
