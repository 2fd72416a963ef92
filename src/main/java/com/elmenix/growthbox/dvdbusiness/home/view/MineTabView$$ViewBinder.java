/*
 * Connects the views of an inflated mine-tab layout to the fields of a MineTabView and wires its
 * four clickable containers. bind finds each id under source, casts it and assigns it to the
 * target's package-visible field. The four LinearLayouts also get a DebouncingOnClickListener that
 * forwards to viewOnClick. unbind clears every field that bind set. Each quoted string only
 * describes the field or method in the error raised when an id is missing or has the wrong view
 * type.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;

public class MineTabView$$ViewBinder<T extends MineTabView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null, so every id used here must exist in
        // the layout passed as source.
        view = (View) finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'viewOnClick'");
        target.llCollection = (LinearLayout) finder.castView(view, R.id.ll_collection, "field 'llCollection'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all debounced
        // views and turns it back on through a post to the main thread, so a rapid double tap on
        // any of the four containers routes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four containers call the same method, which tells them apart by the clicked
                // view's id.
                target.viewOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_anchor, "field 'llAnchor' and method 'viewOnClick'");
        target.llAnchor = (LinearLayout) finder.castView(view, R.id.ll_anchor, "field 'llAnchor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_listen_single, "field 'llListenSingle' and method 'viewOnClick'");
        target.llListenSingle = (LinearLayout) finder.castView(view, R.id.ll_listen_single, "field 'llListenSingle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'viewOnClick'");
        target.llMessage = (LinearLayout) finder.castView(view, R.id.ll_message, "field 'llMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        // The icon and label views from here on are only looked up and cast; they get no
        // listeners.
        target.ilvMineCollection = (ILImageView) finder.castView((View) finder.findRequiredView(source, R.id.ilv_mine_collection, "field 'ilvMineCollection'"), R.id.ilv_mine_collection, "field 'ilvMineCollection'");
        target.tvMineCollection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_collection, "field 'tvMineCollection'"), R.id.tv_mine_collection, "field 'tvMineCollection'");
        target.ilvMineVideo = (ILImageView) finder.castView((View) finder.findRequiredView(source, R.id.ilv_mine_video, "field 'ilvMineVideo'"), R.id.ilv_mine_video, "field 'ilvMineVideo'");
        target.tvMineVideo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_video, "field 'tvMineVideo'"), R.id.tv_mine_video, "field 'tvMineVideo'");
        target.ilvBoxMusic = (ILImageView) finder.castView((View) finder.findRequiredView(source, R.id.ilv_box_music, "field 'ilvBoxMusic'"), R.id.ilv_box_music, "field 'ilvBoxMusic'");
        target.tvBoxMusic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_box_music, "field 'tvBoxMusic'"), R.id.tv_box_music, "field 'tvBoxMusic'");
        target.ilvMessage = (ILImageView) finder.castView((View) finder.findRequiredView(source, R.id.ilv_message, "field 'ilvMessage'"), R.id.ilv_message, "field 'ilvMessage'");
        target.tvMsgRed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_red, "field 'tvMsgRed'"), R.id.tv_msg_red, "field 'tvMsgRed'");
        // MineTabView never writes to this view itself; it only exposes it through
        // getTvMsgRedWeChat.
        target.tvMsgRedWeChat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_red_we_chat, "field 'tvMsgRedWeChat'"), R.id.tv_msg_red_we_chat, "field 'tvMsgRedWeChat'");
        target.tvMsgTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'"), R.id.tv_msg_title, "field 'tvMsgTitle'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.llCollection = null;
        target.llAnchor = null;
        target.llListenSingle = null;
        target.llMessage = null;
        target.ilvMineCollection = null;
        target.tvMineCollection = null;
        target.ilvMineVideo = null;
        target.tvMineVideo = null;
        target.ilvBoxMusic = null;
        target.tvBoxMusic = null;
        target.ilvMessage = null;
        target.tvMsgRed = null;
        target.tvMsgRedWeChat = null;
        target.tvMsgTitle = null;
    }
}
