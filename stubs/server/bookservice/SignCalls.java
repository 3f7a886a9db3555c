// Stand-in for the YouDu book service, which cannot be had: the sign-in centre (daily sign with its coupon and
// read bonus, series rewards of the run, re-sign of a missed day paid through the billing stand-in, the month
// record) and the daily share rewards. Every coupon given is a book card.
package bookservice;

import bookservice.BookService.Call;
import bookservice.BookService.Ok;
import bookservice.BookService.Req;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static bookservice.BookService.fail;
import static bookservice.BookService.map;

final class SignCalls {
    private static final String[] DESC = {"", "补签", "已签", "签到", ""};
    private final BookService s;

    SignCalls(BookService s) { this.s = s; }

    void register(Map<String, Call> m) {
        m.put("signStatus", this::status);
        m.put("getSignData", this::centre);
        m.put("sign", this::sign);
        m.put("retroactive", this::retroactive);
        m.put("getMonthData", this::month);
        m.put("share", this::share);
    }

    /** The shelf's banner: signed today or not, and the run. */
    private Object status(Req r) {
        User u = r.need();
        LocalDate today = s.today();
        return map("is_sign", u.signs.contains(today) ? 1 : 0, "sign_nums", u.run(today));
    }

    /** 7 days around today (today in the middle), the run, the 4 series rewards, today's shares. */
    private Object centre(Req r) {
        User u = r.need();
        LocalDate today = s.today();
        Catalogue.SignRules rule = s.data.sign;
        List<Object> days = new ArrayList<>(), series = new ArrayList<>();
        for (int i = -3; i <= 3; i++) {
            LocalDate d = today.plusDays(i);
            days.add(day(u, d, today, d.format(DateTimeFormatter.ofPattern("MM-dd"))));
        }
        for (Catalogue.Series x : rule.series)
            series.add(map("id", x.id, "is_receive", u.received(x.id, today) ? 1 : 0, "amount", x.amount, "day", x.day));
        return map("is_share_app", today.equals(u.shared.get("2")) ? 1 : 0,
                "is_share_book", today.equals(u.shared.get("3")) ? 1 : 0,
                "contin_sign_nums", u.run(today), "share_app_coupon", rule.share_app, "share_book_coupon", rule.share_book,
                "sign_list", days, "series_sign_list", series);
    }

    private static Object day(User u, LocalDate d, LocalDate today, String label) {
        int status = u.status(d, today);
        return map("date", label, "full_date", d.toString(), "sign_status", status, "desc", DESC[status]);
    }

    /** Once a day: the daily coupon (+ the bonus when read is "1"), and the series rewards the run reaches. */
    private Object sign(Req r) {
        User u = r.need();
        LocalDate today = s.today();
        Catalogue.SignRules rule = s.data.sign;
        if (!u.signs.add(today)) throw fail("今天已经签到过了");
        int coupon = rule.daily;
        s.giveCard(u, rule.daily, "每日签到");
        if ("1".equals(r.str("read"))) {
            coupon += rule.read_bonus;
            s.giveCard(u, rule.read_bonus, "阅读30分钟奖励");
        }
        int series = 0;
        for (Catalogue.Series x : awardSeries(u)) series += x.amount;
        return new Ok(map("sign_coupon", coupon, "series_coupon", series, "series_sign_days", "" + u.run(today)), "签到成功");
    }

    /** Gives each series reward whose day the current run has reached and that this run has not given yet. */
    List<Catalogue.Series> awardSeries(User u) {
        LocalDate today = s.today();
        int run = u.run(today);
        List<Catalogue.Series> got = new ArrayList<>();
        for (Catalogue.Series x : s.data.sign.series)
            if (run > 0 && x.day <= run && !u.received(x.id, today)) {
                u.seriesGot.computeIfAbsent(u.runEnd(today).minusDays(run - 1), k -> new HashSet<>()).add(x.id);
                s.giveCard(u, x.amount, "连续签到" + x.day + "天奖励");
                got.add(x);
            }
        return got;
    }

    /** Only a missed day: answers the package to pay (subject "3"); markPaid then signs that day. */
    private Object retroactive(Req r) {
        User u = r.need();
        LocalDate day = LocalDate.parse(r.str("date"));
        if (!day.isBefore(s.today())) throw fail("只能补签以前漏签的日期");
        if (u.signs.contains(day)) throw fail("这一天已经签到过了");
        u.pendingResign = day;
        Catalogue.Pkg k = s.data.resign_package;
        return map("ammonut_id", Integer.parseInt(k.id), "book_coin", k.book_coin, "amount", k.amount);
    }

    /** Every day of this month with its status; the run as a String (SignMonthBean). */
    private Object month(Req r) {
        User u = r.need();
        LocalDate today = s.today();
        YearMonth ym = YearMonth.from(today);
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= ym.lengthOfMonth(); i++) days.add(day(u, ym.atDay(i), today, "" + i));
        return map("contin_sign_nums", "" + u.run(today), "sign_list", days);
    }

    /** share_type "2" the app, "3" a book, "1" from the reader: each rewarded once a day with a coupon. */
    private Object share(Req r) {
        User u = r.need();
        String type = r.str("share_type");
        if (!type.matches("[123]")) throw fail("分享类型不正确");
        LocalDate today = s.today();
        if (today.equals(u.shared.get(type))) throw fail("今天已经分享过了，明天再来吧");
        u.shared.put(type, today);
        int coupon = "2".equals(type) ? s.data.sign.share_app : s.data.sign.share_book;
        s.giveCard(u, coupon, "2".equals(type) ? "分享应用奖励" : "分享书籍奖励");
        return new Ok(map("coupon", coupon), "分享成功");
    }
}
