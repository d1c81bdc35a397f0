/*
 * Backs the app list of ActivityAddPhone with LocalAppInfo entries kept in an internal list,
 * filled through addItem and trimmed through removeById. getView draws each row's icon, title and
 * two buttons, and their backgrounds show whether the entry has an mConfigInfoVO. Button taps are
 * not handled here. Each tap posts a Message to the activity's ListHandler with an action code in
 * arg1 and the row position in arg2, so the handler reads the entry back through getData or
 * getItem.
 */
package com.zalveto.adapter.mding.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.vo.mding.add.LocalAppInfo;
import com.zalveto.commons.ImageLoadUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityAddPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityAddPhone Activity lv适配器
 */
public class AddPhoneAdapter extends BaseAdapter {
    private Context _Context;
    /**
     * Receives every button tap as a Message; the adapter never acts on a tap itself.
     */
    private ActivityAddPhone.ListHandler _handler;
    private List<LocalAppInfo> list = new ArrayList<LocalAppInfo>();
    private LayoutInflater inflater;

    public AddPhoneAdapter(Context _Context, ActivityAddPhone.ListHandler _handler) {
        this._Context = _Context;
        this._handler = _handler;
        inflater = LayoutInflater.from(_Context);
    }

    public void addItem(LocalAppInfo localAppInfo) {
        list.add(localAppInfo);

    }

    /**
     * Removes by index, so later rows shift down one place; row listeners pick up the new
     * positions when getView next runs for them.
     */
    public void removeById(int pos) {
        list.remove(pos);
    }

    public List<LocalAppInfo> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LocalAppInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when rows above it are removed.
        return position;
    }

    class ViewHolder {
        public Button btn_mding;
        public ImageView iv_icon;
        public TextView tv_appname;
        public Button btn_add2main;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_add_phone_lv, null);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_activity_add_phone_lvitem_icon);
            viewHolder.tv_appname = (TextView) convertView.findViewById(R.id.tv_activity_add_phone_lvitem_appname);
            viewHolder.btn_add2main = (Button) convertView.findViewById(R.id.btn_activity_add_phone_lvitem_add2main);
            viewHolder.btn_mding = (Button) convertView.findViewById(R.id.btn_activity_add_phone_lvitem_addaction);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A non-null mConfigInfoVO marks the entry as configured. The add-to-main button then
        // shows its selected background, and the gesture button shows selected only when
        // getGesture() is above zero; for example, 0 keeps the plain background.
        if (list.get(position).mConfigInfoVO != null){
        	if (list.get(position).mConfigInfoVO.getGesture() > 0)
        		viewHolder.btn_mding.setBackgroundResource(R.drawable.bg_add_local_mding_select);
        	else
        		viewHolder.btn_mding.setBackgroundResource(R.drawable.bg_add_local_mding);
        	
        	viewHolder.btn_add2main.setBackgroundResource(R.drawable.bg_add_local_add2main_select);
        }
        else{
        	viewHolder.btn_mding.setBackgroundResource(R.drawable.bg_add_local_mding);
        	viewHolder.btn_add2main.setBackgroundResource(R.drawable.bg_add_local_add2main);
        }
        // The icon bitmap is rebuilt on every getView from the entry's imageId drawable and the
        // red color resource; nothing here caches it.
        Bitmap bitmap = ImageLoadUtil.toDrawablescale(_Context.getResources().getColor(R.color.add_icon_color_red), _Context.getResources().getDrawable(list.get(position).imageId));
        viewHolder.iv_icon.setImageBitmap(bitmap);

        // Listeners are set again on each getView so that a recycled row posts the position it
        // shows now, not the one it was created for.
        viewHolder.btn_mding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = _handler.obtainMessage();
                msg.arg1 = ActivityAddPhone.ADDACTION;
                msg.arg2 = position;
                // obj carries a Boolean telling the handler whether the entry already has a
                // config, so the handler need not look it up.
                msg.obj = list.get(position).mConfigInfoVO != null;
                _handler.sendMessage(msg);
            }
        });
        viewHolder.tv_appname.setText(list.get(position).title);
        viewHolder.btn_add2main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Message msg = _handler.obtainMessage();
                // The same button toggles: with no config it asks for ADD2MAIN, otherwise for
                // DELETE_FROM_MAIN; both carry the position in arg2.
                if (list.get(position).mConfigInfoVO == null) {
                    msg.arg1 = ActivityAddPhone.ADD2MAIN;
                    msg.arg2 = position;
                    _handler.sendMessage(msg);
                } else {
                    msg.arg1 = ActivityAddPhone.DELETE_FROM_MAIN;
                    msg.arg2 = position;
                    _handler.sendMessage(msg);
                }
            }
        });
        return convertView;
    }

}
