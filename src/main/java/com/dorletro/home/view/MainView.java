package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * The main shell: the chain of dialogs that MainPresenter runs on the home tab.
 */
public interface MainView extends SyvaNoView {

    /**
     * An agreement changed since the user last agreed: ask again.
     *
     * @param isShowUserAgreement    the user agreement changed
     * @param isShowPrivacyAgreement the privacy policy changed
     * @param isShowChildrenAgreement the children's privacy policy changed
     * @param content                what changed
     * @param agreingUserAgreementUpdateTime     update time stored when the user agreement is agreed
     * @param agreingPrivacyAgreementUpdateTime  update time stored when the privacy policy is agreed
     * @param agreingChildrenAgreementUpdateTime update time stored when the children's policy is agreed
     */
    void onAgreementNeedAgree(boolean isShowUserAgreement, boolean isShowPrivacyAgreement, boolean isShowChildrenAgreement,
                              String content, long agreingUserAgreementUpdateTime, long agreingPrivacyAgreementUpdateTime,
                              long agreingChildrenAgreementUpdateTime);

    /**
     * Share the level-upgrade picture, to friends or to the moments.
     */
    void shareLevelUpgradeDialog(boolean isFriends, String title, String content, String columnName);

    /**
     * Show the marketing activity dialog with its image.
     */
    void showActivityDialog(String imageUrl);

    /**
     * Show the floating entry of the marketing activity on the home tab.
     */
    void showActivityFloating(String url);
}
