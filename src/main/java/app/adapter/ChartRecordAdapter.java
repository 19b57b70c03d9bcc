/*
 * Binds chart record rows: each row shows a date header, the record's date-time and the wear
 * duration, and a click on its layout goes to the adapter's item listener through
 * ItemClickListener kind 0.
 */
package app.adapter;

import android.content.Context;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.util.CommonUtils;

import java.util.ArrayList;

public final class ChartRecordAdapter extends BaseAdapter2 {
    public ChartRecordAdapter(Context context, ArrayList arrayList, int i) {
        super(context, arrayList, i);
    }

    @Override // app.adapter.BaseAdapter2
    public final void convert(ViewHolder viewHolder, int i, Object obj) {
        ChartDataBean chartDataBean = (ChartDataBean) obj;
        String recordDatetime = chartDataBean.getRecordDatetime();
        // The header is the date-time cut before its last '-', so "a-b-c" gives "a-b". A string
        // with no '-' makes lastIndexOf return -1, and substring then throws.
        String substring = recordDatetime.substring(0, recordDatetime.lastIndexOf('-'));
        viewHolder.setText2(R.id.tv_date, substring);
        viewHolder.setText2(R.id.tv_date_time, CommonUtils.replaceDate(recordDatetime));
        // Wear duration is the sum of the qualify and excellent times, formatted by getHourAndMin.
        viewHolder.setText2(R.id.wear_duration, CommonUtils.getHourAndMin(chartDataBean.getQualifyTime() + chartDataBean.getExcellentTime()));
        // Row 0 has no previous row to compare with, so its header is shown. Later rows hide it
        // when their date equals the previous row's.
        if (i == 0) {
            viewHolder.setGone(R.id.tv_date, false);
        } else {
            String recordDatetime2 = ((ChartDataBean) getData().get(i - 1)).getRecordDatetime();
            viewHolder.setGone(R.id.tv_date, substring.equals(recordDatetime2.substring(0, recordDatetime2.lastIndexOf('-'))));
        }
        viewHolder.setOnClick(R.id.constrainLayout, new ItemClickListener(this, chartDataBean, i, 0));
    }
}
