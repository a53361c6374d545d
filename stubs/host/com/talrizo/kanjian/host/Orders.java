// Part of the gateway stand-in: orders of goods (type 1) and numbers (type 2), logistics, refunds and reviews. Answers
// create_order, query_user_order, query_order_details, cancel_order, delete_order, sell_send_good, apply_refund,
// deal_refund, query_logistics_message, create_comment and query_comment (product reviews, type 2).
package com.talrizo.kanjian.host;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each order in gateway.orders has the fields of the app's AllOrderBean.OrderInfoEntitiesBean and
 * SelectOrderpudurct.OrderInfoEntityBean: id, orderNo, type, status, totalPrice, createTime, payType, shopMall,
 * orderProducts (one product; its id is the order's id, so either id finds the order), phoneCustomEntity (numbers),
 * shopMallEntity and shopAddressEntity; and what only the server keeps: userId (buyer), sellerId, addressId,
 * logistics (newest step first), refundType, refundPic, refundMessage, refuseReason.
 * Status: 6 unpaid, 1 paid (to ship), 2 shipped, 9 received (to review), 3 done, 4 cancelled. Paying (pay_order, the
 * wallet's) moves 6 to 1 and sets payType. Refund status of the product: 0 asked, 1 refunded (an order paid with 靓币
 * gets them back, with a wallet record in gateway.trades), 2 to be sent back, 5 refused.
 */
public class Orders {

    private static final Map<Gateway, Orders> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The order part of this gateway. */
    public static Orders of(Gateway gateway) {
        return PARTS.get(gateway);
    }

    /** Statuses of an order that has been paid for. */
    static final List<String> PAID = java.util.Arrays.asList("1", "2", "3", "8", "9");

    private final Gateway gateway;
    /** Product reviews (bean ChartTwoBean.CommentListBean) plus subjectId, orderId and userId. */
    public final List<Map<String, Object>> comments = new ArrayList<>();

    public Orders(Gateway gateway) {
        this.gateway = gateway;
        PARTS.put(gateway, this);
        // create_order and the comment services are shared with other parts (other order types, post comments):
        // this part answers its own types and hands the others to the part registered before it.
        Gateway.Service otherOrders = earlier(gateway, "create_order");
        Gateway.Service otherComments = earlier(gateway, "create_comment");
        Gateway.Service otherQueries = earlier(gateway, "query_comment");
        gateway.service("create_order", p -> "1".equals(p.get("type")) || "2".equals(p.get("type")) ? createOrder(p)
                : otherOrders != null ? otherOrders.call(p) : Gateway.fail("-1", "不支持的订单类型"));
        gateway.service("create_comment", p -> "2".equals(p.get("type")) ? createComment(p)
                : otherComments != null ? otherComments.call(p) : Gateway.fail("-1", "不支持的评论类型"));
        gateway.service("query_comment", p -> "2".equals(p.get("type")) ? queryComments(p)
                : otherQueries != null ? otherQueries.call(p) : Gateway.fail("-1", "不支持的评论类型"));
        gateway.service("query_user_order", this::userOrders);
        gateway.service("query_order_details", this::details);
        gateway.service("cancel_order", this::cancelOrReceive);
        gateway.service("delete_order", this::delete);
        gateway.service("sell_send_good", this::send);
        gateway.service("query_logistics_message", this::logistics);
        gateway.service("apply_refund", this::applyRefund);
        gateway.service("deal_refund", this::dealRefund);
    }

    /** The service that a part before this one registered under this name, or null. */
    static Gateway.Service earlier(Gateway gateway, String name) {
        return gateway.service(name);
    }

    private Map<String, Object> createOrder(Map<String, String> p) {
        Map<String, Object> buyer = gateway.userByUuid(p.get("uuid"));
        if (buyer == null) {
            return Gateway.expired();
        }
        String type = p.get("type");
        int count;
        try {
            count = Integer.parseInt(p.get("number") == null || p.get("number").isEmpty() ? "1" : p.get("number"));
        } catch (NumberFormatException e) {
            return Gateway.fail("-1", "请输入1-99之间的数量");
        }
        if (count < 1 || count > 99) {
            return Gateway.fail("-1", "请输入1-99之间的数量");
        }
        Map<String, Object> address = find(gateway.addresses, p.get("address_id"));
        if (address == null || address.get("userId") != null && !same(address.get("userId"), buyer.get("id"))) {
            return Gateway.fail("-1", "请选择收货地址");
        }

        Map<String, Object> product = new LinkedHashMap<>();
        Map<String, Object> order = new LinkedHashMap<>();
        BigDecimal unit;
        BigDecimal freight = BigDecimal.ZERO;
        Object sellerId;
        String mallName;
        if ("1".equals(type)) {
            Map<String, Object> goods = find(gateway.products, p.get("product_id"));
            if (goods == null) {
                return Gateway.fail("-1", "商品不存在");
            }
            if (goods.get("isShow") != null && !"1".equals(String.valueOf(goods.get("isShow")))) {
                return Gateway.fail("-1", "商品未上架暂时不能购买");
            }
            if (goods.get("stock") != null && number(goods.get("stock")).intValue() < count) {
                return Gateway.fail("-1", "库存不足");
            }
            unit = number(goods.get("showPrice"));
            Object specs = goods.get("specList");
            if (specs instanceof List) {
                for (Object spec : (List<?>) specs) {
                    if (spec instanceof Map && same(((Map<?, ?>) spec).get("id"), p.get("spec_id"))) {
                        unit = number(((Map<?, ?>) spec).get("price"));
                    }
                }
            }
            if (goods.get("freight") != null) {
                freight = number(goods.get("freight"));
            }
            if (goods.get("stock") != null) {
                goods.put("stock", number(goods.get("stock")).intValue() - count);
            }
            sellerId = goods.get("userId");
            Map<String, Object> seller = gateway.userById(sellerId);
            mallName = goods.get("mallName") != null ? String.valueOf(goods.get("mallName"))
                    : seller != null ? String.valueOf(seller.get("nickname")) : null;
            product.put("subjectId", goods.get("id"));
            product.put("subjectName", goods.get("productName"));
            product.put("subjectPicture", goods.get("cover"));
            product.put("specValue", p.get("spec_value"));
            order.put("shopMallEntity", mall(mallName, seller));
            order.put("productId", goods.get("id"));
            order.put("specId", p.get("spec_id"));
        } else {
            Numbers numbers = Numbers.of(gateway);
            Map<String, Object> phone = numbers == null ? null : find(numbers.numbers, p.get("product_id"));
            if (phone == null) {
                return Gateway.fail("-1", "号码不存在");
            }
            if (numbers.sold(phone)) {
                return Gateway.fail("-1", "该号码已售出");
            }
            count = 1;
            unit = number(phone.get("price"));
            sellerId = phone.get("userId");
            mallName = null;
            product.put("subjectId", phone.get("id"));
            product.put("subjectName", phone.get("number"));
            order.put("phoneCustomEntity", new LinkedHashMap<>(phone));
        }

        int id = gateway.nextId();
        long now = System.currentTimeMillis();
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id;
        String total = money(unit.multiply(BigDecimal.valueOf(count)).add(freight));
        product.put("id", id);
        product.put("orderId", id);
        product.put("orderNo", orderNo);
        product.put("type", type);
        product.put("number", "" + count);
        product.put("unitPrice", money(unit));
        product.put("totalPrice", total);
        product.put("expressFee", money(freight));
        product.put("buyerMessage", p.get("buyer_message"));
        product.put("createTime", now);

        Map<String, Object> shipTo = new LinkedHashMap<>();
        for (String key : new String[]{"userName", "phone", "provinceName", "cityName", "countyName", "location"}) {
            shipTo.put(key, address.get(key));
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("id", id);
        head.put("orderNo", orderNo);
        head.put("type", type);
        head.put("status", "6");
        head.put("totalPrice", total);
        head.put("createTime", now);
        head.put("shopMall", mallName);
        head.put("orderProducts", product);
        head.put("shopAddressEntity", shipTo);
        head.put("userId", buyer.get("id"));
        head.put("sellerId", sellerId);
        head.put("addressId", address.get("id"));
        head.put("logistics", new ArrayList<Map<String, Object>>());
        head.putAll(order);
        gateway.orders.add(head);

        Map<String, Object> created = new LinkedHashMap<>();
        created.put("id", id);
        return Gateway.ok().with("orderInfoEntity", created);
    }

    private static Map<String, Object> mall(String name, Map<String, Object> seller) {
        Map<String, Object> mall = new LinkedHashMap<>();
        mall.put("mallName", name);
        mall.put("mallPhone", seller == null ? null : seller.get("phone"));
        return mall;
    }

    /** A buyer's (type 1) or seller's (type 2) orders, newest first, by status and kind, one page at a time. */
    private Map<String, Object> userOrders(Map<String, String> p) {
        Map<String, Object> user = gateway.userByUuid(p.get("uuid"));
        if (user == null) {
            return Gateway.expired();
        }
        String side = "2".equals(p.get("type")) ? "sellerId" : "userId";
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = gateway.orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = gateway.orders.get(i);
            if (order.get("orderProducts") != null && same(order.get(side), user.get("id"))
                    && empty(p.get("status"), order.get("status")) && empty(p.get("orderType"), order.get("type"))) {
                found.add(order);
            }
        }
        return Gateway.ok().with("totalCount", found.size()).with("orderInfoEntities",
                page(found, p.get("page"), p.get("pagesize"), 10));
    }

    private Map<String, Object> details(Map<String, String> p) {
        Map<String, Object> order = find(gateway.orders, p.get("orderId"));
        if (order == null) {
            return Gateway.fail("-1", "订单不存在");
        }
        return Gateway.ok().with("orderInfoEntity", order);
    }

    /** type 0: the buyer cancels an unpaid order; type 1: the buyer confirms that a shipped order arrived. */
    private Map<String, Object> cancelOrReceive(Map<String, String> p) {
        Map<String, Object> order = byOrderNo(p.get("orderNo"));
        if (order == null) {
            return Gateway.fail("-1", "订单不存在");
        }
        if ("1".equals(p.get("type"))) {
            if (!"2".equals(order.get("status"))) {
                return Gateway.fail("-1", "订单还未发货");
            }
            order.put("status", "9");
            step(order, "已签收，感谢使用");
            return Gateway.ok().with("message", "确认收货成功");
        }
        if (!"6".equals(order.get("status"))) {
            return Gateway.fail("-1", "订单已付款，不能取消");
        }
        order.put("status", "4");
        Map<String, Object> goods = "1".equals(order.get("type")) ? find(gateway.products, order.get("productId")) : null;
        if (goods != null && goods.get("stock") != null) {
            goods.put("stock", number(goods.get("stock")).intValue() + Integer.parseInt((String) products(order).get("number")));
        }
        return Gateway.ok().with("message", "取消订单成功");
    }

    /** Deletes finished orders (done, cancelled or closed); orderIds holds one id or several, comma-separated. */
    private Map<String, Object> delete(Map<String, String> p) {
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String id : String.valueOf(p.get("orderIds")).split(",")) {
            Map<String, Object> order = find(gateway.orders, id.trim());
            if (order == null) {
                return Gateway.fail("-1", "订单不存在");
            }
            if (!java.util.Arrays.asList("3", "4", "5").contains(order.get("status"))) {
                return Gateway.fail("-1", "订单未完成，不能删除");
            }
            chosen.add(order);
        }
        gateway.orders.removeAll(chosen);
        return Gateway.ok().with("message", "删除成功");
    }

    /** The seller ships a paid order with its tracking number; the logistics start from it. */
    private Map<String, Object> send(Map<String, String> p) {
        Map<String, Object> order = find(gateway.orders, p.get("productId"));
        if (order == null) {
            return Gateway.fail("-1", "订单不存在");
        }
        String sendNo = p.get("sendNo") == null ? "" : p.get("sendNo").trim();
        if (sendNo.isEmpty()) {
            return Gateway.fail("-1", "请输入物流单号");
        }
        if (!"1".equals(order.get("status"))) {
            return Gateway.fail("-1", "订单不是待发货状态");
        }
        if ("0".equals(products(order).get("refundStatus"))) {
            return Gateway.fail("-1", "买家申请了退款，请先处理");
        }
        order.put("status", "2");
        products(order).put("sendNo", sendNo);
        step(order, "卖家已发货，" + (courier(sendNo) == null ? "" : courier(sendNo)) + "运单号 " + sendNo);
        return Gateway.ok().with("message", "发货成功");
    }

    /** The steps of the order shipped with this tracking number, as the JSON text the app parses into WuliuBean. */
    private Map<String, Object> logistics(Map<String, String> p) {
        String transNo = p.get("transNo");
        if (transNo == null || transNo.trim().isEmpty()) {
            return Gateway.fail("-1", "请输入运单号");
        }
        for (Map<String, Object> order : gateway.orders) {
            if (transNo.equals(products(order).get("sendNo"))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("expName", courier(transNo));
                result.put("list", order.get("logistics"));
                Map<String, Object> information = new LinkedHashMap<>();
                information.put("result", result);
                return Gateway.ok().with("information", new Gson().toJson(information));
            }
        }
        return Gateway.ok();
    }

    /** The courier a tracking number belongs to, told by its prefix; null when unknown. */
    static String courier(String transNo) {
        String[][] prefixes = {{"SF", "顺丰速运"}, {"YT", "圆通速递"}, {"ZTO", "中通快递"}, {"STO", "申通快递"},
                {"YD", "韵达快递"}, {"JD", "京东物流"}, {"EMS", "EMS"}};
        for (String[] prefix : prefixes) {
            if (transNo.toUpperCase().startsWith(prefix[0])) {
                return prefix[1];
            }
        }
        return null;
    }

    private static void step(Map<String, Object> order, String status) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        step.put("status", status);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> steps = (List<Map<String, Object>>) order.get("logistics");
        steps.add(0, step);
    }

    /** The buyer asks for a refund (type 1), a return (2) or an exchange (3) of a paid order. */
    private Map<String, Object> applyRefund(Map<String, String> p) {
        Map<String, Object> order = find(gateway.orders, p.get("product_id"));
        if (order == null) {
            return Gateway.fail("-1", "订单不存在");
        }
        if (!java.util.Arrays.asList("1", "2", "9").contains(order.get("status"))) {
            return Gateway.fail("-1", "该订单不能申请售后");
        }
        Map<String, Object> product = products(order);
        if ("0".equals(product.get("refundStatus"))) {
            return Gateway.fail("-1", "已提交过申请，请等待商家处理");
        }
        if (!java.util.Arrays.asList("1", "2", "3").contains(p.get("type"))) {
            return Gateway.fail("-1", "请选择售后类型");
        }
        String reason = p.get("refund_reason") == null ? "" : p.get("refund_reason").trim();
        if (reason.isEmpty()) {
            return Gateway.fail("-1", "请选择原因");
        }
        List<String> pictures = new ArrayList<>();
        for (String picture : String.valueOf(p.get("refund_pic")).split(",")) {
            if (!picture.trim().isEmpty() && !"null".equals(picture)) {
                pictures.add(picture.trim());
            }
        }
        product.put("refundStatus", p.get("refund_status") == null ? "0" : p.get("refund_status"));
        product.put("refundReason", reason);
        product.put("refundMoney", "1".equals(p.get("type")) ? product.get("totalPrice") : "0.00");
        product.put("productNo", "TK" + order.get("orderNo"));
        order.put("refundType", p.get("type"));
        order.put("refundPic", pictures);
        order.put("refundMessage", p.get("refund_message"));
        order.remove("refuseReason");
        return Gateway.ok().with("message", "申请已提交，请等待商家处理");
    }

    /**
     * The seller answers a refund request: type 1 agrees (a refund is paid back and the order closes; a return or
     * exchange waits for the goods to come back), type 2 refuses with a reason.
     */
    private Map<String, Object> dealRefund(Map<String, String> p) {
        Map<String, Object> order = find(gateway.orders, p.get("productId"));
        if (order == null) {
            return Gateway.fail("-1", "订单不存在");
        }
        Map<String, Object> product = products(order);
        if (!"0".equals(product.get("refundStatus"))) {
            return Gateway.fail("-1", "没有待处理的退款申请");
        }
        if ("2".equals(p.get("type"))) {
            product.put("refundStatus", "5");
            order.put("refuseReason", p.get("reason"));
            return Gateway.ok().with("message", "已拒绝退款");
        }
        if (!"1".equals(p.get("type"))) {
            return Gateway.fail("-1", "请选择同意或拒绝");
        }
        if ("1".equals(order.get("refundType"))) {
            product.put("refundStatus", "1");
            order.put("status", "4");
            Map<String, Object> buyer = gateway.userById(order.get("userId"));
            if ("3".equals(order.get("payType")) && buyer != null) {
                // paid from the wallet: the 靓币 go back (10 靓币 = 1 元), with a wallet record
                BigDecimal coins = number(product.get("refundMoney")).multiply(BigDecimal.TEN);
                buyer.put("beautifulCoin", number(buyer.get("beautifulCoin")).add(coins)
                        .setScale(2, RoundingMode.HALF_UP).doubleValue());
                Wallet.of(gateway).trade(buyer, "1", "3", coins, "订单退款(" + order.get("orderNo") + ")");
            }
            return Gateway.ok().with("message", "已同意退款");
        }
        product.put("refundStatus", "2");
        return Gateway.ok().with("message", "已同意，等待买家退回商品");
    }

    /** A buyer reviews the product of a received order; the order is then done. */
    private Map<String, Object> createComment(Map<String, String> p) {
        Map<String, Object> user = gateway.userById(p.get("userId"));
        if (user == null) {
            return Gateway.expired();
        }
        Map<String, Object> order = find(gateway.orders, p.get("parentId"));
        if (order == null || !same(order.get("userId"), user.get("id"))) {
            return Gateway.fail("-1", "订单不存在");
        }
        if (!"9".equals(order.get("status"))) {
            return Gateway.fail("-1", "该订单不能评价");
        }
        String content = p.get("content") == null ? "" : p.get("content").trim();
        String pictures = p.get("contentPicture") == null ? "" : p.get("contentPicture").trim();
        if (content.isEmpty() && pictures.isEmpty()) {
            return Gateway.fail("-1", "请至少选择图片或者文字评论");
        }
        int stars;
        try {
            stars = Integer.parseInt(p.get("degreeOfPraise"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) {
            return Gateway.fail("-1", "请为商品打分");
        }
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", user.get("id"));
        author.put("nickname", user.get("nickname"));
        author.put("roleName", user.get("roleName"));
        author.put("headPortrait", user.get("headPortrait"));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", gateway.nextId());
        comment.put("content", content);
        comment.put("contentPicture", pictures.isEmpty() ? null : pictures);
        comment.put("degreeOfPraise", "" + stars);
        comment.put("commentTime", System.currentTimeMillis());
        comment.put("userEntity", author);
        comment.put("childComments", new ArrayList<>());
        comment.put("subjectId", products(order).get("subjectId"));
        comment.put("orderId", order.get("id"));
        comment.put("userId", user.get("id"));
        comments.add(comment);
        order.put("status", "3");
        return Gateway.ok().with("message", "评价成功");
    }

    /** The reviews of one product, newest first. */
    private Map<String, Object> queryComments(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (same(comments.get(i).get("subjectId"), p.get("subject_id"))) {
                found.add(comments.get(i));
            }
        }
        return Gateway.ok().with("totalCount", found.size())
                .with("commentList", page(found, p.get("page"), p.get("limit"), 10));
    }

    // ---- helpers

    @SuppressWarnings("unchecked")
    static Map<String, Object> products(Map<String, Object> order) {
        Object products = order.get("orderProducts");
        return products instanceof Map ? (Map<String, Object>) products : new LinkedHashMap<>();
    }

    private Map<String, Object> byOrderNo(String orderNo) {
        for (Map<String, Object> order : gateway.orders) {
            if (orderNo != null && orderNo.equals(order.get("orderNo"))) {
                return order;
            }
        }
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> records, Object id) {
        for (Map<String, Object> record : records) {
            if (id != null && same(record.get("id"), id)) {
                return record;
            }
        }
        return null;
    }

    /** Ids compare as numbers whether they were stored as ints, doubles or text. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        try {
            return new BigDecimal(String.valueOf(a)).compareTo(new BigDecimal(String.valueOf(b))) == 0;
        } catch (NumberFormatException e) {
            return String.valueOf(a).equals(String.valueOf(b));
        }
    }

    /** An empty filter matches everything. */
    private static boolean empty(String filter, Object value) {
        return filter == null || filter.isEmpty() || filter.equals(String.valueOf(value));
    }

    static BigDecimal number(Object value) {
        try {
            return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page (numbered from 1) of the given size. */
    static <T> List<T> page(List<T> all, String page, String size, int defaultSize) {
        int number = Math.max(1, number(page).intValue());
        int per = number(size).intValue() > 0 ? number(size).intValue() : defaultSize;
        int from = Math.min(all.size(), (number - 1) * per);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
    }
}
