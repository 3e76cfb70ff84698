/*
 * Binds HouseBeen videos to rows with a title, intro and picture, and opens VideoDetailActivity
 * when a row's picture is tapped. It holds the same list that the owning fragment fills and
 * notifies, and it reuses row views through a ViewHolder stored in each row's tag. A tap sends
 * both the video uuid and the whole item as intent extras.
 */
package com.obmefen.vrhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.activity.VideoDetailActivity;
import com.obmefen.vrhouse.been.HouseBeen;
import com.obmefen.vrhouse.utils.ImageLoaderDisplayOptions;

import java.util.ArrayList;

public class JingXuanFragmentAdapter extends BaseAdapter {

    private Context ctx;
    private ArrayList<HouseBeen> houseBeens;


    public JingXuanFragmentAdapter(Context ctx, ArrayList<HouseBeen> houseBeens) {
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
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.jingxuan_fragment_item, null);
            viewHolder.tv_video_title = convertView.findViewById(R.id.tv_video_title);
            viewHolder.tv_video_intro = convertView.findViewById(R.id.tv_video_intro);
            viewHolder.iv_video_pic = convertView.findViewById(R.id.iv_video_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_video_title.setText(houseBeens.get(position).title);
        viewHolder.tv_video_intro.setText(houseBeens.get(position).intro);
        ImageLoader.getInstance().displayImage(houseBeens.get(position).picUrl, viewHolder.iv_video_pic, ImageLoaderDisplayOptions.getOptions());

        // The listener is set again on every bind because rows are recycled. Each new listener
        // captures this call's position, so a reused row opens the item it now shows and not the
        // one it first held. Only the picture reacts to taps, not the rest of the row.
        viewHolder.iv_video_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ctx, VideoDetailActivity.class);
                intent.putExtra("video_uuid", houseBeens.get(position).videoUuid);
                // HouseBeen has to stay Serializable for the whole item to travel with the intent.
                intent.putExtra("videoBeen",houseBeens.get(position));
                // ctx has to be able to start an activity without a new-task flag. The fragment
                // passes its Activity here.
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView tv_video_title;
        TextView tv_video_intro;
        ImageView iv_video_pic;
    }
}
