/*
 * Robolectric tests of the content features: the home feed and its tag tabs, discover and topics,
 * post detail, likes, comments and replies, forwards, the video feed, share and report,
 * notifications, and the guest and session rules. Each test seeds posts, topics, likes, comments,
 * users and notices straight into the in-memory gateway and its Feed companion, launches the app
 * through host, acts on views, and then checks both the screen text and the gateway's collections.
 * The helpers find a shown RecyclerView by id that sits on the current page of every enclosing
 * ViewPager. They then scroll it position by position to find a row by its text, because a
 * RecyclerView holds views only for the rows on screen. The forward helpers set a GPS fix first
 * and retry the send while the app still waits for that fix.
 */
package com.talrizo.kanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.activity.w_activity.TranspondActivity;
import com.talrizo.kanjian.host.AppHost;
import com.talrizo.kanjian.host.Feed;
import com.talrizo.kanjian.host.Gateway;
import com.talrizo.kanjian.utils.SharedObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedTest extends AppTest {

    /** A video post of this account. */
    private Map<String, Object> video(String phone, String title) {
        // Starts from the inherited post and turns it into a video post: mediaType, the content
        // URL and the cover URL are all derived from the title, and extPara11 is set to null.
        Map<String, Object> video = post(phone, title);
        video.put("mediaType", "2");
        video.put("content", "http://files.example/" + title + ".mp4");
        video.put("videoVover", "http://files.example/" + title + ".jpg");
        video.put("extPara11", null);
        return video;
    }

    /** A comment on the post, or a reply when parent is given, of this account. */
    private Map<String, Object> comment(Map<String, Object> post, Map<String, Object> parent, String phone, String content) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", gateway.nextId());
        comment.put("type", "1");
        comment.put("subjectId", post.get("id"));
        // A top-level comment gets rank "1" and parentId 0, and a reply gets rank "2" and its
        // parent's id. The commenter is reused if the phone already has an account, otherwise one
        // is created, so commentUserId always names an existing user.
        comment.put("commentRank", parent == null ? "1" : "2");
        comment.put("parentId", parent == null ? 0 : parent.get("id"));
        comment.put("commentUserId", (gateway.users.containsKey(phone) ? gateway.users.get(phone) : gateway.newUser(phone)).get("id"));
        comment.put("content", content);
        comment.put("commentTime", System.currentTimeMillis());
        // The comment is added to the same Feed comment list the app's comment screens read
        // through the gateway.
        Feed.of(gateway).comments.add(comment);
        return comment;
    }

    /** The texts of the rows the list shows. */
    private List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads only the rows currently attached as children, that is, the visible ones. Unlike
        // findRow, it does not scroll.
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Visits the tree depth-first and skips hidden TextViews through isShown. Texts are
        // trimmed, so surrounding spaces do not break exact matches.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown list with this id that holds a row with this text. */
    private RecyclerView listShowing(int id, String text) {
        List<RecyclerView> found = new ArrayList<>();
        // Collects every shown list with this id, then returns the first one whose rows hold the
        // text. Each candidate may be scrolled by findRow while it is searched.
        lists(host.current().getWindow().getDecorView(), id, found);
        for (RecyclerView list : found) {
            if (findRow(list, text) != null) {
                return list;
            }
        }
        throw new AssertionError("no list shows " + text + " on " + host.screen());
    }

    /** Whether every pager around the view has turned to the page holding it. */
    private static boolean onCurrentPage(View view) {
        // Walks up the ancestors. Wherever the parent is a ViewPager, the child must be the root
        // view of the fragment at the pager's current item, so lists on pages not turned to are
        // rejected. The pager's adapter must be a FragmentPagerAdapter, or the cast throws.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof ViewPager) {
                ViewPager pager = (ViewPager) child.getParent();
                Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
                if (page.getView() != child) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void lists(View view, int id, List<RecyclerView> into) {
        // A hidden view prunes its whole subtree, so lists on hidden tabs are never collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView && view.getId() == id && onCurrentPage(view)) {
            into.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /** The row of the list that shows this text, scrolling the list to it as a person would. */
    private View row(RecyclerView list, String text) {
        View row = findRow(list, text);
        if (row == null) {
            // The failure lists the rows that are visible at the moment, after all the scrolling.
            throw new AssertionError("no row shows " + text + " in " + rows(list));
        }
        return row;
    }

    private View findRow(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Position -1 checks the current children without scrolling. After that the list is
        // scrolled to each position and settled so that off-screen rows get bound; with 11 items,
        // that is one plain check plus up to 11 scrolls. With no adapter, only the plain check
        // runs.
        for (int position = -1; position < count; position++) {
            if (position >= 0) {
                list.scrollToPosition(position);
                host.settle();
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
                // The match uses contains, so searching "帖子1" also matches a row showing "帖子10".
                if (texts.stream().anyMatch(t -> t.contains(text))) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a control that shows no text (an icon). */
    private void press(int id) {
        host.view(id).performClick();
        host.settle();
    }

    /** Asserts the screen shows all these texts. */
    private void shows(String... texts) {
        List<String> screen = host.screen();
        for (String text : texts) {
            assertTrue("no " + text + " on " + screen, screen.contains(text));
        }
    }

    /** Lets a moment pass, as a person waits for a page to slide in or a tip to go away. */
    private void pause() {
        // Advances the main looper by 2000 ms so delayed posts run, such as a slide-in or a
        // dismissing tip, and then settles whatever they started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        host.settle();
    }

    @Test
    public void guestHomeShowsTagTabsAndTheirPostsAndPagesOnScroll() {
        Feed feed = Feed.of(gateway);
        // Ten posts by one account plus one tagged post. The first page holds 10 items, and
        // swiping to the end loads the 11th, so 帖子1 shows only after a further swipe.
        for (int i = 1; i <= 10; i++) {
            post("13800000001", "帖子" + i);
        }
        Map<String, Object> food = post("13800000002", "红烧肉");
        feed.tag("美食", food);
        agreed();

        host.launch();

        shows("关注", "推荐", "发现", "全部", "美食");
        RecyclerView all = listShowing(R.id.recycel, "红烧肉");
        assertEquals(10, all.getAdapter().getItemCount());
        swipeToEnd(all);
        assertEquals(11, all.getAdapter().getItemCount());
        swipeToEnd(all);
        assertTrue(rows(all).contains("帖子1"));

        // The tag tab lists only the post tagged 美食, so its adapter holds exactly 1 item.
        host.tap("美食");
        RecyclerView tagged = listShowing(R.id.recycel, "红烧肉");
        assertEquals(1, tagged.getAdapter().getItemCount());
    }

    @Test
    public void signedInHomeShowsTheFeedAndRetriesAfterALoadFailure() {
        post("13800000001", "早安");
        Feed.of(gateway).tag("美食");
        agreed();
        signIn("13900000000");
        // Pointing the gateway setting at a local address that does not answer makes the first
        // load fail, and the tag tabs stay absent until the retry.
        System.setProperty(AppHost.GATEWAY_SETTING, "http://127.0.0.1:9");

        host.launch();

        shows("加载失败", "点击重试");
        assertFalse(host.screen().contains("美食"));

        // Restoring the real gateway base is what lets 点击重试 succeed.
        System.setProperty(AppHost.GATEWAY_SETTING, gateway.base());
        host.tap("点击重试");

        assertFalse(host.screen().contains("加载失败"));
        shows("美食");
        assertTrue(rows(listShowing(R.id.recycel, "早安")).contains("用户0001"));
    }

    @Test
    public void followFeedShowsOnlyPostsOfFollowedAccounts() {
        post("13800000001", "关注的人发的");
        post("13800000002", "陌生人发的");
        Map<String, Object> follow = new LinkedHashMap<>();
        // A follow record with userId as the follower and byUserId as the followed account. Only
        // that author's post then appears in the 关注 list.
        follow.put("userId", signIn("13900000000").getId());
        follow.put("byUserId", gateway.users.get("13800000001").get("id"));
        gateway.follows.add(follow);
        agreed();

        host.launch();
        host.tap("关注");

        RecyclerView followed = listShowing(R.id.recycel, "关注的人发的");
        assertEquals(1, followed.getAdapter().getItemCount());
        assertFalse(rows(followed).contains("陌生人发的"));
    }

    @Test
    public void aPostWhoseTopicHoldsABracketShowsOnTheHomeFeed() {
        Map<String, Object> weekend = Feed.of(gateway).topic("周末[特惠");
        // The topic name holds "[", and the feed must still show it literally inside the "#name#
        // title" line.
        post("13800000001", "周末出游").put("topic", Collections.singletonMap("topicName", weekend.get("topicName")));
        agreed();
        host.launch();
        shows("#周末[特惠# 周末出游");
    }

    @Test
    public void discoverListsHotTopicsSearchesThemKeepsRecentSearchesAndOpensATopic() {
        Feed feed = Feed.of(gateway);
        feed.topic("旅行");
        Map<String, Object> food = feed.topic("美食探店");
        for (String title : new String[]{"第一家店", "第二家店"}) {
            post("13800000001", title).put("topic", Collections.singletonMap("topicName", food.get("topicName")));
        }
        post("13800000001", "不带话题的");
        agreed();
        signIn("13900000000");
        host.launch();

        host.tap("发现");
        RecyclerView hot = listShowing(R.id.recycelview2, "美食探店");
        // Hot topics are ordered by post count: 美食探店 has two posts and shows 热度2 above 旅行 with
        // 热度0. The post without a topic counts for neither.
        assertEquals(Arrays.asList("美食探店", "热度2", "旅行", "热度0"), rows(hot));
        assertFalse(host.screen().contains("最近搜索"));

        // Typing 美食 filters the search results to the one matching topic, and opening it shows the
        // topic's title and its 2 posts.
        host.type(R.id.ed_shaoppingname, "美食");
        host.settle();
        RecyclerView results = listShowing(R.id.recys, "美食探店");
        assertEquals(1, results.getAdapter().getItemCount());
        results.getChildAt(0).performClick();
        host.settle();

        assertEquals("美食探店", ((TextView) host.view(R.id.toolbar_tv)).getText().toString());
        RecyclerView posts = listShowing(R.id.recycelview, "第二家店");
        assertEquals(2, posts.getAdapter().getItemCount());

        host.back();
        // Clearing the search box shows 最近搜索, and the search made above is listed there, so
        // tapping it reopens the topic.
        host.type(R.id.ed_shaoppingname, "");
        shows("最近搜索");
        host.tap("美食探店");
        assertEquals("美食探店", ((TextView) host.view(R.id.toolbar_tv)).getText().toString());
    }

    @Test
    public void likingAPostFromTheFeedAndItsDetailChangesTheCountThatStaysAfterReload() {
        post("13800000001", "值得一赞");
        agreed();
        signIn("13900000000");
        host.launch();

        View row = row(listShowing(R.id.recycel, "值得一赞"), "值得一赞");
        // The like updates the row's count in place and adds one gateway like. Each later launch
        // re-reads the count from the gateway, which is how the test shows it was stored.
        row.findViewById(R.id.rezan).performClick();
        host.settle();
        assertEquals("1", text(row, R.id.zannumber));
        assertEquals(1, gateway.likes.size());

        host.launch();
        assertEquals("1", text(row(listShowing(R.id.recycel, "值得一赞"), "值得一赞"), R.id.zannumber));
        host.tap("值得一赞");
        shows("1赞");
        // Unliking in the detail view drops the count to 0赞 and removes the gateway like, and the
        // next feed load shows 0.
        press(R.id.rezan);
        shows("0赞");
        assertTrue(gateway.likes.isEmpty());

        host.launch();
        assertEquals("0", text(row(listShowing(R.id.recycel, "值得一赞"), "值得一赞"), R.id.zannumber));
    }

    @Test
    public void pictureDetailShowsThePostTogglesCollectAndFollowAndListsItsLikesCommentsAndForwards() {
        Map<String, Object> post = post("13800000001", "春游记");
        post.put("content", "<p>湖边的樱花开了</p>");
        Feed feed = Feed.of(gateway);
        Map<String, Object> like = new LinkedHashMap<>();
        // Seeds one like by account 0002, one comment by 0003 and one forward by 0004. These are
        // what the detail's likes, 评论 and 转发 lists show.
        like.put("userId", gateway.newUser("13800000002").get("id"));
        like.put("mediaId", post.get("id"));
        like.put("createTime", System.currentTimeMillis());
        gateway.likes.add(like);
        post.put("likeNum", 1);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", gateway.nextId());
        comment.put("type", "1");
        comment.put("subjectId", post.get("id"));
        comment.put("commentRank", "1");
        comment.put("parentId", 0);
        comment.put("commentUserId", gateway.newUser("13800000003").get("id"));
        comment.put("content", "真好看");
        comment.put("commentTime", System.currentTimeMillis());
        feed.comments.add(comment);
        Map<String, Object> forward = post("13800000004", "转给大家看看");
        forward.put("oldId", post.get("id"));
        forward.put("publishType", "1");
        forward.put("mediaType", "3");
        // Removing and reinserting at index 0 puts the forward first in the gateway's post list.
        gateway.posts.remove(forward);
        gateway.posts.add(0, forward);
        agreed();
        int me = signIn("13900000000").getId();
        host.launch();

        host.tap("春游记");

        shows("图文详情", "春游记", "用户0001", "湖边的樱花开了", "1赞", "0收藏");
        host.tap("+关注");
        // Following and unfollowing are checked against the Feed follow records, not just against
        // the button label.
        assertTrue(feed.follows(me, (Integer) post.get("userId")));
        host.tap("取关");
        assertFalse(feed.follows(me, (Integer) post.get("userId")));
        shows("+关注");
        press(R.id.resc);
        shows("1收藏");
        // The collect record stores the post author's userId as its subjectId.
        assertEquals(post.get("userId"), feed.collects.get(0).get("subjectId"));

        shows("用户0002");
        host.tap("评论");
        shows("用户0003", "真好看");
        host.tap("转发");
        shows("用户0004", "转给大家看看");
    }

    @Test
    public void commentingRepliesAndDeletingOnesOwnCommentAndAnEmptyCommentIsRefused() {
        Map<String, Object> post = post("13800000001", "周末去哪");
        agreed();
        signIn("13900000000");
        host.launch();
        host.tap("周末去哪");
        host.tap("评论");

        host.tap("写评论...");
        // An empty comment is refused with a toast and nothing is stored.
        host.tap("确定");
        assertEquals("请输入评论内容！", toast());
        assertTrue(Feed.of(gateway).comments.isEmpty());

        host.tap("写评论...");
        host.type(R.id.ed_pop, "去爬山");
        host.tap("确定");
        shows("去爬山", "0 回复");
        // Posting raises the post's commentNum to 1, and the new comment shows 0 replies until the
        // reply below raises it to 1 回复.
        assertEquals(1, post.get("commentNum"));

        host.tap("0 回复");
        shows("评论回复");
        host.tap("写回复...");
        host.type(R.id.ed_pop, "算我一个");
        host.tap("确定");
        shows("算我一个");
        host.back();
        shows("去爬山", "1 回复");

        View mine = row(listShowing(R.id.recycel, "去爬山"), "去爬山");
        // Deleting one's own comment empties the whole comment list, including its reply, and
        // brings commentNum back to 0.
        mine.findViewById(R.id.delete).performClick();
        host.settle();
        host.tap("删除");
        assertFalse(host.screen().contains("去爬山"));
        assertTrue(Feed.of(gateway).comments.isEmpty());
        assertEquals(0, post.get("commentNum"));
    }

    @Test
    public void aReplyOfARemovedAccountShowsAsDeregistered() {
        Map<String, Object> post = post("13800000001", "周末去哪");
        comment(post, comment(post, null, "13800000002", "去爬山"), "13800000003", "算我一个");
        // Removing the replier's account leaves the reply in place, and the reply screen shows
        // 注销用户 in its author's place.
        gateway.users.remove("13800000003");
        agreed();
        signIn("13900000000");
        host.launch();
        host.tap("周末去哪");
        host.tap("评论");

        host.tap("1 回复");
        shows("评论回复", "注销用户", "算我一个");
    }

    /** The device knows where it is: location allowed and a GPS fix at this place. */
    private void locatedAt(double latitude, double longitude) {
        // Grants fine location, enables the GPS provider and simulates a fix stamped with the
        // current time, so the app can read a location.
        shadowOf(host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    /** 13900000000, located, taps 转发 on the post 好文章 in the feed: the forward screen opens. */
    private void openForward() {
        // The fix is set before launch, so the forward screen can pick it up once it opens.
        locatedAt(31.23, 121.47);
        agreed();
        signIn("13900000000");
        host.launch();
        row(listShowing(R.id.recycel, "好文章"), "好文章").findViewById(R.id.reshare).performClick();
        host.settle();
    }

    /** Taps 转发 on the forward screen, again after a moment while the location fix has not come in. */
    private void forward() {
        host.tap("转发");
        // Uses this file's toast(), which reads only the toast's text. The loop retries at most 10
        // times with a 2000 ms pause each, and stops as soon as the waiting toast is gone.
        for (int wait = 0; wait < 10 && "定位还未完成哦，请耐心等候...".equals(toast()); wait++) {
            // the fix comes in on the location thread: a person waits a moment and taps again
            pause();
            host.tap("转发");
        }
    }

    @Test
    public void forwardingAPostWithACommentAndATopicShowsInItsForwardsAndTheFeed() {
        Map<String, Object> post = post("13800000001", "好文章");
        Feed.of(gateway).topic("读书");
        openForward();
        shows("转发自媒体", "好文章");
        host.type(R.id.ed_trans, "推荐大家看");
        host.tap("#话题");
        host.tap("读书");
        shows("#读书#");
        forward();

        assertEquals("转发成功~", toast());
        // The forward is the last post in the gateway. Its oldId points at the original, its title
        // holds the typed comment, and the original's forwardNum becomes 1.
        Map<String, Object> forward = gateway.posts.get(gateway.posts.size() - 1);
        assertEquals(post.get("id"), forward.get("oldId"));
        assertEquals("推荐大家看", forward.get("title"));
        assertEquals(1, post.get("forwardNum"));
        View row = row(listShowing(R.id.recycel, "推荐大家看"), "推荐大家看");
        // The feed row shows the chosen topic before the comment, and the original post's title in
        // a second text.
        assertEquals("#读书# 推荐大家看", text(row, R.id.content));
        assertEquals("好文章", text(row, R.id.content1));

        host.tap("好文章");
        host.tap("转发");
        shows("推荐大家看", "用户0000");
    }

    @Test
    public void aForwardKeepsItsWordLimitSendsNoRemovedTopicAndAFailedSendClosesItsProgress() {
        post("13800000001", "好文章");
        Feed.of(gateway).topic("读书");
        openForward();

        // a 56th character typed at the end is cut, and the cursor stays at the end
        EditText comment = (EditText) host.view(R.id.ed_trans);
        comment.setText(new String(new char[55]).replace('\0', '好'));
        comment.setSelection(55);
        comment.getText().insert(55, "看");
        assertEquals(55, comment.length());
        assertEquals(55, comment.getSelectionEnd());

        host.type(R.id.ed_trans, "推荐大家看");
        host.tap("#话题");
        host.tap("读书");
        // Choosing 读书 and then dismissing it must leave the sent forward without a topic, which
        // the assertNull below checks.
        press(R.id.dmiss);

        // the first send cannot reach the server: its progress closes and the person may send again
        Gateway.Service forwards = gateway.service("media_forward");
        gateway.service("media_forward", p -> {
            throw new IllegalStateException("the server is down");
        });
        forward();
        // After the failed send no 加载中 progress remains, so the person can tap 转发 again.
        assertFalse(host.screen().toString(), host.screen().contains("加载中"));
        gateway.service("media_forward", forwards);
        host.tap("转发");
        assertEquals("转发成功~", toast());
        Map<String, Object> forward = gateway.posts.get(gateway.posts.size() - 1);
        assertEquals("推荐大家看", forward.get("title"));
        assertNull(forward.get("topic"));
    }

    @Test
    public void aForwardWithAPaidPromotionIsPromotedAndPaidFromTheWallet() {
        Map<String, Object> post = post("13800000001", "好文章");
        Map<String, Object> me = gateway.newUser("13900000000");
        // Starts with a wallet of 50 and a pay password. The promoted forward costs 35, so the
        // wallet drops to 15 (50 − 35), and the last trade records "35".
        me.put("beautifulCoin", 50.0);
        me.put("payPassword", "123456");
        openForward();
        host.type(R.id.ed_trans, "推荐大家看");
        press(R.id.crty);
        host.tap("确定");
        press(R.id.re_tg);
        host.tap("1000");
        host.tap("确定");
        forward();
        typePassword("123456");

        assertEquals("转发成功~", toast());
        Map<String, Object> forward = gateway.posts.get(gateway.posts.size() - 1);
        assertEquals(post.get("id"), forward.get("oldId"));
        assertEquals("1", forward.get("isPromotion"));
        assertEquals(15.0, (Double) me.get("beautifulCoin"), 0.001);
        assertEquals("35", gateway.trades.get(gateway.trades.size() - 1).get("aggregateAmount"));
    }

    @Test
    public void videoFeedSwipesBetweenStoredVideosAndItsCommentSheetWorks() {
        Map<String, Object> first = video("13800000001", "海边日落");
        video("13800000002", "山顶日出");
        agreed();
        signIn("13900000000");
        host.launch();

        host.tap("山顶日出");
        // Tapping the video opens the paged video list holding both videos. After swiping to the
        // end only one child is attached, so each page shows a single video.
        RecyclerView videos = listShowing(R.id.rv_page2, "山顶日出");
        assertEquals(2, videos.getAdapter().getItemCount());
        swipeToEnd(videos);
        View sunset = row(videos, "海边日落");
        assertEquals(1, videos.getChildCount());

        sunset.findViewById(R.id.re_pl).performClick();
        host.settle();
        shows("0条评论");
        // An empty comment is refused. Posting one shows 1条评论, raises commentNum to 1 and updates
        // the count on the video row.
        host.tap("说点什么...");
        host.tap("确定");
        assertEquals("请输入评论内容！", toast());
        host.type(R.id.ed_pop, "太美了");
        host.tap("确定");
        pause();
        shows("1条评论", "太美了");
        assertEquals(1, first.get("commentNum"));
        assertEquals("1", text(sunset, R.id.plnumber));
        // Deleting the comment clears it from the sheet and from the gateway. The next comment
        // must still be attached to the first video's id.
        press(R.id.delete);
        host.tap("删除");
        pause();
        assertFalse(host.screen().contains("太美了"));
        assertTrue(Feed.of(gateway).comments.isEmpty());

        host.tap("说点什么...");
        host.type(R.id.ed_pop, "再看一遍");
        host.tap("确定");
        assertEquals(first.get("id"), Feed.of(gateway).comments.get(0).get("subjectId"));
    }

    @Test
    public void aVideoCommentWithMoreThanAPageOfRepliesLoadsTheNextPage() {
        Map<String, Object> video = video("13800000001", "海边日落");
        Map<String, Object> comment = comment(video, null, "13800000002", "真美");
        // Seven replies on one comment. The first tap on load-more reveals replies up to 回复5 but
        // not 回复6, and the second tap reveals the rest up to 回复7.
        for (int i = 1; i <= 7; i++) {
            comment(video, comment, "13800000003", "回复" + i);
        }
        agreed();
        signIn("13900000000");
        host.launch();
        host.tap("海边日落");
        row(listShowing(R.id.rv_page2, "海边日落"), "海边日落").findViewById(R.id.re_pl).performClick();
        host.settle();

        View row = row("真美");
        row.findViewById(R.id.reloadmore).performClick();
        host.settle();
        shows("回复5");
        assertFalse(host.screen().contains("回复6"));
        row.findViewById(R.id.reloadmore).performClick();
        host.settle();
        shows("回复5", "回复7");
    }

    @Test
    public void shareSheetRecordsAShareAndReportSendsTheChosenReason() {
        Map<String, Object> post = post("13800000001", "新品发布");
        agreed();
        int me = signIn("13900000000").getId();
        host.launch();
        host.tap("新品发布");

        press(R.id.toolbar_right);
        shows("转发", "微信", "朋友圈", "QQ好友", "举报");
        // Tapping 微信 records a share on this post by this user, with shareLocation "1".
        host.tap("微信");
        Map<String, Object> share = Feed.of(gateway).shares.get(0);
        assertEquals(post.get("id"), share.get("subjectId"));
        assertEquals("1", share.get("shareLocation"));
        assertEquals(me, share.get("userId"));

        press(R.id.toolbar_right);
        // Picking a reason records a report holding that cause, the post's id and the user's id.
        host.tap("举报");
        pause();
        shows("违法违禁", "涉嫌抄袭", "淫秽色情");
        host.tap("涉嫌抄袭");
        shows("举报成功!");
        Map<String, Object> report = Feed.of(gateway).reports.get(0);
        assertEquals("涉嫌抄袭", report.get("cause"));
        assertEquals(post.get("id"), report.get("subjectId"));
        assertEquals(me, report.get("userId"));
    }

    @Test
    public void notificationsListLikesCommentsAndForwardsOnMyPostsAndStoredMessages() {
        agreed();
        int me = signIn("13900000000").getId();
        Map<String, Object> mine = post("13900000000", "我的旅行日记");
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("userId", gateway.newUser("13800000002").get("id"));
        like.put("mediaId", mine.get("id"));
        like.put("createTime", System.currentTimeMillis());
        gateway.likes.add(like);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", gateway.nextId());
        comment.put("type", "1");
        comment.put("subjectId", mine.get("id"));
        comment.put("commentRank", "1");
        comment.put("parentId", 0);
        comment.put("commentUserId", gateway.newUser("13800000003").get("id"));
        comment.put("content", "写得真好");
        comment.put("commentTime", System.currentTimeMillis());
        Feed feed = Feed.of(gateway);
        feed.comments.add(comment);
        post("13800000004", "一起看看").put("oldId", mine.get("id"));
        post("13800000005", "别人的帖子");
        // Type "2" notices are per user, so the one sent to another account must not show. The
        // type "1" notice has no target and is listed for everyone.
        feed.notice("2", me, "您的店铺已通过审核");
        feed.notice("2", gateway.users.get("13800000005").get("id"), "发给别人的消息");
        feed.notice("1", null, "系统维护公告");
        host.launch();

        host.tap("我的");
        press(R.id.im_tz);
        shows("我的通知", "信息", "公告", "您的店铺已通过审核", "系统维护公告");
        assertFalse(host.screen().contains("发给别人的消息"));

        host.tap("点赞");
        shows("用户0002点赞了你的自媒体", "我的旅行日记");
        host.back();
        host.tap("评论");
        shows("用户0003", "写得真好", "我的旅行日记");
        host.back();
        host.tap("转发");
        shows("用户0004转发了你的自媒体", "我的旅行日记");
        // The forward list holds exactly one entry: the forward of my post, not the unrelated
        // post.
        assertEquals(1, listShowing(R.id.recycel, "我的旅行日记").getAdapter().getItemCount());
    }

    // ---- the rules the jobs rest on ----

    private String toast() {
        // Unlike the toast reader in ChatTest, this one does not fall back to a toast's own view.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void guestsAreSentToLoginToLikeOrForwardAndAnExpiredSignInEndsTheSession() {
        post("13800000001", "路过看看");
        agreed();
        host.launch();
        shows("登录后查看关注的动态");

        // A guest's like opens LoginActivity and stores nothing.
        row(listShowing(R.id.recycel, "路过看看"), "路过看看").findViewById(R.id.rezan).performClick();
        host.settle();
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(gateway.likes.isEmpty());

        signIn("13900000000");
        host.launch();
        // Changing the stored uuid makes the app's session no longer match the server's, so the
        // next like ends the session: a toast, LoginActivity, and no stored user.
        gateway.users.get("13900000000").put("uuid", "signed-in-elsewhere");
        row(listShowing(R.id.recycel, "路过看看"), "路过看看").findViewById(R.id.rezan).performClick();
        host.settle();
        assertEquals("登陆失效", toast());
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(gateway.likes.isEmpty());
        assertEquals(null, SharedObject.getUser(host.app()));
    }

    @Test
    public void onlyOnesOwnPostIsDeletedAndItsForwardsThenShowItGone() {
        agreed();
        signIn("13900000000");
        Map<String, Object> mine = post("13900000000", "我的旧帖");
        Map<String, Object> forward = post("13800000001", "转一下");
        forward.put("oldId", mine.get("id"));
        forward.put("publishType", "1");
        forward.put("mediaType", "3");
        post("13800000002", "别人的帖子");
        // Moving my post to the end of the gateway's post list before launch.
        gateway.posts.remove(mine);
        gateway.posts.add(mine);
        host.launch();

        row(listShowing(R.id.recycel, "我的旧帖"), "我的旧帖").findViewById(R.id.delete).performClick();
        host.settle();
        host.tap("确定");
        // Deleting marks the post with isDelete "Y" instead of removing it. The next load lists
        // only the other 2 posts.
        assertEquals("Y", mine.get("isDelete"));
        host.launch();
        RecyclerView feed = listShowing(R.id.recycel, "别人的帖子");
        assertEquals(2, feed.getAdapter().getItemCount());

        // The forward still shows, but opening its quoted original only toasts that it was
        // deleted, and the app stays on MainActivity.
        row(feed, "转一下").findViewById(R.id.liners).performClick();
        host.settle();
        assertEquals("该自媒体已删除~", toast());
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void aForwardNeedsACommentAndALocationFixAndOneCannotFollowOneself() {
        post("13800000001", "转发看看");
        Map<String, Object> mine = post("13900000000", "自己的帖子");
        agreed();
        int me = signIn("13900000000").getId();
        host.launch();

        row(listShowing(R.id.recycel, "转发看看"), "转发看看").findViewById(R.id.reshare).performClick();
        host.settle();
        host.tap("转发");
        // A forward without a comment is refused first. With a comment but no location fix it is
        // refused again, and the gateway still holds just the 2 seeded posts.
        assertEquals("请输入您想说的内容~", toast());
        host.type(R.id.ed_trans, "看看这个");
        host.tap("转发");
        assertEquals("定位还未完成哦，请耐心等候...", toast());
        assertEquals(2, gateway.posts.size());

        host.back();
        host.tap("自己的帖子");
        // Following oneself is refused with a toast, the button keeps +关注, and no follow record is
        // stored.
        host.tap("+关注");
        assertEquals("不能关注自己", toast());
        shows("+关注");
        assertFalse(Feed.of(gateway).follows(me, me));
    }

    @Test
    public void thePlusMenuOpensPublishingForTheSignedInAndLoginForGuests() {
        agreed();
        host.launch();
        // A guest's 发布自媒体 opens the login screen, while a signed-in user reaches the publish-type
        // page.
        host.tap("+");
        host.tap("发布自媒体");
        assertTrue(host.current() instanceof LoginActivity);

        signIn("13900000000");
        host.launch();
        host.tap("+");
        host.tap("发布自媒体");
        shows("选择发布类型");
        host.back();
        host.tap("+");
        host.tap("收款码");
        shows("收款码");
        host.back();

        // the scan screen (a stand-in: no camera) hands its text back to the home tab
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        host.tap("扫一扫");
        ((TextView) ((ViewGroup) host.find("确定").getParent()).getChildAt(1)).setText("kanjian://user/1");
        host.tap("确定");
        boolean logged = false;
        // The home tab logs the scanned text under tag "TAG". The |= keeps logged true once any
        // entry matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            logged |= item.msg.equals("你扫描到的内容是：kanjian://user/1");
        }
        assertTrue(logged);
    }
}
