/*
 * Shows the message board of one arranged course in one of two modes chosen by the isMore
 * argument. In preview mode it shows a title, an input bar and a "more" link, and opens the full
 * list elsewhere. In full mode it shows only the list, with pull-to-refresh and load-more.
 * initData sets up the presenter and starts the first load. The presenter answers through
 * loadMessageResult, addMessage and onTranslationResult, which all edit the shared messageList and
 * refresh the one adapter. Text typed in the InputWind popup is mirrored into inputEt, so inputEt
 * always holds the current draft.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.booking.adapter.MessageAdapter;
import com.dorletro.booking.presenter.CourseDetailMessagePresenter;
import com.dorletro.booking.view.CourseDetailMessageView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dialog.InputWind;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailMessageFragment extends SyvaNoFragment<CourseDetailMessagePresenter> implements CourseDetailMessageView {
	@BindView(R.id.titleTv)
	UnicodeTextView titleTv;
	@BindView(R.id.inputLayout)
	ViewGroup inputLayout;
	@BindView(R.id.messageRv)
	RecyclerView messageRv;
	@BindView(R.id.inputEt)
	UnicodeEditText inputEt;
	@BindView(R.id.commonBtn)
	UnicodeTextView commonBtn;
	@BindView(R.id.noDataHintTv)
	UnicodeTextView noDataHintTv;
	@BindView(R.id.moreNumTv)
	UnicodeTextView moreNumTv;
	@BindView(R.id.moreLayout)
	ViewGroup moreLayout;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	/**
	 * Not bound by ButterKnife; it is taken from the host activity, so it stays null under any
	 * other host, and then the phrase picker cannot open.
	 */
	ViewGroup rootLayout;

	private String arrangeCourseId;
	private MessageAdapter messageAdapter;
	private List<ArrangeCourseMsgBean> messageList = new ArrayList<>();
	private List<String> commonList = new ArrayList<>();
	/**
	 * Set to true when a common phrase replaces the draft.
	 */
	private boolean isKeyboard = false;
	private InputWind inputWind;
	/**
	 * True for the full-list mode: enables refresh and load-more and hides the title, input bar
	 * and "more" link.
	 */
	private boolean isMore;
	/**
	 * Total message count reported by the last load, raised locally by addMessage so the "more"
	 * label stays current without a reload.
	 */
	private int totalCount;

	@Override
	protected CourseDetailMessagePresenter initViews() {
		// The parent view from CourseDetailActivity is used as the decor view of the phrase picker
		// and as the parent of the InputWind popup.
		if (mActivity instanceof CourseDetailActivity)
			rootLayout = ((CourseDetailActivity) mActivity).rootLayout;
		return new CourseDetailMessagePresenter(this);
	}

	@Override
	protected void initData() {
		// Arguments must be set before the fragment starts, or getArguments() returns null here.
		// The same "ArrangeCourseId" key is passed on when the "more" link opens the full list.
		arrangeCourseId = getArguments().getString("ArrangeCourseId");
		isMore = getArguments().getBoolean("isMore", false);
		// The default page of 3 matches the threshold of 3 used for the "more" link and for
		// trimming in addMessage.
		int pageSize = getArguments().getInt("pageSize", 3);
		presenter.setParams(arrangeCourseId, pageSize);
		// loadMessageResult uses messageAdapter, which is created just below, so the presenter
		// must deliver the result after initData returns rather than inside this call.
		presenter.loadData();

		messageAdapter = new MessageAdapter(mActivity, messageList);
		messageRv.setAdapter(messageAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		messageRv.setLayoutManager(layoutManager);

		// The picker index options1 maps straight onto this order, so adding or reordering phrases
		// changes what each picker row inserts.
		commonList.add(getString(R.string.common_1));
		commonList.add(getString(R.string.common_2));
		commonList.add(getString(R.string.common_3));
		commonList.add(getString(R.string.common_4));
		commonList.add(getString(R.string.common_5));

		// Only full mode gets paging gestures; preview mode shows the first page only.
		refreshLayout.setEnableLoadMore(isMore);
		refreshLayout.setEnableRefresh(isMore);
		if (isMore) {
			titleTv.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvents() {
		// While the soft keyboard is up (height > 0), the inline input bar is hidden. Once the
		// keyboard closes, the bar returns and any open InputWind popup is dismissed.
		KeyboardUtils.registerSoftInputChangedListener(mActivity, height -> {
			inputLayout.setVisibility(height > 0 ? View.GONE : View.VISIBLE);
			if (height <= 0 && inputWind != null)
				inputWind.cancel();
		});
		// Handles only the IME send action. It hides the keyboard, sends the trimmed text and
		// clears the field; other actions return false so default handling still runs.
		inputEt.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				KeyboardUtils.hideSoftInput(v);
				presenter.sendMessage(inputEt.getText().toString().trim());
				inputEt.setText("");
				return true;
			}
			return false;
		});
		messageAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				LogUtils.w(TAG, "viewClick..." + position);
				// Guards against a click position that no longer exists after the list has been
				// replaced.
				if (messageList != null && messageList.size() > position) {
					ArrangeCourseMsgBean msgBean = messageList.get(position);
					// The position travels with the request so onTranslationResult can find the
					// same item again.
					presenter.translation(msgBean.getMContent(), position);
				}
			}
		});
		//刷新
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				presenter.loadData();
			}
		});
		//加载更多
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				presenter.loadMore();
			}
		});
	}

	/**
	 * Tapping inputEt does not edit in place; it opens the InputWind popup seeded with the current
	 * draft.
	 */
	@OnClick({R.id.commonBtn, R.id.moreLayout, R.id.inputEt})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.commonBtn:
				selectCommonMsg(false, 0);
				break;
			case R.id.moreLayout:
				Intent intent = new Intent(mActivity, MoreArrangeMessageActivity.class);
				intent.putExtra("ArrangeCourseId", arrangeCourseId);
				startActivity(intent);
				break;
			case R.id.inputEt:
				showInputWind(inputEt.getText().toString().trim());
				break;
		}
	}

	/**
	 * Each call builds a new popup and replaces the inputWind reference. Its listener sends
	 * through the presenter, copies every edit back into inputEt, and opens the phrase picker in
	 * insert mode at the index it reports.
	 */
	private void showInputWind(String text) {
		inputLayout.setVisibility(View.GONE);
		inputWind = new InputWind.Builder(mActivity).setParentView(rootLayout).setText(text).show();
		inputWind.addOnTextChangeListener(new InputWind.IOnChangeListener() {
			@Override
			public void onSend(String text) {
				presenter.sendMessage(text);
			}

			@Override
			public void afterTextChanged(Editable s) {
				inputEt.setText(s.toString());
			}

			@Override
			public void insertText(int index) {
				selectCommonMsg(true, index);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	/**
	 * In insert mode (isInsert and an open popup), the chosen phrase is inserted into the draft at
	 * index; otherwise it replaces the draft.
	 */
	private void selectCommonMsg(boolean isInsert, int index) {
		if (rootLayout == null)
			return;
		OptionsPickerView pickerView = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				if (commonList != null && commonList.size() > options1) {
					String text = commonList.get(options1);
					if (isInsert && inputWind != null) {
						String currentText = inputEt.getText().toString().trim();
						// The insert position comes from the trimmed draft. For "hello", index 3
						// inserts at 3, index 7 falls back to 0, and an empty draft always inserts
						// at 0.
						inputEt.getText().insert(TextUtils.isEmpty(currentText) ? 0 : currentText.length() < index ? 0 : index, text);
						// The popup is rebuilt so it shows the combined text.
						showInputWind(inputEt.getText().toString().trim());
					} else {
						showInputWind(text);
						inputEt.setText(text + "");
						isKeyboard = true;
					}
				}
			}
		}).setDecorView(rootLayout).build();
		pickerView.setPicker(commonList);
		pickerView.show();
	}

	/**
	 * Lets the host reload the list; the result arrives through loadMessageResult like any other
	 * load.
	 */
	public void updateData() {
		presenter.loadData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_course_detail_message;
	}

	/**
	 * 加载留言列表
	 */
	@Override
	public void loadMessageResult(List<ArrangeCourseMsgBean> list, boolean isNoMore, int pageNum, int total) {
		// Page 1 replaces the list, which covers both the first load and a pull-to-refresh; later
		// pages add to it.
		if (pageNum == 1) {
			messageList.clear();
		}
		if (list != null) {
			// New pages are appended, so each further page of older messages ends up below the
			// messages already shown.
			messageList.addAll(list);
		}
		this.totalCount = total;
		// Tells the refresh layout whether further load-more gestures should fetch anything.
		refreshLayout.setNoMoreData(isNoMore);
		messageAdapter.notifyDataSetChanged();
		noDataHintTv.setVisibility(messageList.size() == 0 ? View.VISIBLE : View.GONE);
		// The link only appears in preview mode when more than three messages exist. For example,
		// total 5 shows it, with message_num_tips formatted with 5.
		moreLayout.setVisibility(total > 3 && !isMore ? View.VISIBLE : View.GONE);
		moreNumTv.setText(String.format(getString(R.string.message_num_tips), total));
	}

	/**
	 * 添加留言
	 */
	@Override
	public void addMessage(ArrangeCourseMsgBean messageBean) {
		// A new message goes to the top, and the list is then cut back to three by dropping the
		// bottom item. With three shown, adding one gives four, and the last one is removed.
		messageList.add(0, messageBean);
		noDataHintTv.setVisibility(View.GONE);
		if (messageList.size() > 3) {
			messageList.remove(messageList.size() - 1);
		}
		messageAdapter.notifyDataSetChanged();
		messageRv.scrollToPosition(messageList.size() - 1);

		// For example, a total of 3 becomes 4 here, which is enough to reveal the "more" link.
		totalCount++;
		moreLayout.setVisibility(totalCount > 3 && !isMore ? View.VISIBLE : View.GONE);
		moreNumTv.setText(String.format(getString(R.string.message_num_tips), totalCount));
	}

	/**
	 * 翻译消息
	 */
	@Override
	public void onTranslationResult(String content, int position, String result) {
		if (messageList != null && messageList.size() > position) {
			ArrangeCourseMsgBean bean = messageList.get(position);
			// The two setTranslate overloads store the translated text and mark the item as
			// translated; the adapter redraws all rows.
			bean.setTranslate(result);
			bean.setTranslate(true);
			messageAdapter.notifyDataSetChanged();
		}
	}
}
