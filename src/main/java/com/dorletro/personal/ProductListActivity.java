/*
 * Lists products in a vertical RecyclerView and opens ProductDetailActivity for the tapped row.
 * initData wires the adapter to the shared dataBeanList before asking the presenter to load.
 * onResult replaces that list's contents in place and notifies the adapter, so the adapter and the
 * click handler always read the same list. initEvent attaches the click listener and relies on
 * productListAdapter having been created in initData.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ProductListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.ProductListAdapter;
import com.dorletro.personal.presenter.ProductListPresenter;
import com.dorletro.personal.view.ProductListView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends SyvaNoActivity<ProductListPresenter> implements ProductListView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProductListAdapter productListAdapter;
    /**
     * The adapter gets this same list object, so its contents must be changed in place;
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<ProductListBean.RdataBean> dataBeanList = new ArrayList<>();

    @Override
    public ProductListPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("产品列表");
        return new ProductListPresenter(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        productListAdapter = new ProductListAdapter(this, dataBeanList);
        recyclerView.setAdapter(productListAdapter);
        // Loading starts only after the adapter is attached, so onResult can notify it.
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        productListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Ignores a position that lies beyond the current list, for example a click that
                // arrives after onResult shrank it.
                if (dataBeanList == null || dataBeanList.size() <= position) {
                    return;
                }
                ProductListBean.RdataBean dataBean = dataBeanList.get(position);
                Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                // Passes the two extras ProductDetailActivity reads: "name" for its title and "id"
                // for loading the product.
                intent.putExtra("name",dataBean.getName());
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    @Override
    public void onResult(List<ProductListBean.RdataBean> dataBeans) {
        // The list is cleared even when dataBeans is null, so a null result shows an empty list.
        dataBeanList.clear();
        if (dataBeans != null) {
            dataBeanList.addAll(dataBeans);
        }
        productListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_product_list;
    }

}
