// Stand-in for MPAndroidChart's Legend: a colour box plus label for each data set, drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private float formSize = dp(8f);

    public void setFormSize(float size) {
        formSize = dp(size);
    }

    public float getFormSize() {
        return formSize;
    }
}
