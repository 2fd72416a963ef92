package com.elmenix.growthbox.dvdbusiness.baby.bean;

/**
 * Posted after an announcer was followed or unfollowed.
 */
public class BabyFollowEvent {
}
