package com.galrato.app.wifipro.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrato.app.wifipro.R;

import java.util.ArrayList;

/**
 * 一键加速的应用列表，可全选、单选
 */
public class AppnodeAdapter extends BaseQuickAdapter<AppnodeAdapterInfo, BaseViewHolder> {

    public AppnodeAdapter(ArrayList<AppnodeAdapterInfo> data) {
        super(R.layout.item_app_node, data);
    }

    public void selectAll() {
        setAllSelect(true);
    }

    public void unSelectAll() {
        setAllSelect(false);
    }

    public void select(int position) {
        getItem(position).m_isSelect = !getItem(position).m_isSelect;
        notifyItemChanged(position);
    }

    private void setAllSelect(boolean select) {
        for (AppnodeAdapterInfo info : getData()) {
            info.m_isSelect = select;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppnodeAdapterInfo info) {
        holder.setImageDrawable(R.id.app_list_icon, info.m_appIcon);
        holder.setText(R.id.app_list_name, info.m_appName);
        holder.setImageResource(R.id.app_list_slt, info.m_isSelect ? R.drawable.boost_btn_trip : R.drawable.boost_btn_shut);
    }
}
