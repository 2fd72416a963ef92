package com.elmenix.growthbox.dvdbusiness.course.model.list;

/**
 * List item data, used only as a field type.
 */
public class CourseBannerListData {
}
