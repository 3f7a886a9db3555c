// Stand-in for the YouDu book service, which cannot be had: the book calls (shelves, search and hot words,
// sources and chapters, buying chapters with discounts, coupons first then coins, the reader's ads).
package bookservice;

import bookservice.BookService.Call;
import bookservice.BookService.Ok;
import bookservice.BookService.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static bookservice.BookService.fail;
import static bookservice.BookService.map;

final class BookCalls {
    private final BookService s;
    private final Map<String, Integer> searches = new LinkedHashMap<>(); // keyword -> searches that found books (page 1)

    BookCalls(BookService s) { this.s = s; }

    void register(Map<String, Call> m) {
        m.put("getDefultBookShelf", this::defaultShelf);
        m.put("getUserBookShelf", this::userShelf);
        m.put("addBook", this::addBook);
        m.put("deleteBook", this::deleteBook);
        m.put("searchBook", this::search);
        m.put("getHotBook", r -> hot());
        m.put("getBookSourceList", this::sources);
        m.put("getBookList", this::chapters);
        m.put("getBuyList", this::buyList);
        m.put("getBuy", this::buy);
        m.put("getNoMoneyBuy", this::noMoneyBuy);
        m.put("getDiscount", r -> s.data.discounts);
        m.put("getAdList", r -> s.data.read_ads);
    }

    /** The recommended books for a reader: type "1" boy, "2" girl, "0" (or empty) any. */
    private Object defaultShelf(Req r) {
        String type = r.str("type");
        List<Object> l = new ArrayList<>();
        for (Catalogue.Book b : s.data.books)
            if (type.isEmpty() || type.equals("0") || type.equals(String.valueOf(b.sex))) l.add(b.shelfBean());
        return l;
    }

    /** The user's own shelf, last added first. */
    private Object userShelf(Req r) {
        List<Object> l = new ArrayList<>();
        for (int id : r.need().shelf.keySet()) l.add(0, s.book(id).shelfBean());
        return l;
    }

    private Object addBook(Req r) {
        User u = r.need();
        Catalogue.Book b = s.book(r.num("book_id"));
        boolean had = u.shelf.containsKey(b.id);
        u.shelf.put(b.id, r.num("chapter_id", 0));
        return new Ok(null, had ? "已在书架中" : "已添加到书架");
    }

    /** book_id may be one id or a comma-joined list; a book not on the shelf is simply not there. */
    private Object deleteBook(Req r) {
        User u = r.need();
        for (String id : r.str("book_id").split(","))
            if (!id.trim().isEmpty()) u.shelf.remove(s.book(Integer.parseInt(id.trim())).id);
        return new Ok(null, "已删除");
    }

