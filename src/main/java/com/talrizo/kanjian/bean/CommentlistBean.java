/*
 * Holds a page of shop reviews: a status, a message, a total count and a list of CommentListBean
 * entries. Each entry carries its author in a UserEntityBean, which includes an int id, and its
 * replies in a list of ChildCommentsBean. The nested classes are static, so each can be created
 * without an outer instance. Every field is private and changes only through its setter, with no
 * checks.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 店铺评价列表
 */
public class CommentlistBean {
    private String status;
    private String message;
    /**
     * Defaults to 0 and is not computed from commentList, so it can differ from the list's size.
     */
    private int totalCount;
    /**
     * Null until setCommentList runs; the getter hands back the same list object.
     */
    private List<CommentListBean> commentList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * Same fields as ChartTwoBean.CommentListBean, but a different type, so values cannot be
     * passed between the two without copying field by field.
     */
    public static class CommentListBean {
        private int id;
        private String content;
        private String contentPicture;
        /**
         * Kept as a String; any numeric use must parse it first.
         */
        private String degreeOfPraise;
        /**
         * A long that reads 0 until set.
         */
        private long commentTime;
        /**
         * Null on a new entry, so chained calls such as getUserEntity().getId() throw
         * NullPointerException until it is set.
         */
        private UserEntityBean userEntity;
        /**
         * Not created up front; stays null until setChildComments runs.
         */
        private List<ChildCommentsBean> childComments;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentPicture() {
            return contentPicture;
        }

        public void setContentPicture(String contentPicture) {
            this.contentPicture = contentPicture;
        }

        public String getDegreeOfPraise() {
            return degreeOfPraise;
        }

        public void setDegreeOfPraise(String degreeOfPraise) {
            this.degreeOfPraise = degreeOfPraise;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public void setUserEntity(UserEntityBean userEntity) {
            this.userEntity = userEntity;
        }

        public List<ChildCommentsBean> getChildComments() {
            return childComments;
        }

        public void setChildComments(List<ChildCommentsBean> childComments) {
            this.childComments = childComments;
        }

        /**
         * Differs from ChartTwoBean's UserEntityBean by adding an int id.
         */
        public static class UserEntityBean {
            /**
             * Defaults to 0, so a 0 here cannot be told apart from an id that was never set.
             */
            private int id;
            private String nickname;
            private String roleName;
            private String headPortrait;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }
        }

        /**
         * Carries only the reply text.
         */
        public static class ChildCommentsBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
