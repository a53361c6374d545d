/*
 * Holds one notice: an int id, a title, a long creation time and a nested view object.
 * MyXinxiBean's list uses this top-level type.
 */
package com.talrizo.kanjian.bean;

/**
 * 公告
 */
public class ListBean {
    private int id;
    private String title;
    private long createTime;
    private NoticeViewEntityBean noticeViewEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public NoticeViewEntityBean getNoticeViewEntity() {
        return noticeViewEntity;
    }

    public void setNoticeViewEntity(NoticeViewEntityBean noticeViewEntity) {
        this.noticeViewEntity = noticeViewEntity;
    }

    /**
     * Declares no fields, so it records only whether the nested object is present or null.
     */
    public static class NoticeViewEntityBean {
    }
}
