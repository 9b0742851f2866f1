/*
 * Shows one image full-screen from the "path" extra and lets the user pick a replacement. Tapping
 * the replace label opens a photo-type popup, and the choice there launches the image picker grid,
 * with camera mode flagged by an extra. The picker's result comes back through onActivityResult,
 * which returns the first picked image's path to the caller as a RESULT_OK "path" extra and closes
 * the screen. Tapping anywhere on the root layout closes the screen without setting a result.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.dialog.SelectPhotoTypeWind;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/***
 *         头像大图显示
 */

public class HeadImageActivity extends SyvaNoActivity<SyvaNoPresenter> implements SyvaNoView {

    @BindView(R.id.HeadIv)
    ImageView headIv;

    /**
     * onActivityResult matches this request code to tell the picker's result apart from any other
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 0x0B;
    @BindView(R.id.replaceTv)
    UnicodeTextView replaceTv;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_head_image;
    }

    @Override
    public SyvaNoPresenter initView(Bundle savedInstanceState) {
        // No presenter is created, because this screen makes no requests of its own.
        return null;
    }

    @Override
    public void initData() {
        String filePath = getIntent().getStringExtra("path");
        new ImageLoadBuilder(this).load(filePath).into(headIv).needCache(false).build();
    }

    @Override
    public void initEvent() {
        replaceTv.setOnClickListener(view -> checkImage());
        rootLayout.setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTranslucent(0, false);
    }

    public void checkImage() {
        new SelectPhotoTypeWind.Builder(this)
                .setParentView(rootLayout)
                .show()
                .addOnSelectListener(type -> {
                    Intent intent = new Intent(HeadImageActivity.this, ImageGridActivity.class);
                    // Only the camera choice changes the intent, by adding "TAKE" set to true. Any
                    // other choice opens the picker grid with the intent unchanged.
                    switch (type) {
                        case camera:
                            intent.putExtra("TAKE", true);
                            break;
                    }
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its own result code rather than RESULT_OK; a null intent means the
        // user backed out.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_CHOOSE) {
            //返回图片地址
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first selected image is used. If nothing was selected, the screen stays
            // open and no result is set.
            if (images.size() > 0) {
                String path = images.get(0).path;
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
