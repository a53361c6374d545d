package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 自媒体的点赞列表
 */
public class WemediaZanBean {
    String status;
    String message;
    int totalCount;
    List<PraiseListBean> praiseList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<PraiseListBean> getPraiseList() {
        return praiseList;
    }

    /** 一条点赞 */
    public static class PraiseListBean {
        long createTime;
        UserEntityBean userEntity;

        public long getCreateTime() {
            return createTime;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        /** 点赞的用户 */
        public static class UserEntityBean {
            int id;
            String nickname;
            String headPortrait;
            String identityName;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getIdentityName() {
                return identityName;
            }
        }
    }
}
