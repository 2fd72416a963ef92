/*
 * Shows a live course's chat messages as a short scrolling list and keeps a comment counter, all
 * inside views that the caller's parent layout already contains. The constructor looks up every
 * view and wires the nested adapter, whose list starts with one empty placeholder message, so the
 * component must be constructed before addMessage, the count refresh methods or
 * setOnOpenBarrageListener are used. Incoming messages go straight into the adapter's LinkedList,
 * which the component trims from the head before redrawing every row. The start and close buttons
 * switch between the expanded list and a collapsed open row, while showBarrage and disBarrage show
 * or hide the whole area.
 */
package com.elmenix.growthbox.dvdbusiness.course.component;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.course.util.DVDCourseNumberUtil;
import com.elmenix.growthbox.dvdbusiness.course.view.FamiliarRecycleView.FamiliarRecyclerView;
import com.elmenix.growthbox.dvdbusiness.widget.view.BnRoundLayout;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.LinkedList;
import java.util.List;

public class DVDCourseLiveBarrageComponent implements View.OnClickListener{

    private Context mContext;
    private View mParentView;
    private RelativeLayout mBarrageParentView;
    private FamiliarRecyclerView mFamiliarRecyclerView;
    private BnRoundLayout mOpenBnRoundLayout;
    private BnRoundLayout mCloseBnRoundLayout;
    /**
     * Collapsed row; it is visible exactly when the list and the close button are gone.
     */
    private RelativeLayout mOpenRelativeLayout;
    /**
     * Owns the message list, which this component changes directly through getDataList.
     */
    private DVDCourseBarrageAdapter mDVDCourseBarrageAdapter;
    private TextView mCommentCountTextView;

    public DVDCourseLiveBarrageComponent(Context context, View parentView){
        this.mContext = context;
        this.mParentView = parentView;
        initView();
    }

    /**
     * Each id must exist under mParentView, since findViewById returns null for a missing id and
     * the setter that follows would then throw.
     */
    private void initView(){
        mBarrageParentView = (RelativeLayout) mParentView.findViewById(R.id.rl_course_barrage_parent);
        mFamiliarRecyclerView = (FamiliarRecyclerView) mParentView.findViewById(R.id.rcy_course_barrage_message);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mFamiliarRecyclerView.setLayoutManager(linearLayoutManager);
        mFamiliarRecyclerView.setDividerHeight(ScreenUtil.dpToPx(5.0F));
        mDVDCourseBarrageAdapter = new DVDCourseBarrageAdapter(mContext);
        mFamiliarRecyclerView.setAdapter(mDVDCourseBarrageAdapter);
        mOpenBnRoundLayout = (BnRoundLayout)mParentView.findViewById(R.id.iv_course_barrage_start);
        mOpenBnRoundLayout.setOnClickListener(this);
        mCloseBnRoundLayout = (BnRoundLayout)mParentView.findViewById(R.id.iv_course_barrage_close);
        mCloseBnRoundLayout.setOnClickListener(this);
        mOpenRelativeLayout = (RelativeLayout) mParentView.findViewById(R.id.rl_course_barrage_open);
        mCommentCountTextView = (TextView)mParentView.findViewById(R.id.tv_course_comment_count);
        // Starts expanded, with the list and close button visible and the open row gone.
        showLBarrageLayout(true);
    }

