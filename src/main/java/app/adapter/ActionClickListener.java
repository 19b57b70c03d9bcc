/*
 * Carries out one of three actions on a click, chosen by the kind code fixed at construction,
 * using the stored position and the adapter passed as data. Kind 0 marks a row as selected in a
 * SelectableAdapter and redraws the list. Kind 1 opens TextActivity with the clicked problem's
 * name and content. Any other kind opens ReportActivity with the clicked report. The data object
 * must be the adapter type that matches the kind, or the cast throws ClassCastException.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.monitor.ui.ProblemAdapter;
import app.monitor.ui.ReportAdapter;
import com.brivibex.monitor.entity.Problem;
import com.brivibex.monitor.ui.ReportActivity;
import com.brivibex.monitor.ui.TextActivity;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final int position;

    public ActionClickListener(int position, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        Object data = this.data;
        switch (this.kind) {
            case 0:
                SelectableAdapter selectableAdapter = (SelectableAdapter) data;
                // Storing the position and then calling notifyDataSetChanged rebinds every row, so
                // convert checks only this row's box and unchecks the one chosen before.
                selectableAdapter.selectedPosition = position;
                selectableAdapter.notifyDataSetChanged();
                break;
            case 1:
                ProblemAdapter problemAdapter = (ProblemAdapter) data;
                Context realContext = problemAdapter.context;
                Intent intent = new Intent(realContext, TextActivity.class);
                Bundle bundle = new Bundle();
                // The list is read at click time with the position captured at bind time, so the
                // position must still be in range or get throws IndexOutOfBoundsException.
                List<Problem> list = problemAdapter.problems;
                bundle.putString("name", list.get(position).getName());
                bundle.putString("content", list.get(position).getContent());
                intent.putExtras(bundle);
                intent.setPackage(realContext.getPackageName());
                realContext.startActivity(intent);
                break;
            default:
                ReportAdapter reportAdapter = (ReportAdapter) data;
                Context context = reportAdapter.context;
                Intent intent2 = new Intent(context, ReportActivity.class);
                intent2.putExtra("report", reportAdapter.reports.get(position));
                context.startActivity(intent2);
                break;
        }
    }
}
