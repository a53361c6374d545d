package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 物流信息 (SelectWl.information 解析而来)
 */
public class WuliuBean {
    ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** 物流单 */
    public static class ResultBean {
        String expName;
        List<ListBean> list;

        public String getExpName() {
            return expName;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** 一条物流轨迹 */
        public static class ListBean {
            String time;
            String status;

            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
