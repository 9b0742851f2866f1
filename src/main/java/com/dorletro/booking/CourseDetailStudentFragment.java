/*
 * Shows who takes part in an arranged course. If the course allows more than one booking, it shows
 * a classmate list with a seat count and an invite button; otherwise it shows a partner heading.
 * The host passes course details to updateData, which picks the mode, stores maxBookNum and asks
 * the presenter to load. The presenter's student result arrives in onStudentList, which refills
 * the shared studentList. Tapping a student opens that user's home page, but only after a stored
 * login check.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.ArrangeCoursePartnerBean;
import com.dorletro.bean.StudentBean;
import com.dorletro.booking.adapter.StudentListAdapter;
import com.dorletro.booking.presenter.CourseDetailStudentPresenter;
import com.dorletro.booking.view.CourseDetailStudentView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.personal.homepage.HomePageActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailStudentFragment extends SyvaNoFragment<CourseDetailStudentPresenter> implements CourseDetailStudentView {
	@BindView(R.id.myClassmateTv)
	UnicodeTextView myClassmateTv;
	@BindView(R.id.myClassmateRv)
	RecyclerViewForScrollView myClassmateRv;
	@BindView(R.id.inviteTv)
	UnicodeTextView inviteTv;
	@BindView(R.id.emptyTv)
	UnicodeTextView emptyTv;
	@BindView(R.id.studentLayout)
	ViewGroup studentLayout;

	private String arrangeCourseId;
	private StudentListAdapter studentListAdapter;
	private List<StudentBean> studentList = new ArrayList<>();
	private List<ArrangeCoursePartnerBean.DataBean> partnerList = new ArrayList<>();
	/**
	 * Stays 0 until updateData runs, so the invite button does nothing before course data arrives.
	 */
	private int maxBookNum;

	@Override
	protected CourseDetailStudentPresenter initViews() {
		return new CourseDetailStudentPresenter(this);
	}

	@Override
	protected void initData() {
		arrangeCourseId = getArguments().getString("ArrangeCourseId");
		presenter.setParams(arrangeCourseId);
		// The adapter is created here but attached to the RecyclerView only in updateData.
		studentListAdapter = new StudentListAdapter(mActivity, R.layout.student_list_item_layout, studentList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		myClassmateRv.setLayoutManager(layoutManager);
	}

	@Override
	protected void initEvents() {
		studentListAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				// When the stored "isLogin" flag is not true, a login dialog is shown through
				// CourseDetailActivity and navigation stops. Under another host nothing happens.
				if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
					if (mActivity instanceof CourseDetailActivity)
						((CourseDetailActivity) mActivity).showLoginDialog();
					return;
				}
				// Guards against a position left over from a list that has since been cleared.
				if (studentList != null && studentList.size() > position) {
					StudentBean studentBean = studentList.get(position);
					goPersonal(studentBean.getUserId(), studentBean.getEName());
				}
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
	}

	@OnClick({R.id.inviteTv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.inviteTv:
				inviteStudent();
				break;
		}
	}

	private void inviteStudent() {
		if (maxBookNum > 1) {
			Intent intent = new Intent(mActivity, InviteClassmateActivity.class);
			intent.putExtra("ArrangeCourseId", arrangeCourseId);
			startActivity(intent);
		}
	}

	// 查看个人主页
	private void goPersonal(int userid, String ename) {
		Intent intent = new Intent(getmActivity(), HomePageActivity.class);
		intent.putExtra("user_id", userid);
		startActivity(intent);
	}

	/**
	 * A null course is ignored, and the fragment keeps whatever it showed before.
	 */
	public void updateData(ArrangeCourseInfoBean courseInfoBean) {
		if (courseInfoBean == null)
			return;
		maxBookNum = courseInfoBean.getMaxBookNum();
		if (maxBookNum > 1) {
			// For example, 2 booked out of 4 gives the my_classmate text followed by "(2/4)".
			myClassmateTv.setText(getString(R.string.my_classmate) + "(" + courseInfoBean.getCurrentBookNum() + "/" + courseInfoBean.getMaxBookNum() + ")");
			presenter.loadStudentList();
			// The invite button appears only while seats remain, the course reports isMyself and
			// isClassmate, and the begin timestamp is positive.
			if (courseInfoBean.getCurrentBookNum() < courseInfoBean.getMaxBookNum() && courseInfoBean.isMyself()
					&& courseInfoBean.isClassmate() && courseInfoBean.getBeginTimestamp() > 0) {
				inviteTv.setVisibility(View.VISIBLE);
			}
		} else {
			myClassmateTv.setText(R.string.my_partner);
			presenter.loadPartnerList();
		}
		// Set on every call, so the list attaches only once course data has arrived.
		myClassmateRv.setAdapter(studentListAdapter);
	}

	/**
	 * 课程的学生
	 */
	@Override
	public void onStudentList(List<StudentBean> studentBeans) {
		// Cleared first, so an empty or null result leaves the list empty.
		studentList.clear();
		if (studentBeans != null && studentBeans.size() > 0) {
			hideErrorTips();
			studentList.addAll(studentBeans);
			emptyTv.setVisibility(View.GONE);
			studentLayout.setVisibility(View.VISIBLE);
		} else if (maxBookNum > 1) {
			emptyTv.setVisibility(View.VISIBLE);
		} else {
			studentLayout.setVisibility(View.GONE);
		}
		studentListAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.course_detail_student_layout;
	}
}
