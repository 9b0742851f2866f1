/*
 * Binds product entries to rows that show a cover image, the name, a price prefixed with ¥ and a
 * one-line summary of the product's class types.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.ProductListBean;
import com.dorletro.utils.StringUtils;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class ProductListAdapter extends CommonAdapter<ProductListBean.RdataBean> {


    public ProductListAdapter(Context context, List<ProductListBean.RdataBean> datas) {
        super(context, R.layout.product_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, ProductListBean.RdataBean bean, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView priceTv = holder.getView(R.id.priceTv);
        UnicodeTextView contentTv = holder.getView(R.id.contentTv);


        // Image loading starts again on every bind, with needCache(true) passed to the loader.
        new ImageLoadBuilder(mContext)
                .load(bean.getCover())
                .needCache(true)
                .into(imageView)
                .build();

        nameTv.setText(bean.getName() + "");
        priceTv.setText("¥" + StringUtils.double2String(bean.getPrice()));

        // Each class type adds name×count followed by two spaces, where count is the quantity when
        // the type is limited and ∞ otherwise; a limited type Math with quantity 3 and an
        // unlimited type Art give "Math×3  Art×∞  ", and an empty list leaves the text empty.
        String classTypeStr = "";
        for (ProductListBean.RdataBean.ClassTypeListBean classTypeListBean : bean.getClassTypeList()) {
            classTypeStr += classTypeListBean.getClassTypeName() + "×" + (classTypeListBean.isIsLimit() ? classTypeListBean.getQuantity() + "  " : "∞  ");
        }
        contentTv.setText(classTypeStr);
    }
}
