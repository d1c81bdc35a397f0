/*
 * Binds one row of a configuration list: a title, an icon loaded through a LocalAppImageLoader, a
 * tinted background behind the icon, and the gesture indicators through an
 * MCommonGestureViewHolder built on the same content view. refreshUI fills the row from an
 * MConfigInfoVO, and refreshAddUI turns the same holder into the "add" row with a fixed title,
 * icon and background and no gestures. Each refresh resets the visibilities and padding it relies
 * on, so a recycled holder can switch between the two kinds of row. setFastCallList must be called
 * before refreshUI for fast-call rows to take their title from that list.
 */
package com.zalveto.component.mding.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.vo.attach.AttachControllerSettingVO;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.enums.EATreeItemColorEnum;
import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.commons.ImageLoadUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.imageloader.LocalAppImageLoader;
import com.zalveto.component.BaseViewHolder;
import com.zalveto.component.mding.gesture.MCommonGestureViewHolder;
import com.zalveto.easmartpower.R;

import java.util.List;

public class MConfigAppListItemViewHolder extends BaseViewHolder {

	private ImageView mAppIcon;
    private TextView mTitleTv;
	private int deviceImgPadding = 0;
	private DeviceInfoVO deviceInfo = new DeviceInfoVO();
	private AttachControllerSettingVO settingInfo = new AttachControllerSettingVO();
    private View mAppImageContent;
    private MCommonGestureViewHolder mGestureViewHolder;
    private List<MFastDialMsgInfoVO> mFastCallList;

    private ImageView mAppIcon2;
    /**
     * Static, so it is shared by all instances; each initView reassigns it from the same string
     * resource.
     */
    private static String addTitle;

    public MConfigAppListItemViewHolder(View parentView) {
        contentView = (ViewGroup) parentView.findViewById(R.id.config_content_listView_itemContent);
        if (contentView != null) {
            initView();
        }
    }

	/**
	 * Only the reference is stored, so later changes to the caller's list show on the next
	 * refresh.
	 */
	public void setFastCallList(List<MFastDialMsgInfoVO> fastCallList) {
		this.mFastCallList = fastCallList;
	}

	private void initView() {
        mAppIcon = (ImageView) contentView.findViewById(R.id.config_content_listView_itemImage);
        mAppIcon2 = (ImageView) contentView.findViewById(R.id.config_content_listView_itemImage2);
        mTitleTv = (TextView) contentView.findViewById(R.id.config_content_listView_itemTitle);

		mAppImageContent = contentView.findViewById(R.id.device_tree_list_item_ImageContent);
		deviceImgPadding = (int) ResourcesUtil.getDimens(contentView.getContext(), R.dimen.space_device_config_edit_img_padding);
        // The gesture holder searches this row's content view for its own container; if that
        // container is absent, the later gesture calls fail.
        mGestureViewHolder = new MCommonGestureViewHolder(contentView);

        addTitle = ResourcesUtil.getString(contentView.getContext(), R.string.m_add_function);
    }

	public void setOnGestureContentClickListener(MCommonGestureViewHolder.OnGestureContentClickListener onGestureContentClickListener) {
		mGestureViewHolder.setOnGestureContentClickListener(onGestureContentClickListener);
	}

