package com.talrizo.kanjian;

import static org.junit.Assert.assertTrue;

import com.talrizo.kanjian.host.Feed;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeedTest extends AppTest {

    private Map<String, Object> post(String phone, String title) {
        Map<String, Object> user = gateway.users.get(phone);
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", gateway.nextId());
        post.put("userId", user.get("id"));
        post.put("type", "1");
        post.put("mediaType", "1");
        post.put("publishType", "0");
        post.put("title", title);
        post.put("content", title);
        post.put("extPara11", "http://files.example/a.png");
        post.put("isTop", "0");
        post.put("isPromotion", "0");
        post.put("createTime", System.currentTimeMillis());
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", user.get("id"));
        author.put("phone", phone);
        author.put("nickname", user.get("nickname"));
        post.put("user", author);
        gateway.posts.add(post);
        return post;
    }

    @Test
    public void homeShowsTagsAndPosts() {
        Feed feed = new Feed(gateway);
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", 7);
        tag.put("tagName", "美食");
        feed.tags.add(tag);
        gateway.newUser("13800000001");
        post("13800000001", "第一条");
        agreed();
        signIn("13900000000");
        host.launch();
        System.out.println("SCREEN " + host.screen());
        assertTrue(host.screen().contains("第一条"));
    }
}
