// Stand-in for the YouDu book service, which cannot be had: one user's in-memory state and the rules that
// only look at it (coupon states, the run of signed days, the series rewards of the current run).
package bookservice;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class User {
    final int id;
    final String account, token;
    String face = "";
    int coins;
    boolean noAds;
    final List<Card> cards = new ArrayList<>();
    final LinkedHashMap<Integer, Integer> shelf = new LinkedHashMap<>();   // book id -> chapter, in adding order
    final TreeSet<LocalDate> signs = new TreeSet<>();
    final Map<LocalDate, Set<Integer>> seriesGot = new HashMap<>();         // run start -> series rewards given in it
    final Map<String, LocalDate> shared = new HashMap<>();                  // share type -> last day shared
    final Map<Integer, Set<Integer>> bought = new HashMap<>();              // book id -> chapter ids owned
    final List<Spend> spends = new ArrayList<>();
    final List<Recharge> recharges = new ArrayList<>();
    LocalDate pendingResign;                 // the day asked for by retroactive, paid by a subject "3" order
    Catalogue.Book pendingBook;              // getNoMoneyBuy: bought when the next recharge is paid
    List<Integer> pendingChapters;

    User(int id, String account, String token) {
        this.id = id;
        this.account = account;
        this.token = token;
    }

    /** A coupon (book card). */
    static final class Card {
        int id, amount, rest;
        LocalDate indate;
        String source;

        /** 1 usable, 2 used up, 3 expired. */
        int state(LocalDate today) { return rest == 0 ? 2 : indate.isBefore(today) ? 3 : 1; }
    }

    /** One bought chapter. */
    static final class Spend { int id, bookId, chapterId, price; String chapterName, time; }

    /** One paid recharge. */
    static final class Recharge { int id, coins; String amount, time; }

    /** A billing order; paid only by BookService.markPaid. */
    static final class Order {
        String no, subject;
        int userId;
        Catalogue.Pkg pkg;
        boolean paid;
        LocalDate resignDate;
        final List<Integer> seriesIds = new ArrayList<>();
        int seriesCoupons;
    }

    int coupons(LocalDate today) {
        int sum = 0;
        for (Card c : cards) if (c.state(today) == 1) sum += c.rest;
        return sum;
    }

    /** The run is alive until a day is missed: it ends today when signed today, else yesterday. */
    LocalDate runEnd(LocalDate today) { return signs.contains(today) ? today : today.minusDays(1); }

    int run(LocalDate today) {
        int n = 0;
        for (LocalDate d = runEnd(today); signs.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    /** 1 missed (can be re-signed), 2 signed, 3 today not yet signed, 4 still to come. */
    int status(LocalDate day, LocalDate today) {
        if (signs.contains(day)) return 2;
        return day.isAfter(today) ? 4 : day.equals(today) ? 3 : 1;
    }

    /** Whether the series reward was given during the current run. */
    boolean received(int seriesId, LocalDate today) {
        int run = run(today);
        if (run == 0) return false;
        LocalDate end = runEnd(today), start = end.minusDays(run - 1);
        for (Map.Entry<LocalDate, Set<Integer>> e : seriesGot.entrySet())
            if (!e.getKey().isBefore(start) && !e.getKey().isAfter(end) && e.getValue().contains(seriesId)) return true;
        return false;
    }
}
