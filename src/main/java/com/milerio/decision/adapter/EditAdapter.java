/*
 * Lays out a decision editor as one list. Position 0 is an editable title, the next rows hold one
 * editable field per entry of the bean's item list, and while the footer count is nonzero, the
 * position right after them is an add-row footer. Edits are reported through
 * OnTextChangedListener, with -1 for the title or the item index for an entry. Deletes and adds go
 * through the item and footer listeners. The adapter only reads the bean; applying changes is left
 * to those listeners.
 */
package com.milerio.decision.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milerio.decision.R;
import com.milerio.decision.bean.DecisionBean;

public class EditAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter has its own count, so a new editor starts with the footer shown.
     */
    private int mFootCount = 1;//底部ItemView个数

    /**
     * Adapter positions map to item indices by subtracting this: position 3 is item index 2.
     */
    private static final int HEAD_COUNT = 1;//头部ItemView个数

    /**
     * The three view types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEAD = 0;//头部ItemView

    private static final int TYPE_CONTENT = 1;//内容ItemView

    private static final int TYPE_FOOTER = 2;//底部ItemView

    private Context mContext;

    /**
     * Read on every count and bind, so adding or removing entries in its item list changes the row
     * layout.
     */
    private DecisionBean mDecisionBean;

    //输入回调
    private OnTextChangedListener mOnTextChangedListener;

    //内容删除点击回调
    private OnItemClickListener mOnItemClickListener;

    private OnFooterClickListener mOnFooterClickListener;

    /**
     * Sets how many positions getItemCount adds after the items; zero hides the footer.
     * getItemViewType gives the footer type only to position contentSize + 1.
     */
    public void setFootCount(int addCount){
        mFootCount = addCount;
    }

    public EditAdapter(Context context, DecisionBean decisionBean){
        this.mContext = context;
        this.mDecisionBean = decisionBean;
    }

    public int getContentSize() {
        return mDecisionBean.getItems().size();
    }

    /**
     * With HEAD_COUNT 1 this is true only for position 0.
     */
    public boolean isHead(int position) {
        return position == HEAD_COUNT - 1;
    }

    /**
     * Example with 3 items and the footer on: positions are 0 head, 1 to 3 content and 4 footer,
     * so isFoot(4) is true. With mFootCount 0 no position is the foot.
     */
    public boolean isFoot(int position) {
        return mFootCount != 0 && (position == getContentSize() + HEAD_COUNT);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order: position 0 is the head, then the position just past the last item
        // if the footer is on, and every other position is content.
        int contentItemCount = getContentSize();
        if (position == 0){
            return TYPE_HEAD;
        }else if (mFootCount != 0 && position == contentItemCount + HEAD_COUNT){
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than head or content falls through to the footer layout.
        if (viewType == TYPE_HEAD){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_header,parent,false);
            return new HeadHolder(view);
        }else if (viewType == TYPE_CONTENT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_content,parent,false);
            return new ContentHolder(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_footer,parent,false);
            return new FootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder){
            HeadHolder headHolder = (HeadHolder) holder;
            // The watcher added at the previous bind is kept in the EditText's tag. It is removed
            // before setText, so filling the field does not fire a callback, and a recycled field
            // stops reporting to a stale watcher.
            if(headHolder.itemEtTitle.getTag() != null && headHolder.itemEtTitle.getTag() instanceof TextWatcher){
                headHolder.itemEtTitle.removeTextChangedListener((TextWatcher) headHolder.itemEtTitle.getTag());
            }
            final String title = mDecisionBean.getTitle();
            headHolder.itemEtTitle.setText(title);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // -1 marks a title change, which keeps it apart from item indices, since those
                    // start at 0.
                    mOnTextChangedListener.afterTextChanged(s,-1);
                }
            };
            headHolder.itemEtTitle.addTextChangedListener(textWatcher);
            headHolder.itemEtTitle.setTag(textWatcher);
        }else if (holder instanceof ContentHolder){
            // Converts the adapter position to an item index, e.g. position 1 becomes item 0.
            int indexItem = position - HEAD_COUNT;
            ContentHolder contentHolder = (ContentHolder) holder;
            if(contentHolder.itemEtContent.getTag() != null && contentHolder.itemEtContent.getTag() instanceof TextWatcher){
                contentHolder.itemEtContent.removeTextChangedListener((TextWatcher) contentHolder.itemEtContent.getTag());
            }
            //内容输入
            contentHolder.itemEtContent.setText(mDecisionBean.getItems().get(indexItem));
            // indexItem is captured at bind time, so this watcher reports the index the row had
            // when it was bound.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Drops the change if the items list has shrunk to the captured index or below
                    // since binding, so the listener never gets an index past the end.
                    if (indexItem < mDecisionBean.getItems().size()){
                        mOnTextChangedListener.afterTextChanged(s,indexItem);
                    }
                }
            };
            // Added after setText, so only edits made from here on are reported. The tag keeps the
            // watcher so the next bind can remove it.
            contentHolder.itemEtContent.addTextChangedListener(textWatcher);
            contentHolder.itemEtContent.setTag(textWatcher);
            //删除内容
            contentHolder.itemIvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item index captured at bind time, not the holder's current
                    // position.
                    mOnItemClickListener.onItemClick(view,indexItem);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with mFootCount 1 give 1 + 3 + 1 = 5 positions. An empty item list with
        // the footer on still shows the title and the footer.
        return  HEAD_COUNT + mDecisionBean.getItems().size() + mFootCount;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener){
        this.mOnTextChangedListener = onTextChangedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnFooterClickListener(OnFooterClickListener onFooterClickListener){
        this.mOnFooterClickListener = onFooterClickListener;
    }

    /**
     * 回调文本改变事件
     */
    public interface OnTextChangedListener{
        /**
         * position is -1 for the title, otherwise the item index of the edited entry.
         */
        void afterTextChanged(Editable s,int position);

    }

    private class HeadHolder extends RecyclerView.ViewHolder{

        EditText itemEtTitle;

        public HeadHolder(View view) {
            super(view);
            itemEtTitle = view.findViewById(R.id.et_decision_title);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder{

        EditText itemEtContent;
        ImageView itemIvRemove;

        public ContentHolder(View view) {
            super(view);
            itemIvRemove = view.findViewById(R.id.iv_remove_item);
            itemEtContent = view.findViewById(R.id.et_decision_content);
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLlAdd;

        /**
         * The click is wired once, at creation, because the footer carries no per-position data
         * and onBindViewHolder has no footer branch.
         */
        public FootHolder(View view) {
            super(view);
            itemLlAdd = view.findViewById(R.id.ll_add_item);
            //添加内容点击回调
            itemLlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFooterClickListener.onFooterClick(view);
                }
            });
        }

    }

    /**
     * position is the item index, not the adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public interface OnFooterClickListener{
        void onFooterClick(View view);
    }

}
