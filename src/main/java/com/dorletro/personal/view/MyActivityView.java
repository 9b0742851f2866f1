package com.dorletro.personal.view;

import com.dorletro.bean.CommentBean;
import com.dorletro.bean.MomentBaseInfoBean;
import com.dorletro.bean.MyMomentsBean;

import java.util.List;

/**
 * @Des 我的动态相关视图接口
 */
public interface MyActivityView extends LikeOrNotView {

    /**
     * total is the full count, which may be larger than the current list.
     */
    void updateData(List<MyMomentsBean.MomentBean> list, int total);

    void onMomentUpdate(MomentBaseInfoBean s, CommentBean b);//动态发布成功

    /**
     * Redeclared here without changing the inherited contract.
     */
    @Override
    void onMomentDelete(int index);

    void showEmptyView();//显示空布局

    boolean isSelfMoment();//规则：1.其它人不能删除我的动态，我可以删除其它人的点赞或者回复
    boolean isSelfPage();//是否是我的主页

    /**
     * Identifies whose moments are being shown.
     */
    int getUserId();


}
