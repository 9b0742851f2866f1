// Stand-in for the BokeCC document manager (com.bokecc.ccdocview.CCDocViewManager). The room has
// no document server and no page script, so its board is a blank whiteboard page: restoring the
// history reports that page loaded to the document view, as the page's script would. There is no
// page or authorisation event; it keeps the listeners the app sets.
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
        if (docWebView == null) {
            return;
        }
        final DocWebView.JsBridge page = docWebView.new JsBridge();
        docWebView.post(new Runnable() {
            @Override
            public void run() {
                page.dpLoadComplete();
                page.dpwhiteBoardComplete(0, 1);
            }
        });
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
