/*
 * Receives whiteboard SDK callbacks and acts on a few of them, leaving the rest as empty
 * overrides. Errors and the end of history sync report the init outcome to the course manager.
 * Init builds the course view, and image status changes go to the roomCourse listener held by the
 * CallbackManager singleton. Outgoing sync data is handed to the controller's addSyncData unless
 * it contains action 301. The shared state is the course manager and controller given at
 * construction plus that singleton's roomCourse, and each handler null-checks whatever it touches.
 */
package com.dorletro.platformsdk.txCloud.callback;

import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.txCloud.TXCloudCourseManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 白板回调
 */
public class MyTEduBoardCallback implements TEduBoardController.TEduBoardCallback {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * May be null, since the constructor stores whatever it is given; every use below checks it
     * first.
     */
    private TXCloudCourseManager mCourseManager;
    /**
     * Public and may be null; sync data is forwarded only while it is set.
     */
    public TEduBoardController mController;

    public MyTEduBoardCallback(TXCloudCourseManager courseManager, TEduBoardController controller) {
        this.mCourseManager = courseManager;
        this.mController = controller;
    }

    /**
     * Every error is reported as a failed init with the SDK's code and message, whether or not
     * initialisation has already finished.
     */
    @Override
    public void onTEBError(int code, String msg) {
        LoggerUtils.e(TAG + ".onTEBError -- code = " + code + " ,msg = " + msg);
        if (null != mCourseManager) {
            mCourseManager.onInitResult(false, code, msg);
        }
    }

    @Override
    public void onTEBWarning(int code, String msg) {
        LoggerUtils.e(TAG + ".onTEBWarning -- code = " + code + " ,msg = " + msg);
    }

    /**
     * The course view is built only when both a roomCourse listener and the course manager exist.
     * If either is missing, the event is dropped and nothing here retries it.
     */
    @Override
    public void onTEBInit() {
        LoggerUtils.d(TAG + ".onTEBInit");
        if (CallbackManager.getInstance().roomCourse != null) {
            if (mCourseManager != null) {
                mCourseManager.initCourseView();
            }
        }
    }

    /**
     * Success reaches the course manager only here, with code 0 and an empty message, so callers
     * of onInitResult see success after history sync rather than at onTEBInit.
     */
    @Override
    public void onTEBHistroyDataSyncCompleted() {
        LoggerUtils.d(TAG + ".onTEBHistroyDataSyncCompleted");
        if (null != mCourseManager) {
            mCourseManager.onInitResult(true, 0, "");
        }
    }

    /**
     * Expects data shaped as value.actions, an array of objects with an int action. If any entry
     * has action 301, the method returns early and the whole payload is never forwarded. For
     * example, actions [{action:1},{action:301}] is dropped. Missing keys make the getters throw,
     * so data without "value" lands in the catch, prints its stack trace and is still forwarded
     * below.
     */
    @Override
    public void onTEBSyncData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject value = jsonObject.getJSONObject("value");
            JSONArray array = value.getJSONArray("actions");
            if (null != array && array.length() > 0) {
                for (int i = 0, length = array.length(); i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    int action = object.getInt("action");
                    //包含 action 301 的数据不同步
                    if (action == 301) {
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached for every payload without a 301 action, including those that failed to parse.
        if (null != mController) {
            mController.addSyncData(data);
        }
    }

    /**
     * This and the other empty overrides only satisfy the callback interface; their events are
     * ignored.
     */
    @Override
    public void onTEBSwitchFile(String fileId) {

    }

    @Override
    public void onTEBAddImagesFile(String fileId) {

    }

    @Override
    public void onTEBH5PPTStatusChanged(final int status, final String url, final String error) {

    }

    @Override
    public void onTEBH5FileStatusChanged(String fileId, int status) {

    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String url, String id, int status) {

    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean is_teacher, String student_id, int status, String message) {

    }

    @Override
    public void onTEBMathGraphEvent(int type, String id, String message, String bak) {

    }

    @Override
    public void onTEBImageStatusChanged(String url, String imageId, int status) {
        // Status 2 reports the course load as complete with false, 3 and 4 both report a
        // courseware page load failure, and any other status is ignored. Each branch does nothing
        // when no roomCourse listener is registered.
        switch (status) {
            case 2:
                if(CallbackManager.getInstance().roomCourse!=null){
                    CallbackManager.getInstance().roomCourse.onCourseLoadComplete(false);
                }
                break;
            case 3:
            case 4:
                if(CallbackManager.getInstance().roomCourse!=null){
                    CallbackManager.getInstance().roomCourse.onCoursewarePageLoadFailed();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onTEBVideoStatusChanged(String id, int status, float curTime, float duartion) {

    }

    @Override
    public void onTEBAudioStatusChanged(String id, int status, float curTime, float duartion) {

    }

    @Override
    public void onTEBTextElementStatusChange(String url, String elementId, String info, int status, int errmsg) {

    }

    @Override
    public void onTEBTextElementWarning(String info, String errmsg) {

    }

    @Override
    public void onTEBOfflineWarning(int count) {

    }

    @Override
    public void onTEBGotoStep(int index, int total) {

    }

    @Override
    public void onTEBUndoStatusChanged(boolean status) {

    }

    @Override
    public void onTEBRedoStatusChanged(boolean status) {

    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> selectItems) {

    }

    @Override
    public void onTEBFileUploadStatus(String filePath, int status, int boardId, String error) {

    }

    @Override
    public void onTEBFileUploadProgress(String filePath, int totalBytes, int fileUploadBytes, int uploadSpeed, float roughPercent) {

    }

    @Override
    public void onTEBGotoBoard(String boardId, String fileId) {

    }

    @Override
    public void onTEBDeleteFile(String fileId) {

    }

    @Override
    public void onTEBFileTranscodeProgress(String fileId, String duration, String fileType, TEduBoardController.TEduBoardTranscodeFileResult result) {

    }

    /**
     * Only logs the event; none of its arguments are used.
     */
    @Override
    public void onTEBImageElementStatusChanged(int imageType, String url, String info, String imageId) {
        LoggerUtils.d(TAG + "onTEBImageElementStatusChanged");
    }

    @Override
    public void onTEBSnapshot(String snapshot, int error, String errmsg) {

    }

    @Override
    public void onTEBScrollChanged(final String url, final int pageNum, final double percentageX, final double percentageY, double percentageZoom) {

    }

    @Override
    public void onTEBZoomDragStatus(String fileId, int status, int boardScale, int scale) {

    }

    @Override
    public void onTEBRefresh() {

    }

    @Override
    public void onTEBRectSelected() {

    }

    @Override
    public void onTEBAddElement(String peerId, int addMode, String addData) {

    }

    @Override
    public void onTEBSetBackgroundImage(String url) {

    }

    @Override
    public void onTEBDeleteElement(List<String> elementIds) {

    }

    @Override
    public void onTEBAddTranscodeFile(String url) {

    }

    @Override
    public void onTEBAddImageElement(String url) {

    }

    @Override
    public void onTEBAddBoard(List<String> boardList, String fileId) {

    }

    @Override
    public void onTEBDeleteBoard(List<String> boardList, String fileId) {

    }
}
