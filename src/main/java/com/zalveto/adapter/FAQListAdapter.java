/*
 * An adapter that shows a list of FAQ entries, each with an identity, a title and a formatted
 * body. The constructor copies the given entries and calls init, which prebuilds one styled text
 * per entry. getView then only looks up the text at the same index.
 */
package com.zalveto.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velneria.vo.faq.FAQInfo;
import com.zalveto.commons.ScreenUtil;
import com.zalveto.easmartpower.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FAQListAdapter extends BaseAdapter {

    public WeakReference<LayoutInflater> mInflater;
    /**
     * content holds one Spanned per entry at the same index; init appends, so calling it again
     * adds a second set after the first.
     */
    public List<FAQInfo> mFAQs = new ArrayList<FAQInfo>();
    public List<Spanned> content;
    private boolean isFirst;

    public FAQListAdapter(Context context, List<FAQInfo> faqs) {
        mFAQs.addAll(faqs);
        isFirst=true;
        mInflater = new WeakReference<LayoutInflater>(LayoutInflater.from(context));
        content = new ArrayList<Spanned>();

        init();
    }

    public void init() {
        for (FAQInfo faqInfo : mFAQs) {
            StringBuilder result = new StringBuilder();
            result.append("<font color=\"#288cf0\"><big><big>");
            result.append(faqInfo.getNum());
            result.append("</big></big></font>  ");
            // The number goes in enlarged text of a fixed color, followed by the body with every
            // "|" turned into a line break, so "a|b" becomes "a<br/>b".
            result.append(faqInfo.getContent().replace("|", "<br/>"));
            Spanned sp = Html.fromHtml(result.toString());
            content.add(sp);
        }
    }

    @Override
    public int getCount() {
        return mFAQs.size();
    }

    @Override
    public Object getItem(int position) {
        return mFAQs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class ViewHolder {
        TextView identity;
        TextView title;
        TextView content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.get().inflate(R.layout.more_faq_item, parent, false);
            holder = new ViewHolder();
            holder.identity = (TextView) convertView.findViewById(R.id.more_faq_listItem_QIdentity);
            holder.title = (TextView) convertView.findViewById(R.id.more_faq_listItem_title);
            holder.content = (TextView) convertView.findViewById(R.id.more_faq_listItem_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs only on the first getView call and sets the parent's left padding to minus one dip;
        // later calls leave the parent's padding alone.
        if (isFirst) {
            isFirst=false;
            int padding = -ScreenUtil.dip2px(parent.getContext(), 1.0f);
            parent.setPadding(padding, 0, 0, 0);
        }
        FAQInfo faqInfo = mFAQs.get(position);
        holder.identity.setText(faqInfo.getIdentity());
        holder.title.setText(faqInfo.getTitle());
        holder.content.setText(content.get(position));
        return convertView;
    }
}
