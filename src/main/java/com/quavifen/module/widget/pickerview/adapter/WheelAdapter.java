/*
 * Indexed item source: fetch by position, count items, find positions.
 */
package com.quavifen.module.widget.pickerview.adapter;

public interface WheelAdapter<T> {
    T getItem(int index);

    int getItemsCount();

    int indexOf(T item);
}
