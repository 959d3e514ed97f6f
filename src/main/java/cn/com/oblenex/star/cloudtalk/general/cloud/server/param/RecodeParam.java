/*
 * Mutable holder for an account and a date range, plus the inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for call, unlock or alarm records between two dates.
 */
public class RecodeParam extends BaseParam {
    private String appAccount;
    /**
     * The dates are plain Strings; this class checks neither their format nor that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;

    public String getAppAccount() {
        return appAccount;
    }

    public void setAppAccount(String appAccount) {
        this.appAccount = appAccount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
