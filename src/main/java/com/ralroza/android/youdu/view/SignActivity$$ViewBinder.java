/*
 * Wires SignActivity's view fields and click handling to its inflated layout through ButterKnife's
 * ViewBinder contract. bind resolves each resource id with the supplied Finder, casts the view to
 * the declared type of the matching field on the target and stores it there. For each clickable
 * element it also attaches a debouncing listener that passes the clicked view to
 * target.onViewClicked. Twenty-nine views share that single handler, so the activity must tell
 * them apart by the view it receives. unbind is meant to follow bind and nulls the same sixty-two
 * fields, so the two methods must always list the same fields.
 */
package com.ralroza.android.youdu.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralroza.android.youdu.R;

/**
 * T is bounded by SignActivity so bind can write the activity's fields directly, which requires
 * those fields to be visible from this package rather than private; any subclass of SignActivity
 * gets exactly the same bindings.
 */
public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Lookups run strictly top to bottom against source; if a required id is absent or its view has
   * an unexpected type, an exception is thrown at that step, so fields bound earlier are already
   * set, later fields stay null and no later listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay directly
    // after the lookup it belongs to; moved further down, it would attach to whatever view was
    // found last instead.
    View view;
    // The quoted description is used only to build the error message when the id is missing or the
    // cast fails; it has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    // castView takes its target type from the field being assigned, so changing a field's declared
    // type in SignActivity silently changes the cast checked here, and a layout view of another
    // class then fails at bind time rather than later.
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    // The description mentions both the field and onViewClicked because this one view feeds both;
    // the lookup is still done once and reused for the cast and the listener.
    view = finder.findRequiredView(source, R.id.TvLogin, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.TvLogin, "field 'mTvLogin'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the view's message queue after handling a click, so a second tap on any bound
    // view before that post runs is dropped rather than calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the view that was clicked, which is the only input onViewClicked receives to
      // distinguish among the twenty-nine sources wired below.
      @Override public void doClick(View p0) {
        // target is captured as a final parameter, so each listener keeps the activity reachable
        // for as long as the view holds the listener.
        target.onViewClicked(p0);
      }
    });
    // LayLogin is stored only; no click listener is attached, so taps on it reach onViewClicked
    // only if they land on the TvLogin view bound above.
    view = finder.findRequiredView(source, R.id.LayLogin, "field 'mLayLogin'");
    target.mLayLogin = finder.castView(view, R.id.LayLogin, "field 'mLayLogin'");
    // TvSign uses the same pattern as TvLogin: lookup, cast into the field, then a listener that
    // forwards to the shared handler.
    view = finder.findRequiredView(source, R.id.TvSign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = finder.castView(view, R.id.TvSign, "field 'mTvSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TvSignDesc, TvSignDay and TvReadTime are plain fields with no listener; their only failure
    // modes are a missing id or a type mismatch.
    view = finder.findRequiredView(source, R.id.TvSignDesc, "field 'mTvSignDesc'");
    target.mTvSignDesc = finder.castView(view, R.id.TvSignDesc, "field 'mTvSignDesc'");
    view = finder.findRequiredView(source, R.id.TvSignDay, "field 'mTvSignDay'");
    target.mTvSignDay = finder.castView(view, R.id.TvSignDay, "field 'mTvSignDay'");
    view = finder.findRequiredView(source, R.id.TvReadTime, "field 'mTvReadTime'");
    target.mTvReadTime = finder.castView(view, R.id.TvReadTime, "field 'mTvReadTime'");
    // TvTime1 to TvTime7 and IvStatus1 to IvStatus7 are bound as seven pairs in numeric order, and
    // in every pair only the IvStatus view gets a click listener.
    view = finder.findRequiredView(source, R.id.TvTime1, "field 'mTvTime1'");
    target.mTvTime1 = finder.castView(view, R.id.TvTime1, "field 'mTvTime1'");
    // Because all seven IvStatus views share one handler, onViewClicked must check which of the
    // seven ids it was given to know which entry was tapped.
    view = finder.findRequiredView(source, R.id.IvStatus1, "field 'mIvStatus1' and method 'onViewClicked'");
    target.mIvStatus1 = finder.castView(view, R.id.IvStatus1, "field 'mIvStatus1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvTime2, "field 'mTvTime2'");
    target.mTvTime2 = finder.castView(view, R.id.TvTime2, "field 'mTvTime2'");
    view = finder.findRequiredView(source, R.id.IvStatus2, "field 'mIvStatus2' and method 'onViewClicked'");
    target.mIvStatus2 = finder.castView(view, R.id.IvStatus2, "field 'mIvStatus2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvTime3, "field 'mTvTime3'");
    target.mTvTime3 = finder.castView(view, R.id.TvTime3, "field 'mTvTime3'");
    // The third pair follows the first two exactly; adding an eighth pair means adding a lookup, a
    // listener and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.IvStatus3, "field 'mIvStatus3' and method 'onViewClicked'");
    target.mIvStatus3 = finder.castView(view, R.id.IvStatus3, "field 'mIvStatus3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvTime4, "field 'mTvTime4'");
    target.mTvTime4 = finder.castView(view, R.id.TvTime4, "field 'mTvTime4'");
    view = finder.findRequiredView(source, R.id.IvStatus4, "field 'mIvStatus4' and method 'onViewClicked'");
    target.mIvStatus4 = finder.castView(view, R.id.IvStatus4, "field 'mIvStatus4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvTime5, "field 'mTvTime5'");
    target.mTvTime5 = finder.castView(view, R.id.TvTime5, "field 'mTvTime5'");
    view = finder.findRequiredView(source, R.id.IvStatus5, "field 'mIvStatus5' and method 'onViewClicked'");
    target.mIvStatus5 = finder.castView(view, R.id.IvStatus5, "field 'mIvStatus5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sixth and seventh pairs close the numbered group; nothing between here and IvStatus7
    // depends on the earlier pairs' bindings.
    view = finder.findRequiredView(source, R.id.TvTime6, "field 'mTvTime6'");
    target.mTvTime6 = finder.castView(view, R.id.TvTime6, "field 'mTvTime6'");
    view = finder.findRequiredView(source, R.id.IvStatus6, "field 'mIvStatus6' and method 'onViewClicked'");
    target.mIvStatus6 = finder.castView(view, R.id.IvStatus6, "field 'mIvStatus6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvTime7, "field 'mTvTime7'");
    target.mTvTime7 = finder.castView(view, R.id.TvTime7, "field 'mTvTime7'");
    view = finder.findRequiredView(source, R.id.IvStatus7, "field 'mIvStatus7' and method 'onViewClicked'");
    target.mIvStatus7 = finder.castView(view, R.id.IvStatus7, "field 'mIvStatus7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // IvSbOne through IvSbFour each come with a Number and a Day text field bound right after
    // them, and only the image view in each group is clickable.
    view = finder.findRequiredView(source, R.id.IvSbOne, "field 'mIvSbOne' and method 'onViewClicked'");
    target.mIvSbOne = finder.castView(view, R.id.IvSbOne, "field 'mIvSbOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text fields belong to the IvSbOne group by name only; the binder does not enforce
    // any relation between them and the image view.
    view = finder.findRequiredView(source, R.id.TvSbOneNumber, "field 'mTvSbOneNumber'");
    target.mTvSbOneNumber = finder.castView(view, R.id.TvSbOneNumber, "field 'mTvSbOneNumber'");
    view = finder.findRequiredView(source, R.id.TvSbOneDay, "field 'mTvSbOneDay'");
    target.mTvSbOneDay = finder.castView(view, R.id.TvSbOneDay, "field 'mTvSbOneDay'");
    view = finder.findRequiredView(source, R.id.IvSbTwo, "field 'mIvSbTwo' and method 'onViewClicked'");
    target.mIvSbTwo = finder.castView(view, R.id.IvSbTwo, "field 'mIvSbTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvSbTwoNumber, "field 'mTvSbTwoNumber'");
    target.mTvSbTwoNumber = finder.castView(view, R.id.TvSbTwoNumber, "field 'mTvSbTwoNumber'");
    view = finder.findRequiredView(source, R.id.TvSbTwoDay, "field 'mTvSbTwoDay'");
    target.mTvSbTwoDay = finder.castView(view, R.id.TvSbTwoDay, "field 'mTvSbTwoDay'");
    view = finder.findRequiredView(source, R.id.IvSbThree, "field 'mIvSbThree' and method 'onViewClicked'");
    target.mIvSbThree = finder.castView(view, R.id.IvSbThree, "field 'mIvSbThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvSbThreeNumber, "field 'mTvSbThreeNumber'");
    target.mTvSbThreeNumber = finder.castView(view, R.id.TvSbThreeNumber, "field 'mTvSbThreeNumber'");
    view = finder.findRequiredView(source, R.id.TvSbThreeDay, "field 'mTvSbThreeDay'");
    target.mTvSbThreeDay = finder.castView(view, R.id.TvSbThreeDay, "field 'mTvSbThreeDay'");
    // IvSbFour ends the four groups; its Number and Day fields below follow the same shape as the
    // first three.
    view = finder.findRequiredView(source, R.id.IvSbFour, "field 'mIvSbFour' and method 'onViewClicked'");
    target.mIvSbFour = finder.castView(view, R.id.IvSbFour, "field 'mIvSbFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvSbFourNumber, "field 'mTvSbFourNumber'");
    target.mTvSbFourNumber = finder.castView(view, R.id.TvSbFourNumber, "field 'mTvSbFourNumber'");
    view = finder.findRequiredView(source, R.id.TvSbFourDay, "field 'mTvSbFourDay'");
    target.mTvSbFourDay = finder.castView(view, R.id.TvSbFourDay, "field 'mTvSbFourDay'");
    // TvShareApp itself is not clickable; clicks for this row come from the LayShareApp view bound
    // next, which forwards to the shared handler.
    view = finder.findRequiredView(source, R.id.TvShareApp, "field 'mTvShareApp'");
    target.mTvShareApp = finder.castView(view, R.id.TvShareApp, "field 'mTvShareApp'");
    view = finder.findRequiredView(source, R.id.LayShareApp, "field 'mLayShareApp' and method 'onViewClicked'");
    target.mLayShareApp = finder.castView(view, R.id.LayShareApp, "field 'mLayShareApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same split as the app row: TvShareBook holds only text, while LayShareBook receives the
    // click.
    view = finder.findRequiredView(source, R.id.TvShareBook, "field 'mTvShareBook'");
    target.mTvShareBook = finder.castView(view, R.id.TvShareBook, "field 'mTvShareBook'");
    view = finder.findRequiredView(source, R.id.LayShareBook, "field 'mLayShareBook' and method 'onViewClicked'");
    target.mLayShareBook = finder.castView(view, R.id.LayShareBook, "field 'mLayShareBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TvSignRule is stored without a listener.
    view = finder.findRequiredView(source, R.id.TvSignRule, "field 'mTvSignRule'");
    target.mTvSignRule = finder.castView(view, R.id.TvSignRule, "field 'mTvSignRule'");
    view = finder.findRequiredView(source, R.id.TvShare, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = finder.castView(view, R.id.TvShare, "field 'mTvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // IvClose and RlaySignSuccess both forward to the shared handler; onViewClicked must decide by
    // the passed view whether a tap closes something or does something else.
    view = finder.findRequiredView(source, R.id.IvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.IvClose, "field 'mIvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.RlaySignSuccess, "field 'mRlaySignSuccess' and method 'onViewClicked'");
    target.mRlaySignSuccess = finder.castView(view, R.id.RlaySignSuccess, "field 'mRlaySignSuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TvReSignRule is text only, while TvCancel, TvReSign and RlayReSign below all get listeners
    // routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.TvReSignRule, "field 'mTvReSignRule'");
    target.mTvReSignRule = finder.castView(view, R.id.TvReSignRule, "field 'mTvReSignRule'");
    view = finder.findRequiredView(source, R.id.TvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.TvCancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvReSign, "field 'mTvReSign' and method 'onViewClicked'");
    target.mTvReSign = finder.castView(view, R.id.TvReSign, "field 'mTvReSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.RlayReSign, "field 'mRlayReSign' and method 'onViewClicked'");
    target.mRlayReSign = finder.castView(view, R.id.RlayReSign, "field 'mRlayReSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lay1, Ivbq and AkList are bound without listeners; their Java types are fixed only by the
    // activity's field declarations, checked here through castView.
    view = finder.findRequiredView(source, R.id.Lay1, "field 'mLay1'");
    target.mLay1 = finder.castView(view, R.id.Lay1, "field 'mLay1'");
    view = finder.findRequiredView(source, R.id.Ivbq, "field 'mIvbq'");
    target.mIvbq = finder.castView(view, R.id.Ivbq, "field 'mIvbq'");
    view = finder.findRequiredView(source, R.id.AkList, "field 'mAkList'");
    target.mAkList = finder.castView(view, R.id.AkList, "field 'mAkList'");
    // TvPay and LayPop both forward clicks; as elsewhere, the handler learns which was tapped only
    // from the view argument.
    view = finder.findRequiredView(source, R.id.TvPay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = finder.castView(view, R.id.TvPay, "field 'mTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LayPop, "field 'mLayPop' and method 'onViewClicked'");
    target.mLayPop = finder.castView(view, R.id.LayPop, "field 'mLayPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // GvSign and TvMonthDays are stored only, while IvCloseYellow and RlayMonthPop below receive
    // clicks.
    view = finder.findRequiredView(source, R.id.GvSign, "field 'mGvSign'");
    target.mGvSign = finder.castView(view, R.id.GvSign, "field 'mGvSign'");
    view = finder.findRequiredView(source, R.id.TvMonthDays, "field 'mTvMonthDays'");
    target.mTvMonthDays = finder.castView(view, R.id.TvMonthDays, "field 'mTvMonthDays'");
    view = finder.findRequiredView(source, R.id.IvCloseYellow, "field 'mIvCloseYellow' and method 'onViewClicked'");
    target.mIvCloseYellow = finder.castView(view, R.id.IvCloseYellow, "field 'mIvCloseYellow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.RlayMonthPop, "field 'mRlayMonthPop' and method 'onViewClicked'");
    target.mRlayMonthPop = finder.castView(view, R.id.RlayMonthPop, "field 'mRlayMonthPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // IvHongbao and RlayHongbao are clickable, whereas TvHongbao and IvGetHongbao between them are
    // stored without listeners.
    view = finder.findRequiredView(source, R.id.IvHongbao, "field 'mIvHongbao' and method 'onViewClicked'");
    target.mIvHongbao = finder.castView(view, R.id.IvHongbao, "field 'mIvHongbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvHongbao, "field 'mTvHongbao'");
    target.mTvHongbao = finder.castView(view, R.id.TvHongbao, "field 'mTvHongbao'");
    // This field is named IvGetHongbao without the m prefix used elsewhere; the assignment, the
    // quoted name and the null in unbind must all use the activity's exact spelling.
    view = finder.findRequiredView(source, R.id.IvGetHongbao, "field 'IvGetHongbao'");
    target.IvGetHongbao = finder.castView(view, R.id.IvGetHongbao, "field 'IvGetHongbao'");
    view = finder.findRequiredView(source, R.id.RlayHongbao, "field 'mRlayHongbao' and method 'onViewClicked'");
    target.mRlayHongbao = finder.castView(view, R.id.RlayHongbao, "field 'mRlayHongbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Hongbao2 group repeats the Hongbao group's shape: image and container clickable, text
    // and IvGetHongbao2 stored only.
    view = finder.findRequiredView(source, R.id.IvHongbao2, "field 'mIvHongbao2' and method 'onViewClicked'");
    target.mIvHongbao2 = finder.castView(view, R.id.IvHongbao2, "field 'mIvHongbao2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TvHongbao2, "field 'mTvHongbao2'");
    target.mTvHongbao2 = finder.castView(view, R.id.TvHongbao2, "field 'mTvHongbao2'");
    view = finder.findRequiredView(source, R.id.IvGetHongbao2, "field 'IvGetHongbao2'");
    target.IvGetHongbao2 = finder.castView(view, R.id.IvGetHongbao2, "field 'IvGetHongbao2'");
    // Last binding; once its listener is attached, every one of the sixty-two fields has been
    // assigned and bind returns.
    view = finder.findRequiredView(source, R.id.RlayHongbao2, "field 'mRlayHongbao2' and method 'onViewClicked'");
    target.mRlayHongbao2 = finder.castView(view, R.id.RlayHongbao2, "field 'mRlayHongbao2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each of the sixty-two fields bind assigned, in the same order, so the activity stops
   * referencing the views. Listeners set in bind are left on the views and still hold target, so a
   * click delivered after this reaches onViewClicked with these fields already null.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTvLogin = null;
    target.mLayLogin = null;
    target.mTvSign = null;
    target.mTvSignDesc = null;
    target.mTvSignDay = null;
    target.mTvReadTime = null;
    target.mTvTime1 = null;
    target.mIvStatus1 = null;
    target.mTvTime2 = null;
    target.mIvStatus2 = null;
    target.mTvTime3 = null;
    target.mIvStatus3 = null;
    target.mTvTime4 = null;
    target.mIvStatus4 = null;
    target.mTvTime5 = null;
    target.mIvStatus5 = null;
    target.mTvTime6 = null;
    target.mIvStatus6 = null;
    target.mTvTime7 = null;
    target.mIvStatus7 = null;
    target.mIvSbOne = null;
    target.mTvSbOneNumber = null;
    target.mTvSbOneDay = null;
    target.mIvSbTwo = null;
    target.mTvSbTwoNumber = null;
    target.mTvSbTwoDay = null;
    target.mIvSbThree = null;
    target.mTvSbThreeNumber = null;
    target.mTvSbThreeDay = null;
    target.mIvSbFour = null;
    target.mTvSbFourNumber = null;
    target.mTvSbFourDay = null;
    target.mTvShareApp = null;
    target.mLayShareApp = null;
    target.mTvShareBook = null;
    target.mLayShareBook = null;
    target.mTvSignRule = null;
    target.mTvShare = null;
    target.mIvClose = null;
    target.mRlaySignSuccess = null;
    target.mTvReSignRule = null;
    target.mTvCancel = null;
    target.mTvReSign = null;
    target.mRlayReSign = null;
    target.mLay1 = null;
    target.mIvbq = null;
    target.mAkList = null;
    target.mTvPay = null;
    target.mLayPop = null;
    target.mGvSign = null;
    target.mTvMonthDays = null;
    target.mIvCloseYellow = null;
    target.mRlayMonthPop = null;
    target.mIvHongbao = null;
    target.mTvHongbao = null;
    // Uses the unprefixed field name, matching its assignment in bind.
    target.IvGetHongbao = null;
    target.mRlayHongbao = null;
    target.mIvHongbao2 = null;
    target.mTvHongbao2 = null;
    target.IvGetHongbao2 = null;
    // Any field added to bind needs a matching line here, or the activity keeps that view after
    // unbinding.
    target.mRlayHongbao2 = null;
  }
}
