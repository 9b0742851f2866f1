/*
 * Shows a whiteboard or document page behind freehand strokes, and turns the user's touches into
 * stroke data sent through CCAtlasClient. When noInterceptor is true, drawing touches are copied
 * into TouchEvent messages and handled on a background HandlerThread by TouchHandlerCallback. That
 * thread turns screen points into fractions of the centred page area, builds LinePoint lists and
 * sends them, while the live preview path is shared with onDraw under pathLock. The size methods
 * and the image-load listener work out drawWidth/drawHeight from the original aspect ratio and
 * resize this view and the DocWebView. redrawBitmap then rebuilds the ARGB_4444 bitmap and has
 * DrawManager paint the stored strokes for pageInfo, so setDocBackground must first align
 * pageInfo, docId and pageIndex.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.ccdocview.model.DrawManager;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责画线和处理触屏事件和绘制PPT
 */
public class DocView extends ImageView {
    private static final String TAG = "DocView";
    /**
     * Tool codes are compared against paintTool. Only PEN, TEXT, FLUORESCENT_PEN and STRAIGHT_LINE
     * touches reach the touch thread, MOVE goes to ImageView's own handling, and the rest are
     * consumed without effect.
     */
    public static final int Tool_PEN = 1;// 画笔
    public static final int Tool_DELETE = 3;// 清除
    public static final int Tool_ALBUM = 5;// 从相册中选图
    public static final int Tool_MOVE = 8;// 放大缩小
    public static final int Tool_TRIGGER = 0;// 占位
    public static final int Tool_TEXT = 2;// 文字
    public static final int Tool_UNDO = 6;// 撤销
    public static final int TOOL_FLUORESCENT_PEN = 4; // 荧光笔
    public static final int TOOL_STRAIGHT_LINE = 7; // 直线模式
    /**
     * Alpha out of 255 that applyPaintStyle gives the highlighter, so it is roughly half opaque.
     */
    private static final int penAlpha = 125;// 荧光笔透明度
    /**
     * Last container size passed to setWhiteboard, setDocFrame or fitToWindow. It is used as the
     * fallback when the view is not yet measured, as the portrait bound in rotate, and as the base
     * of the eraser size.
     */
    private ViewSize viewSize = new ViewSize();
    /**
     * handleWebViewImage resets this to 0. onLoadFailed retries while it is at most retryLimit, so
     * a failing image gets up to three extra loads before loadDataError.
     */
    private int retryCount;
    private static final int retryLimit = 2;
    private static final String exceptionTag = "DocView-exception-";
    /**
     * originalWidth/originalHeight only supply the aspect ratio. drawWidth/drawHeight are the
     * on-screen page pixels that size the bitmap and normalise touch points.
     */
    private int originalWidth; //原始大小宽度
    private int originalHeight;//原始大小高度
    private int drawWidth;//实际绘制的宽度
    private int drawHeight;// 实际绘制的高度
    /**
     * Size of the bitmap last created by redrawBitmap; a match with drawWidth/drawHeight lets the
     * bitmap be reused.
     */
    private int cachedWidth;
    private int cachedHeight;
    /**
     * Decides whether the image request data reports the fitted draw size or the image's intrinsic
     * size.
     */
    private boolean useThumbnail = true;  // 使用缩略图
    public boolean isUseThumbnail() {
        return useThumbnail;
    }

    /**
     * 设置使用缩略图
     */
    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * 0 before the first bitmap, 1 after a whiteboard bitmap, 2 after a picture bitmap. A change
     * forces a new bitmap even at the same size.
     */
    private int bitmapMode;

    /**
     * Value of the last setDocFrame mode: 0 when never set, 1 for fit, 2 for scroll. Whiteboard
     * pages and image loads pick their sizing rule from it.
     */
    private int displayMode;
    private boolean scrollMode;
    /**
     * Compared with the new docId in setDocBackground to set docChanged, which limits layout
     * refits to real document switches.
     */
    private String lastDocId;//上一次文档ID
    private PageInfo pageInfo; //当前页信息
    private Bitmap bitmap;
    private Canvas canvas;
    private Context context;

    private DrawManager drawManager;
    private DocWebView webView;

    /**
     * drawContent(JSONObject) fills drawOnceData only for the current doc and page. enableDrawOnce
     * arms it, and every resize or page change disarms it through disableDrawOnce.
     */
    private boolean drawOnce;//是否只画一次数据 不覆盖
    private boolean hasDrawData; //是否有数据需要绘制  drawOnce为true的的时候有效
    private DrawManager.DrawData drawOnceData; //需要绘制的数据 drawOnce为true的的时候有效

    // 画线数据
    private Path drawPath;
    private final Object pathLock = new Object();// drawPath 跨线程访问锁
    private Paint mPaint;
    private int pageIndex = -1;// 页码 例如本页面为 ppt第1页 page = 1
    private boolean whiteboard = true;// true表示当前的背景为白板，false表示背景为PPT页
    private String docId = "WhiteBorad";//原始docId
    private String fileName = "WhiteBorad";//原始关联文档级别的fileName
    private float strokeWidth = 1.5f;
    private boolean eraser; // 橡皮擦
    private float eraserSize;// 橡皮擦素_笔宽

    /**
     * Previous touch point. It serves as the control point for quadTo smoothing and, in text mode,
     * as the DOWN point for the tap-slop test.
     */
    private float lastX;//上次点坐标x
    private float lastY;//上次点坐标y
    private JSONObject pageData;
    private String sessionId;
    /**
     * Set at the start of every onTouchEvent, including touches that are later ignored.
     */
    public long getLastClickTime() {
        return lastClickTime;
    }

    private long lastClickTime;

    /**
     * Start of the straight-line preview. handleActionUp sets startX to -1, so onDraw stops
     * rebuilding the line once the stroke ends.
     */
    private float startX;// 直线起点坐标x
    private float startY;// 直线起点坐标y
    private float endX;
    private float endY;

