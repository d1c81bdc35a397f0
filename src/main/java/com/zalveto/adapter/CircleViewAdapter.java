package com.zalveto.adapter;

/**
 * Supplies wheel item texts by index. getMaximumLength reports the widest item so the wheel can
 * size itself.
 */
public interface CircleViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);
    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    public int getMaximumLength();
}
