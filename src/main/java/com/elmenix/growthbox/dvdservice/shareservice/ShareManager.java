/*
 * One process-wide instance keeps the share settings between calls. The panel overloads snapshot
 * shareType and reset it to 0, move the prepared component data into panelData alongside the
 * content, and then open a dialog on ActivityStack's current activity. Sharer later builds an
 * ACTION_SEND text intent and opens the system chooser, titling it from panelData only when it is
 * handed that very content object.
 */
package com.elmenix.growthbox.dvdservice.shareservice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdservice.shareservice.bean.ShareComponentData;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdservice.shareservice.core.ShareCallback;
import com.elmenix.growthbox.dvdservice.shareservice.panel.HistoryShareDialog;
import com.elmenix.growthbox.dvdservice.shareservice.panel.PictureBookShareDialog;
import com.elmenix.growthbox.dvdservice.shareservice.panel.ShareDialog;
import com.elmenix.growthbox.dvdservice.shareservice.panel.VideoShareDialog;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the share panels over the current screen and hands a chosen target on to Android's share
 * sheet. The share type (2 = an image, which the panel offers to download; others a link, which it
 * offers to copy) and a web page's title and text apply to the next panel opened, the page's data
 * to the shares of that panel's content only; the other settings stay until they are set again.
 */
public class ShareManager {

    private static ShareManager sInstance;

    private int shareType;
    private int source;
    private ShareCallback callback;
    /**
     * Set by prepare and held only until the next panel opens, which moves it to panelData and
     * clears it.
     */
    private ShareComponentData componentData;
    private ShareComponentData panelData;
    /**
     * Compared by reference in Sharer.share; a different content object with the same values does
     * not pick up panelData.
     */
    private ShareContent panelContent;

    /**
     * Creation is lazy and synchronized, so concurrent first calls still yield a single instance.
     */
    public static synchronized ShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareManager();
        }
        return sInstance;
    }

    public ShareManager setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareManager setSource(int source) {
        this.source = source;
        return this;
    }

    public ShareManager setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public ShareManager prepare(ShareComponentData componentData) {
        this.componentData = componentData;
        return this;
    }

    public Sharer getSharer(int shareAction) {
        return new Sharer(shareAction);
    }

    /**
     * Uses panel type "1", whereas share with a listener opens the same video panel with type "2".
     */
    public SharePanel getSharePanel(int shareAction) {
        return new SharePanel(shareAction, "1");
    }

    /**
     * Shares straight to one target (4 WeChat, 5 Moments, 1 QQ, 2 QZone).
     */
    public void share(ShareContent content, int platform) {
        // Reads shareType without resetting it, unlike the panel overloads, so the value stays for
        // later direct shares.
        getSharer(shareType).share(content, platform);
    }

    /**
     * Opens the panel with the album and complaint rows.
     */
    public void share(ShareContent content, VideoShareDialog.VideoShareListener listener) {
        int shareType = this.shareType;
        // The snapshot is taken before the reset. panelData is replaced even when nothing was
        // prepared, so a previous page's data cannot reach this panel's shares.
        this.shareType = 0;
        panelData = componentData;
        panelContent = content;
        componentData = null;
        new SharePanel(shareType, "2").share(content, listener);
    }

    public void share(String panel, ShareContent content) {
        // Passes an empty user list and no relation users; only panel "7" reads them.
        share(panel, content, new ArrayList<String>(), null);
    }

    /**
     * Opens a panel by its id: "7" the picture book panel with the linked accounts, "2" and "5" the
     * panel that shows the image, any other the plain one. The share type set for it applies to this
     * panel only (its callers set it just before, as the first commit's withType(2) did).
     */
    public void share(String panel, ShareContent content, ArrayList<String> users,
                      List<PictureBookListBean.DataBean.RelationUsers> relationUsers) {
        int shareType = this.shareType;
        this.shareType = 0;
        panelData = componentData;
        panelContent = content;
        componentData = null;
        // The settings are already consumed at this point, so if no live activity is found the
        // panel is skipped and the share type and prepared data are still gone.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // TextUtils.equals accepts null, so a null panel id opens the plain ShareDialog.
        if (TextUtils.equals(panel, "7")) {
            PictureBookShareDialog dialog = new PictureBookShareDialog(activity, content);
            dialog.setUsers(users, relationUsers);
            dialog.setShareAction(shareType);
            dialog.show();
        } else if (TextUtils.equals(panel, "2") || TextUtils.equals(panel, "5")) {
            HistoryShareDialog dialog = new HistoryShareDialog(activity, content);
            dialog.setShareAction(shareType);
            dialog.show();
        } else {
            ShareDialog dialog = new ShareDialog(activity, content);
            dialog.setShareAction(shareType);
            dialog.show();
        }
    }

    public class SharePanel {
        private final int shareAction;
        private final String panelType;

        SharePanel(int shareAction, String panelType) {
            this.shareAction = shareAction;
            this.panelType = panelType;
        }

        public void share(ShareContent content, VideoShareDialog.VideoShareListener listener) {
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            VideoShareDialog dialog = new VideoShareDialog(activity, content, listener, panelType);
            dialog.setShareAction(shareAction);
            dialog.show();
        }
    }

    /**
     * Hands the content on to the share sheet, titled with the chosen target: the image link for
     * an image share, else title, text and link.
     */
    public class Sharer {
        private final int shareAction;

        Sharer(int shareAction) {
            this.shareAction = shareAction;
        }

        public void share(ShareContent content, int platform) {
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity == null || content == null) {
                return;
            }
            StringBuilder text = new StringBuilder();
            // Type 2 shares only the image URL. Otherwise the non-empty title, text and URL are
            // joined by newlines; for example, title "A", empty text and URL "u" give "A" and "u"
            // on two lines.
            if (shareAction == 2) {
                text.append(content.getImageUrl());
            } else {
                for (String part : new String[]{content.getTitle(), content.getText(), content.getUrl()}) {
                    if (!TextUtils.isEmpty(part)) {
                        text.append(text.length() > 0 ? "\n" : "").append(part);
                    }
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject is the title even for an image share.
            intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            ShareComponentData data = content == panelContent ? panelData : null;
            // A non-empty page title wins. Otherwise the title is the fixed prefix plus the
            // platform's name; for example, platform 5 with no page title gives the prefix plus
            // case 5's name.
            String title = data != null && !TextUtils.isEmpty(data.getTitle())
                    ? data.getTitle() : "分享到" + platformName(platform);
            activity.startActivity(Intent.createChooser(intent, title));
        }
    }

    private static String platformName(int platform) {
        // Only 1, 2 and 5 have their own names; 4 and every other value, including 0, get the
        // default one.
        switch (platform) {
            case 1:
                return "QQ";
            case 2:
                return "QQ空间";
            case 5:
                return "朋友圈";
            default:
                return "微信";
        }
    }
}
