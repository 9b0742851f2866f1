package com.dorletro.home.prelecture.view;

import com.dorletro.common.SyvaNoView;

/**
 * Marker view for the prelecture screen; it adds nothing to SyvaNoView.
 */
public interface GetPrelectureView extends SyvaNoView {

}
