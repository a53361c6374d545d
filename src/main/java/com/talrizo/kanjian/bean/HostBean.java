/*
 * Holds a host's record reply: a success marker, coin and fan totals, and a list of room entries.
 * The totals are strings, and each room entry adds a room number, a price sum, an amount and a
 * long start time.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 主播直播记录
 */
public class HostBean {
    private String is_success;
    /**
     * hostCoin and fansCount are text; convert them with a parser before adding or comparing,
     * since as strings "10" sorts before "9".
     */
    private String hostCoin;
    private String fansCount;
    private List<LiveRoomlistBean> liveRoomlist;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getHostCoin() {
        return hostCoin;
    }

    public void setHostCoin(String hostCoin) {
        this.hostCoin = hostCoin;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public List<LiveRoomlistBean> getLiveRoomlist() {
        return liveRoomlist;
    }

    public void setLiveRoomlist(List<LiveRoomlistBean> liveRoomlist) {
        this.liveRoomlist = liveRoomlist;
    }

    /**
     * Distinct from LiveListBean.LiveRoomlistBean, which shares the simple name but has other
     * fields.
     */
    public static class LiveRoomlistBean {
        private String roomNo;
        private String priceSum;
        private String amount;
        /**
         * A long with no unit stated here; it reads 0 when unset.
         */
        private long liveStartTime;

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public String getPriceSum() {
            return priceSum;
        }

        public void setPriceSum(String priceSum) {
            this.priceSum = priceSum;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }
    }
}
