/*
 * Event wrapping a list of teaching qualification beans. The constructor stores the list object it
 * is given, not a copy, and getLicenseList returns that same object.
 */
package com.dorletro.personal.homepage.event;

import com.dorletro.bean.IntroductionBean;

import java.util.List;

public class OnLicenceEvent {
    private List<IntroductionBean.TeachingQualificationsBean> mLicenseList;

    public OnLicenceEvent(List<IntroductionBean.TeachingQualificationsBean> licenseList) {
        mLicenseList = licenseList;
    }

    public List<IntroductionBean.TeachingQualificationsBean> getLicenseList() {
        return mLicenseList;
    }
}
