/*
 * Wires the views of the profile-edit screen into the fields of MineInfoEditActivity, connects its
 * clickable rows, and clears those fields again on unbind. Binding enters through bind or through
 * the overridden bindLeftBtnClick, and both land in bindViews. bindViews first runs the parent
 * binder's own step, then looks up each required view by id and casts it into the target field.
 * For clickable rows it also installs a debouncing listener that forwards the click to the
 * activity. Unbinding likewise runs the parent's cleanup before nulling this class's fields.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class MineInfoEditActivity$$ViewBinder<T extends MineInfoEditActivity> extends AbstractTitleActivity$$ViewBinder {
  /**
   * Sends the parent's left-button binding hook into bindViews, so binding through that hook also
   * fills this screen's fields.
   */
  @Override
  public void bindLeftBtnClick(final ButterKnife.Finder finder, final AbstractTitleActivity _target, Object source) {
    bindViews(finder,(T)_target,source);
  }
  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    // Calls the parent's version directly rather than this class's override, so the title bar is
    // bound once without re-entering bindViews.
    super.bindLeftBtnClick(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ilv_heard, "field 'ilvHeard'");
    target.ilvHeard = finder.castView(view, R.id.ilv_heard, "field 'ilvHeard'");
    view = finder.findRequiredView(source, R.id.ll_edit_head_img, "field 'llEditHeadImg' and method 'onViewClick'");
    target.llEditHeadImg = finder.castView(view, R.id.ll_edit_head_img, "field 'llEditHeadImg'");
    // The head image, nick name and data rows all call onViewClick, which tells them apart by view
    // id; the debouncing listener ignores a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onViewClick'");
    target.llNickName = finder.castView(view, R.id.ll_nick_name, "field 'llNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perfect_data, "field 'tvPerfectData'");
    target.tvPerfectData = finder.castView(view, R.id.tv_perfect_data, "field 'tvPerfectData'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClick'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two rows from here on call their own no-argument handlers instead of the shared
    // onViewClick.
    view = finder.findRequiredView(source, R.id.ll_hobbies_and_interests, "field 'llHobbiesAndInterests' and method 'onLlHobbiesAndInterestsClicked'");
    target.llHobbiesAndInterests = finder.castView(view, R.id.ll_hobbies_and_interests, "field 'llHobbiesAndInterests'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlHobbiesAndInterestsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_baby_evaluating, "field 'llBabyEvaluating' and method 'onLlBabyEvaluatingClicked'");
    target.llBabyEvaluating = finder.castView(view, R.id.ll_baby_evaluating, "field 'llBabyEvaluating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBabyEvaluatingClicked();
      }
    });
  }

  @Override
  public void unbindViews(AbstractTitleActivity target) {
    unbindViews((T)target);
  }

  /**
   * Runs the parent's cleanup first, then drops every reference set in bindViews so the activity
   * keeps no views after unbinding.
   */
  public void unbindViews(T target) {
    super.unbindViews(target);

    target.ilvHeard = null;
    target.llEditHeadImg = null;
    target.tvNickName = null;
    target.llNickName = null;
    target.tvPerfectData = null;
    target.tvDate = null;
    target.llData = null;
    target.llHobbiesAndInterests = null;
    target.llBabyEvaluating = null;
  }

  /**
   * Casts the target to the activity type and binds through the same bindViews path as the
   * left-button hook.
   */
  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }
}
