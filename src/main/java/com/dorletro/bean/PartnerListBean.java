/*
 * Wraps one page reply: status for the call, and data whose list holds PartnerBean entries and is
 * null when absent.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * One page of the user's study partners.
 */
public class PartnerListBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PartnerBean> list;

        public List<PartnerBean> getList() {
            return list;
        }
    }
}
