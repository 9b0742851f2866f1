/*
 * Loads and shows the courses inside one course package, found by the package id of the class type
 * model passed to setParams. loadData makes a single request. The reply either fills the view's
 * course list or shows an empty-state tip. The class type model is kept so the view can read it
 * back through getBookClassTypeModel.
 */
package com.dorletro.booking.presenter;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.view.BookSharedPackageView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookSharedPackagePresenter extends SyvaNoPresenter<BookSharedPackageView> {
	private StudentBookCommonModel bookCommonMode;
	private StudentBookClassTypeModel bookClassTypeModel;
	private long classType = -1;

	public BookSharedPackagePresenter(BookSharedPackageView view) {
		super(view);
	}

	public void setParams(StudentBookCommonModel bookCommonMode, StudentBookClassTypeModel bookClassTypeModel, long classType) {
		this.bookCommonMode = bookCommonMode;
		this.bookClassTypeModel = bookClassTypeModel;
		this.classType = classType;
	}

	@Override
	public void loadData() {
		getCourseList();
	}

	private void getCourseList() {
		// Both models must have been set through setParams. Otherwise nothing is requested and the
		// loading indicator is never shown.
		if (bookCommonMode == null || bookClassTypeModel == null) return;
		JSONObject object = new JSONObject();
		try {
			object.put("packageId", bookClassTypeModel.getPackageId());
			addCheckParams(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (view != null) view.showLoadingGif();
		RequestUtils.doPost(new IRequestCallback() {
			@Override
			public void onSuccess(String response) {
				LogUtils.i(TAG, "getCourseList..." + response);
				if (view != null) {
					view.hideLoadingGif();
					view.finishRefresh();
					view.finishLoadMore();
				}
				handleJson(response, true);
				try {
					CoursePackageListBean bean = GsonInstance.getGson().fromJson(response, CoursePackageListBean.class);
					if (bean.isStatus() && view != null) {
						List<CoursePackageListBean.DataBean> list = bean.getData();
						if (list == null || list.size() == 0) {
							// An empty or missing list shows the "no course" tip instead of the
							// list.
							view.showErrorTips(TipsType.empty, R.string.no_course, true);
							return;
						}
						view.hideErrorTips();
						view.onCourseList(list);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int code) {
				// A failed request ends any refresh or load-more animation before the failure code
				// is reported to the view.
				if (view == null) return;
				view.finishRefresh();
				view.finishLoadMore();
				view.handleRequestFailCode(code);
			}
		}, Api.get_package_course_list, object.toString(), this);
	}

	public StudentBookClassTypeModel getBookClassTypeModel() {
		return bookClassTypeModel;
	}
}
