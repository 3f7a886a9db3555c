// Stand-in for the YouDu book service, which cannot be had: start-up calls (online config, activation, splash
// ad), the SMS-login stand-in, the user, avatar, book cards, the billing stand-in (orders stay unpaid until
// BookService.markPaid), recharge and spending history, complaints.
package bookservice;

import bookservice.BookService.Call;
import bookservice.BookService.Ok;
import bookservice.BookService.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static bookservice.BookService.fail;
import static bookservice.BookService.map;

/**
 * Holds the handlers behind the call names put in by register, plus the state they share: device
 * ids per user_key, SMS codes per phone, and the number of the newest order.
 */
final class AccountCalls {
    /**
     * Page size for cards and spentChapters; recharges takes its size from page_size instead.
     */
    private static final int PAGE = 10;
    private final BookService s;
    private final Map<String, String> devices = new HashMap<>(); // user_key -> device_id
    private final Map<String, String> codes = new HashMap<>();   // phone -> SMS code not used yet
    /**
     * Unlike codes, an entry here is never removed on login, so the last code issued for a phone
     * can still be read after it was used.
     */
    final Map<String, String> issued = new HashMap<>();          // phone -> last SMS code issued
    private final Random random = new Random();
    /**
     * Set by pay to the newest order number of any user, not of one user.
     */
    String lastOrder;

    AccountCalls(BookService s) { this.s = s; }

    /**
     * Each entry maps a call name to a handler that takes the Req; putting a name twice keeps only
     * the later handler.
     */
    void register(Map<String, Call> m) {
        m.put("getOnlineConfig", r -> map("check", s.data.online_config.get("check"), "other", s.data.online_config.get("other")));
        m.put("active", this::active);
        m.put("getAdvertisement", this::advertisement);
        m.put("getCode", this::code);
        m.put("login", this::login);
        m.put("getUserInfo", this::userInfo);
        m.put("getMoney", r -> money(r.need()));
        m.put("upLoadImage", this::upload);
        m.put("getCardList", this::cards);
        m.put("getRechargeShowList", this::packages);
        m.put("getPayWayList", r -> s.data.pay_ways);
        m.put("pay", this::pay);
        // Here order(r) serves only for its refusals: a missing, foreign or unpaid order throws,
        // and a paid one gets a fixed success message with no data.
        m.put("checkOrder", r -> { order(r); return new Ok(null, "充值成功"); });
        m.put("checkOrderResign", this::checkResign);
        m.put("getChongzhiList", this::recharges);
        m.put("getShubiList", this::spentBooks);
        m.put("getDetailsOfConsumptionList", this::spentChapters);
        m.put("feedBack", this::feedBack);
    }

    /** One device id per user_key: the same id on repeated activation. */
    private Object active(Req r) {
        String key = r.str("user_key");
        // An empty user_key is refused before computeIfAbsent, so no device id is ever stored
        // under "".
        if (key.isEmpty()) throw fail("缺少设备标识");
        // Dashes are stripped, which leaves 32 hex characters.
        return map("device_id", devices.computeIfAbsent(key, k -> UUID.randomUUID().toString().replace("-", "")));
    }

    private Object advertisement(Req r) {
        // Only the first ad of the list for the given sex value is served; a value with no list,
        // or an empty list, gives 4001.
        List<Catalogue.Ad> ads = s.data.splash_ads.get(r.str("sex"));
        if (ads == null || ads.isEmpty()) throw fail(4001, "暂无广告");
        return ads.get(0);
    }

    /** SMS stand-in: the code is printed to stdout and kept for lastCode(account). */
    private Object code(Req r) {
        String phone = phone(r);
        // Zero-padded, so it is always six digits: a random 4821 becomes "004821".
        String code = String.format("%06d", random.nextInt(1000000));
        // A new code replaces any unused earlier code for the phone, so only the newest one logs
        // in.
        codes.put(phone, code);
        issued.put(phone, code);
        System.out.println("[bookservice] SMS code for " + phone + ": " + code);
        return new Ok(null, "验证码已发送");
    }

