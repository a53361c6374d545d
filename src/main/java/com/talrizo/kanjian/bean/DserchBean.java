/*
 * Holds a status String and a list of TopicListBean entries, each pairing an int id with a topic
 * name. The list is null until set, and the getter returns that same list.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 话题搜索
 */
public class DserchBean {
    private String status;
    private List<TopicListBean> topicList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * Static, so each entry can be built on its own; id defaults to 0.
     */
    public static class TopicListBean {
        private int id;
        private String topicName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
