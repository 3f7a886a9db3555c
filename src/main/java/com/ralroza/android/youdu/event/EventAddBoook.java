package com.ralroza.android.youdu.event;

/*
 * <p>
 * Description: 添加阅读记录成功
 */
public class EventAddBoook {
}
