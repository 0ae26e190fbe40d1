package com.milerio.decision.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.milerio.decision.R;
import com.milerio.decision.base.BaseDialog;

/**
 * Shows a game's rules; its close control dismisses it, as callers make it not cancelable.
 */
public class GameRuleDialog extends BaseDialog {

    private final TextView mTextView;

    public GameRuleDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_game_rule);
        mTextView = findViewById(R.id.tv_game_rule);
        findViewById(R.id.tv_game_rule_close).setOnClickListener(v -> dismiss());
    }

    public TextView getTextView() {
        return mTextView;
    }
}
