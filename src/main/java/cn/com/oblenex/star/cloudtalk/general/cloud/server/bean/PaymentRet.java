/*
 * Holds one page of fee notices under BaseRet's result code as a list of the nested Items, each
 * four strings with plain accessors and no checks. The list is stored and returned by reference
 * and is null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Property-fee notice page.
 */
public class PaymentRet extends BaseRet {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public static class Items {
        private String paymentMonthly;
        /**
         * money is a String, not a number, so adding or comparing amounts means parsing it first;
         * nothing here checks its form.
         */
        private String money;
        private String paymentDetails;
        private String noticeTime;

        public String getPaymentMonthly() {
            return paymentMonthly;
        }

        public void setPaymentMonthly(String paymentMonthly) {
            this.paymentMonthly = paymentMonthly;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPaymentDetails() {
            return paymentDetails;
        }

        public void setPaymentDetails(String paymentDetails) {
            this.paymentDetails = paymentDetails;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }
    }
}
