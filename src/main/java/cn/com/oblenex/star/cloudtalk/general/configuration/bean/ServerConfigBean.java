/*
 * Holds one server configuration as plain mutable strings plus one int, with a getter and setter
 * for every field and no checks, defaults or derived values. ConfigManage keeps the built-in list
 * and the current entry as instances of it, finds a built-in entry by its config name, and saves
 * the current one for the next start. ConfigManage.getCurrentServerConfig returns the held
 * instance itself, so a setter called on it changes the in-memory current configuration at once.
 * The saved file changes only when ConfigManage.setCurrentServerConfig(ServerConfigBean) is called
 * again.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration.bean;

/**
 * One named server configuration: the full URL of each cloud-server call, and the message queue
 * host. ServerConfigParser reads and writes it, one element a field.
 */
public class ServerConfigBean {
    /**
     * ConfigManage.findServerConfigByNameIndex calls equals on this value, so a built-in entry
     * whose name is null makes that lookup throw NullPointerException instead of returning -1.
     */
    private String configName;
    /**
     * Kept as free text; the class gives it no set of allowed values.
     */
    private String configType;
    /**
     * An int, so it is 0 until set. ConfigManage takes the first entry of the built-in list as the
     * default, in file order, without looking at this value.
     */
    private int prority;
    /**
     * This and each *Url field after it stays null until set, and is stored exactly as given, with
     * no check that it is a well-formed address.
     */
    private String logInUrl;
    private String authorizeUrl;
    private String registUrl;
    private String sendRegisterSMSUrl;
    private String houseListForPwdUrl;
    private String allHouseListUrl;
    private String bindHouseUrl;
    private String deleteHouseUrl;
    private String saveRandomPwdUrl;
    private String groupHouseListUrl;
    private String saveHouseUrl;
    private String deviceListUrl;
    private String deleteDeviceUrl;
    private String bindDeviceUrl;
    private String talkLogListUrl;
    private String unlockLogListUrl;
    private String warnLogListUrl;
    private String loginOutUrl;
    private String clockUrl;
    private String deviceInfoByIdUrl;
    private String deviceInfoByUserIdUrl;
    private String buildInfoUrl;
    private String unitInfoUrl;
    private String houseInfoUrl;
    private String getFileUrl;
    private String functionUrl;
    private String fileUrl;
    private String emailRegistUrl;
    private String verifyCodeUrl;
    private String appNoticeListUrl;
    private String paymentInfoUrl;
    private String addSuggestionInfoUrl;
    private String suggestionListUrl;
    private String submitSuggestionReplyUrl;
    private String suggestionReplyInfoUrl;
    private String repairListUrl;
    private String submitRepairProcessUrl;
    private String repairReplyInfoUrl;
    private String submitRepairFinishUrl;
    private String addRepairInfoUrl;
    /**
     * Host and port are kept apart; the port is a String, so a caller that needs a number must
     * parse it and handle null or non-numeric text.
     */
    private String mqHost;
    private String mqPort;
    /**
     * From here most field names drop the Url suffix, but the class stores and returns them
     * exactly like the fields above.
     */
    private String registerAppUser;
    private String loginByAppId;
    private String contactsList;
    private String addContacts;
    private String contactsInfo;
    private String deleteCommonPeople;
    private String deleteFace;
    private String beforeDelete;
    private String updateFace;
    private String houseBind;
    private String housePersonList;
    private String housePersonInfo;
    private String housePersonDelete;
    private String updateCommonPeople;
    private String allHouseListNewUrl;
    private String housePersonUpdate;
    private String deleteHouse;
    private String findpersonInfo;
    private String getDeviceListWithNoLimite;
    private String getDeviceInfoByIdWithNoLimite;
    /**
     * Last field; a new field needs its own getter and setter pair, because nothing in this class
     * reads or writes fields by reflection.
     */
    private String deleteAccount;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getPrority() {
        return prority;
    }

    public void setPrority(int prority) {
        this.prority = prority;
    }

    public String getLogInUrl() {
        return logInUrl;
    }

