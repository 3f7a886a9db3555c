package com.ralroza.android.youdu.event;

/*
 * <p>
 * Description:  登陆后发送通知更新个人信息
 */
public class EventLogin {
}
