// Part of the gateway stand-in: the home feed (answers query_media_tag, media_recommend_list, not_log_in).
package com.talrizo.kanjian.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Feed {

    private final Gateway gateway;
    /** Feed tags (TypeBean.TagListBean: id, tagName). */
    public final List<Map<String, Object>> tags = new ArrayList<>();
    /** Post ids of each tag. */
    public final Map<Integer, Set<Integer>> tagPosts = new LinkedHashMap<>();
    /** Devices that opened the feed without an account. */
    public final Set<String> devices = new LinkedHashSet<>();

    public Feed(Gateway gateway) {
        this.gateway = gateway;
        gateway.service("query_media_tag", p -> Gateway.ok().with("tagList", tags));
        gateway.service("not_log_in", p -> {
            devices.add(p.get("deviceNumber"));
            return Gateway.ok();
        });
        gateway.service("media_recommend_list", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : newestFirst()) {
                if (p.get("tag_id") == null || tagPosts.getOrDefault(Integer.valueOf(p.get("tag_id")), new LinkedHashSet<>()).contains(post.get("id"))) {
                    found.add(post);
                }
            }
            return page(found, p).with("totalCount", found.size());
        });
    }

    private List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> list = new ArrayList<>(gateway.posts);
        java.util.Collections.reverse(list);
        return list;
    }

    private Gateway.Reply page(List<Map<String, Object>> all, Map<String, String> p) {
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int from = Math.min(all.size(), (page - 1) * limit);
        return Gateway.ok().with("weMediaList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }
}
