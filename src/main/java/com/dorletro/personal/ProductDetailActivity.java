/*
 * Shows one product's details and handles buying it. initData reads the product id and name from
 * the launching Intent and asks the presenter to load. onResult fills the views from the returned
 * bean. The buy button opens a payment chooser, and the chosen type goes to presenter.createOrder.
 * The isCreateOrder flag links the chooser's two callbacks with onBtnEnable: once a payment type
 * is chosen the button stays disabled, and it comes back only when the chooser closes without a
 * choice or the presenter calls onBtnEnable(true).
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ProductDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.personal.presenter.ProductDetailPresenter;
import com.dorletro.personal.view.ProductDetailView;
import com.dorletro.utils.StringUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class ProductDetailActivity extends SyvaNoActivity<ProductDetailPresenter> implements ProductDetailView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.productIv)
    ImageView productIv;
    @BindView(R.id.nameTv)
    UnicodeTextView nameTv;
    @BindView(R.id.priceTv)
    UnicodeTextView priceTv;
    @BindView(R.id.contentTv)
    UnicodeTextView contentTv;
    @BindView(R.id.levelTv)
    UnicodeTextView levelTv;
    @BindView(R.id.otherTv)
    UnicodeTextView otherTv;
    @BindView(R.id.buyBtn)
    UnicodeTextView buyBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    /**
     * Set to true when a payment type is chosen. The dismiss listener reads it to decide whether
     * closing the chooser should re-enable the buy button, and onBtnEnable(true) resets it to
     * false.
     */
    private boolean isCreateOrder = false;

    @Override
    public ProductDetailPresenter initView(Bundle savedInstanceState) {
        return new ProductDetailPresenter(this);
    }

    @Override
    public void initData() {
        // A missing "id" extra yields 0, and that 0 is still passed to the presenter.
        long id = getIntent().getLongExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        titleTv.setText(name + "");
        presenter.setParams(id);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        buyBtn.setOnClickListener(v -> {
            boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
            // If the user is not logged in, only the login dialog is shown; the button stays
            // enabled and no chooser opens.
            if (!isLogin) {
                showLoginDialog();
                return;
            }
            // The button stays disabled while the chooser is showing; only the dismiss listener or
            // a later onBtnEnable(true) turns it back on.
            onBtnEnable(false);
            ChoosePaymentWind wind = new ChoosePaymentWind();
            wind.show(rootLayout, this);
            //确定购买的逻辑
            wind.setOnPaymentChooseListener(paymentType -> {
                // The flag is set before createOrder, so a dismissal after this point sees true
                // and leaves the button disabled.
                isCreateOrder = true;
                presenter.createOrder(paymentType);
            });
            //点击空白区域和取消销毁的逻辑，两个是对立的关系
            wind.setOnDismissListener(() -> {
                if (!isCreateOrder) {
                    onBtnEnable(true);
                }
            });
        });
    }

    @Override
    public void onResult(ProductDetailBean.RdataBean dataBean) {
        // Loads the cover image into productIv with caching turned on.
        new ImageLoadBuilder(this).load(dataBean.getCover()).needCache(true).into(productIv).build();
        priceTv.setText("¥" + StringUtils.double2String(dataBean.getPrice()));
        nameTv.setText(dataBean.getName() + "");
        levelTv.setText(TextUtils.isEmpty(dataBean.getLevelType()) ? "" : dataBean.getLevelType());
        String content = "";
        // Builds one line of "name×count" entries separated by two spaces, with ∞ for types that
        // are not limited. For example, type A limited to 3 plus an unlimited type B gives "A×3
        // B×∞  ". An empty list leaves the text empty.
        for (ProductDetailBean.RdataBean.ClassTypeListBean classTypeListBean : dataBean.getClassTypeList()) {
            content = content + classTypeListBean.getClassTypeName() + "×" + (classTypeListBean.isIsLimit() ? classTypeListBean.getQuantity() + "  " : "∞  ");
        }
        contentTv.setText(content);
        // Starts from the bare prefix. A positive integral adds the count and the U-coin label,
        // and each true flag appends its extra. If nothing was added, other still equals the
        // prefix and otherTv is left blank.
        String other = "赠送";
        if (dataBean.getIntegral() > 0) {
            other = "赠送" + dataBean.getIntegral() + "U币";
        }
        if (dataBean.isIsSa()) {
            other = other + " 学习指导";
        }
        if (dataBean.isIsMc()) {
            other = other + " 英语胶囊";
        }
        otherTv.setText("赠送".equals(other) ? "" : other);
    }

    @Override
    public void onBtnEnable(boolean enable) {
        LogUtils.i("onBtnEnable", String.valueOf(enable));
        // Goes through runOnUiThread, so the view update is safe whichever thread calls this
        // method.
        runOnUiThread(() -> buyBtn.setEnabled(enable));
        // Enabling the button clears isCreateOrder, while disabling it keeps the flag's current
        // value.
        isCreateOrder = enable ? false : isCreateOrder;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_product_detail;
    }

}
