package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * View of the app download page.
 */
public interface DownloadLikeAbcView extends SyvaNoView {

    /**
     * @param url page to buy the course, empty when the user cannot buy it
     */
    void buyJuniorAbility(String url);
}
