/*
 * Hosts the courseware area of the classroom screen and forwards course events from
 * CallbackManager to a CoursewareRelativeLayout. When the host is not a ClassroomTableActivity,
 * init configures that layout to move between ll_parent in portrait and the activity's
 * remote-video group in landscape, and onConfigurationChanged triggers the move. Several handlers
 * act only while SDKManagerCallback reports the class as live. The pen option bar is hidden or
 * restored as screen sharing opens and closes. Getters expose the pen bar and both layouts to
 * other code.
 */
package com.dorletro.platform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.activity.base.BaseActivity;
import com.dorletro.platform.callback.IClassroomCourseCallback;
import com.dorletro.platform.fragment.base.BaseFragment;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.view.CoursewareRelativeLayout;
import com.dorletro.platform.view.PenOptionLinearLayout;

@SuppressLint("ValidFragment")
public class CoursewareFragment extends BaseFragment implements IClassroomCourseCallback {
    RelativeLayout ll_parent;

    CoursewareRelativeLayout coursewareRelativeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courseware;
    }

    @Override
    public void init() {
        ll_parent = mView.findViewById(R.id.ll_parent);
        coursewareRelativeLayout = mView.findViewById(R.id.coursewareRelativeLayout);
        // Any host other than ClassroomTableActivity is cast to ClassroomActivity, so another host
        // type would throw a ClassCastException; table hosts get no orientation switch parameters.
        if (!(getContext() instanceof ClassroomTableActivity)) {
            ClassroomActivity classroomActivity = (ClassroomActivity) getContext();
            // A single MATCH_PARENT params object is used for both orientations. The layout goes
            // in at index 0 of ll_parent in portrait and at index 1 of the remote-video group in
            // landscape.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            SwitchScreenOrientationParamsModel switchScreenOrientParams = new SwitchScreenOrientationParamsModel()
                    .portraitViewGroup(ll_parent)
                    .portraitParams(relativeLayoutParams)
                    .portraitIndex(0)
                    .landscapeViewGroup(classroomActivity.onGetRemoteVideoViewGroup())
                    .landscapeParams(relativeLayoutParams)
                    .landscapeIndex(1);
            coursewareRelativeLayout.setSwitchScreenOrientationParams(switchScreenOrientParams);
        }
        // Registration comes after the views are bound, so callbacks arriving right away can reach
        // coursewareRelativeLayout.
        CallbackManager.getInstance().setCallback(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the portrait or landscape placement configured in init for the new
        // orientation.
        coursewareRelativeLayout.setSwitchScreenOrientation();
    }

    public void onShowScreenShareVideoView(boolean show) {
        // Outside a live class the request is ignored entirely. When showing, the pen bar is
        // hidden; hiding leaves the bar as it was, unlike onSetScreenShareStatus, which may
        // restore it.
        if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
            coursewareRelativeLayout.setShowScreenShareVideoView(CallbackManager.getInstance().SDKManagerCallback.onGetScreenShareVideoView(), show);
            if (show && coursewareRelativeLayout!=null && coursewareRelativeLayout.mPenOptionLinearLayout!=null){
                coursewareRelativeLayout.mPenOptionLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setErrorTips(String content, boolean show) {
        coursewareRelativeLayout.setErrorTips(content, show);
    }

    public void resetTips() {
        coursewareRelativeLayout.resetTips();
    }

    @Override
    public void onAddCoursewareView() {
        LoggerUtils.d("onAddCoursewareView coursewareRelativeLayout = " + coursewareRelativeLayout);
        if (coursewareRelativeLayout != null) {
            coursewareRelativeLayout.addCoursewareView();
        }
    }

    @Override
    public void onCourseLoadComplete() {
        LoggerUtils.d("onCourseLoadComplete coursewareRelativeLayout = " + coursewareRelativeLayout);
        // Load completion is applied only while live; with no SDK callback or a class not live,
        // the layout is not told the courseware finished.
        if (coursewareRelativeLayout != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
            coursewareRelativeLayout.onCoursewareLoadFinish();
        }
    }

    @Override
    public void onCoursewarePageLoadFailed() {
        LoggerUtils.d("onCoursewarePageLoadFailed coursewareRelativeLayout = " + coursewareRelativeLayout);
        // Page load failures are likewise surfaced only while the class is live.
        if (coursewareRelativeLayout != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
            coursewareRelativeLayout.coursewarePageLoadFailed();
        }
    }

    @Override
    public void onSetPenStatus(boolean isOpen) {
        if (coursewareRelativeLayout != null) {
            coursewareRelativeLayout.setShowPenOptionView(isOpen);
        }
    }

    @Override
    public void onSetScreenShareStatus(boolean isOpen) {
        // Gated on live status like onShowScreenShareVideoView. For example, when sharing closes
        // while drawing is on but video is playing, the bar stays GONE.
        if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) {
            coursewareRelativeLayout.setShowScreenShareVideoView(CallbackManager.getInstance().SDKManagerCallback.onGetScreenShareVideoView(), isOpen);
            if (coursewareRelativeLayout!=null && coursewareRelativeLayout.mPenOptionLinearLayout!=null){
                // The pen bar is first hidden and then adjusted below. When share closes,
                // it is shown only if drawing is enabled and no video is playing.
                coursewareRelativeLayout.mPenOptionLinearLayout.setVisibility(View.GONE);
                if (isOpen){
                    coursewareRelativeLayout.mPenOptionLinearLayout.setVisibility(View.GONE);
                }else {
                    if (CallbackManager.getInstance().SDKManagerCallback!=null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() && !CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsPlayVideo()){
                        coursewareRelativeLayout.mPenOptionLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onSetInsertMediaStatus(boolean isOpen) {
        if (coursewareRelativeLayout != null) {
            // Maps the boolean onto View visibility: true gives VISIBLE, false gives GONE rather
            // than INVISIBLE.
            coursewareRelativeLayout.setShowMediaView(isOpen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSetInsertAudioStatus(boolean isPlaying) {
        Context context = getContext();
        // The audio state is passed on only when the host is a BaseActivity; other contexts drop
        // it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onAudioPlaying(isPlaying);
        }
    }

    @Override
    public void onAction(PlatformActionEnum action, Object data) {
        if (coursewareRelativeLayout != null) {
            coursewareRelativeLayout.onAction(action, data);
        }
    }

    @Override
    public boolean onGetCurrentPenOptionViewIsShow() {
        // True only when the layout and pen bar both exist and the bar is VISIBLE; INVISIBLE or
        // GONE count as not shown.
        return coursewareRelativeLayout != null && coursewareRelativeLayout.mPenOptionLinearLayout != null && coursewareRelativeLayout.mPenOptionLinearLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onError(int errorCode, String errorMsg, boolean isCourseware) {
        if (coursewareRelativeLayout != null) {
            // isCourseware is passed as the tip's show flag, so an error not tied to courseware
            // hides the tip instead of showing errorMsg.
            coursewareRelativeLayout.setErrorTips(errorMsg, isCourseware);
        }
    }

    @Override
    public PenOptionLinearLayout onGetPenOptionLinearLayout() {
        if (coursewareRelativeLayout != null) {
            // Returns null before init has bound the layout, so callers must handle a missing pen
            // bar.
            return coursewareRelativeLayout.getPenOptionViw();
        }
        return null;
    }

    @Override
    public RelativeLayout onGetCourseViewGroup() {
        // ll_parent is the portrait container from init and is null before init runs.
        return ll_parent;
    }

    @Override
    public RelativeLayout onGetCourseRelativeLayout() {
        return coursewareRelativeLayout;
    }
}
