/*
 * Shows two lists of decisions in one RecyclerView: a fixed hot list and the user's personal list.
 * Each list is loaded from its own DBFlow table and turned into DecisionBean objects, with the
 * option list parsed from a JSON string by Gson. The tab headers switch which list the shared
 * adapter shows, and the static PAGE_TAG tells every row callback which list a position refers to.
 * Collecting a hot item flags it and copies it into the personal table, and uncollecting clears
 * the flag and removes the copy; equal titles are the only link between the two tables. Spin hands
 * the chosen bean to a listener and asks MainActivity to show the dial. Add and edit open
 * EditActivity and reload the personal list when it returns RESULT_OK.
 */
package com.milerio.decision.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milerio.decision.MainActivity;
import com.milerio.decision.R;
import com.milerio.decision.adapter.DecisionAdapter;
import com.milerio.decision.base.BaseDialog;
import com.milerio.decision.base.Constants;
import com.milerio.decision.bean.DecisionBean;
import com.milerio.decision.database.DecisionModel;
import com.milerio.decision.database.DecisionModel_Table;
import com.milerio.decision.database.HotDecisionModel;
import com.milerio.decision.ui.EditActivity;
import com.milerio.decision.widget.dialog.MessageDialog;
import com.milerio.decision.widget.dialog.ToastDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the two tab headers and the add button through onClick. The row callbacks are
 * anonymous adapter listeners set in initListener, which must run after initView because it uses
 * mDecisionAdapter.
 */
