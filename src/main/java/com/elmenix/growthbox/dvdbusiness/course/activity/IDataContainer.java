package com.elmenix.growthbox.dvdbusiness.course.activity;

import java.util.List;

/**
 * @situation: 存放列表数据的接口
 */

public interface IDataContainer<T> {

    /**
     * 添加数据
     * @param o
     */
    void add(T o);
    /**
     * 当前列表的大小
     * @return
     */
    int size();

    /**
     * 列表存放的最大容量
     * @return
     */
    int limit();

    /**
     * 设置最大容量
     * @param limit
     */
    void setLimit(int limit);

    /**
     * 获取index 处的对象
     * @param index
     * @return
     */
    T get(int index);

    /**
     * 转换成List
     * @return
     */
    List<T> toList();

    /**
     * 清空数据
     */
    void clear();

    /**
     * 获取当前index
     * @return
     */
    int getCurIndex();

    /**
     * 设置当前index
     * @param index
     */
    void setCurIndex(int index);

    /**
     * 移除 object
     * @param o
     */
    void remove(T o);

    /**
     * 判断对象是否是集合的成员
     * @param o
     * @return
     */
    boolean contains(T o);

    /**
     * 初始化状态标识
     *
     * @param optionName
     */
    void setOptionName(String optionName);

    /**
     * 获取状态标识
     *
     * @return
     */
    String getOptionName();
}
