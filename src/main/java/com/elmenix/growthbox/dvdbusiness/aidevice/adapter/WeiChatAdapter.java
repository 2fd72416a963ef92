/*
 * Backs the chat ListView with an in-memory list of WeiChatListContent. The list grows by single
 * adds, appended pages or prepended older pages, and each change is followed by
 * notifyDataSetChanged. Each row inflates one layout that holds both a left and a right bubble
 * view. getView shows the right view for speaker identity "0" and the left view otherwise, and
 * writes the row index back onto the item so other code can select that row.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatSpeaker;
import com.elmenix.growthbox.dvdbusiness.aidevice.view.WeiChatLeftView;
import com.elmenix.growthbox.dvdbusiness.aidevice.view.WeiChatRightView;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;

public class WeiChatAdapter extends BaseAdapter{

    private ArrayList<WeiChatListContent> items = new ArrayList<>();
    private Context context;

    /**
     * Stored as the row's tag so that recycled rows reuse the two bubble views without looking
     * them up again.
     */
    public class ViewHolder {
        WeiChatLeftView leftView;
        WeiChatRightView rightView;
    }

    public WeiChatAdapter(Context context) {
        this.context = context;
    }

    public void addItem(WeiChatListContent item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is redrawn even when the incoming page is empty.
     */
    public void appendItems(ArrayList<WeiChatListContent> items) {
        if(!CollectionUtil.isEmpty(items)){
            this.items.addAll(items);
        }
        notifyDataSetChanged();

    }

    public void prependItems(ArrayList<WeiChatListContent> items){
        if(!CollectionUtil.isEmpty(items)){
            // addAll at index 0 keeps the page's own order at the front and shifts existing rows:
            // with 10 rows and 5 prepended, the old row 0 becomes row 5.
            this.items.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever rows are prepended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_mqtt_wei_chat_item, null);
            holder = new ViewHolder();
            holder.leftView = (WeiChatLeftView) convertView.findViewById(R.id.cv_wei_chat_left);
            holder.rightView = (WeiChatRightView) convertView.findViewById(R.id.cv_wei_chat_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WeiChatListContent item = items.get(position);
        // Rewritten on every bind, so the value reflects the index at which the item was last
        // drawn; the activity's player callback selects that row.
        item.setPosition(position);
        WeiChatSpeaker speaker = item.getSpeaker();
        // A null speaker, or any identity other than "0", falls through to the left view.
        if (speaker != null && TextUtils.equals(speaker.getIdentity(), "0")) {
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.VISIBLE);
            holder.rightView.setData(item, items);
        } else {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.GONE);
            holder.leftView.setData(item, items);
        }


        return convertView;
    }
}