    /** Books whose name or author contains the keyword, page p (1-based) of page_size. */
    private Object search(Req r) {
        String kw = r.str("keyword").toLowerCase();
        int page = Math.max(1, r.num("p", 1)), size = Math.max(1, r.num("page_size", 10));
        List<Catalogue.Book> found = new ArrayList<>();
        for (Catalogue.Book b : s.data.books)
            if (!kw.isEmpty() && (b.name.toLowerCase().contains(kw) || b.author.toLowerCase().contains(kw))) found.add(b);
        if (!found.isEmpty() && page == 1) searches.merge(kw, 1, Integer::sum); // later pages: same search
        List<Object> item = new ArrayList<>();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) item.add(found.get(i).itemBean());
        return map("item", item, "count", found.size());
    }

    /** Searched words, most searched first (ties: first searched first), filled up from the seed list. */
    private Object hot() {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.comparingInt(w -> -searches.get(w)));
        for (String w : s.data.hot_words) if (!words.contains(w)) words.add(w);
        List<Object> l = new ArrayList<>();
        for (String w : words.subList(0, Math.min(10, words.size()))) l.add(map("name", w));
        return l;
    }

    /** BookSourceBean: every field a String. */
    private Object sources(Req r) {
        Catalogue.Book b = s.book(r.num("book_id"));
        String last = b.chapters.get(b.chapters.size() - 1).name;
        List<Object> l = new ArrayList<>();
        for (Catalogue.Source src : b.sources)
            l.add(map("book_id", "" + b.id, "book_source_id", "" + src.id, "source_url", src.url,
                    "last_update_chapter", last, "last_update_time", src.updated, "is_default", "" + src.is_default));
        return l;
    }

    /** The chapters: chapter_id is the 1-based number, content_url a relative path served as UTF-8 text. */
    private Object chapters(Req r) {
        Catalogue.Book b = s.book(r.num("book_id"));
        Catalogue.Source src = b.source(r.str("book_source_id"));
        if (src == null) throw fail("书源不存在");
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= b.chapters.size(); i++)
            l.add(map("book_id", b.id, "book_source_id", src.id, "chapter_id", i, "name", b.chapters.get(i - 1).name,
                    "content_url", "content/" + b.id + "/" + src.id + "/" + i + ".txt"));
        return l;
    }

    /** The chapter ids the user owns in the book (none when nobody is signed in). */
    private Object buyList(Req r) {
        Catalogue.Book b = s.book(r.num("book_id"));
        User u = r.user();
        return u == null ? Collections.emptyList() : new ArrayList<>(u.bought.getOrDefault(b.id, Collections.emptySet()));
    }

    private Object buy(Req r) {
        User u = r.need();
        Catalogue.Book b = s.book(r.num("book_id"));
        return buy(u, b, wanted(r, b));
    }

    /** Remembered until the next paid recharge, which then buys them (AccountCalls.markPaid). */
    private Object noMoneyBuy(Req r) {
        User u = r.need();
        Catalogue.Book b = s.book(r.num("book_id"));
        u.pendingChapters = wanted(r, b);
        u.pendingBook = b;
        return new Ok(null, "充值成功后将自动购买所选章节");
    }

    /** chapter_id: one id or a comma-joined list; one id with chapter_num n means n chapters from it. */
    private List<Integer> wanted(Req r, Catalogue.Book b) {
        List<Integer> ids = new ArrayList<>();
        for (String x : r.str("chapter_id").split(",")) if (!x.trim().isEmpty()) ids.add(Integer.parseInt(x.trim()));
        if (ids.isEmpty()) throw fail("请选择章节");
        int num = r.num("chapter_num", ids.size());
        int first = ids.get(0);
        if (ids.size() == 1) for (int c = first + 1; c < first + num && c <= b.chapters.size(); c++) ids.add(c);
        for (int c : ids) if (c < 1 || c > b.chapters.size()) throw fail("章节不存在");
        return ids;
    }

    /** Buys the paid, not yet owned chapters: coupons first (soonest expiring first), then coins. */
    Ok buy(User u, Catalogue.Book b, List<Integer> ids) {
        Set<Integer> own = u.bought.computeIfAbsent(b.id, k -> new TreeSet<>());
        List<Integer> todo = new ArrayList<>();
        for (int c : ids) if (b.paid(c) && !own.contains(c) && !todo.contains(c)) todo.add(c);
        if (todo.isEmpty()) throw fail("所选章节无需购买");
        int price = s.price(todo.size(), b.chapter_price);
        LocalDate today = s.today();
        List<User.Card> usable = new ArrayList<>();
        for (User.Card c : u.cards) if (c.state(today) == 1) usable.add(c);
        usable.sort(Comparator.comparing((User.Card c) -> c.indate).thenComparingInt(c -> c.id));
        if (u.coupons(today) + u.coins < price) throw fail("余额不足");
        int left = price;
        for (User.Card c : usable) {
            int take = Math.min(c.rest, left);
            c.rest -= take;
            left -= take;
        }
        u.coins -= left;
        int id = 0, n = todo.size();
        for (int i = 0; i < n; i++) {
            User.Spend sp = new User.Spend();
            sp.id = id = s.nextId();
            sp.bookId = b.id;
            sp.chapterId = todo.get(i);
            sp.chapterName = b.chapters.get(sp.chapterId - 1).name;
            sp.price = price / n + (i < price % n ? 1 : 0);
            sp.time = s.now();
            u.spends.add(sp);
            own.add(sp.chapterId);
        }
        return new Ok(map("id", id, "shubi_num", u.coins, "coupon_num", u.coupons(today)), "购买成功");
    }
}
