// Stand-in for AChartEngine's PanListener: told after each pan of a chart.
package org.achartengine.tools;

public interface PanListener {
    void panApplied();
}