    public void refreshUI(int position, MConfigInfoVO configInfoVO, EATreeItemColorEnum color, LocalAppImageLoader mLoader) {
        try {
            // Example: a fast-call function row with exactly one entry in the list shows that
            // entry's name; with zero or several entries, or no list set, it shows the config
            // title.
            if(configInfoVO.getType() == MConfigType.FUNCTION_TYPE && MdingPhoneFunc.fastcall.equals(configInfoVO.getFunctionName()) && mFastCallList != null ){
                if(mFastCallList.size() == 1) {
                    mTitleTv.setText(mFastCallList.get(0).getName());
                }
                else{
                    mTitleTv.setText(configInfoVO.getTitle());
                }
            }
            else {
                mTitleTv.setText(configInfoVO.getTitle());
            }
        }catch (Exception e){
            mTitleTv.setText(configInfoVO.getTitle());
        }
        // The gesture area is shown again because refreshAddUI hides it, and this holder may have
        // served as the add row before.
        mGestureViewHolder.setVisibility(View.VISIBLE);
        mGestureViewHolder.refreshUIByGesture(position, configInfoVO.getGesture(),configInfoVO);

        // Defaults come first: only mAppIcon visible, no padding. The branches below then swap
        // icons for function and default types.
        mAppIcon2.setVisibility(View.GONE);
        mAppIcon.setVisibility(View.VISIBLE);
        mAppImageContent.setPadding(0, 0, 0, 0);
        // Function rows use the function name as the loader key; default rows use the image value.
        // Both display in mAppIcon2, and every other type loads its image into mAppIcon.
        if(configInfoVO.getType() == MConfigType.FUNCTION_TYPE){
            mAppIcon2.setVisibility(View.VISIBLE);
            mAppIcon.setVisibility(View.GONE);
            mLoader.DisplayImage(configInfoVO.getFunctionName(), mAppIcon2, configInfoVO);
        }else if(configInfoVO.getType() == MConfigType.DEFAULT_TYPE){
            mAppIcon2.setVisibility(View.VISIBLE);
            mAppIcon.setVisibility(View.GONE);
            mLoader.DisplayImage(configInfoVO.getImage(), mAppIcon2, configInfoVO);
        }else{
            mLoader.DisplayImage(configInfoVO.getImage(), mAppIcon, configInfoVO);
        }
        loadBackgroundByColor(color);
    }

    public void refreshAddUI(int position, LocalAppImageLoader mLoader) {
        mTitleTv.setText(addTitle);
        mGestureViewHolder.setVisibility(View.GONE);

        mAppIcon2.setVisibility(View.VISIBLE);
        mAppIcon.setVisibility(View.GONE);

        // The add row sets a fixed drawable directly and does not use the loader.
        mAppIcon2.setImageResource(R.drawable.vm_config_add_icon);
        mAppImageContent.setPadding(0, 0, 0, 0);
        loadAddBackgroundByColor(mAppImageContent.getContext());
    }

    /**
     * Builds the icon background from a base drawable and the color for this enum, passed through
     * ImageLoadUtil.toDrawablescale. The resulting bitmap is wrapped as a drawable whose bounds
     * match the base drawable's intrinsic size.
     */
    public void loadBackgroundByColor(EATreeItemColorEnum color) {
		Context c = mAppIcon.getContext();
		Drawable img = ResourcesUtil.getDrawable(c, R.drawable.vm_config_main_item_image_icon);
		int bacgroundColor = loadBackgroundColor(color, c);
		Bitmap retImg = ImageLoadUtil.toDrawablescale(bacgroundColor, img);
		BitmapDrawable drawable = new BitmapDrawable(c.getResources(), retImg);
        drawable.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		mAppImageContent.setBackgroundDrawable(drawable);
	}

	public void loadAddBackgroundByColor(Context c) {
        Drawable img = ResourcesUtil.getDrawable(c, R.drawable.vm_config_main_item_image_add_icon);
        mAppImageContent.setBackgroundDrawable(img);
    }

	/**
	 * Maps each listed enum value to its color resource; any other value leaves 0. A null color
	 * throws NullPointerException at the switch.
	 */
	private int loadBackgroundColor(EATreeItemColorEnum color, Context c) {
		int bacgroundColor = 0;
		switch (color) {
		case orange:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_orange);
			break;
		case cyan:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_cyan);
			break;
		case tomato:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_tomato);
			break;
		case blue:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_blue);
			break;
		case crimson:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_crimson);
			break;
		case indigo:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_indigo);
			break;
		case red:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_red);
			break;
		case close:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_grey);
			break;
		case offline:
			bacgroundColor = ResourcesUtil.getColor(c, R.color.item_bg_offline);
			break;
		default:
			break;
		}
		return bacgroundColor;
	}
}
