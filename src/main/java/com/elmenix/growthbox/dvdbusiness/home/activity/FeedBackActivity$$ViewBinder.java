/*
 * Binds and unbinds the three feedback views of a FeedBackActivity on top of the bindings set up
 * by the AbstractTitleActivity binder. bind runs bindLeftBtnClick, which first calls the parent
 * binding and then finds each required view by ID and casts it into its field. unbind runs
 * unbindViews, which clears the parent's fields and then nulls the three fields here. The
 * overrides that take an AbstractTitleActivity or an Object cast the target to T and pass it to
 * the typed overloads.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, final AbstractTitleActivity target, Object source) {
    // The cast sends calls made through the base type to the typed overload below, so the extra
    // fields are bound as well.
    bindLeftBtnClick(finder, (T) target, source);
  }

  public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    // findRequiredView looks up each ID in source and fails with the quoted field description when
    // the view is absent, so the layout must contain all three views.
    target.etFeedbackInput = finder.castView(finder.findRequiredView(source, R.id.et_feedback_input, "field 'etFeedbackInput'"), R.id.et_feedback_input, "field 'etFeedbackInput'");
    target.tvFeedbackInputWordsCount = finder.castView(finder.findRequiredView(source, R.id.tv_feedback_input_words_count, "field 'tvFeedbackInputWordsCount'"), R.id.tv_feedback_input_words_count, "field 'tvFeedbackInputWordsCount'");
    target.rclFeedbackUploadPic = finder.castView(finder.findRequiredView(source, R.id.rcl_feedback_upload_pic, "field 'rclFeedbackUploadPic'"), R.id.rcl_feedback_upload_pic, "field 'rclFeedbackUploadPic'");
  }

  @Override
  public void unbindViews(AbstractTitleActivity target) {
    unbindViews((T) target);
  }

  public void unbindViews(T target) {
    // The parent's fields are cleared first, then the three fields bound here are nulled.
    super.unbindViews(target);
    target.etFeedbackInput = null;
    target.tvFeedbackInputWordsCount = null;
    target.rclFeedbackUploadPic = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindLeftBtnClick(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }
}
