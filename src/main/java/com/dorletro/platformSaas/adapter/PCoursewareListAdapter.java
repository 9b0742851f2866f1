/*
 * Builds each courseware row's label from a type name and a display name.
 */
package com.dorletro.platformSaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.model.CoursewaresModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 课件列表：每行显示 "课件类型：课件名"
 */
public class PCoursewareListAdapter extends CommonAdapter<CoursewaresModel> {

    public PCoursewareListAdapter(Context context, List<CoursewaresModel> datas) {
        super(context, R.layout.item_courseware_saas, datas);
    }

    @Override
    public void convert(ViewHolder holder, CoursewaresModel model, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        // An empty type name falls back to the default label.
        String fileName = TextUtils.isEmpty(model.coursewareTypeName) ? mContext.getString(R.string.saas_teaching_courseware) : model.coursewareTypeName;
        fileName += "：";
        // The literal "null" is skipped, so a serialized null never shows.
        if (!TextUtils.isEmpty(model.cName) && !"null".equals(model.cName)) {
            fileName += model.cName;
        } else if (!TextUtils.isEmpty(model.eName) && !"null".equals(model.eName)) {
            fileName += model.eName;
        } else if (!TextUtils.isEmpty(model.fileName) && !"null".equals(model.fileName)) {
            fileName += model.fileName;
        }
        tvName.setText(fileName);
    }
}
