package com.ralroza.android.youdu.read.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.ralroza.android.youdu.base.Const;
import com.ralroza.android.youdu.bean.BookBean;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The open book of the reader (one instance, also read by MarkActivity and SelectBuyActivity): its catalogue,
 * what is bought, and the current chapter laid out into pages of the page view's size.
 */
public class PageFactory {
    /**
     * There is one factory per process. getInstance creates it from the application context when
     * needed.
     */
    private static PageFactory instance;

    private final BookUtil bookUtil = new BookUtil();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are fixed once from the screen. Example: scaledDensity 2 gives 36 px text and 57.6 px
     * lines.
     */
    private final float margin, lineHeight, footer;
    private int width, height;

    private String bookId, sourceId, bookName, author;
    private int isCharge, chargePrice, startChargeNumber;
    private List<BookBean> directoryList;
    private List<Integer> buyList;

    private int currentCharter;
    private List<Page> pages;  // of the current chapter; null until one is shown
    private int pageIndex;
    private int jumpCharter;
    private long jumpPosition;

    /** One page: the index of its first character in the chapter, and its lines. */
    public static class Page {
        final long start;
        final List<String> lines = new ArrayList<>();

        Page(long start) {
            this.start = start;
        }
    }

    private PageFactory(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        paint.setTextSize(18 * dm.scaledDensity);
        titlePaint.setTextSize(24 * dm.scaledDensity);
        titlePaint.setFakeBoldText(true);
        margin = 16 * dm.density;
        lineHeight = paint.getTextSize() * 1.6f;
        footer = 30 * dm.density;
        // The screen size is only a default. The page view should call setSize with its own size
        // before loadCharter.
        setSize(dm.widthPixels, dm.heightPixels);
    }

    /**
     * synchronized so that two first callers cannot make two instances.
     */
    public static synchronized PageFactory createPageFactory(Context context) {
        if (instance == null) {
            instance = new PageFactory(context);
        }
        return instance;
    }

    public static PageFactory getInstance() {
        return createPageFactory(LitePalApplication.getContext());
    }

