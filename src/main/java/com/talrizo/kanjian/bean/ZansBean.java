package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 我的消息列表 (点赞/评论/转发)
 */
public class ZansBean {
    String is_success;
    int totalCount;
    List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一条消息 */
    public static class ListBean {
        String content;
        long createTime;
        UserEntityBean userEntity;
        UserBean user;
        WeMediaListBean weMediaWithBLOBs;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public UserBean getUser() {
            return user;
        }

        public WeMediaListBean getWeMediaWithBLOBs() {
            return weMediaWithBLOBs;
        }

        /** 操作的用户 */
        public static class UserEntityBean {
            int id;
            String nickname;
            String headPortrait;
            String role;

            public int getId() {
                return id;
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
        }

        /** 操作的用户的身份 */
        public static class UserBean {
            String role;
            int fansCount;
            String identityName;

            public String getRole() {
                return role;
            }

            public int getFansCount() {
                return fansCount;
            }

            public String getIdentityName() {
                return identityName;
            }
        }
    }
}
