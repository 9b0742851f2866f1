/*
 * Tag adapter for a flow-layout filter over teacher class time beans; the base adapter holds the
 * list and this class keeps the passed context in its own field.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;

import com.dorletro.bean.TeacherClassTimeBean;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.weight.FlowLayout;

import java.util.List;

public class TimeFilterAdapter extends TagAdapter<TeacherClassTimeBean> {

    private Context context;

    public TimeFilterAdapter(Context context,List<TeacherClassTimeBean> datas) {
        super(datas);
        this.context=context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TeacherClassTimeBean s) {
        return null;
    }

}
