/*
 * Plain data holder for one expense entry: the community, the expense text, the payment record ID
 * and the state. All values are strings, stored and returned exactly as set, with no parsing or
 * checks.
 */
package com.smart.community.cloudtalk.bean;

public class ExpensesBean {

    private String communityId;
    private String expensesText;
    private String paymentInfoId;
    private String state;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setExpensesText(String expensesText) {
        this.expensesText = expensesText;
    }

    public String getExpensesText() {
        return expensesText;
    }

    public void setPaymentInfoId(String paymentInfoId) {
        this.paymentInfoId = paymentInfoId;
    }

    public String getPaymentInfoId() {
        return paymentInfoId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