    /**
     * True shows the list and close button and hides the open row, and false does the reverse, so
     * exactly one of the close button and the open row is visible.
     */
    private void showLBarrageLayout(boolean isShow){
        if (isShow){
            mFamiliarRecyclerView.setVisibility(View.VISIBLE);
            mCloseBnRoundLayout.setVisibility(View.VISIBLE);
            mOpenRelativeLayout.setVisibility(View.GONE);
        }else {
            mFamiliarRecyclerView.setVisibility(View.GONE);
            mCloseBnRoundLayout.setVisibility(View.GONE);
            mOpenRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the whole barrage area without touching the expanded or collapsed state, so
     * showBarrage brings back whichever state the buttons last set.
     */
    public void disBarrage(){
        if (null != mBarrageParentView){
            mBarrageParentView.setVisibility(View.GONE);
        }
    }

    public void showBarrage(){
        if (null != mBarrageParentView){
            mBarrageParentView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v){
        // Only the two buttons register this listener, and any other id falls through with no
        // effect.
        switch (v.getId()){
            case R.id.iv_course_barrage_start:
                showLBarrageLayout(true);
                break;
            case R.id.iv_course_barrage_close:
                showLBarrageLayout(false);
                break;
        }
    }

    public void addMessage(DVDCourseTextMessage dvdCourseTextMessage){
        if (null != dvdCourseTextMessage){
            LinkedList<DVDCourseTextMessage> mDataList = mDVDCourseBarrageAdapter.getDataList();
            mDataList.add(dvdCourseTextMessage);
            // Trims from the head: with five rows held, a sixth makes the size 6 and poll drops
            // the first, leaving 5. The first drop removes the placeholder and later drops remove
            // the oldest message, so with only this overload in use the list stays at five or
            // fewer.
            if (mDataList.size() > 5){
                mDataList.poll();
            }
            mDVDCourseBarrageAdapter.notifyDataSetChanged();
            // Redraws all rows, then scrolls toward the end of the list so the newest message
            // comes into view.
            mFamiliarRecyclerView.smoothScrollToPosition(mDataList.size());
        }
    }

    public void addMessage(List<DVDCourseTextMessage> dvdCourseTextMessage){
        if (null != dvdCourseTextMessage){
            LinkedList<DVDCourseTextMessage> mDataList = mDVDCourseBarrageAdapter.getDataList();
            // The batch is appended in order, and afterwards a size above five drops one element
            // from the head.
            mDataList.addAll(dvdCourseTextMessage);
            if (mDataList.size() > 5){
                mDataList.poll();
            }
            mDVDCourseBarrageAdapter.notifyDataSetChanged();
            mFamiliarRecyclerView.smoothScrollToPosition(mDataList.size());
        }
    }

    /**
     * 刷新评论数
     * @param commentCountStr
     */
    public void reFreshCommentCount(String commentCountStr){
        // Shows the given text unchanged, and refreshCommentCountByReceive later parses whatever
        // text this set.
        if (null != mCommentCountTextView){
            mCommentCountTextView.setText(commentCountStr);
        }
    }

    /**
     * 通过收到一条信息刷新评论数
     */
    public void refreshCommentCountByReceive(){
        if (null != mCommentCountTextView){
            int commentCount = 0;
            if (null != mCommentCountTextView.getText()) {
                // The count lives only in the TextView and no field holds it. The current text is
                // parsed with DVDCourseNumberUtil and one is added, so a shown "12" becomes "13".
                commentCount = DVDCourseNumberUtil.getIntByString(mCommentCountTextView.getText().toString());
            }
            commentCount++;
            mCommentCountTextView.setText(String.valueOf(commentCount));
        }
    }

    public void setOnOpenBarrageListener(OnOpenBarrageListener barrageListener){
        // Stored on the adapter, whose click handler reads the field at click time, so a listener
        // set after rows exist still takes effect.
        mDVDCourseBarrageAdapter.mOnOpenBarrageListener = barrageListener;
    }


    /**
     * Adapter over a LinkedList that the outer component changes; after adding the placeholder in
     * its constructor, the adapter only reads the list.
     */
    static class DVDCourseBarrageAdapter
            extends RecyclerView.Adapter <DVDCourseBarrageAdapter.CustomViewHolder> {

        private Context mContext;
        private LinkedList<DVDCourseTextMessage> mDataList = new LinkedList<>();
        private OnOpenBarrageListener mOnOpenBarrageListener;

        DVDCourseBarrageAdapter(Context context){
            this.mContext = context;
            // This placeholder, flagged empty, holds position 0 until the first trim polls it
            // away.
            DVDCourseTextMessage dvdCourseTextMessage = new DVDCourseTextMessage();
            dvdCourseTextMessage.setEmpty(true);
            mDataList.add(dvdCourseTextMessage);
        }

        /**
         * Caches the avatar, the text and the clickable content view of one row.
         */
        public static class CustomViewHolder extends RecyclerView.ViewHolder {
            private ILImageView mHeadImageView;
            private TextView mHeadTextView;
            private View mBrlContent;

            public CustomViewHolder(View itemView) {
                super(itemView);
                mHeadImageView = (ILImageView) itemView.findViewById(R.id.iv_course_barrage_head);
                mHeadTextView = (TextView) itemView.findViewById(R.id.tv_course_barrage_content);
                mBrlContent = itemView.findViewById(R.id.brl_course_barrage_content);
            }
        }

        /**
         * Returns the live list, not a copy, so callers must follow any change with a notify call.
         */
        public LinkedList<DVDCourseTextMessage> getDataList(){
            return mDataList;
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder,int position){
            // Position 0 is bound invisible whichever message sits there, the placeholder or,
            // after trimming, the oldest kept message. INVISIBLE still keeps its height in the
            // layout.
            if (0 == position){
                holder.itemView.setVisibility(View.INVISIBLE);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
                DVDCourseTextMessage dvdCourseTextMessage = mDataList.get(position);
                DVDZBUserInfo userInfo = dvdCourseTextMessage.getUserInfo();
                // The avatar URL stays null when the user info or its head Uri is missing, and
                // loadImageUrl then receives null.
                String headImage = null;
                if (null != userInfo && null != userInfo.getHeadUri()){
                    headImage = userInfo.getHeadUri().toString();
                }
                holder.mHeadImageView.loadImageUrl(headImage);
                // The content is URL-decoded before display, so for example %20 shows as a space.
                String text = Uri.decode(dvdCourseTextMessage.getContent());
                holder.mHeadTextView.setText(text);
            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_course_barrage, null);
            CustomViewHolder viewHolder = new CustomViewHolder(itemView);
            // Attached once per holder at creation, not on each bind.
            viewHolder.mBrlContent.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // isShown is false while the row or any ancestor is not VISIBLE, so the hidden
                    // position-0 row never fires onPenBarrage.
                    if (v.isShown() && null != mOnOpenBarrageListener){
                        mOnOpenBarrageListener.onPenBarrage();
                    }
                }
            });
            return viewHolder;
        }
    }

    /**
     * Called when a visible message row's content is tapped.
     */
    public interface OnOpenBarrageListener{
        void onPenBarrage();
    }
}
