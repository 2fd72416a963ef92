/*
 * Course-page payload: filter options for sort order, age group and sub-category, plus the feed
 * items, a web address and paging strings. OrderBean and AgeGroupListBean carry a check flag that
 * OrderAdapter and AgeGroupAdapter read and overwrite in place. The current filter choice
 * therefore travels inside these objects rather than in the views. SubCategoryListBean names
 * supply the pager tab titles.
 */
package com.elmenix.growthbox.dvdbusiness.mama.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;

import java.util.List;

/**
 * @类描述 妈妈界面课程依赖数据
 */
public class MamaClassDataBean {

    /**
     * Given to OrderAdapter, which mutates the check flags of its elements.
     */
    private List<OrderBean> order;
    private List<BaseFeedItemContent> feedList;
    private List<SubCategoryListBean> subCategoryList;
    /**
     * Given to AgeGroupAdapter, which mutates the check flags likewise.
     */
    private List<AgeGroupListBean> ageGroupList;
    private String webUrl;
    /**
     * Paging values stay strings; nothing here parses or checks them.
     */
    private String pageIndex;
    private String pageMore;

    public List<AgeGroupListBean> getAgeGroupList() {
        return ageGroupList;
    }

    public List<BaseFeedItemContent> getFeedList() {
        return feedList;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageMore() {
        return pageMore;
    }

    public List<SubCategoryListBean> getSubCategoryList() {
        return subCategoryList;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAgeGroupList(List<AgeGroupListBean> ageGroupList) {
        this.ageGroupList = ageGroupList;
    }

    public void setFeedList(List<BaseFeedItemContent> feedList) {
        this.feedList = feedList;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageMore(String pageMore) {
        this.pageMore = pageMore;
    }

    public void setSubCategoryList(List<SubCategoryListBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * @类描述 课程排序方式类
     */
    public static class OrderBean {

        /**
         * OrderAdapter shows title as the check box text and never reads order itself.
         */
        private String order;
        private String title;
        /**
         * False until set; OrderAdapter.selectItem sets it on exactly one order and clears it on
         * the rest.
         */
        private boolean isCheck;

        public boolean isChecked() {
            return isCheck;
        }

        public String getOrder() {
            return order;
        }

        public String getTitle() {
            return title;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 课程年龄段分类实体
     */
    public static class AgeGroupListBean {

        /**
         * AgeGroupAdapter shows only ageGroupName; ageGroupId is not read there.
         */
        private String ageGroupId;
        private String ageGroupName;
        /**
         * Same role as OrderBean's flag: AgeGroupAdapter reads it when binding and rewrites it on
         * every selection.
         */
        private boolean isCheck;

        public boolean isChecked() {
            return isCheck;
        }

        public String getAgeGroupId() {
            return ageGroupId;
        }

        public String getAgeGroupName() {
            return ageGroupName;
        }

        public void setAgeGroupId(String ageGroupId) {
            this.ageGroupId = ageGroupId;
        }

        public void setAgeGroupName(String ageGroupName) {
            this.ageGroupName = ageGroupName;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    /**
     * 二级课程分类实体
     */
    public static class SubCategoryListBean {
        private String categoryId;
        /**
         * Read by SubCategoryPagerAdapter.getPageTitle for the tab at the same index; a null or
         * empty name shows as empty text.
         */
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

}
