// Stand-in for Tencent TUIKit IM UI (com.tencent.qcloud.tim.uikit, not served by the registry): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

/**
 * 通讯录的一项, 作为 Intent 参数传给资料页面.
 */
public class ContactItemBean implements Serializable {

    private final String id;
    private String remark;

    public ContactItemBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
