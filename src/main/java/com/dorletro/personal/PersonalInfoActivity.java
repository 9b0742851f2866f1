/*
 * Shows and edits the user's profile: avatar, number, names, sex, birthday, mobile number and the
 * QQ and WeChat bindings. The presenter loads the profile into onUserInfo, and the activity keeps
 * the editable values in fields (currSexType, currBirthday, oldEName) that onClick later sends
 * back through presenter.saveInfo. The save label (entranceTv) is hidden until one of these values
 * changes, and saveSuccess hides it again. Avatar changes go from the picker through compress to
 * presenter.uploadImage and end in uploadPhotoSuccess. Mobile changes and the full-size avatar
 * view run in other activities, and their results come back through onActivityResult.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.UserInfoBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Config;
import com.dorletro.dialog.ChooseSexWind;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.SelectPhotoTypeWind;
import com.dorletro.home.PreChangeMobileActivity;
import com.dorletro.personal.presenter.PersonalInfoPresenter;
import com.dorletro.personal.view.PersonalInfoView;
import com.dorletro.utils.ImageCompressionTool;
import com.dorletro.utils.SecurityUtils;
import com.dorletro.utils.Util;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends SyvaNoActivity<PersonalInfoPresenter> implements PersonalInfoView {
    /**
     * The three request codes are distinct so that onActivityResult can tell the picker, the
     * avatar screen and the mobile screen apart.
     */
    private static final int REQUEST_CODE_CHOOSE = 11;
    private static final int REQUEST_CODE_REPLACE = 12;
    private static final int REQUEST_CODE_REPLACE_PHONE_NUMBER = 13;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.numberTv)
    UnicodeTextView numberTv;
    @BindView(R.id.CNameTv)
    UnicodeTextView CNameTv;
    @BindView(R.id.englishEt)
    UnicodeEditText englishEt;
    @BindView(R.id.sexTv)
    DrawableUnicodeBtn sexTv;
    @BindView(R.id.birthdayTv)
    DrawableUnicodeBtn birthdayTv;
    @BindView(R.id.mobileTv)
    DrawableUnicodeBtn mobileTv;
    @BindView(R.id.qqTv)
    DrawableUnicodeBtn qqTv;
    @BindView(R.id.wxTv)
    DrawableUnicodeBtn wxTv;

    /**
     * These flags decide whether tapping a QQ or WeChat row asks to unbind or starts a sign-in to
     * bind. onUserInfo, the bind success callbacks and unBindSuccess keep them in step with the
     * labels.
     */
    private boolean isBindWechat = false;
    private boolean isBindQq = false;

    /**
     * Holds the large photo from the profile, or the path of the last uploaded avatar. It is
     * handed to HeadImageActivity when the avatar is tapped.
     */
    private String currPath;
    /**
     * 101 and 102 get their own labels. onUserInfo shows any other value as unselected.
     */
    private int currSexType;
    /**
     * Holds a yyyy-MM-dd string, or is empty when there is no birthday. Empty makes checkBirthday
     * open the picker at the current date.
     */
    private String currBirthday = "";
    private String mMobile;
    private int mMobilePrefix;
    /**
     * The last loaded or saved English name, which the text watcher compares the edit box against.
     */
    private String oldEName = "";

    @Override
    public PersonalInfoPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.personal_information);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        entranceTv.setText("保存");
        entranceTv.setTextColor(ResUtil.getColor(this, Config.themeColorResId));
        entranceTv.setVisibility(View.GONE);
        return new PersonalInfoPresenter(this);
    }


    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        // The keyboard's search action only closes the keyboard and drops focus. Saving still
        // needs the save label.
        englishEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(v);
                englishEt.clearFocus();
                return true;
            }
            return false;
        });
        englishEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the save label only when the text is non-empty and differs from oldEName.
                // Clearing the box does not show it, and typing the old name back does not hide it
                // once it is shown.
                if (!TextUtils.isEmpty(s) && !(s + "").equals(oldEName)) {
                    entranceTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        englishEt.setOnFocusChangeListener((v, hasFocus) -> {
            // The longer hint with the 20-character rule shows only while the box has focus.
            englishEt.setHint(hasFocus ? "仅支持英文字母(20个字符以内)" : "取个英文名吧");
        });
        // A keyboard height of zero or less means the keyboard has closed, so focus is dropped and
        // the short hint comes back.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height <= 0) {
                englishEt.clearFocus();
            }
        });
    }

    @OnClick({R.id.headLayout, R.id.sexLayout, R.id.birthdayLayout,
            R.id.mobileLayout, R.id.qqLayout, R.id.wxLayout, R.id.imageView,R.id.entranceTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entranceTv:
                // Sends the trimmed English name together with the sex and birthday held in the
                // fields. A later saveSuccess hides the label again.
                presenter.saveInfo(englishEt.getText().toString().trim(),currSexType,currBirthday);
                break;
            case R.id.imageView:
                Intent intent = new Intent(this,HeadImageActivity.class);
                // The avatar screen gets the current path. If it returns RESULT_OK, its "path"
                // extra is uploaded under REQUEST_CODE_REPLACE.
                intent.putExtra("path",currPath);
                startActivityForResult(intent,REQUEST_CODE_REPLACE);
                break;
            case R.id.headLayout:
                checkImage();
                break;
            case R.id.sexLayout:
                chooseSex();
                break;
            case R.id.birthdayLayout:
                checkBirthday();
                break;
            case R.id.mobileLayout:
                Intent mobileIntent = new Intent(this, PreChangeMobileActivity.class);
                // Passes the prefix and the decrypted number that onUserInfo stored.
                mobileIntent.putExtra("prefix", mMobilePrefix);
                mobileIntent.putExtra("mobile", mMobile);
                startActivityForResult(mobileIntent, REQUEST_CODE_REPLACE_PHONE_NUMBER);
                break;
            case R.id.qqLayout:
                changeQqBindState();
                break;
            case R.id.wxLayout:
                changeWxBindState();
                break;
        }
    }

    /**
     * Opens the sex window with the current type preselected. The chosen type is always stored and
     * shows the save label, but only 101 and 102 change the text. Any other type leaves the old
     * label in place.
     */
    private void chooseSex() {
        ChooseSexWind chooseSexWind = new ChooseSexWind();
        chooseSexWind.show(rootLayout, this, currSexType);
        chooseSexWind.setOnSexChooseListener(type -> {
            currSexType = type;
            switch (type) {
                case 101:
                    sexTv.setText("男");
                    break;
                case 102:
                    sexTv.setText("女");
                    break;
            }
            entranceTv.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Both choices open ImageGridActivity under REQUEST_CODE_CHOOSE. The camera choice only adds
     * the TAKE extra.
     */
    public void checkImage() {
        new SelectPhotoTypeWind.Builder(this)
                .setParentView(rootLayout)
                .show()
                .addOnSelectListener(new SelectPhotoTypeWind.IOnSelectListener() {
                    @Override
                    public void onSelect(SelectPhotoTypeWind.Type type) {
                        Intent intent = new Intent(PersonalInfoActivity.this, ImageGridActivity.class);
                        switch (type) {
                            case camera:
                                intent.putExtra("TAKE", true);
                                break;
                        }
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                    }
                });
    }

    /**
     * 清空图片缓存
     */
    public void clear(View view) {
        ImagePicker.getInstance().clearImageCache();
    }

    /**
     * 生日
     */
    public void checkBirthday() {
        // Starts at now unless a birthday is set, in which case the yyyy-MM-dd value is parsed
        // back to millis.
        Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(currBirthday)) {
            selectedDate.setTimeInMillis(TimeUtils.string2Millis(currBirthday, "yyyy-MM-dd"));
        }
        // On confirm, the date is formatted as yyyy-MM-dd, shown, stored for saveInfo, and the
        // save label is shown.
        TimePickerView pvTime = new TimePickerBuilder(PersonalInfoActivity.this, (date, v) -> {
            String birthday = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd");
            birthdayTv.setText(birthday);
            currBirthday = birthday;
            entranceTv.setVisibility(View.VISIBLE);
        }).setCancelColor(ResUtil.getColor(this, R.color.gr_999))
                .setSubmitColor(ResUtil.getColor(this, Config.themeColorResId))
                .setDate(selectedDate)
                .setSubmitText("确认")
                .build();
        pvTime.show();
    }

    /**
     * When QQ is bound, a confirmation dialog is shown, and presenter.unbind(101) runs only when
     * the listener receives false. When QQ is not bound, QQ must be installed. A loading dialog is
     * shown and singIn(true) starts binding, which reports back through bindQqSuccess.
     */
    private void changeQqBindState() {
        if (isBindQq) {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(this, "解绑确认", "解绑后无法使用QQ登录当前账号哦", "再想想", "确认解绑");
            promptDialog.setOnClickListener(ok -> {
                promptDialog.cancel();
                if (!ok) {
                    presenter.unbind(101);
                }
            });
        } else {
            if (Util.isQQInstalled(this)) {
                showLoadingDialog();
                presenter.singIn(true);
            } else {
                showToast(R.string.qq_is_not_installed);
            }
        }
    }

    /**
     * Mirrors changeQqBindState for WeChat: 102 is used for unbinding, and singIn(false) is used
     * for binding.
     */
    private void changeWxBindState() {
        if (isBindWechat) {
            PromptDialog promptDialog = new PromptDialog();
            promptDialog.create(this, "解绑确认", "解绑后无法使用微信登录当前账号哦", "再想想", "确认解绑");
            promptDialog.setOnClickListener(ok -> {
                promptDialog.cancel();
                if (!ok) {
                    presenter.unbind(102);
                }
            });
        } else {
            if (Util.isWeixinInstalled(this)) {
                showLoadingDialog();
                presenter.singIn(false);
            } else {
                showToast(R.string.weChat_is_not_installed);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's own result code is checked before RESULT_OK. Only the first item is used,
        // because initView turned multi-mode off.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // An empty list ends the flow with no upload and no loading dialog.
                if (images.size() > 0) {
                    List<String> mImages = new ArrayList<>();
                    mImages.add(images.get(0).path);
                    compress(mImages);
                }
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REPLACE:
                    // An image returned by the avatar screen is uploaded directly, without
                    // compress.
                    notifyAvatar(data.getStringExtra("path"));
                    break;
                case REQUEST_CODE_REPLACE_PHONE_NUMBER:
                    // The label is rebuilt as "+prefix - " plus the number passed through
                    // Util.midleReplaceStar, both taken from the returned extras.
                    String mMobile = data.getStringExtra("newMobile");
                    String prefix = data.getStringExtra("prefix");
                    mobileTv.setText("+" + prefix + " - " + Util.midleReplaceStar(mMobile));
                    break;
            }
        }
    }

    /**
     * Compresses into Config.getImageCachePath(), and onStart opens the loading dialog. On success
     * with at least one file, the first file goes to upload and the dialog is left open. An empty
     * result or an error closes the dialog here.
     */
    private void compress(List<String> sourceList) {
        new ImageCompressionTool.Builder(this)
                .load(sourceList)
                .setTargetDir(Config.getImageCachePath())
                .setOnCompressStateListener(new ImageCompressionTool.OnCompressStateListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(List<String> compressList) {
                        if (compressList.size() > 0) {
                            notifyAvatar(compressList.get(0));
                        } else {
                            cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onError() {
                        cancelLoadingDialog();
                    }
                })
                .compression();
    }

    /**
     * Single entry point for uploads, used by both the compress path and the avatar-screen path.
     */
    private void notifyAvatar(String url) {
        presenter.uploadImage(url);
    }

    @Override
    public void uploadPhotoSuccess(String path) {
        this.currPath = path;
        new ImageLoadBuilder(this).load(path).apply(ImageLoadBuilder.Options.Circle).into(imageView).needCache(false).build();
    }

    @Override
    public void saveSuccess(String oldEName) {
        entranceTv.setVisibility(View.GONE);
        this.oldEName = oldEName;
        showToast("保存成功");
    }

    @Override
    public void bindWxSuccess(String nickName) {
        wxTv.setText("已绑定");
        isBindWechat = true;
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, "绑定成功", "您现在可以使用微信或手机号登录当前账号", null, "我知道了");
        promptDialog.setOnClickListener(ok -> {
            promptDialog.cancel();
        });
    }

    @Override
    public void bindQqSuccess(String nickName) {
        qqTv.setText("已绑定");
        isBindQq = true;
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, "绑定成功", "您现在可以使用QQ或手机号登录当前账号", null, "我知道了");
        promptDialog.setOnClickListener(ok -> {
            promptDialog.cancel();
        });
    }

    @Override
    public void onUserInfo(UserInfoBean.DataBean dataBean) {
        new ImageLoadBuilder(this).load(dataBean.getPhoto()).apply(ImageLoadBuilder.Options.Circle).into(imageView).build();
        currPath = dataBean.getBigPhoto();
        numberTv.setText(dataBean.getNumber() + "");
        CNameTv.setText(Util.getCName(dataBean.getCName()));
        //记录初始英文名，用于判断是否修改
        oldEName = dataBean.getEName();
        // oldEName is assigned before setText, so the watcher fired by setText sees equal text and
        // keeps the save label hidden.
        englishEt.setText(dataBean.getEName() + "");
        currSexType = dataBean.getSexType();
        switch (dataBean.getSexType()) {
            case 101:
                sexTv.setText(R.string.man);
                break;
            case 102:
                sexTv.setText(R.string.woman);
                break;
            default:
                sexTv.setText(R.string.un_selected);
                break;

        }
        mMobilePrefix = dataBean.getMprefix();
        mMobile = SecurityUtils.decrypt(dataBean.getMobile());
        // The birthday arrives as yyyy-MM-dd HH:mm:ss and is cut down to yyyy-MM-dd through
        // millis. An empty value stays empty.
        currBirthday = TextUtils.isEmpty(dataBean.getBirthday()) ? "" : TimeUtils.millis2String(TimeUtils.string2Millis(dataBean.getBirthday(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        birthdayTv.setText(TextUtils.isEmpty(currBirthday) ? getString(R.string.un_selected) : currBirthday);
        mobileTv.setText("+" + mMobilePrefix + " - " + Util.midleReplaceStar(mMobile));
        isBindQq = dataBean.isBindingQq();
        isBindWechat = dataBean.isBindingWehcat();
        qqTv.setText(isBindQq ? "已绑定" : "未绑定");
        wxTv.setText(isBindWechat ? "已绑定" : "未绑定");
    }

    @Override
    public void unBindSuccess(int type) {
        showToast("解绑成功");
        switch (type) {
            case 101:
                isBindQq = false;
                qqTv.setText("未绑定");
                break;
            case 102:
                isBindWechat = false;
                wxTv.setText("未绑定");
                break;
        }
    }

    @Override
    public void reloadData() {
        presenter.loadData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new ReLoadDataEvent(PersonalFragment.class));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_personal_info;
    }
}
