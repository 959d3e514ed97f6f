/*
 * Stand-in for Android-PickerView's wheel adapter (com.contrarywind, not served by Maven
 * Central): the items a WheelView shows. Only the members the app uses.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
