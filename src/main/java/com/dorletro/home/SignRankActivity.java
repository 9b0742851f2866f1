/*
 * Shows a leaderboard from a SignUserBean passed in the intent under "data". initData takes its
 * list of entries and shows it in a vertical RecyclerView through SignRankAdapter. initEvent makes
 * the back view finish the screen and a tap on an entry open that user's home page. initEvent uses
 * signRankAdapter, so it needs initData to have run first.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.SignUserBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.home.adapter.SignRankAdapter;
import com.dorletro.personal.homepage.HomePageActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class SignRankActivity extends SyvaNoActivity {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.backTv)
    UnicodeTextView backTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SignRankAdapter signRankAdapter;

    /**
     * The same list goes to the adapter and to the click handler, so a tapped position i indexes
     * the entry that row shows.
     */
    private List<SignUserBean.RdataBean> userBeans;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sign_rank;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.leaderboard);
        return null;
    }

    @Override
    public void initData() {
        SignUserBean signUserBean = (SignUserBean) getIntent().getSerializableExtra("data");
        userBeans = signUserBean.getRdata();
        // The adapter inflates user_sign_rank_item_vertical_layout for each row.
        signRankAdapter = new SignRankAdapter(this, R.layout.user_sign_rank_item_vertical_layout, userBeans);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(signRankAdapter);
    }

    @Override
    public void initEvent() {
        backTv.setOnClickListener(v -> {
            finish();
        });
        signRankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Ignores the tap when the list is null or i is past its end.
                if (null == userBeans || userBeans.size() <= i) return;
                SignUserBean.RdataBean rdataBean = userBeans.get(i);
                Intent intent = new Intent(SignRankActivity.this, HomePageActivity.class);
                // The entry's user id is passed under "user_id", the key HomePageActivity is also
                // given from the teacher screen.
                intent.putExtra("user_id", rdataBean.getUserId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }
}
