package com.tencent.qcloud.tim.tuikit.live.mvp;

/**
 * 直播模块的 MVP 契约: 与 app 的 IcontClass 同一套视图、presenter、model 与回调 (成员接口继承自它)
 */
public interface IcontClass extends com.talrizo.kanjian.base.mvp.IcontClass {
}
