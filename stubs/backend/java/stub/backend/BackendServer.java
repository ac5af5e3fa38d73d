/*
 * Stand-in for the app's backend: a small HTTP server (the JDK's com.sun.net.httpserver and Gson),
 * in memory, bound to 127.0.0.1, that answers every endpoint the app calls: HTTP 200 with the
 * envelope {"status","message","info"}, "200" on success, "500" only for a missing or unknown
 * token, another status with a Chinese message for a refused request. Parameters are read from the
 * query string, an url-encoded form body or a multipart body. It also serves the pictures, uploads,
 * the APK and the web pages it hands out.
 * Start it with start(port) from tests or main from the command line; the moves that only the real
 * backend's staff make (paying, shipping, cancelling an order) are methods here, not endpoints.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** 一次请求：参数、上传的文件、App 使用的地址（"http://host:port/"）和成功时的提示 */
    static class Call {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String host;
        String message = "操作成功";

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Upload {
        String fileName;
        byte[] bytes;
    }

    private final Shop shop = new Shop();
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    private BackendServer() {
        // 路径与 App 的写法完全一致（大小写混用）
        routes.put("api/login/send_sms", shop::sendSms);
        routes.put("api/login/register", shop::register);
        routes.put("api/login/login", shop::login);
        routes.put("api/login/forget_pass", shop::forgetPass);
        routes.put("api/login/set_pass", shop::setPass);
        routes.put("api/login/user_agreement", shop::userAgreement);
        routes.put("api/Common/member", shop::commonMember);
        routes.put("api/Common/uploads", shop::uploads);
        routes.put("api/Member/user_core", shop::userCore);
        routes.put("api/Member/user_information", shop::userInformation);
        routes.put("api/Member/upd_data", shop::updData);
        routes.put("api/Member/qrcode", shop::qrcode);
        routes.put("api/Member/aboutus", shop::aboutUs);
        routes.put("api/Member/aboutusContent", shop::aboutUsContent);
        routes.put("api/Member/feedback", shop::feedback);
        routes.put("api/Member/upd_pass", shop::updPass);
        routes.put("api/Member/upd_phone1", shop::updPhone1);
        routes.put("api/Member/upd_phone2", shop::updPhone2);
        routes.put("api/Member/my_wallet", shop::myWallet);
        routes.put("api/Member/moneylog_list", shop::moneyLogList);
        routes.put("api/Member/partner_reward", shop::partnerReward);
        routes.put("api/Member/withdrawal", shop::withdrawal);
        routes.put("api/Member/money", shop::money);
        routes.put("api/Member/my_integral", shop::myIntegral);
        routes.put("api/Member/member_integral", shop::memberIntegral);
        routes.put("api/Member/my_team", shop::myTeam);
        routes.put("api/Member/bank_card", shop::bankCard);
        routes.put("api/Member/bank_card_sel", shop::bankCardSel);
        routes.put("api/Member/add_bank_card", shop::addBankCard);
        routes.put("api/Member/upd_bank_card", shop::updBankCard);
        routes.put("api/Member/del_bank_card", shop::delBankCard);
        routes.put("api/Member/upd_card", shop::bankCard);
        routes.put("api/Member/order_list", shop::orderList);
        routes.put("api/Member/order_details", shop::orderDetails);
        routes.put("api/Member/confirm_receipt", shop::confirmReceipt);
        routes.put("api/index/banner", shop::indexBanner);
        routes.put("api/index/goods_search", c -> shop.goodsSearch(c, false));
        routes.put("api/index/member_goods_search", c -> shop.goodsSearch(c, true));
        routes.put("api/goods/goods_details", c -> shop.goodsDetails(c, false));
        routes.put("api/goods/member_goods_deteils", c -> shop.goodsDetails(c, true));
        routes.put("api/goods/goods_specs", shop::goodsSpecs);
        routes.put("api/Cart/cart_list", shop::cartList);
        routes.put("api/Cart/add_order_goods", shop::addOrderGoods);
        routes.put("api/Cart/upd_number", shop::updNumber);
        routes.put("api/cart/cart_del", shop::cartDel);
        routes.put("api/Order/confirm_goods_order_cart", shop::confirmCart);
        routes.put("api/Order/confirm_member_goods_order", shop::confirmMember);
        routes.put("api/Order/confirm_goods_order", shop::confirmGoods);
        routes.put("api/Order/add_goods_order_cart", shop::addCartOrder);
        routes.put("api/Order/add_member_goods_order", shop::addMemberOrder);
        routes.put("api/Order/add_goods_order", shop::addGoodsOrder);
        routes.put("api/Express/express", shop::express);
        routes.put("api/address/province", c -> shop.areas(c, "0"));
        routes.put("api/address/city", c -> shop.areas(c, c.p("id")));
        routes.put("api/address/district", c -> shop.areas(c, c.p("id")));
        routes.put("api/address/member_address", shop::memberAddress);
        routes.put("api/address/add_address", shop::addAddress);
        routes.put("api/address/edit_address", shop::editAddress);
        routes.put("api/address/edit_default", shop::editDefault);
        routes.put("api/address/del_address", shop::delAddress);
        routes.put("api/address/choice_address", shop::choiceAddress);
        routes.put("api/Colleges/index", shop::collegesIndex);
        routes.put("api/Colleges/colleges_details", shop::collegesDetails);
        routes.put("api/article/article_list", c -> shop.textList(c, true));
        routes.put("api/article/article_details", c -> shop.textDetails(c, true));
        routes.put("api/article/message_list", c -> shop.textList(c, false));
        routes.put("api/article/message_details", c -> shop.textDetails(c, false));
    }

    /** 启动（port 为 0 时用空闲端口），返回已启动的服务器 */
    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("无法在端口 " + port + " 启动", e);
        }
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    //:::::::::::::::::::::::::::::::  后台人员的操作和测试辅助（不是App的接口） :::::::::::::::::::::::::::::::

    /** 收到付款（待付款 → 待发货）；App 没有支付步骤，现金订单只能由后台确认 */
    public void payOrder(String orderId) {
        synchronized (shop) {
            shop.pay(orderId);
        }
    }

    /** 发货（待发货 → 待收货），写入快递公司、运单号和物流轨迹，并给会员发一条平台消息；返回运单号 */
    public String shipOrder(String orderId) {
        synchronized (shop) {
            return shop.ship(orderId);
        }
    }

    /** 未付款自动取消（待付款 → 交易关闭），退回库存 */
    public void cancelOrder(String orderId) {
        synchronized (shop) {
            shop.cancel(orderId);
        }
    }

    /** 关于我们里的安卓版本号，应等于安装包的 versionName，否则每次启动都会弹出更新 */
    public void setAndroidVersion(String version) {
        synchronized (shop) {
            shop.androidVersion = version;
        }
    }

    /** 不经短信直接注册一个会员；sysCode 为邀请人的邀请码、会员ID或手机号（可为 null）；返回会员ID */
    public String addUser(String phone, String password, String sysCode) {
        synchronized (shop) {
            if (shop.byPhone(phone) != null) {
                throw new IllegalArgumentException(phone + " is already registered");
            }
            Shop.Member parent = null;
            for (Shop.Member m : shop.members) {
                if (sysCode != null && (sysCode.equalsIgnoreCase(m.sysCode) || sysCode.equals(m.id) || sysCode.equals(m.phone))) parent = m;
            }
            return shop.newMember(phone, password, parent).id;
        }
    }

    /** 调整会员等级（后台人员的操作），level 为 "1"（普通会员）到 "5"（合伙人） */
    public void setLevel(String phone, String level) {
        synchronized (shop) {
            shop.byPhone(phone).level = level;
        }
    }

    /** 最近收到的一条意见反馈（member_id、content、phone、add_time），没有则为 null */
    public Map<String, Object> lastFeedback() {
        synchronized (shop) {
            return shop.feedback.isEmpty() ? null : new LinkedHashMap<>(shop.feedback.get(shop.feedback.size() - 1));
        }
    }

    /** 后台赠送积分（系统调整），记入积分记录 */
    public void giveIntegral(String phone, String amount) {
        synchronized (shop) {
            shop.integral(shop.byPhone(phone), "1", new java.math.BigDecimal(amount), "系统赠送积分");
        }
    }

    /** 最近一次发给该手机号的验证码 */
    public String lastSmsCode(String phone) {
        synchronized (shop) {
            return shop.smsCodes.get(phone);
        }
    }

    /** 该手机号会员最新订单的ID */
    public String lastOrderId(String phone) {
        synchronized (shop) {
            return shop.lastOrderId(phone);
        }
    }

    //:::::::::::::::::::::::::::::::::::::::  HTTP ::::::::::::::::::::::::::::::::::::::::::::::::::

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Call c = new Call();
            String host = ex.getRequestHeaders().getFirst("Host");
            c.host = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            parseQuery(ex.getRequestURI().getRawQuery(), c.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), c.params);
            } else if (type != null && type.startsWith("multipart/")) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (b.find()) parseMultipart(body, b.group(1), c);
            }
            Function<Call, Object> route = routes.get(path);
            if (route != null || path.startsWith("api/") && !path.startsWith("api/Other/")) {
                send(ex, 200, "application/json; charset=utf-8", answer(route, c).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file;
            String page;
            synchronized (shop) {
                file = shop.files.get(path);
                page = shop.page(path, c.params, c.host);
            }
            if (file != null) {
                send(ex, 200, contentType(path), file);
            } else if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", envelope("0", "服务器异常：" + e, null).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(Function<Call, Object> route, Call c) {
        if (route == null) {
            return envelope("404", "接口不存在", null);
        }
        try {
            Object info;
            synchronized (shop) {
                info = route.apply(c);
            }
            return envelope("200", c.message, info);
        } catch (Shop.Refuse r) {
            return envelope(r.status, r.getMessage(), null);
        }
    }

    private String envelope(String status, String message, Object info) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        body.put("info", info);
        return gson.toJson(body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data：文本部分放入参数，带文件名的部分放入 files */
    private static void parseMultipart(byte[] body, String boundary, Call c) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher n = name.matcher(headers);
            Matcher f = fileName.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    Upload u = new Upload();
                    u.fileName = f.group(1);
                    u.bytes = content;
                    c.files.put(n.group(1), u);
                } else {
                    c.params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
