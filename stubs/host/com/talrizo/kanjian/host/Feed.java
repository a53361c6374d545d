// Part of the gateway stand-in: the home feed. Answers query_media_tag, media_recommend_list, not_log_in,
// media_follow_list, host_topic_list, query_topic, media_find, media_video_list, media_details, insert_praise,
// insert_collect, insert_attention, create_comment, delete_comment, select_comment_list, praise_list,
// media_forward_list, media_forward, delete_media, select_affiche, select_media_view, create_share, insert_report.
package com.talrizo.kanjian.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Posts live in gateway.posts (records with the fields of WeMediaListBean), follows in gateway.follows (userId follows
 * byUserId) and likes of posts in gateway.likes (userId, mediaId, plus createTime). What only this part keeps (tags,
 * topics, collections, comments, shares, reports, notices) is in the fields below, newest first.
 */
public class Feed {

    private static final Map<Gateway, Feed> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The feed part serving this gateway. */
    public static Feed of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    private final Gateway gateway;
    /** Feed tags (TypeBean.TagListBean: id, tagName), in tab order. */
    public final List<Map<String, Object>> tags = new ArrayList<>();
    /** Post ids filed under each tag id. */
    public final Map<Integer, Set<Integer>> tagPosts = new LinkedHashMap<>();
    /** Topics (HostSerchBean.TopicListBean: id, topicName); a topic's heat is the number of posts carrying it. */
    public final List<Map<String, Object>> topics = new ArrayList<>();
    /** Devices that opened the feed without an account. */
    public final Set<String> devices = new LinkedHashSet<>();
    /** Collections: userId, type (1 product, 2 account), subjectId. */
    public final List<Map<String, Object>> collects = new ArrayList<>();
    /** Comments and replies: id, type, subjectId, commentRank, parentId, commentUserId, content, commentTime. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    /** Shares: id, userId, type, subjectId, shareLocation, createTime. */
    public final List<Map<String, Object>> shares = new ArrayList<>();
    /** Reports: id, userId, type, subjectId, cause, createTime. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Notices: type "1" announcements to everyone (title), type "2" messages to one userId (content); createTime. */
    public final List<Map<String, Object>> notices = new ArrayList<>();

