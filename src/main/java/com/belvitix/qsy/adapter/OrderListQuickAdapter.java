/*
 * Binds OrderItemBean entries to item_order rows, showing name, subtitle, creation time and a
 * rounded Glide image, and turns the viewCheck label into an action button whose wording and
 * colours depend on order status. viewCheck is registered for child clicks in the constructor, so
 * the owner's listener can react to it.
 */
package com.belvitix.qsy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lingcreate.net.Bean.OrderItemBean;
import com.belvitix.qsy.R;

import java.util.List;

public class OrderListQuickAdapter extends BaseQuickAdapter<OrderItemBean, BaseViewHolder> {

    private Context mContext;
    private boolean mIsShowValue;

    public OrderListQuickAdapter(Context context, List<OrderItemBean> data) {
        super(R.layout.item_order, data);
        mContext = context;
        addChildClickViewIds(R.id.viewCheck);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItemBean resultsBean) {
        helper.setText(R.id.view_name,resultsBean.getName());
        helper.setText(R.id.viewTime,resultsBean.getCreate_time());
        helper.setText(R.id.view_subname,resultsBean.getSubname());
        ImageView viewIm = helper.getView(R.id.view_im);
        TextView viewCheck = helper.getView(R.id.viewCheck);
        // Status 1 shows "查看详情" in the accent colour on the red background; any other status,
        // including 0 or unknown values, shows "立即支付" in the primary colour on the green
        // background.
        if(resultsBean.getOrder_status() == 1){
            viewCheck.setText("查看详情");
            viewCheck.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            viewCheck.setBackground(mContext.getDrawable(R.drawable.background_red_xu));
        }else {
            viewCheck.setText("立即支付");
            viewCheck.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            viewCheck.setBackground(mContext.getDrawable(R.drawable.background_green_xu));
        }
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
        Glide.with(mContext)
                .load(resultsBean.getImage()).apply(options).into(viewIm);
    }
}
