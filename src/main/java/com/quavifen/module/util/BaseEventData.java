/*
 * Event payload that pairs an int key with optional data; the one-argument constructor leaves
 * value null.
 */
package com.quavifen.module.util;

/**
 * EventBus 事件数据：key 取 Flag.Event 中的值，value 为附带的数据（可为空）
 */
public class BaseEventData<T> {
    public int key;
    public T value;

    public BaseEventData(int key) {
        this.key = key;
    }

    public BaseEventData(int key, T value) {
        this.key = key;
        this.value = value;
    }
}
