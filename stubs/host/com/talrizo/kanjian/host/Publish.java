// Part of the gateway stand-in: publishing. Answers get_oss_token, the OSS object uploads (PUT of an object key with
// Host oss-cn-beijing.aliyuncs.com, sent to the gateway's address where the app's OSS endpoint setting points),
// promotion and the path mobile_media/publish. (shop_mall_products, which the product picker lists, is the Mall part's.)
package com.talrizo.kanjian.host;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Posts go to gateway.posts with the fields of the app's WeMediaListBean (type "1" a post, publishType "0" original,
 * mediaType "0" text / "1" images / "2" video, cover images in extPara11 and cover, the video's address in content,
 * isPromotion "1" when bought with it, else "0" with isAllowPromotion "Y", isTop "0", isDelete "N") plus topicId. A
 * linked product is read from gateway.products (fields of ShopDtealis.ProductBean: id, userId, productName) and a topic
 * from the Feed part's topics. Promotion is paid from the user record's beautifulCoin (then specialFundExtend) after
 * the check of the user record's payPassword (or the quick-pay codes the Wallet part keeps), and recorded in
 * gateway.trades. What only this part keeps is in the fields below.
 */
public class Publish {

    private static final Map<Gateway, Publish> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The publishing part of this gateway (tests reach its state through it). */
    public static Publish of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    /** OSS temporary credentials handed out by get_oss_token, by access key id: accessKeySecret, oss_token. */
    public final Map<String, Map<String, String>> ossTokens = new LinkedHashMap<>();
    /** The object store's buckets (the app uploads to app-bucket). */
    public final List<String> buckets = new ArrayList<>(Collections.singletonList("app-bucket"));
    /** Objects stored by uploads, by "bucket/key". */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Promotion packages (TGBean.PromotionListBeanX.PromotionListBean: id, targetNum, amount) with their type and region. */
    public final List<Map<String, Object>> packages = new ArrayList<>();

    private final Gateway gateway;

    public Publish(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        // the packages the platform sells: region 0 nationwide, 1 province, 2 city
        offer("1", "0", 5000, 500);
        offer("1", "0", 10000, 900);
        offer("1", "1", 2000, 120);
        offer("1", "1", 5000, 280);
        offer("1", "2", 500, 20);
        offer("1", "2", 1000, 35);

        gateway.service("get_oss_token", p -> {
            Map<String, String> token = new LinkedHashMap<>();
            String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            token.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            token.put("oss_token", UUID.randomUUID().toString());
            ossTokens.put(keyId, token);
            return Gateway.ok().with("accessKeyId", keyId).with("accessKeySecret", token.get("accessKeySecret"))
                    .with("oss_token", token.get("oss_token"));
        });
        gateway.host("oss-cn-beijing.aliyuncs.com", this::putObject);
        gateway.service("promotion", p -> {
            Map<String, List<Map<String, Object>>> byRegion = new TreeMap<>();
            for (Map<String, Object> one : packages) {
                if (String.valueOf(one.get("type")).equals(p.get("type"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", one.get("id"));
                    row.put("targetNum", one.get("targetNum"));
                    row.put("amount", one.get("amount"));
                    byRegion.computeIfAbsent(String.valueOf(one.get("region")), r -> new ArrayList<>()).add(row);
                }
            }
            List<Map<String, Object>> regions = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> region : byRegion.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("region", region.getKey());
                row.put("promotionList", region.getValue());
                regions.add(row);
            }
            return Gateway.ok().with("promotionList", regions);
        });
        gateway.path("mobile_media/publish", this::publish);
    }

    /** A promotion package on sale. */
    public Map<String, Object> offer(String type, String region, int targetNum, double amount) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("id", gateway.nextId());
        one.put("type", type);
        one.put("region", region);
        one.put("targetNum", targetNum);
        one.put("amount", amount);
        packages.add(one);
        return one;
    }

    // ---- uploads ----

