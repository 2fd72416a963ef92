/*
 * Connects a ShareItemView's fields and its click handler to the views of the share list layout
 * for ButterKnife. bind looks up each id in source and casts the view into the matching field. For
 * the five share rows it also routes clicks through a DebouncingOnClickListener to onViewClick.
 * unbind clears all seven fields. The ids and field names here must match the @Bind and @OnClick
 * annotations on ShareItemView.
 */
package com.elmenix.growthbox.dvdservice.shareservice.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

/**
 * T is bounded to ShareItemView so its package-private fields and onViewClick can be reached,
 * which requires this class to stay in the same package.
 */
public class ShareItemView$$ViewBinder<T extends ShareItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the description string is
        // used only in that error message.
        view = finder.findRequiredView(source, R.id.ll_share_we_chat, "field 'llShareWeChat' and method 'onViewClick'");
        target.llShareWeChat = (LinearLayout) finder.castView(view, R.id.ll_share_we_chat, "field 'llShareWeChat'");
        // DebouncingOnClickListener ignores a rapid repeat click, so a double tap does not run
        // onViewClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_share_we_chat_circle, "field 'llShareWeChatCircle' and method 'onViewClick'");
        target.llShareWeChatCircle = (LinearLayout) finder.castView(view, R.id.ll_share_we_chat_circle, "field 'llShareWeChatCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onViewClick'");
        target.llShareQq = (LinearLayout) finder.castView(view, R.id.ll_share_qq, "field 'llShareQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_share_qq_air, "field 'llShareQqAir' and method 'onViewClick'");
        target.llShareQqAir = (LinearLayout) finder.castView(view, R.id.ll_share_qq_air, "field 'llShareQqAir'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_share_download, "field 'llShareDownload' and method 'onViewClick'");
        target.llShareDownload = (LinearLayout) finder.castView(view, R.id.ll_share_download, "field 'llShareDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // Icon and text get no click handler; setShareAction swaps their content when its action
        // is 2.
        target.ivShareIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_share_icon, "field 'ivShareIcon'"), R.id.iv_share_icon, "field 'ivShareIcon'");
        target.ivShareText = (TextView) finder.castView(finder.findRequiredView(source, R.id.iv_share_text, "field 'ivShareText'"), R.id.iv_share_text, "field 'ivShareText'");
    }

    /**
     * Sets every bound field back to null, but the click listeners attached in bind stay on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.llShareWeChat = null;
        target.llShareWeChatCircle = null;
        target.llShareQq = null;
        target.llShareQqAir = null;
        target.llShareDownload = null;
        target.ivShareIcon = null;
        target.ivShareText = null;
    }
}
