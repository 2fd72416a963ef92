/*
 * Plain bean holding the text and location fields of a post: text, address, country, province,
 * city, area and news id. The two-argument constructor sets country to a fixed value. obtain makes
 * a field-by-field copy, so the copy can be edited without changing the source.
 */
package com.elmenix.growthbox.dvdbusiness.course.Publish;

/**
 * 发送晒一晒数据对象
 */
public class PublishContent {
    private String newsId;
    private String textContent;
    private String address;
    private String country;
    private String province;
    private String city;
    private String area;

    /**
     * Leaves every field null, including country, unlike the two-argument constructor; obtain
     * relies on this and then fills every field.
     */
    public PublishContent() {

    }

    public PublishContent(String textContent,String address) {
        this.textContent = textContent;
        this.address = address;
        // Only this constructor sets a default country; province, city, area and newsId stay null.
        country = "中国";
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getProvince() {
        return province;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Returns null for null input; otherwise returns a new instance with all seven fields copied,
     * and since they are Strings the copy shares no mutable state.
     */
    public static PublishContent obtain(PublishContent content){
        if(content==null){
            return null;
        }
        PublishContent publishContent = new PublishContent();
        publishContent.newsId = content.newsId;
        publishContent.textContent = content.textContent;
        publishContent.address = content.address;
        publishContent.country = content.country;
        publishContent.province = content.province;
        publishContent.city = content.city;
        publishContent.area = content.area;
        return publishContent;
    }

}
