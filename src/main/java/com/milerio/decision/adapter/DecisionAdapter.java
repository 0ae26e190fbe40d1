/*
 * Shows a list of DecisionBean rows, each with a title, a collect icon that follows getCollect(),
 * and a fold arrow that shows or hides a detail panel holding spin, edit and collect actions.
 * Clicks on those three actions go to listeners set by the caller, together with the row position.
 * Fold toggling is handled entirely inside the row. The caller owns the list, and the adapter
 * reads it again on every bind and every count.
 */
package com.milerio.decision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milerio.decision.R;
import com.milerio.decision.bean.DecisionBean;

import java.util.List;

/**
 * 决策适配器
 **/
public class DecisionAdapter extends RecyclerView.Adapter<DecisionAdapter.ViewHolder>{

    /**
     * Backs every row: getItemCount and onBindViewHolder read it directly, so its size and order
     * define the rows.
     */
    private List<DecisionBean> mData;

    /**
     * Used here only to get a LayoutInflater for the rows.
     */
    private Context mContext;

    private OnItemUnFoldClickListener mOnItemUnFoldClickListener;

    private OnItemSpinClickListener mOnItemSpinClickListener;

    private OnItemEditClickListener mOnItemEditClickListener;

    private OnItemCollectClickListener mOnItemCollectClickListener;

    public DecisionAdapter(List<DecisionBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    /**
     * Replaces only the list reference; later binds and counts read the new list.
     */
    public void setData(List<DecisionBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so RecyclerView attaches the row itself while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_decision_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from RecyclerView within 0 to getItemCount() - 1, so it indexes mData
        // directly.
        DecisionBean bean = mData.get(position);
        //决策标题
        holder.tvDecisionTitle.setText(bean.getTitle());
        // The unfold view's tag holds the fold state as a Boolean, where true means folded (open
        // icon shown, details gone). It is set only while the tag is null, that is the first time
        // this holder is bound, so a recycled holder keeps the fold state it had for its earlier
        // row.
        if (holder.ivUnfold.getTag() == null){
            holder.ivUnfold.setImageResource(R.drawable.decide_open);
            holder.ivUnfold.setTag(true);
            holder.lLItemDetail.setVisibility(View.GONE);
        }

        // The collect icon is set in both branches on every bind, so a recycled holder never keeps
        // the icon of its earlier row.
        if(bean.getCollect()){
            holder.ivCollect.setImageResource(R.drawable.collecting);
        }else{
            holder.ivCollect.setImageResource(R.drawable.collect);
        }

        // Each click flips the tag. From true to false it shows the close icon and the details;
        // from false to true it restores the folded look. The boolean cast relies on the tag set
        // at first bind.
        holder.ivUnfold.setOnClickListener(view -> {
            if ((boolean)holder.ivUnfold.getTag()){
                holder.ivUnfold.setImageResource(R.drawable.decide_close);
                holder.ivUnfold.setTag(false);
                holder.lLItemDetail.setVisibility(View.VISIBLE);
            }else{
                holder.ivUnfold.setImageResource(R.drawable.decide_open);
                holder.ivUnfold.setTag(true);
                holder.lLItemDetail.setVisibility(View.GONE);
            }
        });

        //开始决策
        holder.lLSpin.setOnClickListener(view -> mOnItemSpinClickListener.onItemSpinClick(view,position));

        //编辑，修改决策
        holder.lLEdit.setOnClickListener(view -> mOnItemEditClickListener.onItemEditClickListener(view,position));

        //决策收集
        holder.lLCollect.setOnClickListener(view -> mOnItemCollectClickListener.onItemCollectClickListener(view,position));

    }

    /**
     * An empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding reuses them instead of
     * searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        //决策标题
        TextView tvDecisionTitle;

        //展开，收起
        ImageView ivUnfold;
        //收集决策
        ImageView ivCollect;

        //决策具体细节操作显示/隐藏
        LinearLayout lLItemDetail;

        //开始决策，编辑决策，收集决策
        LinearLayout lLSpin,lLEdit,lLCollect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDecisionTitle = itemView.findViewById(R.id.tv_decision_title);
            ivUnfold = itemView.findViewById(R.id.iv_unfold);
            ivCollect = itemView.findViewById(R.id.iv_collect);
            lLItemDetail = itemView.findViewById(R.id.ll_item_detail);
            lLSpin = itemView.findViewById(R.id.ll_spin);
            lLEdit = itemView.findViewById(R.id.ll_edit);
            lLCollect = itemView.findViewById(R.id.ll_collect);
        }
    }

    public interface OnItemUnFoldClickListener{
        void  onItemUnfoldClick(View view,int position);
    }

    public void setOnUnFoldClickListener(OnItemUnFoldClickListener onItemUnFoldClickListener){
        this.mOnItemUnFoldClickListener = onItemUnFoldClickListener;
    }

    /**
     * Receives the position the row had when it was last bound.
     */
    public interface OnItemSpinClickListener{
        void onItemSpinClick(View view,int position);
    }

    public void setOnItemSpinClickListener(OnItemSpinClickListener onItemSpinClickListener){
        this.mOnItemSpinClickListener = onItemSpinClickListener;
    }

    public interface OnItemEditClickListener{
        void onItemEditClickListener(View view, int position);
    }

    public void setOnItemEditClickListener(OnItemEditClickListener onItemEditClickListener){
        this.mOnItemEditClickListener = onItemEditClickListener;
    }

    public interface OnItemCollectClickListener{
        void onItemCollectClickListener(View view, int position);
    }

    public void setOnItemCollectClickListener(OnItemCollectClickListener onItemCollectClickListener){
        this.mOnItemCollectClickListener = onItemCollectClickListener;
    }

}
