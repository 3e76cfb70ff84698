/*
 * Binds a list of HouseBeen items to rows that show a title and a picture for the category screen.
 * The adapter keeps the caller's list, not a copy, so the owner changes that list and calls
 * notifyDataSetChanged to redraw. getView reuses row views through a ViewHolder kept in each row's
 * tag.
 */
package com.obmefen.vrhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.been.HouseBeen;
import com.obmefen.vrhouse.utils.ImageLoaderDisplayOptions;

import java.util.ArrayList;

public class CategoryFragmentAdapter extends BaseAdapter {

    private Context ctx;
    private ArrayList<HouseBeen> houseBeens;


    public CategoryFragmentAdapter(Context ctx, ArrayList<HouseBeen> houseBeens) {
        this.ctx = ctx;
        this.houseBeens = houseBeens;
    }

    @Override
    public int getCount() {
        return houseBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return houseBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.category_fragment_item, null);
            viewHolder.tv_video_title = convertView.findViewById(R.id.tv_video_title);
            viewHolder.iv_video_pic = convertView.findViewById(R.id.iv_video_pic);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the holder set when it was inflated, so only rows made
            // by this adapter may be passed back here.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_video_title.setText(houseBeens.get(position).title);
        // The image view may be recycled from another row, so each bind points it at this row's
        // picUrl again.
        ImageLoader.getInstance().displayImage(houseBeens.get(position).picUrl, viewHolder.iv_video_pic, ImageLoaderDisplayOptions.getOptions());
        return convertView;
    }


    class ViewHolder {
        TextView tv_video_title;
        ImageView iv_video_pic;
    }
}