    /**
     * 文本添加触发点
     */
    private float tapX;
    private float tapY;
    private int textSize = 10;// 文本添加字体大小
    private String inTimeText;
    /**
     * When true, this view consumes touches for drawing; when false, touches go to ImageView and
     * the preview path is cleared.
     */
    private boolean noInterceptor = false;//是否拦截触屏事件
    private boolean gestureAction = false;//是否用户手势缩放页面
    private boolean pptMode = false;
    private SizeChangeListener sizeChangeListener;
    private String colorValue;// 16进制颜色
    private String defaultColor = "78a7f5";// 默认颜色 跟颜色控件默认颜色保持一致
    /**
     * Created on the first forwarded touch by sendTouchEvent and stopped by recycle. handler posts
     * both touch messages (what 0) and the periodic stroke flush (what 2).
     */
    private HandlerThread handlerThread;// 线程
    private Handler handler;// 定时处理

    /**
     * Built on each DOWN from the pusher user id followed by the current milliseconds. Every point
     * and message of one stroke carries it.
     */
    private String drawId;// 当画线或者擦除时生成唯一id
    /**
     * When true, a pen DOWN starts the 100 ms loop that sends partial strokes before the finger
     * lifts.
     */
    private boolean timelyPaint = true;//即时绘制模式
    /**
     * Set on DOWN; cleared after a stroke or erase is sent, and by reset and setDocBackground.
     * MOVE and UP do nothing useful while it is false.
     */
    private boolean drawing = false;//正在绘制中
    public boolean isTimelyPaint() {
        return timelyPaint;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }
    /**
     * Set by setWebViewData and setHistoryData on the caller's thread, and captured by each
     * PicLoadListener when the image request starts.
     */
    private volatile boolean historyMode = false;//历史回播模式
    private int paintTool = Tool_PEN;//当前绘制工具模式
    /**
     * True when the last setDocBackground switched to a different docId than the call before it.
     */
    private boolean docChanged;
    /**
     * Strokes use round joins and caps with stroke-only style. The colour is left to setRolePaint,
     * setTouchInterceptor or setColor.
     */
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        canvas = new Canvas();
        drawManager = new DrawManager(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);// 画笔宽度
    }

    /**
     * 获取当前绘制的数据
     */
    public Map<Integer,List<DrawManager.DrawData>> getCurrentData(){
        // Returns DrawManager's per-page stroke map for the current docId only.
        return drawManager.getPageDrawData(docId);
    }

    /**
     * 回放指定页面的数据
     */
    public void drawContent(String docId,Map data){
        // Passes the data to DrawManager and does not itself redraw the view.
        drawManager.loadContent(docId,data);
    }

    /**
     * 设置当前的画笔工具类型
     */
    public void setCurrentPaintTool(int paintTool){
        // Re-applies width and alpha so a switch to or from the highlighter takes effect on the
        // next preview.
        this.paintTool = paintTool;
        applyPaintStyle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log("onTouchEvent:isNoInterceptor:" + noInterceptor);
        lastClickTime = System.currentTimeMillis();
        if (noInterceptor) {
            // Returning false tells the parent the event was not consumed, so a parent zoom
            // gesture can take the whole sequence.
            if (gestureAction) { // 手势操作时，return false,回传事件,让父view处理
                return false;
            }
            if (paintTool == Tool_MOVE){  //移动页面
                return super.onTouchEvent(event);
            }
            // Other tool codes, such as DELETE or UNDO, fall through to return true, so their
            // touches are swallowed.
            if (paintTool == Tool_PEN || paintTool == Tool_TEXT||paintTool == TOOL_FLUORESCENT_PEN||paintTool==TOOL_STRAIGHT_LINE){
                sendTouchEvent(event);
            }
            return true;
        }
        // With drawing disabled, any leftover preview path is emptied so it is not painted on the
        // next onDraw.
        if (!gestureAction){
            synchronized (pathLock) {
                if (drawPath != null) {
                    drawPath.reset();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Kept so recycle can drop the current stroke's points.
     */
    private TouchHandlerCallback touchHandler;
    /**
     * 处理回调
     *
     * @param event
     */
    private void sendTouchEvent(MotionEvent event) {
        // Lazy start: the thread and handler exist only after the first drawing touch, which is
        // why recycle null-checks them.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            touchHandler = new TouchHandlerCallback();
            handler = new Handler(handlerThread.getLooper(), new TouchHandlerCallback());
        }
        // what 0 marks a touch; what 2 is the periodic flush handled in TouchHandlerCallback.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = new TouchEvent(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(message);
    }

    /**
     * 根据当前的画笔模式获取
     * @return
     */
    private int getPusherType(){
        int type = 2;
        if (paintTool == TOOL_FLUORESCENT_PEN){
            type = 13;
        }else if(paintTool == TOOL_STRAIGHT_LINE){
            type = 11;
        }else if(paintTool == Tool_TEXT){
            type = 5;
        }
        return type;
    }

    /**
     * Runs on the handler thread, so its fields and the touch-state fields are written off the UI
     * thread. Only the path is guarded by pathLock, and redraws are posted back to the view.
     */
    private class TouchHandlerCallback implements Handler.Callback {
        /**
         * Normalised points of the stroke in progress. A new list is made on each non-text DOWN,
         * and the periodic flush trims it.
         */
        private ArrayList<LinePoint> points;
        /**
         * Uptime of the last text-mode DOWN; an UP within 300 ms of it can count as a tap.
         */
        private long lastDownTime;
        @Override
        public boolean handleMessage(Message message) {
            // Periodic flush for the plain pen, not the eraser. Sends the points gathered so far,
            // then keeps only the last one so the next chunk joins the previous one. For example,
            // [p1..p5] is sent and the list becomes [p5].
            if (message.what == 2) {  //画线
                try {
                    if (drawing && paintTool == Tool_PEN && !eraser) {
                        if (points != null && points.size() > 0) {
                            LinePoint lastPoint = points.get(points.size() - 1);
                            CCAtlasClient.getInstance().sendLine(fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points,drawId);
                            points.clear();
                            if(lastPoint!=null){
                                points.add(lastPoint);
                            }
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(exceptionTag, e);
                }
                // Reschedules itself every 100 ms, even after a failed send, until handleActionUp
                // removes pending what-2 messages.
                handler.sendEmptyMessageDelayed(2, 100);
                return true;
            }
            // 0 touch event
            TouchEvent event = (TouchEvent) message.obj;
            float x = event.getX();
            float y = event.getY();
            // The page is centred in the view. For example, view height 1920 and drawHeight 607
            // give docTop (1920-607)/2 = 656 and docBottom 1263.
            int docTop = (getHeight() - drawHeight) / 2;
            int docBottom = docTop + drawHeight;
            int docLeft = (getWidth() - drawWidth) / 2;
            int docRight = docLeft + drawWidth;
            // A touch outside the page ends the current stroke as if the finger lifted. Text mode
            // ignores it, so a tap outside the page adds nothing.
            if (x < docLeft || x > docRight || y < docTop || y > docBottom) {
                // 画笔如果在图片外部，直接处理UP事件后 return
                if (paintTool != Tool_TEXT) { //非添加文本模式
                    handleActionUp(x, y, docLeft, docTop);
                }
                return true;
            }
            LinePoint point;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    startX = x;
                    startY = y;
                    lastX = x;
                    lastY = y;
                    // A new id is made for every DOWN, text taps included, so each stroke is
                    // distinct for undo and remote peers.
                    drawId = CCAtlasClient.getInstance().getUserIdInPusher()+System.currentTimeMillis();
                    // Text mode records only the time and position; no path or points are created.
                    if(paintTool == Tool_TEXT){ //添加文本
                        lastDownTime = SystemClock.uptimeMillis();
                        drawing = true;
                        return true;
                    }
                    // Locked because onDraw reads drawPath on the UI thread while this runs on the
                    // handler thread.
                    synchronized (pathLock) {
                        if (drawPath == null) {
                            drawPath = new Path();
                        }
                        drawPath.reset();// 清除上次的路径
                        drawPath.moveTo(x, y);
                    }
                    // Coordinates are stored as fractions of the page. For example, x = 540 with
                    // docLeft 0 and drawWidth 1080 gives 0.5, so receivers can scale to any size.
                    point = new LinePoint(drawId, (x - docLeft) / (float) drawWidth, (y - docTop) / (float) drawHeight);
                    points = new ArrayList<LinePoint>();
                    points.add(point);
                    drawing = true;
                    log("currentDrawId:"+drawId+ "  onTouchEvent: [ " + docLeft + "-" + docTop + "-" + docRight + "-" + docBottom + " ]");
                    // Starts the flush loop; the what-2 branch does not read the TouchEvent
                    // attached as obj.
                    if (timelyPaint) { // 即时绘制
                        Message drawMessage = Message.obtain();
                        drawMessage.obj = event;
                        drawMessage.what = 2;
                        handler.sendMessage(drawMessage);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Text mode ignores movement, so lastX/lastY stay at the DOWN point for the
                    // slop test on UP.
                    if (paintTool == Tool_TEXT) {
                        return true;
                    }
                    if (drawing) {
                        if (paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN) {
                            synchronized (pathLock) {
                                // Smooths the curve by using the previous point as control and the
                                // midpoint as end. For example, lastX 100 and x 120 end the
                                // segment at 110.
                                drawPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                            }
                            point = new LinePoint(drawId, (x - docLeft) / (float) drawWidth, (y - docTop) / (float) drawHeight);
                            points.add(point);
                            lastX = x;
                            lastY = y;
                        } else if (paintTool == TOOL_STRAIGHT_LINE) { // 直线只记录终点
                            endX = x;
                            endY = y;
                        }
                    } else {
                        // A MOVE with no stroke in progress, such as after an out-of-page UP,
                        // clears any leftover preview.
                        synchronized (pathLock) {
                            if (drawPath != null) {
                                drawPath.reset();
                            }
                        }
                    }
                    // invalidate must run on the UI thread, so the redraw is posted instead of
                    // called here.
                    post(new InvalidateTask());
                    break;
                }
                // CANCEL is handled like UP, so an interrupted gesture still sends what was drawn.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 处理事件
                    handleActionUp(x, y, docLeft, docTop);
                    break;
            }
            return true;
        }

        /**
         * 处理ACTION_UP
         *
         * @param x
         * @param y
         * @param docLeft
         * @param docTop
         */
        private void handleActionUp(float x, float y, int docLeft, int docTop) {
            LinePoint point;
            synchronized (pathLock) {
                if (drawPath != null) {
                    drawPath.reset();
                }
            }
            if (!drawing) {
                return;
            }
            if (!eraser) { // 绘画
                // A straight line ends up with two points, the DOWN point and this UP point.
                if(paintTool == TOOL_STRAIGHT_LINE){ //画直线 只需要两个点
                    startX = -1;
                    point = new LinePoint(drawId, (x - docLeft) / (float) drawWidth, (y - docTop) / (float) drawHeight);
                    points.add(point);
                }else if(paintTool == Tool_TEXT){ //文字
                    tapX = (x - docLeft) / (float) drawWidth;
                    tapY = (y - docTop) / (float) drawHeight;
                    int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    final boolean slopEnough = Math.abs(x - lastX) <= touchSlop && Math.abs(y - lastY) <= touchSlop;
                    if (slopEnough){
                        if(SystemClock.uptimeMillis() -lastDownTime < 300){
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (textClickListener!=null){
                                        textClickListener.onClick();
                                    }
                                }
                            });
                        }
                    }
                    return;
                }
                // Sends the remaining points with the tool's pusher type. With timelyPaint on, the
                // pen list holds only what arrived since the last 100 ms flush.
                CCAtlasClient.getInstance().sendLine(getPusherType(),fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points,drawId);
                drawing = false;
            } else { // 橡皮擦
                // 如果手指在图片内部，将drawId处理后发出
                CCAtlasClient.getInstance().sendEraser(fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, eraserSize,
                        points,drawId);
                drawing = false;
            }
            // Stops the periodic flush started on DOWN.
            handler.removeMessages(2);//清空定时器
        }

        /**
         * Drops the stroke's points; recycle calls this.
         */
        public void clear() {
            if (points != null && !points.isEmpty()) {
                points.clear();
            }
            points = null;
        }
    }

    /**
     * Holds the values copied out of a MotionEvent for the handler message.
     */
    private class TouchEvent implements Serializable {

        public TouchEvent(int action, float touchX, float touchY) {
            this.action = action;
            this.x = touchX;
            this.y = touchY;
        }

        private int action;
        private float x;
        private float y;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

    }

    /**
     * Passes events through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stores the web view that shows the page background and shares this view's size; most page
     * and size methods use it.
     */
    public void setDocWebViewSetVisibility(DocWebView webView) {
        this.webView = webView;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("======onDraw=======");
        try {
            if (!eraser) {
                synchronized (pathLock) {
                    if (drawPath != null) {
                        // While a straight line is in progress, the path is rebuilt from start to
                        // end on every frame, so only the current segment shows.
                        if (paintTool == TOOL_STRAIGHT_LINE && startX >= 0) { //画直线
                            drawPath.reset();
                            drawPath.moveTo(startX, startY);
                            drawPath.lineTo(endX, endY);
                        }
                        canvas.drawPath(drawPath, mPaint);
                    }
                }
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Posted from the touch thread so invalidate runs on the UI thread.
     */
    private class InvalidateTask implements Runnable {

        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * 显示即时发送的文本
     */
    protected void showInTimeText(String text) {
        this.inTimeText = text;
        invalidate();
    }


    /**
     * 发送文本.
     */
    protected void sendDrawText(String text) {
        DrawTextBean bean = new DrawTextBean();
        bean.setLabel(text);
        bean.setX(tapX);
        bean.setY(tapY);
        bean.setWidth(0);
        bean.setHeight(0);
        bean.setPpt_width(drawWidth);
        bean.setPpt_Height(drawHeight);
        bean.setTextSize(textSize);
        fillDrawBean(bean, fileName, pageIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth,drawId);
        CCAtlasClient.getInstance().sendDrawData(bean);
    }

    /**
     * Copies the shared page, size, colour and id fields every draw bean needs.
     */
    private void fillDrawBean(DrawBaseBean drawBaseBean, String filename, int page, String docId, int drawWidth, int drawHeight, String colorValue, float strokeWidth,String drawId) {
        drawBaseBean.setPusherType(getPusherType());
        drawBaseBean.setCurrentFileName(filename);
        drawBaseBean.setCurrentPage(page);
        drawBaseBean.setCurrentDocId(docId);
        drawBaseBean.setDrawWidth(drawWidth);
        drawBaseBean.setDrawHeight(drawHeight);
        drawBaseBean.setCurrentColor(colorValue);
        drawBaseBean.setCurrentSize(strokeWidth);
        drawBaseBean.setCurrentDrawId(drawId);
    }

    /**
     * 设置文本字体大小
     *
     * @param textSize
     */
    protected void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 重置画线和擦除标识
     */
    public void reset() {
        drawing = false;
    }

    /**
     * Setting this true makes later drawing touches go to the background thread.
     */
    public void setNoInterceptor(boolean b) {
        noInterceptor = b;
        log("setNoInterceptor  one parameter :" + b);
    }
    private int role;
    /**
     * Role 0 gets its own colour and every other role the default. colorValue is the hex string as
     * a decimal string, e.g. "e33423" becomes "14890019". applyPaintStyle runs last because
     * Paint.setColor also replaces the alpha, which would undo the highlighter's transparency.
     */
    public void setRolePaint(int role) {
        this.role = role;
        if (this.role == 0) {
            colorValue = String.valueOf(Integer.parseInt("e33423", 16));
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (this.role == 1) {
            colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        }else {
            colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    /**
     * Same colour rules as setRolePaint, and it also sets noInterceptor.
     */
    public void setTouchInterceptor(boolean b, int role) {
        log("setTouchInterceptor isNoInterceptor:" + b + "  , role=" + role);
        noInterceptor = b;
        this.role = role;
        if (this.role == 0) {
            colorValue = String.valueOf(Integer.parseInt("e33423", 16));
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (this.role == 1) {
            colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        }else {
            colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    /**
     * width / 200 is integer division before the float assignment. For example, width 1080 gives
     * 5.0 and width 150 gives 0.0. The size is only recomputed when the eraser is turned on.
     */
    public void setEraser(boolean isEraser) {
        log("setEraser isEraser:" + isEraser);
        eraser = isEraser;
        if (eraser) {
            eraserSize = viewSize.width / 200;
        }
    }

    /**
     * 判断当前页面是否是白板状态
     */
    public boolean isWhiteboard() {
        boolean isWhiteboard = fileName.equals("WhiteBorad");
        log("---isWhiteboard:"+isWhiteboard);
        return isWhiteboard;
    }

    /**
     * While true, onTouchEvent returns false for drawing touches and leaves the preview path as it
     * is.
     */
    public void setGestureAction(boolean isGesture) {
        log("setGestureAction isGesture=" + isGesture);
        gestureAction = isGesture;
    }

    /**
     * Stores the base width. The highlighter paints at three times it, e.g. 2 becomes 6, while
     * strokes are sent with the base value.
     */
    public void setStrokeWidth(float strokeWidth) {
        log("setStrokeWidth:" + strokeWidth);
        this.strokeWidth = strokeWidth;
        if (paintTool == TOOL_FLUORESCENT_PEN){
            mPaint.setStrokeWidth(strokeWidth * 3);
        }else{
            mPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 设置画笔颜色
     * @param color
     * @param colorStr
     */
    public void setColor(int color, int colorStr) {
        this.log("setColor :color" + color + ",  colorStr:" + colorStr);
        colorValue = Integer.toString(colorStr);
        mPaint.setColor(color);
        applyPaintStyle();
    }
    /**
     * 设置画笔颜色
     * @param color
     */
    public void setColor(String color) {
        this.log("setColor color:" + color);
        colorValue = String.valueOf(Integer.parseInt(color.substring(1), 16));
        mPaint.setColor(Color.parseColor(color));
        applyPaintStyle();
    }

    /**
     * 设置画笔大小和透明度
     */
    private void applyPaintStyle(){
        if(paintTool == TOOL_FLUORESCENT_PEN){
            mPaint.setStrokeWidth(strokeWidth * 3);
            mPaint.setAlpha(penAlpha);
        }else{
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setAlpha(255);
        }
    }
    /**
     * 撤销
     */
    public void undo() {
        try {
            this.log("----undo--");
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            drawManager.undo(userId, fileName, pageIndex, docId);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }
    /**
     * 老师撤销
     */
    public void teacherUndo() {
        this.log("======teacherUndo=======");
        drawManager.teacherUndo(fileName, pageIndex, docId);
    }
    /**
     * 设置白板大小
     * @param width
     * @param height
     * @param isWhiteBoard 设置白板背景
     */
    public void setWhiteboard(int width, int height, boolean isWhiteBoard) {
        log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getWidth:" + getHeight() + ", isWhiteBoard:" + isWhiteBoard);
        if (viewSize.width == 0 || (viewSize.width == width && viewSize.height == height) || originalHeight <= 0) { //初始化或者宽高相等初始化
            originalWidth = width;
            originalHeight = height;
            drawHeight = height;
            drawWidth = width;
        }else{
            float ratio = (float) (originalWidth * 1.0 / originalHeight);
            if ((float) (width * 1.0 / height) >= ratio) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * ratio);
            } else {
                drawWidth = width;
                drawHeight = (int) (drawWidth / ratio);
            }
        }

        viewSize.width = width;
        viewSize.height = height;
        // A blank PageInfo replaces the current one only when a whiteboard is asked for and the
        // current page is the whiteboard.
        if (pageInfo != null) {
            if (isWhiteBoard && pageInfo.getDocId().equals("WhiteBorad")) {
                pageInfo = new PageInfo();
            }
        } else {
            pageInfo = new PageInfo();
        }
        disableDrawOnce();
        redrawBitmap();
    }

    /**
     * @param width
     * @param height
     * @param mode 1 缩放适应模式，2 滚动模式
     */
    public void setDocFrame(int width, int height, int mode) {
        //  mode==1发送的缩放适应。=2 发送的滚动模式
        Tools.loge(TAG, "width:" + width + ", height:" + height + ", mode:" + mode);
        // Disarmed first, because the page size may change and the once-only overlay must not be
        // drawn at another size.
        disableDrawOnce();
        displayMode = mode;
        scrollMode = mode ==2;
        if (webView!=null){
            webView.setCanScroll(scrollMode);
        }
        if (mode == 1) {
            fitToWindow(width, height);
        } else if (mode == 2) {
            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }
            if (!isWhiteboard()) {
                viewSize.width = width;
                viewSize.height = height;
                float ratio = (float) (drawWidth * 1.0 / drawHeight);
                drawWidth = width;
                drawHeight = (int) (drawWidth / ratio);
                updateLayoutSize(width,drawHeight);
                log("mode==2 isWhiteboard:false,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }else {
                viewSize.width = width;
                viewSize.height = height;
                drawWidth = width;
                drawHeight = height;
                updateLayoutSize(width,height);
                log("mode==2  isWhiteboard:true,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }
            log("setDocFrame");
            redrawBitmap();
        }
    }

    /**
     * 自适应窗口 文档放在中心位置
     *
     * @param width
     * @param height
     */
    private void fitToWindow(int width, int height) {
        boolean modify = false;
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        this.log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getHeight:" + getHeight() + ", isWhiteBoard:" + whiteboard);
        if (originalHeight > 0) {//有过初始化
            //缩放后文档的宽高
            float ratio = (float) (originalWidth * 1.0 / originalHeight);
            log("handleFitWindow--"+" ["+width+","+height+"]"+" original "+" ["+originalWidth+", "+originalHeight+"]");
            if ((float) (width * 1.0 / height) >= ratio) {
                //高是基准
                drawHeight= height;
                drawWidth= (int) (drawHeight * ratio);
            } else {
                //宽是基准
                drawWidth = width;
                drawHeight = (int) (drawWidth / ratio);
            }
            modify = true;
        } else {
            if (viewSize.width == 0) {
                originalWidth = width;
                originalHeight = height;
                drawHeight = height;
                drawWidth = width;
            }
        }
        viewSize.width = width;
        viewSize.height = height;
        if (modify || viewSize.width == 0) {
            disableDrawOnce();
            log("handleFitWindow--setDocRealSize [" + drawWidth + "," + drawHeight+"]");
            updateLayoutSize(drawWidth,drawHeight);
            redrawBitmap();
        }
    }

    private void setWebViewSize(int w, int h) {
        try {
            webView.getLayoutParams().width = w;
            webView.getLayoutParams().height = viewSize.height;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = w;
            params.height = h;
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }

    /**
     * Resizes the web view and this view to the same w×h, then reports to the listener with
     * viewSize as the last two arguments. A missing layout params object is caught and logged.
     */
    private void updateLayoutSize(int w, int h) {
        try {
            if (webView != null) {
                webView.getLayoutParams().width = w;
                webView.getLayoutParams().height = h;
                webView.setLayoutParams(webView.getLayoutParams());
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = w;
            params.height = h;
            setLayoutParams(params);
            if (sizeChangeListener!=null){
                sizeChangeListener.onSizeChange(w,h,viewSize.width,viewSize.height);
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }
    /**
     * Aligns docId, pageIndex and fileName with pageInfo so startDrawPaint and drawContent accept
     * data for it. Doc modes 1 and 2 count as documents; otherwise a "#" picture URL means
     * whiteboard. Nothing is redrawn here.
     */
    public void setDocBackground(PageInfo pageInfo) {
        disableDrawOnce();
        log("--setDocBackground——");
        drawing = false;
        this.pageInfo = pageInfo;
        pageIndex = pageInfo.getPageIndex();
        docId = pageInfo.getDocId();
        fileName = pageInfo.getFileName();
        docChanged = !TextUtils.equals(lastDocId,docId);
        lastDocId = docId;
        if (pageInfo.getDocMode() == 1 || pageInfo.getDocMode() == 2) {
            whiteboard = false;
            log("docMode" + pageInfo.getDocMode());
        } else {
            if ("#".equals(pageInfo.getPicUrl())) {
                whiteboard = true;
                log("whiteboard mode");
            } else {
                log("pic mode");
                whiteboard = false;
            }
        }
    }


    /**
     * Changes only the identifiers, not pageInfo, so startDrawPaint keeps refusing until pageInfo
     * matches them.
     */
    public void setDocBackground(String originId, int page, String docId, String fileName) {
        this.fileName = fileName;
        this.docId = docId;
        this.pageIndex = page;
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    /**
     * Called after a layout resize with the new size and the current viewSize.
     */
    public interface SizeChangeListener{
        void onSizeChange(int newWidth, int newHeight, int oldWidth, int oldHeight);
    }

    /**
     * Landscape treats screen height as the available width and screen width as the height,
     * keeping the current drawn ratio. Portrait refits the original ratio into viewSize. A
     * whiteboard fills the whole area in both cases, then the bitmap is rebuilt.
     */
    public void rotate(boolean isLandscape) {
        disableDrawOnce();
        log("---begin rotate---");
        if (isLandscape) { // 横屏
            float windowRatio = (float) (Tools.getScreenHeight() * 1.0 / Tools.getScreenWidth());
            float ratio = (float) (drawWidth * 1.0 / drawHeight);
            if (windowRatio >= ratio) {  //高度是基准
                drawHeight = Tools.getScreenWidth();
                drawWidth = (int) (drawHeight * ratio);
            } else {
                drawWidth = Tools.getScreenHeight();
                drawHeight = (int) (drawWidth / ratio);
            }
            if (whiteboard) { // 白板 撑满全屏
                drawWidth = Tools.getScreenHeight();
                drawHeight = Tools.getScreenWidth();
            }
        } else { // 竖屏
            float viewRatio = (float) (viewSize.width * 1.0 / viewSize.height);
            float docRatio = (float) (originalWidth * 1.0 / originalHeight);
            if (viewRatio >= docRatio) { //按高
                drawHeight = viewSize.height;
                drawWidth= (int) (drawHeight * docRatio);
            } else {// 按宽
                drawWidth=viewSize.width;
                drawHeight =(int)(drawWidth / docRatio);
            }
            if (whiteboard) { // 白板 撑满全屏
                drawHeight = viewSize.height;
                drawWidth=viewSize.width;
            }
        }
        redrawBitmap();
    }
    /**
     * The data is kept for a once-only draw only if it belongs to the current doc and page; data
     * for another page clears any pending set. Nothing shows until enableDrawOnce and a redraw.
     */
    public void drawContent(JSONObject dataValue) {
        log("---drawContent---");
        int pageIndex = dataValue.optInt("page");
        String docId = dataValue.optString("docid");
        DrawManager.DrawData drawData = drawManager.parseDrawData(dataValue);
        if (TextUtils.equals(this.docId, docId) && pageIndex == this.pageIndex){
            drawOnceData =  drawData;
            hasDrawData = drawOnceData!=null;//有数据需要绘制
        }else{
            drawOnceData =  null;//清空上一页的数据
            hasDrawData = false;//无数据需要绘制
        }
    }

    /**
     * 需要显示上次设置的数据
     */
    public void enableDrawOnce(){
        drawOnce =  hasDrawData;
        if(!drawOnce){
            drawOnceData = null;
        }
    }

    /**
     * Called on every resize and page change so a once-only overlay is not carried into another
     * layout or page.
     */
    public void disableDrawOnce(){
        drawOnce = false;
        drawOnceData = null;
    }

    /**
     * 画线数据
     * @param values
     */
    public void drawContent(JSONArray values) {
        log("call method drawContent(JSONArray)");
        for (int i = 0; i < values.length(); i++) {
            try {
                JSONObject action = values.getJSONObject(i);
                String content = action.getString("data");
                JSONObject object = new JSONObject(content);
                int method = object.getInt("type");
                if (method == 0x0c) {
                    continue;
                }
                drawManager.parseDrawData(object);
                if (pageInfo == null || pageInfo.getPageIndex() != pageIndex || !pageInfo.getDocId().equals(docId)) {
                    log("===pageInfo==" + pageInfo);
                    if (pageInfo != null) {
                        log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                        log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 画线
     */
    public void startDrawPaint() {
        if (pageInfo != null && pageInfo.getPageIndex() == pageIndex && pageInfo.getDocId().equals(docId)) {
            redrawBitmap();
        } else {
            log("===pageInfo==" + pageInfo);
            if (pageInfo != null) {
                log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
            }
        }
    }

    /**
     * Restores the view's bitmap on the UI thread, then clears the page locally and remotely.
     * pageInfo must be set before this runs.
     */
    @Deprecated
    public void stopLiveClearDraw() {
        post(new Runnable() {
            @Override
            public void run() {
                    if (!pageInfo.isUseSDK()) {
                        setImageBitmap(bitmap);
                    }
            }
        });
        if (drawManager != null) {
            drawManager.clear(pageIndex);
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, sessionId);
        }
    }

    /**
     * 老师清除：清除全部
     */
    public void clear() {
        try {
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, sessionId);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 学生清屏
     */
    public void clearLocalDraw() {
        Tools.log(TAG,"clearLocalDraw");
        if (drawManager != null) {
            drawManager.clearAll();
        }
        redrawBitmap();
    }
    /**
     * Clears all local strokes and restores the bitmap without a redraw; pageInfo must be set
     * before the posted task runs.
     */
    @Deprecated
    public void clearCallBack() {
        post(new Runnable() {
            @Override
            public void run() {

                    if (!pageInfo.isUseSDK()) {
                        setImageBitmap(bitmap);
                    }
            }
        });
        if (drawManager != null) {
            drawManager.clearAll();
        }
    }

    /**
     * 设置文档页数据并加载背景
     *
     * @param jsonObject
     */

    public void setWebViewData(JSONObject jsonObject) {
        log("--setWebViewData==");
        try {
            historyMode = false;
            String url = jsonObject.optString("url");
            calculateDrawSize(jsonObject.optInt("width"), jsonObject.optInt("height"));
            int mode = jsonObject.optInt("mode");
            if (mode == 0) { // 白板
                if (url.equals("#")) { // 是白板
                    log("---webview data whiteboard---");
                    // With no display mode yet, the whiteboard takes the view's current measured
                    // size.
                    if (displayMode == 0){
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        jsonObject.put("width",drawWidth);
                        jsonObject.put("height",drawHeight);
                    }else{
                        resetToWindowSize();
                        jsonObject.put("width",viewSize.width);
                        jsonObject.put("height",viewSize.height);
                    }
                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("action", "page_change");// 接收支持动画数据
                    mJSONObject.put("value", jsonObject);
                    mJSONObject.put("time", System.currentTimeMillis());
                    // The page is wrapped as a "page_change" action with a timestamp, the same
                    // shape the image listener sends.
                    webView.setPPTBackground(mJSONObject, pptMode);
                } else {
                    log("--webview data is pic---");
                    handleWebViewImage(jsonObject, false);
                }
            } else {
                log("---webview data---"+(mode == 2?"Speed  document":"Non-speed document")+mode);
                handleWebViewImage(jsonObject,  false);
            }
            // The web view is shown on the UI thread even while an image page is still loading.
            post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(webView, VISIBLE);
                    setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 历史回放文档
     */
    public void setHistoryData(JSONObject jsonObject) {
        try {
            log("==setHistoryData==");
            historyMode = true;
            String url = jsonObject.getString("url");
            int width = jsonObject.optInt("width");
            int height = jsonObject.optInt("height");
            int mode = jsonObject.getInt("mode");
            calculateDrawSize(width,height);
            if (mode == 0) {// 白板
                if (url.equals("#")) { // 是白板
                    if (displayMode == 0){
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        jsonObject.put("width",drawWidth);
                        jsonObject.put("height",drawHeight);
                    }else{
                        resetToWindowSize();
                        jsonObject.put("width",viewSize.width);
                        jsonObject.put("height",viewSize.height);
                    }
                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("action", "page_change");// 接收支持动画数据
                    mJSONObject.put("value", jsonObject);
                    mJSONObject.put("time", System.currentTimeMillis());
                    webView.setDocHistory(jsonObject);
                } else {
                    handleWebViewImage(jsonObject, true);
                }
            } else {
                handleWebViewImage(jsonObject, true);
            }
        } catch (Exception e) {
            Tools.handleException(exceptionTag, e);
        }
    }

    /**
     * 重置宽高到当前的viewSize
     */
    private void resetToWindowSize(){
        originalWidth = viewSize.width;
        originalHeight = viewSize.height;
        drawWidth = viewSize.width;
        drawHeight = viewSize.height;
        updateLayoutSize(drawWidth,drawHeight);
    }
    /**
     * 清屏
     */
    public void clearAll() {
        if (drawManager != null) {
            drawManager.clearAll();
            CCAtlasClient.getInstance().clear(fileName,pageIndex,docId,null);
        }
    }
    @Deprecated
    public void clearAllCallBack() {
        clearCallBack();
    }

    /**
     * URL being preloaded; retries in onLoadFailed load it again.
     */
    private String picUrl;

    public void handleWebViewImage(JSONObject jsonObject, final boolean history) {
        try {
            log("-----handleWebViewImage---");
            webView.setPageChangeComplete(false);
            String url = jsonObject.optString("url");
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:"+url;
            }
            retryCount = 0;
            picUrl = url;
            pageData = jsonObject;
            getPicSize();
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 下载图片前先获取图片的尺寸
     */
    private void getPicSize(){
        Glide.with(context).load(picUrl).listener(new PicLoadListener(pageData,historyMode)).preload();
    }
    /**
     * Receives the Glide result and forwards the sized page data to the web view.
     */
    private class PicLoadListener implements RequestListener{// 图片下载监听器

        private final boolean isHistory;//是否是获取历史模式
        private final JSONObject requestData;

        PicLoadListener(JSONObject requestData, boolean isHistory){
            this.requestData = requestData;
            this.isHistory = isHistory;
        }

       @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            log("--onLoadFailed--pic download error");
            if(retryCount<=retryLimit){
                retryCount++;
                log("--onLoadFailed--retry"+retryCount+"time");
                getPicSize();
            }else{
                webView.loadDataError();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return handleResource((Drawable)resource,model,target,dataSource,isFirstResource);
        }
        /**
         * The image's intrinsic size becomes the original size and is fitted into the measured
         * view, or viewSize if not yet measured. For example, 1280x720 into 1080x1920 gives
         * 1080x607.
         */
        public boolean handleResource(Drawable resource,  Object model, Target target, DataSource dataSource,  boolean isFirstResource) {
            try {
                log("=webview ==onResourceReady===");
                //获取图片原始宽高
                int imageWidth = resource.getIntrinsicWidth();
                int imageHeight = resource.getIntrinsicHeight();
                originalWidth = imageWidth;
                originalHeight = imageHeight;
                int drawingWidth = getWidth();
                int drawingHeight  = getHeight();
                if (drawingWidth == 0 || drawingHeight == 0) { // view尚未测量时使用viewSize
                    drawingWidth = viewSize.width;
                    drawingHeight = viewSize.height;
                }
                float originRatio = (float) (imageWidth * 1.0/ imageHeight);
                float viewRatio = (float) (drawingWidth * (1.0) / drawingHeight);
                if (viewRatio >= originRatio) { //取高为最大基准
                    drawHeight = drawingHeight;
                    drawWidth = (int) (drawHeight * originRatio);
                } else { //按宽为最大基准
                    drawWidth = drawingWidth;
                    drawHeight = (int) (drawWidth / originRatio);
                }
                log("---calculateSize--originalWidth:" + imageWidth + "  originalHeight:" + imageHeight+"; drawWidth:"+drawWidth+"  drawHeight:"+drawHeight);
                // Only on a document switch in fit mode is the size refitted into viewSize and the
                // layout resized.
                if (displayMode == 1 && docChanged){ //缩放适应模式  更新宽高为页面文档view的大小
                    float ratio = (float) (viewSize.width * 1.0 / viewSize.height);
                    if (ratio >= originRatio) {
                        drawHeight = viewSize.height;
                        drawWidth = (int) (drawHeight * originRatio);
                    } else {
                        drawWidth = viewSize.width;
                        drawHeight = (int) (drawWidth / originRatio);
                    }
                    updateLayoutSize(drawWidth, drawHeight);
                }else if(scrollMode && docChanged){ //滚动模式  适应宽度
                    float ratio = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = drawingWidth;
                    drawHeight = (int) (drawWidth / ratio);
                    updateLayoutSize(drawWidth, drawHeight);
                }
                // The web view is told either the fitted screen size or the full image size.
                if (useThumbnail){// 使用缩略图
                    requestData.put("width", drawWidth);
                    requestData.put("height", drawHeight);
                }else{
                    requestData.put("width", imageWidth);
                    requestData.put("height", imageHeight);
                }
                JSONObject mJSONObject = new JSONObject();
                mJSONObject.put("action", "page_change");// 接收支持动画数据
                mJSONObject.put("value", requestData);
                mJSONObject.put("time", System.currentTimeMillis());
                // History pages get the bare page data; live pages get the page_change wrapper.
                if(isHistory){
                    webView.setDocHistory(requestData);
                }else{
                    webView.setPPTBackground(mJSONObject, pptMode);
                }
            }catch(Exception e){
                Tools.handleException(TAG, e);
            }
            return false;
        }
    }
    /**
     * Fits the payload's size into the view's current measured size. A zero payload height or an
     * unmeasured view ends with a zero draw size, and redrawBitmap then skips drawing.
     */
    private void calculateDrawSize(int imageWidth, int imageHeight) {
        originalWidth = imageWidth;
        originalHeight = imageHeight;
        float originRatio = (float) (imageWidth  * 1.0 / imageHeight);
        float viewRatio = (float) (getWidth() * 1.0 / getHeight());
        if (viewRatio >= originRatio) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * originRatio);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / originRatio);
        }
        log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight+"; drawWidth:"+drawWidth+"  drawHeight:"+drawHeight);
    }

    /**
     * Needs positive draw sizes. The bitmap is reused while bitmapMode and size match, and is
     * otherwise replaced. The page is then cleared, unless a once-only draw is armed, and
     * repainted from DrawManager.
     */
    private void redrawBitmap() {
        // 尝试回放内容
        log("宽高 drawWidth=" + drawWidth + ",drawHeight=" + drawHeight);
        if (drawWidth > 0 && drawHeight > 0) {
            try {
                if (whiteboard) { // 白板
                    // A whiteboard bitmap also makes the view background transparent, so only the
                    // strokes cover the web view.
                    if (bitmapMode != 1 ||cachedWidth != drawWidth || cachedHeight != drawHeight) {// 如果bitmap换了
                        log("===whiteboard==Bitmap.createBitmap====");
                        bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                        canvas.setBitmap(bitmap);
                        setBackgroundColor(Color.argb(0, 255, 255, 255));
                    }
                    bitmapMode = 1;
                    cachedWidth = drawWidth;
                    cachedHeight = drawHeight;
                } else {
                    if (bitmapMode != 2 || cachedWidth != drawWidth || cachedHeight != drawHeight) {// bitmap
                        cachedWidth = drawWidth;
                        cachedHeight = drawHeight;
                        // 如果bitmap换了
                        log("==pic===Bitmap.createBitmap===drawWidth=" + drawWidth + ", drawHeight=" + drawHeight);
                        bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                        canvas.setBitmap(bitmap);
                    }
                    bitmapMode = 2;
                }
                //重画背景
                if (!drawOnce){
                    // CLEAR mode wipes every pixel to transparent, removing the previous strokes
                    // before the repaint.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
                if (drawManager != null && pageInfo != null) { // 重绘当前页
                    if(!drawOnce){ //不继续显示上课上次页面的内容
                        drawOnceData = null;
                    }
                    // drawOnceData is passed only while drawOnce is armed; otherwise null is
                    // passed.
                    drawManager.drawPage(pageInfo, canvas, drawWidth, drawHeight,drawOnceData);
                }
                setImageBitmap(bitmap);
            } catch (Exception e) {
                Tools.handleException(exceptionTag, e);
            }
        } else {
            LogUtil.e(TAG, "setWhiteboard width or height error!!");
            log("startDrawing setWhiteboard width or height error!!");
        }
    }

    /**
     * Returns the original page size, not the on-screen drawn size.
     */
    public int getDocWidth() {
        return originalWidth;
    }

    public int getDocHeight() {
        return originalHeight;
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    /**
     * close方法
     */
    public void recycle() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }
            if (drawManager != null) {
                drawManager.release();
                drawManager = null;
            }
            if (touchHandler != null) {
                touchHandler.clear();
            }
        } catch (Exception e) {
            Tools.handleException(exceptionTag, e);
        }
    }
    /**
     * Called on the UI thread when a quick text-mode tap lands inside the page.
     */
    private TextClickListener textClickListener;

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    protected interface TextClickListener{
        void onClick();
    }

    /**
     * Plain width/height pair for the last container size.
     */
    private final class ViewSize {
        int height;
        int width;
    }
}
