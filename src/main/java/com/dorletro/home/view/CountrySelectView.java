package com.dorletro.home.view;

import com.dorletro.bean.Countries;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Choosing the country calling code.
 */
public interface CountrySelectView extends SyvaNoView {

    /**
     * The countries with their calling codes.
     */
    void onConutriesGet(List<Countries.RdataBean> rdataBeans);
}
