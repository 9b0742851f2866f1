/*
 * Binds each courseware item to a single text row made of a type label, a full-width colon and a
 * display name, with a fixed default label used when the type name is empty.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.CoursewaresBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CoursewareListAdapter extends CommonAdapter<CoursewaresBean> {
    public CoursewareListAdapter(Context context, List<CoursewaresBean> datas) {
        super(context, R.layout.courseware_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, CoursewaresBean itemBean, int pos) {
        UnicodeTextView fileNameTv = holder.getView(R.id.fileNameTv);
        String fileName = TextUtils.isEmpty(itemBean.getCoursewareTypeName()) ? "授课课件" : itemBean.getCoursewareTypeName();
        fileName += "：";
        // The name is the first of CName, EName and FileName that is neither empty nor the literal
        // text "null". With type "Slides", CName "null" and EName "Unit 1", the row reads
        // "Slides：Unit 1". If all three fail, the row ends at the colon.
        if (!TextUtils.isEmpty(itemBean.getCName()) && !"null".equals(itemBean.getCName())) {
            fileName += itemBean.getCName();
        } else if (!TextUtils.isEmpty(itemBean.getEName()) && !"null".equals(itemBean.getEName())) {
            fileName += itemBean.getEName();
        } else if (!TextUtils.isEmpty(itemBean.getFileName()) && !"null".equals(itemBean.getFileName())) {
            fileName += itemBean.getFileName();
        }
        fileNameTv.setText(fileName);
    }
}
