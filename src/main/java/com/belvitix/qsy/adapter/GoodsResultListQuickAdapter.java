/*
 * Binds GoodBeanItem entries to item_good rows for a result list, following the same steps as the
 * plain goods list plus a text colour chosen by the constructor's color argument. It formats the
 * thumb count, switches the overlay, video and thumb-icon views by card type, fills the price
 * labels from the member level SpUtils returns for VIP_LEVEL_SATUSL, and sizes the image view from
 * the screen width before Glide loads at that size. Each visibility, colour and strike-through
 * state is set on both sides of its test, since recycled rows keep whatever the last bind left.
 */
package com.belvitix.qsy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class GoodsResultListQuickAdapter extends BaseQuickAdapter<GoodBeanItem, BaseViewHolder> {

    /**
     * Context used for every Glide.with call in convert.
     */
    private Context mContext;
    private boolean mIsShowValue;
    /**
     * Colour switch taken from the constructor and fixed for the adapter's life; it is unboxed
     * when compared, and 0 gives white name text while any other value gives black.
     */
    private Integer color;

    public GoodsResultListQuickAdapter(Context context, List<GoodBeanItem> data, Integer color) {
        super(R.layout.item_good, data);
        mContext = context;
        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBeanItem resultsBean) {
        RelativeLayout viewcAD = helper.getView(R.id.viewcAD);
        LinearLayout videoBtn = helper.getView(R.id.videoBtn);
        LinearLayout thumbIcon = helper.getView(R.id.thumbIcon);
        TextView viewREAD = helper.getView(R.id.viewREAD);
        TextView viewgmPrice = helper.getView(R.id.viewPriceOld);
        // Counts from 10000 up are shown in ten-thousands with one decimal, so 25800 becomes
        // "2.6w" (2.58 rounded).
        if(resultsBean.getThumb() >= 10000){
            helper.setText(R.id.thumb,String.format("%.1fw",resultsBean.getThumb()/10000.0));
        }else {
            helper.setText(R.id.thumb,resultsBean.getThumb() + "");
        }
        if(color == 0){
            viewREAD.setTextColor(Color.WHITE);
        }else {
            viewREAD.setTextColor(Color.BLACK);
        }
        // Only card type 1 keeps the overlay and name; GONE drops them from the layout, while the
        // video button and thumb icon use INVISIBLE and keep their space.
        if (resultsBean.getCard_type() == 1) {
            viewcAD.setVisibility(View.VISIBLE);
            viewREAD.setVisibility(View.VISIBLE);
        } else {
            viewcAD.setVisibility(View.GONE);
            viewREAD.setVisibility(View.GONE);
        }
        if(resultsBean.getCard_type() == 3){
            videoBtn.setVisibility(View.VISIBLE);
        }else {
            videoBtn.setVisibility(View.INVISIBLE);
        }
        if(resultsBean.getCard_type() == 1){
            thumbIcon.setVisibility(View.INVISIBLE);
        }else {
            thumbIcon.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.viewREAD,resultsBean.getName());

        // Level 0 shows the old price as current with the tier-1 price as a member hint and clears
        // the strike-through. Level 99 uses tier-2 prices and any other level tier-1 prices,
        // turning a price string of exactly "0" into "免费".
        if (SpUtils.get("VIP_LEVEL_SATUSL", 0) == 0) {
            helper.setText(R.id.viewVIP,"原价");
            helper.setText(R.id.viewPriceNow,"￥"+resultsBean.getPrice_list().getAn_old_price());
            helper.setText(R.id.viewPriceOld,"会员￥"+resultsBean.getPrice_list().getAn_1_price());
            viewgmPrice.getPaint().setStrikeThruText(false);
        } else if (SpUtils.get("VIP_LEVEL_SATUSL", 0) == 99) {
            if(resultsBean.getPrice_list().getAn_2_price().equals("0")){
                helper.setText(R.id.viewVIP,"永久会员");
                helper.setText(R.id.viewPriceNow,"免费");
                helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
                // Only the strike-through flag is set; level-0 rows clear it again on recycled views.
                viewgmPrice.getPaint().setStrikeThruText(true);  //中划线
            }else {
                helper.setText(R.id.viewVIP,"永久会员");
                helper.setText(R.id.viewPriceNow,"￥"+resultsBean.getPrice_list().getAn_2_price());
                helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
                viewgmPrice.getPaint().setStrikeThruText(true);  //中划线
            }
        } else {
            if(resultsBean.getPrice_list().getAn_1_price().equals("0")){
                helper.setText(R.id.viewVIP,"会员");
                helper.setText(R.id.viewPriceNow,"免费");
                helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
                viewgmPrice.getPaint().setStrikeThruText(true);  //中划线
            }else {
                helper.setText(R.id.viewVIP,"会员");
                helper.setText(R.id.viewPriceNow,"￥"+resultsBean.getPrice_list().getAn_1_price());
                helper.setText(R.id.viewPriceOld,"￥"+resultsBean.getPrice_list().getAn_old_price());
                viewgmPrice.getPaint().setStrikeThruText(true);  //中划线
            }
        }
        final ImageView viewIm = helper.getView(R.id.viewIm);
        // The screen width comes from the Activity's WindowManager, so the view's context has to
        // be an Activity.
        WindowManager wm = ((Activity) viewIm.getContext()).getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams imageView1Params = viewIm.getLayoutParams();
        // Card type 1 uses half the screen minus 5 px with center-cropped, rounded corners; other
        // types use exactly half and no transforms.
        if (resultsBean.getCard_type() == 1) {
            // With no source width the height is 0.56 × screen width, e.g. 1080 × 0.56 = 604.8,
            // truncated to 604.
            if(resultsBean.getWidth() == null){
                Log.e("---zaozao",resultsBean.getName());
                imageView1Params.width = (screenWidth / 2 - 5);
                imageView1Params.height = (int) (screenWidth * 0.56);
                viewIm.setLayoutParams(imageView1Params);
            }else {
                Integer width = Integer.valueOf(resultsBean.getWidth());
                Integer height = Integer.valueOf(resultsBean.getHeight());
                // The height scales the source by the cell width: a 720 px screen gives width 355,
                // and an 800×1200 source gives 1200 × 355/800 = 532.5, so 532.
                imageView1Params.width = (screenWidth / 2 - 5);
                imageView1Params.height = (int) (height * ((imageView1Params.width + 0.0f) / width));
                viewIm.setLayoutParams(imageView1Params);
            }
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(20));
            // override asks Glide for a bitmap matching the cell size computed above.
            Glide.with(mContext)
                    .load(resultsBean.getImage()).apply(options).override(imageView1Params.width,imageView1Params.height).into(viewIm);
        }else {
            if(resultsBean.getWidth() == null){
                Log.e("---zaozao",resultsBean.getName());
                imageView1Params.width = (screenWidth / 2);
                imageView1Params.height = (int) (screenWidth * 0.56);
                viewIm.setLayoutParams(imageView1Params);
            }else{
                Integer width = Integer.valueOf(resultsBean.getWidth());
                Integer height = Integer.valueOf(resultsBean.getHeight());
                // Same scaling at half the screen: 720 gives 360, so an 800×1200 source becomes
                // 540.
                imageView1Params.width = (screenWidth / 2);
                imageView1Params.height = (int) (height * ((imageView1Params.width + 0.0f) / width));
                viewIm.setLayoutParams(imageView1Params);
            }
            Glide.with(mContext)
                    .load(resultsBean.getImage()).override(imageView1Params.width,imageView1Params.height).into(viewIm);
        }
    }
}
