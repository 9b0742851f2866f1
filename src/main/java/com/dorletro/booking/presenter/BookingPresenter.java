/*
 * Loads everything the course-booking screen shows and hands it to a BookingView: the shared
 * booking model, the course types, recommended courses, recommended teachers and the user's
 * subject choices. Some requests are chained because one result feeds another. On the first load,
 * the common-model response starts the course-type request. The course-type response then builds
 * classTypeList, which the teacher request sends, and that request only goes out once the common
 * model exists. Page counters for courses and teachers live in fields: loadData and refresh reset
 * them, and changeTeacher moves the teacher page forward. Other methods build intents for the
 * booking activities and post the user's chosen course types.
 */
package com.dorletro.booking.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.BookingRecommendCourseBean;
import com.dorletro.bean.CourseTypeBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.SelectClassTypeBean;
import com.dorletro.bean.SelectPartnerClassTypeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.booking.BookJuniorCourseActivity;
import com.dorletro.booking.BookSharedCourseActivity;
import com.dorletro.booking.view.BookingView;
import com.dorletro.constant.Api;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *     Description： 预约课程界面 获取各种数据到View
 */

public class BookingPresenter extends HandleCourseTypePersenter<BookingView> {
    /**
     * Both the recommended-course request and the recommended-teacher request ask for pages of
     * this size.
     */
    private static final int PAGE_SIZE = 3;
    /**
     * Replaced by each parsed course-type response, even one whose status is false; null until the
     * first one arrives.
     */
    private BookingCourseTypeBean courseTypeListBean;
    /**
     * Class types sent with the teacher request; rebuilt from each non-empty filtered course-type
     * response.
     */
    private List<Long> classTypeList = new ArrayList<>();
    /**
     * Teacher page to request; set to 0 after the last page so that changeTeacher's increment
     * starts again at page 1.
     */
    private int teacherPageIndex;
    /**
     * Recommended-course page; the shown code only ever sets it to 1.
     */
    private int courserPageIndex;
    /**
     * Response of getUserCourseType, read by getCourseTypes; null until that request succeeds.
     */
    private CourseTypeBean courseTypeBean;

    public BookingPresenter(BookingView view) {
        super(view);
    }

    @Override
    public void loadData(){
        teacherPageIndex = 1;
        courserPageIndex = 1;
        if (view!=null)
            view.showLoadingGif();
        updateBookCommonModel(false);
        getUserCourseType();
        getRecommendCourse(courserPageIndex);
    }

