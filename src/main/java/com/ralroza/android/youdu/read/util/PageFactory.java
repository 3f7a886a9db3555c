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
 * The open book of the reader: its catalogue, what is bought, and the current chapter laid out into pages
 * that fit the page view.
 */
public class PageFactory {
    private static PageFactory instance;

    private final BookUtil bookUtil = new BookUtil();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width, height;
    private float margin, lineHeight, footer;
    private boolean night;

    private String bookId = "", sourceId = "", bookName = "", author = "";
    private int isCharge, chargePrice, startChargeNumber;
    private List<BookBean> directoryList = new ArrayList<>();
    private List<Integer> buyList = new ArrayList<>();

    private int currentCharter = -1, loadedCharter = -1;
    private List<Page> pages;
    private int pageIndex;
    private int jumpCharter = -1;
    private long jumpPosition;

    /** One page: the chapter text from start (inclusive) to end (exclusive), as display lines. */
    public static class Page {
        public final long start;
        public long end;
        public final List<String> lines = new ArrayList<>();

        Page(long start) {
            this.start = start;
        }
    }

    private PageFactory(Context context) {
        setContext(context);
    }

    public static synchronized PageFactory createPageFactory(Context context) {
        if (instance == null) {
            instance = new PageFactory(context);
        }
        return instance;
    }

    public static PageFactory getInstance() {
        return createPageFactory(LitePalApplication.getContext());
    }

    private void setContext(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        paint.setTextSize(18 * dm.scaledDensity);
        titlePaint.setTextSize(24 * dm.scaledDensity);
        titlePaint.setFakeBoldText(true);
        smallPaint.setTextSize(12 * dm.scaledDensity);
        margin = 16 * dm.density;
        lineHeight = paint.getTextSize() * 1.6f;
        footer = 30 * dm.density;
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /** A new book is opened: forget the previous one. */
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
        currentCharter = -1;
        pages = null;
        jumpCharter = -1;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDirectoryList(List<BookBean> list) {
        directoryList = list == null ? new ArrayList<BookBean>() : list;
    }

    public List<BookBean> getDirectoryList() {
        return directoryList;
    }

    public List<Integer> getBuyList() {
        return buyList;
    }

    public void setBuyList(List<Integer> buyList) {
        this.buyList = buyList == null ? new ArrayList<Integer>() : buyList;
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
        return Math.max(currentCharter, 0);
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    /** Where BookUtil caches this book's chapters. */
    public String getBookPath() {
        return Const.FILE_PATH + bookId + "_" + sourceId;
    }

    /** Free chapter, or a paid one (from start_charge_num on, of a charged book) that was bought. */
    public boolean canRead(int index) {
        return isCharge != 1 || index < startChargeNumber - 1
                || buyList.contains(directoryList.get(index).getChapter_id());
    }

    /** Asked from the catalogue / bookmarks; the reader takes it when it comes back. */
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

    public void setNight(boolean night) {
        this.night = night;
    }

    public void setSize(int w, int h) {
        if (w <= 0 || h <= 0 || (w == width && h == height)) {
            return;
        }
        width = w;
        height = h;
        if (pages != null) {
            long start = pages.get(pageIndex).start;
            synchronized (bookUtil) {
                if (loadedCharter == currentCharter) {
                    pages = layout();
                }
            }
            pageIndex = pageOf(start);
        }
    }

    /** Loads chapter index (memory, file or network: may block) and lays it out; show it with showCharter. */
    public List<Page> loadCharter(int index) throws Exception {
        synchronized (bookUtil) {
            bookUtil.openBook(directoryList, index);
            loadedCharter = index;
            return layout();
        }
    }

    public void showCharter(int index, List<Page> pages, long start, boolean atEnd) {
        currentCharter = index;
        this.pages = pages;
        pageIndex = atEnd ? pages.size() - 1 : pageOf(start);
    }

    private int pageOf(long start) {
        int i = 0;
        while (i + 1 < pages.size() && pages.get(i + 1).start <= start) {
            i++;
        }
        return i;
    }

    /** The text of the chapter BookUtil holds, broken into pages of the view's size. */
    private List<Page> layout() {
        List<Page> list = new ArrayList<>();
        long len = bookUtil.getBookLen();
        float textWidth = width - 2 * margin;
        int perPage = Math.max(1, (int) ((height - margin - footer) / lineHeight));
        int max = Math.max(1, perPage - 2);  // the title takes two lines on the first page
        Page page = new Page(0);
        long p = 0;  // index of the paragraph nextLine returns
        bookUtil.setPostition(-1);  // next() moves before it reads
        char[] para;
        while (len > 0 && (para = bookUtil.nextLine()) != null) {
            String s = new String(para);
            if (p + s.length() > len) {
                s = s.substring(0, (int) (len - p));  // at the end next() returns the first char again
            }
            int i = 0;
            while (i < s.length()) {
                if (page.lines.size() >= max) {
                    page.end = p + i;
                    list.add(page);
                    page = new Page(p + i);
                    max = perPage;
                }
                int nl = s.indexOf('\n', i);
                int end = nl < 0 ? s.length() : nl;
                int n = fit(s, i, end, textWidth);
                page.lines.add(s.substring(i, i + n).replace("\r", ""));
                i += n;
                if (i == nl) {
                    i++;
                }
            }
            long next = bookUtil.getPosition() + 1;
            if (next <= p) {
                break;
            }
            p = next;
        }
        page.end = len;
        list.add(page);
        return list;
    }

    private int fit(String s, int from, int to, float w) {
        float sum = 0;
        int i = from;
        while (i < to) {
            sum += paint.measureText(String.valueOf(s.charAt(i)));
            if (sum > w && i > from) {
                break;
            }
            i++;
        }
        return i - from;
    }

    public boolean nextPage() {
        if (pages == null || pageIndex >= pages.size() - 1) {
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

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pages == null ? 0 : pages.size();
    }

    public List<String> getPageLines() {
        return pages == null ? new ArrayList<String>() : pages.get(pageIndex).lines;
    }

    public long getPageStart() {
        return pages == null ? 0 : pages.get(pageIndex).start;
    }

    public String getCharterName() {
        return currentCharter < 0 ? "" : directoryList.get(currentCharter).getName();
    }

    /** Share of the book read up to the end of this page, like "12.5". */
    public String getPercent() {
        if (pages == null || directoryList.isEmpty()) {
            return "0.0";
        }
        float read = currentCharter + (pageIndex + 1f) / pages.size();
        return String.format(Locale.US, "%.1f", read * 100 / directoryList.size());
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(night ? 0xff1c1c1c : 0xfff4ecd8);
        int color = night ? 0xff7a7a7a : 0xff3c3c3c;
        paint.setColor(color);
        titlePaint.setColor(color);
        smallPaint.setColor(color);
        if (pages == null) {
            return;
        }
        float y = margin;
        if (pageIndex == 0) {
            canvas.drawText(getCharterName(), margin, y + titlePaint.getTextSize(), titlePaint);
            y += 2 * lineHeight;
        }
        for (String line : getPageLines()) {
            y += lineHeight;
            canvas.drawText(line, margin, y, paint);
        }
        float base = height - footer / 2;
        canvas.drawText(getPercent() + "%", margin, base, smallPaint);
        String num = (pageIndex + 1) + "/" + pages.size();
        canvas.drawText(num, width - margin - smallPaint.measureText(num), base, smallPaint);
    }
}
