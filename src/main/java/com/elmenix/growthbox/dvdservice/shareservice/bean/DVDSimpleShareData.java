/*
 * Holds the content of one share as plain strings and exposes it through the ShareContent getters
 * that the share panels read. Values are collected on the nested Builder and copied once into an
 * instance by the protected constructor, so instances come from build() and have no setters
 * afterwards. Any field never set on the Builder reads back as null.
 */
package com.elmenix.growthbox.dvdservice.shareservice.bean;

import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;

/**
 * comment : 分享实体类
 *
 */
public class DVDSimpleShareData implements ShareContent{
	private String title;
	private String text;
	private String imagePath;
	private String imageUrl;
	private String link;
	private String site;
	private String comment;
	private String twoCodeUrl;
	private String linkDesc;

	/**
	 * Copies each Builder field one by one, so a field added to both classes must also be copied
	 * here or it stays null.
	 */
	protected DVDSimpleShareData(Builder builder) {
		imageUrl = builder.imageUrl;
		title = builder.title;
		text = builder.text;
		link = builder.link;
		imagePath = builder.imagePath;
		site = builder.site;
		comment = builder.comment;
		twoCodeUrl = builder.twoCodeUrl;
		linkDesc = builder.linkDesc;
	}

	public String get2CodeImg() {
		return twoCodeUrl;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * No file path is carried, so this returns null for every instance.
	 */
	public String getFilePath() {
		return null;
	}

	/**
	 * No location is carried; latitude and longitude are 0 for every instance.
	 */
	public float getLatitude() {
		return 0;
	}

	public float getLongitude() {
		return 0;
	}

	@Override
	public String getSite() {
		return site;
	}

	/**
	 * getSiteUrl, getTitleUrl and getUrl all return the single link field, so one setLink call
	 * fills all three.
	 */
	@Override
	public String getSiteUrl() {
		return link;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getTitleUrl() {
		return link;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getImagePath() {
		return imagePath;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String getUrl() {
		return link;
	}

	public String getLinkDesc() {
		return linkDesc;
	}

	/**
	 * Each setter stores its value and returns this so calls can chain in any order, and a
	 * repeated call overwrites the earlier value.
	 */
	public static class Builder {

		private String title;
		private String text;
		private String imagePath;
		private String imageUrl;
		private String link;
		private String site;
		private String comment;
		private String twoCodeUrl;
		private String linkDesc;

		public Builder() {
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setImagePath(String imagePath) {
			this.imagePath = imagePath;
			return this;
		}

		public Builder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		/**
		 * Writes the same imageUrl field as setImageUrl, so whichever of the two is called last
		 * decides getImageUrl.
		 */
		public Builder setImageUrlOriginal(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder setLink(String link) {
			this.link = link;
			return this;
		}

		public Builder setSite(String site) {
			this.site = site;
			return this;
		}

		public Builder setComment(String comment) {
			this.comment = comment;
			return this;
		}

		public Builder set2CodeImg(String twoCodeUrl) {
			this.twoCodeUrl = twoCodeUrl;
			return this;
		}

		public Builder setLinkDesc(String linkDesc) {
			this.linkDesc = linkDesc;
			return this;
		}

		/**
		 * Each call makes a new instance from the Builder's current values, so one Builder can
		 * produce several instances.
		 */
		public DVDSimpleShareData build() {
			return new DVDSimpleShareData(this);
		}
	}
}