    /**
     * 更新专有的缓存数据
     */
    private void updateBookCommonModel(boolean isRefresh) {
        JSONObject object = new JSONObject();
        addCheckParams(object);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getBookCommonModel..." + responseInfo);
                String realResponse = handleJson(responseInfo,true);
                // An empty unwrapped response leaves the previous model in place; the initial load
                // still requests the course types so the loading animation shown by loadData ends.
                if (TextUtils.isEmpty(realResponse)) {
                    if (!isRefresh) getCourseType();
                    return ;
                }
                // Recorded before parsing, because getRecommendTeacher returns early while the
                // common model is null; a refresh uses this flag to tell whether a teacher request
                // was dropped.
                boolean hadModel = studentBookCommonModel != null;
                // The initial load always replaces the model; a refresh only fills it when nothing
                // was cached.
                if (!isRefresh || !hadModel)
                    studentBookCommonModel = GsonInstance.getGson().fromJson(realResponse, StudentBookCommonModel.class);
                if (!isRefresh) {
                    getCourseType();
                } else if (!hadModel && classTypeList.size()>0) {
                    getRecommendTeacher(teacherPageIndex);
                }

            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.refreshOver();
                view.handleRequestFailCode(failCode);
            }
        }, Api.get_book_common_model, object.toString(), this);
    }

    /**
     * 获取推荐课程
     */
    private void getRecommendCourse(int courserPageIndex) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", courserPageIndex);
            object.put("pageSize", PAGE_SIZE);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getRecommendCourse..." + responseInfo);
                // The refresh and load-more indicators stop before parsing, so they end even if
                // the body does not parse.
                if (view!=null) {
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(responseInfo,true);
                try {
                    // The raw body is parsed; a JsonSyntaxException is only logged and the view
                    // gets no course callback.
                    BookingRecommendCourseBean bookingRecommendCourseBean = GsonInstance.getGson().fromJson(responseInfo, BookingRecommendCourseBean.class);
                    if (bookingRecommendCourseBean.isStatus() && view!=null){
                        BookingRecommendCourseBean.DataBean data = bookingRecommendCourseBean.getData();
                        // A missing data block, a missing list and an empty list are all reported
                        // the same way, as empty.
                        if (data == null || data.getList() == null || data.getList().size() == 0){
                            view.onRecommendCourseEmpty(true);
                            return;
                        }
                        view.onRecommendCourseEmpty(false);
                        view.onRecommendCourse(data.getList());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.refreshOver();
                view.handleRequestFailCode(failCode);
            }
        }, Api.get_recommend_course, object.toString(), this);
    }

    /**
     * 获取推荐老师
     */
    private void getRecommendTeacher(int pageIndex) {
        // Without the common model nothing is sent and the page counter is left as it is;
        // updateBookCommonModel reissues the call on refresh once the model exists.
        if (studentBookCommonModel == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", PAGE_SIZE);
            object.put("classTypeList", toJSONArray(classTypeList));
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view!=null) {
            view.showTeacherLoadingGif();
            // replaceEnable(false) here, and true in both callbacks, keep the replace action off
            // while a teacher request is in flight.
            view.replaceEnable(false);
        }

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getRecommendTeacher..." + responseInfo);
                if (view==null)return;
                view.replaceEnable(true);
                view.hideTeacherLoadingGif();
                handleJson(responseInfo,true);
                TeacherListBean teacherListBean = GsonInstance.getGson().fromJson(responseInfo, TeacherListBean.class);
                if (!teacherListBean.isStatus()||view==null){
                    // A false status moves the page back one step, so the next changeTeacher asks
                    // for the same page again; e.g. page 3 fails, the counter becomes 2, and the
                    // next change requests 3. A counter at 0 becomes 1.
                    teacherPageIndex = (teacherPageIndex>0)? teacherPageIndex - 1 : 1;
                    return;
                }

                TeacherListBean.DataBean data = teacherListBean.getData();
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    view.onRecommendTeacherEmpty(true);
                    // Passing null clears the teachers already shown.
                    view.onRecommendTeacher(null);
                    return;
                    }

                // On the last page the counter becomes 0; e.g. totalPage 2 and pageIndex 2 give 0,
                // then changeTeacher raises it to 1 and starts over.
                if (data.getTotalPage()<=pageIndex){
                    teacherPageIndex = 0;
                }
                view.onRecommendTeacherEmpty(false);
                view.onRecommendTeacher(data.getList());
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.replaceEnable(true);
                // Same rollback as for a false status, so a network error does not skip a page.
                teacherPageIndex = (teacherPageIndex>0)? teacherPageIndex -1 : 1;
                view.hideTeacherLoadingGif();
            }
        }, Api.get_recommend_teacher, object.toString(), this);
    }

    /**
     * 获取课程类型
     */
    private void getCourseType() {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getCourseType..." + responseInfo);
                // The loading animation from loadData or refresh ends as soon as course types
                // return, whatever their content.
                if (view!=null)
                    view.hideLoadingGif();
                handleJson(responseInfo,true);
                courseTypeListBean = GsonInstance.getGson().fromJson(responseInfo, BookingCourseTypeBean.class);
                if (!courseTypeListBean.isStatus()||view==null)
                    return;
                view.isGeneral(courseTypeListBean.getData().isGeneral());
                List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> classTypeInfoListBeans
                        = courseTypeListBean.getData().getClassTypeInfoList();

                // Overdue class types are removed before anything is shown or collected; a null
                // list from filterData takes the empty branch.
                List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> list = filterData(classTypeInfoListBeans);
                if (list == null || list.size() == 0) {
                    view.onCourseTypeEmpty(true);
                    view.onCourseType(null);
                    return ;
                }
                view.onCourseTypeEmpty(false);
                view.onCourseType(list);
                //将可约老师、无课包且仍有剩余课时的classType添加到classTypeList中
                classTypeList.clear();
                // Besides the rules in the comment above, isExecution must also be true. A class
                // type with total 10 and completed 10 fails the remaining-hours test, while one
                // with completed 7 passes.
                for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfoBean : list) {
                    if (classTypeInfoBean.isBookTeacher() && classTypeInfoBean.isExecution()) {
                        if (classTypeInfoBean.getPackageId()<=0 && classTypeInfoBean.getTotal()>classTypeInfoBean.getCompleted())
                            classTypeList.add(classTypeInfoBean.getClassType());
                    }

                }
                // Teachers are only requested when at least one class type qualified.
                if (classTypeList.size()>0) getRecommendTeacher(teacherPageIndex);
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.refreshOver();
                view.handleRequestFailCode(failCode);
            }
        }, Api.get_course_type, object.toString(), this);
    }

    /**
     * 跳转到demo课预约
     */
    @Override
    protected void goToBookingDemoCourse(final int plineType) {

        JSONObject object = new JSONObject();
        addCheckParams(object);

        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getRegisterStatus..." + responseInfo);
                if (view==null)return;
                // The body goes through resultAddR before parsing; this bean reports success
                // through isRstatus and carries its payload in getRdata.
                responseInfo = resultAddR(responseInfo);
                RegisterStatusBean registerStatusBean = GsonInstance.getGson().fromJson(responseInfo, RegisterStatusBean.class);
                if (registerStatusBean.isRstatus()){
                    // The caller's plineType is stored on the returned data so that the view
                    // receives it together with the register status. A false status produces no
                    // view callback.
                    registerStatusBean.getRdata().setPlineType(plineType);
                    view.onBookDemoCourse(registerStatusBean);
                }
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.handleRequestFailCode(failCode);
            }
        }, Api.get_register_status, object.toString(), this);


    }

    @Override
    protected Intent juniorClass(String title,
                                 SelectClassTypeBean.DataBean dataBean,
                                 BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo,
                                 StudentBookClassTypeModel bookClassTypeModel, long classType) {
        // Needs a non-null view for its context. Compared with privateClass, it also passes
        // hasJunior and the product type name to the junior booking activity.
        Intent intent = new Intent(view.getContext(), BookJuniorCourseActivity.class);
        intent.putExtra("BookCommonModel", studentBookCommonModel);
        intent.putExtra("BookClassTypeModel", bookClassTypeModel);
        intent.putExtra("classType", classType);
        intent.putExtra("hasJunior", dataBean.isHasJunior());
        intent.putExtra("title", title);
        intent.putExtra("productTypeName", classTypeInfo.getProductTypeName());
        return intent;
    }

    @Override
    protected Intent privateClass(String title, SelectClassTypeBean.DataBean dataBean,
                                 BookingCourseTypeBean.DataBean.ClassTypeInfoListBean classTypeInfo,
                                 StudentBookClassTypeModel bookClassTypeModel, long classType) {
        // Opens the shared-course booking activity with the common model, the class-type model,
        // the class type and the title.
        Intent intent = new Intent(view.getContext(), BookSharedCourseActivity.class);
        intent.putExtra("BookCommonModel", studentBookCommonModel);
        intent.putExtra("BookClassTypeModel", bookClassTypeModel);
        intent.putExtra("classType", classType);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onSelectSubject() {
        if (view!=null) {
            view.onSelectSubject();
        }
    }

    /**
     * Returns the last parsed course-type response, or null before any has arrived.
     */
    public BookingCourseTypeBean getCourseTypeListBean() {
        return courseTypeListBean;
    }

    /**
     * 过滤课程，去掉已过有效期的课程
     */
    private List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean>
    filterData(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> originList) {
        // A null input returns null; otherwise a new list without the overdue entries is returned,
        // keeping the input order and leaving the input itself unchanged.
        if (originList == null) return null;
        List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> newList = new ArrayList<>();
        for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean : originList) {
            if (bean.isOverdue()) {//如果已过有效期
                continue;
            } else {
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Fetches the subject choices behind getCourseTypes. The response is stored before the view
     * check, so it is cached even when no view is attached. Both outcomes close the loading
     * dialog.
     */
    public void getUserCourseType(){
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "getUserCourseType..." + responseInfo);
                courseTypeBean = GsonInstance.getGson().fromJson(responseInfo, CourseTypeBean.class);
                if (view==null)return;
                view.cancelLoadingDialog();

            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.cancelLoadingDialog();
            }
        },Api.get_user_course_type,object.toString(),this);
    }

    /**
     * Returns null while nothing is cached and starts a fetch, so callers must try again later. A
     * false status or empty data gives an empty list. Otherwise the course types of every data
     * entry are joined into one list, in order.
     */
    public List<CourseTypeBean.DataBean.CourseTypesBean> getCourseTypes(){
        if (courseTypeBean== null) {
            getUserCourseType();
            return null;
        }
        List<CourseTypeBean.DataBean.CourseTypesBean> courseTypes = new ArrayList<>();
        if (!courseTypeBean.isStatus() || courseTypeBean.getData()==null||courseTypeBean.getData().size()==0){
            return courseTypes;
        }
        for (CourseTypeBean.DataBean data : courseTypeBean.getData()) {
            courseTypes.addAll(data.getCourseTypes());
        }
        return courseTypes;
    }


    public void updateSelectCourseType(List<Integer> ids){
        // A null list sends nothing; an empty list is still posted. The dialog shown below is
        // closed on failure, while success is reported through updateSuccess.
        if (ids== null ) return;
        JSONObject object = new JSONObject();
        try {
            object.put("ids",toJSONArrayInteger(ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view!=null)view.showLoadingDialog();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.i(TAG, "updateSelectCourseType..." + responseInfo);
                if (view==null)return;
                if (handleJsonForStatus(responseInfo,view)){
                    view.updateSuccess();
                }else {
                    view.cancelLoadingDialog();
                    view.showToast("修改失败");
                }
            }

            @Override
            public void onError(int failCode) {
                if (view==null)return;
                view.showToast("修改失败");
                view.cancelLoadingDialog();
            }
        },Api.update_user_course_type,object.toString(),this);

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Unlike loadData, starts the course-type request directly instead of chaining it after
        // the common model, and does not reload the user's course types.
        if (view!=null) {
            view.showLoadingGif();
        }
        getCourseType();
        courserPageIndex = 1;
        teacherPageIndex = 1;
        // true keeps a cached common model (it is only filled in when missing) and avoids starting a
        // second course-type request.
        updateBookCommonModel(true);
        getRecommendCourse(courserPageIndex);
    }

    /**
     *换一批老师
     */
    public void changeTeacher() {
        // The counter moves forward first; getRecommendTeacher's callbacks roll it back on failure
        // or set it to 0 after the last page.
        teacherPageIndex++;
        getRecommendTeacher(teacherPageIndex);
    }


    /**
     * 获取预约公用model
     */
    public StudentBookCommonModel getBookCommonModel() {
        // Null until the first common-model request has succeeded.
        return studentBookCommonModel;
    }

    public void handleCourseTypeState(final BookingCourseTypeBean.DataBean.ClassTypeInfoListBean listBean) {
        // A junior-partner class type without the partner-mate flag is not booked here: a prompt
        // is shown instead, and its button only closes it. Every other class type goes through the
        // inherited handleCourseType flow.
        if (listBean.isJuniorPartner() && !listBean.isJuniorPartnerMate()) {
            PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), "该课程目前无法在APP预订，可前往“学员端”网页版订课哦",
                    null, ResUtil.getString(view.getContext(), R.string.all_right))
                    .setOnClickListener(v -> {
                        dialog.cancel();
                    });
        } else {
            handleCourseType(listBean);
        }
    }

    private void getPartnerClassType() {
        // Posts the partner class-type request and passes the data to partnerState only when the
        // status is true.
        JSONObject object = new JSONObject();
        addCheckParams(object);
        RequestUtils.doPost(new IRequestCallback() {
                                @Override
                                public void onSuccess(String responseInfo) {
                                    LogUtils.i(TAG, "getPartnerClassType..." + responseInfo);
                                    if (view==null)return;
                                    SelectPartnerClassTypeBean selectPartnerClassTypeBean =  GsonInstance.getGson().fromJson(responseInfo,SelectPartnerClassTypeBean.class);
                                    if (selectPartnerClassTypeBean.isStatus()){
                                        view.partnerState(selectPartnerClassTypeBean.getData());
                                    }
                                }

                                @Override
                                public void onError(int failCode) {
                                    if (view==null)return;
                                    view.handleRequestFailCode(failCode);
                                }
                            },
                Api.get_partner_class_type, object.toString(), this);
    }
}