    /**
     * PUT of an object: stores the body under the bucket the request is signed for, when it is signed with credentials
     * this part handed out. (Sent to an address, the SDK puts only the key in the path: "//<key>".)
     */
    private void putObject(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String key = exchange.getRequestURI().getRawSchemeSpecificPart().replaceFirst("^/+", "");
        int status;
        String reply;
        String etag = null;
        synchronized (gateway) {
            String[] bucket = new String[1];
            // Only PUT is taken here, and any other method gets 405 MethodNotAllowed, whereas OSS
            // itself also serves GET, HEAD and DELETE on objects.
            String refused = "PUT".equals(exchange.getRequestMethod()) ? checkSignature(exchange, key, bucket) : "MethodNotAllowed";
            if (refused == null) {
                // The body is stored without being checked against its Content-MD5 header, which
                // only enters the signed string, unlike OSS, which refuses a body that does not
                // match the header with InvalidDigest.
                objects.put(bucket[0] + "/" + decode(key), body);
                etag = hex(digest("MD5", body)).toUpperCase();
                status = 200;
                reply = "";
            } else {
                status = "MethodNotAllowed".equals(refused) ? 405 : 403;
                reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + refused + "</Code><Message>"
                        + ("InvalidAccessKeyId".equals(refused) ? "The OSS Access Key Id you provided does not exist in our records."
                        : "The request signature we calculated does not match the signature you provided.")
                        + "</Message><RequestId>" + gateway.nextId() + "</RequestId><HostId>" + exchange.getRequestHeaders().getFirst("Host")
                        + "</HostId></Error>";
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("x-oss-request-id", String.valueOf(gateway.nextId()));
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The OSS header signature: "OSS keyId:base64(hmac-sha1(secret, verb, md5, type, date, x-oss- headers,
     * /bucket/key))"; the bucket it matches goes into bucket[0].
     */
    private String checkSignature(HttpExchange exchange, String key, String[] bucket) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || !authorization.contains(":")) {
            return "AccessDenied";
        }
        String keyId = authorization.substring(4, authorization.lastIndexOf(':'));
        Map<String, String> token = ossTokens.get(keyId);
        if (token == null) {
            return "InvalidAccessKeyId";
        }
        if (!token.get("oss_token").equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().get(0).trim());
            }
        }
        StringBuilder toSign = new StringBuilder();
        toSign.append("PUT\n").append(orEmpty(exchange.getRequestHeaders().getFirst("Content-MD5"))).append('\n')
                .append(orEmpty(exchange.getRequestHeaders().getFirst("Content-Type"))).append('\n')
                .append(orEmpty(exchange.getRequestHeaders().getFirst("Date"))).append('\n');
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        // The bucket is found by trying each known bucket name until one gives the sent signature,
        // while OSS takes the bucket from the request's Host name or path and checks the signature
        // only against that one.
        for (String name : buckets) {
            String signed = toSign + "/" + name + "/" + decode(key);
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(token.get("accessKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
                if (expected.equals(authorization.substring(authorization.lastIndexOf(':') + 1))) {
                    bucket[0] = name;
                    return null;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return "SignatureDoesNotMatch";
    }

    private static String decode(String raw) {
        try {
            return java.net.URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- publishing ----

    private Map<String, Object> publish(Map<String, String> p) {
        Map<String, Object> user = blank(p.get("user_id")) ? null : gateway.userById(p.get("user_id"));
        if (user == null) {
            return Gateway.expired();
        }
        String mediaType = p.get("media_type");
        if (!"0".equals(mediaType) && !"1".equals(mediaType) && !"2".equals(mediaType)) {
            return refuse("不支持的作品类型");
        }
        if (blank(p.get("title"))) {
            return refuse("标题不能为空");
        }
        if (blank(p.get("content"))) {
            return refuse("内容不能为空");
        }
        if ("1".equals(mediaType) && blank(p.get("cover"))) {
            return refuse("请上传封面图片");
        }
        for (String cover : blank(p.get("cover")) ? new String[0] : p.get("cover").split(",")) {
            if (!objects.containsKey(objectKey(cover))) {
                return refuse("封面图片未上传");
            }
        }
        if ("2".equals(mediaType) && !objects.containsKey(objectKey(p.get("content")))) {
            return refuse("视频未上传");
        }
        Map<String, Object> product = null;
        if (!blank(p.get("subject_id"))) {
            product = find(gateway.products, p.get("subject_id"));
            if (product == null || !same(product.get("userId"), user.get("id"))) {
                return refuse("请关联自己店铺的商品");
            }
        }
        Map<String, Object> topic = null;
        if (!blank(p.get("topic_id"))) {
            Feed feed = Feed.of(gateway);
            topic = feed == null ? null : find(feed.topics, p.get("topic_id"));
            if (topic == null) {
                return refuse("话题不存在");
            }
        }
        boolean promoted = "Y".equals(p.get("is_promotion"));
        String refused = promoted ? promotionRefused(user, p) : null;
        if (refused != null) {
            return refuse(refused);
        }

        long now = System.currentTimeMillis();
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", gateway.nextId());
        post.put("userId", user.get("id"));
        post.put("type", "1");
        post.put("mediaType", mediaType);
        post.put("publishType", "0");
        post.put("title", p.get("title"));
        post.put("content", p.get("content"));
        post.put("cover", p.get("cover"));
        post.put("extPara11", p.get("cover"));
        post.put("isTop", "0");
        post.put("isDelete", "N");
        post.put("isPromotion", "0");
        post.put("isAllowPromotion", "Y");
        post.put("isAllowedDownload", "1".equals(p.get("is_allowed_download")) ? "1" : "0");
        post.put("showAddress", blank(p.get("show_address")) ? null : p.get("show_address"));
        post.put("showLocation", blank(p.get("show_location")) ? null : p.get("show_location"));
        post.put("showLatitude", blank(p.get("show_latitude")) ? null : p.get("show_latitude"));
        post.put("showLongitude", blank(p.get("show_longitude")) ? null : p.get("show_longitude"));
        if (product != null) {
            post.put("subjectId", product.get("id"));
            post.put("subjectName", product.get("productName"));
        }
        if (topic != null) {
            post.put("topicId", topic.get("id"));
            Map<String, Object> named = new LinkedHashMap<>();
            named.put("topicName", topic.get("topicName"));
            post.put("topic", named);
        }
        post.put("likeNum", 0);
        post.put("collectNum", 0);
        post.put("commentNum", 0);
        post.put("forwardNum", 0);
        post.put("viewNum", 0);
        post.put("createTime", now);
        gateway.posts.add(post);

        if (promoted) {
            promote(user, p, post);
        }
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("beautifulCoin", user.get("beautifulCoin"));
        balance.put("specialFundExtend", user.get("specialFundExtend"));
        return Gateway.ok().with("message", "发布成功").with("mediaId", post.get("id")).with("user", balance);
    }

    /** Why the user can't buy the package promotion_id (pay password, then coins plus special fund), or null. */
    public String promotionRefused(Map<String, Object> user, Map<String, String> p) {
        Map<String, Object> bought = find(packages, p.get("promotion_id"));
        if (bought == null) {
            return "请选择推广人数";
        }
        String refused = Wallet.checkPassword(user, p.get("pay_type"), p.get("pay_password"));
        if (refused != null) {
            return refused;
        }
        if (number(user.get("beautifulCoin")).add(number(user.get("specialFundExtend"))).compareTo(number(bought.get("amount"))) < 0) {
            return "靓币不足请及时充值";
        }
        return null;
    }

    /** Promotes the post with the package promotion_id, paid from beautifulCoin then specialFundExtend and recorded. */
    public void promote(Map<String, Object> user, Map<String, String> p, Map<String, Object> post) {
        Map<String, Object> bought = find(packages, p.get("promotion_id"));
        BigDecimal cost = number(bought.get("amount"));
        BigDecimal coin = number(user.get("beautifulCoin"));
        BigDecimal fromCoin = coin.min(cost);
        user.put("beautifulCoin", coin.subtract(fromCoin).setScale(2, RoundingMode.HALF_UP).doubleValue());
        user.put("specialFundExtend", number(user.get("specialFundExtend")).subtract(cost.subtract(fromCoin))
                .setScale(2, RoundingMode.HALF_UP).doubleValue());
        post.put("isPromotion", "1");
        post.put("isAllowPromotion", "N");
        post.put("promotionId", bought.get("id"));
        Wallet.of(gateway).trade(user, "2", "3", cost, "作品推广(" + bought.get("targetNum") + "人)");
    }

    /** "bucket/key" of an uploaded object's public address (https://<bucket>.example/<key>). */
    private static String objectKey(String url) {
        if (url == null || !url.startsWith("https://") || !url.contains(".example/")) {
            return "";
        }
        String host = url.substring("https://".length(), url.indexOf(".example/"));
        return host + "/" + url.substring(url.indexOf(".example/") + ".example/".length());
    }

    private static Gateway.Reply refuse(String message) {
        return Gateway.fail("-1", message).with("error", message);
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, Object id) {
        for (Map<String, Object> record : records) {
            if (same(record.get("id"), id)) {
                return record;
            }
        }
        return null;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && (String.valueOf(a).equals(String.valueOf(b))
                || number(a).signum() != 0 && number(a).compareTo(number(b)) == 0);
    }

    private static BigDecimal number(Object value) {
        try {
            return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
