/*
 * Models one comment together with the replies loaded under it. list1 holds further
 * CommentEntitiesBean objects, so a thread can nest through the same type to any depth. page and
 * xstype sit beside the data fields and change only through their setters. The author is kept in a
 * separate static UserEntityBean.
 */
package com.talrizo.kanjian.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论 (含展开的回复)
 */
public class CommentEntitiesBean {
    private int id;
    private int subjectId;
    private int commentUserId;
    private String content;
    private long commentTime;
    /**
     * Stored on its own and never kept in step with list1.size(); the class does not reconcile the
     * two.
     */
    private int commentCount;
    private UserEntityBean userEntity;
    /**
     * Starts as an empty ArrayList, so getList1 on a new object returns a list that can be added
     * to at once. setList1(null) removes that guarantee. The getter returns the live list, not a
     * copy.
     */
    private List<CommentEntitiesBean> list1 = new ArrayList<>();
    /**
     * Defaults to 0 until setPage runs.
     */
    private int page;
    /**
     * Defaults to false; its getter follows the boolean isXxx naming.
     */
    private boolean xstype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(int commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntityBean userEntity) {
        this.userEntity = userEntity;
    }

    public List<CommentEntitiesBean> getList1() {
        return list1;
    }

    public void setList1(List<CommentEntitiesBean> list1) {
        this.list1 = list1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isXstype() {
        return xstype;
    }

    public void setXstype(boolean xstype) {
        this.xstype = xstype;
    }

    /**
     * A type of its own, separate from the UserEntityBean classes nested in other beans; fansCount
     * is an int defaulting to 0.
     */
    public static class UserEntityBean {
        private String nickname;
        private String identityName;
        private String role;
        private int fansCount;
        private String headPortrait;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
