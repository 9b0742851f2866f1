/*
 * Collects the text and images of a new moment and hands them to the presenter to publish. Images
 * are picked with ImagePicker, compressed into the image cache, and appended to imageList, which
 * backs the grid adapter. Deleting a cell and adding pictures both keep the trailing "add" cell in
 * step with MAX_COUNT. Every change to the text or the images calls notifyPublishState.
 * publishSuccess tells the home page to reload its moments and closes the screen.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Config;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.SelectPhotoTypeWind;
import com.dorletro.home.presenter.PostNewsPresenter;
import com.dorletro.home.view.PostNewsView;
import com.dorletro.personal.adapter.SelectImageAdapter;
import com.dorletro.personal.homepage.HomePageActivity;
import com.dorletro.utils.ImageCompressionTool;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.LogUtils;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态：文字加最多九张图片，发布后刷新个人主页的动态列表。
 */
public class PostNewsActivity extends SyvaNoActivity<PostNewsPresenter> implements PostNewsView {

    /**
     * Shown as the limit of the word counter, which counts trimmed characters.
     */
    private static final int MAX_TEXT_NUM = 500;
    private static final int MAX_COUNT = 9;
    private static final int REQUEST_CODE_CHOOSE = 11;
    /**
     * Number of columns in the image grid.
     */
    private static final int COLUMN = 4;
    /**
     * The picker returns this result code with the chosen images.
     */
    private static final int RESULT_CODE_ITEMS = 1004;

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.inputEt)
    UnicodeEditText inputEt;
    @BindView(R.id.wordCountTv)
    UnicodeTextView wordCountTv;
    @BindView(R.id.numTv)
    UnicodeTextView numTv;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    private SelectImageAdapter imageAdapter;
    /**
     * Image paths, followed by the literal "add" while fewer than MAX_COUNT images are chosen.
     */
    private final List<String> imageList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_post_news;
    }

    @Override
    public PostNewsPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.p3_post_news);
        entranceTv.setText(R.string.p3_publish);
        ImagePicker pick = ImagePicker.getInstance();
        pick.setMultiMode(true);
        // Multi-select without cropping; checkImage sets the limit again for each pick.
        pick.setCrop(false);
        return new PostNewsPresenter(this);
    }

    @Override
    public void initData() {
        imageRv.setLayoutManager(new GridLayoutManager(this, COLUMN));
        imageRv.setNestedScrollingEnabled(false);
        // The grid starts with only the add cell, so getImageSize is 0 and publishing starts
        // disabled.
        imageList.add("add");
        imageAdapter = new SelectImageAdapter(this, imageList);
        imageRv.setAdapter(imageAdapter);
        wordCountTv.setText("0/" + MAX_TEXT_NUM);
        numTv.setText("0/" + MAX_COUNT);
        notifyPublishState();
    }

    @Override
    public void initEvent() {
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, e.g. "  hi " shows 2/500.
                wordCountTv.setText(s.toString().trim().length() + "/" + MAX_TEXT_NUM);
                notifyPublishState();
            }
        });

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Only the "add" cell opens the picker.
                if (imageList.size() > position && "add".equals(imageList.get(position))) {
                    checkImage();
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
                if (imageList.size() > position) {
                    // When the list is full, the add cell is appended before the removal, so the
                    // position still points at the tapped image. Example: with nine images, a tap
                    // on position 3 gives ten entries, and the removal leaves eight images
                    // followed by add.
                    if (!"add".equals(imageList.get(imageList.size() - 1))) {
                        imageList.add("add");
                    }
                    imageList.remove(position);
                    numTv.setText(getImageSize() + "/" + MAX_COUNT);
                    imageAdapter.notifyDataSetChanged();
                    notifyPublishState();
                }
            }
        });
    }

    /**
     * A moment needs some text or at least one image.
     */
    private void notifyPublishState() {
        // getImageSize leaves out the add cell, so that cell alone never enables publishing.
        boolean canPublish = inputEt.getText().toString().trim().length() > 0 || getImageSize() > 0;
        entranceTv.setEnabled(canPublish);
        // A disabled entry is dimmed to 40 % opacity.
        entranceTv.setAlpha(canPublish ? 1f : 0.4f);
    }

    private void checkImage() {
        new SelectPhotoTypeWind.Builder(this)
                .setParentView(rootLayout)
                .show()
                .addOnSelectListener(new SelectPhotoTypeWind.IOnSelectListener() {
                    @Override
                    public void onSelect(SelectPhotoTypeWind.Type type) {
                        // The picker may return only as many images as still fit, e.g. 7 chosen
                        // leaves a limit of 2.
                        ImagePicker.getInstance().setSelectLimit(MAX_COUNT - getImageSize());
                        Intent intent = new Intent(PostNewsActivity.this, ImageGridActivity.class);
                        switch (type) {
                            case camera:
                                // The camera choice asks the grid to take a picture; any other
                                // type opens the grid as it is.
                                intent.putExtra("TAKE", true);
                                break;
                        }
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                    }
                });
    }

    private int getImageSize() {
        // Counts real images only, with the trailing add cell left out: three paths plus add gives
        // 3, and nine paths with no add gives 9.
        if (imageList.size() == 0) {
            return 0;
        } else if ("add".equals(imageList.get(imageList.size() - 1))) {
            return imageList.size() - 1;
        } else {
            return imageList.size();
        }
    }

    @OnClick(R.id.entranceTv)
    public void onClick(View view) {
        if (view.getId() == R.id.entranceTv) {
            String subject = inputEt.getText().toString().trim();
            List<String> paths = new ArrayList<>();
            // The add cell is filtered out so only file paths are published.
            for (String img : imageList) {
                if (!"add".equals(img)) {
                    paths.add(img);
                }
            }
            if (TextUtils.isEmpty(subject) && paths.isEmpty()) {
                showToast(getString(R.string.p3_post_news_empty));
                return;
            }
            presenter.publish(subject, paths);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with unpublished content asks first.
        if (inputEt.getText().toString().trim().length() == 0 && getImageSize() == 0) {
            finish();
            return;
        }
        final PromptDialog dialog = new PromptDialog();
        dialog.create(this, getString(R.string.remind),
                getString(R.string.p3_post_news_exit_prompt), getString(R.string.homepage_continue_edit), getString(R.string.exit))
                .setOnClickListener(isCancel -> {
                    dialog.cancel();
                    if (!isCancel) {
                        finish();
                    }
                });
    }

    @Override
    public void publishSuccess() {
        showToast(getString(R.string.p3_post_news_success));
        // Addressed to HomePageActivity with the "refreshMoments" tag, so its moments list reloads
        // after the post.
        EventBus.getDefault().post(new ReLoadDataEvent(HomePageActivity.class, true, "refreshMoments"));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's items result for this request is handled; a cancelled pick adds
        // nothing.
        if (resultCode == RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                ArrayList<String> list = new ArrayList<>();
                for (ImageItem imageItem : images) {
                    list.add(imageItem.path);
                }
                // The paths go through compression first, and imageList receives the paths the
                // compressor reports.
                compress(list);
            }
        }
    }

    private void compress(List<String> list) {
        new ImageCompressionTool.Builder(this)
                .load(list)
                .setTargetDir(Config.getImageCachePath())
                .setOnCompressStateListener(new ImageCompressionTool.OnCompressStateListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog covers the compression; onSuccess and onError both
                        // close it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        notifyImageList(list);
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        // On error no image is added and the earlier list stays as it was.
                        LogUtils.e(TAG, "compress onError");
                        cancelLoadingDialog();
                    }
                }).compression();
    }

    private void notifyImageList(List<String> list) {
        // The add cell is taken off first, so the new paths follow the earlier images directly.
        if ("add".equals(imageList.get(imageList.size() - 1))) {
            imageList.remove(imageList.size() - 1);
        }
        imageList.addAll(list);
        // Trims from the end down to MAX_COUNT, e.g. 8 images plus 3 new gives 11, cut to 9.
        while (imageList.size() > MAX_COUNT) {
            imageList.remove(imageList.size() - 1);
        }
        // The add cell comes back only while there is room. A full grid of 9 has none, and
        // onItemViewClick relies on that.
        if (imageList.size() < MAX_COUNT) {
            imageList.add("add");
        }
        numTv.setText(getImageSize() + "/" + MAX_COUNT);
        imageAdapter.notifyDataSetChanged();
        notifyPublishState();
    }
}
