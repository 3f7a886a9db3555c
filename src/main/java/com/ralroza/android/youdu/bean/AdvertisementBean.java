package com.ralroza.android.youdu.bean;

/** The splash advertisement: the same fields as a reader ad (id, img, url, time). */
public class AdvertisementBean extends AdBean {
}
