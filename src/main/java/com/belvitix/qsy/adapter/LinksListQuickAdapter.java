/*
 * Shows VideoLink items in item_good_links rows: each row gets its description, a rounded
 * thumbnail from its image URL, and a selected or unselected mark from isSelect. The constructor
 * registers viewcAD for the base adapter's child-click callback, so taps on it reach whatever
 * listener the owner sets.
 */
package com.belvitix.qsy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lingcreate.net.Bean.VideoLink;
import com.belvitix.qsy.R;

import java.util.List;

public class LinksListQuickAdapter extends BaseQuickAdapter<VideoLink, BaseViewHolder> {

    private Context mContext;

    public LinksListQuickAdapter(Context context, List<VideoLink> data) {
        super(R.layout.item_good_links, data);
        mContext = context;
        addChildClickViewIds(R.id.viewcAD);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoLink resultsBean) {
        helper.setText(R.id.videoName1,resultsBean.getDesc());
        final ImageView viewIm = helper.getView(R.id.videoImg);
        ImageView viewImSelect = helper.getView(R.id.viewImSelect);
        // Both drawables are set explicitly so a recycled row never keeps the previous item's
        // mark.
        if(resultsBean.isSelect()){
            viewImSelect.setImageDrawable(mContext.getDrawable(R.mipmap.item_ed));
        }else {
            viewImSelect.setImageDrawable(mContext.getDrawable(R.mipmap.item_un));
        }
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
        Glide.with(mContext)
                .load(resultsBean.getImg_url()).apply(options).into(viewIm);
    }
}
