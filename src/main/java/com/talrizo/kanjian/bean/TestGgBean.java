/*
 * Holds one spec row with setters; setList stores the given list itself, so later changes to that
 * list show through getList.
 */
package com.talrizo.kanjian.bean;

import java.util.ArrayList;

/**
 * 商品规格的一项: 名称与可选值
 */
public class TestGgBean {
    String name;
    ArrayList<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
