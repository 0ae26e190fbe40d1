/*
 * Lets the user create or edit a decision made of a title and a list of choices, then stores it in
 * the database. The decision comes from the "decision" intent extra; otherwise a blank one with
 * collect set to true is made. EditAdapter renders it and reports footer taps, deletes and text
 * edits back here, where they change the same DecisionBean. Saving checks the title, the item
 * count and every item, then either updates the row for an unchanged title or writes a row under
 * the new title, with items stored as JSON.
 */
package com.milerio.decision.ui;

import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milerio.decision.R;
import com.milerio.decision.adapter.EditAdapter;
import com.milerio.decision.base.BaseActivity;
import com.milerio.decision.bean.DecisionBean;
import com.milerio.decision.database.DecisionModel;
import com.milerio.decision.database.DecisionModel_Table;
import com.milerio.decision.widget.dialog.ToastDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

public class EditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;

    private EditAdapter mEditAdapter;
    private RelativeLayout mRlSaveDecision;
    private DecisionBean mDecisionBean;
    /**
     * Title as it was when the page opened, compared on save to tell an edit of the same row from
     * a rename or a new entry.
     */
    private String preTitle = "";
    /**
     * The footer that adds a choice is hidden once this many items exist, so it cannot grow the
     * list past 12.
     */
    private static final int MAX_ITEM_SIZE = 12;//编辑项的最大数量


    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.rv_edit_decision);
        mRlSaveDecision = findViewById(R.id.rl_save_decision);
        //divider line
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_divide_line));
        mRecyclerView.addItemDecoration(divider);

        mDecisionBean = getIntent().getParcelableExtra("decision");
        // No extra means a new decision; the empty title and list give the adapter and the save
        // checks non-null values.
        if (mDecisionBean == null) {
            mDecisionBean = new DecisionBean();
            mDecisionBean.setTitle("");
            mDecisionBean.setCollect(true);
            mDecisionBean.setItems(new ArrayList<>());
        }
        preTitle = mDecisionBean.getTitle();
        mEditAdapter = new EditAdapter(this, mDecisionBean);
        mRecyclerView.setAdapter(mEditAdapter);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mRlSaveDecision.setOnClickListener(this);

        mEditAdapter.setOnFooterClickListener(new EditAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(View v) {
                // Adds an empty choice to fill in; with 11 items, this tap makes 12 and the footer
                // count drops to 0.
                mDecisionBean.getItems().add("");
                if (mDecisionBean.getItems().size() == MAX_ITEM_SIZE) {//隐藏footView
                    mEditAdapter.setFootCount(0);
                }
                mEditAdapter.notifyDataSetChanged();
            }
        });

        //delete choice
        mEditAdapter.setOnItemClickListener(new EditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("TAG", "最后的位置：" + position);
                // position is used directly as the index into the items list; dropping from 12 to
                // 11 brings the footer back.
                mDecisionBean.getItems().remove(position);
                if (mDecisionBean.getItems().size() < MAX_ITEM_SIZE) {//显示footView
                    mEditAdapter.setFootCount(1);
                }
                mEditAdapter.notifyDataSetChanged();
            }
        });

        //set text listener
        mEditAdapter.setOnTextChangedListener(new EditAdapter.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s, int position) {
                Log.d("TAG", "test delete " + position);
                // Position -1 marks the title field; any other position replaces that item, so the
                // bean always holds the latest typed text.
                if (position == -1) {
                    mDecisionBean.setTitle(s.toString());
                } else {
                    mDecisionBean.getItems().set(position, s.toString());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://back
                finish();
                break;
            case R.id.rl_save_decision:
                if (mDecisionBean.getTitle().isEmpty()) {
                    new ToastDialog.Builder(this)
                            .setType(ToastDialog.Type.WARN)
                            .setMessage("请输入小决定名称")
                            .show();
                    return;
                }
                // Fewer than two choices shows the warning in the else branch and saves nothing.
                if (mDecisionBean.getItems().size() >= 2) {
                    boolean hasError = false;
                    for (String string : mDecisionBean.getItems()) {
                        if (string.isEmpty()) {
                            hasError = true;
                            new ToastDialog.Builder(this)
                                    .setType(ToastDialog.Type.WARN)
                                    .setMessage("请为选项输入值")
                                    .show();
                            // One warning is enough, so the loop stops at the first empty item.
                            break;
                        }
                    }
                    if (hasError) return;
                    // A decision with collect off is not stored, and the page closes without
                    // setting RESULT_OK.
                    if (!mDecisionBean.getCollect()) {
                        finish();
                        return;
                    }
                    //to database
                    DecisionModel decisionModel = SQLite.select().
                            from(DecisionModel.class)
                            .where(DecisionModel_Table.title.eq(mDecisionBean.getTitle()))
                            .querySingle();
                    // Unchanged title: only the items JSON of the row with that title is
                    // rewritten, e.g. ["Yes","No"] for items Yes and No, and only if such a row
                    // exists.
                    if (preTitle.equals(mDecisionBean.getTitle())) {//更新同名的item
                        if (decisionModel != null) {
                            SQLite.update(DecisionModel.class)
                                    .set(DecisionModel_Table.itemString.eq(new Gson().toJson(mDecisionBean.getItems())))
                                    .where(DecisionModel_Table.title.eq(mDecisionBean.getTitle())).execute();
                        }

                    } else {
                        // A new or changed title must not match an existing row. A renamed decision
                        // saves the new title into its row, found under the previous title.
                        if (decisionModel != null) {
                            new ToastDialog.Builder(this)
                                    .setType(ToastDialog.Type.WARN)
                                    .setMessage("已经有该小决定了哦")
                                    .show();
                            return;
                        }
                        // Looked up under the old title so a rename overwrites its own row; if
                        // none is found, a new model is made.
                        decisionModel = SQLite.select().from(DecisionModel.class)
                                .where(DecisionModel_Table.title.eq(preTitle)).querySingle();
                        if (decisionModel == null) {
                            decisionModel = new DecisionModel();
                        }
                        decisionModel.setTitle(mDecisionBean.getTitle());
                        decisionModel.setCollect(mDecisionBean.getCollect());
                        decisionModel.setItemString(new Gson().toJson(mDecisionBean.getItems()));
                        // DBFlow's save inserts or updates this model with the title, collect flag
                        // and items JSON set just above.
                        decisionModel.save();
                    }

                    // RESULT_OK is set only on this path, after the database step.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new ToastDialog.Builder(this)
                            .setType(ToastDialog.Type.WARN)
                            .setMessage("请至少添加2条项目")
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit;
    }
}
