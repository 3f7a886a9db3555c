/*
 * Keeps chapter texts in one shared LRU cache keyed by string, with a budget of an eighth of the
 * VM's maximum heap. getInstance creates that instance on its first call and returns the same one
 * afterwards.
 */
package com.ralroza.android.youdu.read.cache;

import android.support.v4.util.LruCache;

import com.ralroza.android.youdu.read.bean.ChapterBean;

public class MemoryCacheUtil {
    private static  MemoryCacheUtil memory;
    public MemoryCacheUtil() {
        //获取应用程序的最大内存
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize= maxMemory / 8;

        mLruCache=new LruCache<String, ChapterBean>(cacheSize){
            //按章节内容所占字节计算大小, 与 cacheSize 同单位
            @Override
            protected int sizeOf(String key, ChapterBean value) {
                // Counts two bytes per character, so a 10,000-character chapter uses 20,000 of the
                // budget.
                return value.getContent().length() * 2;
            }
        };

    }

    public static MemoryCacheUtil getInstance(){
        if (memory==null){
            memory=new MemoryCacheUtil();
        }
        return memory;
    }

    /**
     * 创建一个缓存，LruCache是线程安全的
     */
   private LruCache<String, ChapterBean> mLruCache;

    public ChapterBean getFileFromMemory(String key){
        return mLruCache.get(key);
    }
    public void setFileToMemory(String key,ChapterBean mChapterBean){
        // Stores only when the key is absent, so an entry already cached is kept and not replaced;
        // the lookup also marks it as recently used.
        if(getFileFromMemory(key)== null){
            mLruCache.put(key,mChapterBean);
        }
    }
    public void removeFileFromMemory(String key){
        mLruCache.remove(key);
    }
}
