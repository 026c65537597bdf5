package com.galrato.app.wifipro.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.AccessPoint;

import java.util.List;

/**
 * 附近 wifi 列表：点一行连接，点行内按钮看详情
 */
public class WifinodeAdapter extends BaseQuickAdapter<AccessPoint, BaseViewHolder> {

    public interface OnAccessPointClickListener {
        void onClick(AccessPoint ap);
    }

    private OnAccessPointClickListener itemClickListener;
    private OnAccessPointClickListener itemInfoClickListener;

    public WifinodeAdapter(List<AccessPoint> data) {
        super(R.layout.item_wifi_node, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (itemClickListener != null)
                    itemClickListener.onClick(getItem(position));
            }
        });
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (itemInfoClickListener != null)
                    itemInfoClickListener.onClick(getItem(position));
            }
        });
    }

    public void setDataInfo(List<AccessPoint> data) {
        setList(data);
    }

    public void setItemClickListener(OnAccessPointClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemInfoClickListener(OnAccessPointClickListener listener) {
        itemInfoClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccessPoint ap) {
        holder.setText(R.id.wifi_node_name, ap.ssid);
        holder.setText(R.id.wifi_node_state, ap.isActive() ? "已连接" : "");
    }
}
