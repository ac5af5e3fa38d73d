/*
 * Stand-in for the app's backend: the starting catalogue the stand-in server opens with (goods with
 * categories and specs, banners, notices, platform messages, business-school articles, the area
 * table, the bank list, the demo member, the pictures and the APK it serves).
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Catalogue {

    /** 演示账号 */
    static final String DEMO_PHONE = "13800138000";
    static final String DEMO_PASSWORD = "123456";

    static final String HOTLINE = "400-888-6688";
    static final String AVATAR = "Uploads/images/avatar.png";
    static final String APK = "Uploads/software/meidiyuan.apk";

    static final String PRIVACY = "<p>我们重视您的个人信息保护。本政策说明我们如何收集、使用和保护您的手机号、收货地址、银行卡等信息。</p>"
            + "<p>1. 我们仅在提供注册登录、下单配送、提现等服务时收集必要的信息。</p>"
            + "<p>2. 未经您的同意，我们不会向第三方提供您的个人信息。</p>"
            + "<p>3. 您可以随时在“我的”中查看、修改您的个人信息。</p>";
    static final String AGREEMENT = "<p>欢迎使用本平台。注册即表示您同意本协议。</p>"
            + "<p>1. 用户应使用本人手机号注册，并妥善保管账号和密码。</p>"
            + "<p>2. 积分可用于兑换促销商品，不可转让、不可提现。</p>"
            + "<p>3. 钱包余额可申请提现，单笔不低于100元，1-3个工作日到账。</p>";
    static final String WITHDRAW_RULE = "1. 单笔提现金额不低于100元；\n2. 提现到绑定的银行卡，1-3个工作日内到账；\n3. 如有疑问请联系客服热线 " + HOTLINE + "。";

    private Catalogue() {
    }

    static void load(Shop s) {
        // 促销商品（积分）分类
        s.cates.add(new String[]{"1", "美妆护肤"});
        s.cates.add(new String[]{"2", "个护清洁"});
        s.cates.add(new String[]{"3", "营养健康"});
        // 规格写法："名称=值,值+加价"
        sales(s, "101", "1", "玻尿酸补水精华液", 299, 1268, 99, "深层补水，改善干燥紧绷，质地清爽好吸收。", "规格=30ml,50ml+100");
        sales(s, "102", "1", "烟酰胺焕亮面膜", 199, 2350, 99, "提亮肤色，敷后水润透亮。", "规格=5片装,10片装+150");
        sales(s, "103", "1", "氨基酸洁面乳", 159, 3012, 99, "温和清洁不紧绷，敏感肌可用。");
        sales(s, "104", "1", "水润保湿乳液", 259, 876, 50, "锁水保湿，四季适用。", "规格=100ml,150ml+80", "肤质=干性,混合性,油性");
        sales(s, "105", "1", "修护眼霜", 399, 432, 3, "淡化细纹，舒缓眼周疲劳。");
        sales(s, "106", "1", "防晒隔离霜SPF50", 239, 1590, 99, "高倍防晒，妆前隔离二合一。", "颜色=自然色,亮白色");
        sales(s, "107", "2", "控油洗发水", 129, 2088, 99, "清爽控油，头发蓬松不扁塌。", "规格=400ml,750ml+60");
        sales(s, "108", "2", "香氛沐浴露", 119, 1766, 99, "持久留香，洗后肌肤柔滑。", "香型=玫瑰,白茶,柑橘");
        sales(s, "109", "2", "美白牙膏", 59, 4120, 99, "清新口气，亮白牙齿。");
        sales(s, "110", "3", "胶原蛋白肽饮", 499, 688, 60, "小分子肽，好吸收。", "规格=10瓶装,20瓶装+450");
        sales(s, "111", "3", "复合维生素片", 199, 954, 99, "多种维生素矿物质，每日一片。");
        sales(s, "112", "3", "益生菌冻干粉", 299, 1203, 99, "调理肠道，每日一袋。", "规格=15袋,30袋+250");
        // 会员专区（精选，人民币）
        member(s, "201", "焕颜修护礼盒", "398.00", 356, "精华、面霜、眼霜三件套，礼盒装。");
        member(s, "202", "臻养精华套装", "699.00", 212, "明星精华双支装，附赠旅行装。");
        member(s, "203", "身体护理套装", "268.00", 489, "沐浴露、身体乳、护手霜组合。");
        member(s, "204", "VIP会员尊享卡", "99.00", 1536, "开通会员尊享专属折扣与积分加倍。");
        member(s, "205", "智能美容仪", "1299.00", 97, "射频导入，居家护肤好帮手。");

        s.banners.add(new String[]{"1", "新人专享 注册即送好礼", "Uploads/images/banner/1.png"});
        s.banners.add(new String[]{"2", "积分兑换季 全场好物", "Uploads/images/banner/2.png"});
        s.banners.add(new String[]{"3", "合伙人招募计划", "Uploads/images/banner/3.png"});

        String[] notices = {"关于平台积分规则调整的公告", "春节期间物流发货安排的通知", "会员专区新品上架公告", "关于防范电信诈骗的提醒",
                "系统升级维护公告", "合伙人管理津贴发放说明", "提现到账时间调整公告", "关于规范商品评价的公告",
                "积分商城新增营养健康分类", "客服热线服务时间调整", "平台上线公告"};
        for (int i = 0; i < notices.length; i++) {
            s.notices.add(new Shop.Text(String.valueOf(notices.length - i), notices[i],
                    "<p>" + notices[i] + "：请各位会员知悉，详情请咨询客服热线 " + HOTLINE + "。</p>",
                    String.format("2024-05-%02d 09:30:00", 28 - 2 * i), null));
        }
        s.messages.add(new Shop.Text("3", "积分兑换活动开始啦", "积分兑换季火热进行中，多款好物限时兑换。", "2024-05-26 10:00:00", null));
        s.messages.add(new Shop.Text("2", "会员专区上新", "焕颜修护礼盒已上架会员专区，欢迎选购。", "2024-05-20 15:00:00", null));
        s.messages.add(new Shop.Text("1", "欢迎加入", "欢迎加入平台，完善收货地址后即可兑换商品。", "2024-05-01 08:00:00", null));

        s.classes.add(new String[]{"1", "护肤知识"});
        s.classes.add(new String[]{"2", "营销技巧"});
        s.classes.add(new String[]{"3", "平台规则"});
        college(s, "1", "1", "四季护肤要点", "2024-05-25 10:00:00");
        college(s, "2", "1", "如何选择适合自己的洁面产品", "2024-05-18 10:00:00");
        college(s, "3", "1", "防晒的正确打开方式", "2024-05-10 10:00:00");
        college(s, "4", "2", "朋友圈分享的三个技巧", "2024-05-22 10:00:00");
        college(s, "5", "2", "如何做好老客户维护", "2024-05-12 10:00:00");
        college(s, "6", "3", "积分获取与使用规则", "2024-05-20 10:00:00");
        college(s, "7", "3", "合伙人晋升与管理津贴", "2024-05-08 10:00:00");

        area(s, "440000", "0", "广东省");
        area(s, "440100", "440000", "广州市");
        area(s, "440106", "440100", "天河区");
        area(s, "440104", "440100", "越秀区");
        area(s, "440300", "440000", "深圳市");
        area(s, "440305", "440300", "南山区");
        area(s, "440304", "440300", "福田区");
        area(s, "110000", "0", "北京市");
        area(s, "110100", "110000", "北京市");
        area(s, "110105", "110100", "朝阳区");
        area(s, "110108", "110100", "海淀区");
        area(s, "330000", "0", "浙江省");
        area(s, "330100", "330000", "杭州市");
        area(s, "330106", "330100", "西湖区");
        area(s, "330102", "330100", "上城区");

        s.banks.addAll(Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行", "中国邮政储蓄银行"));

        // 图片和安装包
        for (Shop.Goods g : s.goods) {
            int c = Integer.parseInt(g.id) * 40503 & 0xFFFFFF;
            s.files.put(g.image, png(400, 400, c));
            s.files.put(g.images.get(1), png(400, 400, c ^ 0x5A5A5A));
        }
        s.files.put("Uploads/images/banner/1.png", png(750, 300, 0xF25C8A));
        s.files.put("Uploads/images/banner/2.png", png(750, 300, 0x105C2E));
        s.files.put("Uploads/images/banner/3.png", png(750, 300, 0xE0A030));
        s.files.put(AVATAR, png(120, 120, 0x9E9E9E));
        // The APK served here is a short UTF-8 text rather than an Android package, so a client
        // that downloads and installs it gets bytes that do not parse as an app; the real backend
        // serves an installable package.
        s.files.put(APK, "stand-in APK served by the backend stand-in".getBytes(StandardCharsets.UTF_8));

        // 演示会员：合伙人，有余额、积分、津贴和一个默认收货地址
        Shop.Member m = s.newMember(DEMO_PHONE, DEMO_PASSWORD, null);
        m.nickName = "体验官";
        m.level = "5";
        m.regTime = "2024-04-01 10:00:00";
        m.integral = new BigDecimal("1000");
        m.integralLog.add(Shop.m("title", "系统赠送积分", "content", "+1000.00", "affectintegral", "1000.00",
                "add_time", "2024-04-01 10:00:00", "type", "1"));
        s.money(m, "1", "1", new BigDecimal("680"), "推广收益", "2024-04-20 12:00:00");
        s.money(m, "2", "3", new BigDecimal("300"), "提现到中国工商银行(尾号6789)", "2024-04-25 12:00:00");
        s.money(m, "1", "1", new BigDecimal("120"), "管理津贴", "2024-05-01 12:00:00");
        m.rewardMoney = new BigDecimal("120");
        m.rewardLog.add(Shop.m("type", "1", "reward_money", "120.00", "info", "团队成员消费返佣", "addtime", "2024-05-01 12:00:00"));
        Shop.Address a = new Shop.Address();
        a.id = s.nid();
        a.realname = "李美美";
        a.phone = DEMO_PHONE;
        a.province = "广东省";
        a.city = "广州市";
        a.district = "天河区";
        a.address = "天河路100号";
        a.isDefault = "1";
        m.addresses.add(a);
    }

    private static void sales(Shop s, String id, String cate, String name, int price, int sold, int stock,
                              String desc, String... specs) {
        Shop.Goods g = goods(s, id, name, new BigDecimal(price), sold, stock, desc);
        g.cateId = cate;
        // 规格组合逐组展开，每个组合一个SKU，价格为基础价加各值的加价
        List<Shop.Sku> skus = new ArrayList<>();
        skus.add(new Shop.Sku());
        skus.get(0).price = g.price;
        for (String spec : specs) {
            String group = spec.substring(0, spec.indexOf('='));
            List<String> values = new ArrayList<>();
            List<Shop.Sku> next = new ArrayList<>();
            for (String v : spec.substring(spec.indexOf('=') + 1).split(",")) {
                String[] vp = v.split("\\+");
                values.add(vp[0]);
                for (Shop.Sku base : skus) {
                    Shop.Sku k = new Shop.Sku();
                    k.spec.putAll(base.spec);
                    k.spec.put(group, vp[0]);
                    k.price = base.price.add(new BigDecimal(vp.length > 1 ? vp[1] : "0"));
                    next.add(k);
                }
            }
            g.specs.put(group, values);
            skus = next;
        }
        if (!g.specs.isEmpty()) {
            for (Shop.Sku k : skus) {
                k.id = s.nid();
                k.stock = stock;
                g.skus.add(k);
            }
        }
    }

    private static void member(Shop s, String id, String name, String price, int sold, String desc) {
        goods(s, id, name, new BigDecimal(price), sold, 50, desc).member = true;
    }

    private static Shop.Goods goods(Shop s, String id, String name, BigDecimal price, int sold, int stock, String desc) {
        Shop.Goods g = new Shop.Goods();
        g.id = id;
        g.name = name;
        g.price = price;
        g.sold = sold;
        g.stock = stock;
        g.desc = desc;
        g.image = "Uploads/images/goods/" + id + ".png";
        g.images.add(g.image);
        g.images.add("Uploads/images/goods/" + id + "_2.png");
        s.goods.add(g);
        return g;
    }

    private static void college(Shop s, String id, String cls, String title, String time) {
        s.colleges.add(new Shop.Text(id, title, "<p>" + title + "</p><p>本课程由平台商学院整理，帮助会员掌握实用知识，学以致用。</p>", time, cls));
    }

    private static void area(Shop s, String id, String pid, String name) {
        s.areas.add(new String[]{id, pid, name});
    }

    /** 纯色图片（中间一条浅色横带），PNG格式 */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                byte[] light = new byte[1 + 3 * w];
                for (int i = 1; i < row.length; i++) {
                    int v = (rgb >> (16 - 8 * ((i - 1) % 3))) & 0xFF;
                    row[i] = (byte) v;
                    light[i] = (byte) ((v + 255) / 2);
                }
                for (int y = 0; y < h; y++) {
                    z.write(y > h * 2 / 5 && y < h * 3 / 5 ? light : row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
