// Stand-in for the YouDu book service, which cannot be had: a small working replacement on this machine.
// JDK HttpServer + Gson; every call of the app is POST /<methodName> (form-urlencoded; upLoadImage multipart)
// answered as {"status","msg","data"}; GET serves the relative paths it hands out (covers, avatars, chapter
// texts, the pay page). State is in memory; the data comes from catalogue.json. The calls are in BookCalls,
// AccountCalls and SignCalls; this class holds the state, the HTTP plumbing and the test/operator API.
package bookservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BookService {
    /** The catalogue and settings; a test may change them (e.g. remove the splash ads). */
    public final Catalogue data = Catalogue.load();
    /** "Today" of the sign-in rules and card expiry; set it with setToday or replace it. */
    public volatile Clock clock = Clock.systemDefaultZone();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User.Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();       // uploaded avatars by path
    final List<Map<String, String>> feedback = new ArrayList<>();
    final BookCalls books = new BookCalls(this);
    final AccountCalls account = new AccountCalls(this);
    final SignCalls sign = new SignCalls(this);
    /** The ad service of the obsadex piece (POST /clever); its last request is clever.last. */
    public final CleverCalls clever = new CleverCalls();

    private final HttpServer server;
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Gson gson = new Gson();
    private int ids, userIds = 10000;

    interface Call { Object run(Req r); }

    /** A success with its own message (plain return values get "成功"). */
    static final class Ok {
        final Object data;
        final String msg;
        Ok(Object data, String msg) { this.data = data; this.msg = msg; }
    }

    /** A refusal: status (4000 unless stated) and the Chinese message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg, null, false, false); this.status = status; }
    }

    static Fail fail(String msg) { return new Fail(4000, msg); }
    static Fail fail(int status, String msg) { return new Fail(status, msg); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The parameters of one call and the user it is for. */
    final class Req {
        final Map<String, String> p;
        final byte[] file;

        Req(Map<String, String> p, byte[] file) { this.p = p; this.file = file; }

        String str(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int num(String k) { return Integer.parseInt(str(k)); }
        int num(String k, int dflt) { return str(k).isEmpty() ? dflt : num(k); }

        /** By token (sent with every call), falling back to user_id. */
        User user() {
            User u = byToken.get(str("token"));
            if (u == null && !str("user_id").isEmpty()) u = users.get(num("user_id"));
            return u;
        }

        User need() {
            User u = user();
            if (u == null) throw fail("请先登录");
            return u;
        }
    }

    private BookService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/clever", clever);
        books.register(calls);
        account.register(calls);
        sign.register(calls);
    }

    // ---------------------------------------------------------------- test / operator API

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static BookService start(int port) throws IOException {
        BookService s = new BookService(port);
        s.server.start();
        return s;
    }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    public String root() { return "http://127.0.0.1:" + port() + "/"; }

    /** The SMS code last issued for the phone number, or null. */
    public synchronized String lastCode(String account) { return this.account.issued.get(account); }

    /** Billing stand-in: the only way an order gets paid. */
    public synchronized void markPaid(String orderNo) { account.markPaid(orderNo); }

    public synchronized String lastOrderNo() { return account.lastOrder; }

    /** Creates (or finds) the user of a phone number without the SMS step; returns the user id. */
    public synchronized int createUser(String account) { return userFor(account).id; }

    public synchronized int userIdOf(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u.id;
        return -1;
    }

    public synchronized String tokenOf(int userId) { return user(userId).token; }

    /** Records a sign-in of a (past) day, without rewards. */
    public synchronized void signOn(int userId, LocalDate day) { user(userId).signs.add(day); }

    /** Moves "today" to the given day (the time of day keeps running). */
    public synchronized void setToday(LocalDate day) {
        Clock system = Clock.systemDefaultZone();
        clock = Clock.offset(system, Duration.between(LocalDate.now(system).atStartOfDay(), day.atStartOfDay()));
    }

    public LocalDate today() { return LocalDate.now(clock); }

    public synchronized void addCoins(int userId, int coins) { user(userId).coins += coins; }

    public synchronized int coins(int userId) { return user(userId).coins; }

    public synchronized int coupons(int userId) { return user(userId).coupons(today()); }

    /** Gives a book card with any rest and expiry (for used-up / expired cards); returns its id. */
    public synchronized int addCard(int userId, int amount, int rest, LocalDate indate, String source) {
        User.Card c = giveCard(user(userId), amount, source);
        c.rest = rest;
        c.indate = indate;
        return c.id;
    }

    public synchronized List<Integer> shelf(int userId) {
        List<Integer> l = new ArrayList<>(user(userId).shelf.keySet());
        Collections.reverse(l);
        return l;
    }

    public synchronized Set<Integer> bought(int userId, int bookId) {
        return new TreeSet<>(user(userId).bought.getOrDefault(bookId, Collections.emptySet()));
    }

    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    /** Starts on port 18080 (or args[0]) and serves until killed; SMS codes are printed to stdout. */
    public static void main(String[] args) throws Exception {
        BookService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("YouDu book-service stand-in listening on " + s.root());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- shared helpers of the calls

    private User user(int userId) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        return u;
    }

    User userFor(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        User u = new User(++userIds, account, UUID.randomUUID().toString().replace("-", ""));
        users.put(u.id, u);
        byToken.put(u.token, u);
        return u;
    }

    int nextId() { return ++ids; }

    String now() { return LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    Catalogue.Book book(int id) {
        for (Catalogue.Book b : data.books) if (b.id == id) return b;
        throw fail("书籍不存在");
    }

    /** Every coupon is a book card, valid for card_days days. */
    User.Card giveCard(User u, int amount, String source) {
        User.Card c = new User.Card();
        c.id = nextId();
        c.amount = c.rest = amount;
        c.indate = today().plusDays(data.sign.card_days);
        c.source = source;
        u.cards.add(c);
        return c;
    }

    /** Chapters x price with the best discount tier reached (computed in float as SelectBuyActivity does). */
    int price(int chapters, int chapterPrice) {
        Catalogue.Discount best = null;
        for (Catalogue.Discount d : data.discounts)
            if (d.chapter_count <= chapters && (best == null || d.chapter_count > best.chapter_count)) best = d;
        float p = chapters * chapterPrice;
        return best == null ? (int) p : (int) (p * Float.valueOf(best.off));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("POST".equals(ex.getRequestMethod())) {
                Call call = calls.get(path);
                if (call == null) { send(ex, 404, "text/plain; charset=utf-8", ("no call " + path).getBytes(UTF_8)); return; }
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                byte[] file = null;
                if (type != null && type.startsWith("multipart/")) file = multipart(body, type, p);
                else form(new String(body, UTF_8), p);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer(call, new Req(p, file))).getBytes(UTF_8));
            } else {
                String type = typeOf(path);
                byte[] out;
                synchronized (this) { out = type == null ? null : content(path); }
                if (out == null) send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(UTF_8));
                else send(ex, 200, type, out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> answer(Call call, Req req) {
        try {
            Object r = call.run(req);
            Ok ok = r instanceof Ok ? (Ok) r : new Ok(r, "成功");
            return map("status", 200, "msg", ok.msg, "data", ok.data);
        } catch (Fail f) {
            return map("status", f.status, "msg", f.getMessage());
        } catch (NumberFormatException | DateTimeParseException e) {
            return map("status", 4000, "msg", "参数错误");
        }
    }

    private static String typeOf(String path) {
        if (path.startsWith("img/") && path.endsWith(".png") || path.startsWith("face/")) return "image/png";
        if (path.startsWith("content/")) return "text/plain; charset=utf-8";
        if (path.startsWith("pay/") || path.startsWith("ad/")) return "text/html; charset=utf-8";
        return null;
    }

    private byte[] content(String path) {
        if (path.startsWith("img/")) return pngs.computeIfAbsent(path, BookService::png);
        if (path.startsWith("face/")) return files.get(path);
        String html = null;
        if (path.startsWith("content/")) return chapterText(path);
        if (path.startsWith("pay/")) html = account.payPage(path.substring(4));
        if (path.startsWith("ad/")) {
            List<Catalogue.Ad> ads = new ArrayList<>(data.read_ads);
            data.splash_ads.values().forEach(ads::addAll);
            for (Catalogue.Ad a : ads)
                if (path.equals("ad/" + a.id + ".html"))
                    html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h2>"
                            + a.title + "</h2><p>优读小说</p></body></html>";
        }
        return html == null ? null : html.getBytes(UTF_8);
    }

    /** content/<book>/<source>/<chapter>.txt; paragraphs end with CRLF, which the reader indents. */
    private byte[] chapterText(String path) {
        Matcher m = Pattern.compile("content/(\\d+)/(\\d+)/(\\d+)\\.txt").matcher(path);
        if (!m.matches()) return null;
        Catalogue.Book b;
        try { b = book(Integer.parseInt(m.group(1))); } catch (Fail f) { return null; }
        int n = Integer.parseInt(m.group(3));
        if (b.source(m.group(2)) == null || n < 1 || n > b.chapters.size()) return null;
        return ("　　" + b.chapters.get(n - 1).text.replace("\n", "\r\n")).getBytes(UTF_8);
    }

    /** A small generated picture (cover / ad / placeholder), its colour taken from the path: an RGB PNG. */
    private static byte[] png(String name) {
        int w = 90, h = 120, rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter type of the row: none
            for (int x = 0; x < w; x++) {
                int c = y > 84 && y < 96 && x > 10 && x < 80 ? 0xf5f0e6 : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            z.write(raw.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** multipart/form-data: text parts into the map, the bytes of the part named "file" returned. */
    private static byte[] multipart(byte[] body, String type, Map<String, String> into) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return null;
        byte[] file = null;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (!name.find()) continue;
            int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
            byte[] bytes = part.substring(h + 4, end).getBytes(ISO_8859_1);
            if (name.group(1).equals("file")) file = bytes;
            else into.put(name.group(1), new String(bytes, UTF_8));
        }
        return file;
    }
}