    private Object login(Req r) {
        String phone = phone(r), code = codes.get(phone);
        // No code is stored before getCode, or after a successful login has consumed it.
        if (code == null) throw fail("请先获取验证码");
        if (!code.equals(r.str("code"))) throw fail("验证码错误");
        // Removed only after a match, so wrong attempts leave the code usable, and a right one
        // logs in once.
        codes.remove(phone);
        User u = s.userFor(phone);
        return new Ok(map("user_id", u.id, "token", u.token), "登录成功");
    }

    private static String phone(Req r) {
        String phone = r.str("account");
        // Exactly eleven digits: "13800138000" passes, while "+8613800138000" or a ten-digit
        // number is refused.
        if (!phone.matches("\\d{11}")) throw fail("请输入正确的11位手机号");
        return phone;
    }

    private Object userInfo(Req r) {
        User u = r.need();
        return map("face", u.face, "shubi_num", u.coins, "coupon_num", u.coupons(s.today()), "is_remove_ad", u.noAds ? 1 : 0);
    }

    private Object money(User u) { return map("shubi_num", u.coins, "coupon_num", u.coupons(s.today())); }

    /** Keeps the picture under a new path (so caches see the change) and makes it the avatar. */
    private Object upload(Req r) {
        User u = r.need();
        if (r.file == null || r.file.length == 0) throw fail("请选择图片");
        // Each upload takes a fresh id, so the path always changes; the earlier picture stays in
        // s.files under its old path.
        u.face = "face/" + u.id + "_" + s.nextId() + ".png";
        s.files.put(u.face, r.file);
        return new Ok(map("face", u.face), "上传成功");
    }

    /** status 1 usable, 2 used up, 3 expired; newest first, paged by id below prev_lastId; 4016 at the end. */
    private Object cards(Req r) {
        User u = r.need();
        // status defaults to 1 (usable) and prev_lastId to 0, which means the first page.
        int status = r.num("status", 1), prev = r.num("prev_lastId", 0);
        LocalDate today = s.today();
        List<Object> l = new ArrayList<>();
        // Walks from the end of the list, so paging by id below prev only works while ids rise
        // along the list. The walk stops after PAGE matches.
        for (int i = u.cards.size() - 1; i >= 0 && l.size() < PAGE; i--) {
            User.Card c = u.cards.get(i);
            if (c.state(today) == status && (prev == 0 || c.id < prev))
                l.add(map("id", c.id, "amount", c.amount, "rest_amount", c.rest, "indate", c.indate.toString(),
                        "source_type", c.source));
        }
        // A user with no cards at all also gets 4016, unlike recharges, which tells that case
        // apart.
        if (l.isEmpty()) throw fail(4016, "没有更多书券了");
        return l;
    }

    /** The first-recharge package is offered only until the first paid recharge. */
    private Object packages(Req r) {
        // r.user() may give null here, and then every package is offered, the first-recharge one
        // included.
        User u = r.user();
        List<Catalogue.Pkg> l = new ArrayList<>();
        for (Catalogue.Pkg k : s.data.packages)
            if (u == null || u.recharges.isEmpty() || !"1".equals(k.is_first)) l.add(k);
        return l;
    }

    /** An unpaid order and its pay page on this server. subject "3" pays the re-sign asked by retroactive. */
    private Object pay(Req r) {
        User u = r.need();
        Catalogue.Pkg pkg = null;
        // If several packages share the id, the last one wins; a matching re-sign package then
        // replaces it.
        for (Catalogue.Pkg k : s.data.packages) if (k.id.equals(r.str("amount_id"))) pkg = k;
        if (s.data.resign_package.id.equals(r.str("amount_id"))) pkg = s.data.resign_package;
        if (pkg == null) throw fail("充值套餐不存在");
        if ("1".equals(pkg.is_first) && !u.recharges.isEmpty()) throw fail("首充优惠仅限首次充值");
        // pay_code must equal the pay_code of one of the configured pay ways.
        if (s.data.pay_ways.stream().noneMatch(w -> w.pay_code.equals(r.str("pay_code")))) throw fail("请选择支付方式");
        User.Order o = new User.Order();
        // An empty subject is treated as "1".
        o.subject = r.str("subject").isEmpty() ? "1" : r.str("subject");
        if ("3".equals(o.subject)) {
            if (u.pendingResign == null) throw fail("请先选择补签日期");
            o.resignDate = u.pendingResign;
        }
        // "YD", the clock time as yyyyMMddHHmmss, then 1000 plus a fresh id: id 7 gives the suffix
        // 1007.
        o.no = "YD" + LocalDateTime.now(s.clock).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (1000 + s.nextId());
        o.userId = u.id;
        o.pkg = pkg;
        s.orders.put(o.no, o);
        lastOrder = o.no;
        // The url points at this server's pay/<order_no>, which payPage renders.
        return map("order_no", o.no, "url", s.root() + "pay/" + o.no);
    }