    /** A book is opened: forget the previous one. */
    public void setBook(String bookId, String sourceId, String bookName, String author,
                        int isCharge, int chargePrice, int startChargeNumber) {
        this.bookId = bookId;
        this.sourceId = sourceId;
        this.bookName = bookName;
        this.author = author;
        this.isCharge = isCharge;
        this.chargePrice = chargePrice;
        this.startChargeNumber = startChargeNumber;
        directoryList = new ArrayList<>();
        buyList = new ArrayList<>();
        currentCharter = 0;
        pages = null;
        // -1 means no jump is pending.
        jumpCharter = -1;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDirectoryList(List<BookBean> list) {
        directoryList = list;
    }

    public List<BookBean> getDirectoryList() {
        return directoryList;
    }

    public List<Integer> getBuyList() {
        return buyList;
    }

    public void setBuyList(List<Integer> buyList) {
        this.buyList = buyList;
    }

    public int getStartChargeNumber() {
        return startChargeNumber;
    }

    public int getChargePrice() {
        return chargePrice;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCurrentCharterScrouceId() {
        return sourceId;
    }

    public int getCurrentCharter() {
        return currentCharter;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    /** Where BookUtil keeps this book's chapters. */
    public String getBookPath() {
        return Const.FILE_PATH + bookId + "_" + sourceId;
    }

    /** A free chapter, or a paid one (from start_charge_num on, of a charged book) that was bought. */
    public boolean canRead(int index) {
        // startChargeNumber counts from 1. With 5, indices 0 to 3 are free and index 4 on must be
        // bought. For a charged book, directoryList must hold index.
        return isCharge != 1 || index < startChargeNumber - 1
                || buyList.contains(directoryList.get(index).getChapter_id());
    }

    /** Asked for in the catalogue / bookmarks; the reader goes there when it comes back. */
    public void setJump(int charter, long position) {
        jumpCharter = charter;
        jumpPosition = position;
    }

    public int getJumpCharter() {
        return jumpCharter;
    }

    public long getJumpPosition() {
        return jumpPosition;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /** Loads chapter index (memory, file or network: may block) and lays it out; show it with showCharter. */
    public synchronized List<Page> loadCharter(int index) throws Exception {
        bookUtil.openBook(directoryList, index);
        List<Page> list = new ArrayList<>();
        long len = bookUtil.getBookLen();
        // Example: height 1920, margin 48, footer 90 and lineHeight 57.6 give 30 lines per page.
        // At least 1, or no page would ever fill.
        int perPage = Math.max(1, (int) ((height - margin - footer) / lineHeight));
        // Example: 30 lines per page leaves 28 on the first page. Kept at least 1 for the same
        // reason.
        int max = Math.max(1, perPage - 2);  // the title takes two lines of the first page
        Page page = new Page(0);
        list.add(page);
        long p = 0;  // index of the paragraph that nextLine returns
        bookUtil.setPostition(-1);  // next() moves before it reads
        char[] para;
        // p < len ends the layout at the chapter's length even if nextLine still returns text.
        while (p < len && (para = bookUtil.nextLine()) != null) {
            String s = new String(para);
            // An empty paragraph adds no line, so blank lines do not show.
            for (int i = 0; i < s.length(); ) {
                if (page.lines.size() >= max) {
                    // The page's start is the chapter index of its first character, which
                    // showCharter compares. Only the first page is short.
                    list.add(page = new Page(p + i));
                    max = perPage;
                }
                int n = 1;  // the characters that fit the line, one at least
                // measureText over i..i+n+1 tests whether one more character still fits. A single
                // character wider than the line still gets a line of its own.
                while (i + n < s.length() && paint.measureText(s, i, i + n + 1) <= width - 2 * margin) {
                    n++;
                }
                // Java evaluates arguments left to right: substring gets the old i and then i + n,
                // and i moves on by n.
                page.lines.add(s.substring(i, i += n));
            }
            // The next paragraph starts one past BookUtil's position after this read.
            p = bookUtil.getPosition() + 1;
        }
        return list;
    }

    public void showCharter(int index, List<Page> pages, long start, boolean atEnd) {
        currentCharter = index;
        this.pages = pages;
        pageIndex = 0;
        // atEnd opens the last page, for coming back from the next chapter. Otherwise it opens the
        // last page starting at or before start, which is the page holding that character.
        while (pageIndex + 1 < pages.size() && (atEnd || pages.get(pageIndex + 1).start <= start)) {
            pageIndex++;
        }
    }

    public boolean nextPage() {
        // false at the last page, or when no chapter is shown, tells the caller to move chapters.
        if (pages == null || pageIndex == pages.size() - 1) {
            return false;
        }
        pageIndex++;
        return true;
    }

    public boolean prePage() {
        if (pages == null || pageIndex == 0) {
            return false;
        }
        pageIndex--;
        return true;
    }

    public boolean hasPage() {
        return pages != null;
    }

    public List<String> getPageLines() {
        // A new empty list each time when no chapter is shown.
        return pages == null ? new ArrayList<String>() : pages.get(pageIndex).lines;
    }

    public long getPageStart() {
        return pages == null ? 0 : pages.get(pageIndex).start;
    }

    public String getCharterName() {
        return directoryList.get(currentCharter).getName();
    }

    /** Share of the book read up to the end of this page, like "12.5". */
    public String getPercent() {
        // Example: chapter index 3 of 20, page 2 of 4 gives 3.5 of 20, that is "17.5". pages must
        // not be null here.
        float read = currentCharter + (pageIndex + 1f) / pages.size();
        // Locale.US keeps a dot as the decimal sign.
        return String.format(Locale.US, "%.1f", read * 100 / directoryList.size());
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(0xfff4ecd8);
        if (pages == null) {
            return;
        }
        float y = margin;
        // The title takes two line heights, matching the two lines taken from the first page in
        // loadCharter.
        if (pageIndex == 0) {
            canvas.drawText(getCharterName(), margin, y + titlePaint.getTextSize(), titlePaint);
            y += 2 * lineHeight;
        }
        for (String line : getPageLines()) {
            // drawText takes the baseline, so y moves down before each line is drawn.
            canvas.drawText(line, margin, y += lineHeight, paint);
        }
        // The footer's baseline sits half the footer above the bottom.
        canvas.drawText(getPercent() + "%  " + (pageIndex + 1) + "/" + pages.size(), margin, height - footer / 2, paint);
    }
}
