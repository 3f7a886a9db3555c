package com.ralroza.android.youdu.event;

/*
 * <p>
 * Description: 微信支付结果返回通知
 */
public class EventPay {
}
