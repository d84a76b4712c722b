/*
 * Shows twelve buckets of revenue and views as two line charts with text totals and a trend
 * percentage. onActivityCreated does all the work in one pass. It looks up the views and builds
 * twelve index-aligned buckets, each with an axis label, an MM/yyyy key, zero revenue and zero
 * views. It then sums the application's revenue records into those buckets, writes the totals and
 * the trend, and fits and binds each chart. The fit and bind helpers read the fields filled there,
 * so they only give sensible results after the buckets and maxima are set. Index 0 is the oldest
 * step and index 11 the current one.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberel.story17.model.RevenueModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class RevenueLast12MonthsFragment extends Fragment {

    private Story17Application app;

    //region views
    private TextView dateText;
    private TextView moneyText;
    private TextView personChange;
    private ImageView updownIcon;
    private LineChartView revenueChart;

    /**
     * The second group belongs to the views chart: moneyView receives the views total, and
     * personView repeats the revenue trend text and color.
     */
    private TextView moneyView;
    private TextView personView;
    private ImageView updownViewIcon;
    private LineChartView viewsChart;
    //endregion

    private int monthCount = 12;
    /**
     * labels, revenueValues and viewValues are parallel: entry i of each describes the same bucket
     * and x position i on both charts.
     */
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Largest bucket values, which the fit methods use for the top of each y range; they must be
     * computed before fitting.
     */
    private float maxRevenue = 0;
    private float maxViews = 0;
    /**
     * Local list filled from the application's revenue list on each onActivityCreated.
     */
    private ArrayList<RevenueModel> revenues = new ArrayList<>();
    private ArrayList<Float> revenueValues = new ArrayList<>();
    private ArrayList<Integer> viewValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.revenue_12m_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        app = (Story17Application) getActivity().getApplication();

        dateText = (TextView) getView().findViewById(R.id.date);
        moneyText = (TextView) getView().findViewById(R.id.money);
        personChange = (TextView) getView().findViewById(R.id.person);
        updownIcon = (ImageView) getView().findViewById(R.id.updown);
        revenueChart = (LineChartView) getView().findViewById(R.id.chart);

        moneyView = (TextView) getView().findViewById(R.id.money_view);
        personView = (TextView) getView().findViewById(R.id.person_view);
        updownViewIcon = (ImageView) getView().findViewById(R.id.updown_view);
        viewsChart = (LineChartView) getView().findViewById(R.id.chart_view);

        // These are fields and the fragment instance can outlive its view. A second
        // onActivityCreated would otherwise append a second set of buckets, and the bind methods
        // read only the first monthCount entries.
        labels.clear();
        revenues.clear();
        revenueValues.clear();
        viewValues.clear();
        maxRevenue = 0;
        maxViews = 0;

        // Both formatters use the default locale and time zone, so bucket keys follow local
        // calendar months.
        SimpleDateFormat sdf_12months = new SimpleDateFormat("MM");
        SimpleDateFormat sdf_12months2 = new SimpleDateFormat("MM/yyyy");
        // a "month" is 30 days (2592000 s), a day is 86400 s
        String startDate = sdf_12months2.format(new Date((AppUtils.currentTimeSeconds() - (2592000 * (monthCount - 1))) * 1000L));
        // Worked range: startDate is 11 × 2592000 = 28,512,000 s (330 days) back, and endDate is
        // 86400 s back.
        String endDate = sdf_12months2.format(new Date((AppUtils.currentTimeSeconds() - 86400) * 1000L));
        dateText.setText(startDate + " - " + endDate);

        // One MM/yyyy key per bucket, used to match records; adjacent 30-day steps can fall in the
        // same calendar month and then give the same key twice.
        ArrayList<String> month2s = new ArrayList<>();

        // i counts down from 11 to 0, so the lists run oldest to newest: index 0 is now minus 330
        // days and index 11 is now.
        for(int i = monthCount -1; i > -1; i--){

            // time is int seconds; multiplying by 1000L makes the millisecond product a long,
            // which current epoch seconds times 1000 need.
            int time = AppUtils.currentTimeSeconds() - (2592000 * i);
            labels.add(sdf_12months.format(new Date(time * 1000L)));
            month2s.add(sdf_12months2.format(new Date(time * 1000L)));
            revenueValues.add(0f);
            viewValues.add(0);
        }

        // Copies the entries of the application's list into this fragment's list.
        revenues.addAll(app.getRevenueList());

        //region chart1 ==================================================================================================================
        float totalMoney = 0;
        // decimalFormat is only for display in the default locale. roundFormat pins Locale.US so
        // its output uses '.' and Float.valueOf can parse it back; "#.####" keeps four decimals,
        // e.g. 12.345678 becomes "12.3457".
        DecimalFormat decimalFormat = new DecimalFormat("#.####");
        DecimalFormat roundFormat = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));
        // Each record is checked against the buckets in order by comparing formatted "MM/yyyy"
        // text and counted in the first match only. A record outside the window matches nothing
        // and is not counted.
        for(int i = 0; i < revenues.size(); i++){
            for(int j = 0; j < month2s.size(); j++){
                if(sdf_12months2.format(new Date(revenues.get(i).getTimestamp() * 1000L)).compareTo(month2s.get(j)) == 0){
                    // Each record is converted at the current rate and rounded on its own before
                    // it is added, so bucket sums and totalMoney add rounded parts.
                    float money = revenues.get(i).getRevenue() * AppUtils.getCurrencyRate();
                    // Adding to a zero bucket gives the same result as setting it, so after the
                    // loop each bucket holds the sum of its matching records.
                    if(revenueValues.get(j) == 0){
                        revenueValues.set(j, Float.valueOf(roundFormat.format(money)));
                    } else {
                        revenueValues.set(j, revenueValues.get(j) + Float.valueOf(roundFormat.format(money)));
                    }
                    totalMoney += Float.valueOf(roundFormat.format(money));
                    break;
                }
            }
        }

        String CurrencyCode = AppUtils.getCurrencyCode();
        // The total shows up to four decimals in the default locale, between a "$ " prefix and the
        // currency code.
        moneyText.setText("$ " + decimalFormat.format(totalMoney) + " " + CurrencyCode);

        // rightNow is the average per bucket, and the trend compares it with the oldest bucket.
        // Example: a total of 1200 with revenueValues[0] = 50 gives rightNow 100, isUp true and
        // percent 100/50 − 1 = 1, shown as 100%. With revenueValues[0] = 200, isUp is false and
        // percent is 1 − 0.5 = 0.5, shown as 50%.
        float rightNow = totalMoney / 12;
        boolean isUp = revenueValues.get(0) < rightNow;
        // A zero oldest bucket is replaced by 0.0001 so the division has a nonzero divisor. If
        // every bucket is zero, rightNow is 0, isUp is false and percent is 1 − 0 = 1.
        float percent = isUp ? (rightNow / (revenueValues.get(0) == 0 ? 0.0001f : revenueValues.get(0))) - 1
                : 1 - (rightNow / (revenueValues.get(0) == 0 ? 0.0001f : (float) revenueValues.get(0)));

        // "#.#" shows at most one decimal; percent becomes a percentage only inside the format
        // calls below.
        DecimalFormat percentDecimalFormat = new DecimalFormat("#.#");

        // isUp sets the same color and marker character on both the revenue and the views trend
        // text.
        if(isUp){
            personChange.setTextColor(Color.parseColor("#F07D78"));
            personView.setTextColor(Color.parseColor("#F07D78"));
        } else {
            personChange.setTextColor(Color.parseColor("#B4D9D5"));
            personView.setTextColor(Color.parseColor("#B4D9D5"));
        }
        if(isUp){
            personChange.setText("\u25B2" + percentDecimalFormat.format(percent * 100) + "%");
            personView.setText("\u25B2" + percentDecimalFormat.format(percent * 100) + "%");
        } else {
            personChange.setText("\u25BC" + percentDecimalFormat.format(percent * 100) + "%");
            personView.setText("\u25BC" + percentDecimalFormat.format(percent * 100) + "%");
        }

        // maxRevenue starts at 0 and only rises, so it stays 0 when no bucket is above zero.
        for(int i = 0; i < this.revenueValues.size(); i++){
            if(maxRevenue < this.revenueValues.get(i)){
                maxRevenue = this.revenueValues.get(i);
            }
        }

        // The chart is bound while automatic viewport calculation is still on. Turning that off
        // and fitting afterwards makes the hand-set range the last one applied.
        bindRevenueChart();
        revenueChart.setViewportCalculationEnabled(false);
        revenueChart.setInteractive(false);
        fitRevenueViewport();
        //endregion ================================================================================================================

        //region chart2 ================================================================================================================
        int totalView = 0;
        // Views are matched by the same MM/yyyy comparison: each record's totalViews goes to its
        // first matching bucket and into totalView.
        for(int i = 0; i < this.revenues.size(); i++){
            for(int j = 0; j < month2s.size(); j++){
                if(sdf_12months2.format(new Date(revenues.get(i).getTimestamp() * 1000L)).compareTo(month2s.get(j)) == 0){
                    if(viewValues.get(j) == 0){
                        viewValues.set(j, revenues.get(i).getTotalViews());
                    } else {
                        int views = viewValues.get(j) + revenues.get(i).getTotalViews();
                        viewValues.set(j, views);
                    }
                    totalView += revenues.get(i).getTotalViews();
                    break;
                }
            }
        }
        // moneyView shows the views total as a plain integer.
        moneyView.setText(String.valueOf(totalView));

        for(int i = 0; i < this.viewValues.size(); i++){
            if(maxViews < this.viewValues.get(i)){
                maxViews = this.viewValues.get(i);
            }
        }

        // Here the viewport is fitted and automatic calculation switched off before binding, so
        // setting the data does not replace the fitted range.
        fitViewsViewport();
        viewsChart.setViewportCalculationEnabled(false);
        viewsChart.setInteractive(false);

        bindViewsChart();
        //endregion ================================================================================================================
    }

    /**
     * Sets both the maximum and current viewport to x 0..11, one unit per bucket, and y from 0 to
     * maxRevenue plus a tenth; e.g. maxRevenue 500 gives top 550. All four sides are overwritten,
     * so copying the old maximum viewport only supplies a fresh object.
     */
    private void fitRevenueViewport(){
        final Viewport v = new Viewport(revenueChart.getMaximumViewport());
        v.bottom = 0;
        v.top = this.maxRevenue + (this.maxRevenue / 10);
        v.left = 0;
        v.right = monthCount - 1;
        revenueChart.setMaximumViewport(v);
        revenueChart.setCurrentViewport(v);
    }

    /**
     * Same fit for the views chart, using maxViews for the top.
     */
    private void fitViewsViewport(){
        final Viewport v = new Viewport(viewsChart.getMaximumViewport());
        v.bottom = 0;
        v.top = this.maxViews + (this.maxViews / 10);
        v.left = 0;
        v.right = monthCount - 1;
        viewsChart.setMaximumViewport(v);
        viewsChart.setCurrentViewport(v);
    }

    /**
     * Builds one line with a circle point at (i, revenueValues[i]) for each bucket, and an x axis
     * whose value i carries labels[i]. Both lists need at least monthCount entries, or get throws.
     */
    private void bindRevenueChart(){

        List<Line> lines = new ArrayList<Line>();

        List<PointValue> values = new ArrayList<PointValue>();
        for(int i = 0; i < monthCount; i++){
            values.add(new PointValue(i, ((float)this.revenueValues.get(i))));
        }

        Line line = new Line(values);
        line.setColor(lecho.lib.hellocharts.util.ChartUtils.COLORS[0]);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);

        lines.add(line);

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for(int i = 0; i < monthCount; i++){
            axisValues.add(new AxisValue(i).setLabel(this.labels.get(i)));
        }

        LineChartData data = new LineChartData(lines);

        Axis xAxis = new Axis(axisValues)
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(false)
                .setName("");

        Axis yAxis = new Axis()
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(true)
                .setName(" ");

        data.setAxisXBottom(xAxis);
        data.setAxisYLeft(yAxis);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        revenueChart.setLineChartData(data);
    }

    /**
     * Same construction as bindRevenueChart but reading viewValues; each Integer is unboxed and
     * widened to the float PointValue takes.
     */
    private void bindViewsChart(){

        List<Line> lines = new ArrayList<Line>();

        List<PointValue> values = new ArrayList<PointValue>();
        for(int i = 0; i < monthCount; i++){
            values.add(new PointValue(i, viewValues.get(i)));
        }

        Line line = new Line(values);
        line.setColor(lecho.lib.hellocharts.util.ChartUtils.COLORS[0]);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);

        lines.add(line);

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for(int i = 0; i < monthCount; i++){
            axisValues.add(new AxisValue(i).setLabel(this.labels.get(i)));
        }

        LineChartData data = new LineChartData(lines);

        Axis xAxis = new Axis(axisValues)
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(false)
                .setName("");

        Axis yAxis = new Axis()
                .setTypeface(Typeface.DEFAULT)
                .setHasLines(true)
                .setName(" ");

        data.setAxisXBottom(xAxis);
        data.setAxisYLeft(yAxis);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        viewsChart.setLineChartData(data);
    }

}
