/*
 * Shows a full-screen, non-cancelable operations popup built from a PopUpInfoBean.DataBean passed
 * to the constructor. onStart binds the image and close button and loads the first image URL from
 * the bean. Tapping the image parses the bean's data string as JSON and, by pop-up type, opens a
 * web page, a WeChat mini program through RedirectWechatUtil, or a Taobao detail page. The close
 * button dismisses with state loss allowed.
 */
package com.dorletro.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.PopUpInfoBean;
import com.dorletro.common.WebViewActivity;
import com.dorletro.wxapi.RedirectWechatUtil;
import com.syvaNo.dialog.BaseDialogFragment;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class OperateMainPageDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView imageView;
    private PopUpInfoBean.DataBean mDataBean;
    private Button btn_close;

    /**
     * A null bean is tolerated: the image stays unset and tapping it does nothing.
     */
    public OperateMainPageDialog(PopUpInfoBean.DataBean dataBean){
       mDataBean = dataBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_operate_main_page;
    }

    @Override
    public boolean getIsFullScreen() {
        return true;
    }

    /**
     * With both cancel flags false, only the close button ends the popup; tapping the image
     * launches a target but leaves the popup open.
     */
    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean getIsCancelable() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are bound in onStart, which runs each time the fragment starts again, so the
        // listeners and the image load are repeated on each start.
        imageView = mView.findViewById(R.id.imageView);
        btn_close = mView.findViewById(R.id.btn_close);
        imageView.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        // Only the first URL in the list is shown; a null or empty list leaves the image view as
        // laid out.
        if (mDataBean != null && mDataBean.getPopImgUrlList() != null && mDataBean.getPopImgUrlList().size() > 0){
            new ImageLoadBuilder(getContext())
                    .load(mDataBean.getPopImgUrlList().get(0))
                    .into(imageView)
                    .build();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                // dismissAllowingStateLoss avoids an IllegalStateException when the click lands
                // after the fragment's state has been saved.
                dismissAllowingStateLoss();
                break;

            case R.id.imageView:
                try {

                    // The type must be positive and the data non-empty; a positive type other than
                    // 102, 103 or 104 parses the JSON but launches nothing.
                    if (mDataBean != null && mDataBean.getPopUpType() > 0 &&  !TextUtils.isEmpty(mDataBean.getData())) {
                        String dataStr = mDataBean.getData();
                        JSONObject jsonObject = new JSONObject(dataStr);
                        // getString throws when "path" is missing, which the catch below absorbs,
                        // so the tap has no effect; data such as {"path":"..."} with type 102
                        // opens that path in WebViewActivity.
                        String path = jsonObject.getString("path");
                        switch (mDataBean.getPopUpType()){
                            case 102: //网页
                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                intent.putExtra("url", path);
                                intent.putExtra("isTitle", true);
                                intent.putExtra("isExit2Main", true);
                                startActivity(intent);
                                break;
                            case 103: //小程序
                                // The singleton needs a context before redirecting; "xcxId" is
                                // read only for this type, so only a type-103 popup fails when it
                                // is absent.
                                RedirectWechatUtil wechatUtil = RedirectWechatUtil.getInstance();

                                wechatUtil.initContext(getContext());
                                String xcxId = jsonObject.getString("xcxId");
                                wechatUtil.redirect2Mimiprogram(xcxId, path);
                                break;
                            case 104: //淘宝
                                //判断是否安装了淘宝
                                if (AppUtils.checkApkExist(getContext(), "com.taobao.taobao")){
                                    Intent intent2= new Intent();
                                    intent2.setAction("Android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(path);
                                    intent2.setData(content_url);
                                    // Naming the component explicitly sends the path URI to that
                                    // app's detail activity rather than letting the system choose
                                    // a handler.
                                    intent2.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                                    startActivity(intent2);
                                }else {
                                    ToastUtils.getInstance().showS("请安装淘宝客户端");
                                }
                                break;

                        }

                    }

                }catch (Exception e){
                    // JSON errors and launch failures end here, logged with an empty message, and
                    // the popup stays open.
                    LogUtils.d("");
                }
                break;
        }
    }

}
