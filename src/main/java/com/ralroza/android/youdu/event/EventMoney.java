package com.ralroza.android.youdu.event;

/*
 * <p>
 * Description: 消费后刷新总数据
 */
public class EventMoney {
}