    public Feed(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        gateway.service("query_media_tag", p -> Gateway.ok().with("tagList", tags));
        gateway.service("not_log_in", p -> {
            if (blank(p.get("deviceNumber"))) {
                return Gateway.fail("-1", "缺少设备号");
            }
            devices.add(p.get("deviceNumber"));
            return Gateway.ok();
        });
        gateway.service("media_recommend_list", p -> {
            Integer viewer = viewerId(p.get("user_id"));
            if (viewer == null && !devices.contains(p.get("phoneDeviceNumber"))) {
                return Gateway.fail("-1", "未知设备");
            }
            Set<Integer> tagged = p.get("tag_id") == null ? null : tagPosts.getOrDefault(num(p.get("tag_id")), Collections.emptySet());
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : live()) {
                if (tagged == null || tagged.contains(num(post.get("id")))) {
                    found.add(post);
                }
            }
            return page(found, p, "weMediaList", viewer);
        });
        gateway.service("media_follow_list", p -> {
            Integer viewer = viewerId(p.get("user_id"));
            if (viewer == null) {
                return Gateway.expired();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : live()) {
                if (follows(viewer, num(post.get("userId")))) {
                    found.add(post);
                }
            }
            return page(found, p, "weMediaList", viewer);
        });
        gateway.service("host_topic_list", p -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> topic : topics) {
                Map<String, Object> row = new LinkedHashMap<>(topic);
                row.put("host", heat(String.valueOf(topic.get("topicName"))));
                hot.add(row);
            }
            hot.sort((a, b) -> num(b.get("host")) - num(a.get("host")));
            return Gateway.ok().with("topicList", hot);
        });
        gateway.service("query_topic", p -> {
            String name = p.getOrDefault("topic_name", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> topic : topics) {
                if (!name.isEmpty() && String.valueOf(topic.get("topicName")).contains(name)) {
                    found.add(topic);
                }
            }
            return page(found, p, "topicList", null);
        });
        gateway.service("media_find", p -> {
            String word = strip(p.get("key_word"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : live()) {
                String topic = topicName(post);
                if (!word.isEmpty() && (word.equals(strip(topic)) || String.valueOf(post.get("title")).contains(word))) {
                    found.add(post);
                }
            }
            return page(found, p, "mediaList", viewerId(p.get("user_id")));
        });
        gateway.service("media_video_list", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            Map<String, Object> first = p.get("media_id") == null ? null : post(num(p.get("media_id")));
            for (Map<String, Object> post : live()) {
                if ("2".equals(post.get("mediaType")) && post != first
                        && (p.get("otherUserId") == null || num(p.get("otherUserId")) == num(post.get("userId")))) {
                    found.add(post);
                }
            }
            if (first != null && !"Y".equals(first.get("isDelete"))) {
                found.add(0, first);
            }
            return page(found, p, "weMediaList", viewerId(p.get("user_id")));
        });
        gateway.service("media_details", p -> {
            Map<String, Object> post = post(num(p.get("media_id")));
            if (post == null || "Y".equals(post.get("isDelete"))) {
                return Gateway.fail("-1", "该自媒体已删除~");
            }
            post.put("viewNum", num(post.get("viewNum")) + 1);
            Map<String, Object> product = null;
            for (Map<String, Object> one : gateway.products) {
                if (num(post.get("subjectId")) != 0 && num(one.get("id")) == num(post.get("subjectId"))) {
                    product = one;
                }
            }
            return Gateway.ok().with("weMedia", view(post, viewerId(p.get("user_id"))))
                    .with("list", new ArrayList<>()).with("productEntity", product);
        });
        gateway.service("insert_praise", p -> {
            Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
            if (user == null) {
                return Gateway.expired();
            }
            if (!"1".equals(p.get("type"))) {
                return Gateway.fail("-1", "不支持的点赞");
            }
            Map<String, Object> post = post(num(p.get("subjectId")));
            if (post == null || "Y".equals(post.get("isDelete"))) {
                return Gateway.fail("-1", "该自媒体已删除~");
            }
            Map<String, Object> like = like(num(user.get("id")), num(post.get("id")));
            boolean liked = like == null;
            if (liked) {
                like = new LinkedHashMap<>();
                like.put("userId", user.get("id"));
                like.put("mediaId", post.get("id"));
                like.put("createTime", System.currentTimeMillis());
                gateway.likes.add(like);
            } else {
                gateway.likes.remove(like);
            }
            post.put("likeNum", Math.max(0, num(post.get("likeNum")) + (liked ? 1 : -1)));
            return Gateway.ok().with("message", liked ? "点赞成功" : "取消点赞");
        });
        gateway.service("insert_collect", p -> {
            Map<String, Object> user = gateway.userById(p.get("userId"));
            if (user == null) {
                return Gateway.expired();
            }
            Map<String, Object> collect = find(collects, num(user.get("id")), p.get("type"), num(p.get("subjectId")));
            boolean collected = collect == null;
            if (collected) {
                collects.add(0, record(num(user.get("id")), p.get("type"), num(p.get("subjectId"))));
            } else {
                collects.remove(collect);
            }
            if ("2".equals(p.get("type"))) {
                for (Map<String, Object> post : gateway.posts) {
                    if (num(post.get("userId")) == num(p.get("subjectId"))) {
                        post.put("collectNum", Math.max(0, num(post.get("collectNum")) + (collected ? 1 : -1)));
                    }
                }
            }
            return Gateway.ok().with("message", collected ? "收藏成功" : "取消收藏");
        });
        gateway.service("insert_attention", p -> {
            Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
            if (user == null) {
                return Gateway.expired();
            }
            int me = num(user.get("id"));
            int other = num(p.get("userId"));
            if (gateway.userById(other) == null) {
                return Gateway.fail("-1", "用户不存在");
            }
            if (me == other) {
                return Gateway.fail("-1", "不能关注自己");
            }
            boolean following = follows(me, other);
            if ("Y".equals(p.get("isDelete"))) {
                gateway.follows.removeIf(f -> num(f.get("userId")) == me && num(f.get("byUserId")) == other);
                gateway.userById(other).put("fansCount", fans(other));
                return Gateway.ok().with("message", "取消关注成功");
            }
            if (!following) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("userId", me);
                follow.put("byUserId", other);
                gateway.follows.add(follow);
                gateway.userById(other).put("fansCount", fans(other));
            }
            return Gateway.ok().with("message", "关注成功");
        });
        gateway.service("create_comment", p -> {
            Map<String, Object> user = gateway.userById(p.get("userId"));
            if (user == null) {
                return Gateway.expired();
            }
            if (blank(p.get("content"))) {
                return Gateway.fail("-1", "请输入评论内容");
            }
            Map<String, Object> post = "1".equals(p.get("type")) ? post(num(p.get("subjectId"))) : null;
            if ("1".equals(p.get("type")) && (post == null || "Y".equals(post.get("isDelete")))) {
                return Gateway.fail("-1", "该自媒体已删除~");
            }
            boolean reply = "2".equals(p.get("commentRank"));
            Map<String, Object> parent = reply ? comment(num(p.get("parentId"))) : null;
            if (reply && (parent == null || num(parent.get("subjectId")) != num(p.get("subjectId")))) {
                return Gateway.fail("-1", "评论不存在");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", gateway.nextId());
            comment.put("type", p.get("type"));
            comment.put("subjectId", num(p.get("subjectId")));
            comment.put("commentRank", reply ? "2" : "1");
            comment.put("parentId", reply ? num(p.get("parentId")) : 0);
            comment.put("commentUserId", num(user.get("id")));
            comment.put("content", p.get("content"));
            comment.put("commentTime", System.currentTimeMillis());
            comments.add(0, comment);
            if (post != null) {
                post.put("commentNum", num(post.get("commentNum")) + 1);
            }
            return Gateway.ok().with("id", comment.get("id"));
        });
        gateway.service("delete_comment", p -> {
            Map<String, Object> comment = comment(num(p.get("id")));
            if (comment == null) {
                return Gateway.fail("-1", "评论不存在");
            }
            List<Map<String, Object>> gone = new ArrayList<>();
            for (Map<String, Object> one : comments) {
                if (one == comment || num(one.get("parentId")) == num(comment.get("id"))) {
                    gone.add(one);
                }
            }
            comments.removeAll(gone);
            Map<String, Object> post = "1".equals(comment.get("type")) ? post(num(comment.get("subjectId"))) : null;
            if (post != null) {
                post.put("commentNum", Math.max(0, num(post.get("commentNum")) - gone.size()));
            }
            return Gateway.ok().with("message", "删除成功");
        });
        gateway.service("select_comment_list", p -> {
            boolean replies = "2".equals(p.get("rank"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> comment : comments) {
                if (String.valueOf(comment.get("type")).equals(p.get("type"))
                        && num(comment.get("subjectId")) == num(p.get("subjectId"))
                        && comment.get("commentRank").equals(replies ? "2" : "1")
                        && (!replies || num(comment.get("parentId")) == num(p.get("superiorId")))) {
                    Map<String, Object> row = new LinkedHashMap<>(comment);
                    row.put("commentCount", replyCount(num(comment.get("id"))));
                    row.put("userEntity", person(num(comment.get("commentUserId"))));
                    found.add(row);
                }
            }
            return page(found, p, "commentEntities", null);
        });
        gateway.service("praise_list", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> like : gateway.likes) {
                if ("1".equals(p.get("type")) && num(like.get("mediaId")) == num(p.get("subject_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("createTime", like.get("createTime"));
                    row.put("userEntity", person(num(like.get("userId"))));
                    found.add(0, row);
                }
            }
            return page(found, p, "praiseList", null);
        });
        gateway.service("media_forward_list", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : live()) {
                if (num(post.get("oldId")) == num(p.get("media_id")) && num(post.get("oldId")) != 0) {
                    found.add(post);
                }
            }
            return page(found, p, "weMediaList", null);
        });
        gateway.service("media_forward", p -> {
            Map<String, Object> user = gateway.userById(p.get("user_id"));
            if (user == null) {
                return Gateway.expired();
            }
            Map<String, Object> old = post(num(p.get("old_id")));
            if (old == null || "Y".equals(old.get("isDelete"))) {
                return Gateway.fail("-1", "该自媒体已删除~");
            }
            if (blank(p.get("title"))) {
                return Gateway.fail("-1", "请输入您想说的内容~");
            }
            Publish publish = Publish.of(gateway);
            String refused = p.get("promotion_id") != null ? publish.promotionRefused(user, p) : null;
            if (refused != null) {
                return Gateway.fail("-1", refused);
            }
            Map<String, Object> topic = p.get("topic_id") == null ? null : topic(num(p.get("topic_id")));
            if (p.get("topic_id") != null && topic == null) {
                return Gateway.fail("-1", "话题不存在");
            }
            // a forward of a forward forwards the original
            Map<String, Object> origin = num(old.get("oldId")) != 0 && post(num(old.get("oldId"))) != null ? post(num(old.get("oldId"))) : old;
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", gateway.nextId());
            post.put("oldId", num(origin.get("id")));
            post.put("userId", num(user.get("id")));
            post.put("type", "1");
            post.put("mediaType", "3");
            post.put("publishType", "1");
            post.put("title", p.get("title"));
            post.put("content", origin.get("content"));
            post.put("cover", origin.get("cover"));
            post.put("videoVover", origin.get("videoVover"));
            post.put("extPara11", origin.get("extPara11"));
            post.put("isTop", "0");
            post.put("isDelete", "N");
            post.put("isPromotion", "0");
            post.put("isAllowedDownload", origin.get("isAllowedDownload"));
            post.put("showLongitude", p.get("longitude"));
            post.put("showLatitude", p.get("latitude"));
            post.put("likeNum", 0);
            post.put("collectNum", 0);
            post.put("commentNum", 0);
            post.put("forwardNum", 0);
            post.put("viewNum", 0);
            post.put("createTime", System.currentTimeMillis());
            if (topic != null) {
                post.put("topic", Collections.singletonMap("topicName", topic.get("topicName")));
            }
            if (p.get("promotion_id") != null) {
                publish.promote(user, p, post);
            }
            gateway.posts.add(post);
            origin.put("forwardNum", num(origin.get("forwardNum")) + 1);
            return Gateway.ok().with("id", post.get("id"));
        });
        gateway.service("delete_media", p -> {
            Map<String, Object> post = post(num(p.get("media_id")));
            if (post == null || "Y".equals(post.get("isDelete"))) {
                return Gateway.fail("-1", "该自媒体已删除~");
            }
            if (num(post.get("userId")) != num(p.get("user_id"))) {
                return Gateway.fail("-1", "只能删除自己的自媒体");
            }
            post.put("isDelete", "Y");
            return Gateway.ok().with("message", "删除成功");
        });
        gateway.service("select_affiche", p -> {
            Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
            if (user == null) {
                return Gateway.expired();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> notice : notices) {
                if (String.valueOf(notice.get("type")).equals(p.get("type"))
                        && (notice.get("userId") == null || num(notice.get("userId")) == num(user.get("id")))) {
                    found.add(notice);
                }
            }
            return page(found, p, "list", null);
        });
        gateway.service("select_media_view", p -> {
            Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
            if (user == null) {
                return Gateway.expired();
            }
            int me = num(user.get("id"));
            List<Map<String, Object>> found = new ArrayList<>();
            if ("1".equals(p.get("type"))) {
                for (Map<String, Object> like : gateway.likes) {
                    notice(found, me, num(like.get("userId")), post(num(like.get("mediaId"))), null, like.get("createTime"));
                }
                Collections.reverse(found);
            } else if ("2".equals(p.get("type"))) {
                for (Map<String, Object> comment : comments) {
                    if ("1".equals(comment.get("type"))) {
                        notice(found, me, num(comment.get("commentUserId")), post(num(comment.get("subjectId"))),
                                comment.get("content"), comment.get("commentTime"));
                    }
                }
            } else if ("3".equals(p.get("type"))) {
                for (Map<String, Object> forward : live()) {
                    if (num(forward.get("oldId")) != 0) {
                        notice(found, me, num(forward.get("userId")), post(num(forward.get("oldId"))),
                                forward.get("title"), forward.get("createTime"));
                    }
                }
            }
            return page(found, p, "list", null);
        });
        gateway.service("create_share", p -> {
            Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
            if (user == null) {
                return Gateway.expired();
            }
            if ("1".equals(p.get("type")) && post(num(p.get("subjectId"))) == null) {
                return Gateway.fail("-1", "该自媒体已删除~");
            }
            Map<String, Object> share = record(num(user.get("id")), p.get("type"), num(p.get("subjectId")));
            share.put("id", gateway.nextId());
            share.put("shareLocation", p.get("shareLocation"));
            shares.add(0, share);
            return Gateway.ok().with("longUrl", "share.html?id=" + share.get("id"));
        });
        gateway.service("insert_report", p -> {
            if (blank(p.get("cause"))) {
                return Gateway.fail("-1", "请选择举报原因");
            }
            Map<String, Object> report = record(p.get("userId") == null ? 0 : num(p.get("userId")), p.get("type"), num(p.get("subjectId")));
            report.put("id", gateway.nextId());
            report.put("cause", p.get("cause"));
            reports.add(0, report);
            return Gateway.ok().with("message", "举报成功");
        });
    }

    // ---- what the app's screens can't set up: the test helpers of this part ----

    /** A tag tab with the given posts filed under it. */
    public Map<String, Object> tag(String name, Map<?, ?>... posts) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", gateway.nextId());
        tag.put("tagName", name);
        tags.add(tag);
        Set<Integer> ids = new LinkedHashSet<>();
        for (Map<?, ?> post : posts) {
            ids.add(num(post.get("id")));
        }
        tagPosts.put(num(tag.get("id")), ids);
        return tag;
    }

    public Map<String, Object> topic(String name) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", gateway.nextId());
        topic.put("topicName", name);
        topics.add(topic);
        return topic;
    }

    /** type "1": an announcement to everyone (title); type "2": a message to one account (content). */
    public Map<String, Object> notice(String type, Object userId, String text) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", gateway.nextId());
        notice.put("type", type);
        notice.put("userId", userId);
        notice.put("1".equals(type) ? "title" : "content", text);
        notice.put("createTime", System.currentTimeMillis());
        notices.add(0, notice);
        return notice;
    }

    public boolean follows(int userId, int byUserId) {
        for (Map<String, Object> follow : gateway.follows) {
            if (num(follow.get("userId")) == userId && num(follow.get("byUserId")) == byUserId) {
                return true;
            }
        }
        return false;
    }

    // ---- internals ----

    private void notice(List<Map<String, Object>> into, int me, int actor, Map<String, Object> post, Object content, Object time) {
        if (post == null || num(post.get("userId")) != me || actor == me) {
            return;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("content", content);
        row.put("createTime", time);
        row.put("userEntity", person(actor));
        row.put("user", person(me));
        row.put("weMediaWithBLOBs", post);
        into.add(row);
    }

    /** Posts not deleted, newest first. */
    private List<Map<String, Object>> live() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : gateway.posts) {
            if (!"Y".equals(post.get("isDelete"))) {
                list.add(0, post);
            }
        }
        return list;
    }

    private Map<String, Object> post(int id) {
        for (Map<String, Object> post : gateway.posts) {
            if (num(post.get("id")) == id) {
                return post;
            }
        }
        return null;
    }

    private Map<String, Object> comment(int id) {
        for (Map<String, Object> comment : comments) {
            if (num(comment.get("id")) == id) {
                return comment;
            }
        }
        return null;
    }

    private Map<String, Object> topic(int id) {
        for (Map<String, Object> topic : topics) {
            if (num(topic.get("id")) == id) {
                return topic;
            }
        }
        return null;
    }

    private int replyCount(int commentId) {
        int n = 0;
        for (Map<String, Object> comment : comments) {
            if (num(comment.get("parentId")) == commentId) {
                n++;
            }
        }
        return n;
    }

    private int heat(String topicName) {
        int n = 0;
        for (Map<String, Object> post : live()) {
            if (topicName.equals(topicName(post))) {
                n++;
            }
        }
        return n;
    }

    private static String topicName(Map<String, Object> post) {
        Object topic = post.get("topic");
        return topic instanceof Map ? String.valueOf(((Map<?, ?>) topic).get("topicName")) : null;
    }

    private Map<String, Object> like(int userId, int mediaId) {
        for (Map<String, Object> like : gateway.likes) {
            if (num(like.get("userId")) == userId && num(like.get("mediaId")) == mediaId) {
                return like;
            }
        }
        return null;
    }

    private int fans(int userId) {
        int n = 0;
        for (Map<String, Object> follow : gateway.follows) {
            if (num(follow.get("byUserId")) == userId) {
                n++;
            }
        }
        return n;
    }

    /** An account as the lists show it (UserEntityBean / WeMediaListBean.UserBean fields). */
    private Map<String, Object> person(int id) {
        Map<String, Object> user = gateway.userById(id);
        if (user == null) {
            return null;
        }
        Map<String, Object> person = new LinkedHashMap<>();
        for (String key : new String[]{"id", "phone", "nickname", "headPortrait", "role", "identityName", "liveStatus", "original"}) {
            if (user.get(key) != null) {
                person.put(key, user.get(key));
            }
        }
        person.put("fansCount", fans(id));
        return person;
    }

    /** The record as this viewer sees it: its author from the accounts, and what the viewer did to it. */
    private Map<String, Object> view(Map<String, Object> post, Integer viewer) {
        Map<String, Object> row = new LinkedHashMap<>(post);
        int author = num(post.get("userId"));
        if (person(author) != null) {
            row.put("user", person(author));
        }
        Map<String, Object> origin = num(post.get("oldId")) == 0 ? null : post(num(post.get("oldId")));
        if (origin != null) {
            Map<String, Object> forwardMedia = new LinkedHashMap<>();
            forwardMedia.put("mediaType", origin.get("mediaType"));
            forwardMedia.put("title", origin.get("title"));
            row.put("forwardMedia", forwardMedia);
            row.put("forwardUser", person(num(origin.get("userId"))));
            row.put("isDelete", origin.get("isDelete"));
        }
        if (viewer != null) {
            row.put("userIsLiked", like(viewer, num(post.get("id"))) != null);
            row.put("userIsCollected", find(collects, viewer, "2", author) != null);
            row.put("userIsFollowed", follows(viewer, author));
        }
        return row;
    }

    private Gateway.Reply page(List<Map<String, Object>> all, Map<String, String> p, String key, Integer viewer) {
        int limit = p.get("limit") != null ? num(p.get("limit")) : p.get("pagesize") != null ? num(p.get("pagesize")) : 10;
        int page = p.get("page") != null ? Math.max(1, num(p.get("page"))) : 1;
        int from = Math.min(all.size(), (page - 1) * limit);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : all.subList(from, Math.min(all.size(), from + limit))) {
            rows.add(row.containsKey("userId") && row.containsKey("mediaType") ? view(row, viewer) : row);
        }
        return Gateway.ok().with(key, rows).with("totalCount", all.size());
    }

    private Integer viewerId(String id) {
        Map<String, Object> user = id == null ? null : gateway.userById(id);
        return user == null ? null : num(user.get("id"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, int userId, String type, int subjectId) {
        for (Map<String, Object> one : list) {
            if (num(one.get("userId")) == userId && String.valueOf(one.get("type")).equals(type) && num(one.get("subjectId")) == subjectId) {
                return one;
            }
        }
        return null;
    }

    private static Map<String, Object> record(int userId, String type, int subjectId) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("userId", userId);
        one.put("type", type);
        one.put("subjectId", subjectId);
        one.put("createTime", System.currentTimeMillis());
        return one;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String strip(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    static int num(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return (int) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
