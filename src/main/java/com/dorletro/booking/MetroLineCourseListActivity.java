/*
 * Shows the courses of one metro line as a line diagram. initData reads classType and lineId from
 * the intent, passes them to the presenter and starts loading; the presenter answers through
 * onLineInfo, which fills the diagram, the line badge and the name, and reloadData repeats the
 * load. Tapping a node opens MetroCourseDetailActivity when the node has a course, and otherwise
 * shows a prompt dialog.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.booking.presenter.MetroLineCourseListPresenter;
import com.dorletro.booking.view.MetroLineCourseListView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.widget.MetroLineView;
import com.syvaNo.weight.UnicodeTextView;

public class MetroLineCourseListActivity extends SyvaNoActivity<MetroLineCourseListPresenter> implements MetroLineCourseListView {


    @BindView(R.id.metroLineView)
    MetroLineView metroLineView;
    @BindView(R.id.nameTv)
    UnicodeTextView nameTv;
    @BindView(R.id.metroLineTv)
    UnicodeTextView metroLineTv;

    /**
     * Read from the intent with a default of -1 and forwarded both to the presenter and to the
     * detail screen.
     */
    private long classType;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_metro_line_course_list;
    }

    @Override
    public MetroLineCourseListPresenter initView(Bundle savedInstanceState) {
        setTranslucent(Color.TRANSPARENT, true);
        return new MetroLineCourseListPresenter(this);
    }

    @Override
    public void initData() {
        classType = getIntent().getLongExtra("classType", -1);
        // lineId is -1 when the intent carries no "lineId" extra.
        int lineId = getIntent().getIntExtra("lineId", -1);
        presenter.setParams(classType, lineId);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        metroLineView.setOnItemClickListener(bean -> {
            // Only nodes with a course navigate; the "bean" and "classType" extras are the keys
            // MetroCourseDetailActivity reads.
            if (bean.isHasCourse()){
                Intent intent = new Intent(MetroLineCourseListActivity.this, MetroCourseDetailActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("classType", classType);
                startActivity(intent);
            } else {
                // Nodes without a course show a dialog with one button label, and its click just
                // cancels the dialog.
                PromptDialog dialog = new PromptDialog();
                dialog.create(MetroLineCourseListActivity.this, getString(R.string.metro_no_course), null, getString(R.string.all_right));
                dialog.setOnClickListener((b) -> dialog.cancel());
            }
        });
    }

    @Override
    public void onLineInfo(MetroCourseListBean.DataBean dataBean) {
        metroLineView.setData(dataBean);
        int line;

        switch (dataBean.getId()){
            case 1: line = R.drawable.line1; break;
            case 2: line = R.drawable.line2; break;
            case 3: line = R.drawable.line3; break;
            case 4: line = R.drawable.line4; break;
            case 5: line = R.drawable.line5; break;
            case 6: line = R.drawable.line6; break;
            case 7: line = R.drawable.line7; break;
            case 8: line = R.drawable.line8; break;
            case 9: line = R.drawable.line9; break;
            default:line = R.drawable.line1; break;
        }
        metroLineTv.setBackgroundResource(line);

        metroLineTv.setText(dataBean.getId() + "号线");
        // Concatenation with an empty string shows a null line name as the text null.
        nameTv.setText(""+dataBean.getLineName());
    }

    @Override
    public void reloadData() {
        // Reloads through the same presenter call and parameters that initData set.
        presenter.loadData();
    }

}