public class CreateDecisionFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so the selected tab (1 = hot, 2 = personal) is shared by every instance of this
     * fragment. A new view starts on the hot tab and sets it back to 1. Every click handler reads
     * it to pick which list a position indexes.
     */
    private static int PAGE_TAG = 1;

    private LinearLayout mLlDecisionHotTitle;
    private LinearLayout mLlDecisionPersonalTitle;
    private TextView mTvHotDecision;
    private TextView mTvPersonalDecision;
    private View mHotDecisionDivide;
    private View mPersonalDecisionDivide;
    private RelativeLayout mRlAddDecision;
    private RecyclerView mRecyclerView;

    /**
     * One adapter serves both tabs; changePage and onActivityResult swap its list with setData.
     */
    private DecisionAdapter mDecisionAdapter;
    /**
     * mHotDecision and mHotDecisionModels are filled in the same order, so index i in one is the
     * same row as index i in the other. The collect handlers rely on this when they save a flag.
     */
    private List<DecisionBean> mHotDecision;
    private List<DecisionBean> mPersonalDecision;
    private List<HotDecisionModel> mHotDecisionModels;
    private List<DecisionModel> mPersonalDecisionModels;

    /**
     * Receives the bean picked for spinning. It stays null until setOnDataTransmitListener is
     * called, and spin clicks do nothing while it is null.
     */
    private OnDataTransmitListener mOnDataTransmitListener;
    public interface OnDataTransmitListener {
        void dataTransmit(DecisionBean decisionBean);
    }
    public void setOnDataTransmitListener(OnDataTransmitListener onDataTransmitListener) {
        this.mOnDataTransmitListener = onDataTransmitListener;
    }

    public CreateDecisionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView must come before initListener, because listener registration needs the adapter that
     * initView creates. Each new view reloads both lists from the database.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_decision, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        mLlDecisionHotTitle = view.findViewById(R.id.ll_decision_hot_title);
        mLlDecisionPersonalTitle = view.findViewById(R.id.ll_decision_personal_title);
        mTvHotDecision = view.findViewById(R.id.tv_hot_decision);
        mTvPersonalDecision = view.findViewById(R.id.tv_personal_decision);
        mHotDecisionDivide = view.findViewById(R.id.hot_decision_divide);
        mPersonalDecisionDivide = view.findViewById(R.id.personal_decision_divide);
        mRlAddDecision = view.findViewById(R.id.rl_add_decision);
        mRecyclerView = view.findViewById(R.id.rv_hot_decision);

        // Hot decisions are read once, when the view is created. Their collect flags are written
        // back to the HotDecisionModel at the same index whenever they change.
        mHotDecisionModels = new Select().from(HotDecisionModel.class).queryList();

        mHotDecision = new ArrayList<DecisionBean>();
        for(int i = 0; i < mHotDecisionModels.size(); i++){
            DecisionBean decisionBean = new DecisionBean();
            decisionBean.setTitle(mHotDecisionModels.get(i).getTitle());
            decisionBean.setCollect(mHotDecisionModels.get(i).getCollect());
            decisionBean.setId(mHotDecisionModels.get(i).getId());
            // Gson reads itemString as a JSON array of strings. For example, a two-element array
            // becomes a List<String> of size 2 holding the options.
            decisionBean.setItems(new Gson().fromJson(mHotDecisionModels.get(i).getItemString(), new TypeToken<List<String>>(){}.getType()));
            mHotDecision.add(decisionBean);
        }

        // This copy of the personal rows is replaced whenever the personal tab is opened or
        // EditActivity returns RESULT_OK.
        mPersonalDecisionModels = new Select().from(DecisionModel.class).queryList();

        mPersonalDecision = new ArrayList<DecisionBean>();
        for(int i = 0; i < mPersonalDecisionModels.size(); i++){
            DecisionBean decisionBean = new DecisionBean();
            decisionBean.setTitle(mPersonalDecisionModels.get(i).getTitle());
            decisionBean.setCollect(mPersonalDecisionModels.get(i).getCollect());
            decisionBean.setId(mPersonalDecisionModels.get(i).getId());
            decisionBean.setItems(new Gson().fromJson(mPersonalDecisionModels.get(i).getItemString(), new TypeToken<List<String>>(){}.getType()));
            mPersonalDecision.add(decisionBean);
        }
        //设置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws the item_divide_line drawable between rows in the vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity() ,R.drawable.item_divide_line));
        mRecyclerView.addItemDecoration(divider);
        // The hot list is shown first, so PAGE_TAG goes back to 1.
        PAGE_TAG = 1;
        // The adapter starts on the hot list, matching PAGE_TAG = 1 set just above.
        mDecisionAdapter = new DecisionAdapter(mHotDecision, getActivity());
        mRecyclerView.setAdapter(mDecisionAdapter);
    }

    private void initListener() {
        mLlDecisionHotTitle.setOnClickListener(this);
        mLlDecisionPersonalTitle.setOnClickListener(this);
        mRlAddDecision.setOnClickListener(this);
        // The position indexes whichever list PAGE_TAG names. The bean is handed over before
        // goDial, so the listener already has it when the dial opens. The host activity must be a
        // MainActivity for the cast to succeed.
        mDecisionAdapter.setOnItemSpinClickListener(new DecisionAdapter.OnItemSpinClickListener() {
            @Override
            public void onItemSpinClick(View v, int position) {
                if(mOnDataTransmitListener != null) {
                    if(PAGE_TAG == 1){
                        mOnDataTransmitListener.dataTransmit(mHotDecision.get(position));
                    }
                    if(PAGE_TAG == 2){
                        mOnDataTransmitListener.dataTransmit(mPersonalDecision.get(position));
                    }
                    ((MainActivity)getActivity()).goDial();
                }
            }
        });
        // The selected bean goes to EditActivity under the extra key "decision", which requires
        // DecisionBean to be Serializable or Parcelable. The request code tells onActivityResult
        // which tab started the edit.
        mDecisionAdapter.setOnItemEditClickListener(new DecisionAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClickListener(View v, int position) {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                if(PAGE_TAG == 1){
                    intent.putExtra("decision", mHotDecision.get(position));
                    startActivityForResult(intent, Constants.REQUEST_CODE_HOT_EDIT_DECISION);
                }
                if(PAGE_TAG == 2){
                    intent.putExtra("decision", mPersonalDecision.get(position));
                    startActivityForResult(intent, Constants.REQUEST_CODE_PERSONAL_EDIT_DECISION);
                }
            }
        });
        // On the hot tab, a collected row asks for confirmation before uncollecting. An
        // uncollected row is first checked against the personal table by title.
        mDecisionAdapter.setOnItemCollectClickListener(new DecisionAdapter.OnItemCollectClickListener() {
            @Override
            public void onItemCollectClickListener(View v, int position) {
                if(PAGE_TAG == 1){
                    if(mHotDecision.get(position).getCollect() == true) {
                        //取消收藏
                        new MessageDialog.Builder(getActivity())
                                .setTitle("取消收藏")
                                .setMessage("您要取消收藏“" + mHotDecision.get(position).getTitle() + "”么？")
                                // 确定按钮文本
                                .setConfirm("是的")
                                .setCancel("不了")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // The bean, its model at the same index, and the database
                                        // row are updated together, so the shown list, the cached
                                        // models and the table agree.
                                        mHotDecision.get(position).setCollect(false);
                                        mHotDecisionModels.get(position).setCollect(false);
                                        mHotDecisionModels.get(position).save();
                                        // Deletes every personal row whose title equals this hot
                                        // item's title. The delete finishes before this returns,
                                        // and mPersonalDecision is left unchanged here. It is
                                        // rebuilt from the database the next time the personal
                                        // tab is opened.
                                        SQLite.delete(DecisionModel.class)
                                                .where(DecisionModel_Table.title.is(mHotDecision.get(position).getTitle()))
                                                .execute();
                                        // Passes the collect icon's view id as a payload, so only
                                        // this row rebinds and the adapter receives the id in its
                                        // payload list.
                                        mDecisionAdapter.notifyItemChanged(position, R.id.iv_collect);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                    } else {
                        //收藏档案
                        DecisionModel decisionModel = SQLite.select()
                                .from(DecisionModel.class)
                                .where(DecisionModel_Table.title.eq(mHotDecision.get(position).getTitle()))
                                .querySingle();
                        // Titles are what tie a hot item to its personal copy, so a second
                        // personal row with the same title is refused with a warning and nothing
                        // is saved.
                        if(decisionModel != null){
                            new ToastDialog.Builder(getActivity())
                                    // 消息类型
                                    .setType(ToastDialog.Type.WARN)
                                    // 提示内容
                                    .setMessage("已经有同名小决定了哦")
                                    .show();
                        } else {
                            // The hot flag is set and saved before the personal copy is inserted
                            // below.
                            mHotDecision.get(position).setCollect(true);
                            mHotDecisionModels.get(position).setCollect(true);
                            mHotDecisionModels.get(position).save();
                            mDecisionAdapter.notifyItemChanged(position, R.id.iv_collect);
                            new ToastDialog.Builder(getActivity())
                                    // 消息类型
                                    .setType(ToastDialog.Type.FINISH)
                                    // 提示内容
                                    .setMessage("收藏成功")
                                    .show();
                            // The personal copy takes the title, the now-true collect flag and the
                            // items serialized back to JSON. It is not added to mPersonalDecision;
                            // it appears when the personal list is next rebuilt from the table.
                            DecisionModel model = new DecisionModel();
                            model.setTitle(mHotDecision.get(position).getTitle());
                            model.setCollect(mHotDecision.get(position).getCollect());
                            List<String> items = mHotDecision.get(position).getItems();
                            model.setItemString(new Gson().toJson(items));
                            model.save();
                        }
                    }
                }
                // On the personal tab only collected rows react. Clicking an uncollected row does
                // nothing.
                if(PAGE_TAG == 2){
                    if(mPersonalDecision.get(position).getCollect() == true) {
                        //取消收藏
                        new MessageDialog.Builder(getActivity())
                                .setTitle("取消收藏")
                                .setMessage("您要取消收藏“" + mPersonalDecision.get(position).getTitle() + "”么？")
                                // 确定按钮文本
                                .setConfirm("是的")
                                .setCancel("不了")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // Every hot item with an equal title is unflagged and
                                        // saved through the model at the same index. If no hot
                                        // item matches, only the personal row is removed.
                                        String title = mPersonalDecision.get(position).getTitle();
                                        for(int i = 0; i < mHotDecision.size(); i++){
                                            if(title.equals(mHotDecision.get(i).getTitle())){
                                                mHotDecision.get(i).setCollect(false);
                                                mHotDecisionModels.get(i).setCollect(false);
                                                mHotDecisionModels.get(i).save();
                                            }
                                        }
                                        // Deleted by id rather than title, so only this row goes.
                                        // The delete finishes before the row is removed from the
                                        // list.
                                        SQLite.delete(DecisionModel.class)
                                                .where(DecisionModel_Table.id.is(mPersonalDecision.get(position).getId()))
                                                .execute();
                                        // The row is removed after the delete, and the whole list
                                        // is refreshed because the positions after it shift by
                                        // one.
                                        mPersonalDecision.remove(position);
                                        mDecisionAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Tab clicks set PAGE_TAG before changePage, so later row callbacks use the new list. The add
     * button starts EditActivity with no extra and its own request code.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_decision_hot_title:
                PAGE_TAG = 1;
                changePage(PAGE_TAG);
                break;
            case R.id.ll_decision_personal_title:
                PAGE_TAG = 2;
                changePage(PAGE_TAG);
                break;
            case R.id.rl_add_decision:
                Intent intent = new Intent(getActivity(), EditActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE_ADD_DECISION);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Any result other than RESULT_OK is ignored, so a cancelled edit leaves both lists as
        // they were.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_ADD_DECISION:
                case Constants.REQUEST_CODE_HOT_EDIT_DECISION:
                case Constants.REQUEST_CODE_PERSONAL_EDIT_DECISION:
                    // The personal list is cleared and refilled in place, so any adapter still
                    // holding this list object sees the new rows.
                    mPersonalDecision.clear();
                    mPersonalDecisionModels = new Select().from(DecisionModel.class).queryList();
                    for(int i = 0; i < mPersonalDecisionModels.size(); i++){
                        DecisionBean decisionBean = new DecisionBean();
                        decisionBean.setTitle(mPersonalDecisionModels.get(i).getTitle());
                        decisionBean.setCollect(mPersonalDecisionModels.get(i).getCollect());
                        decisionBean.setId(mPersonalDecisionModels.get(i).getId());
                        decisionBean.setItems(new Gson().fromJson(mPersonalDecisionModels.get(i).getItemString(), new TypeToken<List<String>>(){}.getType()));
                        mPersonalDecision.add(decisionBean);
                    }
                    // 1001 and 1003 come from the personal tab, which is pointed at the rebuilt
                    // list and refreshed. For 1002 the hot tab keeps showing the hot list.
                    if(requestCode != Constants.REQUEST_CODE_HOT_EDIT_DECISION) {
                        mDecisionAdapter.setData(mPersonalDecision);
                        mDecisionAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Page 1 highlights the hot tab, hides the add button and shows the hot list. Page 2
     * highlights the personal tab, shows the add button and reloads the personal rows from the
     * database. The reload makes rows added by a hot-tab collect appear. Any other value only
     * triggers the refresh at the end.
     */
    private void changePage(int page) {
        if (page == 1) {
            mHotDecisionDivide.setVisibility(View.VISIBLE);
            mTvHotDecision.setTextColor(getResources().getColor(R.color.darkOrange));
            mTvPersonalDecision.setTextColor(getResources().getColor(R.color.black));
            mPersonalDecisionDivide.setVisibility(View.INVISIBLE);
            mRlAddDecision.setVisibility(View.GONE);
            mDecisionAdapter.setData(mHotDecision);
        } else if (page == 2) {
            mPersonalDecisionDivide.setVisibility(View.VISIBLE);
            mTvPersonalDecision.setTextColor(getResources().getColor(R.color.darkOrange));
            mTvHotDecision.setTextColor(getResources().getColor(R.color.black));
            mHotDecisionDivide.setVisibility(View.INVISIBLE);
            mRlAddDecision.setVisibility(View.VISIBLE);
            // The same list object is kept and refilled instead of being replaced, then handed to
            // the adapter.
            mPersonalDecision.clear();
            mPersonalDecisionModels = new Select().from(DecisionModel.class).queryList();
            for(int i = 0; i < mPersonalDecisionModels.size(); i++){
                DecisionBean decisionBean = new DecisionBean();
                decisionBean.setTitle(mPersonalDecisionModels.get(i).getTitle());
                decisionBean.setCollect(mPersonalDecisionModels.get(i).getCollect());
                decisionBean.setId(mPersonalDecisionModels.get(i).getId());
                decisionBean.setItems(new Gson().fromJson(mPersonalDecisionModels.get(i).getItemString(), new TypeToken<List<String>>(){}.getType()));
                mPersonalDecision.add(decisionBean);
            }
            mDecisionAdapter.setData(mPersonalDecision);
        }
        // Runs for every page value, so the adapter redraws after each switch.
        mDecisionAdapter.notifyDataSetChanged();
    }

    /**
     * Only calls super. No listener is taken from the context here, so setOnDataTransmitListener
     * is the only way the spin listener gets set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
