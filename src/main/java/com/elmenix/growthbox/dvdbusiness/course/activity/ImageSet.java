/*
 * Collects image paths two ways: as one flat list, and grouped by parent folder in a TreeMap, so
 * folders iterate in sorted path order. Every add goes through addFirst, which updates both views
 * together. The total across all folder lists therefore always equals the flat list size.
 * Duplicate paths are kept in both.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @situation: 展示本地图片时的一组数据(所有的图片, 以及按文件来分段的图片)
 */

public class ImageSet {

    public ImageSet() {
        super();
        imagesOfAll = new ArrayList<>();
        imageTree = new TreeMap<>();
    }

    /**
     * Passes 0, so each new path goes to the front; adding a, b, c in that order gives [c, b, a].
     */
    public void add(String imgPath) {
        addFirst(0, imgPath);
    }

    /**
     * 添加图片, i <= 0 时添加到最前面, 否则添加到末尾
     *
     * @param i        添加的位置标识
     * @param imgPath  图片的存储地址
     */
    public void addFirst(int i, String imgPath) {
        File source = new File(imgPath);
        // getParent returns null for a bare file name, and a TreeMap with natural ordering throws
        // NullPointerException on a null key.
        String relaitve = source.getParent();
        List<String> pathList = imageTree.get(relaitve);
        // Records whether the folder list was already in the map, so a new list is put into the
        // map only once.
        boolean toUpdate = true;
        if (pathList == null) { // 不存在
            toUpdate = false;
            pathList = new ArrayList<>();
        }
        if (pathList != null) {
            if (i <= 0) { // 添加到前面
                pathList.add(0, imgPath);
            } else {
                pathList.add(imgPath);
            }
            if (!toUpdate) { // 文件夹不存在，创建的新的文件夹
                imageTree.put(relaitve, pathList);
            }
            if (i <= 0) {
                imagesOfAll.add(0, imgPath);
            } else {
                imagesOfAll.add(imgPath);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any i outside 0 to getSize() - 1.
     */
    public String getImage(int i) {
        return imagesOfAll.get(i);
    }

    /**
     * key：文件夹的地址
     * List 文件夹下的图片地址
     * @return
     */
    public TreeMap<String, List<String>> getImageTree() {
        // Returns the map itself, not a copy, so changes made by callers change this set.
        return imageTree;
    }

    public List<String> getImagesOfAll() {
        return imagesOfAll;
    }

    /**
     * 图片的总数
     * @return
     */
    public int getSize() {
        return imagesOfAll.size();
    }

    /**
     * 文件夹的数量
     * @return
     */
    public int getZoomNum() {
        return getImageTree().size();
    }

    /**
     * 所有的图片路径集合
     */
    List<String> imagesOfAll;

    /**
     * key：文件夹路径
     */
    TreeMap<String, List<String>> imageTree;

    /**
     * A null or empty list leaves both collections empty; because add prepends, the flat list ends
     * up in the reverse order of paths.
     */
    public ImageSet(List<String> paths) {
        this();
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                add(path);
            }
        }
    }
}