    public void setLogInUrl(String logInUrl) {
        this.logInUrl = logInUrl;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public String getRegistUrl() {
        return registUrl;
    }

    public void setRegistUrl(String registUrl) {
        this.registUrl = registUrl;
    }

    public String getSendRegisterSMSUrl() {
        return sendRegisterSMSUrl;
    }

    public void setSendRegisterSMSUrl(String sendRegisterSMSUrl) {
        this.sendRegisterSMSUrl = sendRegisterSMSUrl;
    }

    public String getHouseListForPwdUrl() {
        return houseListForPwdUrl;
    }

    public void setHouseListForPwdUrl(String houseListForPwdUrl) {
        this.houseListForPwdUrl = houseListForPwdUrl;
    }

    public String getAllHouseListUrl() {
        return allHouseListUrl;
    }

    public void setAllHouseListUrl(String allHouseListUrl) {
        this.allHouseListUrl = allHouseListUrl;
    }

    public String getBindHouseUrl() {
        return bindHouseUrl;
    }

    public void setBindHouseUrl(String bindHouseUrl) {
        this.bindHouseUrl = bindHouseUrl;
    }

    public String getDeleteHouseUrl() {
        return deleteHouseUrl;
    }

    public void setDeleteHouseUrl(String deleteHouseUrl) {
        this.deleteHouseUrl = deleteHouseUrl;
    }

    public String getSaveRandomPwdUrl() {
        return saveRandomPwdUrl;
    }

    public void setSaveRandomPwdUrl(String saveRandomPwdUrl) {
        this.saveRandomPwdUrl = saveRandomPwdUrl;
    }

    public String getGroupHouseListUrl() {
        return groupHouseListUrl;
    }

    public void setGroupHouseListUrl(String groupHouseListUrl) {
        this.groupHouseListUrl = groupHouseListUrl;
    }

    public String getSaveHouseUrl() {
        return saveHouseUrl;
    }

    public void setSaveHouseUrl(String saveHouseUrl) {
        this.saveHouseUrl = saveHouseUrl;
    }

    public String getDeviceListUrl() {
        return deviceListUrl;
    }

    public void setDeviceListUrl(String deviceListUrl) {
        this.deviceListUrl = deviceListUrl;
    }

    public String getDeleteDeviceUrl() {
        return deleteDeviceUrl;
    }

    public void setDeleteDeviceUrl(String deleteDeviceUrl) {
        this.deleteDeviceUrl = deleteDeviceUrl;
    }

    public String getBindDeviceUrl() {
        return bindDeviceUrl;
    }

    public void setBindDeviceUrl(String bindDeviceUrl) {
        this.bindDeviceUrl = bindDeviceUrl;
    }

    public String getTalkLogListUrl() {
        return talkLogListUrl;
    }

    public void setTalkLogListUrl(String talkLogListUrl) {
        this.talkLogListUrl = talkLogListUrl;
    }

    public String getUnlockLogListUrl() {
        return unlockLogListUrl;
    }

    public void setUnlockLogListUrl(String unlockLogListUrl) {
        this.unlockLogListUrl = unlockLogListUrl;
    }

    public String getWarnLogListUrl() {
        return warnLogListUrl;
    }

    public void setWarnLogListUrl(String warnLogListUrl) {
        this.warnLogListUrl = warnLogListUrl;
    }

    public String getLoginOutUrl() {
        return loginOutUrl;
    }

    public void setLoginOutUrl(String loginOutUrl) {
        this.loginOutUrl = loginOutUrl;
    }

    public String getClockUrl() {
        return clockUrl;
    }

    public void setClockUrl(String clockUrl) {
        this.clockUrl = clockUrl;
    }

    public String getDeviceInfoByIdUrl() {
        return deviceInfoByIdUrl;
    }

    public void setDeviceInfoByIdUrl(String deviceInfoByIdUrl) {
        this.deviceInfoByIdUrl = deviceInfoByIdUrl;
    }

    public String getDeviceInfoByUserIdUrl() {
        return deviceInfoByUserIdUrl;
    }

    public void setDeviceInfoByUserIdUrl(String deviceInfoByUserIdUrl) {
        this.deviceInfoByUserIdUrl = deviceInfoByUserIdUrl;
    }

    public String getBuildInfoUrl() {
        return buildInfoUrl;
    }

    public void setBuildInfoUrl(String buildInfoUrl) {
        this.buildInfoUrl = buildInfoUrl;
    }

    public String getUnitInfoUrl() {
        return unitInfoUrl;
    }

    public void setUnitInfoUrl(String unitInfoUrl) {
        this.unitInfoUrl = unitInfoUrl;
    }

    public String getHouseInfoUrl() {
        return houseInfoUrl;
    }

    public void setHouseInfoUrl(String houseInfoUrl) {
        this.houseInfoUrl = houseInfoUrl;
    }

    public String getGetFileUrl() {
        return getFileUrl;
    }

    public void setGetFileUrl(String getFileUrl) {
        this.getFileUrl = getFileUrl;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getEmailRegistUrl() {
        return emailRegistUrl;
    }

    public void setEmailRegistUrl(String emailRegistUrl) {
        this.emailRegistUrl = emailRegistUrl;
    }

    public String getVerifyCodeUrl() {
        return verifyCodeUrl;
    }

    public void setVerifyCodeUrl(String verifyCodeUrl) {
        this.verifyCodeUrl = verifyCodeUrl;
    }

    public String getAppNoticeListUrl() {
        return appNoticeListUrl;
    }

    public void setAppNoticeListUrl(String appNoticeListUrl) {
        this.appNoticeListUrl = appNoticeListUrl;
    }

    public String getPaymentInfoUrl() {
        return paymentInfoUrl;
    }

    public void setPaymentInfoUrl(String paymentInfoUrl) {
        this.paymentInfoUrl = paymentInfoUrl;
    }

    public String getAddSuggestionInfoUrl() {
        return addSuggestionInfoUrl;
    }

    public void setAddSuggestionInfoUrl(String addSuggestionInfoUrl) {
        this.addSuggestionInfoUrl = addSuggestionInfoUrl;
    }

    public String getSuggestionListUrl() {
        return suggestionListUrl;
    }

    public void setSuggestionListUrl(String suggestionListUrl) {
        this.suggestionListUrl = suggestionListUrl;
    }

    public String getSubmitSuggestionReplyUrl() {
        return submitSuggestionReplyUrl;
    }

    public void setSubmitSuggestionReplyUrl(String submitSuggestionReplyUrl) {
        this.submitSuggestionReplyUrl = submitSuggestionReplyUrl;
    }

    public String getSuggestionReplyInfoUrl() {
        return suggestionReplyInfoUrl;
    }

    public void setSuggestionReplyInfoUrl(String suggestionReplyInfoUrl) {
        this.suggestionReplyInfoUrl = suggestionReplyInfoUrl;
    }

    public String getRepairListUrl() {
        return repairListUrl;
    }

    public void setRepairListUrl(String repairListUrl) {
        this.repairListUrl = repairListUrl;
    }

    public String getSubmitRepairProcessUrl() {
        return submitRepairProcessUrl;
    }

    public void setSubmitRepairProcessUrl(String submitRepairProcessUrl) {
        this.submitRepairProcessUrl = submitRepairProcessUrl;
    }

    public String getRepairReplyInfoUrl() {
        return repairReplyInfoUrl;
    }

    public void setRepairReplyInfoUrl(String repairReplyInfoUrl) {
        this.repairReplyInfoUrl = repairReplyInfoUrl;
    }

    public String getSubmitRepairFinishUrl() {
        return submitRepairFinishUrl;
    }

    public void setSubmitRepairFinishUrl(String submitRepairFinishUrl) {
        this.submitRepairFinishUrl = submitRepairFinishUrl;
    }

    public String getAddRepairInfoUrl() {
        return addRepairInfoUrl;
    }

    public void setAddRepairInfoUrl(String addRepairInfoUrl) {
        this.addRepairInfoUrl = addRepairInfoUrl;
    }

    public String getMqHost() {
        return mqHost;
    }

    public void setMqHost(String mqHost) {
        this.mqHost = mqHost;
    }

    public String getMqPort() {
        return mqPort;
    }

    public void setMqPort(String mqPort) {
        this.mqPort = mqPort;
    }

    public String getRegisterAppUser() {
        return registerAppUser;
    }

    public void setRegisterAppUser(String registerAppUser) {
        this.registerAppUser = registerAppUser;
    }

    public String getLoginByAppId() {
        return loginByAppId;
    }

    public void setLoginByAppId(String loginByAppId) {
        this.loginByAppId = loginByAppId;
    }

    public String getContactsList() {
        return contactsList;
    }

    public void setContactsList(String contactsList) {
        this.contactsList = contactsList;
    }

    public String getAddContacts() {
        return addContacts;
    }

    public void setAddContacts(String addContacts) {
        this.addContacts = addContacts;
    }

    public String getContactsInfo() {
        return contactsInfo;
    }

    public void setContactsInfo(String contactsInfo) {
        this.contactsInfo = contactsInfo;
    }

    public String getDeleteCommonPeople() {
        return deleteCommonPeople;
    }

    public void setDeleteCommonPeople(String deleteCommonPeople) {
        this.deleteCommonPeople = deleteCommonPeople;
    }

    public String getDeleteFace() {
        return deleteFace;
    }

    public void setDeleteFace(String deleteFace) {
        this.deleteFace = deleteFace;
    }

    public String getBeforeDelete() {
        return beforeDelete;
    }

    public void setBeforeDelete(String beforeDelete) {
        this.beforeDelete = beforeDelete;
    }

    public String getUpdateFace() {
        return updateFace;
    }

    public void setUpdateFace(String updateFace) {
        this.updateFace = updateFace;
    }

    public String getHouseBind() {
        return houseBind;
    }

    public void setHouseBind(String houseBind) {
        this.houseBind = houseBind;
    }

    public String getHousePersonList() {
        return housePersonList;
    }

    public void setHousePersonList(String housePersonList) {
        this.housePersonList = housePersonList;
    }

    public String getHousePersonInfo() {
        return housePersonInfo;
    }

    public void setHousePersonInfo(String housePersonInfo) {
        this.housePersonInfo = housePersonInfo;
    }

    public String getHousePersonDelete() {
        return housePersonDelete;
    }

    public void setHousePersonDelete(String housePersonDelete) {
        this.housePersonDelete = housePersonDelete;
    }

    public String getUpdateCommonPeople() {
        return updateCommonPeople;
    }

    public void setUpdateCommonPeople(String updateCommonPeople) {
        this.updateCommonPeople = updateCommonPeople;
    }

    public String getAllHouseListNewUrl() {
        return allHouseListNewUrl;
    }

    public void setAllHouseListNewUrl(String allHouseListNewUrl) {
        this.allHouseListNewUrl = allHouseListNewUrl;
    }

    public String getHousePersonUpdate() {
        return housePersonUpdate;
    }

    public void setHousePersonUpdate(String housePersonUpdate) {
        this.housePersonUpdate = housePersonUpdate;
    }

    public String getDeleteHouse() {
        return deleteHouse;
    }

    public void setDeleteHouse(String deleteHouse) {
        this.deleteHouse = deleteHouse;
    }

    public String getFindpersonInfo() {
        return findpersonInfo;
    }

    public void setFindpersonInfo(String findpersonInfo) {
        this.findpersonInfo = findpersonInfo;
    }

    public String getGetDeviceListWithNoLimite() {
        return getDeviceListWithNoLimite;
    }

    public void setGetDeviceListWithNoLimite(String getDeviceListWithNoLimite) {
        this.getDeviceListWithNoLimite = getDeviceListWithNoLimite;
    }

    public String getGetDeviceInfoByIdWithNoLimite() {
        return getDeviceInfoByIdWithNoLimite;
    }

    public void setGetDeviceInfoByIdWithNoLimite(String getDeviceInfoByIdWithNoLimite) {
        this.getDeviceInfoByIdWithNoLimite = getDeviceInfoByIdWithNoLimite;
    }

    public String getDeleteAccount() {
        return deleteAccount;
    }

    public void setDeleteAccount(String deleteAccount) {
        this.deleteAccount = deleteAccount;
    }
}
