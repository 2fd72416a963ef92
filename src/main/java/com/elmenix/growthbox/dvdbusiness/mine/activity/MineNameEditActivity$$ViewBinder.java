/*
 * Binds MineNameEditActivity's nickname EditText and its count TextView through ButterKnife's
 * Finder, and clears both on unbind. Every entry point (bind, unbind and the base-class overloads)
 * casts the target to T and goes to the two typed methods. Each typed method runs the base binder
 * first, so the title bar is handled before these fields.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class MineNameEditActivity$$ViewBinder<T extends MineNameEditActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
    bindLeftBtnClick(finder, (T) target, source);
  }

  /**
   * findRequiredView throws with the quoted field description when the layout lacks the id, so a
   * missing view shows up at bind time and not as a later null.
   */
  public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    target.edNickName = finder.castView((View) finder.findRequiredView(source, R.id.ed_nick_name, "field 'edNickName'"), R.id.ed_nick_name, "field 'edNickName'");
    target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.ed_nick_count, "field 'tvCount'"), R.id.ed_nick_count, "field 'tvCount'");
  }

  @Override public void unbindViews(AbstractTitleActivity target) {
    unbindViews((T) target);
  }

  public void unbindViews(T target) {
    super.unbindViews(target);
    target.edNickName = null;
    target.tvCount = null;
  }

  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindLeftBtnClick(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }
}
