/*
 * Feeds an AdapterView with one button per emoji string from the array given at construction, and
 * reports taps through an OnEmojiClickListener set by the owner. Position 27 shows a delete
 * control instead of an emoji button.
 */
package com.elmenix.growthbox.dvdbusiness.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elmenix.growthbox.R;

/**
 * 表情适配数据
 */

public class DVDCourseEmojiAdapter extends BaseAdapter {
    private String[] mEmojis;
    private Context mContext;

    private OnEmojiClickListener mEmojiClickListener;

    public DVDCourseEmojiAdapter(Context context, String[] strings) {
        this.mContext = context;
        mEmojis = strings;
    }

    @Override
    public int getCount() {
        return mEmojis == null ? 0 : mEmojis.length;
    }

    @Override
    public String getItem(int position) {
        // With no array the count is 0, so the empty-string fallback is reached only when a caller
        // asks directly; an index past the array length still throws.
        return mEmojis == null ? "" : mEmojis[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_course_emoji, null);
            vh.mEmojiButton = (Button) convertView.findViewById(R.id.btn_course_itemt_emoji);
            vh.mDeleteImageView = (RelativeLayout) convertView.findViewById(R.id.rl_course_itemt_emoji_delete);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 位置27显示删除图片
        if (position == 27) {
            vh.mEmojiButton.setVisibility(View.GONE);
            vh.mDeleteImageView.setVisibility(View.VISIBLE);
        } else {
            vh.mEmojiButton.setText(getItem(position));
            vh.mEmojiButton.setVisibility(View.VISIBLE);
            vh.mDeleteImageView.setVisibility(View.GONE);
        }
        // 整个条目的点击
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEmojiClickListener != null) {
                    mEmojiClickListener.onEmojiClick(getItem(position));
                }
            }
        });
        // 表情按钮的点击
        vh.mEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEmojiClickListener != null) {
                    mEmojiClickListener.onEmojiClick(getItem(position));
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        private Button mEmojiButton;

        private RelativeLayout mDeleteImageView;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener emojiClickListener) {
        this.mEmojiClickListener = emojiClickListener;
    }

    public interface OnEmojiClickListener {
        /**
         * Callback for emoji click action
         *
         * @param emojiName the emoji name
         */
        void onEmojiClick(String emojiName);
    }
}
