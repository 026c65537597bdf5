package com.galrato.app.wifipro.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrato.app.wifipro.R;
import com.galrato.app.wifipro.utils.CalcManager;

import java.util.List;

/**
 * 提现记录
 */
public class TxRecordAdapter extends BaseQuickAdapter<TxRecordAdapterInfo, BaseViewHolder> {

    public TxRecordAdapter(List<TxRecordAdapterInfo> data) {
        super(R.layout.item_tx_record, data);
    }

    public void setDataInfo(List<TxRecordAdapterInfo> data) {
        setList(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TxRecordAdapterInfo info) {
        holder.setText(R.id.tx_record_amount, CalcManager.calcMoney(info.getAmount()));
        holder.setText(R.id.tx_record_time, info.getCreatetime());
        holder.setText(R.id.tx_record_status, info.getStatus() == 0 ? "审核中" : "已到账");
    }
}
