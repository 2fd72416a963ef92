/*
 * Renders the header row for the user's own added books, with an add button and a delete/done
 * toggle button. The adapter sends view type 2 here, and convert passes the item through bindItem
 * to bindTitleWithButton. That method sets the title and icon, then picks button images and
 * listeners from the item's canAdd flag and delType code. Tapping the toggle switches the header
 * between delType 0 and 2 and sets canAdd to match. It also sets the under-edit flag on every
 * UserAddedBooks item in the inherited mData list and on its child books, then posts a
 * RefreshPictureBookFragmentListEvent so the list is redrawn. The item's own fields hold the
 * state; the listeners change them and rely on that event to rebind.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TitleWithButtonProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        // Must stay distinct from the other providers' keys, such as NoDataProvider's 3.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_single_text_tile;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        handleClick(helper, (PictureBookListBean.BaseBookBean) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return handleLongClick(helper, (PictureBookListBean.BaseBookBean) data, position);

    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        PictureBookListBean.BaseBookBean bookBean = (PictureBookListBean.BaseBookBean) data;
        //绑定数据
        bindItem(helper, bookBean, position);
    }

    public void handleClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        super.onClick(helper, data, position);
    }

    public boolean handleLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return super.onLongClick(helper, data, position);
    }

    /**
     * 绑定数据
     */
    public void bindItem(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        //绑定标题+2个按钮
        bindTitleWithButton(helper, data, position);
    }

    //绑定标题+2个按钮
    private void bindTitleWithButton(BaseViewHolder helper, final PictureBookListBean.BaseBookBean data, final int position) {
        // Items of any other bean type are not bound here, so a recycled holder keeps its previous
        // content.
        if (data instanceof PictureBookListBean.TitleWithButton) {
            helper.setText(R.id.tv_title_text, mContext.getString(R.string.user_add_picture_book));

            // The title icon is loaded again on each bind because the holder may have been
            // recycled from another row.
            ImageLoader.with(mContext).asBitmap()
                    .load(R.mipmap.icon_picture_books_added_of_mine)
                    .into((ImageView) helper.getView(R.id.iv_title));

            //绑定"添加绘本"按钮事件
            if (((PictureBookListBean.TitleWithButton) data).isCanAdd()) {
                // Entering edit mode clears canAdd, so the add button is disabled while books can
                // be deleted.
                ImageLoader.with(mContext).asBitmap()
                        .load(R.mipmap.icon_add_picture_book)
                        .into((ImageView) helper.getView(R.id.iv_add_book));


                helper.setOnClickListener(R.id.iv_add_book, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scanner is started from mContext only when ActivityStack reports a
                        // current activity; otherwise the tap does nothing.
                        if (ActivityStack.getInstance().getCurrentActivity() != null) {
                            //跳转到扫描绑定绘本页
                            mContext.startActivity(new Intent(mContext, QRCaptureActivity.class)
                                    .putExtra("bind_id", "")
                                    .putExtra("bind_nfc", false)
                                    .putExtra("is_music", false)
                                    .putExtra("bind_type", "0")
                                    .putExtra("bind_picture_book_isbn", true));
                        }
                    }
                });
            } else {
                ImageLoader.with(mContext).asBitmap()
                        .load(R.mipmap.icon_add_picture_book_can_not_click)
                        .into((ImageView) helper.getView(R.id.iv_add_book));

                // Passing null removes a listener left by an earlier bind of a recycled holder, so
                // the disabled button does nothing.
                helper.setOnClickListener(R.id.iv_add_book, null);
            }

            //绑定"删除绘本"按钮事件
            if (((PictureBookListBean.TitleWithButton) data).getDelType() == 0) {
                //初始状态,可点击进入编辑,点击后变为状态2
                ImageLoader.with(mContext).asBitmap()
                        .load(R.mipmap.icon_del_picture_book_check)
                        .into((ImageView) helper.getView(R.id.iv_del_book_of_user_add));

                // State 0 to 2: enter edit mode and disable adding before marking the books.
                helper.setOnClickListener(R.id.iv_del_book_of_user_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PictureBookListBean.TitleWithButton) data).setDelType(2);
                        ((PictureBookListBean.TitleWithButton) data).setCanAdd(false);

                        //刷新界面
                        List<PictureBookListBean.BaseBookBean> mData = TitleWithButtonProvider.this.mData;
                        // With a null or empty list the flags on this item still change, but no
                        // books are marked and no event is posted, so this handler does not redraw
                        // the row.
                        if (mData != null && mData.size() > 0) {
                            // Example: a list holding one UserAddedBooks with three books gets the
                            // group and all three books marked under edit, then exactly one event
                            // is posted.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i) instanceof PictureBookListBean.UserAddedBooks) {
                                    PictureBookListBean.UserAddedBooks myFavoriteBooks = (PictureBookListBean.UserAddedBooks) mData.get(i);
                                    // Groups whose book list is null or empty are skipped, and
                                    // their own underEdit flag stays unchanged.
                                    if (myFavoriteBooks != null && myFavoriteBooks.getUserAddBook() != null && myFavoriteBooks.getUserAddBook().size() > 0) {
                                        myFavoriteBooks.setUnderEdit(true);
                                        for (int j = 0; j < myFavoriteBooks.getUserAddBook().size(); j++) {
                                            myFavoriteBooks.getUserAddBook().get(j).setUnderEdit(true);
                                        }
                                    }
                                }
                            }

                            // The event is posted at most once, and only if at least one
                            // UserAddedBooks item exists; it carries this row's adapter position.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i) instanceof PictureBookListBean.UserAddedBooks) {
                                    //通知绘本列表界面更新编辑状态布局内容
                                    EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent(1, position, 2));
                                    break;
                                }
                            }
                        }
                    }
                });
            } else if (((PictureBookListBean.TitleWithButton) data).getDelType() == 1) {
                //不可删除状态,禁用"删除"按钮
                ImageLoader.with(mContext).asBitmap()
                        .load(R.mipmap.icon_del_picture_book_can_not_check)
                        .into((ImageView) helper.getView(R.id.iv_del_book_of_user_add));

                // Clears any earlier listener so that delType 1 leaves the button inert. A delType
                // other than 0, 1 or 2 matches no branch, so the previous image and listener stay
                // in place.
                helper.setOnClickListener(R.id.iv_del_book_of_user_add, null);
            } else if (((PictureBookListBean.TitleWithButton) data).getDelType() == 2) {
                //如果处于编辑状态下,则显示"完成"
                ImageLoader.with(mContext).asBitmap()
                        .load(R.mipmap.icon_del_picture_book_end)
                        .into((ImageView) helper.getView(R.id.iv_del_book_of_user_add));

                // State 2 to 0: the reverse of the state 0 branch. It re-enables adding and clears
                // underEdit on every non-empty group and each of its books.
                helper.setOnClickListener(R.id.iv_del_book_of_user_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PictureBookListBean.TitleWithButton) data).setDelType(0);
                        ((PictureBookListBean.TitleWithButton) data).setCanAdd(true);

                        //刷新界面
                        List<PictureBookListBean.BaseBookBean> mData = TitleWithButtonProvider.this.mData;
                        // Follows the same empty-list rule as entering edit mode.
                        if (mData != null && mData.size() > 0) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i) instanceof PictureBookListBean.UserAddedBooks && mData.get(i) instanceof PictureBookListBean.UserAddedBooks) {
                                    PictureBookListBean.UserAddedBooks myFavoriteBooks = (PictureBookListBean.UserAddedBooks) mData.get(i);
                                    if (myFavoriteBooks != null && myFavoriteBooks.getUserAddBook() != null && myFavoriteBooks.getUserAddBook().size() > 0) {
                                        myFavoriteBooks.setUnderEdit(false);
                                        for (int j = 0; j < myFavoriteBooks.getUserAddBook().size(); j++) {
                                            myFavoriteBooks.getUserAddBook().get(j).setUnderEdit(false);
                                        }
                                    }
                                }
                            }

                            // The event arguments are the same as those posted when entering edit
                            // mode, so the new state is carried only by the changed items.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i) instanceof PictureBookListBean.UserAddedBooks) {
                                    //通知绘本列表界面更新编辑状态布局内容
                                    EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent(1, position, 2));
                                    break;
                                }
                            }
                        }
                    }
                });
            }

        }
    }
}
