package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 自媒体的转发列表
 */
public class WzfBean {
    String status;
    String message;
    int totalCount;
    List<WeMediaListBean> weMediaList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<WeMediaListBean> getWeMediaList() {
        return weMediaList;
    }

    /** 一条转发 */
    public static class WeMediaListBean {
        String title;
        long createTime;
        UserBean user;

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public UserBean getUser() {
            return user;
        }

        /** 转发的用户 */
        public static class UserBean {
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
