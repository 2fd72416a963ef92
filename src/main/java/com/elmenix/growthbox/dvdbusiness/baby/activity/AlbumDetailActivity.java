package com.elmenix.growthbox.dvdbusiness.baby.activity;

/**
 * The album detail screen that commands and the player start with the extra "albumId"; the screen
 * itself is AlbumDetailActivityV2.
 */
public class AlbumDetailActivity extends AlbumDetailActivityV2 {
}
