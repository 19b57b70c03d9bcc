package app.chart.type;

/** A chart drawn around a centre (pie and dial charts); it has no x and y axes to pan or zoom. */
public abstract class RoundChart extends BaseChart {
}
