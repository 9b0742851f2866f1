/*
 * Lists a course's coursewares in a vertical list and opens a preview screen for the tapped item.
 * initViews gives the list a linear layout manager, initData attaches an adapter built from the
 * model's coursewares with this fragment as click listener, and onItemClick passes the decoded
 * preview address to CoursePreviewActivity.
 */
package com.dorletro.platformSaas.fragment.introduction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.CoursePreviewActivity;
import com.dorletro.platformSaas.adapter.PCoursewareListAdapter;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.model.CoursewaresModel;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 课件列表
 */
@SuppressLint("ValidFragment")
public class PCoursewareListFramgent extends BaseFragment implements OnItemClickListener<CoursewaresModel> {
    private RecyclerViewForScrollView recyclerView;
    private CourseDetailModel mCourseDetailModel;
    private PCoursewareListAdapter mAdapter;

    public PCoursewareListFramgent() {
    }

    public PCoursewareListFramgent(CourseDetailModel mCourseDetailModel) {
        this.mCourseDetailModel = mCourseDetailModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courseware_list_saas;
    }

    @Override
    protected BasePresenter initViews() {
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return null;
    }

    @Override
    protected void initData() {
        // A null model or courseware list leaves the list without an adapter, so it shows nothing
        // and onItemClick is never reached.
        if(mCourseDetailModel!=null && mCourseDetailModel.coursewares!=null){
            mAdapter = new PCoursewareListAdapter(getContext(),mCourseDetailModel.coursewares);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, CoursewaresModel coursewaresModel, int position) {
        //课件预览
        Intent intent = new Intent(mActivity, CoursePreviewActivity.class);
        // URLDecoder turns "%2F" into "/" and "+" into a space. If decoding throws, for example on
        // a null previewUrl or a malformed escape, the extra is not set and the activity still
        // starts without a "url".
        try {
            //地址处理
            intent.putExtra("url", URLDecoder.decode(coursewaresModel.previewUrl, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
        // Slides the preview up from the bottom; it is called right after startActivity so it
        // applies to that transition.
        mActivity.overridePendingTransition(R.anim.slide_in_bottom_saas, R.anim.slide_out_bottom_saas);
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, CoursewaresModel coursewaresModel, int position) {
        return false;
    }
}
