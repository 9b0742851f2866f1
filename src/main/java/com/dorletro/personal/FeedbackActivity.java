/*
 * Collects a feedback entry: the user picks exactly one type tag, types text, and may attach up to
 * four photos, then submits through the presenter. Photo paths live in imageList, which the grid
 * adapter also draws. While fewer than four photos are held, a trailing "add" string sits at the
 * end and renders as the add cell; getImageSize, notifyImageList and the delete handler all keep
 * that rule. Picked photos come back through onActivityResult, are compressed, and are then merged
 * into imageList. The submit button is re-evaluated after every tag tap or text change, and it is
 * hidden while the soft keyboard is up.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.LabelBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Config;
import com.dorletro.dialog.SelectPhotoTypeWind;
import com.dorletro.personal.adapter.FeedBackTypeAdapter;
import com.dorletro.personal.adapter.SelectImageAdapter;
import com.dorletro.personal.presenter.FeedbackPresenter;
import com.dorletro.personal.view.FeedbackView;
import com.dorletro.utils.ImageCompressionTool;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends SyvaNoActivity<FeedbackPresenter> implements FeedbackView {

    /**
     * Fewest trimmed characters the text must have before submit is enabled.
     */
    private static final int MIN_TEXT_NUM = 5;
    /**
     * Most photos that can be attached; also the denominator shown in numTv.
     */
    private static final int MAX_COUNT = 4;
    private static final int REQUEST_CODE_CHOOSE = 11;//请求码
    private static final int column = 4;            //图片显示列数

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.typeLayout)
    TagFlowLayout typeLayout;
    @BindView(R.id.inputEt)
    UnicodeEditText inputEt;
    @BindView(R.id.wordCountTv)
    UnicodeTextView wordCountTv;
    @BindView(R.id.numTv)
    UnicodeTextView numTv;
    @BindView(R.id.imageRv)
    RecyclerViewForScrollView imageRv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.createBtn)
    UnicodeButtonView createBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    private List<LabelBean> labelBeans = new ArrayList<>();
    private FeedBackTypeAdapter typeAdapter;
    private SelectImageAdapter imageAdapter;
    private List<String> imageList = new ArrayList<>();

    /**
     * Set on the first tap on any type tag and never cleared, so after that only the text length
     * gates submitting.
     */
    private boolean hasSelectType = false;

    /**
     * Offsets each grid cell from the left by its column index times space, so with space 30 the
     * four columns get 0, 30, 60 and 90 pixels.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;        //间距
        private final int column;            //列数

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Child adapter position modulo the column count gives the column; position 5 in a
            // 4-column grid is column 1.
            int layoutPosition = parent.getChildAdapterPosition(view) % column;
            outRect.left = layoutPosition * space;
        }
    }

    @Override
    public FeedbackPresenter initView(Bundle savedInstanceState) {
        entranceTv.setText(R.string.my_feed_back);
        // ImagePicker is a shared instance, so these settings carry into the picker screen opened
        // from checkImage.
        ImagePicker pick = ImagePicker.getInstance();
        pick.setMultiMode(true);            //多选
        pick.setCrop(false);        //不裁剪
        return new FeedbackPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        typeAdapter = new FeedBackTypeAdapter(this, labelBeans);
        typeLayout.setAdapter(typeAdapter);
        // Caps the tag layout at one selection, which createFeedBack relies on when it reads only
        // the first selected position.
        typeLayout.setMaxSelectCount(1);        //只能选中一个

        //初始化照片选择列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, column);
        imageRv.setLayoutManager(layoutManager);
        //第一张，添加的图片
        imageList.add("add");
        imageAdapter = new SelectImageAdapter(this, imageList);
        //设置适配器
        imageRv.setAdapter(imageAdapter);
        //数据处理
        presenter.loadData();
        //设置间距
        int space = (getResources().getDisplayMetrics().widthPixels - (int)(getResources().getDimension(R.dimen.x40) * 2) - (int)(getResources().getDimension(R.dimen.x160) * 4)) / 12;
        //设置间距
        imageRv.addItemDecoration(new SpaceItemDecoration(space, column));
    }

    @Override
    public void initEvent() {
        typeLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hasSelectType = true;
                notifySubmitBtnState();
                return false;
            }
        });

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows trimmed length, so leading or trailing spaces count neither
                // toward it nor toward MIN_TEXT_NUM.
                int length = s.toString().trim().length();
                wordCountTv.setText(length + "/300");
                notifySubmitBtnState();
            }
        });

        //监听键盘弹框
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive keyboard height hides the submit button; it comes back when the
                // height returns to 0.
                int visibility = height > 0 ? View.GONE : View.VISIBLE;
                createBtn.setVisibility(visibility);
                // VdsAgent is told of the same visibility change the button just received.
                VdsAgent.onSetViewVisibility(createBtn, visibility);
            }
        });

        //设置图片的点击事件
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                if(imageList != null && imageList.size() > position) {
                    // Only the add cell reacts to a tap; tapping an attached photo does nothing
                    // here.
                    if("add".equals(imageList.get(position))) {
                        //跳转到图片选择页面
                        checkImage();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });

        imageAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                if(imageList != null && imageList.size() > position) {
                    // When the list is full no sentinel exists, so one is appended before
                    // removing; it goes at the end, so the tapped index stays valid. For [a, b, c,
                    // d], deleting position 1 gives [a, b, c, d, add] and then [a, c, d, add].
                    if(!"add".equals(imageList.get(imageList.size() - 1))) {
                        imageList.add("add");
                    }
                    imageList.remove(position);
                    numTv.setText(getImageSize() + "/" + MAX_COUNT);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void notifySubmitBtnState() {
        int inputLength = inputEt.getText().toString().trim().length();
        // Submit needs both a tapped type and at least five trimmed characters; the background
        // drawable switches together with the enabled state.
        boolean canSubmit = hasSelectType && inputLength >= MIN_TEXT_NUM;
        createBtn.setEnabled(canSubmit);
        createBtn.setBackgroundResource(canSubmit ? R.drawable.btn_green_bg_normal : R.drawable.gr_bg_shape_r60);
    }

    /**
     * 选择图片来源并打开图片选择页面
     */
    public void checkImage() {
        new SelectPhotoTypeWind.Builder(this)
                .setParentView(rootLayout)
                .show()
                .addOnSelectListener(new SelectPhotoTypeWind.IOnSelectListener() {
                    @Override
                    public void onSelect(SelectPhotoTypeWind.Type type) {
                        //设置最大值
                        ImagePicker.getInstance().setSelectLimit(MAX_COUNT - getImageSize());
                        Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                        switch (type) {
                            case camera:
                                // Only the camera choice adds the TAKE extra; any other type opens
                                // the plain image grid.
                                intent.putExtra("TAKE", true);
                                break;
                        }
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                    }
                });
    }

    /**
     * @return 获取图片数量
     */
    private int getImageSize() {
        // Counts real photos by ignoring a trailing sentinel: [a, b, add] gives 2, and a full [a,
        // b, c, d] gives 4.
        if(imageList.size() == 0) {
            return 0;
        } else if("add".equals(imageList.get(imageList.size() - 1))) {
            return imageList.size() - 1;
        } else {
            return imageList.size();
        }
    }

    @OnClick({R.id.entranceTv, R.id.createBtn})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.entranceTv:
                //意见反馈列表
                startActivity(new Intent(this, MyFeedBackActivity.class));
                break;
            case R.id.createBtn:
                //提交反馈信息
                createFeedBack();
                break;
        }
    }

    private void createFeedBack() {
        // Only the first selected tag is used, and the loop breaks after one publish; with no
        // selection nothing is sent. The label value must parse as an int, or parseInt throws.
        for(Integer pos : typeLayout.getSelectedList()) {
            //反馈类型
            int feedType = Integer.parseInt(labelBeans.get(pos).getValue());
            String content = inputEt.getText().toString().trim();
            // Copies the paths without the sentinel, so the presenter receives real files only.
            List<String> imageList1 = new ArrayList<>();
            for(String img : imageList) {
                if(!"add".equals(img)) {
                    imageList1.add(img);
                }
            }
            //反馈内容
            presenter.publish(feedType, content, imageList1);
            break;
        }
    }

    /**
     * 获取反馈类型
     */
    @Override
    public void onFeedBackType(List<LabelBean> labelBeans) {
        // Refills the same list object the adapter was constructed with rather than replacing the
        // field; a null result leaves it empty.
        this.labelBeans.clear();
        if(labelBeans != null) {
            this.labelBeans.addAll(labelBeans);
        }
        typeAdapter.notifyDataChanged();
    }

    @Override
    public void publishSuccess() {
        showToast("提交成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its own result code in place of RESULT_OK, so the result code is
        // checked before the request code.
        if(resultCode == ImagePicker.RESULT_CODE_ITEMS) {    //返回的数据
            if(data != null && requestCode == REQUEST_CODE_CHOOSE) {
                // Each returned ImageItem contributes its path; a missing extra leaves imageList
                // untouched.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for(ImageItem imageItem : images) {
                        list.add(imageItem.path);
                    }
                    compress(list);
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compress(List<String> list) {
        new ImageCompressionTool.Builder(this)
                .load(list)                 //设置图片
                .setTargetDir(Config.getImageCachePath())
                .setOnCompressStateListener(new ImageCompressionTool.OnCompressStateListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog shown here is dismissed in both onSuccess and
                        // onError.
                        showLoadingDialog();
                        LogUtils.e(TAG, "onStart...");
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        LogUtils.e(TAG, "onSuccess...");
                        // Compressed paths, not the originals, are what enter imageList and are
                        // later published.
                        notifyImageList(list);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        LogUtils.e(TAG, "onError...");
                        cancelLoadingDialog();
                    }
                }).compression();
    }

    private void notifyImageList(List<String> list) {
        // Drops the trailing sentinel, appends the new paths, and re-adds the sentinel only if
        // room remains. From [a, add] with two new paths: [a], then [a, x, y]; size 3 < 4, so the
        // result is [a, x, y, add]. The select limit set in checkImage keeps the total at or under
        // MAX_COUNT.
        if(imageList.size() > 0 && imageList.size() <= MAX_COUNT) {
            if("add".equals(imageList.get(imageList.size() - 1))) {
                imageList.remove(imageList.size() - 1);
            }
            imageList.addAll(list);
            if(imageList.size() < MAX_COUNT) {
                imageList.add("add");
            }
        }
        // The counter and grid refresh even when the size check skipped the merge.
        numTv.setText(getImageSize() + "/" + MAX_COUNT);
        imageAdapter.notifyDataSetChanged();
    }
}
