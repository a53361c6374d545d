/*
 * Holds one feed item: ids, type strings, text and media URLs, topic and location data, counters,
 * and the viewer's like, collect and follow flags. It also nests the author, the forwarding user,
 * the forwarded item and the topic. The like, collect and comment counters and the viewer flags
 * have setters that let callers update them in place, while all other fields are read only through
 * getters. Every nested type implements Serializable as well, which the whole object needs in
 * order to be serialized.
 */
package com.talrizo.kanjian.bean;

/**
 * 一条自媒体 (文章/图片/视频/广告/转发), 通过 Intent 传递所以可序列化
 */
public class WeMediaListBean implements java.io.Serializable {
    int id;
    int oldId;
    int userId;
    String type;
    String mediaType;
    String publishType;
    String title;
    String content;
    String cover;
    String videoVover;
    String link;
    String linkType;
    int subjectId;
    String subjectName;
    /**
     * isTop, isDelete, isPromotion and the other is-flags are strings, not booleans, so test them
     * with equals on the expected literal; a null value means the field was absent.
     */
    String isTop;
    String isDelete;
    String isPromotion;
    String isAllowPromotion;
    String isAllowedDownload;
    String showAddress;
    String showLocation;
    /**
     * Latitude and longitude are strings, so parse them with Double.parseDouble before use;
     * parsing throws on null or empty text.
     */
    String showLatitude;
    String showLongitude;
    String extPara1;
    String extPara2;
    /**
     * extPara7 is a String here, unlike the int field of the same name in WeMediaBean.
     */
    String extPara7;
    String extPara11;
    int likeNum;
    int collectNum;
    int commentNum;
    int forwardNum;
    int viewNum;
    long createTime;
    String friendName;
    /**
     * phoneFriend and mayFriend are boxed Booleans that stay null when absent; unboxing a null in
     * a condition throws NullPointerException, so use Boolean.TRUE.equals(...).
     */
    Boolean phoneFriend;
    Boolean mayFriend;
    boolean userIsLiked;
    boolean userIsCollected;
    boolean userIsFollowed;
    /**
     * user and forwardUser share the UserBean type, and forwardUser, forwardMedia and topic may
     * each be null, so check them before reading.
     */
    UserBean user;
    UserBean forwardUser;
    ForwardMediaBean forwardMedia;
    TopicBean topic;

    public int getId() {
        return id;
    }

    public int getOldId() {
        return oldId;
    }

    public int getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getVideoVover() {
        return videoVover;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public String getIsAllowPromotion() {
        return isAllowPromotion;
    }

    public String getIsAllowedDownload() {
        return isAllowedDownload;
    }

    public String getShowAddress() {
        return showAddress;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public String getShowLatitude() {
        return showLatitude;
    }

    public String getShowLongitude() {
        return showLongitude;
    }

    public String getExtPara1() {
        return extPara1;
    }

    public String getExtPara2() {
        return extPara2;
    }

    public String getExtPara7() {
        return extPara7;
    }

    public String getExtPara11() {
        return extPara11;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Stores the given count as is, so the caller computes it: for example, likeNum 5 becomes 6 by
     * passing getLikeNum() + 1. Nothing here stops the count from going negative.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFriendName() {
        return friendName;
    }

    public Boolean isPhoneFriend() {
        return phoneFriend;
    }

    public Boolean isMayFriend() {
        return mayFriend;
    }

    public boolean isUserIsLiked() {
        return userIsLiked;
    }

    /**
     * Changes only the flag; likeNum is a separate field, so keep the two in step when toggling.
     */
    public void setUserIsLiked(boolean userIsLiked) {
        this.userIsLiked = userIsLiked;
    }

    public boolean isUserIsCollected() {
        return userIsCollected;
    }

    public void setUserIsCollected(boolean userIsCollected) {
        this.userIsCollected = userIsCollected;
    }

    public boolean isUserIsFollowed() {
        return userIsFollowed;
    }

    public void setUserIsFollowed(boolean userIsFollowed) {
        this.userIsFollowed = userIsFollowed;
    }

    public UserBean getUser() {
        return user;
    }

    public UserBean getForwardUser() {
        return forwardUser;
    }

    public ForwardMediaBean getForwardMedia() {
        return forwardMedia;
    }

    public TopicBean getTopic() {
        return topic;
    }

    /** 发布者 / 原作者 */
    public static class UserBean implements java.io.Serializable {
        int id;
        String phone;
        String nickname;
        String headPortrait;
        String role;
        int fansCount;
        String identityName;
        String liveStatus;
        String original;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRole() {
            return role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public String getIdentityName() {
            return identityName;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getOriginal() {
            return original;
        }
    }

    /** 被转发的原自媒体 */
    public static class ForwardMediaBean implements java.io.Serializable {
        String mediaType;
        String title;

        public String getMediaType() {
            return mediaType;
        }

        public String getTitle() {
            return title;
        }
    }

    /** 话题 */
    public static class TopicBean implements java.io.Serializable {
        String topicName;

        public String getTopicName() {
            return topicName;
        }
    }
}
