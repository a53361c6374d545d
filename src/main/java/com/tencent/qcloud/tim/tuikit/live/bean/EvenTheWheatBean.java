package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:相互连麦
 */

public class EvenTheWheatBean {
}
