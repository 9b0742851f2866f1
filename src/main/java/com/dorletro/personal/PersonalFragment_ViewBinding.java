/*
 * Binds the personal tab. Display-only views go straight into PersonalFragment's fields. Clickable
 * views may also go into a field, and each gets a debouncing listener that forwards the tapped
 * view to the fragment's one onClick. Every clickable view is also kept in a private field here,
 * because some of them have no field in the fragment. Without these private fields unbind could
 * not detach the listeners. Binding must finish before unbind; unbind then nulls the fragment
 * fields, removes every listener and drops the stored views.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Binds the personal tab's fields under the fragment's root view and routes every menu entry to
 * the fragment's single onClick; unbind() clears them and may be called only once.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; null means the bindings are cleared.
   */
  private PersonalFragment target;
  /**
   * One raw view per click target, kept only so unbind can remove its listener. Ids such as
   * timeLayout or myMeetingBtn have no field in the fragment, so these fields are their only
   * reference.
   */
  private View photoIvView;
  private View userNameTvView;
  private View timeLayoutView;
  private View lessonNumLayoutView;
  private View uCoinNumLayoutView;
  private View scoresNumLayoutView;
  private View myCouponBtnView;
  private View myMeetingBtnView;
  private View myTestBtnView;
  private View myBookingBtnView;
  private View assistBtnView;
  private View wordBookBtnView;
  private View myLevelBtnView;
  private View myAdviceBtnView;
  private View myOnlineBtnView;
  private View myParentBtnView;
  private View myServiceBtnView;
  private View settingBtnView;
  private View myQRCodeBtnView;
  private View buyBtnView;
  private View noticeBtnView;
  private View myHomePageTvView;
  private View myBadgeBtnView;
  private View publicVipMemberBtnView;

  /**
   * source is the fragment's root view. Every lookup is required, so the first missing id or wrong
   * view type throws, and no binding object is returned.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the fragment field if there is one,
    // stored, then given its listener.
    View view;
    // Bound as ViewGroup, so any container type under this id passes the check.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.timeBgIv = Utils.findRequiredViewAsType(source, R.id.timeBgIv, "field 'timeBgIv'", ImageView.class);
    // The description names both the field and the method, and it only appears in the exception
    // message if the id is absent.
    view = Utils.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'onClick'");
    // castView checks the view found above against DrawableUnicodeBtn and throws on a mismatch
    // instead of failing later with a ClassCastException.
    target.buyBtn = Utils.castView(view, R.id.buyBtn, "field 'buyBtn'", DrawableUnicodeBtn.class);
    // The raw view is kept alongside the typed field so unbind can detach its listener.
    buyBtnView = view;
    // The debouncing listener drops a fast second tap, so a menu screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, and it is the only thing telling the shared onClick
        // which entry fired. ButterKnife's debounce flag is shared by all its debouncing
        // listeners, so a tap on a different entry within the same frame is dropped as well.
        target.onClick(p0);
      }
    });
    // Display-only text fields: looked up and typed, with no listener and no stored raw view.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", UnicodeTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", UnicodeTextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", UnicodeTextView.class);
    // Same pattern as buyBtn: typed field, stored raw view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.photoIv, "field 'photoIv' and method 'onClick'");
    target.photoIv = Utils.castView(view, R.id.photoIv, "field 'photoIv'", ImageView.class);
    photoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPersonalInfoTv = Utils.findRequiredViewAsType(source, R.id.editPersonalInfoTv, "field 'editPersonalInfoTv'", UnicodeTextView.class);
    target.levelTypeNameTv = Utils.findRequiredViewAsType(source, R.id.levelTypeNameTv, "field 'levelTypeNameTv'", UnicodeTextView.class);
    // The user name is both a text field the fragment fills and a click target.
    view = Utils.findRequiredView(source, R.id.userNameTv, "field 'userNameTv' and method 'onClick'");
    target.userNameTv = Utils.castView(view, R.id.userNameTv, "field 'userNameTv'", UnicodeTextView.class);
    userNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Four more display fields: contract date and the lesson, UCoin and score counts.
    target.contractEndDateTv = Utils.findRequiredViewAsType(source, R.id.contractEndDateTv, "field 'contractEndDateTv'", UnicodeTextView.class);
    target.lessonNumTv = Utils.findRequiredViewAsType(source, R.id.lessonNumTv, "field 'lessonNumTv'", UnicodeTextView.class);
    target.UCoinNumTv = Utils.findRequiredViewAsType(source, R.id.UCoinNumTv, "field 'UCoinNumTv'", UnicodeTextView.class);
    target.scoresNumTv = Utils.findRequiredViewAsType(source, R.id.scoresNumTv, "field 'scoresNumTv'", UnicodeTextView.class);
    // The layout around the UCoin count is clickable; the count text inside it is bound separately
    // above.
    view = Utils.findRequiredView(source, R.id.UCoinNumLayout, "field 'UCoinNumLayout' and method 'onClick'");
    target.UCoinNumLayout = Utils.castView(view, R.id.UCoinNumLayout, "field 'UCoinNumLayout'", LinearLayout.class);
    uCoinNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same for the score count's layout.
    view = Utils.findRequiredView(source, R.id.scoresNumLayout, "field 'scoresNumLayout' and method 'onClick'");
    target.scoresNumLayout = Utils.castView(view, R.id.scoresNumLayout, "field 'scoresNumLayout'", LinearLayout.class);
    scoresNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Menu buttons from here on are typed as DrawableUnicodeBtn and each gets the same forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.myParentBtn, "field 'myParentBtn' and method 'onClick'");
    target.myParentBtn = Utils.castView(view, R.id.myParentBtn, "field 'myParentBtn'", DrawableUnicodeBtn.class);
    myParentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as plain View, so any view type under this id passes the type check.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", View.class);
    view = Utils.findRequiredView(source, R.id.myServiceBtn, "field 'myServiceBtn' and method 'onClick'");
    target.myServiceBtn = Utils.castView(view, R.id.myServiceBtn, "field 'myServiceBtn'", DrawableUnicodeBtn.class);
    myServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same plain View binding for line2.
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", View.class);
    // Level menu entry.
    view = Utils.findRequiredView(source, R.id.myLevelBtn, "field 'myLevelBtn' and method 'onClick'");
    target.myLevelBtn = Utils.castView(view, R.id.myLevelBtn, "field 'myLevelBtn'", DrawableUnicodeBtn.class);
    myLevelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Test menu entry.
    view = Utils.findRequiredView(source, R.id.myTestBtn, "field 'myTestBtn' and method 'onClick'");
    target.myTestBtn = Utils.castView(view, R.id.myTestBtn, "field 'myTestBtn'", DrawableUnicodeBtn.class);
    myTestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Online menu entry.
    view = Utils.findRequiredView(source, R.id.myOnlineBtn, "field 'myOnlineBtn' and method 'onClick'");
    target.myOnlineBtn = Utils.castView(view, R.id.myOnlineBtn, "field 'myOnlineBtn'", DrawableUnicodeBtn.class);
    myOnlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Advice menu entry.
    view = Utils.findRequiredView(source, R.id.myAdviceBtn, "field 'myAdviceBtn' and method 'onClick'");
    target.myAdviceBtn = Utils.castView(view, R.id.myAdviceBtn, "field 'myAdviceBtn'", DrawableUnicodeBtn.class);
    myAdviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Coupon menu entry.
    view = Utils.findRequiredView(source, R.id.myCouponBtn, "field 'myCouponBtn' and method 'onClick'");
    target.myCouponBtn = Utils.castView(view, R.id.myCouponBtn, "field 'myCouponBtn'", DrawableUnicodeBtn.class);
    myCouponBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Another plain View, with no listener.
    target.myBadgeLine = Utils.findRequiredViewAsType(source, R.id.myBadgeLine, "field 'myBadgeLine'", View.class);
    // Badge menu entry, with both a field and a listener.
    view = Utils.findRequiredView(source, R.id.myBadgeBtn, "field 'myBadgeBtn' and method 'onClick'");
    target.myBadgeBtn = Utils.castView(view, R.id.myBadgeBtn, "field 'myBadgeBtn'", DrawableUnicodeBtn.class);
    myBadgeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed as plain TextView, unlike the UnicodeTextView fields above.
    target.tv_public_member_status = Utils.findRequiredViewAsType(source, R.id.tv_public_member_status, "field 'tv_public_member_status'", TextView.class);
    // From here the ids are bound only for clicks. The fragment gets no field, so the stored raw
    // view is the only reference and the description names just the method.
    view = Utils.findRequiredView(source, R.id.timeLayout, "method 'onClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only, like timeLayout.
    view = Utils.findRequiredView(source, R.id.lessonNumLayout, "method 'onClick'");
    lessonNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only meeting entry.
    view = Utils.findRequiredView(source, R.id.myMeetingBtn, "method 'onClick'");
    myMeetingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only booking entry.
    view = Utils.findRequiredView(source, R.id.myBookingBtn, "method 'onClick'");
    myBookingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only assist entry.
    view = Utils.findRequiredView(source, R.id.assistBtn, "method 'onClick'");
    assistBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only word book entry.
    view = Utils.findRequiredView(source, R.id.wordBookBtn, "method 'onClick'");
    wordBookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only settings entry.
    view = Utils.findRequiredView(source, R.id.settingBtn, "method 'onClick'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only QR code entry.
    view = Utils.findRequiredView(source, R.id.myQRCodeBtn, "method 'onClick'");
    myQRCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only notice entry.
    view = Utils.findRequiredView(source, R.id.noticeBtn, "method 'onClick'");
    noticeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only home page text.
    view = Utils.findRequiredView(source, R.id.myHomePageTv, "method 'onClick'");
    myHomePageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click-only view. Once this returns, the fragment holds all its fields and each of the
    // 24 stored views has a listener.
    view = Utils.findRequiredView(source, R.id.publicVipMemberBtn, "method 'onClick'");
    publicVipMemberBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs in two passes: first the fragment's fields are nulled, then every stored click view loses
   * its listener and is dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // Can be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so the guard above also catches a second unbind.
    this.target = null;

    // The order does not matter here; each fragment field that was set while binding is simply
    // nulled. Click-only views were never fragment fields and are handled below.
    target.rootLayout = null;
    target.timeBgIv = null;
    target.buyBtn = null;
    target.dateTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.photoIv = null;
    target.editPersonalInfoTv = null;
    target.levelTypeNameTv = null;
    target.userNameTv = null;
    target.contractEndDateTv = null;
    target.lessonNumTv = null;
    target.UCoinNumTv = null;
    target.scoresNumTv = null;
    target.UCoinNumLayout = null;
    target.scoresNumLayout = null;
    target.myParentBtn = null;
    target.line1 = null;
    target.myServiceBtn = null;
    target.line2 = null;
    target.myLevelBtn = null;
    target.myTestBtn = null;
    target.myOnlineBtn = null;
    target.myAdviceBtn = null;
    target.myCouponBtn = null;
    target.myBadgeLine = null;
    target.myBadgeBtn = null;
    // The last fragment field; from here on only this binding's own raw view fields are touched.
    target.tv_public_member_status = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment.
    photoIvView.setOnClickListener(null);
    // Each stored view has its listener set to null and is then dropped; the order among the views
    // does not matter.
    photoIvView = null;
    userNameTvView.setOnClickListener(null);
    userNameTvView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    lessonNumLayoutView.setOnClickListener(null);
    lessonNumLayoutView = null;
    uCoinNumLayoutView.setOnClickListener(null);
    uCoinNumLayoutView = null;
    scoresNumLayoutView.setOnClickListener(null);
    scoresNumLayoutView = null;
    myCouponBtnView.setOnClickListener(null);
    myCouponBtnView = null;
    myMeetingBtnView.setOnClickListener(null);
    myMeetingBtnView = null;
    myTestBtnView.setOnClickListener(null);
    myTestBtnView = null;
    myBookingBtnView.setOnClickListener(null);
    myBookingBtnView = null;
    assistBtnView.setOnClickListener(null);
    assistBtnView = null;
    wordBookBtnView.setOnClickListener(null);
    wordBookBtnView = null;
    myLevelBtnView.setOnClickListener(null);
    myLevelBtnView = null;
    myAdviceBtnView.setOnClickListener(null);
    myAdviceBtnView = null;
    myOnlineBtnView.setOnClickListener(null);
    myOnlineBtnView = null;
    myParentBtnView.setOnClickListener(null);
    myParentBtnView = null;
    myServiceBtnView.setOnClickListener(null);
    myServiceBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    myQRCodeBtnView.setOnClickListener(null);
    myQRCodeBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    noticeBtnView.setOnClickListener(null);
    noticeBtnView = null;
    myHomePageTvView.setOnClickListener(null);
    myHomePageTvView = null;
    myBadgeBtnView.setOnClickListener(null);
    myBadgeBtnView = null;
    publicVipMemberBtnView.setOnClickListener(null);
    // A second unbind throws at the null-target check before reaching these fields. It therefore
    // never calls setOnClickListener on an already-null view.
    publicVipMemberBtnView = null;
  }
}
