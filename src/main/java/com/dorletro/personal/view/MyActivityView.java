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
     * pageIndex is the page the list belongs to; a null list means the page was empty.
     */
    void updateData(List<MyMomentsBean.MomentBean> list, int pageIndex);

    void onMomentUpdate(MomentBaseInfoBean momentBaseInfo, CommentBean comment);//动态发布成功

    /**
     * Redeclared here without changing the inherited contract.
     */
    @Override
    void onMomentDelete(int momentId);

    void showEmptyView();//显示空布局

    boolean isSelfMoment();//规则：1.其它人不能删除我的动态，我可以删除其它人的点赞或者回复
    boolean isSelfPage();//是否是我的主页

    /**
     * Identifies whose moments are being shown.
     */
    int getUserId();


}
