/*
 * Backs a contact list. Each row shows a head picture, a name, a phone number, an action label
 * and, for the first person under each initial, a letter header. Rows use the view-holder pattern:
 * the holder is stored as the row view's tag and reused when the view is recycled. All action
 * labels share one click listener, which reads the Persons bean from the label's tag and hands it
 * to the OnViewClickListener set from outside.
 */
package com.seltetix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.mall.R;
import com.seltetix.mall.my.ContactsListActy;

import java.util.List;


public class ContactsListAdapter extends BaseAdapter {
    private LayoutInflater m_inflater;
    private List<ContactsListActy.Persons> Persons;
    private Context context;
    private View view;

    public ContactsListAdapter(Context context, List<ContactsListActy.Persons> pList) {
        this.m_inflater = LayoutInflater.from(context);
        this.Persons = pList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return Persons.size();
    }

    /**
     * The given list replaces the held one by reference, and every row is redrawn. From then on
     * getCount, getItem and getView all read this list.
     */
    public void updateListView(List<ContactsListActy.Persons> pList) {
        this.Persons = pList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return Persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is treated as if no view were given and is inflated
        // anew. This ensures the cast in the else branch only ever sees views set up here.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
            holder.headIV = (ImageView) convertView.findViewById(R.id.ic_iv_head);
            holder.nameTV = (TextView) convertView.findViewById(R.id.ic_tv_name);
            holder.numberTV= (TextView) convertView.findViewById(R.id.ic_tv_number);
            holder.askTV= (TextView) convertView.findViewById(R.id.ic_tv_ask);
            holder.lettertagTV= (TextView) convertView.findViewById(R.id.ic_tv_lettertag);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-zero userId marks a contact who has an account. That row loads their circular head
        // picture, shows the nickname in brackets after the name and offers "查看". Any other
        // contact gets the placeholder image and "邀请".
        if (Persons.get(position).userId != 0){
            ImageLoaderFactory.getLoader().loadUrlImage(context, Persons.get(position).headPicF, new GlideCircleTransform(context),holder.headIV);
            holder.nameTV.setText(Persons.get(position).Name+"("+Persons.get(position).userNickname+")");
            holder.askTV.setText("查看");
        }else {
            Glide.clear(holder.headIV); // drops a load still running for the row this view showed before
            holder.headIV.setImageResource(R.drawable.ph_img);
            holder.nameTV.setText(Persons.get(position).Name);
            holder.askTV.setText("邀请");
        }
        // One listener object serves every row. Setting the Persons bean as the label's tag is
        // what lets it know which contact was tapped.
        holder.askTV.setOnClickListener(onClickListener);
        holder.askTV.setTag(Persons.get(position));
        holder.numberTV.setText(Persons.get(position).Number);
        // The header letter is the upper-cased first character of PY, so PY must not be empty.
        String letterTag = Persons.get(position).PY.substring(0, 1).toUpperCase();

        // A header appears only where the letter differs from the row above, which groups the rows
        // correctly when the list is sorted by PY. For example, PY values "li", "liu", "wang" give
        // the headers L, none, W.
        if (position == 0) {
            holder.lettertagTV.setVisibility(View.VISIBLE);
            holder.lettertagTV.setText(letterTag);
        } else {
            String lastTag = Persons.get(position - 1).PY.substring(0, 1).toUpperCase();
            if (letterTag.equals(lastTag)) {
                holder.lettertagTV.setVisibility(View.GONE);
            } else {
                holder.lettertagTV.setVisibility(View.VISIBLE);
                holder.lettertagTV.setText(letterTag);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView headIV;
        public TextView nameTV;
        public TextView numberTV;
        public TextView lettertagTV;
        public TextView askTV;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(view, (ContactsListActy.Persons) view.getTag());
            }
        }
    };

    private OnViewClickListener onViewClickListener;

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View v, ContactsListActy.Persons persons);
    }
}
