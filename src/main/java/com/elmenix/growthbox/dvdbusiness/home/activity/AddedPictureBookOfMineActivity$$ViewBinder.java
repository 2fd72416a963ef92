/*
 * Binds AddedPictureBookOfMineActivity's cover image, name input, ISBN text and submit view after
 * the base title binding. The cover image and the submit view each get a debouncing click
 * listener: the cover goes to onIvPictureBookCoverClicked and submit goes to
 * onTvSubmitOfAddPictureBookCoverClicked. unbindViews clears all four fields after the superclass
 * clears its own.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class AddedPictureBookOfMineActivity$$ViewBinder<T extends AddedPictureBookOfMineActivity>
        extends AbstractTitleActivity$$ViewBinder<T> {
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        super.bindLeftBtnClick(finder, target, source);

        View view;
        // The cover view is both stored as a field and made clickable, so the lookup result is
        // kept in a local to attach the listener.
        view = (View) finder.findRequiredView(source, R.id.iv_picture_book_cover,
                "field 'ivPictureBookCover' and method 'onIvPictureBookCoverClicked'");
        target.ivPictureBookCover = (ImageView) finder.castView(view, R.id.iv_picture_book_cover,
                "field 'ivPictureBookCover'");
        // Debouncing drops a click that arrives right after another, so a double tap opens the
        // picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIvPictureBookCoverClicked();
            }
        });
        // The name and ISBN views only need field binding, with no click handling.
        target.etFillInPictureBookName = finder.castView((View) finder.findRequiredView(source,
                R.id.et_fill_in_picture_book_name, "field 'etFillInPictureBookName'"),
                R.id.et_fill_in_picture_book_name, "field 'etFillInPictureBookName'");
        target.tvIsbnOfPictureBook = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_isbn_of_picture_book, "field 'tvIsbnOfPictureBook'"),
                R.id.tv_isbn_of_picture_book, "field 'tvIsbnOfPictureBook'");


        View view1;
        view1 = (View) finder.findRequiredView(source, R.id.tv_submit_of_add_picture_book_cover,
                "field 'tvSubmitOfAddPictureBookCover' and method " +
                        "'onTvSubmitOfAddPictureBookCoverClicked'");
        target.tvSubmitOfAddPictureBookCover = (TextView) finder.castView(view1, R.id
                        .tv_submit_of_add_picture_book_cover,
                "field 'tvSubmitOfAddPictureBookCover'");
        // Here too, a quick double tap on submit runs the upload-and-submit handler once rather
        // than twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvSubmitOfAddPictureBookCoverClicked();
            }
        });
    }

    @Override
    public void unbindViews(T target) {
        super.unbindViews(target);

        target.ivPictureBookCover = null;
        target.etFillInPictureBookName = null;
        target.tvIsbnOfPictureBook = null;
        target.tvSubmitOfAddPictureBookCover = null;
    }
}
