/*
 * Binds GoodBeanItem entries to item_good_ rows with a name, a rounded image and price labels
 * chosen by the member level SpUtils returns for VIP_LEVEL_SATUSL. Unlike the other goods
 * adapters, it handles no card types, thumb counts or image sizing.
 */
package com.belvitix.qsy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lingcreate.net.Bean.GoodBeanItem;
import com.belvitix.qsy.R;
import com.belvitix.qsy.tools.SpUtils;

import java.util.List;

public class TuiJianListQuickAdapter extends BaseQuickAdapter<GoodBeanItem, BaseViewHolder> {

    private Context mContext;
    private boolean mIsShowValue;

    public TuiJianListQuickAdapter(Context context, List<GoodBeanItem> data) {
        super(R.layout.item_good_, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBeanItem resultsBean) {
        helper.setText(R.id.viewREAD,resultsBean.getName());
        final TextView viewgmPrice = helper.getView(R.id.viewPriceOld);
        // setFlags replaces the paint's whole flag set with only the strike-through bit, so the
        // old-price line is struck through in every row, including level 0, where it shows the
        // member price.
        viewgmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        // Level 99 may show the tier-2 price as free. Other non-zero levels always show the tier-1
        // price, even when it is "0".
        if (SpUtils.get("VIP_LEVEL_SATUSL", 0) == 0) {
            // Level 0 puts the old price in the main slot and labels the tier-1 price with "会员" in
            // the secondary slot.
            helper.setText(R.id.viewVIP,"原价");
            helper.setText(R.id.viewPriceNow,"￥"+resultsBean.getPrice_list().getAn_old_price());
            helper.setText(R.id.viewPriceOld,"会员￥"+resultsBean.getPrice_list().getAn_1_price());
        } else if (SpUtils.get("VIP_LEVEL_SATUSL", 0) == 99) {
            // A tier-2 price of exactly "0" is shown as "免费"; any other string, including "0.00",
            // is shown with a ￥ prefix.
            if(resultsBean.getPrice_list().getAn_2_price().equals("0")){
                helper.setText(R.id.viewVIP,"永久会员");
                helper.setText(R.id.viewPriceNow,"免费");
                helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
                viewgmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
            }else {
                helper.setText(R.id.viewVIP,"永久会员");
                helper.setText(R.id.viewPriceNow,"￥"+resultsBean.getPrice_list().getAn_2_price());
                helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
                viewgmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
            }
        } else {
            helper.setText(R.id.viewVIP,"会员");
            helper.setText(R.id.viewPriceNow,"￥"+resultsBean.getPrice_list().getAn_1_price());
            helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
            viewgmPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
        }
        final ImageView viewIm = helper.getView(R.id.viewIm);
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));
        // No override is given, so the decoded size follows the image view's layout.
        Glide.with(mContext)
                .load(resultsBean.getImage()).apply(options).into(viewIm);
    }
}
