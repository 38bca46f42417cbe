/*
 * Shows a list of MangermentDetail records, one row each with five text fields. getCount sets the
 * row count, and getView fills a row from the list entry at the same position. Rows are inflated
 * only when no recycled view is given, and each row's TextView references are cached in a
 * ViewHolder tag.
 */
package com.dk.mp.mangerment.month.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.mangerment.R;
import com.dk.mp.mangerment.entity.MangermentDetail;

import java.util.List;

public class MangermentDetailAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;

    private Context mContext;

    private List<MangermentDetail> list;

    public MangermentDetailAdapter(Context context, List<MangermentDetail> list)
    {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows, so getView is never asked for a position in that case.
        return list!=null? list.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {

        // Returns the position boxed as an Integer, not the record, so callers wanting the data
        // must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;// 找到布局组件
        // A recycled row already carries its ViewHolder as its tag, so only new rows pay for
        // inflation and the five findViewById lookups.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ad_mangerment_detail, null);
            holder.sj = (TextView) convertView.findViewById(R.id.sj);
            holder.fzbm = (TextView) convertView.findViewById(R.id.fzbm);
            holder.cjry = (TextView) convertView.findViewById(R.id.cjry);
            holder.dd = (TextView) convertView.findViewById(R.id.dd);
            holder.zqnr = (TextView) convertView.findViewById(R.id.zqnr);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is always below getCount, so it is a valid index; the record's fields
        // overwrite whatever a recycled row showed before.
        MangermentDetail m=list.get(position);

        holder.sj.setText(m.getSj());
        holder.fzbm.setText(m.getFzbm());
        holder.cjry.setText(m.getCjry());
        holder.dd.setText(m.getDd());
        holder.zqnr.setText(m.getZqnr());
        return convertView;
    }

    private class ViewHolder
    {
        private TextView sj;

        private TextView fzbm;
        
        private TextView cjry;
        
        private TextView dd;
        
        private TextView zqnr;

    }
}