    /** The user's order, refused while unpaid. */
    private User.Order order(Req r) {
        User u = r.need();
        User.Order o = s.orders.get(r.str("order_no"));
        // An order of another user gets the same refusal as a missing one.
        if (o == null || o.userId != u.id) throw fail("订单不存在");
        if (!o.paid) throw fail("订单尚未支付");
        return o;
    }

    private Object checkResign(Req r) {
        User.Order o = order(r);
        // An order counts as a re-sign exactly when pay gave it a resignDate, which only subject
        // "3" does.
        boolean resign = o.resignDate != null;
        // date is the re-signed day as an eight-digit yyyyMMdd integer, or 0 when the order is not
        // a re-sign.
        return new Ok(map("balance_shubi", s.users.get(o.userId).coins, "recharge_shubi", o.pkg.book_coin,
                "is_series", o.seriesIds.isEmpty() ? 0 : 1,
                "date", resign ? Integer.parseInt(o.resignDate.format(DateTimeFormatter.BASIC_ISO_DATE)) : 0,
                "coupon_num", o.seriesCoupons, "series_id", o.seriesIds, "type", resign ? 1 : 0),
                resign ? "补签成功" : "充值成功");
    }

    /** Credits the coins, ad removal, the history; then the re-sign (subject "3") or the pending no-money buy
     *  (subject "5", the reader's "recharge and buy"). */
    void markPaid(String orderNo) {
        User.Order o = s.orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        // A second call returns at once, so coins are never credited twice.
        if (o.paid) return;
        o.paid = true;
        User u = s.users.get(o.userId);
        // Coins are credited before the re-sign or the pending buy, so the pending buy can spend
        // them.
        u.coins += o.pkg.book_coin;
        if (o.pkg.is_remove_ad == 1) u.noAds = true;
        User.Recharge rc = new User.Recharge();
        rc.id = s.nextId();
        rc.amount = o.pkg.amount;
        rc.coins = o.pkg.book_coin;
        rc.time = s.now();
        u.recharges.add(rc);
        if (o.resignDate != null) {
            // add is false when the day is already signed, and then no series is awarded again.
            if (u.signs.add(o.resignDate))
                for (Catalogue.Series x : s.sign.awardSeries(u)) { o.seriesIds.add(x.id); o.seriesCoupons += x.amount; }
            // The pending re-sign is cleared only if it still names this order's date.
            if (o.resignDate.equals(u.pendingResign)) u.pendingResign = null;
        } else if (u.pendingBook != null && "5".equals(o.subject)) {
            try {
                s.books.buy(u, u.pendingBook, u.pendingChapters);
            } catch (BookService.Fail f) {
                // A failed buy is only logged: the credited coins stay and the order stays paid.
                System.out.println("[bookservice] pending purchase of user " + u.id + " not made: " + f.getMessage());
            }
            // The pending buy is cleared whether or not it succeeded, so it is never retried.
            u.pendingBook = null;
            u.pendingChapters = null;
        }
    }

