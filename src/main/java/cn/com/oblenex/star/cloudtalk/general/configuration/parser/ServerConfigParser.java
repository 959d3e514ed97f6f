/*
 * Converts between an XML document of server configurations and a list of ServerConfigBean
 * objects, and can write that XML to a file. parse walks the pull-parser events once: a
 * ServerConfig start tag opens a new bean, each recognized child tag stores its text through one
 * setter (converted to int for prority), and the matching ServerConfig end tag appends the bean to
 * the result list. serialize produces the reverse shape, a ServerConfigs root holding one
 * ServerConfig element per bean with its children in a fixed order. save writes serialize's string
 * to a path. The tag names in parse and serialize are paired by hand, so a saved file reads back
 * into the same fields only while both sides list the same names.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration.parser;

import android.util.Xml;

import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 *
 * Used parsing data from server xml config class
 */
public class ServerConfigParser {
    /**
     * Parsing flow information from input stream class
     * @param inputStream
     *        flow information
     * @return list of single server config class
     * @throws Exception
     */
    public List<ServerConfigBean> parse(InputStream inputStream) throws Exception {
        // Stays null until the START_DOCUMENT event creates it. getEventType right after setInput
        // reports START_DOCUMENT, so the list exists before any tag is handled. A document with no
        // ServerConfig elements yields an empty list rather than null.
        List<ServerConfigBean> serverConfigBeans = null;
        // Holds the bean being filled and is non-null only between a ServerConfig start tag and
        // its end tag. Every child tag handled below must therefore sit inside a ServerConfig
        // element; otherwise its setter is called on null and throws NullPointerException.
        ServerConfigBean serverConfigBean = null;

        // A fresh pull parser is made per call and the class has no fields, so parse keeps no
        // state between calls.
        XmlPullParser xmlPullParser= Xml.newPullParser();

        // The encoding is fixed to UTF-8 rather than read from the XML declaration, matching the
        // UTF-8 declaration that serialize writes. The stream is only read here, not closed, so
        // the caller keeps ownership of it.
        xmlPullParser.setInput(inputStream, "UTF-8");

        // Reads the current event without advancing. For newly set input this is START_DOCUMENT,
        // which the loop handles before its first call to next.
        int event = xmlPullParser.getEventType();

        // Makes one pass over the document: each iteration handles the current event and advances
        // once at the bottom. The loop stops at END_DOCUMENT, and malformed XML surfaces as an
        // exception thrown out of next.
        while (event != XmlPullParser.END_DOCUMENT) {
            // Only document start, start tags and end tags are acted on. TEXT events, including
            // whitespace between elements, fall through the switch untouched.
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    // Runs once per parse, because START_DOCUMENT is the first event.
                    serverConfigBeans = new ArrayList<ServerConfigBean>();
                    break;

                case XmlPullParser.START_TAG:
                    // Tag names are matched exactly and case-sensitively. Any name not listed,
                    // such as the ServerConfigs root, is ignored. A tag that appears twice inside
                    // one ServerConfig overwrites the earlier value, so the last one wins. Fields
                    // whose tags are absent keep whatever the new bean started with.
                    if(xmlPullParser.getName().equals("ServerConfig")) {
                        // Starts a new bean. The previous one was already appended to the list and
                        // released at its own end tag.
                        serverConfigBean = new ServerConfigBean();
                    } else if(xmlPullParser.getName().equals("configName")) {
                        // Each child branch calls next to move from the start tag onto its text,
                        // then reads it with getText; for example, <configName>home</configName>
                        // stores "home". For an empty element such as <configName/>, next lands on
                        // the end tag instead, where getText gives null, so null is stored. The
                        // loop's own next then moves past the event consumed here. That is
                        // harmless because only the ServerConfig end tag is acted on.
                        xmlPullParser.next();
                        serverConfigBean.setConfigName(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("configType")) {
                        xmlPullParser.next();
                        serverConfigBean.setConfigType(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("prority")) {
                        xmlPullParser.next();
                        // prority is the only value converted while parsing: text "3" becomes 3.
                        // An empty element (null text) or non-numeric text such as "high" makes
                        // Integer.parseInt throw NumberFormatException, which aborts the whole
                        // parse.
                        serverConfigBean.setPrority(Integer.parseInt(xmlPullParser.getText()));
                    }  else if(xmlPullParser.getName().equals("logInUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setLogInUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("authorizeUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setAuthorizeUrl(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("registUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setRegistUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("sendRegisterSMSUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSendRegisterSMSUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getHouseListForPwdUrl")) {
                        xmlPullParser.next();
                        // The tag keeps its get prefix while the setter drops it. serialize writes
                        // the same getHouseListForPwdUrl name, and the two spellings must change
                        // together for saved files to read back.
                        serverConfigBean.setHouseListForPwdUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getAllHouseListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setAllHouseListUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("bindHouseUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setBindHouseUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("deleteHouseUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeleteHouseUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("saveRandomPwdUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSaveRandomPwdUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getGroupHouseListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setGroupHouseListUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("saveHouseUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSaveHouseUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getDeviceListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeviceListUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("deleteDeviceUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeleteDeviceUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("bindDeviceUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setBindDeviceUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getTalkLogListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setTalkLogListUrl(xmlPullParser.getText());
                    }  else if(xmlPullParser.getName().equals("getUnlockLogListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setUnlockLogListUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getWarnLogListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setWarnLogListUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("loginOut")) {
                        // The short loginOut tag is accepted as an alias and fills the same field
                        // as loginOutUrl. When both appear in one ServerConfig, the later one in
                        // the document wins. serialize writes only loginOutUrl, so the alias
                        // spelling is not reproduced on save.
                        xmlPullParser.next();
                        serverConfigBean.setLoginOutUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("loginOutUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setLoginOutUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("clockUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setClockUrl(xmlPullParser.getText());
                    } else if(xmlPullParser.getName().equals("getDeviceInfoByIdUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeviceInfoByIdUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getDeviceInfoByUserIdUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeviceInfoByUserIdUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getBuildInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setBuildInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getUnitInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setUnitInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getHouseInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setHouseInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getFileUrl")) {
                        xmlPullParser.next();
                        // getFileUrl and fileUrl are separate tags with separate setters, so one
                        // never fills the other.
                        serverConfigBean.setGetFileUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("functionUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setFunctionUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("fileUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setFileUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("emailRegistUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setEmailRegistUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("verifyCodeUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setVerifyCodeUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getAppNoticeListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setAppNoticeListUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getPaymentInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setPaymentInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("addSuggestionInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setAddSuggestionInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getSuggestionListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSuggestionListUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("submitSuggestionReplyUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSubmitSuggestionReplyUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getSuggestionReplyInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSuggestionReplyInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getRepairListUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setRepairListUrl(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("submitRepairProcessUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSubmitRepairProcessUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getRepairReplyInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setRepairReplyInfoUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("submitRepairFinishUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setSubmitRepairFinishUrl(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("addRepairInfoUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setAddRepairInfoUrl(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("mqHost")) {
                        xmlPullParser.next();
                        // mqHost and mqPort are both kept as raw text. Unlike prority, the port is
                        // not converted to a number here, so a non-numeric port passes parsing
                        // unchanged.
                        serverConfigBean.setMqHost(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("mqPort")) {
                        xmlPullParser.next();
                        serverConfigBean.setMqPort(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("registerAppUser")) {
                        xmlPullParser.next();
                        serverConfigBean.setRegisterAppUser(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("loginByAppId")) {
                        xmlPullParser.next();
                        serverConfigBean.setLoginByAppId(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("contactsList")) {
                        xmlPullParser.next();
                        serverConfigBean.setContactsList(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("addContacts")) {
                        xmlPullParser.next();
                        serverConfigBean.setAddContacts(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("contactsInfo")) {
                        xmlPullParser.next();
                        serverConfigBean.setContactsInfo(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("deleteCommonPeople")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeleteCommonPeople(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("deleteFace")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeleteFace(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("beforeDelete")) {
                        xmlPullParser.next();
                        serverConfigBean.setBeforeDelete(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("updateFace")) {
                        xmlPullParser.next();
                        serverConfigBean.setUpdateFace(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("houseBind")) {
                        xmlPullParser.next();
                        serverConfigBean.setHouseBind(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("housePersonList")) {
                        xmlPullParser.next();
                        serverConfigBean.setHousePersonList(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("housePersonInfo")) {
                        xmlPullParser.next();
                        serverConfigBean.setHousePersonInfo(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("housePersonDelete")) {
                        xmlPullParser.next();
                        serverConfigBean.setHousePersonDelete(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("updateCommonPeople")) {
                        xmlPullParser.next();
                        serverConfigBean.setUpdateCommonPeople(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("getAllHouseListNewUrl")) {
                        xmlPullParser.next();
                        serverConfigBean.setAllHouseListNewUrl(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("housePersonUpdate")) {
                        xmlPullParser.next();
                        serverConfigBean.setHousePersonUpdate(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("deleteHouse")) {
                        xmlPullParser.next();
                        serverConfigBean.setDeleteHouse(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("findpersonInfo")) {
                        xmlPullParser.next();
                        serverConfigBean.setFindpersonInfo(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getDeviceListWithNoLimite")) {
                        xmlPullParser.next();
                        // For the two NoLimite tags the setter keeps the get prefix, unlike the
                        // other get-prefixed tags above.
                        serverConfigBean.setGetDeviceListWithNoLimite(xmlPullParser.getText());
                    }else if(xmlPullParser.getName().equals("getDeviceInfoByIdWithNoLimite")) {
                        xmlPullParser.next();
                        serverConfigBean.setGetDeviceInfoByIdWithNoLimite(xmlPullParser.getText());
                    }
                    else if(xmlPullParser.getName().equals("deleteAccount")) {
                        xmlPullParser.next();
                        // This is the last recognized tag. A new field needs its own branch here
                        // and a matching element in serialize; otherwise it is ignored when read
                        // or never written.
                        serverConfigBean.setDeleteAccount(xmlPullParser.getText());
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Only the ServerConfig end tag finishes a bean; end tags of child elements
                    // and of the root need no action.
                    if(xmlPullParser.getName().equals("ServerConfig")) {
                        // The bean is added only when its end tag is reached, so a bean whose end
                        // tag is never seen is not put in the list. Beans end up in document
                        // order.
                        serverConfigBeans.add(serverConfigBean);
                        // Cleared so that the finished bean, now held by the list, is not changed
                        // by tags that follow this element.
                        serverConfigBean = null;
                    }
                    break;
            }

            // This is the single advance per iteration. A child branch above may already have
            // advanced once, so one iteration can consume two events.
            event = xmlPullParser.next();
        }

        // The result is the mutable ArrayList created at START_DOCUMENT, with beans in the order
        // their ServerConfig elements closed.
        return serverConfigBeans;

    }
    /**
     * Serialization configuration information to XML
     * @param list
     *        configuration information
     * @return XML string
     * @throws Exception
     */
    public String serialize(List<ServerConfigBean> list) throws Exception {
        // Builds the whole document in memory: the serializer writes into a StringWriter whose
        // contents are returned at the end.
        XmlSerializer xmlSerializer = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        xmlSerializer.setOutput(writer);

        // Writes the XML declaration with encoding UTF-8 and standalone set to true, matching the
        // encoding parse assumes when reading.
        xmlSerializer.startDocument("UTF-8", true);
        // parse ignores this root's name, but the root keeps the several ServerConfig elements
        // under the single top-level element that XML requires.
        xmlSerializer.startTag("", "ServerConfigs");

        // A null list throws NullPointerException here. An empty list produces only the empty root
        // element, which parse reads back as an empty list.
        for(ServerConfigBean serverConfigBean : list) {
            // Children are written in a fixed order. parse matches by name, so order does not
            // matter for reading back, but each tag name here must equal one that parse
            // recognizes.
            xmlSerializer.startTag("", "ServerConfig");

            xmlSerializer.startTag("", "configName");
            // configName and configType are passed as they are, without the + "" used for the
            // later fields, so a null in these two is not turned into text.
            xmlSerializer.text(serverConfigBean.getConfigName());
            xmlSerializer.endTag("", "configName");

            xmlSerializer.startTag("", "configType");
            xmlSerializer.text(serverConfigBean.getConfigType());
            xmlSerializer.endTag("", "configType");

            xmlSerializer.startTag("", "prority");
            // The int becomes decimal text; for example, 3 becomes "3", which parse turns back
            // into 3 with Integer.parseInt, so this field round-trips exactly.
            xmlSerializer.text(serverConfigBean.getPrority() + "");
            xmlSerializer.endTag("", "prority");

            xmlSerializer.startTag("", "logInUrl");
            // String concatenation turns a null URL into the text "null". When parse reads it
            // back, the field holds the string "null" instead of null, so unset values are not
            // preserved by a save and reload.
            xmlSerializer.text(serverConfigBean.getLogInUrl() + "");
            xmlSerializer.endTag("", "logInUrl");

            xmlSerializer.startTag("", "authorizeUrl");
            // text escapes markup characters. A URL such as a=1&b=2 is written as a=1&amp;b=2, and
            // parse's next returns the original a=1&b=2.
            xmlSerializer.text(serverConfigBean.getAuthorizeUrl() + "");
            xmlSerializer.endTag("", "authorizeUrl");

            xmlSerializer.startTag("", "registUrl");
            xmlSerializer.text(serverConfigBean.getRegistUrl() + "");
            xmlSerializer.endTag("", "registUrl");

            xmlSerializer.startTag("", "sendRegisterSMSUrl");
            xmlSerializer.text(serverConfigBean.getSendRegisterSMSUrl() + "");
            xmlSerializer.endTag("", "sendRegisterSMSUrl");

            xmlSerializer.startTag("", "getHouseListForPwdUrl");
            xmlSerializer.text(serverConfigBean.getHouseListForPwdUrl() + "");
            xmlSerializer.endTag("", "getHouseListForPwdUrl");

            xmlSerializer.startTag("", "getAllHouseListUrl");
            xmlSerializer.text(serverConfigBean.getAllHouseListUrl() + "");
            xmlSerializer.endTag("", "getAllHouseListUrl");

            xmlSerializer.startTag("", "bindHouseUrl");
            xmlSerializer.text(serverConfigBean.getBindHouseUrl() + "");
            xmlSerializer.endTag("", "bindHouseUrl");

            xmlSerializer.startTag("", "deleteHouseUrl");
            xmlSerializer.text(serverConfigBean.getDeleteHouseUrl() + "");
            xmlSerializer.endTag("", "deleteHouseUrl");

            xmlSerializer.startTag("", "saveRandomPwdUrl");
            xmlSerializer.text(serverConfigBean.getSaveRandomPwdUrl() + "");
            xmlSerializer.endTag("", "saveRandomPwdUrl");

            xmlSerializer.startTag("", "getGroupHouseListUrl");
            xmlSerializer.text(serverConfigBean.getGroupHouseListUrl() + "");
            xmlSerializer.endTag("", "getGroupHouseListUrl");

            xmlSerializer.startTag("", "saveHouseUrl");
            xmlSerializer.text(serverConfigBean.getSaveHouseUrl() + "");
            xmlSerializer.endTag("", "saveHouseUrl");

            xmlSerializer.startTag("", "getDeviceListUrl");
            xmlSerializer.text(serverConfigBean.getDeviceListUrl() + "");
            xmlSerializer.endTag("", "getDeviceListUrl");

            xmlSerializer.startTag("", "deleteDeviceUrl");
            xmlSerializer.text(serverConfigBean.getDeleteDeviceUrl() + "");
            xmlSerializer.endTag("", "deleteDeviceUrl");

            xmlSerializer.startTag("", "bindDeviceUrl");
            xmlSerializer.text(serverConfigBean.getBindDeviceUrl() + "");
            xmlSerializer.endTag("", "bindDeviceUrl");

            xmlSerializer.startTag("", "getTalkLogListUrl");
            xmlSerializer.text(serverConfigBean.getTalkLogListUrl() + "");
            xmlSerializer.endTag("", "getTalkLogListUrl");

            xmlSerializer.startTag("", "getUnlockLogListUrl");
            xmlSerializer.text(serverConfigBean.getUnlockLogListUrl() + "");
            xmlSerializer.endTag("", "getUnlockLogListUrl");

            xmlSerializer.startTag("", "getWarnLogListUrl");
            xmlSerializer.text(serverConfigBean.getWarnLogListUrl() + "");
            xmlSerializer.endTag("", "getWarnLogListUrl");

            // Written only under the loginOutUrl name, even though parse also accepts loginOut.
            xmlSerializer.startTag("", "loginOutUrl");
            xmlSerializer.text(serverConfigBean.getLoginOutUrl() + "");
            xmlSerializer.endTag("", "loginOutUrl");

            xmlSerializer.startTag("", "clockUrl");
            xmlSerializer.text(serverConfigBean.getClockUrl() + "");
            xmlSerializer.endTag("", "clockUrl");

            xmlSerializer.startTag("", "getDeviceInfoByIdUrl");
            xmlSerializer.text(serverConfigBean.getDeviceInfoByIdUrl() + "");
            xmlSerializer.endTag("", "getDeviceInfoByIdUrl");

            xmlSerializer.startTag("", "getDeviceInfoByUserIdUrl");
            xmlSerializer.text(serverConfigBean.getDeviceInfoByUserIdUrl() + "");
            xmlSerializer.endTag("", "getDeviceInfoByUserIdUrl");

            xmlSerializer.startTag("", "getBuildInfoUrl");
            xmlSerializer.text(serverConfigBean.getBuildInfoUrl() + "");
            xmlSerializer.endTag("", "getBuildInfoUrl");

            xmlSerializer.startTag("", "getUnitInfoUrl");
            xmlSerializer.text(serverConfigBean.getUnitInfoUrl() + "");
            xmlSerializer.endTag("", "getUnitInfoUrl");

            xmlSerializer.startTag("", "getHouseInfoUrl");
            xmlSerializer.text(serverConfigBean.getHouseInfoUrl() + "");
            xmlSerializer.endTag("", "getHouseInfoUrl");

            xmlSerializer.startTag("", "getFileUrl");
            // The getGetFileUrl getter feeds the getFileUrl tag, while fileUrl below comes from a
            // different getter; the two stay separate in both directions.
            xmlSerializer.text(serverConfigBean.getGetFileUrl() + "");
            xmlSerializer.endTag("", "getFileUrl");

            xmlSerializer.startTag("", "functionUrl");
            xmlSerializer.text(serverConfigBean.getFunctionUrl() + "");
            xmlSerializer.endTag("", "functionUrl");

            xmlSerializer.startTag("", "fileUrl");
            xmlSerializer.text(serverConfigBean.getFileUrl() + "");
            xmlSerializer.endTag("", "fileUrl");

            xmlSerializer.startTag("", "emailRegistUrl");
            xmlSerializer.text(serverConfigBean.getEmailRegistUrl() + "");
            xmlSerializer.endTag("", "emailRegistUrl");

            xmlSerializer.startTag("", "verifyCodeUrl");
            xmlSerializer.text(serverConfigBean.getVerifyCodeUrl() + "");
            xmlSerializer.endTag("", "verifyCodeUrl");

            xmlSerializer.startTag("", "getAppNoticeListUrl");
            xmlSerializer.text(serverConfigBean.getAppNoticeListUrl() + "");
            xmlSerializer.endTag("", "getAppNoticeListUrl");

            xmlSerializer.startTag("", "getPaymentInfoUrl");
            xmlSerializer.text(serverConfigBean.getPaymentInfoUrl() + "");
            xmlSerializer.endTag("", "getPaymentInfoUrl");

            xmlSerializer.startTag("", "addSuggestionInfoUrl");
            xmlSerializer.text(serverConfigBean.getAddSuggestionInfoUrl() + "");
            xmlSerializer.endTag("", "addSuggestionInfoUrl");

            xmlSerializer.startTag("", "getSuggestionListUrl");
            xmlSerializer.text(serverConfigBean.getSuggestionListUrl() + "");
            xmlSerializer.endTag("", "getSuggestionListUrl");

            xmlSerializer.startTag("", "submitSuggestionReplyUrl");
            xmlSerializer.text(serverConfigBean.getSubmitSuggestionReplyUrl() + "");
            xmlSerializer.endTag("", "submitSuggestionReplyUrl");

            xmlSerializer.startTag("", "getSuggestionReplyInfoUrl");
            xmlSerializer.text(serverConfigBean.getSuggestionReplyInfoUrl() + "");
            xmlSerializer.endTag("", "getSuggestionReplyInfoUrl");

            xmlSerializer.startTag("", "getRepairListUrl");
            xmlSerializer.text(serverConfigBean.getRepairListUrl() + "");
            xmlSerializer.endTag("", "getRepairListUrl");

            xmlSerializer.startTag("", "submitRepairProcessUrl");
            xmlSerializer.text(serverConfigBean.getSubmitRepairProcessUrl() + "");
            xmlSerializer.endTag("", "submitRepairProcessUrl");

            xmlSerializer.startTag("", "getRepairReplyInfoUrl");
            xmlSerializer.text(serverConfigBean.getRepairReplyInfoUrl() + "");
            xmlSerializer.endTag("", "getRepairReplyInfoUrl");

            xmlSerializer.startTag("", "submitRepairFinishUrl");
            xmlSerializer.text(serverConfigBean.getSubmitRepairFinishUrl() + "");
            xmlSerializer.endTag("", "submitRepairFinishUrl");

            xmlSerializer.startTag("", "addRepairInfoUrl");
            xmlSerializer.text(serverConfigBean.getAddRepairInfoUrl() + "");
            xmlSerializer.endTag("", "addRepairInfoUrl");

            xmlSerializer.startTag("", "mqHost");
            // mqHost and mqPort go out as text like the URLs, so a null port is also written as
            // "null".
            xmlSerializer.text(serverConfigBean.getMqHost() + "");
            xmlSerializer.endTag("", "mqHost");

            xmlSerializer.startTag("", "mqPort");
            xmlSerializer.text(serverConfigBean.getMqPort() + "");
            xmlSerializer.endTag("", "mqPort");

            xmlSerializer.startTag("", "registerAppUser");
            xmlSerializer.text(serverConfigBean.getRegisterAppUser() + "");
            xmlSerializer.endTag("", "registerAppUser");

            xmlSerializer.startTag("", "loginByAppId");
            xmlSerializer.text(serverConfigBean.getLoginByAppId() + "");
            xmlSerializer.endTag("", "loginByAppId");

            xmlSerializer.startTag("", "contactsList");
            xmlSerializer.text(serverConfigBean.getContactsList() + "");
            xmlSerializer.endTag("", "contactsList");

            xmlSerializer.startTag("", "addContacts");
            xmlSerializer.text(serverConfigBean.getAddContacts() + "");
            xmlSerializer.endTag("", "addContacts");

            xmlSerializer.startTag("", "contactsInfo");
            xmlSerializer.text(serverConfigBean.getContactsInfo() + "");
            xmlSerializer.endTag("", "contactsInfo");

            xmlSerializer.startTag("", "deleteCommonPeople");
            xmlSerializer.text(serverConfigBean.getDeleteCommonPeople() + "");
            xmlSerializer.endTag("", "deleteCommonPeople");

            xmlSerializer.startTag("", "deleteFace");
            xmlSerializer.text(serverConfigBean.getDeleteFace() + "");
            xmlSerializer.endTag("", "deleteFace");

            xmlSerializer.startTag("", "beforeDelete");
            xmlSerializer.text(serverConfigBean.getBeforeDelete() + "");
            xmlSerializer.endTag("", "beforeDelete");

            xmlSerializer.startTag("", "updateFace");
            xmlSerializer.text(serverConfigBean.getUpdateFace() + "");
            xmlSerializer.endTag("", "updateFace");

            xmlSerializer.startTag("", "houseBind");
            xmlSerializer.text(serverConfigBean.getHouseBind() + "");
            xmlSerializer.endTag("", "houseBind");

            xmlSerializer.startTag("", "housePersonList");
            xmlSerializer.text(serverConfigBean.getHousePersonList() + "");
            xmlSerializer.endTag("", "housePersonList");

            xmlSerializer.startTag("", "housePersonInfo");
            xmlSerializer.text(serverConfigBean.getHousePersonInfo() + "");
            xmlSerializer.endTag("", "housePersonInfo");

            xmlSerializer.startTag("", "housePersonDelete");
            xmlSerializer.text(serverConfigBean.getHousePersonDelete() + "");
            xmlSerializer.endTag("", "housePersonDelete");

            xmlSerializer.startTag("", "updateCommonPeople");
            xmlSerializer.text(serverConfigBean.getUpdateCommonPeople() + "");
            xmlSerializer.endTag("", "updateCommonPeople");

            xmlSerializer.startTag("", "getAllHouseListNewUrl");
            xmlSerializer.text(serverConfigBean.getAllHouseListNewUrl() + "");
            xmlSerializer.endTag("", "getAllHouseListNewUrl");

            xmlSerializer.startTag("", "housePersonUpdate");
            xmlSerializer.text(serverConfigBean.getHousePersonUpdate() + "");
            xmlSerializer.endTag("", "housePersonUpdate");

            xmlSerializer.startTag("", "deleteHouse");
            xmlSerializer.text(serverConfigBean.getDeleteHouse() + "");
            xmlSerializer.endTag("", "deleteHouse");

            xmlSerializer.startTag("", "findpersonInfo");
            xmlSerializer.text(serverConfigBean.getFindpersonInfo() + "");
            xmlSerializer.endTag("", "findpersonInfo");

            xmlSerializer.startTag("", "getDeviceListWithNoLimite");
            xmlSerializer.text(serverConfigBean.getGetDeviceListWithNoLimite() + "");
            xmlSerializer.endTag("", "getDeviceListWithNoLimite");

            xmlSerializer.startTag("", "getDeviceInfoByIdWithNoLimite");
            xmlSerializer.text(serverConfigBean.getGetDeviceInfoByIdWithNoLimite() + "");
            xmlSerializer.endTag("", "getDeviceInfoByIdWithNoLimite");

            xmlSerializer.startTag("", "deleteAccount");
            // This is the last child element; it pairs with the last branch in parse.
            xmlSerializer.text(serverConfigBean.getDeleteAccount() + "");
            xmlSerializer.endTag("", "deleteAccount");

            // Closes this bean's element. parse appends a bean to its list exactly when it sees
            // this end tag.
            xmlSerializer.endTag("", "ServerConfig");
        }

        // Closes the root after all beans have been written.
        xmlSerializer.endTag("", "ServerConfigs");
        // endDocument closes any open tags and flushes the serializer into the writer. It must run
        // before writer.toString, or the returned string could be incomplete.
        xmlSerializer.endDocument();

        // A StringWriter needs no closing; its buffer is the complete document.
        return writer.toString();
    }

    /**
     * Save the serialized configuration to a file
     * @param list
     *        Server configuration.
     * @param fullPath
     *        Path of the target file
     */
    public void save(List<ServerConfigBean> list, String fullPath) {
        // Every failure, whether from serialization or from file access, is caught and printed
        // here. The method returns normally, so callers get no signal that nothing was saved.
        try {
            // The XML is built before the file is opened, so if serialize throws, an existing file
            // at fullPath is left as it was.
            String data = serialize(list);
            // Opening the stream creates the file or truncates an existing one. A missing parent
            // directory makes this throw FileNotFoundException, which the catch below handles.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(fullPath));
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // encoding named in the XML declaration.
            fileOutputStream.write(data.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
