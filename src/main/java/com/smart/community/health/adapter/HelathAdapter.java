/*
 * Shows health entries with a title, time and content. Every digit in the content is set in bold
 * so numbers stand out.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.HealthHoder;
import com.smart.community.health.bean.HealthBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelathAdapter extends BayMaxBaseAdapter<HealthBean,HealthHoder> {

    public HelathAdapter(List<HealthBean> data, Context context) {
        super(data, context);
    }


    @Override
    public void onBindViewHolder(HealthHoder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HealthBean bean = recordList.get(position);
        holder.title.setText(bean.getName());
        holder.time.setText(bean.getTime());

        // When content is empty, the content view is cleared on this bind.
        if(TextUtils.isEmpty(bean.getContent())){
            holder.content.setText("");
            return;
        }
        // A new styled string is built on every bind, so spans from a recycled row are not carried
        // over.
        adaptContent(holder.content,bean.getContent());
    }

    /**
     * Each digit gets its own one-character bold span. For "BP 120", the characters at 3, 4 and 5
     * are bolded.
     */
    private void adaptContent(TextView view, String context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(context);
        List<Integer> contents = fitNumIndex(context);
        for(int i=0;i<contents.size();i++){
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ssb.setSpan(span, contents.get(i), contents.get(i)+1, 33);
        }

       view.setText(ssb);
    }

    /**
     * Returns the index of every character from '0' to '9' in order. Other characters, such as
     * signs and decimal points, are skipped.
     */
    private List<Integer> fitNumIndex(String context) {
        List<Integer> indexs = new ArrayList<>();
        for(int i=0;i<context.length();i++){
            char c = context.charAt(i);
            if('0'<=c&&c<='9'){
                indexs.add(i);
            }
        }
        return indexs;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_detail;
    }
}
