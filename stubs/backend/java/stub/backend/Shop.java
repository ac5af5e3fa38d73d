/*
 * Stand-in for the app's backend: the in-memory state of the stand-in server (members, SMS codes,
 * tokens, goods, carts, orders, addresses, cards, logs, messages) and the answer of each endpoint,
 * computed from that state. BackendServer routes the requests here.
 */
package stub.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Shop {

    /** 拒绝请求：以该状态和提示应答（"500" 只用于未登录或登录失效） */
    static class Refuse extends RuntimeException {
        final String status;

        Refuse(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Member {
        String id, phone, password, nickName, avatar, sysCode, parentId, level = "1", regTime;
        BigDecimal integral = BigDecimal.ZERO, balance = BigDecimal.ZERO, bonusMoney = BigDecimal.ZERO, rewardMoney = BigDecimal.ZERO;
        boolean oldPhoneChecked;
        Map<String, String> card;
        final List<Address> addresses = new ArrayList<>();
        final List<CartLine> cart = new ArrayList<>();
        // 日志都是新的在前
        final List<Map<String, Object>> moneyLog = new ArrayList<>();
        final List<Map<String, Object>> rewardLog = new ArrayList<>();
        final List<Map<String, Object>> integralLog = new ArrayList<>();
        final Set<String> read = new HashSet<>();
    }

    static class Goods {
        String id, cateId, name, image, desc;
        boolean member;
        BigDecimal price;
        int stock, sold;
        final List<String> images = new ArrayList<>();
        final Map<String, List<String>> specs = new LinkedHashMap<>();
        final List<Sku> skus = new ArrayList<>();
    }

    static class Sku {
        String id;
        BigDecimal price;
        int stock;
        final Map<String, String> spec = new LinkedHashMap<>();

        String text() {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : spec.entrySet()) {
                b.append(b.length() == 0 ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
            }
            return b.toString();
        }
    }

    static class CartLine {
        String id;
        Goods goods;
        Sku sku;
        int number;
    }

    static class Address {
        String id, realname, phone, province, city, district, address, isDefault = "0";

        Map<String, Object> json() {
            return m("id", id, "realname", realname, "phone", phone, "province", province, "city", city,
                    "district", district, "address", address, "is_default", isDefault);
        }
    }

    static class Order {
        String id, orderNo, memberId, goodType, payType, status = "1", isPay = "0", createAt, payAt = "", endAt = "", cancelAt = "";
        String sendNo = "", company = "", companyName = "", state = "";
        BigDecimal total = BigDecimal.ZERO;
        Address to;
        final List<Line> lines = new ArrayList<>();
        final List<Map<String, Object>> trace = new ArrayList<>();
    }

    static class Line {
        Goods goods;
        Sku sku;
        int number;
        BigDecimal price;
    }

    /** 公告、平台消息（纯文本：消息列表原样显示）、商学院文章；owner 为消息所属会员（空为全部）或文章分类 */
    static class Text {
        final String id, title, content, addTime, owner;

        Text(String id, String title, String content, String addTime, String owner) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.addTime = addTime;
            this.owner = owner;
        }
    }

    static final BigDecimal MIN_WITHDRAW = new BigDecimal("100");
    static final String[] LEVELS = {"普通用户", "普通会员", "VIP会员", "店主", "经销商", "合伙人"};
    static final String[] LEVEL_EXPLAIN = {"尚未登录", "购物即可累积积分", "享受会员专区专属折扣", "分享商品赚取收益",
            "团队消费享受返佣", "享受团队管理津贴"};

    final List<Member> members = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> resetAllowed = new HashMap<>();
    final List<String[]> cates = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final List<String[]> banners = new ArrayList<>();
    final List<Text> notices = new ArrayList<>();
    final List<Text> messages = new ArrayList<>();
    final List<String[]> classes = new ArrayList<>();
    final List<Text> colleges = new ArrayList<>();
    final List<String[]> areas = new ArrayList<>();
    final List<String> banks = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    String androidVersion = "1.0.0";
    private int seq = 1000;
    private int memberSeq = 10000;
    private final Random random = new Random();

    Shop() {
        Catalogue.load(this);
    }

    //:::::::::::::::::::::::::::::::::::::::  工具 ::::::::::::::::::::::::::::::::::::::::::::::::::

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String nid() {
        return String.valueOf(++seq);
    }

    static Refuse refuse(String message) {
        return new Refuse("400", message);
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** 需要登录：没有或不认识的 token 一律 "500" */
    Member user(BackendServer.Call c) {
        String token = c.p("token");
        if (token.isEmpty()) {
            throw new Refuse("500", "请先登录");
        }
        Member m = byId(tokens.get(token));
        if (m == null) {
            throw new Refuse("500", "登录已失效，请重新登录");
        }
        return m;
    }

    /** 未登录也可访问；带了 token 就必须有效 */
    Member guest(BackendServer.Call c) {
        return c.p("token").isEmpty() ? null : user(c);
    }

    Member byId(String id) {
        for (Member m : members) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    Member byPhone(String phone) {
        for (Member m : members) {
            if (m.phone.equals(phone)) return m;
        }
        return null;
    }

    Member newMember(String phone, String password, Member parent) {
        Member m = new Member();
        m.id = String.valueOf(++memberSeq);
        m.phone = phone;
        m.password = password;
        m.nickName = "用户" + phone.substring(phone.length() - 4);
        m.avatar = Catalogue.AVATAR;
        m.sysCode = "MD" + m.id;
        m.parentId = parent == null ? "" : parent.id;
        m.regTime = now();
        members.add(m);
        return m;
    }

    private String login(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.id);
        return token;
    }

    private void logout(Member m) {
        tokens.values().removeIf(m.id::equals);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw refuse("验证码错误");
        }
    }

    private static void checkPassword(String password, String pass) {
        if (password.length() < 6 || password.length() > 20) {
            throw refuse("请输入6-20位密码");
        }
        if (!password.equals(pass)) {
            throw refuse("两次输入的密码不一致");
        }
    }

    /** 分页：页码从1开始，超出末页返回空列表和同样的总页数 */
    static Map<String, Object> paged(BackendServer.Call c, String key, List<?> all) {
        int num = c.i("num", 10);
        int page = Math.max(1, c.i("page", 1));
        num = num <= 0 ? 10 : num;
        int count = Math.max(1, (all.size() + num - 1) / num);
        int from = Math.min(all.size(), (page - 1) * num);
        return m("count_page", count, "page", String.valueOf(count), key,
                new ArrayList<>(all.subList(from, Math.min(all.size(), from + num))));
    }

    static String level(String level) {
        int i = level.isEmpty() ? 0 : Integer.parseInt(level);
        return LEVELS[i];
    }

    /** 资金变动：style "1" 收入（计入累计收入），其它为支出；type "1" 收入 "2" 支出 "3" 提现 */
    void money(Member m, String style, String type, BigDecimal amount, String info, String time) {
        if ("1".equals(style)) {
            m.balance = m.balance.add(amount);
            m.bonusMoney = m.bonusMoney.add(amount);
        } else {
            m.balance = m.balance.subtract(amount);
        }
        m.moneyLog.add(0, m("style", style, "type", type, "affectMoney", fmt(amount), "accountMoney", fmt(m.balance),
                "info", info, "add_time", time));
    }

    /** 积分变动：type "1" 积分返佣（获得） "0" 积分消费 */
    void integral(Member m, String type, BigDecimal amount, String title) {
        m.integral = "1".equals(type) ? m.integral.add(amount) : m.integral.subtract(amount);
        m.integralLog.add(0, m("title", title, "content", ("1".equals(type) ? "+" : "-") + fmt(amount),
                "affectintegral", fmt(m.integral), "add_time", now(), "type", type));
    }

    //:::::::::::::::::::::::::::::::::::::::  登录及注册 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object sendSms(BackendServer.Call c) {
        String phone = c.p("phone");
        if (!isPhone(phone)) {
            throw refuse("手机号码格式不正确");
        }
        // The six-digit code is only stored in smsCodes and nothing is sent to the phone, unlike
        // the real service, which delivers it by SMS; a caller must read it from smsCodes to pass
        // checkCode.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        c.message = "验证码已发送";
        return m();
    }

    Object register(BackendServer.Call c) {
        String phone = c.p("phone");
        String password = c.p("password");
        if (!isPhone(phone)) {
            throw refuse("手机号码格式不正确");
        }
        checkCode(phone, c.p("code"));
        if (byPhone(phone) != null) {
            throw refuse("该手机号已注册");
        }
        checkPassword(password, password);
        Member parent = null;
        String sysCode = c.p("sysCode");
        if (!sysCode.isEmpty()) {
            // 邀请码、会员ID或手机号都可以
            for (Member m : members) {
                if (sysCode.equalsIgnoreCase(m.sysCode) || sysCode.equals(m.id) || sysCode.equals(m.phone)) parent = m;
            }
            if (parent == null) {
                throw refuse("邀请码不存在");
            }
        }
        smsCodes.remove(phone);
        Member m = newMember(phone, password, parent);
        c.message = "注册成功";
        return m("token", login(m), "user_id", m.id);
    }

    Object login(BackendServer.Call c) {
        String phone = c.p("phone");
        Member m = byPhone(phone);
        if (m == null) {
            throw refuse("该手机号未注册");
        }
        if ("2".equals(c.p("login_type"))) {
            // 短信登录
            checkCode(phone, c.p("code"));
            smsCodes.remove(phone);
        } else if (!m.password.equals(c.p("password"))) {
            throw refuse("密码错误");
        }
        c.message = "登录成功";
        return m("token", login(m), "user_id", m.id);
    }

    Object forgetPass(BackendServer.Call c) {
        String phone = c.p("phone");
        if (byPhone(phone) == null) {
            throw refuse("该手机号未注册");
        }
        checkCode(phone, c.p("code"));
        smsCodes.remove(phone);
        resetAllowed.put(phone, System.currentTimeMillis() + 10 * 60 * 1000L);
        c.message = "验证成功";
        return m();
    }

    Object setPass(BackendServer.Call c) {
        String phone = c.p("phone");
        Member m = byPhone(phone);
        Long until = resetAllowed.get(phone);
        if (m == null || until == null || until < System.currentTimeMillis()) {
            throw refuse("请先验证手机号");
        }
        checkPassword(c.p("password"), c.p("pass"));
        resetAllowed.remove(phone);
        m.password = c.p("password");
        logout(m);
        c.message = "密码重置成功，请使用新密码登录";
        return m();
    }

    Object userAgreement(BackendServer.Call c) {
        return c.host + "api/Other/agreement.html";
    }

    //:::::::::::::::::::::::::::::::::::::::  会员 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object commonMember(BackendServer.Call c) {
        Member m = user(c);
        return m("id", m.id, "integral", fmt(m.integral), "phone", m.phone, "nickName", m.nickName);
    }

    Object userCore(BackendServer.Call c) {
        Member m = guest(c);
        if (m == null) {
            return m("is_read", "1", "phone", Catalogue.HOTLINE, "not_pay", 0, "not_deliver", 0, "not_receiving", 0,
                    "member", m("id", "", "nickName", "", "avatar", "", "bonusMoney", "0.00", "integral", "0.00",
                            "level", "0", "level_name", LEVELS[0], "level_explain", LEVEL_EXPLAIN[0]));
        }
        int[] count = new int[5];
        for (Order o : orders) {
            if (o.memberId.equals(m.id) && o.status.length() == 1 && o.status.charAt(0) < '5') count[o.status.charAt(0) - '0']++;
        }
        boolean allRead = true;
        for (Text t : notices) allRead &= m.read.contains("a" + t.id);
        for (Text t : messages(m)) allRead &= m.read.contains("m" + t.id);
        return m("is_read", allRead ? "1" : "0", "phone", Catalogue.HOTLINE,
                "not_pay", count[1], "not_deliver", count[2], "not_receiving", count[3],
                "member", m("id", m.id, "nickName", m.nickName, "avatar", m.avatar, "bonusMoney", fmt(m.bonusMoney),
                        "integral", fmt(m.integral), "level", m.level, "level_name", level(m.level),
                        "level_explain", LEVEL_EXPLAIN[Integer.parseInt(m.level)]));
    }

    Object userInformation(BackendServer.Call c) {
        Member m = user(c);
        return m("id", m.id, "phone", m.phone, "nickName", m.nickName, "avatar", m.avatar, "level", m.level,
                "level_name", level(m.level), "sysCode", m.sysCode, "regTime", m.regTime);
    }

    Object updData(BackendServer.Call c) {
        Member m = user(c);
        if (c.p("nickName").isEmpty() && c.p("avatar").isEmpty()) {
            throw refuse("请输入修改内容");
        }
        if (!c.p("nickName").isEmpty()) m.nickName = c.p("nickName");
        if (!c.p("avatar").isEmpty()) m.avatar = c.p("avatar");
        c.message = "修改成功";
        return m();
    }

    Object qrcode(BackendServer.Call c) {
        Member m = user(c);
        return m("invite_code", m.sysCode, "url", c.host + "api/Other/invite.html?sysCode=" + m.sysCode);
    }

    Object uploads(BackendServer.Call c) {
        user(c);
        BackendServer.Upload f = c.files.get("images");
        if (f == null) {
            throw refuse("请选择上传的图片");
        }
        String name = f.fileName.toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "Uploads/images/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + nid() + ext;
        files.put(path, f.bytes);
        c.message = "上传成功";
        return m("url", path, "full_url", c.host + path);
    }

    Object aboutUs(BackendServer.Call c) {
        guest(c);
        return m("android", androidVersion, "androidRemark", "1.优化购物体验\n2.修复已知问题", "androidApk", Catalogue.APK,
                "ios", androidVersion, "iosRemark", "", "iosIpa", "");
    }

    Object aboutUsContent(BackendServer.Call c) {
        guest(c);
        return m("content", c.host + "api/Other/agreement.html");
    }

    Object feedback(BackendServer.Call c) {
        Member m = guest(c);
        if (c.p("content").isEmpty() || c.p("phone").isEmpty()) {
            throw refuse("请填写留言内容和联系电话");
        }
        feedback.add(m("member_id", m == null ? "" : m.id, "content", c.p("content"), "phone", c.p("phone"), "add_time", now()));
        c.message = "提交成功，感谢您的反馈";
        return m();
    }

    Object updPass(BackendServer.Call c) {
        Member m = user(c);
        if (!m.phone.equals(c.p("phone"))) {
            throw refuse("手机号与当前账号不符");
        }
        checkCode(m.phone, c.p("code"));
        checkPassword(c.p("password"), c.p("pass"));
        smsCodes.remove(m.phone);
        m.password = c.p("password");
        logout(m);
        c.message = "密码修改成功";
        return m();
    }

    Object updPhone1(BackendServer.Call c) {
        Member m = user(c);
        if (!m.phone.equals(c.p("phone"))) {
            throw refuse("手机号与当前账号不符");
        }
        checkCode(m.phone, c.p("code"));
        smsCodes.remove(m.phone);
        m.oldPhoneChecked = true;
        c.message = "验证成功";
        return m();
    }

    Object updPhone2(BackendServer.Call c) {
        Member m = user(c);
        String phone = c.p("phone");
        if (!m.oldPhoneChecked) {
            throw refuse("请先验证原手机号");
        }
        if (!isPhone(phone)) {
            throw refuse("手机号码格式不正确");
        }
        checkCode(phone, c.p("code"));
        if (byPhone(phone) != null) {
            throw refuse("该手机号已被注册");
        }
        smsCodes.remove(phone);
        m.phone = phone;
        m.oldPhoneChecked = false;
        logout(m);
        c.message = "手机号修改成功";
        return m();
    }

    //:::::::::::::::::::::::::::::::::::::::  钱包、积分、团队 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object myWallet(BackendServer.Call c) {
        Member m = user(c);
        return m("level", m.level, "balance", fmt(m.balance), "bonusMoney", fmt(m.bonusMoney), "reward_money", fmt(m.rewardMoney),
                "moneylog", new ArrayList<>(m.moneyLog.subList(0, Math.min(10, m.moneyLog.size()))),
                "partner_reward", "5".equals(m.level) ? new ArrayList<>(m.rewardLog.subList(0, Math.min(10, m.rewardLog.size()))) : new ArrayList<>());
    }

    Object moneyLogList(BackendServer.Call c) {
        return paged(c, "moneylog", filter(user(c).moneyLog, c.p("type")));
    }

    Object partnerReward(BackendServer.Call c) {
        return paged(c, "partner_reward", filter(user(c).rewardLog, c.p("type")));
    }

    Object myIntegral(BackendServer.Call c) {
        Member m = user(c);
        return m("my_integral", fmt(m.integral), "integral", new ArrayList<>(m.integralLog.subList(0, Math.min(10, m.integralLog.size()))));
    }

    Object memberIntegral(BackendServer.Call c) {
        return paged(c, "integral", filter(user(c).integralLog, c.p("type")));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (type.isEmpty() || type.equals(row.get("type"))) list.add(row);
        }
        return list;
    }

    Object withdrawal(BackendServer.Call c) {
        Member m = user(c);
        return m("price", fmt(MIN_WITHDRAW), "balance", fmt(m.balance), "withdrawal", Catalogue.WITHDRAW_RULE);
    }

    Object money(BackendServer.Call c) {
        Member m = user(c);
        if (m.card == null) {
            throw refuse("请先添加提现银行卡");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.p("money"));
        } catch (NumberFormatException e) {
            throw refuse("请输入正确的提现金额");
        }
        if (amount.compareTo(MIN_WITHDRAW) < 0) {
            throw refuse("单笔提现金额不能低于" + MIN_WITHDRAW + "元");
        }
        if (amount.compareTo(m.balance) > 0) {
            throw refuse("钱包余额不足");
        }
        String num = m.card.get("bank_num");
        money(m, "2", "3", amount, "提现到" + m.card.get("bank_name") + "(尾号" + num.substring(Math.max(0, num.length() - 4)) + ")", now());
        c.message = "提现申请已提交，预计1-3个工作日到账";
        return m();
    }

    Object myTeam(BackendServer.Call c) {
        Member me = user(c);
        Member who = me;
        if (!c.p("user_id").isEmpty()) {
            who = byId(c.p("user_id"));
            Member up = who;
            while (up != null && up != me) up = byId(up.parentId);
            if (up == null) {
                throw new Refuse("404", "该用户不在您的团队中");
            }
        }
        String title = c.p("title");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Member t : team(who)) {
            if (title.isEmpty() || t.nickName.contains(title) || t.phone.contains(title) || t.id.contains(title)) {
                rows.add(m("id", t.id, "nickName", t.nickName, "phone", t.phone, "level", level(t.level), "avatar", t.avatar,
                        "regTime", t.regTime, "member_count", String.valueOf(team(t).size()), "member_order", String.valueOf(teamOrders(t))));
            }
        }
        return m("user", m("id", who.id, "nickName", who.nickName, "phone", who.phone, "level", level(who.level), "avatar", who.avatar),
                "member_count", team(who).size(), "member_order", teamOrders(who), "member", rows);
    }

    /** 直推成员（用该会员的邀请码注册的），新的在前 */
    private List<Member> team(Member m) {
        List<Member> list = new ArrayList<>();
        for (Member t : members) {
            if (m.id.equals(t.parentId)) list.add(0, t);
        }
        return list;
    }

    private int teamOrders(Member m) {
        int n = 0;
        for (Member t : team(m)) {
            for (Order o : orders) {
                if (o.memberId.equals(t.id)) n++;
            }
        }
        return n;
    }

    //:::::::::::::::::::::::::::::::::::::::  银行卡 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object bankCard(BackendServer.Call c) {
        Member m = user(c);
        if (m.card == null) {
            throw new Refuse("404", "您还没有添加银行卡");
        }
        return m.card;
    }

    Object bankCardSel(BackendServer.Call c) {
        user(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < banks.size(); i++) {
            list.add(m("id", String.valueOf(i + 1), "name", banks.get(i)));
        }
        return list;
    }

    Object addBankCard(BackendServer.Call c) {
        Member m = user(c);
        if (m.card != null) {
            throw refuse("您已绑定银行卡，如需更换请编辑");
        }
        m.card = card(c, nid());
        c.message = "添加成功";
        return m();
    }

    Object updBankCard(BackendServer.Call c) {
        Member m = user(c);
        if (m.card == null) {
            throw refuse("请先添加银行卡");
        }
        if (!m.card.get("id").equals(c.p("id"))) {
            throw new Refuse("404", "银行卡不存在");
        }
        m.card = card(c, m.card.get("id"));
        c.message = "修改成功";
        return m();
    }

    private Map<String, String> card(BackendServer.Call c, String id) {
        Map<String, String> card = new LinkedHashMap<>();
        card.put("id", id);
        for (String key : new String[]{"realname", "idcard", "bank_num", "bank_name", "province", "city", "phone"}) {
            if (c.p(key).isEmpty()) {
                throw refuse("请完善银行卡信息");
            }
            card.put(key, c.p(key));
        }
        checkCode(c.p("phone"), c.p("code"));
        smsCodes.remove(c.p("phone"));
        return card;
    }

    Object delBankCard(BackendServer.Call c) {
        Member m = user(c);
        if (m.card == null) {
            throw refuse("您还没有添加银行卡");
        }
        m.card = null;
        c.message = "删除成功";
        return m();
    }

    //:::::::::::::::::::::::::::::::::::::::  首页和商品 ::::::::::::::::::::::::::::::::::::::::::::::::::

    static Map<String, Object> item(Goods g) {
        return m("id", g.id, "goodsName", g.name, "goodsPrice", fmt(g.price), "order_number", String.valueOf(g.sold), "goodsImage", g.image);
    }

    Object indexBanner(BackendServer.Call c) {
        guest(c);
        List<Map<String, Object>> banner = new ArrayList<>();
        for (String[] b : banners) {
            banner.add(m("image", b[2], "url", c.host + "api/Other/banner.html?id=" + b[0]));
        }
        String cate = c.p("cate_id").isEmpty() ? cates.get(0)[0] : c.p("cate_id");
        List<Map<String, Object>> memberGoods = new ArrayList<>();
        List<Map<String, Object>> salesGoods = new ArrayList<>();
        for (Goods g : goods) {
            if (g.member) memberGoods.add(item(g));
            else if (cate.equals(g.cateId)) salesGoods.add(item(g));
        }
        List<Map<String, Object>> cate2 = new ArrayList<>();
        for (String[] k : cates) cate2.add(m("id", k[0], "name", k[1]));
        List<Map<String, Object>> article = new ArrayList<>();
        for (Text t : notices.subList(0, Math.min(5, notices.size()))) article.add(m("title", t.title));
        return m("banner", banner, "member_goods", memberGoods, "member_goods_name", "会员专区",
                "goods", m("cate", cate2, "goods", salesGoods), "goods_name", "积分商城", "article", article);
    }

    Object goodsSearch(BackendServer.Call c, boolean member) {
        guest(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.member == member && g.name.contains(c.p("title"))) list.add(item(g));
        }
        return paged(c, "goods", list);
    }

    Goods goods(String id, boolean member) {
        for (Goods g : goods) {
            if (g.id.equals(id) && g.member == member) return g;
        }
        throw new Refuse("404", "商品不存在或已下架");
    }

    Object goodsDetails(BackendServer.Call c, boolean member) {
        guest(c);
        Goods g = goods(c.p("id"), member);
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : g.specs.entrySet()) {
            specs.add(m("name", e.getKey(), "value", e.getValue()));
        }
        Map<String, Object> info = item(g);
        info.put("goods_specs", specs);
        info.put("goodsImages", g.images);
        info.put("goodsDesc", g.desc);
        info.put("goods_stock", String.valueOf(stock(g, null)));
        return info;
    }

    Object goodsSpecs(BackendServer.Call c) {
        guest(c);
        Goods g = goods(c.p("id"), false);
        Map<String, String> chosen = new HashMap<>();
        for (String part : c.p("spec").split(",")) {
            int i = part.indexOf(':');
            if (i > 0) chosen.put(part.substring(0, i), part.substring(i + 1));
        }
        for (Sku k : g.skus) {
            if (k.spec.equals(chosen)) {
                return m("id", k.id, "selling_price", fmt(k.price), "goods_stock", String.valueOf(k.stock));
            }
        }
        throw refuse("请选择完整的商品规格");
    }

    private static int stock(Goods g, Sku k) {
        if (k != null) return k.stock;
        if (g.skus.isEmpty()) return g.stock;
        int n = 0;
        for (Sku s : g.skus) n += s.stock;
        return n;
    }

    /** 促销商品的规格：有规格的商品必须选定一个SKU，没有规格的用 ""/"0" */
    private static Sku sku(Goods g, String skuId) {
        if (g.skus.isEmpty()) {
            if (!skuId.isEmpty() && !"0".equals(skuId)) throw refuse("商品规格不存在");
            return null;
        }
        for (Sku k : g.skus) {
            if (k.id.equals(skuId)) return k;
        }
        throw refuse("请选择商品规格");
    }

    private static int number(BackendServer.Call c) {
        int n = c.i("number", 0);
        if (n < 1) throw refuse("商品数量有误");
        return n;
    }

    //:::::::::::::::::::::::::::::::::::::::  购物车 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object cartList(BackendServer.Call c) {
        Member m = user(c);
        List<Map<String, Object>> list = new ArrayList<>();
        // 购物车只显示第一页，全部放在第一页
        if (c.i("page", 1) <= 1) {
            for (CartLine l : m.cart) {
                list.add(m("id", l.id, "goods_id", l.goods.id, "goods_title", l.goods.name, "goods_logo", l.goods.image,
                        "price", fmt(l.sku == null ? l.goods.price : l.sku.price), "number", String.valueOf(l.number),
                        "spec", l.sku == null ? "" : l.sku.text(), "goods_spec", l.sku == null ? "0" : l.sku.id));
            }
        }
        return m("count_page", 1, "page", "1", "order_cart", list);
    }

    Object addOrderGoods(BackendServer.Call c) {
        Member m = user(c);
        Goods g = goods(c.p("goods_id"), false);
        Sku k = sku(g, c.p("goods_spec"));
        int n = number(c);
        CartLine line = null;
        for (CartLine l : m.cart) {
            if (l.goods == g && l.sku == k) line = l;
        }
        int total = n + (line == null ? 0 : line.number);
        if (total > stock(g, k)) {
            throw refuse("库存不足");
        }
        if (line == null) {
            line = new CartLine();
            line.id = nid();
            line.goods = g;
            line.sku = k;
            m.cart.add(0, line);
        }
        line.number = total;
        c.message = "加入购物车成功";
        return m();
    }

    Object updNumber(BackendServer.Call c) {
        CartLine l = cartLine(user(c), c.p("id"));
        int n = number(c);
        if (n > stock(l.goods, l.sku)) {
            throw refuse("库存不足");
        }
        l.number = n;
        c.message = "修改成功";
        return m();
    }

    Object cartDel(BackendServer.Call c) {
        Member m = user(c);
        List<CartLine> lines = cartLines(m, c.p("id"));
        m.cart.removeAll(lines);
        c.message = "删除成功";
        return m();
    }

    private static CartLine cartLine(Member m, String id) {
        for (CartLine l : m.cart) {
            if (l.id.equals(id)) return l;
        }
        throw new Refuse("404", "购物车商品不存在");
    }

    private static List<CartLine> cartLines(Member m, String ids) {
        List<CartLine> lines = new ArrayList<>();
        for (String id : ids.split(";")) {
            if (!id.trim().isEmpty()) lines.add(cartLine(m, id.trim()));
        }
        if (lines.isEmpty()) {
            throw refuse("请选择商品");
        }
        return lines;
    }

    //:::::::::::::::::::::::::::::::::::::::  下单 ::::::::::::::::::::::::::::::::::::::::::::::::::

    private static Map<String, Object> preview(Goods g, Sku k, int number) {
        return m("goodsName", g.name, "goodsImage", g.image, "goodsPrice", fmt(k == null ? g.price : k.price),
                "number", String.valueOf(number), "spec_name", k == null ? "" : k.text(), "spec_id", k == null ? "0" : k.id);
    }

    Object confirmCart(BackendServer.Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (CartLine l : cartLines(user(c), c.p("id"))) list.add(preview(l.goods, l.sku, l.number));
        return m("goods", list);
    }

    Object confirmMember(BackendServer.Call c) {
        user(c);
        return preview(goods(c.p("goods_id"), true), null, number(c));
    }

    Object confirmGoods(BackendServer.Call c) {
        user(c);
        Goods g = goods(c.p("goods_id"), false);
        return preview(g, sku(g, c.p("spec_id")), number(c));
    }

    Object addCartOrder(BackendServer.Call c) {
        Member m = user(c);
        List<CartLine> lines = cartLines(m, c.p("id"));
        Order o = order(c, m, "1");
        for (CartLine l : lines) line(o, l.goods, l.sku, l.number);
        place(c, m, o);
        m.cart.removeAll(lines);
        return m("id", o.id, "order_no", o.orderNo);
    }

    Object addMemberOrder(BackendServer.Call c) {
        Member m = user(c);
        Order o = order(c, m, "2");
        if ("score".equals(o.payType)) {
            throw refuse("会员专区商品不支持积分支付");
        }
        line(o, goods(c.p("goods_id"), true), null, number(c));
        place(c, m, o);
        return m("id", o.id, "order_no", o.orderNo);
    }

    Object addGoodsOrder(BackendServer.Call c) {
        Member m = user(c);
        Order o = order(c, m, "1");
        Goods g = goods(c.p("goods_id"), false);
        line(o, g, sku(g, c.p("spec_id")), number(c));
        place(c, m, o);
        return m("id", o.id, "order_no", o.orderNo);
    }

    private Order order(BackendServer.Call c, Member m, String goodType) {
        Address to = null;
        for (Address a : m.addresses) {
            if (a.id.equals(c.p("address_id"))) to = a;
        }
        if (to == null) {
            throw refuse("请选择收货地址");
        }
        String pay = "1".equals(c.p("is_integral")) ? "score" : c.p("pay_type");
        if (!pay.equals("wechat") && !pay.equals("alipay") && !pay.equals("score")) {
            throw refuse("请选择支付方式");
        }
        Order o = new Order();
        o.memberId = m.id;
        o.goodType = goodType;
        o.payType = pay;
        o.to = to;
        return o;
    }

    private static void line(Order o, Goods g, Sku k, int number) {
        if (number > stock(g, k)) {
            throw refuse(g.name + " 库存不足");
        }
        Line l = new Line();
        l.goods = g;
        l.sku = k;
        l.number = number;
        l.price = k == null ? g.price : k.price;
        o.lines.add(l);
        o.total = o.total.add(l.price.multiply(new BigDecimal(number)));
    }

    /** 生成订单、扣库存；积分支付的当场扣积分并置为已付款 */
    private void place(BackendServer.Call c, Member m, Order o) {
        if ("score".equals(o.payType) && m.integral.compareTo(o.total) < 0) {
            throw refuse("可用积分不足");
        }
        o.id = nid();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.createAt = now();
        Address to = new Address();
        to.realname = o.to.realname;
        to.phone = o.to.phone;
        to.province = o.to.province;
        to.city = o.to.city;
        to.district = o.to.district;
        to.address = o.to.address;
        o.to = to;
        for (Line l : o.lines) {
            if (l.sku != null) l.sku.stock -= l.number;
            else l.goods.stock -= l.number;
        }
        orders.add(0, o);
        if ("score".equals(o.payType)) {
            integral(m, "0", o.total, "积分兑换商品");
            paid(o);
            c.message = "下单成功，积分已支付";
        } else {
            c.message = "下单成功，请尽快完成付款";
        }
    }

    /** 付款完成：记销量，给邀请人返佣（合伙人得管理津贴，其他人得积分） */
    private void paid(Order o) {
        o.status = "2";
        o.isPay = "1";
        o.payAt = now();
        for (Line l : o.lines) l.goods.sold += l.number;
        Member buyer = byId(o.memberId);
        Member parent = byId(buyer.parentId);
        if (parent == null) return;
        BigDecimal reward = o.total.multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.HALF_UP);
        if ("5".equals(parent.level)) {
            parent.rewardMoney = parent.rewardMoney.add(reward);
            parent.rewardLog.add(0, m("type", "1", "reward_money", fmt(reward), "info", "团队成员" + buyer.nickName + "消费返佣", "addtime", now()));
            money(parent, "1", "1", reward, "管理津贴", now());
        } else {
            integral(parent, "1", reward, "积分返佣");
        }
    }

    //:::::::::::::::::::::::::::::::::::::::  我的订单 ::::::::::::::::::::::::::::::::::::::::::::::::::

    private static List<Map<String, Object>> lines(Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line l : o.lines) {
            list.add(m("goods_id", l.goods.id, "goods_title", l.goods.name, "goods_spec", l.sku == null ? "" : l.sku.text(),
                    "goods_logo", l.goods.image, "selling_price", fmt(l.price), "number", String.valueOf(l.number)));
        }
        return list;
    }

    Object orderList(BackendServer.Call c) {
        Member m = user(c);
        String type = c.p("type");
        String title = c.p("title");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders) {
            if (!o.memberId.equals(m.id) || !(type.isEmpty() || "0".equals(type) || type.equals(o.status))) continue;
            boolean match = title.isEmpty() || o.orderNo.contains(title);
            for (Line l : o.lines) match |= l.goods.name.contains(title);
            if (match) {
                list.add(m("id", o.id, "order_no", o.orderNo, "status", o.status, "good_type", o.goodType, "goods_price", fmt(o.total),
                        "send_no", o.sendNo, "send_company_code", o.company, "goods", lines(o)));
            }
        }
        return paged(c, "order", list);
    }

    Order order(Member m, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.memberId.equals(m.id)) return o;
        }
        throw new Refuse("404", "订单不存在");
    }

    Object orderDetails(BackendServer.Call c) {
        Order o = order(user(c), c.p("id"));
        return m("id", o.id, "order_no", o.orderNo, "status", o.status, "is_pay", o.isPay, "good_type", o.goodType,
                "goods_price", fmt(o.total), "pay_type", o.payType, "create_at", o.createAt, "pay_at", o.payAt, "end_at", o.endAt,
                "cancel_at", o.cancelAt,
                "express", m("username", o.to.realname, "phone", o.to.phone, "province", o.to.province, "city", o.to.city,
                        "area", o.to.district, "address", o.to.address, "send_no", o.sendNo, "send_company_code", o.company),
                "goods", lines(o));
    }

    Object confirmReceipt(BackendServer.Call c) {
        Order o = order(user(c), c.p("id"));
        if (!"3".equals(o.status)) {
            throw refuse("该订单当前不能确认收货");
        }
        o.status = "4";
        o.endAt = now();
        o.state = "3";
        o.trace.add(0, m("ftime", o.endAt, "context", "【" + o.to.city + "】快件已签收，签收人：" + o.to.realname + "，感谢使用" + o.companyName));
        c.message = "确认收货成功";
        return m();
    }

    Object express(BackendServer.Call c) {
        Member m = user(c);
        Order found = null;
        for (Order o : orders) {
            if (!o.memberId.equals(m.id) || o.sendNo.isEmpty()) continue;
            if (o.sendNo.equals(c.p("num"))) found = o;
            else if (found == null && o.orderNo.equals(c.p("com"))) found = o;
        }
        if (found == null) {
            return m("status", "404", "message", "暂无物流信息", "state", "", "logistics", "", "data", new ArrayList<>());
        }
        return m("status", "200", "message", "ok", "state", found.state, "logistics", found.companyName,
                "com", found.company, "nu", found.sendNo, "data", found.trace);
    }

    //:::::::::::::::::::::::::::::::::::::::  后台操作（不是App的接口） ::::::::::::::::::::::::::::::::::::::::::

    private Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) return o;
        }
        throw new IllegalArgumentException("no order " + id);
    }

    String ship(String orderId) {
        Order o = order(orderId);
        if (!"2".equals(o.status)) {
            throw new IllegalStateException("order " + orderId + " is in status " + o.status + ", not 2 (待发货)");
        }
        o.status = "3";
        o.company = "yuantong";
        o.companyName = "圆通速递";
        o.sendNo = "YT" + (9000000000L + Long.parseLong(o.id));
        o.state = "0";
        String t = now();
        o.trace.add(m("ftime", t, "context", "【广州市】商家已发货，快件已交给圆通速递，运单号：" + o.sendNo));
        o.trace.add(0, m("ftime", t, "context", "【广州转运中心】快件已发出，下一站【" + o.to.city + "转运中心】"));
        messages.add(0, new Text(nid(), "订单发货通知", "您的订单 " + o.orderNo + " 已发货，" + o.companyName + " 运单号："
                + o.sendNo + "。", t, o.memberId));
        return o.sendNo;
    }

    void pay(String orderId) {
        Order o = order(orderId);
        if (!"1".equals(o.status)) {
            throw new IllegalStateException("order " + orderId + " is in status " + o.status + ", not 1 (待付款)");
        }
        paid(o);
    }

    void cancel(String orderId) {
        Order o = order(orderId);
        if (!"1".equals(o.status)) {
            throw new IllegalStateException("order " + orderId + " is in status " + o.status + ", not 1 (待付款)");
        }
        o.status = "5";
        o.cancelAt = now();
        for (Line l : o.lines) {
            if (l.sku != null) l.sku.stock += l.number;
            else l.goods.stock += l.number;
        }
    }

    //:::::::::::::::::::::::::::::::::::::::  地址 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object areas(BackendServer.Call c, String pid) {
        user(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] a : areas) {
            if (a[1].equals(pid)) list.add(m("id", a[0], "name", a[2]));
        }
        if (list.isEmpty()) {
            throw new Refuse("404", "暂无下级地区");
        }
        return list;
    }

    Object memberAddress(BackendServer.Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address a : user(c).addresses) list.add(a.json());
        return list;
    }

    private static Address address(Member m, String id) {
        for (Address a : m.addresses) {
            if (a.id.equals(id)) return a;
        }
        throw new Refuse("404", "收货地址不存在");
    }

    private static void fill(BackendServer.Call c, Address a) {
        for (String key : new String[]{"username", "phone", "province", "city", "district", "address"}) {
            if (c.p(key).isEmpty()) throw refuse("请完善收货地址信息");
        }
        if (!isPhone(c.p("phone"))) {
            throw refuse("收件人手机号信息有误");
        }
        a.realname = c.p("username");
        a.phone = c.p("phone");
        a.province = c.p("province");
        a.city = c.p("city");
        a.district = c.p("district");
        a.address = c.p("address");
    }

    private static void makeDefault(Member m, Address a) {
        for (Address x : m.addresses) x.isDefault = x == a ? "1" : "0";
    }

    Object addAddress(BackendServer.Call c) {
        Member m = user(c);
        Address a = new Address();
        fill(c, a);
        a.id = nid();
        m.addresses.add(0, a);
        if ("1".equals(c.p("is_default")) || m.addresses.size() == 1) makeDefault(m, a);
        c.message = "添加成功";
        return m();
    }

    Object editAddress(BackendServer.Call c) {
        Member m = user(c);
        Address a = address(m, c.p("id"));
        fill(c, a);
        // 带了默认标志时按它设置
        if ("1".equals(c.p("is_default"))) makeDefault(m, a);
        else if ("0".equals(c.p("is_default"))) a.isDefault = "0";
        c.message = "修改成功";
        return m();
    }

    Object editDefault(BackendServer.Call c) {
        Member m = user(c);
        makeDefault(m, address(m, c.p("id")));
        c.message = "设置成功";
        return m();
    }

    Object delAddress(BackendServer.Call c) {
        Member m = user(c);
        Address a = address(m, c.p("id"));
        m.addresses.remove(a);
        if ("1".equals(a.isDefault) && !m.addresses.isEmpty()) makeDefault(m, m.addresses.get(0));
        c.message = "删除成功";
        return m();
    }

    Object choiceAddress(BackendServer.Call c) {
        Member m = user(c);
        if (!c.p("address_id").isEmpty()) {
            return address(m, c.p("address_id")).json();
        }
        for (Address a : m.addresses) {
            if ("1".equals(a.isDefault)) return a.json();
        }
        if (m.addresses.isEmpty()) {
            c.message = "暂无收货地址";
            return null;
        }
        return m.addresses.get(0).json();
    }

    //:::::::::::::::::::::::::::::::::::::::  文章和消息 ::::::::::::::::::::::::::::::::::::::::::::::::::

    Object collegesIndex(BackendServer.Call c) {
        guest(c);
        String type = c.p("type").isEmpty() ? classes.get(0)[0] : c.p("type");
        List<Map<String, Object>> classList = new ArrayList<>();
        String name = "";
        for (String[] k : classes) {
            classList.add(m("id", k[0], "name", k[1]));
            if (k[0].equals(type)) name = k[1];
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Text t : colleges) {
            if (t.owner.equals(type)) list.add(m("id", t.id, "title", t.title, "add_time", t.addTime, "type", name));
        }
        Map<String, Object> info = paged(c, "colleges", list);
        info.put("college_class", classList);
        return info;
    }

    Object collegesDetails(BackendServer.Call c) {
        guest(c);
        for (Text t : colleges) {
            if (t.id.equals(c.p("id"))) {
                String type = "";
                for (String[] k : classes) if (k[0].equals(t.owner)) type = k[1];
                return m("title", t.title, "type", type, "add_time", t.addTime, "content", t.content);
            }
        }
        throw new Refuse("404", "文章不存在");
    }

    private List<Text> messages(Member m) {
        List<Text> list = new ArrayList<>();
        for (Text t : messages) {
            if (t.owner == null || (m != null && t.owner.equals(m.id))) list.add(t);
        }
        return list;
    }

    Object textList(BackendServer.Call c, boolean notice) {
        Member m = guest(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Text t : notice ? notices : messages(m)) {
            String read = m != null && m.read.contains((notice ? "a" : "m") + t.id) ? "1" : "0";
            list.add(m("id", t.id, "title", t.title, "content", t.content, "add_time", t.addTime, notice ? "see" : "is_read", read));
        }
        return paged(c, notice ? "article" : "message", list);
    }

    Object textDetails(BackendServer.Call c, boolean notice) {
        Member m = guest(c);
        for (Text t : notice ? notices : messages(m)) {
            if (t.id.equals(c.p("id"))) {
                if (m != null) m.read.add((notice ? "a" : "m") + t.id);
                return m("title", t.title, "add_time", t.addTime, "content", t.content);
            }
        }
        throw new Refuse("404", "无详情");
    }

    //:::::::::::::::::::::::::::::::::::::::  网页 ::::::::::::::::::::::::::::::::::::::::::::::::::

    /** 服务器提供的网页（隐私政策、用户协议、邀请页、轮播图活动页），没有则为 null */
    String page(String path, Map<String, String> params, String host) {
        switch (path) {
            case "api/Other/privacy.html":
                return html("隐私政策", Catalogue.PRIVACY);
            case "api/Other/agreement.html":
                return html("用户协议", Catalogue.AGREEMENT);
            case "api/Other/invite.html":
                String code = params.getOrDefault("sysCode", "");
                return html("邀请好友", "<p>您的好友邀请您加入，注册时填写邀请码：<b>" + code.replace("<", "&lt;") + "</b></p>"
                        + "<p><a href=\"" + host + Catalogue.APK + "\">下载App</a></p>");
            case "api/Other/banner.html":
                for (String[] b : banners) {
                    if (b[0].equals(params.get("id"))) {
                        return html(b[1], "<p><img src=\"" + host + b[2] + "\" width=\"100%\"/></p><p>" + b[1] + "，详情请咨询客服热线 "
                                + Catalogue.HOTLINE + "。</p>");
                    }
                }
                return null;
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    //:::::::::::::::::::::::::::::::::::::::  测试辅助 ::::::::::::::::::::::::::::::::::::::::::::::::::

    String lastOrderId(String phone) {
        Member m = byPhone(phone);
        for (Order o : orders) {
            if (m != null && o.memberId.equals(m.id)) return o.id;
        }
        return null;
    }
}
