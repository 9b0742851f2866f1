/*
 * Delivers a list of PartnerBean entries and signals a successful invitation.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.PartnerBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface InvitePartnerView extends SyvaNoView {
    void partnerList(List<PartnerBean> list);
    void inviteSuccess();
}
