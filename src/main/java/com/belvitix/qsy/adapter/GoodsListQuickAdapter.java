/*
 * Binds each GoodBeanItem to an item_good row: convert formats the thumb count, shows or hides the
 * overlay, video and thumb-icon views by card type, fills the price labels from the member level
 * SpUtils returns for VIP_LEVEL_SATUSL, and sizes the image view from the screen width before
 * Glide loads the image at that size. Each view state is set in both branches of its test, because
 * rows are recycled and would otherwise keep the previous item's state.
 */
package com.belvitix.qsy.adapter;

import android.app.Activity;
import android.content.Context;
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

public class GoodsListQuickAdapter extends BaseQuickAdapter<GoodBeanItem, BaseViewHolder> {

    /**
     * Context passed to Glide.with for every image load in convert.
     */
    private Context mContext;
    private boolean mIsShowValue;

    public GoodsListQuickAdapter(Context context, List<GoodBeanItem> data) {
        super(R.layout.item_good, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBeanItem resultsBean) {
        RelativeLayout viewcAD = helper.getView(R.id.viewcAD);
        LinearLayout videoBtn = helper.getView(R.id.videoBtn);
        LinearLayout thumbIcon = helper.getView(R.id.thumbIcon);
        View viewREAD = helper.getView(R.id.viewREAD);
        TextView viewgmPrice = helper.getView(R.id.viewPriceOld);
        // Counts of 10000 or more are shown in ten-thousands with one decimal and a "w" suffix, so
        // 12345 becomes "1.2w" while 9999 stays "9999".
        if(resultsBean.getThumb() >= 10000){
            helper.setText(R.id.thumb,String.format("%.1fw",resultsBean.getThumb()/10000.0));
        }else {
            helper.setText(R.id.thumb,resultsBean.getThumb() + "");
        }
        // Only card type 1 keeps the overlay and name text; GONE removes them from the layout,
        // unlike the INVISIBLE used below, which keeps their space.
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

        // Level 0 shows the old price as current and the tier-1 price as a member hint. Level 99
        // uses the tier-2 price and any other level the tier-1 price, with a price string of
        // exactly "0" shown as "免费" and the old price struck through.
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
        // The view's context is cast to Activity to reach its WindowManager, so the screen width
        // comes from the default display.
        WindowManager wm = ((Activity) viewIm.getContext()).getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams imageView1Params = viewIm.getLayoutParams();
        // Card-type-1 cells are 5 px narrower than half the screen and get center-cropped, rounded
        // corners; other cells take exactly half and load without transforms.
        if (resultsBean.getCard_type() == 1){
            // Without a source width the height is fixed at 0.56 of the screen width, so a 1080 px
            // screen gives 604.
            if(resultsBean.getWidth() == null){
                Log.e("---zaozao",resultsBean.getName());
                imageView1Params.width = (screenWidth / 2 - 5);
                imageView1Params.height = (int) (screenWidth * 0.56);
                viewIm.setLayoutParams(imageView1Params);
            }
            else {
                Integer width = Integer.valueOf(resultsBean.getWidth());
                Integer height = Integer.valueOf(resultsBean.getHeight());
                // The height keeps the source aspect ratio: a 1080 px screen gives width 535, and
                // a 600×900 source gives 900 × 535/600 = 802.5, truncated to 802.
                imageView1Params.width = (screenWidth / 2 - 5);
                imageView1Params.height = (int) (height * ((imageView1Params.width + 0.0f) / width));
                viewIm.setLayoutParams(imageView1Params);
            }
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(20));
            // override makes Glide decode at the computed cell size rather than the image's own
            // size.
            Glide.with(mContext)
                    .load(resultsBean.getImage()).apply(options).override(imageView1Params.width,imageView1Params.height).into(viewIm);
        }else {
            if(resultsBean.getWidth() == null){
                Log.e("---zaozao",resultsBean.getName());
                imageView1Params.width = (screenWidth / 2);
                imageView1Params.height = (int) (screenWidth * 0.56);
                viewIm.setLayoutParams(imageView1Params);
            } else{
                int width = Integer.valueOf(resultsBean.getWidth());
                int height = Integer.valueOf(resultsBean.getHeight());
                // Same scaling at half the screen: 1080 gives 540, so a 600×900 source yields 810.
                imageView1Params.width = (screenWidth / 2);
                imageView1Params.height = (int) (height * ((imageView1Params.width + 0.0f) / width));
                viewIm.setLayoutParams(imageView1Params);
            }
            Glide.with(mContext)
                    .load(resultsBean.getImage()).override(imageView1Params.width,imageView1Params.height).into(viewIm);
        }
    }
}
