// Stand-in for the BokeCC document manager (com.bokecc.ccdocview.CCDocViewManager). The room has
// no document server, so there is no history to restore and no page or authorisation event; it
// only keeps the listeners the app sets.
package com.bokecc.ccdocview;

import com.bokecc.ccdocview.model.DocInfo;

public class CCDocViewManager {
    private static CCDocViewManager sInstance;

    private OnDocPageChangeListener docPageChangeListener;
    private OnTalkerAuthDocListener talkerAuthDocListener;

    public static synchronized CCDocViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new CCDocViewManager();
        }
        return sInstance;
    }

    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        docPageChangeListener = listener;
    }

    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener listener) {
        talkerAuthDocListener = listener;
    }

    public void setDocHistory(DocView docView, DocWebView docWebView) {
    }

    public void release() {
        docPageChangeListener = null;
        talkerAuthDocListener = null;
        synchronized (CCDocViewManager.class) {
            sInstance = null;
        }
    }

    public interface OnDocPageChangeListener {
        void onDocPageChange(String coursewareType);
    }

    public interface OnTalkerAuthDocListener {
        void onAuth(String userId, boolean isAllowDraw);

        void onSetTeacherStatus(String userId, boolean status);

        void onSetTeacherToDoc(DocInfo docInfo, int pageId);

        void onSetTeacherToPage(DocInfo docInfo, int pageId);

        void onTeacherToTalkerAuth(int authSign);
    }
}
