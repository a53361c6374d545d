/*
 * Data holder for a count and a name, both kept as strings; the field comment gives "1" and "一心一意"
 * as sample values.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

public class Giftnumberbean {


    /**
     * count : 1
     * numbername : 一心一意
     */

    String count;
    String numbername;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNumbername() {
        return numbername;
    }

    public void setNumbername(String numbername) {
        this.numbername = numbername;
    }
}
