package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:互动结束
 */

public class EndPkBean {
}
