/*
 * Binds the five views of the record-detail screen onto the activity's fields and wires four of
 * them to click handlers, then clears those fields on unbind. In both directions the parent's work
 * runs first: bind goes through bindLeftBtnClick, which calls the parent's version before binding
 * this screen's views, and unbind clears the parent's fields before these.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class NewOrEditRecordDetailActivity$$ViewBinder<T extends NewOrEditRecordDetailActivity> extends AbstractTitleActivity$$ViewBinder<T> {
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        // Each required view is looked up in source and cast into the matching target field. The
        // description string is what the finder reports if the view is absent or of the wrong
        // type. The album-name field gets no listener.
        super.bindLeftBtnClick(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.iv_album_cover, "field 'ivAlbumCover' and method 'onIvAlbumCoverClicked'");
        target.ivAlbumCover = finder.castView(view, R.id.iv_album_cover, "field 'ivAlbumCover'");
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvAlbumCoverClicked();
            }
        });
        target.etFillInAlbumName = finder.castView(finder.findRequiredView(source, R.id.et_fill_in_album_name, "field 'etFillInAlbumName'"), R.id.et_fill_in_album_name, "field 'etFillInAlbumName'");
        view = finder.findRequiredView(source, R.id.tv_rec_open, "field 'tvRecOpen' and method 'onTvRecOpenClicked'");
        target.tvRecOpen = finder.castView(view, R.id.tv_rec_open, "field 'tvRecOpen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRecOpenClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_rec_not_open, "field 'tvRecNotOpen' and method 'onTvRecNotOpenClicked'");
        target.tvRecNotOpen = finder.castView(view, R.id.tv_rec_not_open, "field 'tvRecNotOpen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRecNotOpenClicked();
            }
        });

        // This button starts the whole validation and upload flow in onBtnCompleteClicked, so the
        // debouncing here keeps a double tap from starting two uploads.
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onBtnCompleteClicked'");
        target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCompleteClicked();
            }
        });
    }

    @Override
    public void unbindViews(T target) {
        // Clears the parent's fields first, then the five bound here, so the activity keeps no
        // view references after unbind.
        super.unbindViews(target);
        target.ivAlbumCover = null;
        target.etFillInAlbumName = null;
        target.tvRecOpen = null;
        target.tvRecNotOpen = null;
        target.btnComplete = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // All binding for this screen happens inside bindLeftBtnClick, which chains to the
        // parent's version first.
        bindLeftBtnClick(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }
}
