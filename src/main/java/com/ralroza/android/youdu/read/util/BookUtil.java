/*
 * Loads one chapter of a book list into myArray, trying the memory cache first, then a local file
 * under Const.FILE_PATH, then the network. A background thread then fetches the chapters just
 * before and after from the network when neither cache has them. Network and file loads put the
 * chapter into the memory cache, and a network load also writes it to disk. Callers then move a
 * character cursor, position, over the loaded text with next, pre, nextLine and preLine, bounded
 * by bookLen. openBook must run first, because it sets books and fills myArray.
 */
package com.ralroza.android.youdu.read.util;

import android.os.Environment;

import com.ralroza.android.youdu.base.Const;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.read.bean.ChapterBean;
import com.ralroza.android.youdu.read.cache.MemoryCacheUtil;
import com.ralroza.android.youdu.utils.LogKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：文件读写管理----文件缓存及内存缓存策略管理
 */

public class BookUtil {
    private static final String cachedPath = Environment.getExternalStorageDirectory() + "/youdu/";
    /**
     * Each load clears this list before adding, so it holds the one current chapter. current()
     * walks all entries, but block() reads only the first.
     */
    protected final ArrayList<ChapterBean> myArray = new ArrayList<ChapterBean>();
    /**
     * position is a character index into the current chapter; bookLen is that chapter's trimmed
     * character count.
     */
    private long position, bookLen;
    /**
     * Index into books of the chapter last requested by openBook. getBookByNet compares against
     * it, so a prefetched neighbour does not replace the chapter being shown.
     */
    private int number;
    /**
     * Characters per read buffer in getBookByNet: 3000 * 10 = 30,000.
     */
    public static final int cachedSize = 3000 * 10;
    private String m_strCharsetName;
    private List<BookBean> books;
    private MemoryCacheUtil memoryCacheUtil;

    public BookUtil() {
        memoryCacheUtil = MemoryCacheUtil.getInstance();
    }

