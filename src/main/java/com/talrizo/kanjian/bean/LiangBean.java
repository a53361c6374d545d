/*
 * Declares no fields of its own and only groups RecordListBean, which in turn nests a user type
 * and a promotion type. A record ties ids for itself, a user and a subject to a long creation
 * time, a text field, a same-package media object and the two nested objects. Each nested
 * reference is null until set, so a caller reaches getUser().getFansCount() only after checking
 * getUser().
 */
package com.talrizo.kanjian.bean;

/**
 * 靓点记录
 */
public class LiangBean {
    public static class RecordListBean {
        private int id;
        private int userId;
        private int subjectId;
        /**
         * A long with no unit stated; it reads 0 when unset.
         */
        private long createTime;
        private String extPara2;
        /**
         * WeMediaListBean is not nested here, so this refers to the same-package type of that
         * name.
         */
        private WeMediaListBean media;
        private UserBean user;
        private PromotionBean promotion;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getExtPara2() {
            return extPara2;
        }

        public void setExtPara2(String extPara2) {
            this.extPara2 = extPara2;
        }

        public WeMediaListBean getMedia() {
            return media;
        }

        public void setMedia(WeMediaListBean media) {
            this.media = media;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public PromotionBean getPromotion() {
            return promotion;
        }

        public void setPromotion(PromotionBean promotion) {
            this.promotion = promotion;
        }

        /**
         * Keeps only role and fansCount; fansCount is an int here, unlike the String counts in
         * some sibling beans.
         */
        public static class UserBean {
            private String role;
            private int fansCount;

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
        }

        public static class PromotionBean {
            /**
             * amount and targetNum are text; parse them before comparing, since in string order
             * "100" comes before "20".
             */
            private String amount;
            private String targetNum;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTargetNum() {
                return targetNum;
            }

            public void setTargetNum(String targetNum) {
                this.targetNum = targetNum;
            }
        }
    }
}
