/*
 * Mutable bean holding a customer-service IM id, a body text and a list of FirstTextInfo FAQ
 * entries, each with a plain getter and setter and no checks.
 */
package com.netease.nim.uikit.business.session.bean;

import java.util.List;

public class FirstTextData {

    /**
     * imId
     */
    private String customerServiceImId;

    /**
     * body
     */
    private String body;

    public String getCustomerServiceImId() {
        return customerServiceImId;
    }

    public void setCustomerServiceImId(String customerServiceImId) {
        this.customerServiceImId = customerServiceImId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    private List<FirstTextInfo> faqList;

    public void setFaqList(List<FirstTextInfo> faqList){
        this.faqList = faqList;
    }
    public List<FirstTextInfo> getFaqList(){
        return this.faqList;
    }

    @Override
    public String toString() {
        // customerServiceImId is left out, and a null body or faqList prints as null.
        return "FirstTextData{" +
                "body='" + body + '\'' +
                ", faqList=" + faqList +
                '}';
    }
}
