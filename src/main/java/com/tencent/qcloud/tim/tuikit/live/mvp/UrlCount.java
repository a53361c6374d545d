/*
 * Holds the string constants for server bases, storage endpoints and relative API paths from which
 * request URLs are built.
 */
package com.tencent.qcloud.tim.tuikit.live.mvp;

public class UrlCount {

    public  static final String   Base_Head="https://app.example/"+"base/gateway/";//基本的宿主
    public  static final String   Base_WebHead="https://app.example/"+"mobile/";//基本的宿主
    public static final String Base_Head1  ="https://app.example/";//基本的宿主 ;
    //短线存储的地址
    public     static final String BENDI ="https://example-bucket.oss.example";

    //oss常量
    public  static final String OSSBUCKET="bQXG7ipOf5qOKJfkMe8ZzL2NJcc2fw/";
    public      static final String OSSENDOPINT="http://oss-cn-beijing.aliyuncs.com";
    /**
     * BUKNAME matches the first host label in BENDI.
     */
    public      static final String BUKNAME="example-bucket";

    public  static final String SMRZ="certification";//实名认证url
    public  static final String SQDP="creatShop";//授权店铺
    public  static final String UpShare="knowledgeShare";//上传知识分享
    public static final String Base_Publis="mobile_media/publish";//发布接口

    public static final String PIC="user/";//用户头像
}
