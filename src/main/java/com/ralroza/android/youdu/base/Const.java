package com.ralroza.android.youdu.base;

import org.litepal.LitePalApplication;

public class Const {
    /** 章节缓存目录(以"/"结尾): 应用 files 目录下的 book/ */
    public static final String FILE_PATH = LitePalApplication.getContext().getFilesDir().getAbsolutePath() + "/book/";
}