    /**
     * The network fallback runs on the calling thread. Its failures (a non-200 response, a timeout
     * or an I/O error) propagate to the caller, and myArray is left unchanged.
     */
    public synchronized void openBook(final List<BookBean> bookList, final int number) throws Exception {

        this.books = bookList;
        this.number = number;
        //1.内存加载
        if (memoryCacheUtil.getFileFromMemory(bookList.get(number).getBook_id() + "_" + bookList.get(number).getChapter_id() + "_" + bookList.get(number).getBook_source_id()) != null) {
            LogKit.e("book", "缓存获取");
            myArray.clear();
            myArray.add(memoryCacheUtil.getFileFromMemory(bookList.get(number).getBook_id() + "_" + bookList.get(number).getChapter_id() + "_" + bookList.get(number).getBook_source_id()));
            // The length comes from the ChapterBean, which was set to the trimmed content length
            // when the bean was built.
            bookLen = myArray.get(0).getLenth();
        } else if (fileIsExists(Const.FILE_PATH + bookList.get(number).getBook_id() + "_" + bookList.get(number).getBook_source_id() + "/" + bookList.get(number).getChapter_id())) {
            //2.文件加载
            LogKit.e("book", "文件获取");
            myArray.clear();
            myArray.add(readFromSD(Const.FILE_PATH + bookList.get(number).getBook_id() + "_" + bookList.get(number).getBook_source_id() + "/" + bookList.get(number).getChapter_id(), number));
            bookLen = myArray.get(0).getLenth();
        } else {
            //3.所有地方都没有的时候，新建下载
            LogKit.e("book", "网络获取");
            getBookByNet(number);
        }
        //启动线程实现预加载
        new Thread(new Runnable() {
            @Override
            public void run() {
                //内存和文件都没有缓存时从网络预加载前后章节
                if (number > 0) {
                    if (memoryCacheUtil.getFileFromMemory(bookList.get(number - 1).getBook_id() + "_" + bookList.get(number - 1).getChapter_id() + "_" + bookList.get(number - 1).getBook_source_id()) == null && !fileIsExists(Const.FILE_PATH + bookList.get(number - 1).getBook_id() + "_" + bookList.get(number - 1).getBook_source_id() + "/" + bookList.get(number - 1).getChapter_id())) {
                        try {
                            getBookByNet(number - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Skips the next chapter when the last index is open.
                if (number < bookList.size() - 1) {
                    if (memoryCacheUtil.getFileFromMemory(bookList.get(number + 1).getBook_id() + "_" + bookList.get(number + 1).getChapter_id() + "_" + bookList.get(number + 1).getBook_source_id()) == null && !fileIsExists(Const.FILE_PATH + bookList.get(number + 1).getBook_id() + "_" + bookList.get(number + 1).getBook_source_id() + "/" + bookList.get(number + 1).getChapter_id())) {
                        try {
                            getBookByNet(number + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }



    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        // Returns false instead of throwing if building the File fails, for example when the path
        // is null.
        try {
            File f = new File(strFile);
            return f.exists();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 将字符串写入到文本文件中
     */
    public void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);
        // Joins the folder and file name with "/", which is the same layout openBook checks with
        // fileIsExists.
        String strFilePath = filePath + "/" + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {

            File file1 = new File(strFilePath);
            if (!file1.exists()) {
                LogKit.d("TestFile", "Create the file:" + strFilePath);
                file1.getParentFile().mkdirs();
                file1.createNewFile();
            }
            // Opening with "rwd" writes each content update to the device synchronously. Seeking
            // to the current length appends the text after whatever the file already holds.
            // getBytes() uses the platform default charset, the same one readFromSD decodes with.
            RandomAccessFile raf = new RandomAccessFile(file1, "rwd");
            raf.seek(file1.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            LogKit.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * 生成文件
     */
    public File makeFilePath(String filePath, String fileName) {
        // Returns null if building the File throws. createNewFile errors are printed and the File
        // is still returned.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    public static void makeRootDirectory(String filePath) {
        // Deletes Const.FILE_PATH if it exists but is not a directory. The mkdirs on filePath then
        // creates any missing parents, Const.FILE_PATH included when filePath lies beneath it.
        try {
            File file = new File(Const.FILE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
            }
            File file1 = new File(filePath);
            if (!file1.exists()) {
                file1.mkdirs();
            }
        } catch (Exception e) {
            LogKit.i("error:", e + "");
        }
    }

    /**
     * 判断该章节是否已在内存缓存中
     */
    public boolean hasSave(int position) {
        // Checks only the memory cache, not the file. It needs books to have been set by openBook.
        return memoryCacheUtil.getFileFromMemory(books.get(position).getBook_id() + "_" + books.get(position).getChapter_id() + "_" + books.get(position).getBook_source_id()) != null;
    }

    public long getPosition() {
        return position;
    }

    public void setPostition(long position) {
        this.position = position;
    }

    //从网络读取txt数据
    private void getBookByNet(int number) throws Exception {
        // getBookByNet sets this charset field itself before each download.
        m_strCharsetName = "utf-8";
        final String path = YouduSignUtil.SignUrl(books.get(number).getContent_url());
        LogKit.e("book网络获取path:", path);
        StringBuffer stringBuffer = new StringBuffer();
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Connect and read each time out after 5 seconds. A timeout surfaces as an exception to
        // the caller.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // 获取输入流
            InputStream is = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(is, m_strCharsetName);
            try {
                while (true) {
                    // A fresh buffer is used on every pass. When read fills only part of it, the
                    // rest stays '\0' and is stripped below. For example, if read returns 1,200
                    // chars, the other 28,800 nulls are removed. The regex turns "\r" followed by
                    // one or more "\n" and any whitespace into "\r\n" plus two full-width spaces,
                    // which indents each paragraph.
                    char[] buf = new char[cachedSize];
                    if (reader.read(buf) != -1) {
                        String bufStr = new String(buf).replaceAll("\r\n+\\s*", "\r\n　　").replaceAll("\0", "");
                        stringBuffer.append(bufStr);
                        bufStr.toCharArray();
                    } else {
                        break;
                    }
                }
            } finally {
                reader.close();
                conn.disconnect();
            }
            LogKit.e("book网络获取结果:", stringBuffer.toString());

            // Trimmed length; this local shadows the bookLen field until it is copied into the
            // field below.
            long bookLen = stringBuffer.toString().trim().length();
            ChapterBean chapterBean = new ChapterBean();
            chapterBean.setContent(stringBuffer.toString().trim());
            chapterBean.setChapterid(books.get(number).getChapter_id());
            chapterBean.setName(books.get(number).getName());
            chapterBean.setBookId(books.get(number).getBook_id());
            chapterBean.setScrouceid(books.get(number).getBook_source_id());
            chapterBean.setLenth(bookLen);
            memoryCacheUtil.setFileToMemory(chapterBean.getBookId() + "_" + chapterBean.getChapterid() + "_" + chapterBean.getScrouceid(), chapterBean);
            // Written under FILE_PATH + bookId_sourceId, with the chapter id as the file name,
            // which is the path openBook looks for.
            writeTxtToFile(stringBuffer.toString().trim(), Const.FILE_PATH + books.get(number).getBook_id() + "_" + books.get(number).getBook_source_id(), books.get(number).getChapter_id() + "");
            // Uses the same lock as openBook and current. The chapter is installed only if it is
            // still the one last requested. openBook already holds this lock when it calls here,
            // and that is allowed because Java monitors are reentrant.
            synchronized (this) {
                if (this.number == number) {

                    myArray.clear();
                    myArray.add(chapterBean);
                    this.bookLen = chapterBean.getLenth();
                }
            }
        } else {
            // Any status other than 200 disconnects and throws, and nothing is cached.
            conn.disconnect();
            throw new Exception("资源异常");
        }
    }

    //从SD卡读取章节内容，并放入内存缓存
    public ChapterBean readFromSD(String filename, int number) throws IOException {
        StringBuilder sb = new StringBuilder("");
        // A missing file still produces an empty chapter of length 0, which is cached under its
        // key.
        if (fileIsExists(filename)) {
            FileInputStream input = new FileInputStream(filename);
            // 先收集全部字节再解码，避免多字节字符被分块截断
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = input.read(temp)) > 0) {
                bytes.write(temp, 0, len);
            }
            input.close();
            // Decodes with the platform default charset. The trim below drops the "\r\n" that
            // writeTxtToFile appends.
            sb.append(new String(bytes.toByteArray()));
        }
        long bookLen = sb.toString().trim().length();
        ChapterBean chapterBean = new ChapterBean();
        chapterBean.setContent(sb.toString().trim());
        chapterBean.setChapterid(books.get(number).getChapter_id());
        chapterBean.setName(books.get(number).getName());
        chapterBean.setBookId(books.get(number).getBook_id());
        chapterBean.setScrouceid(books.get(number).getBook_source_id());
        chapterBean.setLenth(bookLen);
        memoryCacheUtil.setFileToMemory(chapterBean.getBookId() + "_" + chapterBean.getChapterid() + "_" + chapterBean.getScrouceid(), chapterBean);
        return chapterBean;
    }

    /***
     * 获取下一个字符，并使get下标加1
     */
    public int next(boolean add) {
        // Steps first and then reads, so from position p it returns the char at p+1. When add is
        // true it steps back again, which makes the call a peek. At the end it clamps position to
        // bookLen and returns -1.
        ++position;
        /**已经读到文件尾了*/
        if (position >= bookLen) {
            position = bookLen;
            return -1;
        } else {
            int word = current();//取到的word是int型的数值
            // current() returns 0 when the offset falls past the content array, so a 0 is reported
            // as the end.
            if (word == 0) {//某个文本出现莫名其妙的为0的情况
                return -1;
            } else if (add) {
                --position;//只查看，不移动下标
            }
            return word;
        }
    }

    /***
     * 读取下一行*/
    public char[] nextLine() {
        // Gathers characters up to a "\r\n" pair, consumes both, and returns the line without
        // them. It returns null only when position has already reached bookLen.
        int word;
        String byteArray = "";//区别于next读取每一个词，nextLine是每次读取一行，每次添加的是每一行
        if (position < bookLen) {//读到了content末尾，readLine停止读取
            while (position < bookLen) {
                word = next(false);
                if (word == -1) {
                    break;
                }
                char c = (char) word;
                // next(true) peeks, so "\r" ends the line only when a "\n" follows. A lone "\r"
                // stays in the text.
                if (("" + c).equals("\r") && ("" + (char) next(true)).equals("\n")) {
                    next(false);//跳出之前查看下一个，有的话跳过
                    break;
                }
                byteArray += c;
            }
            return byteArray.toCharArray();
        } else {
            return null;
        }
    }

    /***
     * 读取上一行*/
    public char[] preLine() {
        // Mirrors nextLine backwards. On "\n" preceded by "\r" it consumes the "\r" and stops,
        // leaving position on that "\r".
        int word;
        String byteArray = "";//区别于pre读取每一个词，preLine是每次读取一行，每次添加的是每一行
        if (position > 0) {//读到了content开头，preLine停止读取
            while (position >= 0) {
                word = pre(false);
                if (word == -1) {
                    break;
                }
                char c = (char) word;
                if (("" + c).equals("\n") && ("" + (char) pre(true)).equals("\r")) {
                    pre(false);
                    break;
                }
                // Prepended because characters arrive in reverse order.
                byteArray = ((char) word) + byteArray;
            }
            return byteArray.toCharArray();
        } else {
            return null;
        }
    }

    /***
     * 返回当前位置的字符
     */
    public synchronized char current() {
        // Maps position to an offset by adding up entry lengths. With the single entry the loads
        // leave, pos equals position.
        char[] bytArray;
        int pos = 0, len = 0;
        for (int i = 0; i < myArray.size(); i++) {
            long ArraySize = myArray.get(i).getLenth();
            if (len + ArraySize - 1 >= position) {
                pos = (int) (position - len);
                break;
            } else {
                len += ArraySize;
            }
        }
        bytArray = block();

        // With an empty myArray, block returns one '\0' char, so this returns 0 and next/pre
        // report -1.
        if (pos >= bytArray.length) {
            return 0;
        }
        return bytArray[pos];
    }

    /**
     * 返回上一个字符，并使get下标减1
     */
    public int pre(boolean sub) {
        // Steps back first and then reads, so from position 1 it returns the char at 0. From 0 it
        // clamps to 0 and returns -1. When sub is true it restores position, which makes the call
        // a peek.
        --position;
        if (position < 0) {
            position = 0;
            return -1;
        } else {
            int word = current();
            if (word == 0) {
                return -1;
            } else if (sub) {
                ++position;
            }
            return word;
        }
    }

    public List<BookBean> getDirectoryList() {

        // Returns the list passed to openBook itself, not a copy.
        return this.books;
    }

    public long getBookLen() {
        return bookLen;
    }

    /**
     * 返回当前章节内容的字符数组
     */
    public char[] block() {
        if (myArray.size() == 0) {
            return new char[1];
        }
        // toCharArray builds a new array of the whole chapter on every call, including once per
        // current() call.
        return myArray.get(0).getContent().toCharArray();
    }
}
