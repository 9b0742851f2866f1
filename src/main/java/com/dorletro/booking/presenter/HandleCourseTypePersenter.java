/*
 * Decides whether a tapped class-type entry can be booked and, if so, which booking screen to
 * open. handleCourseType checks the entry's own flags and shows a dismiss-only prompt for each
 * blocking case. A bookable entry goes to checkClassType, which posts its ids to the server. From
 * the reply, either goToBookingDemoCourse runs, or checkCourseState stops the flow with a prompt
 * on unmet level, subject or teacher setup, after which jumpHandle picks the activity to start.
 * Subclasses must set studentBookCommonModel before any screen can open, and they supply the
 * select-course intents through privateClass and juniorClass.
 */
package com.dorletro.booking.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.SelectClassTypeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.BookOverseasTimeActivity;
import com.dorletro.booking.BookSharedPackageActivity;
import com.dorletro.booking.BookTeacherListActivity;
import com.dorletro.booking.MetroListActivity;
import com.dorletro.booking.RecommendCourseActivity;
import com.dorletro.booking.SmallClassSelectCourseActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.common.WebViewActivity;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HandleCourseTypePersenter<T extends SyvaNoView> extends SyvaNoPresenter<T> {

	/**
	 * Booking context passed as an extra to most target screens; while it is null, jumpHandle
	 * returns without opening anything.
	 */
	protected StudentBookCommonModel studentBookCommonModel;

	public HandleCourseTypePersenter(T view) {
		super(view);
	}

	/**
	 * The checks run in this order: not executable, no remaining class type, then, for an entry
	 * that is not overdue, not bookable; each failure shows its own one-button prompt. An overdue
	 * entry that passes the first two checks gets neither a prompt nor a request.
	 */
	public void handleCourseType(final BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo){

		if (!classTypeInfo.isExecution()){
			final PromptDialog showOneBtnPrompt = new PromptDialog();
			showOneBtnPrompt.create(view.getContext(),
					ResUtil.getString(view.getContext(), R.string.booking_tips_snow),
					null,
					ResUtil.getString(view.getContext(), R.string.all_right))
					.setOnClickListener(new PromptDialog.IOnClickListener() {
						@Override
						public void onClick(boolean isOK) {
							showOneBtnPrompt.cancel();
						}
					});
		}else {
			if (!classTypeInfo.isRemainClassType()){
				final PromptDialog showOneBtnPrompt = new PromptDialog();
				showOneBtnPrompt.create(view.getContext(),
						ResUtil.getString(view.getContext(), R.string.booking_tips_empty),
						null,
						ResUtil.getString(view.getContext(), R.string.all_right))
						.setOnClickListener(new PromptDialog.IOnClickListener() {
							@Override
							public void onClick(boolean isOK) {
								showOneBtnPrompt.cancel();
							}
						});
			}else {
				if (!classTypeInfo.isOverdue()){
					if (!classTypeInfo.isBook()){
						final PromptDialog showOneBtnPrompt = new PromptDialog();
						showOneBtnPrompt.create(view.getContext(),
								ResUtil.getString(view.getContext(), R.string.booking_tips_can_not_book),
								null,
								ResUtil.getString(view.getContext(), R.string.all_right))
								.setOnClickListener(new PromptDialog.IOnClickListener() {
									@Override
									public void onClick(boolean isOK) {
										showOneBtnPrompt.cancel();
									}
								});
					}else {
						checkClassType(classTypeInfo);
					}
				}
			}
		}

	}

	/**
	 * packageId and courseTypeId are added only when positive, and classType is always added; for
	 * example, packageId 0 and courseTypeId 12 give a body with only classType and courseTypeId
	 * plus the check params. A JSONException is only logged, and the request is still posted with
	 * whatever fields were already put.
	 */
	public void checkClassType(final BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo){
		JSONObject jsonObject = new JSONObject();
		try {
			if (classTypeInfo.getPackageId() > 0){
				jsonObject.put("packageId",classTypeInfo.getPackageId());
			}
			jsonObject.put("classType", classTypeInfo.getClassType());
			if (classTypeInfo.getCourseTypeId() > 0){
				jsonObject.put("courseTypeId",classTypeInfo.getCourseTypeId());
			}
			addCheckParams(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dialog is cancelled in both callbacks, but only while a view is still attached.
		if (view != null) {
			view.showLoadingDialog();
		}
		RequestUtils.doPost(new IRequestCallback() {
			@Override
			public void onSuccess(String responseText) {
				LogUtils.i(TAG, "checkClassType..." + responseText);
				// The view can be detached while the request runs, so nothing is touched after
				// that.
				if (view == null) {
					return;
				}
				view.cancelLoadingDialog();
				SelectClassTypeBean selectClassTypeBean = GsonInstance.getGson().fromJson(responseText,SelectClassTypeBean.class);
				// A false status hands the server's code and message to handBookErrorCode instead
				// of continuing.
				if (selectClassTypeBean.isStatus()){
					SelectClassTypeBean.DataBean dataBean = selectClassTypeBean.getData();
					// A demo result takes precedence, so checkCourseState and jumpHandle are
					// skipped entirely.
					if (dataBean.isHasDemo()){
						goToBookingDemoCourse(classTypeInfo.getPlineType());
					}else {
						boolean flag = checkCourseState(dataBean);
						if (!flag){
							return;
						}
						StudentBookClassTypeModel studentBookClassTypeModel = new StudentBookClassTypeModel();
						studentBookClassTypeModel.setClassType(classTypeInfo.getClassType());
						studentBookClassTypeModel.setCourseTypeId(classTypeInfo.getCourseTypeId());
						studentBookClassTypeModel.setHasLine(dataBean.isHasLine());
						studentBookClassTypeModel.setHasRecommond(dataBean.isHasRecommond());
						studentBookClassTypeModel.setHasSelectCourse(dataBean.isHasSelectCourse());
						studentBookClassTypeModel.setHasSelectTeacher(dataBean.isHasSelectTeacher());
						studentBookClassTypeModel.setHasSelectTime(dataBean.isHasSelectTime());
						studentBookClassTypeModel.setPackageId(classTypeInfo.getPackageId());
						// Title precedence: package name when packageId > 0, else course type name
						// when courseTypeId > 0, else class type name, else the bare prefix. For
						// example, packageId 0 and courseTypeId 5 with a name set uses the course
						// type name even if a class type name exists.
						String title = "预订";
						if (classTypeInfo.getPackageId() > 0 && !TextUtils.isEmpty(classTypeInfo.getPackageName())){
							title = "预订-" + classTypeInfo.getPackageName();
						}else if (classTypeInfo.getCourseTypeId() > 0 && !TextUtils.isEmpty(classTypeInfo.getCourseTypeName())){
							title = "预订-" + classTypeInfo.getCourseTypeName();
						}else if (!TextUtils.isEmpty(classTypeInfo.getClassTypeName())) {
							title = "预订-" + classTypeInfo.getClassTypeName();
						}
						jumpHandle(title,dataBean,classTypeInfo,studentBookClassTypeModel,classTypeInfo.getClassType());
					}
				}else {
					handBookErrorCode(selectClassTypeBean.getCode(),selectClassTypeBean.getMsg());
				}
			}

			@Override
			public void onError(int errorCode) {
				if (view == null) {
					return;
				}
				view.cancelLoadingDialog();
				view.handleRequestFailCode(errorCode);
			}
		}, Api.check_class_type, jsonObject.toString(), this);
	}

	/**
	 * Returns true only when no blocking case matches, and every false return has already shown a
	 * prompt. The SVIP flags block first, then a missing level, then the course-type and teacher
	 * checks in branch order. An overseas tutorial with no selected teacher therefore gets the
	 * teacher prompt even when its course type is also missing.
	 */
	private boolean checkCourseState(SelectClassTypeBean.DataBean dataBean) {
		if (dataBean.isHasSvipDemo() || dataBean.isHasSvipTutorial()){
			final PromptDialog showOneBtnPrompt = new PromptDialog();
			showOneBtnPrompt.create(view.getContext(),
					"该课程目前无法在APP预订，可前往“学员端”网页版订课哦",
					null,
					ResUtil.getString(view.getContext(), R.string.all_right))
					.setOnClickListener(new PromptDialog.IOnClickListener() {
						@Override
						public void onClick(boolean isOK) {
							showOneBtnPrompt.cancel();
						}
					});
			return false;
		}else {
			// Without a level, general students get a two-button prompt where a click reporting
			// isOK false starts toGrading; everyone else gets a fixed one-button notice.
			if (!dataBean.isHasLevelType()){
				if (dataBean.isHasGeneral()){
					final PromptDialog showTwoBtnPrompt = new PromptDialog();
					showTwoBtnPrompt.create(view.getContext(),
							ResUtil.getString(view.getContext(), R.string.booking_tips_no_level),
							ResUtil.getString(view.getContext(), R.string.i_known),
							ResUtil.getString(view.getContext(), R.string.grade_now))
							.setOnClickListener(new PromptDialog.IOnClickListener() {
						@Override
						public void onClick(boolean isOK) {
							showTwoBtnPrompt.cancel();
							if (!isOK){
								toGrading();
							}
						}
					});
				}else {
					final PromptDialog showOneBtnPrompt = new PromptDialog();
					showOneBtnPrompt.create(view.getContext(),
							"你还没有级别，联系你的SA为你定级吧，定级之后才能开始订课哦~",
							null,
							ResUtil.getString(view.getContext(), R.string.i_known))
							.setOnClickListener(new PromptDialog.IOnClickListener() {
								@Override
								public void onClick(boolean isOK) {
									showOneBtnPrompt.cancel();
								}
							});
				}
				return false;
			}else {
				// The prompt is dismissed and onSelectSubject runs whichever button reports the
				// click.
				if (dataBean.isHasGeneral() && !dataBean.isHasCourseType()){
					final PromptDialog showTwoBtnPrompt = new PromptDialog();
					showTwoBtnPrompt.create(view.getContext(),
							"你还没有选择好课程主题，选择好感兴趣的课程主题才能开始订课",
							null,
							"去选择").setOnClickListener(new PromptDialog.IOnClickListener() {
						@Override
						public void onClick(boolean isOK) {
							showTwoBtnPrompt.cancel();
							onSelectSubject();
						}
					});
					return false;
				}else if (dataBean.isHasOverseasTutorial() && !dataBean.isHasSelectOverseasTeacher()){
					final PromptDialog showOneBtnPrompt = new PromptDialog();
					showOneBtnPrompt.create(view.getContext(),
							ResUtil.getString(view.getContext(), R.string.booking_tips_no_teacher_configured),
							null,
							ResUtil.getString(view.getContext(), R.string.all_right))
							.setOnClickListener(new PromptDialog.IOnClickListener() {
								@Override
								public void onClick(boolean isOK) {
									showOneBtnPrompt.cancel();
								}
							});
					return false;
				}else if ((dataBean.isHasJunior() || dataBean.isHasOverseasTutorial()) && !dataBean.isHasCourseType()){
					final PromptDialog showOneBtnPrompt = new PromptDialog();
					showOneBtnPrompt.create(view.getContext(),
							ResUtil.getString(view.getContext(), R.string.booking_tips_no_courses_configured),
							null,
							ResUtil.getString(view.getContext(), R.string.all_right))
							.setOnClickListener(new PromptDialog.IOnClickListener() {
						@Override
						public void onClick(boolean isOK) {
							showOneBtnPrompt.cancel();
						}
					});
					return false;
				}else {
					return true;
				}
			}
		}
	}

	/**
	 * Empty hook that subclasses may override to open subject selection.
	 */
	protected void onSelectSubject() {
	}

	/**
	 * Empty hook that subclasses may override to open demo booking for the given plineType.
	 */
	protected void goToBookingDemoCourse(int plineType){
    }

	/**
	 * levelType is left out of the body when it is -1. No loading dialog is shown before this
	 * request.
	 */
	private void toGrading(){
		JSONObject jsonObject = new JSONObject();
		try {
			int levelType = UserInstance.getUser().getLevelType();
			if (levelType != -1){
				jsonObject.put("levelType",levelType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addCheckParams(jsonObject);
		RequestUtils.doPost(new IRequestCallback() {
			@Override
			public void onSuccess(String responseText) {
				LogUtils.i(TAG, "getGradingUrl..." + responseText);
				if (view == null) {
					return;
				}
				// An empty result from handleJson ends the flow without opening anything.
				String json = handleJson(responseText, true);
				if (TextUtils.isEmpty(json)){
					return;
				}
				try {
					JSONObject data = new JSONObject(json);
					final String url = data.optString("gradingUrl");
					final String plineType = data.optString("plineTypeName");
					// Only a non-empty URL starting with "http" is opened in WebViewActivity,
					// titled with the level-test string.
					if (TextUtils.isEmpty(url) || !url.startsWith("http")){
					}else {
						if (TextUtils.isEmpty(url)){
							return;
						}
						Intent intent = new Intent(view.getContext(), WebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("title", ResUtil.getString(view.getContext(),R.string.level_test));
						view.getContext().startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode) {
				if (view == null) {
					return;
				}
				view.cancelLoadingDialog();
				view.showToast("获取定级测试地址失败");
			}
		}, Api.get_grading_url, jsonObject.toString(), this);
	}

	/**
	 * The first matching branch wins: overseas tutorial, positive packageId, line, select course,
	 * select time, recommend. For example, a package entry whose reply also sets hasLine opens
	 * BookSharedPackageActivity. Only the overseas screen receives contractTypeIds, and the cast
	 * requires getContractTypeIds to return an ArrayList at runtime or it throws
	 * ClassCastException.
	 */
	private void jumpHandle(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo, StudentBookClassTypeModel studentBookClassTypeModel, long classType) {
		if (studentBookCommonModel == null){
			return;
		}
		Intent intent = null;
		if (dataBean.isHasOverseasTutorial()){
			intent = new Intent(view.getContext(), BookOverseasTimeActivity.class);
			intent.putExtra("BookCommonModel", studentBookCommonModel);
			intent.putExtra("BookClassTypeModel", studentBookClassTypeModel);
			intent.putIntegerArrayListExtra("contractTypeIds", (ArrayList<Integer>) classTypeInfo.getContractTypeIds());
			intent.putExtra("classType", classType);
			intent.putExtra("title", title);
		}else if (classTypeInfo.getPackageId() > 0){
			intent = new Intent(view.getContext(), BookSharedPackageActivity.class);
			intent.putExtra("BookCommonModel", studentBookCommonModel);
			intent.putExtra("BookClassTypeModel", studentBookClassTypeModel);
			intent.putExtra("classType", classType);
			intent.putExtra("title", title);
		}else if (dataBean.isHasLine()){
			if (view == null){
				return;
			}
			// The line screen receives only classType, not the booking models or title.
			intent = new Intent(view.getContext(), MetroListActivity.class);
			intent.putExtra("classType", classType);
		}else if (dataBean.isHasSelectCourse()){
			 // Junior or Japanese goes to juniorClass and everything else to privateClass; a null
			 // return from either starts nothing.
			 if (dataBean.isHasJunior() || dataBean.isHasJapanese()){
				 intent = juniorClass(title, dataBean, classTypeInfo, studentBookClassTypeModel, classType);
			 }else {
				 intent = privateClass(title, dataBean, classTypeInfo, studentBookClassTypeModel, classType);
			 }
		}else if (dataBean.isHasSelectTime()){
			// The teacher-list screen gets only the common model, classType and title, while the
			// small-class screen also gets the class-type model and hasJunior.
			if (dataBean.isHasSelectTeacher()){
				intent = new Intent(view.getContext(), BookTeacherListActivity.class);
				intent.putExtra("BookCommonModel", studentBookCommonModel);
				intent.putExtra("classType", classType);
				intent.putExtra("title", title);
			}else {
				intent = new Intent(view.getContext(), SmallClassSelectCourseActivity.class);
				intent.putExtra("hasJunior", dataBean.isHasJunior());
				intent.putExtra("BookCommonModel", studentBookCommonModel);
				intent.putExtra("BookClassTypeModel", studentBookClassTypeModel);
				intent.putExtra("classType", classType);
				intent.putExtra("title", title);
			}
		}else if (dataBean.isHasRecommond()){
			intent = new Intent(view.getContext(), RecommendCourseActivity.class);
			intent.putExtra("BookCommonModel", studentBookCommonModel);
			intent.putExtra("classType", classType);
			intent.putExtra("title", title);
			// isRecommend is false on this path.
			intent.putExtra("isRecommend", false);
		}else {
			// When no flag matches, the intent stays null, so only the toast appears.
			view.showToast("订课失败，课包信息异常");
		}
		if (intent != null){
			view.getContext().startActivity(intent);
		}
	}

	/**
	 * Builds the select-course intent for entries that are neither junior nor Japanese; returning
	 * null opens no screen.
	 */
	protected abstract Intent privateClass(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo, StudentBookClassTypeModel studentBookClassTypeModel, long classType);

	/**
	 * Builds the select-course intent for junior or Japanese entries; returning null opens no
	 * screen.
	 */
	protected abstract Intent juniorClass(String title, SelectClassTypeBean.DataBean dataBean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo, StudentBookClassTypeModel studentBookClassTypeModel, long classType);
}
