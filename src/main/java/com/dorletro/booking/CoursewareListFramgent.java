/*
 * Lists a course's coursewares and opens a tapped one's preview in WebViewDialogActivity. initData
 * takes the "bean" argument, which may be an ArrangeCourseInfoBean or a MetroLineCourseNodeBean.
 * It copies that bean's coursewares into the fragment's own list, then builds the adapter and a
 * vertical list over it. initEvents needs that adapter, so it returns early if initData has not
 * created one.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.booking.adapter.CoursewareListAdapter;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewDialogActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/*
*   课程课件列表
* */

public class CoursewareListFramgent extends SyvaNoFragment {

    private CoursewareListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    /**
     * Shared with the adapter; updateData appends to it, so entries from earlier calls stay in the
     * list.
     */
    private List<CoursewaresBean> coursewares = new ArrayList<>();
    private ViewGroup parentView;

    @Override
    protected BasePresenter initViews() {
        // Returns no presenter, since everything this fragment does is local.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseware_list_layout;
    }

    @Override
    protected void initData() {
        Serializable bean = getArguments().getSerializable("bean");
        // Any other argument type, or no argument, leaves the list empty, so the adapter shows
        // nothing.
        if (bean instanceof ArrangeCourseInfoBean) {
            updateData(((ArrangeCourseInfoBean) bean).getCoursewares());
        }else if (bean instanceof MetroLineCourseNodeBean){
            updateData(((MetroLineCourseNodeBean) bean).getCoursewares());
        }
        adapter = new CoursewareListAdapter(mActivity, coursewares);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void initEvents() {
        if (adapter == null) return;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Taps whose position lies outside the current list are ignored.
                if (coursewares != null && coursewares.size() > position) {
                    CoursewaresBean bean = coursewares.get(position);
                    Intent intent = new Intent(mActivity, WebViewDialogActivity.class);
                    try {
                        // The preview address is URL-decoded before it is passed as the "url"
                        // extra, and appending an empty string turns a null address into the text
                        // "null". If decoding throws, the activity still starts, but without the
                        // extra.
                        intent.putExtra("url", URLDecoder.decode(bean.getPreviewUrl() + "", "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    // Slides the opened page in from the bottom.
                    mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }
    public void setParentView(ViewGroup view){
        parentView = view;
    }

    /**
     * Adds the given items to the existing list and refreshes the adapter if there is one. During
     * initData this runs before the adapter is built, so the new adapter simply reads the filled
     * list.
     */
    public void updateData(List<CoursewaresBean> coursewares) {
        this.coursewares.addAll(coursewares);
        if (adapter!=null)adapter.notifyDataSetChanged();
    }
}
