/*
 * Drives the junior course booking screen: it builds JSON requests from the booking models, posts
 * them through RequestUtils and reports parsed results to the view. setParams must be called
 * first, since loadData and getCourseList return without any request while either model is null.
 * loadData fetches the search labels, and getCourseList fetches the course list filtered by the
 * subject ids kept through setSelect. Student level type, service team and course config are
 * delegated to sub-presenters that are created on first use, reused afterwards and given this
 * presenter's view. Every callback checks the view for null before touching it.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.CheckReceiveJuniorMateialBean;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.view.BookJuniorCourseView;
import com.dorletro.common.TipsType;
import com.dorletro.constant.Api;
import com.dorletro.personal.presenter.MyServicePresenter;
import com.dorletro.personal.presenter.StudentLevelTypePresenter;
import com.syvaNo.http.IRequestCallback;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookJuniorCoursePresenter extends BookingTimeBasePresenter<BookJuniorCourseView> {
    public BookJuniorCoursePresenter(BookJuniorCourseView v) {
        super(v);
    }
    private StudentBookCommonModel bookCommonMode;
    private StudentBookClassTypeModel bookClassTypeModel;
    /**
     * -1 means unset: getCourseList sends classType only when it is 0 or more, so -1 is omitted
     * while 0 is sent.
     */
    private long classType =-1;
    private List<String> courseSubjectIds;
    private MyServicePresenter myServicePresenter;

    public void setParams(StudentBookCommonModel bookCommonMode, StudentBookClassTypeModel bookClassTypeModel,long classType){
        this.bookCommonMode=bookCommonMode;
        this.bookClassTypeModel=bookClassTypeModel;
        this.classType=classType;
    }

    @Override
    public void loadData() {
        getCourseSearchJson();
    }

    private StudentLevelTypePresenter studentLevelTypePresenter;
    public void getStudentLevelType(){
        if (studentLevelTypePresenter==null){
            studentLevelTypePresenter=new StudentLevelTypePresenter(view);
        }
        studentLevelTypePresenter.loadData();
    }

    public void getServiceTeam(){
        if (myServicePresenter == null) {
            myServicePresenter = new MyServicePresenter(view);
        }
        myServicePresenter.loadData();
    }

    /**
     * Reuses the subject ids last stored by setSelect; if none were set, a null list is passed on
     * to toJSONArray.
     */
    public void getCourseList(){
        getCourseList(courseSubjectIds);
    }

    public void getCourseList(List<String> courseSubjectIds){
        if (bookCommonMode==null||bookClassTypeModel==null) return;
        JSONObject params=new JSONObject();
        try {
            params.put("applyLevel",bookCommonMode.getApplyLevel());
            params.put("levelType",bookCommonMode.getLevelType());
            params.put("courseSubjectIds",toJSONArray(courseSubjectIds));
            // Requests the first page with a page size of one.
            params.put("pageIndex",1);
            params.put("pageSize",1);
            if (classType>=0) params.put("classType",classType);
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading indicator shown here is hidden only in onSuccess.
        if (view!=null) view.showLoadingGif();
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG,"getCourseList..."+json);
                if (view!=null){
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                // The full response is parsed below, since the bean reads the status as well
                handleJson(json, true);
                JuniorCourseListBean bean=GsonInstance.getGson().fromJson(json, JuniorCourseListBean.class);
                // Beyond handleJson, a false status shows nothing further; an absent or empty data
                // list shows the no-course empty tip instead of calling courseResult.
                if (bean.isStatus()&&view!=null){
                    if (bean.getData()==null||bean.getData().size()<=0){
                        view.showErrorTips(TipsType.empty, R.string.no_course);
                    }else {
                        view.hideErrorTips();
                        List<JuniorCourseListBean.DataBean>courseListBeans=bean.getData();
                        view.courseResult(courseListBeans);
                    }

                }
            }

            @Override
            public void onError(int code) {
                if (view!=null) view.handleRequestFailCode(code);
            }
        },Api.get_junior_course_list,params.toString(),BookJuniorCoursePresenter.this);
    }

    private void getCourseSearchJson() {
        // Returns silently, without showing loading, until setParams has supplied both models.
        if (bookCommonMode==null||bookClassTypeModel==null) return;
        JSONObject params=new JSONObject();
        try {
            // The level model is serialized by toJSONObject as is, while the class type model goes
            // through getClassType so that unset ids are dropped.
            params.put("bookLevelType",toJSONObject(bookCommonMode));
            params.put("bookClassType",getClassType());
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view!=null) view.showLoadingGif();
        LogUtils.d("getCourseSearchJson params = "+params.toString());
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG,"getCourseSearchJson..."+json);
                if (view!=null) view.hideLoadingGif();
                // Unlike getCourseList, the labels are parsed from the string handleJson returns,
                // not from the raw response.
                json=handleJson(json, true);
                List<LabelBean>labelBeans=LabelBean.listForJson(GsonInstance.getGson(),json);
                if (view!=null) view.juniorTypeResult(labelBeans);
            }

            @Override
            public void onError(int code) {
                if (view!=null) view.handleRequestFailCode(code);
            }
        },Api.get_junior_course_search,params.toString(),BookJuniorCoursePresenter.this);
    }

    /**
     * Serializes the class type model and removes each of courseId, classType, courseTypeId and
     * packageId whose value is 0 or less, so the server only sees ids that were set. For example,
     * courseId 0 with classType 4 sends classType but no courseId. A JSONException during this
     * yields an empty object instead.
     */
    private JSONObject getClassType(){
        JSONObject classTypeObject;
        try {
           classTypeObject=toJSONObject(bookClassTypeModel);
           if(bookClassTypeModel.getCourseId()<=0){
               classTypeObject.remove("courseId");
           }
           if(bookClassTypeModel.getClassType()<=0){
               classTypeObject.remove("classType");
           }
           if(bookClassTypeModel.getCourseTypeId()<=0){
               classTypeObject.remove("courseTypeId");
           }
           if(bookClassTypeModel.getPackageId()<=0){
               classTypeObject.remove("packageId");
           }
        } catch (JSONException e) {
            classTypeObject=new JSONObject();
            e.printStackTrace();
        }
        return classTypeObject;
    }

    /**
     * Stored for the no-argument getCourseList; it does not trigger a request itself.
     */
    public void setSelect(List<String> courseSubjectIds) {
        this.courseSubjectIds=courseSubjectIds;
    }

    public StudentBookClassTypeModel getBookClassTypeModel() {
        return bookClassTypeModel;
    }

    private JuniorCourseConfigPreseter juniorCourseConfigPreseter;
    /**
     * Same lazy, reused pattern as the other sub-presenters; the config request itself is made by
     * JuniorCourseConfigPreseter.
     */
    public void getJuniorCourseConfig(long juniorBusinessType,long classType) {
        if (juniorCourseConfigPreseter==null){
            juniorCourseConfigPreseter=new JuniorCourseConfigPreseter(view);
        }
        juniorCourseConfigPreseter.getConfig(juniorBusinessType,classType);
    }

    /**
     * Posts the chosen class type and subject id, then passes the response status and its msg
     * field to updateLevelResult, using an empty string when msg is absent. A response that cannot
     * be parsed or lacks status gives the view no callback, while a request error reports false
     * with a fixed failure message.
     */
    public void updateStudentlevel(long classType,long courseSubjectId){
        JSONObject params=new JSONObject();
        try {
            params.put("classType",classType);
            params.put("courseSubjectId",courseSubjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request uses addCheckParameterLowercase instead of addCheckParams, applied after
        // the try block.
        addCheckParameterLowercase(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("");
                if (view==null) return;
                try {
                    JSONObject json=new JSONObject(result);
                    boolean status=json.getBoolean("status");
                    view.updateLevelResult(status,json.has("msg")?json.getString("msg"):"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.d("");
                if (view!=null){
                    view.updateLevelResult(false,"升级失败");
                }
            }
        },Api.update_student_level_type,params.toString(),BookJuniorCoursePresenter.this);
    }

    /**
     * Re-fetches the student's common booking model with only check parameters in the body, and
     * passes it to the view only when handleJson returns a non-empty string.
     */
    public void refreshData(){
        JSONObject params=new JSONObject();
        addCheckParams(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i(TAG,"getBookCommonModel..."+json);
                json=handleJson(json, true);
                if (!TextUtils.isEmpty(json)){
                    StudentBookCommonModel model=GsonInstance.getGson().fromJson(json, StudentBookCommonModel.class);
                    if (view!=null) view.updateStudentBookCommonModel(model);
                }
            }

            @Override
            public void onError(int code) {
                if (view==null) return;
                view.handleRequestFailCode(code);
            }
        },Api.get_book_common_model,params.toString(),BookJuniorCoursePresenter.this);
    }

    /**
     * Asks whether the teaching book for a subject can be received, sending a fixed class type
     * with upLevelReceive set to false. The given course is handed back unchanged in every outcome
     * so the view knows which course the result belongs to. A true status parses the data object
     * into the result bean; a false status, a request error or any parse failure, including a
     * missing status or data field, reports false with a null bean.
     */
    public void checkJuniorReceiveTeachingBook(String courseSubjectId,JuniorCourseListBean.DataBean.CourseListBean course){
        JSONObject params=new JSONObject();
        try {
            params.put("classType",65536);
            params.put("courseSubjectId",courseSubjectId);
            params.put("upLevelReceive",false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameterLowercase(params);
        RequestUtils.doPost(new IRequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("");
                if (view==null) return;
                try {
                    JSONObject json=new JSONObject(result);
                    boolean status=json.getBoolean("status");
                    if (status) {
                        CheckReceiveJuniorMateialBean bean = GsonInstance.getGson().fromJson(json.getJSONObject("data").toString(), CheckReceiveJuniorMateialBean.class);
                        view.checkReceiveMateialResult(status,bean,course);
                    }else{
                        view.checkReceiveMateialResult(false,null,course);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.checkReceiveMateialResult(false,null,course);
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.d("");
                if (view==null) return;
                view.checkReceiveMateialResult(false,null,course);
            }
        },Api.check_receive_teaching_book,params.toString(),BookJuniorCoursePresenter.this);
    }
}
