/*
 * Holds a list of values together with a selection limit, a current index and an option name,
 * behind IDataContainer. The factories copy the caller's list into a new ArrayList, so later
 * changes to that list do not reach the container. The list methods tolerate a null list,
 * returning 0, false or null.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据持有者
 */

public class SimpleDataContainer<T> implements IDataContainer<T> {
    List<T> mList;
    int limit;
    int curIndex;
    String optionName;

    public static <T> SimpleDataContainer<T> getSimpleDataContainer(List<T> data, int limit) {
        return getSimpleDataContainer(data, limit, 0, "SimpleDataContainer");
    }

    public static <T> SimpleDataContainer<T> getSimpleDataContainer(List<T> data, int limit, int curIndex, String optionName) {
        SimpleDataContainer<T> container = new SimpleDataContainer<T>();
        container.limit = limit;
        // curIndex and optionName are set only for a non-empty list; for null or empty data they
        // stay 0 and null, while limit is always kept.
        if (data != null && data.size() != 0){
            container.curIndex = curIndex;
            container.optionName = optionName;
            container.mList = new ArrayList<T>(data);
        } else {
            container.mList = new ArrayList<T>();
        }
        return container;
    }

    /**
     * Copies the elements of the given container into a new container.
     */
    public static <T> SimpleDataContainer<T> obtain(IDataContainer<T> src) {
        // Returns null for a null source; otherwise it copies only the elements, leaving limit,
        // curIndex and optionName at 0, 0 and null.
        SimpleDataContainer<T> result = null;
        if (src == null) {
            result = null;
        } else {
            result = new SimpleDataContainer<T>();
            int count = src.size();
            for (int i = 0; i < count; i++) {
                result.add(src.get(i));
            }
        }
        return result;
    }


    @Override
    public void add(T val) {
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        mList.add(val);
    }

    @Override
    public void clear() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
    }

    @Override
    public boolean contains(T val) {
        return mList != null && mList.size() > 0 && mList.contains(val);
    }

    @Override
    public T get(int idx) {
        // An index at or above the size gives null instead of throwing; a negative index still
        // reaches ArrayList.get.
        return (mList != null && mList.size() > idx) ? mList.get(idx) : null;
    }

    @Override
    public int getCurIndex() {
        return curIndex;
    }

    @Override
    public String getOptionName() {
        return optionName;
    }

    @Override
    public int limit() {
        return limit;
    }

    @Override
    public void remove(T val) {
        if (mList != null && mList.size() > 0) {
            mList.remove(val);
        }
    }

    @Override
    public void setCurIndex(int index) {
        this.curIndex = index;
    }

    @Override
    public void setLimit(int num) {
        this.limit = num;
    }

    @Override
    public void setOptionName(String name) {
        this.optionName = name;
    }

    @Override
    public int size() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public List<T> toList() {
        // Returns the internal list itself, so changes made through it affect the container.
        return mList;
    }
}
