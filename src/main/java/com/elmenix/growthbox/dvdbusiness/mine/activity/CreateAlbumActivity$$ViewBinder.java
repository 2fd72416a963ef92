/*
 * Connects a CreateAlbumActivity's views to its fields and click handlers, and clears them again.
 * Every entry point (bind, unbind, and the overridden bindLeftBtnClick and unbindViews) leads to
 * bindTarget or unbindTarget. Each of those first calls the base class's own version, so the base
 * bindings run before this activity's four fields are set or cleared.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;
import com.elmenix.growthbox.dvdbusiness.widget.view.RoundCornerImageView;

public class CreateAlbumActivity$$ViewBinder<T extends CreateAlbumActivity> extends AbstractTitleActivity$$ViewBinder {

    /**
     * Overridden so that a call through the base binder still reaches bindTarget. bindTarget calls
     * super.bindLeftBtnClick explicitly, so the base work runs once and does not loop back here.
     */
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
        bindTarget(finder, (T) target, source);
    }

    public void bindTarget(final ButterKnife.Finder finder, final T target, Object object) {
        super.bindLeftBtnClick(finder, target, object);
        View view;
        // The cover image is both a field and a click target, so the found view is kept in view
        // for attaching the listener after the cast. findRequiredView fails with the quoted
        // description when the id is not found in the source.
        view = (View) finder.findRequiredView(object, R.id.iv_album_cover, "field 'ivAlbumCover' and method 'onIvAlbumCoverClicked'");
        target.ivAlbumCover = (RoundCornerImageView) finder.castView(view, R.id.iv_album_cover, "field 'ivAlbumCover'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onIvAlbumCoverClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvAlbumCoverClicked();
            }
        });
        // The two text fields have no handler, so each is found and cast in a single expression
        // without keeping the view.
        target.etFillInAlbumName = (AppCompatEditText) finder.castView((View) finder.findRequiredView(object, R.id.et_fill_in_album_name, "field 'etFillInAlbumName'"), R.id.et_fill_in_album_name, "field 'etFillInAlbumName'");
        target.etFillInAlbumDes = (AppCompatEditText) finder.castView((View) finder.findRequiredView(object, R.id.et_fill_in_album_des, "field 'etFillInAlbumDes'"), R.id.et_fill_in_album_des, "field 'etFillInAlbumDes'");
        view = (View) finder.findRequiredView(object, R.id.btn_complete, "field 'btnComplete' and method 'onBtnCompleteClicked'");
        target.btnComplete = (AppCompatButton) finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCompleteClicked();
            }
        });
    }

    @Override
    public void unbindViews(AbstractTitleActivity target) {
        unbindTarget((T) target);
    }

    /**
     * Runs the base unbind first, then nulls the four fields so the activity no longer holds these
     * view references.
     */
    public void unbindTarget(T target) {
        super.unbindViews(target);
        target.ivAlbumCover = null;
        target.etFillInAlbumName = null;
        target.etFillInAlbumDes = null;
        target.btnComplete = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindTarget(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindTarget((T) target);
    }
}
