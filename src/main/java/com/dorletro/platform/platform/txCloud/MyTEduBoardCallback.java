/*
 * Receives whiteboard SDK events and turns a few of them into app-level notifications, while most
 * are only logged or left empty. An error clears mInitSatatus and reports a failed init to the
 * course manager, and a completed history sync reports success only if no error came first. Sync
 * data from the board is passed on to mController, which the caller must assign beforehand. Image
 * status events record the current board's status, id and url in public fields and forward a
 * load-complete or load-failed signal to the shared course callback.
 */
package com.dorletro.platform.platform.txCloud;

import android.content.Context;

import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.LogUtils;
import com.tencent.teduboard.TEduBoardController;

import java.text.MessageFormat;
import java.util.List;

public class MyTEduBoardCallback implements TEduBoardController.TEduBoardCallback {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds 0 until the first image status event; this field and the two below are overwritten on
     * every such event, whatever the status.
     */
    public  int mCurrentBoardLoadStatus;
    public  String mCurrentBoardId;
    public  String mCurrentBoardUrl;
    /**
     * May be null; every call on it is guarded, so a null manager just suppresses init reports.
     */
    private TXCloudCourseManager mCourseManager;

    /**
     * Never assigned here; it is public so the owner can set it after creating the controller, and
     * until then sync data is dropped.
     */
    public TEduBoardController mController;
    /**
     * Starts true so that the absence of an error counts as success; only onTEBError clears it and
     * nothing sets it back, so one error blocks all later success reports.
     */
    public  boolean mInitSatatus= true;//是否初始化成功


    public MyTEduBoardCallback(Context mContext, TXCloudCourseManager mTXCloudCourseManager) {
        this.mCourseManager = mTXCloudCourseManager;
    }

    @Override
    public void onTEBInit() {
        LoggerUtils.d(TAG + ".onTEBInit");
    }

    @Override
    public void onTEBError(int code, String msg) {
        LoggerUtils.d(TAG + ".onTEBError code = " + code + " msg = " + msg);
        // Cleared before reporting, so a history sync that completes afterwards does not also
        // report success.
        mInitSatatus = false;
        if (mCourseManager != null) {
            mCourseManager.onInitResult(false, code, msg);
        }
    }

    @Override
    public void onTEBWarning(int code, String msg) {
        LoggerUtils.d(TAG + ".onTEBWarning code = " + code + " msg = " + msg);

    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {
        LoggerUtils.d(TAG + ".onTEBHistroyDataSyncCompleted");
        // If an error arrives only after this point, the manager receives a success and then a
        // failure, since nothing here prevents the second report.
        if (mCourseManager != null && mInitSatatus) {
            //没有收到错误 则初始化成功
            mCourseManager.onInitResult(true,0,"");
        }
    }

    @Override
    public void onTEBAddBoard(List<String> boardIDList, String fileID) {

    }

    @Override
    public void onTEBDeleteBoard(List<String> boardIDList, String fileID) {

    }

    @Override
    public void onTEBGotoBoard(String boardID, String fileID) {
        LoggerUtils.d(TAG + ".onTEBGotoBoard boardId = " + boardID + " fileId = " + fileID);
        if (
                mCourseManager != null) {
        }
    }

    @Override
    public void onTEBGotoStep(int focusPointPage, int totalPointPages) {
        // Logs the focused page index and the total page count as reported by the SDK.
        LoggerUtils.d(TAG + ".onTEBGotoStep i = " + focusPointPage + " i1 = " + totalPointPages);
    }

    @Override
    public void onTEBSnapshot(String boardId, int size, String snapshot) {

    }

    @Override
    public void onTEBAddTranscodeFile(String fileID) {
        LogUtils.d("onTEBAddTranscodeFile");
    }

    @Override
    public void onTEBAddImagesFile(String fileID) {

    }

    @Override
    public void onTEBSyncData(String jsonData) {
        LoggerUtils.d(TAG + ".onTEBSyncData");
        // With no controller set yet, the data is discarded without any log of the loss.
        if (mController != null) {
            mController.addSyncData(jsonData);
        }
    }

    @Override
    public void onTEBDeleteFile(String fileID) {
        LogUtils.d("onTEBDeleteFile");
    }

    @Override
    public void onTEBSwitchFile(String fileID) {
        LogUtils.d("onTEBSwitchFile fileId = " + fileID);
    }

    @Override
    public void onTEBFileUploadProgress(String file, int totalBytes, int uploadedBytes, int completedItems, float currentBytes) {
        LogUtils.d("onTEBFileUploadProgress");
    }

    @Override
    public void onTEBFileUploadStatus(String file, int status, int currentBytes, String message) {

    }

    @Override
    public void onTEBFileTranscodeProgress(String filename, String text, String url, TEduBoardController.TEduBoardTranscodeFileResult
            fileResult) {
        LogUtils.d("onTEBFileTranscodeProgress");
    }

    @Override
    public void onTEBImageStatusChanged(String boardId, String url, int status) {
        LoggerUtils.d(TAG + MessageFormat.format(".onTEBImageStatusChanged , status = {0} , boardId = {1} , url = {2}", status, boardId, url));
        // These fields are stored before the switch, so every status updates them, including the
        // statuses the switch ignores.
        mCurrentBoardLoadStatus = status;
        mCurrentBoardId = boardId;
        mCurrentBoardUrl = url;
        // A status of 2 fires onCourseLoadComplete, and 3 or 4 fire onCoursewarePageLoadFailed. A
        // status of 1 or any other value only updates the fields above.
        switch (status) {
            case 1:
                break;
            case 2:
                // The singleton's callback may be unset, and the null check skips the notification
                // in that case.
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                }
                break;
            case 3:
            case 4:
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onCoursewarePageLoadFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTEBH5FileStatusChanged(String fileId, int status) {
        LogUtils.d("onTEBH5FileStatusChanged");
    }

    @Override
    public void onTEBH5PPTStatusChanged(int status, String url, String message) {

    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String url, String message, int status) {

    }

    @Override
    public void onTEBVideoStatusChanged(String videoID, int status, float duration, float currentTime) {
        LogUtils.d("onTEBVideoStatusChanged");
    }

    @Override
    public void onTEBAudioStatusChanged(String audioID, int status, float duration, float currentTime) {

    }

    /**
     * From here to the end of the class the handlers are empty, so undo, redo, element, group and
     * offline events change no state here.
     */
    @Override
    public void onTEBUndoStatusChanged(boolean isCanUndo) {

    }

    @Override
    public void onTEBRedoStatusChanged(boolean isCanRedo) {

    }

    @Override
    public void onTEBRefresh() {

    }

    @Override
    public void onTEBRectSelected() {

    }

    @Override
    public void onTEBAddImageElement(String imageURL) {

    }

    @Override
    public void onTEBImageElementStatusChanged(int status, String message, String elementID, String url) {

    }

    @Override
    public void onTEBSetBackgroundImage(String imageURL) {

    }

    @Override
    public void onTEBZoomDragStatus(String boardID, int size, int curSize, int totalSize) {

    }

    @Override
    public void onTEBAddElement(String data, int size, String reserver) {

    }

    @Override
    public void onTEBDeleteElement(List<String> list) {

    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> list) {

    }

    @Override
    public void onTEBTextElementStatusChange(String data, String reserver, String old, int size, int status) {

    }

    @Override
    public void onTEBTextElementWarning(String data, String reserver) {

    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean isNext, String userID, int remainTime, String message) {

    }

    @Override
    public void onTEBMathGraphEvent(int code, String message, String reserver, String old) {

    }

    @Override
    public void onTEBOfflineWarning(int code) {

    }
}
