// Stand-in for the YouDu book service, which cannot be had: the shape of its data file catalogue.json
// (books with their chapters and sources, packages, pay ways, discounts, ads, sign rules), loaded from the classpath.
package bookservice;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class Catalogue {
    public Map<String, String> online_config;
    public List<String> hot_words;
    public List<Pkg> packages;          // serialised as PayShowBean
    public Pkg resign_package;          // the package that pays for a re-sign (RetroactiveBean)
    public List<PayWay> pay_ways;       // serialised as PayWayBean
    public List<Discount> discounts;    // serialised as DiscountBean
    public Map<String, List<Ad>> splash_ads; // by sex "1"/"2"; serialised as AdvertisementBean
    public List<Ad> read_ads;           // serialised as AdBean
    public SignRules sign;
    public List<Book> books;

    public static class Pkg { public String id; public int book_coin; public String amount; public String is_first; public int is_remove_ad; }
    public static class PayWay { public String name; public String pay_code; }
    public static class Discount { public int chapter_count; public String off; }
    public static class Ad { public int id; public String title; public String img; public String url; public int time; }
    public static class Series { public int id; public int day; public int amount; }

    public static class SignRules {
        public int daily, read_bonus, share_app, share_book, card_days;
        public List<Series> series;
    }

    public static class Source { public int id; public String url; public int is_default; public String updated; }
    public static class Chapter { public String name; public String text; }

    public static class Book {
        public int id, category_id, sex, is_charge, chapter_price, start_charge_num, is_original;
        public String name, author, desc, category_name;
        public List<Source> sources;
        public List<Chapter> chapters;

        public String img() { return "img/book" + id + ".png"; }

        /** A chapter (1-based) that must be bought before it is read. */
        public boolean paid(int chapter) { return is_charge == 1 && chapter >= start_charge_num; }

        Source source(String id) {
            for (Source s : sources)
                if (id.isEmpty() ? s.is_default == 1 : String.valueOf(s.id).equals(id)) return s;
            return id.isEmpty() ? sources.get(0) : null;
        }

        Map<String, Object> shelfBean() {
            return BookService.map("id", id, "img", img(), "name", name, "author", author, "desc", desc,
                    "is_charge", is_charge, "is_original", is_original, "chapter_price", chapter_price,
                    "start_charge_num", start_charge_num, "category_id", category_id, "category_name", category_name);
        }

        Map<String, Object> itemBean() {
            return BookService.map("id", id, "img", img(), "name", name, "author", author,
                    "category_name", category_name, "desc", desc);
        }
    }

    static Catalogue load() {
        try (InputStream in = open(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Catalogue.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Catalogue.class.getResourceAsStream("catalogue.json");
        // started from the repository without stubs/server on the classpath as a resource root
        return in != null ? in : new FileInputStream("stubs/server/bookservice/catalogue.json");
    }
}
