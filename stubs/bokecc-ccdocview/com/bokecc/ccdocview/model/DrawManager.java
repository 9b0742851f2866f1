// Stand-in for the BokeCC board drawing renderer (com.bokecc.ccdocview.model.DrawManager). No
// drawing data comes from a board server, so there is nothing to parse or draw: pages stay blank.
package com.bokecc.ccdocview.model;

import android.content.Context;
import android.graphics.Canvas;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawManager {
    private final Map<String, Map<Integer, List<DrawData>>> pages = new HashMap<>();

    public DrawManager(Context context) {
    }

    public DrawData parseDrawData(JSONObject data) {
        return null;
    }

    public void drawPage(PageInfo pageInfo, Canvas canvas, int width, int height, DrawData drawOnceData) {
    }

    public Map<Integer, List<DrawData>> getPageDrawData(String docId) {
        Map<Integer, List<DrawData>> data = pages.get(docId);
        return data != null ? data : new HashMap<Integer, List<DrawData>>();
    }

    public void loadContent(String docId, Map data) {
        if (data != null) {
            pages.put(docId, new HashMap<Integer, List<DrawData>>(data));
        }
    }

    public void clear(int pageIndex) {
        for (Map<Integer, List<DrawData>> page : pages.values()) {
            page.remove(pageIndex);
        }
    }

    public void clearAll() {
        pages.clear();
    }

    public void undo(String userId, String fileName, int pageIndex, String docId) {
    }

    public void teacherUndo(String fileName, int pageIndex, String docId) {
    }

    public void release() {
        pages.clear();
    }

    public static class DrawData {
    }
}
