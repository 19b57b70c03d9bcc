package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SuggestionActivity;

/**
 * Settings entry that opens SuggestionActivity, where feedback text and an image are submitted;
 * the fragment must be attached, because its context is used.
 */
public final class FeedbackItem extends LogClickListener {
    public final SettingFragment2 fragment;

    public FeedbackItem(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "意见反馈");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), SuggestionActivity.class);
        fragment.startActivity(intent);
    }
}
