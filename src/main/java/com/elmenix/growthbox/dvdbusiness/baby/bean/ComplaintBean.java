package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;

/**
 * Response of content/album/complaint: data.msg is the server's answer.
 */
public class ComplaintBean extends MineEditInfo {
}