    /** Paid recharges, newest first, paged by id; 4015 when there are none, 4016 when no more. */
    private Object recharges(Req r) {
        User u = r.need();
        // A page_size of 0 or below becomes 1; the default is 15.
        int prev = r.num("prev_lastId", 0), size = Math.max(1, r.num("page_size", 15));
        List<Object> l = new ArrayList<>();
        for (int i = u.recharges.size() - 1; i >= 0 && l.size() < size; i--) {
            User.Recharge c = u.recharges.get(i);
            if (prev == 0 || c.id < prev)
                l.add(map("id", c.id, "amount", c.amount, "book_coin", c.coins, "create_time", c.time));
        }
        // On the first page, meaning no records at all, this gives 4015; on a later page it gives
        // 4016.
        if (l.isEmpty()) throw prev == 0 ? fail(4015, "暂无充值记录") : fail(4016, "没有更多了");
        return l;
    }

    /** The books the user spent on (id = book id), the latest spending first; 4016 when none. */
    private Object spentBooks(Req r) {
        User u = r.need();
        // Insertion order follows the reverse walk, so the book spent on most recently comes
        // first. merge sums the prices: spends of 30 and 20 on one book give a total of 50.
        Map<Integer, Integer> total = new LinkedHashMap<>();
        for (int i = u.spends.size() - 1; i >= 0; i--) total.merge(u.spends.get(i).bookId, u.spends.get(i).price, Integer::sum);
        if (total.isEmpty()) throw fail(4016, "暂无消费记录");
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : total.entrySet()) {
            Catalogue.Book b = s.book(e.getKey());
            l.add(map("id", b.id, "name", b.name, "author", b.author, "img", b.img(), "desc", b.desc, "total", e.getValue()));
        }
        return l;
    }

    /** The chapters bought in one book, newest first, paged by shubi_id; 4015 when none (or no more). */
    private Object spentChapters(Req r) {
        User u = r.need();
        Catalogue.Book b = s.book(r.num("book_id"));
        int prev = r.num("prev_lastId", 0);
        List<Object> l = new ArrayList<>();
        for (int i = u.spends.size() - 1; i >= 0 && l.size() < PAGE; i--) {
            User.Spend sp = u.spends.get(i);
            if (sp.bookId == b.id && (prev == 0 || sp.id < prev))
                l.add(map("shubi_id", sp.id, "book_id", b.id, "chapter_id", sp.chapterId, "chapter_name", sp.chapterName,
                        "chapter_price", b.chapter_price, "start_charge_num", b.start_charge_num, "price", sp.price,
                        "create_time", sp.time));
        }
        // Both cases give 4015 and differ only in the message.
        if (l.isEmpty()) throw fail(4015, prev == 0 ? "暂无消费记录" : "没有更多了");
        return l;
    }

    private Object feedBack(Req r) {
        if (r.str("contact_way").isEmpty()) throw fail("请填写联系方式");
        if (r.str("problem_detail").isEmpty()) throw fail("请填写详细内容");
        // Keeps every request parameter as given, and adds the server time.
        Map<String, String> f = new LinkedHashMap<>(r.p);
        f.put("time", s.now());
        s.feedback.add(f);
        return new Ok(null, "已提交成功");
    }

    /** The pay page of the billing stand-in: it takes no money; its buttons call the app's pay bridge. */
    String payPage(String orderNo) {
        User.Order o = s.orders.get(orderNo);
        // An unknown order gives null rather than a page.
        if (o == null) return null;
        String state = o.paid ? "已支付" : "未支付（本机的支付替身不收款，订单由测试或操作员调用 markPaid 标记为已支付）";
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>支付</title></head><body><h3>优读充值</h3>"
                + "<p>订单号：" + o.no + "</p><p>金额：" + o.pkg.amount + "元，得" + o.pkg.book_coin + "书币</p>"
                + "<p>状态：" + state + "</p>"
                + "<button onclick=\"cb(1)\">支付完成</button> <button onclick=\"cb(2)\">刷新</button> "
                + "<button onclick=\"cb(3)\">返回</button>"
                + (o.paid && o.pkg.is_remove_ad == 1 ? " <button onclick=\"app2web.app_thanks_callback()\">谢谢</button>" : "")
                + "<script>function cb(s){if(window.app2web)app2web.app_get_book_info_callback(JSON.stringify({status:s}));"
                + "else location.reload();}</script></body></html>";
    }
}
