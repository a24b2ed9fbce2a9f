/*
 * Holds one news or notice entry as seven plain properties: a numeric id, title, summary,
 * keywords, image and link text, plus a creation time kept as a string. Every field starts null
 * and each setter stores its argument unchanged, so callers must be ready for null from any
 * getter.
 */
package com.alneza.shuhua.bean;

public class AdNoticeBean {

    private String createTime ;
    /**
     * Boxed Long, so an entry built without an id reports null rather than 0; unbox only after a
     * null check.
     */
    private Long newsId ;
    private String newsImage ;
    private String newsKeywords ;
    private String newsSummary ;
    private String newsTitle ;
    private String newsUrl ;

    public String getCreateTime() {
        return createTime;
    }

    public Long getNewsId() {
        return newsId;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsKeywords() {
        return newsKeywords;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public void setNewsKeywords(String newsKeywords) {
        this.newsKeywords = newsKeywords;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

}
