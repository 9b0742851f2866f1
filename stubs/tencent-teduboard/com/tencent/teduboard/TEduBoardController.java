// Stand-in for the Tencent interactive whiteboard (com.tencent.teduboard.TEduBoardController).
// There is no board server: init reports success through the callbacks, the render view is a plain
// white placeholder, and pen settings and sync data are only kept.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TEduBoardController {
    private static final String DEFAULT_BOARD_ID = "#DEFAULT";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> mCallbacks = new ArrayList<>();
    private View mRenderView;
    private String mCurrentBoard = DEFAULT_BOARD_ID;
    private boolean mDrawEnable;
    private boolean mDataSyncEnable = true;
    private int mToolType;
    private int mBrushThin;
    private TEduBoardColor mBrushColor;

    public TEduBoardController(Context context) {
        mContext = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * authParam and roomId are ignored, and onTEBInit and onTEBHistroyDataSyncCompleted are posted
     * straight away, where the real board first connects and loads the room's history.
     */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        if (initParam != null) {
            mDataSyncEnable = initParam.dataSyncEnable;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TEduBoardCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onTEBInit();
                    callback.onTEBHistroyDataSyncCompleted();
                }
            }
        });
    }

    public void uninit() {
        mCallbacks.clear();
        mRenderView = null;
    }

    /**
     * A TextView with a fixed label stands in for a board that draws and shows content; the same
     * view comes back until uninit.
     */
    public View getBoardRenderView() {
        if (mRenderView == null) {
            TextView view = new TextView(mContext);
            view.setBackgroundColor(Color.WHITE);
            view.setTextColor(Color.LTGRAY);
            view.setGravity(Gravity.CENTER);
            view.setText("Whiteboard");
            mRenderView = view;
        }
        return mRenderView;
    }

    public String getCurrentBoard() {
        return mCurrentBoard;
    }

    public void gotoBoard(final String boardId) {
        if (boardId == null) {
            return;
        }
        mCurrentBoard = boardId;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TEduBoardCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onTEBGotoBoard(boardId, "");
                }
            }
        });
    }

    /**
     * Empty: data from other clients is dropped, where the real board applies it to its content.
     */
    public void addSyncData(String data) {
    }

    public void setDataSyncEnable(boolean enable) {
        mDataSyncEnable = enable;
    }

    /**
     * Draw, tool and brush settings are only stored and nothing here reads them, unlike the real
     * board, which draws with them.
     */
    public void setDrawEnable(boolean enable) {
        mDrawEnable = enable;
    }

    public void setToolType(int type) {
        mToolType = type;
    }

    public void setBrushThin(int thin) {
        mBrushThin = thin;
    }

    public void setBrushColor(TEduBoardColor color) {
        mBrushColor = color;
    }

    /**
     * This, setBoardScale, clear and undo have empty bodies, while the real controller changes the
     * board's fit, zoom and content.
     */
    public void setBoardContentFitMode(int mode) {
    }

    public void setBoardScale(int scale) {
    }

    public void clear(boolean clearBackground) {
    }

    public void undo() {
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
        public boolean timSync = true;
        public boolean dataSyncEnable = true;

        public TEduBoardInitParam() {
        }
    }

    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(String rgba) {
            int color = Color.BLACK;
            try {
                color = Color.parseColor(rgba);
            } catch (Exception ignored) {
            }
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
            alpha = Color.alpha(color);
        }
    }

    public static class ElementItem {
    }

    public static class TEduBoardTranscodeFileResult {
    }

    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);
        void onTEBWarning(int code, String msg);
        void onTEBInit();
        void onTEBHistroyDataSyncCompleted();
        void onTEBSyncData(String data);
        void onTEBUndoStatusChanged(boolean canUndo);
        void onTEBRedoStatusChanged(boolean canRedo);
        void onTEBImageStatusChanged(String boardId, String url, int status);
        void onTEBSetBackgroundImage(String url);
        void onTEBAddImageElement(String url);
        void onTEBAddElement(String id, int type, String url);
        void onTEBDeleteElement(List<String> ids);
        void onTEBSelectElement(List<ElementItem> items);
        void onTEBMathGraphEvent(int code, String boardId, String graphId, String message);
        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);
        void onTEBAddBoard(List<String> boardList, String fileId);
        void onTEBDeleteBoard(List<String> boardList, String fileId);
        void onTEBGotoBoard(String boardId, String fileId);
        void onTEBGotoStep(int currentStep, int totalStep);
        void onTEBAddTranscodeFile(String fileId);
        void onTEBAddImagesFile(String fileId);
        void onTEBDeleteFile(String fileId);
        void onTEBSwitchFile(String fileId);
        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);
        void onTEBFileUploadStatus(String path, int status, int code, String message);
        void onTEBFileTranscodeProgress(String file, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);
        void onTEBH5FileStatusChanged(String fileId, int status);
        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);
        void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration);
        void onTEBSnapshot(String path, int code, String msg);
        void onTEBH5PPTStatusChanged(int statusCode, String fid, String describeMsg);
        void onTEBTextElementStatusChange(String status, String id, String value, int left, int top);
        void onTEBTextElementWarning(String code, String message);
        void onTEBImageElementStatusChanged(int status, String currentBoardId, String imgUrl, String currentImgUrl);
        default void onTEBScrollChanged(String boardId, int trigger, double scrollLeft, double scrollTop, double scale) {
        }

        void onTEBZoomDragStatus(String fid, int scale, int xOffset, int yOffset);
        void onTEBOfflineWarning(int count);
        void onTEBRectSelected();
        void onTEBRefresh();
        void onTEBClassGroupStatusChanged(boolean enable, String classGroupId, int status, String message);
    }
}
