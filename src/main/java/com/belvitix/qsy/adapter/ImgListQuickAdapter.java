/*
 * Shows a list of image URL strings in item_img rows, loading each into the row's image view
 * through Glide with center-crop and 20 px rounded corners.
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
import com.belvitix.qsy.R;

import java.util.List;

public class ImgListQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private boolean mIsShowValue;

    public ImgListQuickAdapter(Context context, List<String> data) {
        super(R.layout.item_img, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String imageUrl) {
        ImageView viewIm = helper.getView(R.id.viewIm);
        // A new RequestOptions is built for each bind; CenterCrop runs before RoundedCorners, so
        // the corners are rounded on the cropped bitmap.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
        Glide.with(mContext)
                .load(imageUrl).apply(options).into(viewIm);
    }
}
